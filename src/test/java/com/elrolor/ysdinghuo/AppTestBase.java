package com.elrolor.ysdinghuo;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elrolor.ysdhlibrary.ServerTestBase;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The program on the stand-in server: screens are opened as the app opens them, and printed as they are reached. */
public abstract class AppTestBase extends ServerTestBase {

    /** Opens a screen with the intent a caller gives it. */
    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Each opened screen is printed, so a failing flow shows how far it got.
        System.out.println("[screen] " + screen.getSimpleName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The launcher's start: StartActivity from the MAIN intent. */
    protected StartActivity launch() {
        return open(StartActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** Waits for the screen the program starts next and opens it. */
    protected Activity next() throws InterruptedException {
        // A one-element array lets the anonymous Condition hand the found intent back out.
        final Intent[] started = new Intent[1];
        idleUntil(new Condition() {
            @Override
            public boolean met() {
                // getNextStartedActivity removes the intent it returns, so each intent is looked
                // at only once.
                started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // Intents with no component, such as a dialer or browser, are logged and skipped.
                // Only screens of the program are opened.
                if (started[0] != null && started[0].getComponent() == null) {
                    System.out.println("[intent] " + started[0].getAction());
                    started[0] = null;
                }
                return started[0] != null;
            }
        });
        assertNotNull("no screen was started", started[0]);
        try {
            // The screen is opened with the very intent that started it, so its extras arrive.
            return open(Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class), started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
