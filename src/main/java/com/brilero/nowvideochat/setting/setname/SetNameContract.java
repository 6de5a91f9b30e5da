/*
 * Pairs presenter and view for entering a name: the presenter submits a name and is released, and
 * the view hides the spinner and moves on once the name is saved.
 */
package com.brilero.nowvideochat.setting.setname;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;

public interface SetNameContract {
    interface SetNamePresenter extends ActionCallback {
        void updateName(String name);
        void release();
    }
    interface SetNameView extends PresenterView<SetNamePresenter> {
        void onNameSaved();
        void hideLoading();
    }
}
