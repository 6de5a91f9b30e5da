/*
 * Holds the signed-in user, user id and access token in static fields. Each is filled lazily from
 * UserStore, through AppCore's context, when unset. setCurrentUser updates all three and registers
 * the id as the push alias. checkAppVersion turns the installed version name into a number and
 * reports it with the android client type whenever the stored user's values differ. On a response
 * it records the version flag.
 */
package com.brilero.nowvideochat.base;

import android.content.pm.PackageManager;

import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.AuthApi;
import com.brilero.nowvideochat.data.db.UserStore;
import com.brilero.nowvideochat.data.entity.User;
import com.brilero.nowvideochat.data.message.BaseMessage;
import com.brilero.nowvideochat.third.JPushHelper;
import com.brilero.nowvideochat.util.AppStateUtils;
import com.brilero.nowvideochat.util.PreferenceStore;
import com.brilero.nowvideochat.util.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UserSession {

    private static User currentUser;

    private static int userId;

    private static String accessToken;

    /**
     * If UserStore returns null, it is queried again on every later call.
     */
    public static User getCurrentUser() {
        if (currentUser == null) {
            UserStore userStore = new UserStore(AppCore.getAppContext());
            currentUser = userStore.loadUser();
        }
        return currentUser;
    }

    public static void setUserId(int id) {
        userId = id;
    }

    /**
     * A null user clears currentUser but leaves the id and token unchanged. The push alias is the
     * id as a decimal string.
     */
    public static void setCurrentUser(User user) {
        currentUser = user;
        if (user != null) {
            userId = user.getId();
            accessToken = user.getAccess_token();
            JPushHelper.setPushAlias(userId + "");
        }
    }

    public static void setAccessToken(String accessToken) {
        UserSession.accessToken = accessToken;
    }

    /**
     * Any id below 1 counts as unset and is read again from the current user; it stays 0 when
     * there is no user.
     */
    public static int getUserId() {
        if (userId < 1) {
            User user = getCurrentUser();
            if (user != null) {
                userId = user.getId();
            }
        }
        return userId;
    }

    /**
     * A null or empty token is read again from the current user.
     */
    public static String getAccessToken() {
        if (StringUtil.isEmpty(accessToken)) {
            User user = getCurrentUser();
            if (user != null) {
                accessToken = user.getAccess_token();
            }
        }
        return accessToken;
    }

    public static void checkAppVersion() {
        String versionName = "";
        int code;
        try {
            versionName = AppCore.getAppContext().getPackageManager().getPackageInfo(AppCore.getAppContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Dotted parts are joined and padded to three digits, for example "1.2.3" gives 123 and
        // "2.5" gives 250. An unknown name "" splits into one empty part and gives "00", which is
        // 0. Four or more parts leave val empty.
        String[] split = versionName.split("\\.");
        String val = "";
        if (split.length == 0) {
            val = "";
        } else if (split.length == 1) {
            val = split[0] + "" + 0 + "" + 0;
        } else if (split.length == 2) {
            val = split[0] + "" + split[1] + "" + 0;
        } else if (split.length == 3) {
            val = split[0] + "" + split[1] + "" + split[2];
        }
        try {
            // An empty value or a non-numeric one, such as "1.0-beta", fails to parse and gives 0.
            code = Integer.valueOf(val);
        } catch (Exception e) {
            code = 0;
        }
        User currentUser = UserSession.getCurrentUser();
        if (currentUser != null) {
            // Sends an update only when the stored client type is empty or not "android", or the
            // stored version differs from code.
            if (StringUtil.isEmpty(currentUser.getClient_type()) || !currentUser.getClient_type().equals("android") || currentUser.getVersion() != code) {
                RetrofitProvider.getRetrofit().create(AuthApi.class)
                        .updateClient(currentUser.getId() + "", currentUser.getAccess_token(), "android", code)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                            // Overridden to do nothing, so failed updates go unreported.
                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseMessage message) {
                                try {
                                    // Stores the version code from AppStateUtils, not the number
                                    // computed above.
                                    PreferenceStore.setVersionFlag(AppCore.getAppContext(), AppStateUtils.getVersionCode(AppCore.getAppContext()));
                                } catch (PackageManager.NameNotFoundException e) {
                                }
                            }
                        });
            }
        }
    }

}
