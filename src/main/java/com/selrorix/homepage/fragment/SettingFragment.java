/*
 * Builds the lock screen settings screen and handles taps on its rows. onCreateView inflates the
 * layout and caches each row, checkbox and status label. It registers this fragment as the rows'
 * click listener, loads the three toggle states into fields, and calls updateUI, which redraws
 * checkbox drawables and status texts from those fields. onClick either flips one toggle or opens
 * another settings fragment through switchFragment; a flip writes the store, flips the cached
 * field, redraws, then logs a UaTracker event. onResume reloads only the lock screen state before
 * redrawing.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.KeyboardHelper;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.NoteManager;
import app.wallpaper.NoteStore;

import com.fenrovel.component.perference.LockscreenPreference;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserSettingPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class SettingFragment extends SelrorixFragment implements View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(SettingFragment.class);

    /** 锁屏功能 */
    private LinearLayout lockscreenFunctionLayout;

    /** 锁屏功能复选框 */
    private CheckBox lockscreenFunctionCheckBox;

    /**
     * Label of the lock screen row; its text is replaced in onCreateView when Product.pet is off.
     */
    private TextView lockscreenFunctionText;
    /** 默认设置 */
    private LinearLayout originalSettingLayout;

    /** 密码设置 */
    private LinearLayout passwordSettingLayout;

    /** 解锁音 */
    private LinearLayout unlockSoundLayout;

    /** 解锁震动 */
    private LinearLayout unlockVibrateLayout;

    /**
     * The vibrate state shows only through this checkbox's button drawable, which updateUI sets.
     */
    private CheckBox unlockVibrateCheckBox;

    /** 强制显示解锁界面 */
    private LinearLayout userDefineUnlockLayout;

    /**
     * The force-unlock state shows only through this checkbox's button drawable, which updateUI
     * sets.
     */
    private CheckBox userDefineUnlockCheckBox;

    /** 更多设置 */
    private LinearLayout moreSettingLayout;

    /**
     * Feedback row; it opens AdviceFeedbackFragment and is hidden when Product.pet is off.
     */
    private LinearLayout adviceFeedbackLayout;

    /** About */
    private LinearLayout aboutSelrorixLayout;

    /** 是否允许锁屏 */
    private boolean lockscreenEnabled;

    /** 是否开启震动 */
    private boolean vibrateEnabled;

    /** 是否开启强制解锁功能 */
    private boolean userDefineUnlockOn;

    /** 锁屏功能状态 */
    private TextView lockscreenFunctionStatus;

    /** 解锁音当前状态 */
    private TextView unlockSoundStatus;

    /** 解锁震动状态 */
    private TextView unlockVibrateStatus;

    /** 默认设置状态 */
    private TextView originalSettingStatus;

    /** about状态 */
    private TextView aboutSelrorixStatus;

    /**
     * Null until onCreateView runs, which onNewIntent checks before rebuilding the title bar.
     */
    private Titlebar titleBar;

    /** 个人设置 */
    private LinearLayout personalSettingLayout;

    /** app download manager */
    private LinearLayout downloadManagerLayout;

    /** 红色分割线 */
    private View redDividerLine;

    /**
     * 更新UI
     */
    private void updateUI() {
        // Draws from the three cached toggle fields, not from their stores, so callers must set
        // those fields first. The unlock sound state is the exception: it is read live from
        // LockscreenPreference, so a change made on UnlockSoundSettingFragment shows when onResume
        // redraws.
        logger.debug("updateUI isUserDefineUnlockOn = {}", userDefineUnlockOn);
        if (lockscreenEnabled) {
            lockscreenFunctionCheckBox.setButtonDrawable(R.drawable.button_open_set);
            lockscreenFunctionStatus.setText(getResources().getString(R.string.function_enable));
        } else {
            lockscreenFunctionCheckBox.setButtonDrawable(R.drawable.button_close_set);
            lockscreenFunctionStatus.setText(getResources().getString(R.string.function_disable));
        }
        boolean isPlaySound = LockscreenPreference.getInstance().isPlaySound();
        if (isPlaySound) {
            unlockSoundStatus.setText(getResources().getString(R.string.function_enable));
        } else {
            unlockSoundStatus.setText(getResources().getString(R.string.function_disable));
        }
        if (vibrateEnabled) {
            unlockVibrateCheckBox.setButtonDrawable(R.drawable.button_open_set);
            unlockVibrateStatus.setText(getResources().getString(R.string.function_enable));
        } else {
            unlockVibrateCheckBox.setButtonDrawable(R.drawable.button_close_set);
            unlockVibrateStatus.setText(getResources().getString(R.string.function_disable));
        }

        if (userDefineUnlockOn) {
            userDefineUnlockCheckBox.setButtonDrawable(R.drawable.button_open_set);
        } else {
            userDefineUnlockCheckBox.setButtonDrawable(R.drawable.button_close_set);
        }

        // These two checks only hide rows and nothing here makes them visible again, so a row
        // hidden once stays hidden for the life of this view.
        if (!Function.selrorix_homekey.isEnable()) {
            originalSettingLayout.setVisibility(View.GONE);
        }
        if (!UserInfoPreferences.getInstance().isLogined()) {
            personalSettingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onNewIntent(Bundle params) {
        super.onNewIntent(params);
        // titleBar is only set in onCreateView, so an intent that arrives before the view exists
        // skips the rebuild.
        if (titleBar != null) {
            initTitleBar();
        }
    }

    /**
     * Packs the target into a TaskParams and asks the provider's fragment manager to show it. The
     * name and class name go to the name and url setters, the four setting_fragment slide
     * animation resources go to the type, priority, retry-count and timeout setters, and the flags
     * are fixed at 272. It is static and uses no fragment state.
     */
    private static void switchFragment(final String fragmentName, final String fragmentClassName) {
        TaskParams taskParams = new TaskParams();
        taskParams.setName(fragmentName).setUrl(fragmentClassName).setType(R.anim.setting_fragment_left_in).setPriority(R.anim.setting_fragment_left_out).setRetryCount(R.anim.setting_fragment_right_in).setTimeout(
            R.anim.setting_fragment_right_out).setFlags(272);
        ProviderRegistry.getFragmentManager().showFragment(taskParams);
    }

    private void initTitleBar() {
        // Called from onCreateView and again on each onNewIntent once the view exists; the back
        // arrow's tap calls KeyboardHelper.goBack.
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardHelper.goBack();
            }
        });
        titleBar.setTitle(getResources().getString(R.string.setting));
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the cached fields, so a view not cached in
        // onCreateView falls through every branch and does nothing.
        if (view == null) {
            return;
        }
        if (view == this.lockscreenFunctionLayout) {
            IUaMap map = null;
            // The new state is written to the lock screen provider before the cached field flips.
            // The logged ua_action names the state after the tap, so a tap while enabled disables
            // the lock screen and logs off.
            if (this.lockscreenEnabled) {
                ProviderRegistry.getLockscreen().setEnabled(false);
                ProviderRegistry.getLockscreen().refreshModuleStatus(false);
                map = UaTracker.creatUaMap().append("ua_action", "off");
            } else {
                ProviderRegistry.getLockscreen().setEnabled(true);
                ProviderRegistry.getLockscreen().refreshModuleStatus(true);
                map = UaTracker.creatUaMap().append("ua_action", "on");
            }
            // The field is flipped, not re-read from the provider; onResume re-reads it later.
            this.lockscreenEnabled = !this.lockscreenEnabled;
            updateUI();
            UaTracker.log(UaEvent.setting_lockscreen, map);
        } else if (view == this.originalSettingLayout) {
            // Navigation rows log their UaEvent with no extra map before switching.
            UaTracker.log(UaEvent.setting_guide, null);
            switchFragment("OriginalSettingFragment", OriginalSettingFragment.class.getName());
        } else if (view == this.passwordSettingLayout) {
            UaTracker.log(UaEvent.setting_pwd, null);
            switchFragment("PasswordSettingFragment", PasswordSettingFragment.class.getName());
        } else if (view == this.unlockSoundLayout) {
            UaTracker.log(UaEvent.setting_sound_enter, null);
            switchFragment("UnlockSoundSettingFragment", UnlockSoundSettingFragment.class.getName());
        } else if (view == this.unlockVibrateLayout) {
            // Same write, flip, redraw, log order as the lock screen row, but the state lives in
            // UserSettingPreferences and onResume does not re-read it.
            IUaMap map = null;
            if (this.vibrateEnabled) {
                UserSettingPreferences.getInstance().setVibrateEnabled(false);
                map = UaTracker.creatUaMap().append("ua_action", "off");
            } else {
                UserSettingPreferences.getInstance().setVibrateEnabled(true);
                map = UaTracker.creatUaMap().append("ua_action", "on");
            }
            this.vibrateEnabled = !this.vibrateEnabled;
            updateUI();
            UaTracker.log(UaEvent.setting_lockscreen_vibration, map);
        } else if (view == this.userDefineUnlockLayout) {
            // The force-unlock toggle is stored in LockscreenPreference and follows the same order
            // as the rows above.
            IUaMap map = null;
            if (this.userDefineUnlockOn) {
                LockscreenPreference.getInstance().setUserDefineUnlock(false);
                map = UaTracker.creatUaMap().append("ua_action", "off");
            } else {
                LockscreenPreference.getInstance().setUserDefineUnlock(true);
                map = UaTracker.creatUaMap().append("ua_action", "on");
            }
            this.userDefineUnlockOn = !this.userDefineUnlockOn;
            updateUI();
            UaTracker.log(UaEvent.setting_lockscreen_force, map);
        } else if (view == this.moreSettingLayout) {
            UaTracker.log(UaEvent.setting_more, null);
            switchFragment("MoreSettingFragment", MoreSettingFragment.class.getName());
        } else if (view == this.adviceFeedbackLayout) {
            UaTracker.log(UaEvent.setting_feedback, null);
            switchFragment("AdviceFeedbackFragment", AdviceFeedbackFragment.class.getName());
        } else if (view == this.aboutSelrorixLayout) {
            UaTracker.log(UaEvent.setting_about, null);
            switchFragment("AboutSelrorixFragment", AboutSelrorixFragment.class.getName());
        } else if (view == this.personalSettingLayout) {
            // Logged-in users open PersonalSettingFragment; otherwise only the suicide manager's
            // keep-alive flag is set. No UaTracker event is logged for this row or for the
            // download manager row.
            if (UserInfoPreferences.getInstance().isLogined()) {
                switchFragment("PersonalSettingFragment", PersonalSettingFragment.class.getName());
            } else {
                ProviderRegistry.getSuicideManager().setKeepAlive(true);
            }
        } else if (view == this.downloadManagerLayout) {
            switchFragment("DownloadCenterFragment", DownloadCenterFragment.class.getName());
        }
    }

    @Override
    public boolean onRequestBack() {
        return super.onRequestBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        View view = inflater.inflate(R.layout.layout_setting_fragment, container, false);
        this.titleBar = (Titlebar) view.findViewById(R.id.setting_fragment_title_bar);
        // The title bar is set up as soon as it is found, so onNewIntent's null check sees it from
        // here on.
        initTitleBar();

        // 取控件及添加Clicklistener
        this.lockscreenFunctionLayout = (LinearLayout) view.findViewById(R.id.selrorix_lockscreen_function_layout);
        // needHiddenLockscreen is true when Product.gionee is off. In that case the lock screen is
        // checked and reloaded, and its row stays shown unless Product.oppo_new_frame is on. With
        // gionee on, the row is hidden outright.
        boolean needHiddenLockscreen = !Product.gionee.isEnable();
        if (needHiddenLockscreen) {
            ProviderRegistry.getLockscreen().checkLockscreen();
            ProviderRegistry.getLockscreen().reloadLockscreen();
            if (Product.oppo_new_frame.isEnable()) {
                lockscreenFunctionLayout.setVisibility(View.GONE);
            }
        } else {
            lockscreenFunctionLayout.setVisibility(View.GONE);
        }
        this.originalSettingLayout = (LinearLayout) view.findViewById(R.id.original_setting_layout);
        this.passwordSettingLayout = (LinearLayout) view.findViewById(R.id.password_setting_layout);
        this.unlockSoundLayout = (LinearLayout) view.findViewById(R.id.unlock_sound_layout);
        this.unlockVibrateLayout = (LinearLayout) view.findViewById(R.id.unlock_vibrate_layout);
        this.userDefineUnlockLayout = (LinearLayout) view.findViewById(R.id.user_define_unlock_layout);
        this.moreSettingLayout = (LinearLayout) view.findViewById(R.id.more_setting_layout);
        this.adviceFeedbackLayout = (LinearLayout) view.findViewById(R.id.advice_feedback);
        this.aboutSelrorixLayout = (LinearLayout) view.findViewById(R.id.about_selrorix);
        this.personalSettingLayout = (LinearLayout) view.findViewById(R.id.personal_setting_layout);
        this.downloadManagerLayout = (LinearLayout) view.findViewById(R.id.app_download_manager_layout);

        this.redDividerLine = view.findViewById(R.id.red_divider_line_view);

        this.lockscreenFunctionText = (TextView) view.findViewById(R.id.selrorix_lockscreen_function_textview);
        this.lockscreenFunctionStatus = (TextView) view.findViewById(R.id.selrorix_lockscreen_function_textview_status);
        this.unlockSoundStatus = (TextView) view.findViewById(R.id.unlock_sound_textview_status);
        this.unlockVibrateStatus = (TextView) view.findViewById(R.id.unlock_vibrate_textview_status);
        this.aboutSelrorixStatus = (TextView) view.findViewById(R.id.about_selrorix_status);
        this.originalSettingStatus = (TextView) view.findViewById(R.id.original_setting_textview_status);

        this.lockscreenFunctionLayout.setOnClickListener(this);
        this.originalSettingLayout.setOnClickListener(this);
        this.passwordSettingLayout.setOnClickListener(this);
        this.unlockSoundLayout.setOnClickListener(this);
        this.unlockVibrateLayout.setOnClickListener(this);
        this.userDefineUnlockLayout.setOnClickListener(this);
        this.moreSettingLayout.setOnClickListener(this);
        this.moreSettingLayout.setOnClickListener(this);
        this.adviceFeedbackLayout.setOnClickListener(this);
        this.aboutSelrorixLayout.setOnClickListener(this);
        this.personalSettingLayout.setOnClickListener(this);
        this.downloadManagerLayout.setOnClickListener(this);

        // These fields must be loaded before the updateUI call below, because updateUI draws from
        // them.
        this.lockscreenEnabled = ProviderRegistry.getLockscreen().isEnable();
        this.vibrateEnabled = UserSettingPreferences.getInstance().isVibrateEnabled();
        this.userDefineUnlockOn = LockscreenPreference.getInstance().isUserDefineUnlock();

        // 复选框
        this.lockscreenFunctionCheckBox = (CheckBox) view.findViewById(R.id.selrorix_lockscreen_function_checkbox);
        // The checkboxes must be found before updateUI runs, since it calls setButtonDrawable on
        // each of them.
        this.unlockVibrateCheckBox = (CheckBox) view.findViewById(R.id.unlock_vibrate_function_checkbox);
        this.userDefineUnlockCheckBox = (CheckBox) view.findViewById(R.id.user_define_unlock_checkbox);

        // These two texts are set once here and are not touched by updateUI.
        this.aboutSelrorixStatus.setText(ProviderRegistry.getStatus().getVersionName());
        this.originalSettingStatus.setText(getResources().getString(R.string.original_setting_sub));

        updateUI();
        // prepareNotes runs only when isPreparing reports false, and the notify callback is
        // cleared in either case.
        NoteStore noteStore = NoteManager.getNoteData();
        if (!noteStore.isPreparing()) {
            logger.info("NoteNotificationKit not prepared");
            noteStore.prepareNotes();
        } else {
            logger.info("NoteNotificationKit has prepared");
        }
        noteStore.clearNotifyCallback();
        // when you r in 3part, these settings will be hidden
        if (Product.pet.isEnable()) {
            // With Product.pet on, the screen stays as built; otherwise the label changes and the
            // divider plus four rows are hidden after updateUI has already run.
            logger.debug("you r not in 3part");
        } else {
            // change the lockscreen function text for 3part
            this.lockscreenFunctionText.setText(getResources().getString(R.string.selrorix_lockscreen_function_for_3part));
            // hidden the RedDivider line view
            this.redDividerLine.setVisibility(View.GONE);
            // hidden the 默认设置
            this.originalSettingLayout.setVisibility(View.GONE);
            // hidden the 关于我们
            this.aboutSelrorixLayout.setVisibility(View.GONE);
            // hidden the 意见反馈
            this.adviceFeedbackLayout.setVisibility(View.GONE);
            // hidden the 密码设置
            this.passwordSettingLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The menu is forbidden each time this screen resumes.
        MenuController.getInstance().forbidMenuShow(true);
        // Only the lock screen state is re-read here. Vibrate and force-unlock keep the values
        // cached in onCreateView or set by taps, and the sound status is read live inside
        // updateUI.
        this.lockscreenEnabled = ProviderRegistry.getLockscreen().isEnable();
        updateUI();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
