package cn.belmeria.android.base.app;

import android.app.Activity;
import android.app.Application;

import cn.belmeria.android.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities, oldest first. BaseNormalKtActivity adds itself in onCreate and
 * removes itself in onDestroy.
 */
public class ActivityStackManger {

    private static ActivityStackManger sInstance;

    private final Application mApp;
    private final List<Activity> mActivities = new ArrayList<>();

    private ActivityStackManger(Application app) {
        mApp = app;
    }

    /**
     * One stack per Application instance, so a new application starts with an empty stack.
     */
    public static synchronized ActivityStackManger getInstance() {
        Application app = Utils.getApp();
        if (sInstance == null || sInstance.mApp != app) {
            sInstance = new ActivityStackManger(app);
        }
        return sInstance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /**
     * The most recently added activity, or null when none is open.
     */
    public synchronized Activity getCurrentActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }

    /**
     * Removes the activity from the stack and finishes it.
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity == null) return;
        mActivities.remove(activity);
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of the class.
     */
    public synchronized void finishActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    /**
     * Finishes the activities above the newest one of the class, returning to it. With keepSelf
     * false that activity is finished as well. Nothing happens when no such activity is open.
     */
    public synchronized void finishToActivity(Class<?> cls, boolean keepSelf) {
        int index = -1;
        for (int i = mActivities.size() - 1; i >= 0; i--) {
            if (mActivities.get(i).getClass().equals(cls)) {
                index = i;
                break;
            }
        }
        if (index < 0) return;
        List<Activity> toFinish = new ArrayList<>(mActivities.subList(keepSelf ? index + 1 : index, mActivities.size()));
        for (Activity activity : toFinish) {
            finishActivity(activity);
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(mActivities)) {
            finishActivity(activity);
        }
        mActivities.clear();
    }
}
