package com.brilero.nowvideochat.setting;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.Version;

/**
 * Contract between the settings screen and its presenter; the fragment implements View and
 * receives the presenter through setPresenter.
 */
public interface SettingContract {

    interface View extends PresenterView<Presenter> {
        void onLoggedOut();

        void showAppVersion();

        void showUpdate(Version version);
    }

    interface Presenter extends ActionCallback {
        void logout();
    }
}
