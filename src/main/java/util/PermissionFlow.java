/*
 * Coordinates getting one package installed: start either launches the installed app, reinstalls a
 * finished apk, or asks the downloader to fetch it into the downloads folder. The downloader
 * reports to a private relay that copies each event to every registered listener and hands the
 * finished apk to the installer. A package-added receiver is registered on start and removed when
 * the last listener unregisters. It reports the activation to the service and tells listeners the
 * install succeeded.
 */
package util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.meltara.speech.voicereadsdk.bean.DownloadInfo;
import com.meltara.speech.voicereadsdk.bean.resp.SingleAdDetailResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import api.OverPageApi;
import network.RequestBodies;
import report.ActivateReportCallback;

/**
 * Gets the advertised app onto the phone: downloads its apk, hands it to the installer, and reports
 * the install once the system announces the package.
 */
public class PermissionFlow {

    /**
     * Callbacks for the flow's progress; onProgress is optional and does nothing unless
     * overridden.
     */
    public interface PermissionFlowListener {
        void onDownloadSuccess();

        void onDownloadFailed(int errorCode);

        void onInstallResult(String message);

        default void onProgress(int percent) {
        }
    }

    public final Context context;
    public final String adId;
    public final String packageName;
    /**
     * Each relay loop iterates over a copy, so a listener may unregister itself during a callback
     * without a ConcurrentModificationException.
     */
    public final List<PermissionFlowListener> listeners = new ArrayList<>();
    public final ApkDownloader downloader;
    /**
     * Non-null only while listening for installs; it keeps listenForInstall from registering
     * twice.
     */
    private BroadcastReceiver installReceiver;

    private PermissionFlow(Context context, String adId, String packageName) {
        this.context = context;
        this.adId = adId;
        this.packageName = packageName;
        downloader = new ApkDownloader(context);
        downloader.listener = new PermissionFlowListener() {
            @Override
            public void onDownloadSuccess() {
                for (PermissionFlowListener listener : new ArrayList<>(listeners)) {
                    listener.onDownloadSuccess();
                }
                // Installs from the same path start saved to, because every download for this
                // package is written to apkPath.
                InstallUtil.install(context, apkPath(context, packageName));
            }

            @Override
            public void onDownloadFailed(int errorCode) {
                for (PermissionFlowListener listener : new ArrayList<>(listeners)) {
                    listener.onDownloadFailed(errorCode);
                }
            }

            // Install results come from the package receiver, not the downloader, so the relay
            // ignores this callback.
            @Override
            public void onInstallResult(String message) {
            }

            @Override
            public void onProgress(int percent) {
                for (PermissionFlowListener listener : new ArrayList<>(listeners)) {
                    listener.onProgress(percent);
                }
            }
        };
    }

    public static PermissionFlow create(Context context, String adId, String logId, String packageName) {
        return new PermissionFlow(context, adId, packageName);
    }

    public void register(PermissionFlowListener listener) {
        listeners.add(listener);
    }

    public void unregister(PermissionFlowListener listener) {
        listeners.remove(listener);
        // Removing the last listener also stops install listening; a later start registers the
        // receiver again.
        if (listeners.isEmpty() && installReceiver != null) {
            context.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }

    /** Where an app's apk is saved: the downloads folder, named by package. */
    public static String apkPath(Context context, String packageName) {
        // For package com.example.app the path is the app's external Download folder plus
        // com.example.app.apk. The name depends only on the package, so different URLs for one
        // package share one file.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + packageName + ".apk";
    }

    /**
     * An installed app is opened when launchIfInstalled holds; otherwise a downloaded apk goes to the
     * installer, and a missing one is downloaded from the download URL.
     */
    public void start(SingleAdDetailResult adDetail, boolean launchIfInstalled) {
        start(adDetail.downloadUrl, launchIfInstalled);
    }

    public void start(String downloadUrl, boolean launchIfInstalled) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // With launchIfInstalled false, an installed app is not opened and the flow goes on to
        // install it again.
        if (launchIfInstalled && launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return;
        }
        // Registered before any download or install begins, so the package-added broadcast cannot
        // arrive before the receiver exists.
        listenForInstall();
        String path = apkPath(context, packageName);
        // A running download is left alone; registered listeners will hear its outcome.
        if (downloader.isDownloading(path)) {
            return;
        }
        // The DONE state lives only in memory, so after a process restart a saved apk is
        // downloaded again. The file check covers an apk deleted since.
        if (downloader.getState(path) == ApkDownloader.DONE && new File(path).exists()) {
            InstallUtil.install(context, path);
            return;
        }
        DownloadInfo info = new DownloadInfo();
        info.setUrl(downloadUrl);
        info.setSavePath(path);
        downloader.startDownload(info);
    }

    private void listenForInstall() {
        if (installReceiver != null) {
            return;
        }
        installReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Every package install reaches this receiver; only the flow's own package goes
                // on, compared against the package part of the package: URI.
                if (intent.getData() == null || !packageName.equals(intent.getData().getSchemeSpecificPart())) {
                    return;
                }
                // The activation report is sent without waiting, and its callback only logs
                // success.
                OverPageApi.Holder.instance.service.reportActivate(RequestBodies.create(Collections.singletonMap("adId", adId)))
                        .enqueue(new ActivateReportCallback());
                for (PermissionFlowListener listener : new ArrayList<>(listeners)) {
                    listener.onInstallResult("安装成功");
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addDataScheme("package");
        context.registerReceiver(installReceiver, filter);
    }
}
