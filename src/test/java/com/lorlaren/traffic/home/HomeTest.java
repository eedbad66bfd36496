/*
 * Checks the home screen and the screens reached from it against the fixture server: banners, the
 * paged notice list with its refresh and offline cache, the contact dialog, the version check with
 * the APK download, and the about, map and image preview screens. Most tests launch MainActivity
 * and wait for an asynchronous answer before they check it. The tests change server.data() before
 * launch to change what the server returns, or call server.stop() to cover the cached path.
 */
package com.lorlaren.traffic.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ui.activity.AboutActivity;
import com.lorlaren.traffic.ui.activity.BannerDetailActivity;
import com.lorlaren.traffic.ui.activity.GMapActivity;
import com.lorlaren.traffic.ui.activity.ImagePreviewActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.NoticeDetailActivity;
import com.lorlaren.traffic.ui.activity.NoticeListActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.utils.DownAPKService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class HomeTest extends AppTestBase {

    @Test
    public void bannersShowOnTheHomeScreenAndOpenTheirDetail() {
        MainActivity main = launch(MainActivity.class);
        // The pager view may not exist yet, and gets its pages only after the banner answer, so
        // both are waited for.
        waitUntil("banners shown", () -> main.findViewById(R.id.vp_home_head) != null
                && ((ViewPager) main.findViewById(R.id.vp_home_head)).getChildCount() > 0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_home_head);
        // The fixture server has three banners.
        assertEquals(3, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        assertEquals("违章代处理 足不出户", text(first, R.id.tv_banner_title));
        // The banner picture loads after the title, so it is waited for on its own.
        waitUntil("banner picture loaded", () -> ((ImageView) first.findViewById(R.id.iv_banner)).getDrawable() != null);

        first.performClick();
        BannerDetailActivity detail = follow(main, BannerDetailActivity.class);
        assertEquals("违章代处理 足不出户", text(detail, R.id.tv_banner_detail_title));
    }

    @Test
    public void noticeListPagesRefreshesAndOpensANotice() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_notice);
        NoticeListActivity notices = follow(main, NoticeListActivity.class);
        RecyclerView rows = list(notices);
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) rows.getParent();
        // The first page holds 10 notices.
        waitUntil("first page", () -> rows.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        rows.scrollToPosition(9);
        // Scrolling to the last row loads the next page, which holds 2 more notices, 12 in all.
        waitUntil("second page", () -> rows.getAdapter().getItemCount() == 12 && !refresh.isRefreshing());
        rows.scrollToPosition(11);
        idle();
        // The second page had fewer than 10 notices, so reaching its end starts no further load.
        assertTrue("no page after a short one", !refresh.isRefreshing());

        rows.scrollToPosition(0);
        idle();
        // The refresh listener is read from the layout's private field and called directly,
        // standing for a pull-to-refresh gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        // A refresh replaces the list with the first page again, 10 rows.
        waitUntil("refreshed to the first page", () -> rows.getAdapter().getItemCount() == 10 && !refresh.isRefreshing());
        idle();
        // After idling, row 0 is laid out and holds the newest notice.
        View newest = rows.getLayoutManager().findViewByPosition(0);
        assertEquals("系统维护通知", text(newest, R.id.tv_list_item_notice_title));
        newest.performClick();
        NoticeDetailActivity detail = follow(notices, NoticeDetailActivity.class);
        assertEquals("系统维护通知", text(detail, R.id.tv_notice_detail_title));
        assertEquals("系统维护通知。详情请咨询客服。", text(detail, R.id.tv_notice_detail_content));
    }

    @Test
    public void noticeListShowsTheCachedPageWhenTheServerIsDown() {
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.ll_notice);
        // The first visit loads and caches the first page of 10.
        rows(follow(main, NoticeListActivity.class), 10);
        server.stop();
        // A fresh list screen, with the server stopped, shows the cached 10 rows and reports the
        // failed load.
        RecyclerView cached = list(launch(NoticeListActivity.class));
        waitUntil("cached page and failed load", () -> cached.getAdapter().getItemCount() == 10
                && "加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutNoticesTheHomeBarSaysSoAndHides() {
        // The server is given an empty notice array before launch.
        server.data().add("notices", new JsonArray());
        MainActivity main = launch(MainActivity.class);
        waitUntil("no notice", () -> "暂无通知".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ll_notice).getVisibility());
    }

    @Test
    public void contactDialogDialsTheServicePhone() {
        MainActivity main = launch(MainActivity.class);
        // The number comes from the server. The dialog is checked only after the text shows it.
        waitUntil("phone shown", () -> text(main, R.id.tv_contact_service).equals("联系客服(021-12345678)"));
        main.findViewById(R.id.rl_service).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button, labelled 确定, is the one that dials.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:021-12345678", call.getDataString());
    }

    @Test
    public void onlyAHigherVersionOffersTheUpdateWhichDownloadsTheApk() throws IOException {
        launch(MainActivity.class);
        // The "Hqq" log line holding "Versioncode" marks that the version answer was handled.
        // Idling then lets any dialog appear before the check.
        waitUntil("version checked", () -> ShadowLog.getLogsForTag("Hqq").stream().anyMatch(l -> l.msg.contains("Versioncode")));
        idle();
        assertTrue("no dialog for the same version", ShadowDialog.getShownDialogs().isEmpty());

        // A version code of 2 is above the installed one, so a launch after this offers the
        // update.
        server.data().getAsJsonObject("version").addProperty("Versioncode", 2);
        server.data().getAsJsonObject("version").addProperty("Versionname", "1.1");
        MainActivity main = launch(MainActivity.class);
        waitUntil("update offered", () -> !ShadowDialog.getShownDialogs().isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownAPKService.class.getName(), start.getComponent().getClassName());

        // The started service is built and run by hand, since its start intent was only recorded.
        Robolectric.buildService(DownAPKService.class, start).create().startCommand(0, 1);
        waitUntil("installer opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getName().endsWith("1.1.apk"));
        // The saved file must match, byte for byte, what the server serves for the update.
        assertArrayEquals(download(server.baseUrl() + "Download/traffic-update.apk"), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void aboutShowsAppNameAndVersion() {
        UserHomeActivity home = openUserMenu(logInAs("13800000001", "123456"), UserHomeActivity.class);
        click(home, R.id.tv_about);
        AboutActivity about = follow(home, AboutActivity.class);
        assertEquals("交通服务", text(about, R.id.tv_about_app_name));
        assertEquals("版本：1.0", text(about, R.id.tv_about_version));
    }

    @Test
    public void mapEntryOpensTheMapScreen() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rl_map).performClick();
        assertEquals("地图", follow(main, GMapActivity.class).getTitle().toString());
    }

    @Test
    public void imagePreviewStartsAtTheGivenIndexAndLoadsIt() {
        MainActivity main = launch(MainActivity.class);
        String base = server.baseUrl() + "Upload/banner";
        // Index 1 of the two URLs is the page the preview must open on.
        ImagePreviewActivity.showImagePrivew(main, 1, new String[]{base + "1.png", base + "2.png"});
        ImagePreviewActivity preview = follow(main, ImagePreviewActivity.class);
        ViewPager pager = (ViewPager) preview.findViewById(R.id.vp_image_preview);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Loading is done when the pager has exactly two child images and each has a drawable.
        waitUntil("image loaded", () -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (((ImageView) pager.getChildAt(i)).getDrawable() == null) return false;
            }
            return pager.getChildCount() == 2;
        });
    }
}
