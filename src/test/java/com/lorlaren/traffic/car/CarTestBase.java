package com.lorlaren.traffic.car;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.ui.activity.MainActivity;

/** Logs in from the home screen and reads the app's lists, for the car and violation tests. */
abstract class CarTestBase extends AppTestBase {

    /** Logs in the gold-level fixture user from the home screen, once it has loaded the traffic-admin list. */
    static MainActivity login() {
        MainActivity main = logInAs("13800000001", "123456");
        waitUntil("traffic admins loaded", () -> AppManager.LOCAL_TRAFFIC_ADMIN_LIST != null);
        return main;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The activity's first list, once it holds {@code count} rows. */
    static RecyclerView list(Activity a, int count) {
        return list(a, RecyclerView.Adapter.class, count);
    }

    /** The activity's first list with an adapter of that class, once it holds {@code count} rows. */
    static RecyclerView list(Activity a, Class<?> adapter, int count) {
        waitUntil(a.getClass().getSimpleName() + " shows " + count + " rows", () -> rows(a, adapter) == count);
        return find(a.getWindow().getDecorView(), adapter);
    }

    static int rows(Activity a, Class<?> adapter) {
        RecyclerView list = find(a.getWindow().getDecorView(), adapter);
        return list == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row view at position, laid out. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** The row whose view {@code id} shows {@code text}. */
    static View rowWith(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (rowText(list, i, id).equals(text)) return row(list, i);
        }
        throw new AssertionError(text + " not listed");
    }

    private static RecyclerView find(View v, Class<?> adapter) {
        if (v instanceof RecyclerView && adapter.isInstance(((RecyclerView) v).getAdapter())) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = find(((ViewGroup) v).getChildAt(i), adapter);
                if (r != null) return r;
            }
        }
        return null;
    }
}
