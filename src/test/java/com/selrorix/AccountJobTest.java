package com.selrorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.data.simple.protocol.FindDesignerProtocol;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The account job from Home's member button, against the replacement server: log in (a wrong
 * password refused, the right one accepted) and out, register by email and by phone (with the
 * code the server sends by SMS), and reset a password with the code picture and an SMS code; and
 * what the user is told when the server is out of service.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class AccountJobTest {

    /** Home, then its member button (the personal page), then the portrait: the login page. */
    static Activity openLogin(AppHost host) {
        final Activity home = HomeFeedJobTest.openHome(host);
        SocialSteps.openPersonalPage(host, home);
        host.tap(home.findViewById(R.id.personal_page_portrait));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.login_button), 4000));
        return home;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Whether the latest toast says the string. */
    static boolean toasted(Activity activity, int string) {
        return activity.getString(string).equals(ShadowToast.getTextOfLatestToast());
    }

    /** Logs out (as the account's settings do) when a test left the user logged in. */
    static void logOutIfIn() {
        if (UserAccountHelper.getInstance().isLogined()) {
            UserAccountHelper.logout();
        }
    }

    /** From the login page, the phone registration page. */
    static void openPhoneRegistration(AppHost host, Activity home) {
        host.tap(home.findViewById(R.id.quick_register));
        assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.get_your_sms_verify_code), 4000));
    }

    @Test
    public void loginRefusesAWrongPasswordAcceptsTheRightOneAndLogOutClearsTheTables() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            type(home, R.id.login_user_name_editview, "chloe@example.com");
            type(home, R.id.login_password_editview, "chloe12");
            host.tap(home.findViewById(R.id.login_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.username_or_password_is_wrong), 8000));
            assertTrue(HomeFeedJobTest.shown(home, R.id.login_button));

            PeopleJobTest.logIn(host, home, "chloe@example.com", "chloe123");
            assertEquals("2003", UserInfoPreferences.getInstance().getUid());
            assertTrue(host.runUntil(() -> PeopleJobTest.showsText(home, "Chloe")
                    && ProviderRegistry.getDatabase().getUserAccountDao().get("2003") != null, 8000));

            // Log out: settings, the account's settings, "log out" and its question.
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_layout), 4000));
            host.tap(home.findViewById(R.id.personal_setting_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_user_logout_button), 4000));
            host.tap(home.findViewById(R.id.personal_setting_user_logout_button));
            PeopleJobTest.answerDialog(host, home.getString(R.string.ok));
            assertTrue(host.runUntil(() -> !UserAccountHelper.getInstance().isLogined(), 4000));
            assertNull(ProviderRegistry.getDatabase().getUserAccountDao().get("2003"));
        } finally {
            logOutIfIn();
            host.close();
        }
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedWithoutLeavingTheScreenBlockedAndTheRightOneChangesIt() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            PeopleJobTest.logIn(host, home, "bruno@example.com", "bruno123");
            // The settings offer the password row once the account (with its user name) is stored.
            assertTrue(host.runUntil(() -> PeopleJobTest.showsText(home, "Bruno")
                    && ProviderRegistry.getDatabase().getUserAccountDao().get("2002") != null
                    && ProviderRegistry.getDatabase().getUserAccountDao().get("2002").getUsername() != null, 8000));
            host.tap(AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.button_nav_setting_p));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_layout), 4000));
            host.tap(home.findViewById(R.id.personal_setting_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.personal_setting_password_layout), 4000));
            host.tap(home.findViewById(R.id.personal_setting_password_layout));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.change_user_password_old_password), 4000));
            type(home, R.id.change_user_password_old_password, "bruno12");
            type(home, R.id.change_user_password_new_password, "bruno456");
            type(home, R.id.change_user_password_new_password_again, "bruno456");
            View save = AppHost.shownImage(home.getWindow().getDecorView(), R.drawable.icon_list_choose);
            host.tap(save);
            assertTrue(host.runUntil(() -> toasted(home, R.string.old_password_is_wrong), 8000));
            // The refusal closed the loading dialog: the screen takes the corrected password.
            assertTrue(AppHost.showingDialogs().isEmpty());
            type(home, R.id.change_user_password_old_password, "bruno123");
            host.tap(save);
            assertTrue(host.runUntil(() -> toasted(home, R.string.reset_password_success), 8000));
        } finally {
            logOutIfIn();
            host.close();
        }
    }

    @Test
    public void emailRegistrationRefusesAMalformedAddressAndTakesAGoodOne() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            openPhoneRegistration(host, home);
            host.tap(home.findViewById(R.id.use_your_email_to_register));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.register_next_button), 4000));
            type(home, R.id.register_user_email_edittext, "eve@example");
            type(home, R.id.register_user_password_edittext, "eve12345");
            type(home, R.id.register_user_password_again_edittext, "eve12345");
            host.tap(home.findViewById(R.id.register_copyright_checkbox));
            host.tap(home.findViewById(R.id.register_next_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.your_email_format_is_wrong), 4000));

            type(home, R.id.register_user_email_edittext, "eve@example.com");
            host.tap(home.findViewById(R.id.register_next_button));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.register_finish_button), 8000));
            assertTrue(UserAccountHelper.getInstance().isLogined());
            assertEquals("eve", UserInfoPreferences.getInstance().getUserNickName());
        } finally {
            logOutIfIn();
            host.close();
        }
    }

    @Test
    public void phoneRegistrationTakesTheCodeTheServerSentByText() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            openPhoneRegistration(host, home);
            final String phone = "13800000011";
            type(home, R.id.input_your_phone_number_edittext, phone);
            host.tap(home.findViewById(R.id.get_your_sms_verify_code));
            // The server can't send an SMS: it keeps the code with the number.
            assertTrue(host.runUntil(() -> MainProcessApplication.server().lastCode(phone) != null, 8000));
            String code = MainProcessApplication.server().lastCode(phone);
            assertTrue(host.runUntil(() -> !home.findViewById(R.id.get_your_sms_verify_code).isClickable(), 4000));
            type(home, R.id.register_by_phone_number_user_password_edittext, "phone123");
            type(home, R.id.register_by_phone_number_user_password_again_edittext, "phone123");
            type(home, R.id.please_input_sms_verify_code, "000000".equals(code) ? "111111" : "000000");
            host.tap(home.findViewById(R.id.register_copyright_checkbox));
            host.tap(home.findViewById(R.id.register_by_phone_number_next_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.sms_verify_code_is_error), 4000));

            type(home, R.id.please_input_sms_verify_code, code);
            host.tap(home.findViewById(R.id.register_by_phone_number_next_button));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.register_finish_button), 8000));
            assertTrue(UserAccountHelper.getInstance().isLogined());
            // The default nickname: the last 8 characters of the account's uid.
            final String uid = UserInfoPreferences.getInstance().getUid();
            assertTrue(host.runUntil(() -> {
                String nickname = UserInfoPreferences.getInstance().getUserNickName();
                return nickname != null && nickname.length() == 8 && uid.endsWith(nickname);
            }, 4000));
        } finally {
            logOutIfIn();
            host.close();
        }
    }

    @Test
    public void aPasswordIsResetWithTheCodePictureAndACodeByText() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            host.tap(home.findViewById(R.id.forget_password));
            final ImageView picture = (ImageView) home.findViewById(R.id.reset_password_step1_code_imageview);
            // The code picture comes from the server, which keeps the code drawn for the caller.
            assertTrue(host.runUntil(() -> picture.getDrawable() instanceof BitmapDrawable, 8000));
            String code = MainProcessApplication.server().lastCode(UserInfoPreferences.getInstance().getUid());
            assertNotNull(code);
            type(home, R.id.reset_password_step1_email_or_phone_number_edittext, "13900000004");
            type(home, R.id.reset_password_step1_verify_code_edittext, code + "x");
            host.tap(home.findViewById(R.id.reset_password_step1_next_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.verify_code_is_wrong), 4000));
            type(home, R.id.reset_password_step1_verify_code_edittext, code.toLowerCase());
            host.tap(home.findViewById(R.id.reset_password_step1_next_button));

            // Step 2: the code the server sent to the phone; 3: the new password; 4: back to login.
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.reset_password_step2_for_phone_next_button), 8000));
            type(home, R.id.reset_password_step2_for_phone_verify_code_edittext, MainProcessApplication.server().lastCode("13900000004"));
            host.tap(home.findViewById(R.id.reset_password_step2_for_phone_next_button));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.reset_password_step3_for_phone_next_button), 4000));
            type(home, R.id.reset_password_step3_for_phone_password_edittext, "dora5678");
            type(home, R.id.reset_password_step3_for_phone_password_again_edittext, "dora5678");
            host.tap(home.findViewById(R.id.reset_password_step3_for_phone_next_button));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.reset_password_step4_for_phone_next_button), 8000));
            host.tap(home.findViewById(R.id.reset_password_step4_for_phone_next_button));
            // Back on the login page once the reset's pages are gone.
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.login_button)
                    && home.findViewById(R.id.reset_password_step4_for_phone_next_button) == null, 4000));

            PeopleJobTest.logIn(host, home, "13900000004", "dora5678");
            assertEquals("2004", UserInfoPreferences.getInstance().getUid());
        } finally {
            logOutIfIn();
            host.close();
        }
    }

    @Test
    public void whenTheServerIsOutOfServiceTheCodeRegistrationAndResetSaySo() {
        final AppHost host = new AppHost();
        try {
            final Activity home = openLogin(host);
            openPhoneRegistration(host, home);
            type(home, R.id.input_your_phone_number_edittext, "13800000012");
            // Logged in on the server before it goes out of service (a login meanwhile would wait
            // for the next request).
            assertNotNull(ProviderRegistry.getServer().sendProtocol(new FindDesignerProtocol(), null, 20000L));
            MainProcessApplication.server().setDown(true);
            // The code button tells and can be used again.
            host.tap(home.findViewById(R.id.get_your_sms_verify_code));
            assertTrue(host.runUntil(() -> toasted(home, R.string.get_sms_verify_code_failed)
                    && home.findViewById(R.id.get_your_sms_verify_code).isClickable(), 8000));

            host.tap(home.findViewById(R.id.use_your_email_to_register));
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.register_next_button), 4000));
            type(home, R.id.register_user_email_edittext, "fred@example.com");
            type(home, R.id.register_user_password_edittext, "fred1234");
            type(home, R.id.register_user_password_again_edittext, "fred1234");
            host.tap(home.findViewById(R.id.register_copyright_checkbox));
            host.tap(home.findViewById(R.id.register_next_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.register_failed), 8000));

            home.onBackPressed();
            home.onBackPressed();
            assertTrue(host.runUntil(() -> HomeFeedJobTest.shown(home, R.id.forget_password), 4000));
            host.tap(home.findViewById(R.id.forget_password));
            final ImageView picture = (ImageView) home.findViewById(R.id.reset_password_step1_code_imageview);
            assertTrue(host.runUntil(() -> picture.getDrawable() instanceof BitmapDrawable, 8000));
            type(home, R.id.reset_password_step1_email_or_phone_number_edittext, "chloe@example.com");
            type(home, R.id.reset_password_step1_verify_code_edittext,
                    MainProcessApplication.server().lastCode(UserInfoPreferences.getInstance().getUid()));
            host.tap(home.findViewById(R.id.reset_password_step1_next_button));
            assertTrue(host.runUntil(() -> toasted(home, R.string.reset_password_send_message_failed), 8000));
        } finally {
            MainProcessApplication.server().setDown(false);
            host.close();
        }
        // Served again.
        assertNotNull(ProviderRegistry.getServer().sendProtocol(new FindDesignerProtocol(), null, 20000L));
    }
}
