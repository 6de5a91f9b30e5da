package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

/*
 * 设置手机MVP
 */

public interface SetPhoneContract {

    /**
     * The page's callbacks; it is passed its SetPhonePresenter through setPresenter.
     */
    interface SetPhoneView extends PresenterView<SetPhonePresenter> {
        void hideLoading();
        void showVailPage(String phone, String country);
    }

    /**
     * sendVailCode is the action that requests the code, with phone and country.
     */
    interface SetPhonePresenter extends ActionCallback {
        void sendVailCode(String phone, String country);
    }
}
