package com.lorlaren.traffic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.mvp_base.ui.fragment.BaseListFragment;
import com.lorlaren.traffic.ui.activity.LoginActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import stubserver.TrafficServer;

/**
 * Starts a fresh stand-in server on 127.0.0.1 for each test, points ServerAPI at it and clears the app's
 * process-wide state, so each test begins like a freshly installed app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** The id of fixture user 13800000001, the gold-level one. */
    protected static final String GOLD_USER_ID = "5f0c8a2e-0001-4c1a-9e3b-000000000001";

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
        LoginActivity login = openUserMenu(main, LoginActivity.class);
        type(login, R.id.et_username, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.btn_login);
        waitUntil("logged in", login::isFinishing);
        return main;
    }

    /** The home screen's user menu: LoginActivity before logging in, UserHomeActivity after. */
    protected static <A extends Activity> A openUserMenu(MainActivity main, Class<A> expected) {
        main.onOptionsItemSelected(new RoboMenuItem(R.id.action_user));
        return follow(main, expected);
    }

    /** Starts, as the system would, the activity that {@code from} asked for last, and checks its class. */
    protected static <A extends Activity> A follow(Activity from, Class<A> expected) {
        return followKeepingController(from, expected).get();
    }

    /** Like follow, but keeps the controller so the test can bring the screen back to the front. */
    protected static <A extends Activity> ActivityController<A> followKeepingController(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(),
                next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Hands the result that callee set, as it finished, to the caller that started it for a result. */
    protected static void returnTo(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** A tap on the view; ButterKnife takes one tap per pass of the main looper. */
    protected static void click(Activity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
        idle();
    }

    /** Types into a text field, or into the field inside a TextInputLayout. */
    protected static void type(Activity screen, int id, String text) {
        View field = screen.findViewById(id);
        ((TextView) (field instanceof TextInputLayout ? ((TextInputLayout) field).getEditText() : field)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps item {@code index} of the dialog shown last. */
    protected static void pickDialogItem(int index) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, index, index);
        idle();
    }

    /** Picks a photo for the slot from the album, as the album and the crop screen would answer, and waits for it to show. */
    protected static void pickPhoto(Activity screen, int slot, int image, int rgb) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, slot);
        pickDialogItem(0);
        ShadowActivity shadow = shadowOf(screen);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        File source = new File(screen.getCacheDir(), "album.jpg");
        writeJpeg(source, rgb);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()), rgb);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil("photo shown", () -> ((ImageView) screen.findViewById(image)).getDrawable() != null);
    }

    protected static void writeJpeg(File file, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
    }

    protected static boolean hasBitmap(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    /** The bytes the stand-in server serves at url. */
    protected static byte[] download(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    /** The text parts of a multipart request, as the app sends a form: name, value, name, value… */
    protected static Map<String, RequestBody> textParts(String... namesAndValues) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            parts.put(namesAndValues[i], RequestBody.create(MediaType.parse("text/plain"), namesAndValues[i + 1]));
        }
        return parts;
    }

    /** Test code alone: WeChat answering that the payment went through. */
    protected static WXPayEntryActivity paidWeChatAnswer() {
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_baseresp_type", 5).putExtra("_wxapi_baseresp_errcode", 0);
        return Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
    }

    /** The screen's first shown list, or null. */
    protected static RecyclerView list(Activity screen) {
        return list(screen.getWindow().getDecorView(), RecyclerView.Adapter.class);
    }

    /** The first shown list below root with an adapter of that class, or null. */
    protected static RecyclerView list(View root, Class<?> adapter) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (!(root instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
            if (found != null) return found;
        }
        return null;
    }

    /** The screen's first list, once it shows n rows. */
    protected static RecyclerView rows(Activity screen, int n) {
        return rows(screen, RecyclerView.Adapter.class, n);
    }

    /** The screen's first list with an adapter of that class, once it shows n rows. */
    protected static RecyclerView rows(Activity screen, Class<?> adapter, int n) {
        View root = screen.getWindow().getDecorView();
        waitUntil(screen.getClass().getSimpleName() + " shows " + n + " rows",
                () -> list(root, adapter) != null && list(root, adapter).getAdapter().getItemCount() == n);
        return list(root, adapter);
    }

    /** The screen's first list once its first request has answered, so no cached rows stand in for the server's. */
    protected static RecyclerView fetchedRows(Activity screen, int n) {
        waitUntil(screen.getClass().getSimpleName() + " fetched", () -> {
            for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseListFragment && !(boolean) ReflectionHelpers.getField(f, "mLoading")
                        && (int) ReflectionHelpers.getField(f, "mLoadType") == BaseListFragment.LOAD_TYPE_NETWORK) return true;
            }
            return false;
        });
        return rows(screen, n);
    }

    /** Row i, laid out. */
    protected static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static String rowText(RecyclerView list, int i, int id) {
        return text(row(list, i), id);
    }
}
