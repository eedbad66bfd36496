// Stand-in for the JPush Android SDK's JPushInterface (push service, not available here): alias and
// tags are accepted and dropped, as nothing in the app reads them back. No push is delivered: a tapped
// notification would reach the app as the ACTION_NOTIFICATION_OPENED broadcast that JPushReceiver takes.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
    }
}
