/*
 * Keeps a process-wide list of live activities so that groups of them can be finished together,
 * and remembers the activity most recently resumed. BaseActivity pushes itself in onCreate,
 * removes itself in onDestroy and sets itself current in onResume. CrashHandler calls finishAll
 * before it kills the process. All state is static, so every caller shares one list whatever
 * instance it holds.
 */
package com.brilero.nowvideochat.base;

import android.app.Activity;

import com.brilero.nowvideochat.util.LogUtil;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    /**
     * Created lazily by the first push and null until then.
     */
    private static Stack<Activity> activities;

    private static ActivityStack instance;

    private static BaseActivity currentActivity;

    private ActivityStack(){

    }

    public static ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity){
        if(activities == null){
            activities = new Stack<Activity>();
        }
        activities.add(activity);
        LogUtil.logInfo("stack size:" + activities.size());
    }

    public void setCurrentActivity(BaseActivity activity){
        currentActivity = activity;
    }

    /**
     * Finishes and drops every tracked activity whose exact class is not among those given, so a
     * subclass of a kept class is still finished. Passing no classes does nothing.
     */
    public void finishAllExcept(Class<?>... clazz){
        if(clazz == null || clazz.length == 0){
            return;
        }
        Iterator<Activity> it = activities.iterator();
        while(it.hasNext()){
            final Activity activity = it.next();
            boolean finish = true;
            for(Class cls:clazz){
                if(activity.getClass().equals(cls)){
                    finish = false;
                    break;
                }
            }
            if(finish){
                // Removing through the iterator keeps the loop valid; calling activities.remove
                // here would throw ConcurrentModificationException on the next step.
                it.remove();
                activity.finish();
            }
        }
    }

    public BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    public void remove(Activity activity){
        if(activities != null){
            activities.remove(activity);
            LogUtil.logInfo("stack size:" + activities.size());
        }

    }

    /**
     * Finishes and drops only the activities whose exact class matches one of those given. Passing
     * no classes does nothing.
     */
    public void finishActivities(Class<?>... clazz){
        if(clazz == null || clazz.length == 0){
            return;
        }
        Iterator<Activity> it = activities.iterator();
        while(it.hasNext()){
            final Activity activity = it.next();
            boolean ok = false;
            for(Class cls : clazz){
                if(activity.getClass().equals(cls)){
                    ok = true;
                    break;
                }
            }
            if(ok){
                it.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes each activity by index, then clears the list. The later onDestroy calls to remove
     * then find nothing to drop.
     */
    public void finishAll(){
        if(activities != null){
            int count = activities.size();

            for(int i = 0 ; i < count ; i++){
                if(activities.get(i) != null){
                    activities.get(i).finish();
                }
            }
            activities.clear();
        }

    }

}
