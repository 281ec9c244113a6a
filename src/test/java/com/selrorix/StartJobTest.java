package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenrovel.component.perference.PetSysStatusPreference;
import com.selrorix.cashslide.util.WrapperActivity;
import com.selrorix.homepage.WallpaperStagePreviewActivity;
import com.selrorix.homepage.WelcomeActivity;
import com.selrorix.homepage.view.WelcomBgImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * Job 1, the start: the manifest's launcher shows the splash; on a first run the stage preview
 * follows, and setting the wallpaper there opens Home (the wrapper host with uikey HOME_TAG).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class StartJobTest {

    @Test
    public void launcherShowsTheSplashThenTheStagePreviewThenHome() {
        // A first run: the app has not yet noted that it ran.
        PetSysStatusPreference.getInstance().remove("key_is_firstrun");
        final AppHost host = new AppHost();
        try {
            Activity welcome = host.start(AppHost.launcherIntent());
            assertTrue(welcome instanceof WelcomeActivity);
            WelcomBgImageView splash = (WelcomBgImageView) welcome.findViewById(R.id.iv_welcome_bg);
            assertTrue(splash.isShown());
            assertNotNull(splash.getDrawable());

            // The splash stays 2 s, then gives way to the first run's stage preview.
            assertTrue(host.runUntil(() -> host.topActivity() instanceof WallpaperStagePreviewActivity, 6000));
            assertTrue(welcome.isFinishing());
            Activity preview = host.topActivity();
            assertNotNull(AppHost.shownText(preview.getWindow().getDecorView(),
                    preview.getString(R.string.set_wallpaper)));
            List<Dialog> dialogs = AppHost.showingDialogs();
            assertEquals(1, dialogs.size());
            View dialog = dialogs.get(0).getWindow().getDecorView();
            assertNotNull(AppHost.shownText(dialog, preview.getString(R.string.preview_alert1_title)));
            assertNotNull(AppHost.shownText(dialog, preview.getString(R.string.preview_alert1_message)));

            // "Set wallpaper" in its dialog: the live wallpaper chooser is asked for once and Home opens.
            AppHost.shownText(dialog, preview.getString(R.string.set_wallpaper)).performClick();
            assertTrue(host.runUntil(() -> host.topActivity() instanceof WrapperActivity && preview.isDestroyed(), 6000));
            List<Intent> outside = host.outsideIntents();
            assertEquals(1, outside.size());
            assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", outside.get(0).getAction());
            Activity home = host.topActivity();
            assertEquals("HOME_TAG", home.getIntent().getStringExtra("uikey"));

            // The first time Home shows, its guide comes first; "Start now" leaves it for the feed.
            View guideFinish = AppHost.shownText(home.getWindow().getDecorView(), home.getString(R.string.skip_first_guide));
            if (guideFinish != null) {
                assertNotNull(AppHost.shownText(home.getWindow().getDecorView(), home.getString(R.string.first_guide_title1)));
                guideFinish.performClick();
            }
            assertTrue(host.runUntil(() -> home.findViewById(R.id.home_title_bar) != null
                    && home.findViewById(R.id.home_title_bar).isShown(), 4000));
        } finally {
            host.close();
        }
    }
}
