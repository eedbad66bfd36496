package com.lorlaren.traffic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.traffic.ui.activity.LoginActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import stubserver.TrafficServer;

/**
 * Starts a fresh stand-in server on 127.0.0.1 for each test, points ServerAPI at it and clears the app's
 * process-wide state, so each test begins like a freshly installed app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected TrafficServer server;

    @Before
    public void startServer() {
        server = TrafficServer.start(0);
        System.setProperty("traffic.api.url", server.baseUrl());
        ServerAPI.trafficAPI = null;
        AppManager.LOCAL_LOGINED_USER = null;
        AppManager.LOCAL_TRAFFIC_ADMIN_LIST = null;
        SharePreferenceManager.getLocalUser(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // ButterKnife 7 re-enables clicks only from a Runnable posted to the main looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                useSandboxClassLoader(activity.getResources());
            }
        });
    }

    /**
     * AppCompat's TintResources gets the system class loader, which in this host lacks the framework's drawable
     * classes (ProgressDialog's spinner): let it load them from the sandbox, as a device's boot class path does.
     */
    private static void useSandboxClassLoader(Resources resources) {
        ReflectionHelpers.setField(resources, "mClassLoader", AppTestBase.class.getClassLoader());
        ReflectionHelpers.setField(resources, "mDrawableInflater", null);
    }

    private abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        @Override public void onActivityStarted(Activity activity) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivityStopped(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
        @Override public void onActivityDestroyed(Activity activity) { }
    }

    @After
    public void stopServer() {
        server.stop();
        ServerAPI.trafficAPI = null;
    }

    /**
     * Runs the main looper until the condition holds: the app's requests run on io threads and answer on it.
     * The app's clock moves on with the wait, so delayed posts (Picasso's batches, timers) run too.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        while (!condition.getAsBoolean() && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue(what, condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    protected static <A extends Activity> A launch(Class<A> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Logs in as a user does: the home screen's user menu, LoginActivity, its button. Returns the home screen. */
    protected static MainActivity logInAs(String mobile, String password) {
        MainActivity main = launch(MainActivity.class);
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_user));
        LoginActivity login = follow(main, LoginActivity.class);
        ((TextInputLayout) login.findViewById(R.id.et_username)).getEditText().setText(mobile);
        ((TextInputLayout) login.findViewById(R.id.et_password)).getEditText().setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("logged in", login::isFinishing);
        return main;
    }

    /** Starts, as the system would, the activity that {@code from} asked for last, and checks its class. */
    @SuppressWarnings("unchecked")
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(),
                next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup().get();
    }
}
