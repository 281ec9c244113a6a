/*
 * Lets the user choose between no password, a number password and a pattern password, with a
 * status icon marking whichever model UserInfoPreferences currently holds. Each row click is
 * logged to UaTracker and passed to navigateToLogin with a tag naming the target screen. If no
 * password is stored, a chosen number or pattern screen opens straight away. If a different
 * password is already set, that password's login screen opens first, carrying a
 * PasswordLandCallback in its extras, and the change is applied only when the callback's
 * onLandscape runs. The icons are refreshed in onResume and after switching to no password.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.impl.PasswordLandCallback;
import com.selrorix.homepage.view.Titlebar;

public class PasswordSettingFragment extends SelrorixFragment implements View.OnClickListener {
    private static Logger logger = LoggerFactory
            .getLogger(PasswordSettingFragment.class);

    private Titlebar titlebar;
    private LinearLayout patternPasswordLayout;
    private LinearLayout numberPasswordLayout;
    private LinearLayout noPasswordLayout;
    private ImageView patternPasswordStatus;
    private ImageView numberPasswordStatus;
    private ImageView noPasswordStatus;
    /**
     * Passed to the title bar's left arrow, so back handling stays separate from this fragment's
     * own onClick for the three rows.
     */
    private View.OnClickListener clickListener = new PasswordSettingBackClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        View view = inflater.inflate(R.layout.layout_password_setting_fragment, container, false);
        titlebar = (Titlebar) view.findViewById(R.id.password_setting_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, clickListener);
        titlebar.setTitle(getResources().getString(R.string.password_setting));
        noPasswordLayout = (LinearLayout) view
                .findViewById(R.id.no_password_layout);
        numberPasswordLayout = (LinearLayout) view
                .findViewById(R.id.number_password_layout);
        patternPasswordLayout = (LinearLayout) view
                .findViewById(R.id.pattern_password_layout);
        noPasswordStatus = (ImageView) view.findViewById(R.id.no_password_status);
        numberPasswordStatus = (ImageView) view.findViewById(R.id.number_password_status);
        patternPasswordStatus = (ImageView) view.findViewById(R.id.pattern_password_status);

        // All three rows share this fragment as listener, and onClick tells them apart by
        // comparing view identity against these fields.
        noPasswordLayout.setOnClickListener(this);
        numberPasswordLayout.setOnClickListener(this);
        patternPasswordLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model is read again on every resume, so a password changed on a login screen shows
        // its icon once the user comes back here.
        updatePasswordStatus();
    }

    /**
     * Shows exactly one icon for each of the three known models; any other value leaves the icons
     * as they were.
     */
    final void updatePasswordStatus() {
        PasswordModel passwordModel = UserInfoPreferences.getInstance()
                .getPasswordModel();
        if (passwordModel == PasswordModel.noPassword) {
            noPasswordStatus.setVisibility(View.VISIBLE);
            numberPasswordStatus.setVisibility(View.GONE);
            patternPasswordStatus.setVisibility(View.GONE);
        } else if (passwordModel == PasswordModel.numberPassword) {
            noPasswordStatus.setVisibility(View.GONE);
            numberPasswordStatus.setVisibility(View.VISIBLE);
            patternPasswordStatus.setVisibility(View.GONE);
        } else if (passwordModel == PasswordModel.patternPassword) {
            noPasswordStatus.setVisibility(View.GONE);
            numberPasswordStatus.setVisibility(View.GONE);
            patternPasswordStatus.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tags come only from onClick. Example: stored numberPassword with tag "no_password" matches
     * neither of the first three branches, so it falls to the final else, which opens the number
     * login screen with a callback; when that callback runs, the model becomes noPassword.
     */
    private void navigateToLogin(String tag) {
        PasswordModel passwordModel = UserInfoPreferences.getInstance()
                .getPasswordModel();
        // equals is called on the stored model, so getPasswordModel must not return null here or
        // this throws NullPointerException. Picking the model already in use opens its login
        // screen with null extras, so no callback and no model change.
        if (passwordModel.equals(PasswordModel.numberPassword)
                && tag.equals("PasswordNumberLoginFragment")) {
            openFragment("PasswordNumberLoginFragment",
                    PasswordNumberLoginFragment.class.getName(), null);
        } else if (passwordModel.equals(PasswordModel.patternPassword)
                && tag.equals("PasswordParttonLoginFragment")) {
            openFragment("PasswordParttonLoginFragment",
                    PasswordPatternLoginFragment.class.getName(), null);
        } else if (passwordModel.equals(PasswordModel.noPassword)) {
            // Choosing no password while none is set only shows a toast and changes nothing.
            if ("no_password".equals(tag)) {
                Toast.makeText(
                        ProviderRegistry.getContext(),
                        ProviderRegistry.getContext().getString(
                                R.string.no_password_toast), Toast.LENGTH_SHORT)
                        .show();
            } else if (tag.equals("PasswordNumberLoginFragment")) {
                openFragment("PasswordNumberLoginFragment",
                        PasswordNumberLoginFragment.class.getName(), null);
            } else if (tag.equals("PasswordParttonLoginFragment")) {
                openFragment("PasswordParttonLoginFragment",
                        PasswordPatternLoginFragment.class.getName(), null);
            } else {
                // Only reached in the noPassword branch, when the tag is none of the three that
                // onClick passes.
                throw new IllegalAccessError("tag is " + tag);
            }
        } else {
            // Reached when a password is set and the chosen model differs from it, including the
            // no-password choice.
            Bundle extras = new Bundle();
            PasswordLandCallback passwordLandCallback = new PasswordLandCallback() {
                @Override
                public void onLandscape() {
                    if ("no_password".equals(tag)) {
                        UserInfoPreferences.getInstance().setPasswordModel(
                                PasswordModel.noPassword);
                        // The stored model is switched and the icons refreshed before both stored
                        // passwords are blanked.
                        updatePasswordStatus();
                        UserInfoPreferences.getInstance().setPatternPassword("");
                        UserInfoPreferences.getInstance().setNumberPassword("");
                        Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.to_no_password_success),
                                Toast.LENGTH_SHORT).show();
                    } else if (tag.equals("PasswordNumberLoginFragment")) {
                        openFragment("PasswordNumberLoginFragment",
                                PasswordNumberLoginFragment.class.getName(),
                                null);
                    } else if (tag.equals("PasswordParttonLoginFragment")) {
                        openFragment("PasswordParttonLoginFragment",
                                PasswordPatternLoginFragment.class.getName(),
                                null);
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                // The callback has no fields of its own, so nothing is written to the parcel.
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            };
            // The callback travels to the login screen under the "getLand" key.
            extras.putParcelable("getLand", passwordLandCallback);
            // noPassword is handled in an earlier branch, so only the two set models open a screen
            // here; any other value opens nothing.
            switch (passwordModel) {
                case numberPassword:
                    openFragment(
                            "PasswordNumberLoginFragment",
                            PasswordNumberLoginFragment.class.getName(), extras);
                    break;
                case patternPassword:
                    openFragment(
                            "PasswordParttonLoginFragment",
                            PasswordPatternLoginFragment.class.getName(), extras);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Used for every navigation in this fragment. The tag goes in as name and the class name as
     * url, four animation resources are handed to the type, priority, retry count and timeout
     * setters, flags are fixed at 272, extras may be null, and the fragment manager's showFragment
     * displays the screen.
     */
    static void openFragment(String name, String url, Bundle extras) {
        TaskParams taskParams = new TaskParams();
        taskParams.setName(name).setUrl(url);
        taskParams.setType(R.anim.setting_fragment_left_in)
                .setPriority(R.anim.setting_fragment_left_out)
                .setRetryCount(R.anim.setting_fragment_right_in)
                .setTimeout(R.anim.setting_fragment_right_out)
                .setFlags(272);
        taskParams.setExtras(extras);
        ProviderRegistry.getFragmentManager().showFragment(taskParams);
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Guards against a null view before the identity checks below.
        if (v == null) {
            return;
        }
        if (v == noPasswordLayout) {
            UaTracker.log(UaEvent.setting_pwd_no,null);
            navigateToLogin("no_password");
        } else if (v == numberPasswordLayout) {
            UaTracker.log(UaEvent.setting_pwd_number,null);
            navigateToLogin("PasswordNumberLoginFragment");
        } else if (v == patternPasswordLayout) {
            UaTracker.log(UaEvent.setting_pwd_pic,null);
            navigateToLogin("PasswordParttonLoginFragment");
        }
    }
}
