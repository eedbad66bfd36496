package com.lorlaren.traffic.order;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Photos from the album and list rows, as the order and application tests use them. */
abstract class OrderTestBase extends AppTestBase {

    static String userId() {
        return AppManager.LOCAL_LOGINED_USER.getUserID();
    }

    /** Like follow, but keeps the controller so the test can bring the screen back to the front. */
    static <A extends Activity> ActivityController<A> open(Activity from, Class<A> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started from " + from.getClass().getSimpleName(), next != null);
        assertTrue("started " + next.getComponent().getClassName(),
                next.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** A tap on the view; ButterKnife takes one tap per pass of the main looper. */
    static void click(Activity screen, int id) {
        idle();
        screen.findViewById(id).performClick();
    }

    /** Picks a photo for the slot from the album, as the album and the crop screen would answer, and waits for it to show. */
    static void pickPhoto(Activity screen, int slot, int image, int rgb) throws IOException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, slot);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(screen);
        Intent album = shadow.getNextStartedActivityForResult().intent;
        File source = new File(screen.getCacheDir(), "album.jpg");
        writeJpeg(source, rgb);
        shadow.receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        writeJpeg(new File(((Uri) crop.getParcelableExtra("output")).getPath()), rgb);
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        waitUntil("photo shown", () -> hasBitmap(screen, image));
    }

    static void writeJpeg(File file, int rgb) throws IOException {
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 40; x++) for (int y = 0; y < 40; y++) img.setRGB(x, y, rgb);
        file.getParentFile().mkdirs();
        ImageIO.write(img, "jpg", file);
    }

    static boolean hasBitmap(Activity screen, int id) {
        return ((ImageView) screen.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    /** Hands the result that callee set, as it finished, to the caller that started it for a result. */
    static void returnTo(Activity caller, Activity callee) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The list shown in the screen's frame_container (the first list inside it). */
    static RecyclerView list(Activity screen) {
        return list(screen.findViewById(R.id.frame_container));
    }

    static RecyclerView list(View root) {
        return find((ViewGroup) root);
    }

    private static RecyclerView find(ViewGroup group) {
        if (group instanceof RecyclerView) return (RecyclerView) group;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                RecyclerView found = find((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The screen's list, once it shows n rows. */
    static RecyclerView rows(Activity screen, int n) {
        waitUntil(n + " rows", () -> list(screen) != null && list(screen).getAdapter().getItemCount() == n);
        return list(screen);
    }

    /** Row i, laid out. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        idle();
        return list.findViewHolderForAdapterPosition(i).itemView;
    }
}
