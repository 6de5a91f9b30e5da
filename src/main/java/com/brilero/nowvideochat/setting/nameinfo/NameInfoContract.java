/*
 * Pairs the presenter and view for renaming from settings: the presenter submits a name and is
 * released, and the view shows the name, hides the spinner and goes back.
 */
package com.brilero.nowvideochat.setting.nameinfo;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

public interface NameInfoContract {
    interface NameInfoPresenter extends ActionCallback {
        void updateName(String name);
        void release();
    }
    interface NameInfoView extends PresenterView<NameInfoPresenter> {
        void showName(String name);
        void hideLoading();
        void returnToSettings();
    }
}
