package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.util.function.Product;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class AboutSelrorixFragment extends com.fenrovel.planting.utils.SelrorixFragment implements
        View.OnClickListener {

    private static Logger logger = LoggerFactory.getLogger(AboutSelrorixFragment.class);

    private Titlebar titlebar;
    private LinearLayout checkForUpdateLayout;
    private TextView checkForUpdateStatus;
    private LinearLayout copyrightLayout;

    /**
     * Both listeners get this fragment at field initialisation, before any view exists, so they
     * can only use it once they are called.
     */
    private View.OnClickListener rightButtonListener = new ShareClickListener(this);
    private View.OnClickListener backListener = new AboutSelrorixHelpListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through getActivity() rather than the inflated root, so this lookup
        // needs the layout from onCreateView to be attached already, which is the case in
        // onActivityCreated.
        titlebar = (Titlebar) getActivity().findViewById(R.id.about_selrorix_fragment_title_bar);
        titlebar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, backListener);

		if (!Product.zte.isEnable()) {
            titlebar.addNewRightButton(R.drawable.icon_setting_share, rightButtonListener);
		}

        titlebar.setTitle(getResources().getString(R.string.about_selrorix));

        checkForUpdateLayout = (LinearLayout) getActivity().findViewById(
                R.id.about_selrorix_check_for_update_layout);
        checkForUpdateStatus = (TextView) getActivity().findViewById(
                R.id.check_for_update_status_show);
		if (Product.zte.isEnable()) {
			LinearLayout zteAboutLayout = (LinearLayout) getActivity().findViewById(R.id.about_selrorix_allInfo_layout);
			LinearLayout zteLayout = (LinearLayout) getActivity().findViewById(R.id.about_selrorix_zte_layout);

			copyrightLayout = (LinearLayout) getActivity().findViewById(R.id.about_selrorix_copyright_layout_zte);

			zteAboutLayout.setVisibility(View.GONE);
			zteLayout.setVisibility(View.VISIBLE);
            copyrightLayout.setOnClickListener(this);
		}

		copyrightLayout = (LinearLayout) getActivity().findViewById(R.id.about_selrorix_copyright_layout);
        checkForUpdateLayout.setOnClickListener(this);
		copyrightLayout.setOnClickListener(this);
    }

    @Override
    public boolean backUp() {
        // Pops this page off the fragment back stack itself and then returns false.
        getFragmentManager().popBackStack();
        return false;
    }

    @Override
    public void onClick(View v) {
        // A null view is ignored; otherwise the view id picks the action, and unknown ids do
        // nothing.
        if (v == null) {
            return;
        }
        int viewId = v.getId();

		if (viewId == R.id.about_selrorix_check_for_update_layout) {

			UaTracker.log(UaEvent.setting_check_update, null);
			logger.info("manualUpdate");
			ProviderRegistry.getUpdate().checkForUpdate();
		} else if (viewId == R.id.about_selrorix_copyright_layout) {
			showCopyRightDialog();
		} else if (viewId == R.id.about_selrorix_copyright_layout_zte) {
			showCopyRightDialog();
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_about_selrorix_fragment, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and depends on checkForUpdateStatus being set in onActivityCreated;
        // a version name of "2.1" is shown as "v2.1".
        checkForUpdateStatus.setText("v" + ProviderRegistry.getStatus().getVersionName());
    }
    
	private void showCopyRightDialog() {
		CopyRightDialogFragment fragment = new CopyRightDialogFragment();
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		fragment.show(ft, "CopyRightDialogFragment");
	}
}
