/*
 * Pairs the code page with its presenter: the view receives it through setPresenter and calls
 * changePhone, and the fragment calls detach when its view is torn down.
 */
package com.brilero.nowvideochat.setting.setphone;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

/*
 * 验证码MVP
 */

public interface VailContract {

    interface VailPresenter extends ActionCallback {
        void changePhone(String phone, String code, String country);
        void detach();
    }

    interface VailView extends PresenterView<VailPresenter> {
        void onPhoneChanged();
        void hideLoading();
    }
}
