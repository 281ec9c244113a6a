/*
 * Settings screen with two rows. One row opens a home-key guide fragment through the shared
 * fragment manager. The other sends the user to a screen-lock settings page. onCreateView inflates
 * the layout, points the title bar's back arrow at a separate back listener, and registers this
 * fragment as the click handler for both rows. onClick then tells the rows apart by comparing the
 * clicked view with the fields saved during inflation. Each row logs its own usage event through
 * UaTracker when tapped.
 */
package com.selrorix.homepage.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.XiaomiLockHelper;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class OriginalSettingFragment extends SelrorixFragment implements OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(OriginalSettingFragment.class);

    private Titlebar titlebar;
    /**
     * Both rows are kept as fields so onClick can identify the clicked row by reference comparison
     * rather than by view id.
     */
    private LinearLayout preventHomeKeyLayout;
    private LinearLayout closeSystemKeyguardLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.info("[onCreateView(...)]");
        View view = inflater.inflate(R.layout.layout_original_setting_fragment, container, false);

        titlebar = (Titlebar) view.findViewById(R.id.original_setting_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
        titlebar.setTitle(getResources().getString(R.string.original_setting));

        preventHomeKeyLayout = (LinearLayout) view.findViewById(R.id.original_setting_prevent_homekey_layout);
        closeSystemKeyguardLayout = (LinearLayout) view.findViewById(R.id.original_setting_close_system_keyguard_layout);

        preventHomeKeyLayout.setOnClickListener(this);
        closeSystemKeyguardLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(final View view) {
        if (view == null) {
            return;
        }

        // Identity comparison only works because the same instances registered as click targets in
        // onCreateView are stored here; a re-inflated view replaces both fields together.
        if (view == preventHomeKeyLayout) {
            UaTracker.log(UaEvent.setting_guide_home, null);
            String cls = HomeKeyGuideFragment.class.getName();
            TaskParams params = new TaskParams();
            // The target fragment is named by its class name, passed through the URL setter. Four
            // animation resource ids and a flags value travel in the remaining TaskParams setters,
            // and showFragment receives the whole parameter object.
            params.setName("HomeKeyGuideFragment").setUrl(cls).setType(R.anim.setting_fragment_left_in).setPriority(R.anim.setting_fragment_left_out).setRetryCount(R.anim.setting_fragment_right_in)
                    .setTimeout(R.anim.setting_fragment_right_out).setFlags(272);
            ProviderRegistry.getFragmentManager().showFragment(params);
        } else if (view == closeSystemKeyguardLayout) {
            // The brand check ignores case, so any capitalisation of the Xiaomi brand goes to the
            // helper. Every other brand gets an explicit intent for the stock Settings lock
            // chooser, started in a new task with request code 0.
            if (!"xiaomi".equalsIgnoreCase(Build.BRAND)) {
                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.ChooseLockGeneric");
                intent.setComponent(cm);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, 0);
            } else {
                // Xiaomi devices do not expose the standard lock chooser
                XiaomiLockHelper.openLockSettings(getActivity());
            }
            // This sits after both branches, so the event is logged whichever lock screen was
            // opened.
            UaTracker.log(UaEvent.setting_guide_sys_lock, null);
        }
    }

    /**
     * The field initialiser runs when the fragment is constructed, so the listener already exists
     * when onCreateView hands it to the title bar.
     */
    private OnClickListener backClickListener = new OriginalSettingBackClickListener(this);

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
