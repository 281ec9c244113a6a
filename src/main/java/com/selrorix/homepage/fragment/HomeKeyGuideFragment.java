/*
 * Guides the user through making this app the default home screen in up to four steps, showing
 * progress on a three-stage indicator. onResume resolves which activity currently answers the HOME
 * intent and picks the step. setStatus then recolours the indicator, swaps the number badge and
 * rebinds the function button to that step's action. Step 1 saves the current launcher and clears
 * it, step 2 opens the home chooser, and step 3 shows a settings dialog whose cancel leads to the
 * success step 4.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.XiaomiLockHelper;

import com.fenrovel.component.perference.HomeKeyPreference;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class HomeKeyGuideFragment extends SelrorixFragment {

    private static Logger log = LoggerFactory.getLogger(HomeKeyGuideFragment.class);

    /**
     * Grey marks a stage still to do and red one already passed; the colours are resolved once in
     * onCreateView.
     */
    private int greyColor;
    private int redColor;
    private int greyIconRes;
    private int redIconRes;
    /**
     * Last step applied by setStatus; it is only read back for logging.
     */
    private int status;

    /**
     * Package and class of whatever currently resolves the HOME intent, refreshed by
     * loadDefaultHomeInfo and shared by the step actions.
     */
    private String defaultPackage;
    private String defaultActivity;

    private View line12;
    private View line23;
    /**
     * For each stage, the number badge shows only on the current stage, while the icon shows on
     * the others.
     */
    private ImageView numImage1;
    private ImageView numImage2;
    private ImageView numImage3;
    private ImageView iconImage1;
    private ImageView iconImage2;
    private ImageView iconImage3;
    private TextView functionButton;
    private TextView returnButton;
    private Titlebar titlebar;

    @Override
    public boolean backUp() {
        return false;
    }

    /**
     * Each of steps 1 to 3 sets every indicator view and rebinds the button, so steps can be
     * entered in any order. Step 4 changes only the buttons, leaving the indicator as it was. An
     * unknown value is logged but still stored in the status field.
     */
    private void setStatus(int status) {
        log.debug("[setStatus:{}]", status);
        if (status == 1) {
            UaTracker.log(UaEvent.setting_home_step1, null);
            line12.setBackgroundColor(greyColor);
            line23.setBackgroundColor(greyColor);
            numImage1.setVisibility(View.VISIBLE);
            numImage2.setVisibility(View.GONE);
            numImage3.setVisibility(View.GONE);
            iconImage1.setVisibility(View.GONE);
            iconImage2.setVisibility(View.VISIBLE);
            iconImage3.setVisibility(View.VISIBLE);
            iconImage1.setImageResource(greyIconRes);
            iconImage2.setImageResource(greyIconRes);
            iconImage3.setImageResource(greyIconRes);
            functionButton.setText(R.string.home_key_guide_text1);
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    clearDefaultHome();
                }
            });
        } else if (status == 2) {
            UaTracker.log(UaEvent.setting_home_step2, null);
            line12.setBackgroundColor(redColor);
            line23.setBackgroundColor(greyColor);
            numImage1.setVisibility(View.GONE);
            numImage2.setVisibility(View.VISIBLE);
            numImage3.setVisibility(View.GONE);
            iconImage1.setVisibility(View.VISIBLE);
            iconImage2.setVisibility(View.GONE);
            iconImage3.setVisibility(View.VISIBLE);
            iconImage1.setImageResource(redIconRes);
            iconImage2.setImageResource(greyIconRes);
            iconImage3.setImageResource(greyIconRes);
            functionButton.setText(R.string.home_key_guide_text2);
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    selectSelrorixHome();
                }
            });
        } else if (status == 3) {
            UaTracker.log(UaEvent.setting_home_step3, null);
            line12.setBackgroundColor(redColor);
            line23.setBackgroundColor(redColor);
            numImage1.setVisibility(View.GONE);
            numImage2.setVisibility(View.GONE);
            numImage3.setVisibility(View.VISIBLE);
            iconImage1.setVisibility(View.VISIBLE);
            iconImage2.setVisibility(View.VISIBLE);
            iconImage3.setVisibility(View.GONE);
            iconImage1.setImageResource(redIconRes);
            iconImage2.setImageResource(redIconRes);
            iconImage3.setImageResource(greyIconRes);
            functionButton.setText(R.string.home_key_guide_text3);
            functionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // On cancel, the launcher saved in step 1 decides success: only a non-empty
                    // package and activity whose package is not "android" moves to step 4. For
                    // example, after clearing "com.example.launcher" the saved pair is non-empty,
                    // so cancelling shows success. If nothing was ever saved, the guide stays at
                    // step 3.
                    XiaomiLockHelper.showHomeSettingDialog(getActivity(), new DialogInterface.OnCancelListener() {
                        @Override
                        public final void onCancel(DialogInterface dialog) {
                            String launcherPackagename = HomeKeyPreference.getInstance()
                                    .getLastLauncherPackageName();
                            String launcherActivityname = HomeKeyPreference.getInstance()
                                    .getLastLauncherActivityName();
                            if (!TextUtils.isEmpty(launcherPackagename)
                                    && !TextUtils.isEmpty(launcherActivityname)
                                    && !"android".equals(launcherPackagename)) {
                                setStatus(4);
                            }
                        };
                    });
                }
            });
        } else if (status == 4) {
            UaTracker.log(UaEvent.setting_home_success, null);
            // Success step: the button turns into a plain message with no click action, and the
            // return button appears.
            functionButton.setText(R.string.congratulation_home_is_prevent);
            functionButton.setBackgroundColor(getResources().getColor(
                    R.color.setting_fragment_background));
            functionButton.setOnClickListener(null);
            returnButton.setVisibility(View.VISIBLE);
            returnButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    goBack(view);
                }
            });
        } else {
            log.error("[setStatus] unknown status");
        }
        this.status = status;
        log.debug("[setStatus] over");
    }

    /**
     * Asks the package manager which activity answers ACTION_MAIN with CATEGORY_HOME and keeps its
     * package and class name.
     */
    private void loadDefaultHomeInfo() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ActivityInfo activityInfo = getActivity().getPackageManager().resolveActivity(intent, 0).activityInfo;
        defaultPackage = activityInfo.packageName;
        defaultActivity = activityInfo.name;
        log.debug("[getDefaultHomeInfo][PackageName:{}][ActivityName:{}]", defaultPackage,
                defaultActivity);
    }

    /**
     * Saves the current default launcher to HomeKeyPreference, then asks the helper to clear it as
     * the default.
     */
    @SuppressLint("InflateParams")
    protected final void clearDefaultHome() {
        log.debug("[clearDefaultHome]");
        loadDefaultHomeInfo();
        // Stops early when the resolved package is "android" or this app itself, so neither is
        // ever stored as the previous launcher.
        if ("android".equals(defaultPackage)
                || getActivity().getPackageName().equals(defaultPackage)) {
            return ;
        }
        log.debug("[clearDefaultHome:{}]", defaultPackage);

        // Stored before clearing, so step 3's dialog cancel can check that a real launcher was set
        // aside.
        HomeKeyPreference.getInstance().setLastLauncherPackageName(defaultPackage);
        HomeKeyPreference.getInstance().setLastLauncherActivityName(defaultActivity);

        XiaomiLockHelper.clearDefaultLauncher(getActivity(), defaultPackage);
    }

    /**
     * Falls back to the clicked view's context when the fragment has no activity; with neither, it
     * only logs.
     */
    public final void goBack(View view) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        } else if (view.getContext() instanceof Activity) {
            ((Activity) view.getContext()).onBackPressed();
        } else {
            log.error("[in HomeKeyGuideFragment onBackPressed()] [bug activity is null] [click back button but not response!]");
        }
    }


    /**
     * Passes the pair refreshed by the last onResume to the helper's home chooser.
     */
    protected final void selectSelrorixHome() {
        log.debug("[selectSelrorixHome]");
        XiaomiLockHelper.chooseHome(getActivity(), defaultPackage, defaultActivity);
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not applied; hence the
        // lint suppression.
        View view = inflater.inflate(R.layout.layout_home_key_guide, null);
        line12 = view.findViewById(R.id.line_between_12);
        line23 = view.findViewById(R.id.line_between_23);
        numImage1 = (ImageView) view.findViewById(R.id.iv_set_num1);
        numImage2 = (ImageView) view.findViewById(R.id.iv_set_num2);
        numImage3 = (ImageView) view.findViewById(R.id.iv_set_num3);
        iconImage1 = (ImageView) view.findViewById(R.id.iv_set_icon1);
        iconImage2 = (ImageView) view.findViewById(R.id.iv_set_icon2);
        iconImage3 = (ImageView) view.findViewById(R.id.iv_set_icon3);
        functionButton = (TextView) view.findViewById(R.id.tv_function_button);
        returnButton = (TextView) view.findViewById(R.id.tv_return_button);
        titlebar = (Titlebar) view.findViewById(R.id.home_key_title_bar);
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, getResources().getString(R.string.home_key_guide_titlebar),
                new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        goBack(view);
                    }
                });
        greyColor = getResources().getColor(R.color.home_key_guide_grey);
        redColor = getResources().getColor(R.color.home_key_guide_red);
        greyIconRes = R.drawable.icon_home_key_guide_grey;
        redIconRes = R.drawable.icon_home_key_guide_red;
        // Placeholder values only; onResume runs after this and picks the real step.
        status = 1;
        defaultPackage = "";
        defaultActivity = "";
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The step is recomputed on every resume, so coming back from the chooser or settings
        // advances the guide. If the default resolves to this app's package, the guide shows step
        // 3. Another launcher on a device whose brand is not the one checked gives step 1.
        // "android", or a matching brand, gives step 2. A step 4 reached through the dialog is
        // replaced by whatever this computes on the next resume.
        loadDefaultHomeInfo();
        if (getActivity().getPackageName().equals(defaultPackage) ) {
            setStatus(3);
        } else if (!"android".equals(defaultPackage) && !Build.BRAND.equalsIgnoreCase("xiaomi")) {
            setStatus(1);
        } else {
            setStatus(2);
        }
        log.debug("[onResume] status:{}", status);
    }
}
