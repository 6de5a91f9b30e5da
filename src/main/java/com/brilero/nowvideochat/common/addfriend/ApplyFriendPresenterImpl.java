package com.brilero.nowvideochat.common.addfriend;

import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.FriendApi;
import com.brilero.nowvideochat.data.event.ApplyAcceptedEvent;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * Accepts one friend request from a popup; on success the room's request badge drops by one
 * (ApplyAcceptedEvent) and the popup closes.
 */
public class ApplyFriendPresenterImpl implements ApplyFriendContract.FriendApplyPresenter {
    private final ApplyFriendContract.FriendApplyView view;
    private FriendApi friendApi;

    public ApplyFriendPresenterImpl(ApplyFriendContract.FriendApplyView view) {
        this.view = view;
        // Creating the presenter is enough to wire it to the view, because it hands itself over
        // here.
        view.setPresenter(this);
        friendApi = RetrofitProvider.getRetrofit().create(FriendApi.class);
    }

    @Override
    public void perform() {

    }

    @Override
    public void acceptApply(int friendId) {
        // Both ids are sent as decimal strings. The request runs on the io scheduler and its
        // result comes back on the main thread, so the view may be touched in onNext.
        friendApi.agreeApply(friendId + "", UserSession.getUserId() + "", UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage message) {
                        super.onNext(message);
                        // Only a message that passes checkSuccess shows the toast, posts the event
                        // and closes the view. Any other message ends here after the base
                        // observer's onNext.
                        if (ErrorHandler.checkSuccess(message)) {
                            ToastUtil.showToast("接受成功");
                            EventBus.getDefault().post(new ApplyAcceptedEvent());
                            view.close();
                        }
                    }
                });
    }
}
