/*
 * Robolectric tests drive the account flows screen by screen: registering with an SMS code,
 * logging in, logging out, resetting and changing the password, and editing the nickname and
 * avatar. Each test moves between screens with click then follow, and types into fields by view
 * id. It checks toasts, the static AppManager.LOCAL_LOGINED_USER, the local-user SharedPreferences
 * read through stored(), and the targets recorded by the test server. The static user and the
 * preferences are the state the app shares between screens, so several tests clear or edit them by
 * hand to imitate a restart.
 */
package com.lorlaren.traffic.account;

import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.lorlaren.mvp_base.model.SharePreferenceManager;
import com.lorlaren.traffic.AppManager;
import com.lorlaren.traffic.AppTestBase;
import com.lorlaren.traffic.R;
import com.lorlaren.traffic.ui.activity.FindPassActivity;
import com.lorlaren.traffic.ui.activity.FixPassActivity;
import com.lorlaren.traffic.ui.activity.ImagePreviewActivity;
import com.lorlaren.traffic.ui.activity.LoginActivity;
import com.lorlaren.traffic.ui.activity.MainActivity;
import com.lorlaren.traffic.ui.activity.MyAssetsActivity;
import com.lorlaren.traffic.ui.activity.RegistActivity;
import com.lorlaren.traffic.ui.activity.ResetPassActivity;
import com.lorlaren.traffic.ui.activity.UserHomeActivity;
import com.lorlaren.traffic.ui.activity.UserInformationActivity;
import com.lorlaren.traffic.ui.activity.UserNickNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AccountTest extends AppTestBase {

    /**
     * Fetches the local-user preferences again on each call, so assertions see whatever the app
     * has committed by then.
     */
    private static SharedPreferences stored() {
        return SharePreferenceManager.getLocalUser(RuntimeEnvironment.getApplication());
    }

    /**
     * Polls through waitUntil instead of checking once, for toasts that have not appeared by the
     * time the click returns; checks that toast at once use assertEquals directly.
     */
    private static void toastIs(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Starts a fresh MainActivity and expects its user menu to lead to LoginActivity, which holds
     * only while no user is logged in or the stored login has lapsed.
     */
    private static LoginActivity loginScreen() {
        return openUserMenu(launch(MainActivity.class), LoginActivity.class);
    }

    /** Asks for the SMS code and returns it as the app received it (the stand-in for reading the SMS). */
    private static String smsCode(Activity screen) {
        // The wait below relies on verifyCodeNet staying null until the code arrives; the code is
        // then read from that private field by reflection.
        click(screen, R.id.tv_get_verify_code);
        waitUntil("code received", () -> ReflectionHelpers.getField(screen, "verifyCodeNet") != null);
        return ReflectionHelpers.getField(screen, "verifyCodeNet");
    }

    @Test
    public void registerWithTheSmsCodeLogsInAndOpensMyAssets() {
        LoginActivity login = loginScreen();
        click(login, R.id.tv_regist);
        RegistActivity regist = follow(login, RegistActivity.class);
        type(regist, R.id.et_userphone, "13900000009");
        String code = smsCode(regist);
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_password_again, "abc123");
        // Appending a digit always yields a different code; for example "1234" becomes "12340",
        // which can never match.
        type(regist, R.id.et_message_code, code + "0");
        click(regist, R.id.btn_submit);
        assertEquals("验证码错误，请检查~！", ShadowToast.getTextOfLatestToast());

        type(regist, R.id.et_message_code, code);
        click(regist, R.id.btn_submit);
        waitUntil("registered", regist::isFinishing);
        assertTrue("LOGIN closes the login screen", login.isFinishing());
        follow(regist, MyAssetsActivity.class);
        assertEquals("13900000009", AppManager.LOCAL_LOGINED_USER.getUserName());
        // The stored KEY_UID must equal the id of the in-memory user, so a later start can restore
        // the same account.
        assertEquals(AppManager.LOCAL_LOGINED_USER.getUserID(), stored().getString("KEY_UID", null));
        assertFalse("no password is kept", stored().contains("KEY_PASSWORD"));
        // Scans every request target the server recorded, so a password sent in a query string
        // would fail the test.
        assertFalse("no password in a URL", server.targets.toString().contains("Password"));
    }

    @Test
    public void registeringATakenMobileIsRefused() {
        // 13800000001 is a fixture user that other tests log in with, so the server must refuse to
        // register it again. The refusal arrives with the reply, so it is awaited, and no user is
        // set.
        RegistActivity regist = launch(RegistActivity.class);
        type(regist, R.id.et_userphone, "13800000001");
        type(regist, R.id.et_message_code, smsCode(regist));
        type(regist, R.id.et_password, "abc123");
        type(regist, R.id.et_password_again, "abc123");
        click(regist, R.id.btn_submit);
        toastIs("该手机号已注册");
        assertFalse(regist.isFinishing());
        assertNull(AppManager.LOCAL_LOGINED_USER);
    }

    @Test
    public void loginChecksFieldsAndPasswordAndLastsThirtyDays() {
        LoginActivity login = loginScreen();
        click(login, R.id.btn_login);
        assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "13800000001");
        click(login, R.id.btn_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "000000");
        click(login, R.id.btn_login);
        toastIs("用户名或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.et_password, "123456");
        click(login, R.id.btn_login);
        waitUntil("logged in", login::isFinishing);
        assertFalse("no password is kept", stored().contains("KEY_PASSWORD"));
        assertFalse("no password in a URL", server.targets.toString().contains("Password"));

        // Clearing the static user and stopping the server imitates a cold start with no network.
        // The user home must then show the fixture nickname from the stored preferences alone.
        AppManager.LOCAL_LOGINED_USER = null; // the app restarts, offline
        server.stop();
        UserHomeActivity home = openUserMenu(launch(MainActivity.class), UserHomeActivity.class);
        assertEquals("老王", text(home, R.id.tv_person_nick_name));
        click(home, R.id.rl_user_icon);
        assertEquals("老王", text(follow(home, UserInformationActivity.class), R.id.tv_nickname));

        // The 31L makes the product long: 31 × 24 × 60 × 60 × 1000 = 2,678,400,000 ms, which is
        // above the int maximum of 2,147,483,647.
        long days31 = 31L * 24 * 60 * 60 * 1000;
        // commit writes synchronously, so the backdated time is in place before the next launch
        // reads it.
        stored().edit().putLong("KEY_LAST_LOGIN_TIME", System.currentTimeMillis() - days31).commit();
        AppManager.LOCAL_LOGINED_USER = null;
        // With the last login 31 days back, one day past the thirty-day limit, the user menu must
        // lead to the login screen again.
        loginScreen();
    }

    @Test
    public void logoutClearsTheUserAndRestartsTheHomeScreen() {
        MainActivity main = logInAs("13800000001", "123456");
        UserHomeActivity home = openUserMenu(main, UserHomeActivity.class);
        click(home, R.id.rl_user_icon);
        UserInformationActivity info = follow(home, UserInformationActivity.class);
        click(info, R.id.btn_logout);

        assertNull(AppManager.LOCAL_LOGINED_USER);
        // Every key must be gone, not only the user id.
        assertTrue(stored().getAll().isEmpty());
        // Logout finishes the whole stack: the information screen, the user home and the main
        // screen.
        assertTrue(info.isFinishing() && home.isFinishing() && main.isFinishing());
        // A new MainActivity is started from the old one, and its user menu must now lead to the
        // login screen.
        openUserMenu(follow(main, MainActivity.class), LoginActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetThroughTheSmsCode() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_username, "13800000002");
        click(login, R.id.tv_forget_pass);
        FindPassActivity find = follow(login, FindPassActivity.class);
        String code = smsCode(find);
        type(find, R.id.et_message_code, code + "0");
        click(find, R.id.btn_submit);
        assertEquals("验证码错误，请检查~！", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_message_code, code);
        click(find, R.id.btn_submit);
        ResetPassActivity reset = follow(find, ResetPassActivity.class);
        type(reset, R.id.et_password, "newpass");
        type(reset, R.id.et_password_again, "newpass");
        click(reset, R.id.btn_submit);
        waitUntil("reset", reset::isFinishing);

        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        toastIs("用户名或密码错误");
        type(login, R.id.et_password, "newpass");
        click(login, R.id.btn_login);
        waitUntil("logged in with the new password", login::isFinishing);
    }

    @Test
    public void changingThePasswordNeedsTheOriginalOne() {
        UserHomeActivity home = openUserMenu(logInAs("13800000001", "123456"), UserHomeActivity.class);
        click(home, R.id.tv_fix_pass);
        FixPassActivity fix = follow(home, FixPassActivity.class);
        type(fix, R.id.et_old_password, "111111");
        type(fix, R.id.et_password, "abcdef");
        type(fix, R.id.et_password_again, "abcdef");
        click(fix, R.id.btn_submit);
        toastIs("原密码错误");
        assertFalse(fix.isFinishing());
        type(fix, R.id.et_old_password, "123456");
        click(fix, R.id.btn_submit);
        waitUntil("changed", fix::isFinishing);

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "abcdef");
        click(login, R.id.btn_login);
        waitUntil("logged in with the new password", login::isFinishing);
    }

    @Test
    public void profileChangesNicknameAndAvatarAndUserHomeFollows() throws Exception {
        UserHomeActivity home = openUserMenu(logInAs("13800000001", "123456"), UserHomeActivity.class);
        assertEquals("13800000001", text(home, R.id.tv_person_phone));
        assertEquals("等级：黄金会员", text(home, R.id.tv_person_level));
        click(home, R.id.rl_user_icon);
        UserInformationActivity info = follow(home, UserInformationActivity.class);

        click(info, R.id.ll_nickname);
        UserNickNameActivity nick = follow(info, UserNickNameActivity.class);
        type(nick, R.id.et_nickname, "王师傅王师傅王师傅王师傅王师傅王师傅王师傅");
        click(nick, R.id.btn_save);
        assertEquals("昵称过长", ShadowToast.getTextOfLatestToast());
        assertFalse(nick.isFinishing());
        type(nick, R.id.et_nickname, "王师傅");
        click(nick, R.id.btn_save);
        waitUntil("nickname saved", () -> "王师傅".equals(stored().getString("KEY_NICK_NAME", null)));
        assertEquals("王师傅", text(home, R.id.tv_person_nick_name));

        // Item 0 takes the picture from the album.
        File cropped = changeAvatar(info, 0);
        waitUntil("avatar uploaded", () -> !"".equals(stored().getString("KEY_ICON", "")));
        // Byte-for-byte equality means the file uploaded and then served back is exactly the
        // cropped output.
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), download(stored().getString("KEY_ICON", null)));
        waitUntil("UserHome shows it", () -> ((ImageView) home.findViewById(R.id.iv_portrait)).getDrawable() instanceof BitmapDrawable);

        // On the second tap of the portrait, dialog item 1 opens a preview of the current avatar,
        // and the test expects exactly one page.
        click(info, R.id.ll_portrait);
        pickDialogItem(1);
        ImagePreviewActivity preview = follow(info, ImagePreviewActivity.class);
        assertEquals(1, ((ViewPager) preview.findViewById(R.id.vp_image_preview)).getAdapter().getCount());
    }

    @Test
    public void avatarFromTheCameraIsCroppedAndUploaded() throws Exception {
        // The media provider must be registered under MediaStore's authority before any screen
        // starts, because the camera path needs it to answer a scan request.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        UserHomeActivity home = openUserMenu(logInAs("13800000002", "654321"), UserHomeActivity.class);
        click(home, R.id.rl_user_icon);
        File cropped = changeAvatar(follow(home, UserInformationActivity.class), 1);
        waitUntil("avatar uploaded", () -> !"".equals(stored().getString("KEY_ICON", "")));
        assertArrayEquals(Files.readAllBytes(cropped.toPath()), download(stored().getString("KEY_ICON", null)));
    }

    /**
     * Stand-in for the device's media provider, which the platform asks to scan a camera's file:// output for an
     * app targeting SDK 22: the file keeps its Uri.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Answers a scan request with a bundle whose EXTRA_STREAM is a file Uri of the same path,
         * so the scanned photo keeps the Uri the camera wrote to. The other provider methods
         * return null, 0 or true, because only call is used.
         */
        @Override public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Changes the avatar from the album (0) or the camera (1), answering as those apps and the crop screen do.
     * Returns the cropped picture.
     */
    private static File changeAvatar(UserInformationActivity info, int source) throws IOException {
        // External storage is set to mounted before the portrait is tapped, so the screen sees it
        // as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(info, R.id.ll_portrait);
        // The first dialog's item 0 is followed by the source dialog, where 0 means the album and
        // 1 the camera.
        pickDialogItem(0);
        pickDialogItem(source);
        ShadowActivity shadow = shadowOf(info);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        File photo = new File(info.getCacheDir(), "photo.jpg");
        writeJpeg(photo, 0x000000);
        // The camera writes to the Uri the app put in EXTRA_OUTPUT and returns no data, so the
        // photo is copied there and null is returned. The album instead returns the picked file's
        // Uri as the intent data.
        Uri taken = source == 1 ? (Uri) picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(photo);
        if (source == 1) Files.copy(photo.toPath(), new File(taken.getPath()).toPath(), REPLACE_EXISTING);
        shadow.receiveResult(picker, Activity.RESULT_OK, source == 1 ? null : new Intent().setData(taken));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request must take exactly the Uri that was picked or taken.
        assertEquals(taken, crop.getData());
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // Files.copy without REPLACE_EXISTING throws if the crop output already exists, so each
        // call expects a fresh output path.
        Files.copy(photo.toPath(), cropped.toPath());
        // An OK result with an empty intent ends the crop, and the upload is then awaited through
        // KEY_ICON.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
        return cropped;
    }
}
