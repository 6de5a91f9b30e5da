package com.brilero.nowvideochat.util;

import com.brilero.nowvideochat.base.AppCore;
import com.brilero.nowvideochat.base.UserSession;
import com.brilero.nowvideochat.data.ErrorLoggingObserver;
import com.brilero.nowvideochat.data.RetrofitProvider;
import com.brilero.nowvideochat.data.api.StatisticsApi;
import com.brilero.nowvideochat.data.db.ActionStore;
import com.brilero.nowvideochat.data.entity.Action;
import com.brilero.nowvideochat.data.entity.Behaviors;
import com.brilero.nowvideochat.data.message.BaseMessage;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Stores page/event actions locally and uploads them in batches once ten or more are waiting.
 */
public class BehaviorLogger {

    private static ActionStore database;

    private static StatisticsApi api;

    private static boolean uploading = false;

    /**
     * Never throws: any failure while recording or starting an upload is swallowed, so the
     * caller's flow is unaffected.
     */
    public static void logEvent(String page, String event) {
        try {
            LogUtil.logInfo("page:" + page + ",event:" + event);
            Action action = new Action();
            action.setUid(UserSession.getUserId());
            action.setStr1(page);
            action.setStr2(event);
            // Timestamps are formatted in GMT regardless of the device time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            String date = sdf.format(new Date(System.currentTimeMillis()));
            action.setTime(date);
            getDatabase().addAction(action);
            // While a batch is in flight, no new batch starts; new actions just accumulate in the
            // store.
            if (!uploading) {
                final List<Action> actions = getDatabase().getActions();
                if (actions.size() >= 10) {
                    uploading = true;
                    Behaviors behaviors = new Behaviors();
                    ArrayList<Object[]> arrayList = new ArrayList<>();
                    // Each row is sent as an array in the fixed order uid, time, page, event.
                    for (Action stored : actions) {
                        Object[] result = {stored.getUid(), stored.getTime(), stored.getStr1(), stored.getStr2()};
                        arrayList.add(result);
                    }
                    behaviors.setBehaviors(arrayList);
                    getApi().uploadBehaviors(behaviors, UserSession.getUserId() + "", UserSession.getAccessToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new ErrorLoggingObserver<BaseMessage>() {
                                @Override
                                public void onError(Throwable throwable) {
                                    // Clearing the flag lets the next logged event retry with
                                    // everything still stored.
                                    uploading = false;
                                }

                                @Override
                                public void onNext(BaseMessage baseMessage) {
                                    super.onNext(baseMessage);
                                    try {
                                        // Rows are deleted only when the server answers code 0,
                                        // and only those in this snapshot; actions added during
                                        // the upload stay stored, as do all rows after any other
                                        // code.
                                        if (baseMessage.getCode() == 0) {
                                            getDatabase().deleteActions(actions);
                                        }
                                        uploading = false;
                                    } catch (Exception e) {
                                        uploading = false;
                                    }
                                }
                            });
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created lazily on first use with the application context.
     */
    private static ActionStore getDatabase() {
        if (database == null) {
            database = new ActionStore(AppCore.getAppContext());
        }
        return database;
    }

    private static StatisticsApi getApi() {
        if (api == null) {
            api = RetrofitProvider.getRetrofit().create(StatisticsApi.class);
        }
        return api;
    }

}
