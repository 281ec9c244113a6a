package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.perference.UserSettingPreferences;
import com.fenrovel.component.provider.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/**
 * Job: settings, from Home's personal page. Each switch is saved where the lock screen reads it
 * and shows its state (the lock, vibration, forced unlock, the unlock sound, whose row shows Off
 * when the sound is off, the control panel of More settings); a number password is set (a
 * confirmation that differs is refused), then a pattern one once the number one is given (a wrong
 * one is refused), then none once the pattern is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class SettingsJobTest {

    /** Settings as a user opens them: Home, the personal page (title bar's left), its settings button. */
    static Activity openSettings(AppHost host) {
        final Activity home = HomeFeedJobTest.openHome(host);
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.home_icon_menber_p));
        assertTrue(host.runUntil(() -> AppHost.shownImage(home.getWindow().getDecorView(),
                R.drawable.button_nav_setting_p) != null, 4000));
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.about_selrorix), 4000));
        return home;
    }

    /** Taps a row of a scrolling screen, swiping the screen up first as long as the row is out of sight. */
    static void tapRow(AppHost host, View row) {
        View scroll = row;
        while (!(scroll instanceof ScrollView)) {
            scroll = (View) scroll.getParent();
        }
        Rect seen = new Rect();
        for (int i = 0; i < 10 && !(row.getGlobalVisibleRect(seen) && seen.height() == row.getHeight()); i++) {
            host.drag(scroll, -scroll.getHeight() / 3f);
            host.run(300);
        }
        host.tap(row);
    }

    private static String text(Activity home, int id) {
        return String.valueOf(((TextView) home.findViewById(id)).getText());
    }

    /** Taps a switch row and checks what its reader then reads. */
    private static void flip(AppHost host, Activity home, int row, BooleanSupplier reader, int status) {
        boolean before = reader.getAsBoolean();
        tapRow(host, home.findViewById(row));
        assertEquals(!before, reader.getAsBoolean());
        if (status != 0) {
            assertEquals(home.getString(before ? R.string.function_disable : R.string.function_enable), text(home, status));
        }
    }

    /** Four digits on the number pad. */
    private static void enter(AppHost host, Activity home, String digits) {
        View pad = home.findViewById(R.id.number_password_view);
        for (char digit : digits.toCharArray()) {
            host.tap(AppHost.shownText(pad, String.valueOf(digit)));
        }
        host.run(300);
    }

    /** A finger drawn through the pattern grid's points (0 to 8, row by row) and lifted. */
    private static void draw(AppHost host, Activity home, int... points) {
        host.drawPattern(home.findViewById(R.id.passwordview), points);
        host.run(300);
    }

    private static void back(AppHost host, Activity home) {
        host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.icon_return_arrow_p));
        host.run(500);
    }

    @Test
    public void choicesReachTheirReadersAndPasswordsAreSetOnlyWhenTheEntriesAgree() {
        final AppHost host = new AppHost();
        final UserInfoPreferences passwords = UserInfoPreferences.getInstance();
        try {
            final Activity home = openSettings(host);

            // The switches, each saved where the lock screen reads it, and back.
            for (int i = 0; i < 2; i++) {
                flip(host, home, R.id.selrorix_lockscreen_function_layout, () -> ProviderRegistry.getLockscreen().isEnable(),
                        R.id.selrorix_lockscreen_function_textview_status);
                flip(host, home, R.id.unlock_vibrate_layout, () -> UserSettingPreferences.getInstance().isVibrateEnabled(),
                        R.id.unlock_vibrate_textview_status);
                flip(host, home, R.id.user_define_unlock_layout, () -> LockscreenPreference.getInstance().isUserDefineUnlock(), 0);
            }

            // The unlock sound: its row says Off while the sound is off.
            tapRow(host, home.findViewById(R.id.unlock_sound_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.unlock_sound_function_layout), 4000));
            for (int i = 0; i < 2; i++) {
                flip(host, home, R.id.unlock_sound_function_layout, () -> LockscreenPreference.getInstance().isPlaySound(),
                        R.id.unlock_sound_function_textview_status);
            }
            back(host, home);

            // More settings: the lock screen's control panel, on and off as the panel reads it.
            tapRow(host, home.findViewById(R.id.more_setting_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.panel_function_setting_layout), 4000));
            for (int i = 0; i < 2; i++) {
                flip(host, home, R.id.panel_function_setting_layout, () -> ProviderRegistry.getPanel().isEnable(),
                        R.id.panel_function_textview_status);
            }
            back(host, home);

            // A number password: a confirmation that differs is refused, a matching one sets it.
            assertEquals(PasswordModel.noPassword, passwords.getPasswordModel());
            tapRow(host, home.findViewById(R.id.password_setting_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.number_password_layout), 4000));
            tapRow(host, home.findViewById(R.id.number_password_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.number_password_view), 4000));
            enter(host, home, "1234");
            enter(host, home, "5678");
            assertEquals(home.getString(R.string.two_times_is_not_same), text(home, R.id.password_number_login_small_text));
            assertEquals(PasswordModel.noPassword, passwords.getPasswordModel());
            enter(host, home, "1234");
            enter(host, home, "1234");
            assertEquals(home.getString(R.string.password_set_success), ShadowToast.getTextOfLatestToast());
            assertEquals(PasswordModel.numberPassword, passwords.getPasswordModel());
            assertEquals("1234", passwords.getNumberPassword());
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.number_password_status), 4000));

            // A pattern instead: the number password is asked for first and a wrong one refused.
            tapRow(host, home.findViewById(R.id.pattern_password_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.number_password_view), 4000));
            enter(host, home, "4321");
            assertEquals(home.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
            enter(host, home, "1234");
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.passwordview), 4000));
            draw(host, home, 0, 1, 2, 5, 8);
            draw(host, home, 0, 1, 2, 5, 8);
            assertEquals(PasswordModel.patternPassword, passwords.getPasswordModel());
            assertEquals("01258", passwords.getPatternPassword());
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.pattern_password_status), 4000));

            // None again: the pattern is asked for, a wrong one refused; both passwords are gone.
            tapRow(host, home.findViewById(R.id.no_password_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.passwordview), 4000));
            draw(host, home, 6, 7, 8);
            assertEquals(home.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
            draw(host, home, 0, 1, 2, 5, 8);
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.no_password_status), 4000));
            assertEquals(home.getString(R.string.to_no_password_success), ShadowToast.getTextOfLatestToast());
            assertEquals(PasswordModel.noPassword, passwords.getPasswordModel());
            assertEquals("", passwords.getNumberPassword() + passwords.getPatternPassword());
        } finally {
            passwords.setPasswordModel(PasswordModel.noPassword);
            passwords.setNumberPassword("");
            passwords.setPatternPassword("");
            host.close();
        }
    }
}
