/*
 * A started service that downloads an APK with OkHttp on a new thread, writes it to a file named
 * by version under AppConfig.DEFAULT_SAVE_IMAGE_PATH, then opens the system installer on it.
 * startService packs the version name and URL into the intent and onStartCommand reads them back.
 * The worker thread calls stopSelf with its startId whether or not the download succeeded.
 */
package com.lorlaren.traffic.utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;

import com.lorlaren.traffic.AppConfig;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * Downloads a new version's APK in the background and then opens the installer for it.
 */
public class DownAPKService extends Service {
    private static final String EXTRA_VERSION_NAME = "versionName";
    private static final String EXTRA_URL = "url";

    public static void startService(Context context, String versionName, String url) {
        context.startService(new Intent(context, DownAPKService.class)
                .putExtra(EXTRA_VERSION_NAME, versionName).putExtra(EXTRA_URL, url));
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it can only be started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra(EXTRA_URL);
        // For example, version name "2.1" gives traffic_2.1.apk, and a later download of the same
        // version overwrites that file.
        File file = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH, "traffic_" + intent.getStringExtra(EXTRA_VERSION_NAME) + ".apk");
        // The network call blocks, so it runs off the main thread and onStartCommand returns at
        // once.
        new Thread(() -> {
            try {
                Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                // A non-2xx response jumps to the catch block, so no file is written and no
                // installer opens.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                file.getParentFile().mkdirs();
                BufferedSink sink = Okio.buffer(Okio.sink(file));
                sink.writeAll(response.body().source());
                sink.close();
                response.body().close();
                // FLAG_ACTIVITY_NEW_TASK is required when a Service, not an Activity, starts an
                // activity.
                startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // stopSelf(startId) stops the service only if this was the latest start request, so a
            // newer download keeps it running.
            stopSelf(startId);
        }).start();
        // If the process is killed, the system does not restart the service to retry.
        return START_NOT_STICKY;
    }
}
