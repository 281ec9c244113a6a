/*
 * Routes the activity's intent to one of three fragments, chosen by the "uikey" string extra and
 * shown through the fragment manager from ProviderRegistry. onActivityCreate attaches the activity
 * and its wrapper_container to that manager, sets the content view and then routes. onNewIntent
 * swaps in the new intent and routes again, and onDestroy detaches. When there is no intent, the
 * key is not recognised, or showFragment returns false, the activity finishes instead of staying
 * open on an empty container.
 */
package com.selrorix.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.planting.utils.SelrorixRootActivity;
import com.selrorix.R;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class UiRouteActivity extends PluginActivityHandler {

    private Logger log = LoggerFactory.getLogger(UiRouteActivity.class);

    public UiRouteActivity() {
    }

    private void handleExtraIntent() {
        log.debug("processExtraIntent");
        Intent intent = getActivity().getIntent();
        if (null != intent) {
            intent.getAction();

            String uiValue = intent.getStringExtra("uikey");
            log.debug("processExtraIntent uiValue={}", uiValue);
            // Marks a recognised key; any other value, including a missing extra (null), finishes
            // the activity below.
            boolean handled = false;
            if ("SettingFragment".equals(uiValue)) {
                handled = true;
                log.debug("gotoSettingFragment");
                Bundle bundle = new Bundle();
                // The settings and cash-list fragments get isLeaveSelrorixFlag=true. The download
                // center gets flags 256 instead.
                bundle.putBoolean("isLeaveSelrorixFlag", true);
                // Name and class path identify the fragment; the bundle travels to it as extras.
                TaskParams taskParams = (new TaskParams()).setName("SettingFragment")
                        .setUrl("com.selrorix.homepage.fragment.SettingFragment").setExtras(bundle);
                // A false result means nothing was shown, so the activity closes rather than
                // showing an empty container.
                if (!ProviderRegistry.getFragmentManager().showFragment(taskParams)) {
                    getActivity().finish();
                }

            } else if ("DownloadCenterFragment".equals(uiValue)) {
                handled = true;
                // This route sends flags instead of extras; the value is passed to the fragment
                // manager as is.
                TaskParams taskParams = (new TaskParams()).setName("DownloadCenterFragment")
                        .setUrl("com.selrorix.homepage.fragment.DownloadCenterFragment").setFlags(256);
                boolean isGoto = ProviderRegistry.getFragmentManager().showFragment(taskParams);
                log.debug("gotoDownloadCenterFragment isGoto:{}", isGoto);
                if (!isGoto) {
                    getActivity().finish();
                }

            } else if ("CashListFragment".equals(uiValue)) {
                handled = true;
                log.debug("gotoCashListFragment");
                Bundle bundle = new Bundle();
                bundle.putBoolean("isLeaveSelrorixFlag", true);
                TaskParams taskParams = (new TaskParams()).setName("CashListFragment")
                        .setUrl("com.selrorix.cash.ui.CashListFragment").setExtras(bundle);
                if (!ProviderRegistry.getFragmentManager().showFragment(taskParams)) {
                    getActivity().finish();
                }
            }

            if (!handled) {
                getActivity().finish();
            }

        } else {
            getActivity().finish();
            log.error("intent is null.");
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log.debug("onNewIntent");
        // handleExtraIntent reads getActivity().getIntent(), so without this it would route the
        // intent the activity was created with.
        getActivity().setIntent(intent);
        handleExtraIntent();
    }

    @Override
    public final void onActivityCreate(Bundle bundle) {
        super.onActivityCreate(bundle);
        // Android requires window features to be requested before setContentView.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Attaching before routing gives showFragment a host and container; the hosting activity
        // must be a SelrorixRootActivity or this cast throws ClassCastException.
        ProviderRegistry.getFragmentManager().attachActivity((SelrorixRootActivity) getActivity(), R.id.wrapper_container);
        log.debug("onCreate()");
        getActivity().setContentView(R.layout.wrapper_container);
        handleExtraIntent();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Mirrors the attach in onActivityCreate so the fragment manager drops this activity.
        ProviderRegistry.getFragmentManager().detachActivity((SelrorixRootActivity) getActivity());
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
