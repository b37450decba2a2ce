/*
 * Once registered as the application's lifecycle callbacks, keeps a list of live activities in
 * creation order: created ones are appended and destroyed ones removed. The other methods find
 * activities, or finish them, by exact class or by position. Finishing goes through finish(), so
 * an activity leaves the list only when onActivityDestroyed fires later.
 */
package com.elrolor.yunshllibrary.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class MActivityManager implements Application.ActivityLifecycleCallbacks {

    private static MActivityManager instance = new MActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static MActivityManager getInstance() {
        return instance;
    }

    public void delACT(Class<? extends Activity> cls) {
        // Iterates over a copy, so changes to the list during the loop can't break iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Compares exact classes, so subclasses of cls are not matched.
            if (activity.getClass() == cls) {
                activity.finish();
            }
        }
    }

    public void delAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    public Activity getActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass() == cls) {
                return activity;
            }
        }
        return null;
    }

    public void deleteTopThis(Class<?> cls) {
        // Walks from the newest activity down and finishes each one until it meets the first
        // instance of cls, which is kept. If none matches, every activity is finished.
        for (int i = activities.size() - 1; i >= 0 && activities.get(i).getClass() != cls; i--) {
            activities.get(i).finish();
        }
    }

    public Activity getActivityByIndex(int index) {
        // Negative indexes count from the end, so −1 is the newest activity; anything out of range
        // gives null.
        int i = index < 0 ? activities.size() + index : index;
        return i >= 0 && i < activities.size() ? activities.get(i) : null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
