/*
 * Loads the signed-in user's friend requests and accepts them through FriendApi using RxJava.
 * Requests run on the io scheduler, and results are delivered on the Android main thread, where
 * the view is updated. perform fetches the list, keeps it in applies and hands that same list to
 * the view. acceptApply indexes that list by the position the view reports and, on success, marks
 * the entry agreed in place before asking the view to redraw. acceptApply therefore needs a
 * successful perform first.
 */
package com.brilero.nowvideochat.menu.apply;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.entity.Apply;
import com.brilero.nowvideochat.data.event.ReadApplyMsgEvent;
import com.brilero.nowvideochat.data.message.ApplyListMessage;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ApplyPresenter implements ApplyContract.Presenter {
    private final ApplyContract.View view;
    /**
     * Set only by a successful perform, and shared with the view and its adapter.
     */
    private ArrayList<Apply> applies;
    private FriendApi apiService;

    public ApplyPresenter(ApplyContract.View view){
        this.view = view;
        // Registers with the view before any request is made, so the view's presenter field is set
        // before any callback.
        view.setPresenter(this);
        apiService = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    @Override
    public void perform() {
        // The user id is sent as a string built by concatenation, together with the session's
        // access token.
        apiService.getApplies(UserSession.getUserId()+"", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<ApplyListMessage>(){
                    @Override
                    public void onNext(ApplyListMessage message) {
                        super.onNext(message);
                        // On an unsuccessful reply nothing is shown and only the progress bar is
                        // hidden.
                        if(ErrorHandler.checkSuccess(message)){
                            applies = message.getApplies();
                            view.showApplies(applies);
                            // Posts a ReadApplyMsgEvent after each successful load.
                            EventBus.getDefault().post(new ReadApplyMsgEvent());
                        } else {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On a stream error the progress bar is hidden, so the screen does not
                        // stay in the loading state.
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void deleteApply(int position) {
    }

    @Override
    public void acceptApply(final int position) {
        // The first argument is the requester's user id taken from the entry at position; the
        // second is the current user's id.
        apiService.agreeApply(applies.get(position).getUser_id()+"" , UserSession.getUserId()+""
                , UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>(){
                    @Override
                    public void onNext(BaseMessage message) {
                        super.onNext(message);
                        if(ErrorHandler.checkSuccess(message)){
                            ToastUtil.showToast("接受成功");
                            // Changes the shared entry in place, so after notifyDataChanged the
                            // adapter draws that row as accepted and ignores further accept taps
                            // on it.
                            applies.get(position).setAgree(true);
                            view.notifyDataChanged();
                        } else {
                            // A failed reply leaves the entry unchanged and only hides the
                            // progress bar.
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                    }
                });
    }
}
