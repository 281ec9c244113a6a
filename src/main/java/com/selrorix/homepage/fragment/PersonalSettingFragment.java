/*
 * Shows the signed-in user's account name, nickname, signature and sex, loaded from the database
 * record for the uid held in UserInfoPreferences, and opens an edit screen for whichever row is
 * tapped. The record is read in onCreateView and again in each onResume, so edits made on those
 * screens appear on return. Logout is gated by a confirmation alert from the alert provider: only
 * its confirm button calls UserAccountHelper.logout, and both buttons are logged. The
 * social-binding row is always hidden.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class PersonalSettingFragment extends SelrorixFragment implements View.OnClickListener {
    private static Logger logger = LoggerFactory
            .getLogger(PersonalSettingFragment.class);

    private Titlebar titlebar;
    private RelativeLayout accountLayout;
    private RelativeLayout nicknameLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout sexLayout;
    private RelativeLayout passwordLayout;
    private RelativeLayout snsBindLayout;
    private Button logoutButton;
    private TextView accountStatus;
    private TextView nicknameStatus;
    private TextView signatureStatus;
    private TextView sexStatus;
    /**
     * Wired to the title bar's back arrow; row clicks are handled by this fragment's onClick.
     */
    private View.OnClickListener backClickListener = new PersonalSettingClickListener(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        View view = inflater.inflate(R.layout.layout_personal_setting_fragment, container, false);
        titlebar = (Titlebar) view.findViewById(R.id.personal_setting_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, null, backClickListener);
        titlebar.setTitle(getResources().getString(R.string.personal_setting));
        accountLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_account_layout);
        nicknameLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_nickname_layout);
        signatureLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_signature_layout);
        sexLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_sex_layout);
        passwordLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_password_layout);
        snsBindLayout = (RelativeLayout) view.findViewById(R.id.personal_setting_bind_your_sns_layout);
        logoutButton = (Button) view.findViewById(R.id.personal_setting_user_logout_button);
        accountStatus = (TextView) view.findViewById(R.id.personal_setting_account_status);
        nicknameStatus = (TextView) view.findViewById(R.id.personal_setting_nickname_status);
        signatureStatus = (TextView) view.findViewById(R.id.personal_setting_signature_status);
        sexStatus = (TextView) view.findViewById(R.id.personal_setting_sex_status);
        // accountLayout gets no listener, so the account row is display only.
        nicknameLayout.setOnClickListener(this);
        signatureLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        snsBindLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // Hidden whatever the account data says.
        snsBindLayout.setVisibility(View.GONE);
        refreshAccountInfo();
        return view;
    }

    @Override
    public boolean onRequestBack() {
        // Logs the back press and then returns whatever the superclass decides.
        UaTracker.log(UaEvent.accountset_click_back,null);
        return super.onRequestBack();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAccountInfo();
    }

    /**
     * Fills the status texts from the stored UserAccountData. A missing record is only logged, and
     * the views keep their current content.
     */
    private void refreshAccountInfo() {
        String userId = UserInfoPreferences.getInstance().getUid();
        logger.debug("userId = {}", userId);
        UserAccountData accountData = ProviderRegistry.getDatabase()
                .getUserAccountDao().get(userId);

        if (accountData == null) {
            logger.error("accountData == null ! how are you here?!");
        } else {
            // The account and password rows show only for a non-third-party login with a username.
            // Nothing here makes them visible again, so once hidden they stay hidden for this
            // view's lifetime.
            if (!UserInfoPreferences.getInstance().isThirdpartLogined() && accountData.getUsername() != null) {
                accountStatus.setText(accountData.getUsername());
            } else {
                accountLayout.setVisibility(View.GONE);
                passwordLayout.setVisibility(View.GONE);
            }

            // A null field leaves the old text in place, so after a resume a value that became
            // null still shows its earlier text.
            if (accountData.getNickname() != null) {
                nicknameStatus.setText(accountData.getNickname());
            }

            if (accountData.getIntroduce() != null) {
                signatureStatus.setText(accountData.getIntroduce());
            }

            if (accountData.getGender() != null) {
                // Gender "1" shows the male string; any other non-null value, such as "0" or "2",
                // shows female.
                sexStatus.setText("1".equals(accountData.getGender()) ?
                        getResources().getString(R.string.male) :
                        getResources().getString(R.string.female));
            }
        }
    }

    /**
     * Same navigation setup as in PasswordSettingFragment, except that no extras are set.
     */
    private static void openFragment(String name, String url) {
        TaskParams taskParams = new TaskParams();
        taskParams.setName(name).setUrl(url);
        taskParams.setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(taskParams);
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == nicknameLayout) {
            openFragment("ChangeUserNickNameFragment",
                    ChangeUserNickNameFragment.class.getName());
        } else if (v == signatureLayout) {
            openFragment("ChangeUserSignatureFragment",
                    ChangeUserSignatureFragment.class.getName());
        } else if (v == sexLayout) {
            openFragment("ChangeUserSexFragment",
                    ChangeUserSexFragment.class.getName());
        } else if (v == passwordLayout) {
            openFragment("ChangeUserPasswordFragment",
                    ChangeUserPasswordFragment.class.getName());
        } else if (v == logoutButton) {
            UaTracker.log(UaEvent.accountset_click_logout,null);
            // The dialog has one content line, can be cancelled, uses button type 5, and labels
            // button 4 as cancel and button 1 as ok; the action codes in onButtonClick below match
            // these two numbers.
            StringPrefs factory = ProviderRegistry.getAlert()
                    .newAlertBundle();
            factory.setContentLines(new String[]{ProviderRegistry.getContext()
                    .getResources()
                    .getString(R.string.really_logout)});
            factory.setCancelable(true);
            factory.setButtonType(5);
            factory.setButtonText(4, ProviderRegistry.getContext().getResources()
                    .getString(R.string.cancel));
            factory.setButtonText(1, ProviderRegistry
                    .getContext()
                    .getResources()
                    .getString(
                            R.string.ok));
            factory.setTag("confirm_delete_wallpaper");
            // Shown with id 0; the listener only records or acts on button presses.
            ProviderRegistry.getAlert().show(0, factory,
                    false,
                    new Startable() {

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onButtonClick(int action) {
                            // Action 4 only logs the cancel. Action 1 logs and then logs the user
                            // out. Any other action is ignored.
                            switch (action) {
                                case 4:
                                    UaTracker.log(UaEvent.accountbox_cancel, null);
                                    break;
                                case 1:
                                    UaTracker.log(UaEvent.accountbox_ensure, null);
                                    UserAccountHelper.getInstance().logout();
                                    break;
                            }
                        }

                    });

        }
    }
}
