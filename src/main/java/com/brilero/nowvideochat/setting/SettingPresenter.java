/*
 * Drives the settings screen: a version check when the screen starts, and a logout that resets
 * local state at once and then tells both servers. The constructor hands itself to the view and
 * makes two API clients from RetrofitProvider's shared instance. Logout first copies the user id
 * and token. It then clears the session, the push alias, the preference flags and the stored user
 * data, and notifies the view. Only after that does it run the network chain with the copied
 * credentials.
 */
package com.brilero.nowvideochat.setting;

import com.brilero.nowvideochat.util.ErrorHandler;
import com.brilero.nowvideochat.util.LogUtil;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.ToastUtil;
import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.api.MainApi;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.data.message.VersionMessage;
import com.brilero.nowvideochat.room.CallManager;
import com.brilero.nowvideochat.third.JPushHelper;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SettingPresenter implements SettingContract.Presenter {
    private final SettingContract.View view;

    /**
     * Store whose clearAll wipes locally saved user data when logging out.
     */
    private UserStore userDao;
    private AuthApi userApi;
    private MainApi appApi;

    public SettingPresenter(UserStore userDao, SettingContract.View view) {
        this.userDao = userDao;
        this.view = view;

        view.setPresenter(this);

        // Both clients come from RetrofitProvider's shared Retrofit, unlike the cropper screens,
        // which each build their own.
        userApi = RetrofitProvider.getRetrofit().create(AuthApi.class);
        appApi = RetrofitProvider.getRetrofit().create(MainApi.class);
    }

    /**
     * 清除保持的登录状态
     */
    private void clearLoginState() {
        ToastUtil.showToast("退出登录");

        // The session is set to the logged-out values: id -1, no current user and an empty token.
        UserSession.setUserId(-1);
        UserSession.setCurrentUser(null);
        UserSession.setAccessToken("");

        // Replaces the push alias with the current time in milliseconds as a string, so it is no
        // longer tied to the user.
        JPushHelper.setPushAlias(System.currentTimeMillis() + "");
        //刷新配置
        PreferenceStore.setHasLockAlert(AppCore.getAppContext(),false);
        PreferenceStore.setShowSquare(AppCore.getAppContext(),false);
        PreferenceStore.setHasFirstX(AppCore.getAppContext(),false);
        PreferenceStore.setHasFirstLockRoom(AppCore.getAppContext(), false);
        PreferenceStore.setHasFirstMovie(AppCore.getAppContext(),false);
        PreferenceStore.setPlayed(AppCore.getAppContext(),false);
        PreferenceStore.setSwitchTv(AppCore.getAppContext(),false);
        PreferenceStore.setHasFirstFriendMovie(AppCore.getAppContext(),false);
        PreferenceStore.setTvController(AppCore.getAppContext(),false);
        PreferenceStore.setHasFirstShowMe(AppCore.getAppContext(),false);
        PreferenceStore.setHasFirstSquare(AppCore.getAppContext(),false);
        PreferenceStore.setShowSquareCreate(AppCore.getAppContext(),false);
        //清除数据
        userDao.clearAll();

        // Signalling logout runs last, after the session, flags and stored data are already
        // cleared.
        CallManager.logoutSignal();
    }

    @Override
    public void perform() {
        // showAppVersion runs before the request and does not depend on it, so it happens even
        // when the check fails.
        view.showAppVersion();
        // Sends the platform "android" plus the user id as a string (id 42 is sent as "42") and
        // the token. The request runs on the io scheduler and the reply is delivered on the main
        // thread, because onNext touches the view.
        appApi.getLatestVersion("android",UserSession.getUserId() + "",UserSession.getAccessToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<VersionMessage>() {
                    @Override
                    public void onNext(VersionMessage message) {
                        super.onNext(message);
                        // Only a reply that ErrorHandler accepts reaches showUpdate; any other
                        // reply leaves the view as it was.
                        if(ErrorHandler.checkSuccess(message)) {
                            view.showUpdate(message.getVersion());
                        }
                    }

                    // A failed check is reported like any other request's error; the button keeps
                    // its default text.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void logout() {
        LogUtil.logInfo("loginOut");
        // Id and token are copied before clearLoginState, which sets them to -1 and an empty
        // string; read afterwards, those reset values would be sent to both servers.
        final String userId = UserSession.getUserId() + "";
        final String accessToken = UserSession.getAccessToken();

        clearLoginState();
        // The view is told about the logout right away, without waiting for either server call.
        view.onLoggedOut();

        //先调appServer退出频道，再调userServer退出
        appApi.quitChannel(userId, accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<BaseMessage, ObservableSource<BaseMessage>>() {
                    @Override
                    public ObservableSource<BaseMessage> apply(@NonNull BaseMessage baseMessage) throws Exception {
                        return userApi.logout(userId, accessToken);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                    @Override
                    public void onNext(BaseMessage message) {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }
}
