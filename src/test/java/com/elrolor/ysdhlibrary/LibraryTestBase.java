package com.elrolor.ysdhlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.elrolor.hdbaselibrary.common.callback.ShouldProcessListener;
import com.elrolor.yunshllibrary.manager.MActivityManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app as YSApplication starts it. */
@RunWith(RobolectricTestRunner.class)
public abstract class LibraryTestBase {

    /**
     * Each test gets a new application from Robolectric, but the singletons below keep their
     * state, so they are emptied here.
     */
    protected Context context;

    @Before
    public void startLibrary() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // each test is a new start of the app: no screens are left from an earlier one
        Field activities = MActivityManager.class.getDeclaredField("activities");
        // The list is private, so it is read through reflection; old entries would shift the
        // indexes used by the activity stack tests.
        activities.setAccessible(true);
        ((List<?>) activities.get(MActivityManager.getInstance())).clear();
        // nor the FileProvider roots of an earlier one's folders
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is static, so it is read with a null receiver; cached roots would still name the
        // previous test's folders.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A screen's listener, registered as BaseActivity does: it holds the code of the last unlogin (0: none). */
    protected static int[] screenListener() {
        // A one-element array lets the anonymous listener write a result the caller can read; a
        // real unlogin code is never 0.
        final int[] unlogin = {0};
        YSSDK.addShouldProcessListener(new ShouldProcessListener() {
            @Override
            public void unlogin(int code) {
                unlogin[0] = code;
            }

            @Override
            public void networkLost() {
            }

            @Override
            public void networkAvailable() {
            }
        });
        return unlogin;
    }

    /** Runs the main looper until the condition holds (rx results are observed on the main thread). */
    protected static void idleUntil(Condition condition) throws InterruptedException {
        // This is at most 750 × 20 ms, about 15 s. It returns quietly when time runs out, so
        // callers must assert the condition afterwards.
        for (int i = 0; i < 750 && !condition.met(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected interface Condition {
        boolean met();
    }

    /**
     * Each callback sets done last, so a waiter that sees done also sees the data. A reused Result
     * must have done reset first.
     */
    protected static class Result<T> implements com.elrolor.hdbaselibrary.common.callback.YRequestCallback<T> {
        public boolean done;
        public T data;
        public int code;
        public String failure;
        public Throwable error;

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onFailed(int code, String message) {
            this.code = code;
            failure = message;
            done = true;
        }

        @Override
        public void onException(Throwable throwable) {
            error = throwable;
            done = true;
        }
    }
}
