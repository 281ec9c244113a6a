package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.fenrovel.common.phone.util.PathHelper;
import com.selrorix.homepage.downloadcenter.DownloadItemHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

/**
 * Job: the download centre (Home's downloads page), with the APKs partner apps ask the task
 * service to download (DOWNLOAD_START): two downloads, one of them waiting on mobile data,
 * paused and resumed from the centre; a file the server lacks, retried and deleted; an APK
 * installed and then opened; a finished one deleted with its file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class DownloadCentreJobTest {

    /** A partner app's request to the task service to download an APK from the server. */
    private static Intent downloadStart(String path, String name, String packageName) {
        return new Intent("com.selrorix.intent.action.DOWNLOAD_START").setPackage("com.selrorix")
                .putExtra("url", path).putExtra("name", name).putExtra("id", name)
                .putExtra("ua_action", "partner").putExtra("package_name", packageName);
    }

    /** The centre's row of the download with this name, or null. */
    private static View row(View root, String name) {
        if (root.getTag() instanceof DownloadItemHolder && root.isShown() && AppHost.shownText(root, name) != null) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The row's shown control (button) of this id, or null. */
    private static View control(Activity centre, String name, int id) {
        View row = row(centre.getWindow().getDecorView(), name);
        View control = row == null ? null : row.findViewById(id);
        return control != null && control.isShown() ? control : null;
    }

    private static boolean shows(Activity centre, String name, int id) {
        return control(centre, name, id) != null;
    }

    /** Answers the one dialog that shows with the button of this text; returns its view. */
    private static View answer(AppHost host, String text) {
        List<Dialog> dialogs = AppHost.showingDialogs();
        assertEquals(1, dialogs.size());
        View dialog = dialogs.get(0).getWindow().getDecorView();
        AppHost.shownText(dialog, text).performClick();
        host.run(200);
        return dialog;
    }

    private static void delete(AppHost host, String name, boolean withFile) {
        Activity centre = host.topActivity();
        host.tap(control(centre, name, R.id.app_item_delete));
        assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 4000));
        CheckBox file = (CheckBox) AppHost.showingDialogs().get(0).findViewById(R.id.setting_download_delete_checkbox);
        if (file.isChecked() != withFile) {
            file.performClick();
        }
        answer(host, centre.getString(R.string.ok));
        assertTrue(host.runUntil(() -> row(host.topActivity().getWindow().getDecorView(), name) == null, 6000));
    }

    /** The system's installer puts the package on the phone and tells the apps. */
    private static void installed(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = 3;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ActivityInfo main = new ActivityInfo();
        main.packageName = packageName;
        main.name = packageName + ".MainActivity";
        info.activities = new ActivityInfo[] {main};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = main;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    @Test
    public void downloadsArePausedResumedRetriedDeletedInstalledAndOpened() {
        DownloadApplyJobTest.network(ConnectivityManager.TYPE_WIFI);
        final AppHost host = new AppHost();
        try {
            HomeFeedJobTest.openHome(host);
            Intent downloads = new Intent("android.intent.action.wrapper")
                    .addCategory("com.selrorix.intent.category.WRAPPER").putExtra("uikey", "DownloadAppCenterFragment");
            host.start(downloads);
            assertTrue(host.runUntil(() -> AppHost.shownText(host.topActivity().getWindow().getDecorView(), "Downloads") != null, 4000));

            // A first APK on Wi-Fi: downloaded, the installer asked for it, the centre offers Install.
            RuntimeEnvironment.getApplication().startService(downloadStart("plugin/plain-card.apk", "Plain card",
                    "com.selrorix.plugin.card.plain"));
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Plain card", R.id.app_item_button_install)
                    && !host.outsideIntents().isEmpty(), 8000));
            assertEquals(Intent.ACTION_VIEW, host.outsideIntents().get(0).getAction());
            assertEquals("application/vnd.android.package-archive", host.outsideIntents().get(0).getType());

            // A second on mobile data waits for the user's word; Pause leaves it paused, with no length yet.
            DownloadApplyJobTest.network(ConnectivityManager.TYPE_MOBILE);
            DownloadApplyJobTest.mobileDataNotYetAllowed();
            RuntimeEnvironment.getApplication().startService(downloadStart("apk/sample-app.apk", "Sample app",
                    "org.example.sampleapp"));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 8000));
            answer(host, host.topActivity().getString(R.string.pause_download));
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Sample app", R.id.app_item_button_resume), 6000));
            assertNotNull(AppHost.shownText(row(host.topActivity().getWindow().getDecorView(), "Sample app"),
                    host.topActivity().getString(R.string.app_download_manager_sub_pause)));

            // Resume in the centre asks again; its Resume downloads it.
            host.run(500);
            host.tap(control(host.topActivity(), "Sample app", R.id.app_item_button_resume));
            assertTrue(host.runUntil(() -> AppHost.showingDialogs().size() == 1, 6000));
            answer(host, host.topActivity().getString(R.string.resume_download));
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Sample app", R.id.app_item_button_install), 8000));

            // A file the server doesn't have fails; the row offers a retry, also when shown anew.
            DownloadApplyJobTest.network(ConnectivityManager.TYPE_WIFI);
            RuntimeEnvironment.getApplication().startService(downloadStart("apk/missing.apk", "Missing app", "org.example.missing"));
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Missing app", R.id.app_item_button_retry), 8000));
            host.topActivity().onBackPressed();
            host.run(500);
            host.start(downloads);
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Missing app", R.id.app_item_button_retry), 6000));
            assertNotNull(AppHost.shownText(row(host.topActivity().getWindow().getDecorView(), "Missing app"),
                    host.topActivity().getString(R.string.app_download_manager_sub_exception)));
            host.tap(control(host.topActivity(), "Missing app", R.id.app_item_button_retry));
            host.run(1000);
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Missing app", R.id.app_item_button_retry), 8000));
            delete(host, "Missing app", false);

            // Install: the installer is asked for the file; once the app is on the phone, Open starts it.
            int asked = host.outsideIntents().size();
            host.tap(control(host.topActivity(), "Sample app", R.id.app_item_button_install));
            assertTrue(host.runUntil(() -> host.outsideIntents().size() == asked + 1, 4000));
            Intent install = host.outsideIntents().get(asked);
            assertEquals(new File(PathHelper.getResourcePath("download/sample-app.apk")).getPath(), install.getData().getPath());
            installed("org.example.sampleapp");
            host.topActivity().onBackPressed();
            host.run(500);
            host.start(downloads);
            assertTrue(host.runUntil(() -> shows(host.topActivity(), "Sample app", R.id.app_item_button_open), 6000));
            host.tap(control(host.topActivity(), "Sample app", R.id.app_item_button_open));
            assertTrue(host.runUntil(() -> host.outsideIntents().size() == asked + 2, 4000));
            assertEquals("org.example.sampleapp", host.outsideIntents().get(asked + 1).getComponent().getPackageName());

            // The first one deleted with its file.
            File plainCard = new File(PathHelper.getResourcePath("download/plain-card.apk"));
            assertTrue(plainCard.isFile());
            delete(host, "Plain card", true);
            assertTrue(host.runUntil(() -> !plainCard.exists(), 4000));
            assertNotNull(row(host.topActivity().getWindow().getDecorView(), "Sample app"));
        } finally {
            host.close();
        }
    }
}
