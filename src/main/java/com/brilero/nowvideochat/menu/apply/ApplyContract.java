/*
 * Pairs the friend-request presenter with its view. The presenter, also an ActionCallback, handles
 * delete and accept by list position. The view shows the list, refreshes it after a change and
 * hides the loading indicator.
 */
package com.brilero.nowvideochat.menu.apply;

import com.brilero.nowvideochat.base.ActionCallback;
import com.brilero.nowvideochat.base.PresenterView;
import com.brilero.nowvideochat.data.entity.Apply;

import java.util.ArrayList;

public interface ApplyContract {
    interface Presenter extends ActionCallback {
        void deleteApply(int position);
        void acceptApply(int position);
    }

    interface View extends PresenterView<ApplyContract.Presenter>{
        void showApplies(ArrayList<Apply> applies);
        void notifyDataChanged();
        void hideLoading();
    }
}
