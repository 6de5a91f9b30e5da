package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

/*
 * 设置手机MVP
 */

public interface SetPhoneContract {

    /**
     * Here the presenter-named interface holds the page callbacks and is passed a SetPhoneView
     * through setPresenter.
     */
    interface SetPhonePresenter extends PresenterView<SetPhoneView> {
        void start();
        void sendVailCode(String phone, String number);
    }

    /**
     * showVailPage is the action that requests the code, with phone and country.
     */
    interface SetPhoneView extends ActionCallback {
        void showVailPage(String phone, String country);
    }
}
