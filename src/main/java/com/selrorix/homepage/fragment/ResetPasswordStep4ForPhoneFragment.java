/*
 * Final screen of the phone-based password reset. Its single button records the UA event
 * findcode_click_relogin and then calls cleanToFragment("LoginFragment"). Both the back request
 * and the title bar's back arrow route through listeners or methods here, and the back request
 * calls the same cleanToFragment("LoginFragment") but records no event.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class ResetPasswordStep4ForPhoneFragment extends SelrorixFragment implements View.OnClickListener {
    private static Logger log = LoggerFactory.getLogger(ResetPasswordStep4ForPhoneFragment.class);
    private Titlebar titleBar;
    private Button nextButton;
    /**
     * Attached to the title bar's left arrow. It receives this fragment instance.
     */
    private View.OnClickListener titleBarBackListener = new ResetPasswordStep4PhoneClickListener(this);

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are found through the activity after onCreateView has inflated this fragment's
        // layout into it.
        titleBar = (Titlebar) getActivity().findViewById(R.id.reset_password_step4_for_phone_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, titleBarBackListener);
        titleBar.setTitle(getResources().getString(R.string.retrieve_password));

        nextButton = (Button) getActivity().findViewById(R.id.reset_password_step4_for_phone_next_button);
        nextButton.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.debug("onCreateView");
        return inflater.inflate(R.layout.layout_reset_password_step4_for_phone_fragment, container, false);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        switch (id) {
            case R.id.reset_password_step4_for_phone_next_button: {
                // The event is logged with a null map, so no extra attributes are attached.
                // Logging happens before navigation.
                UaTracker.log(UaEvent.findcode_click_relogin, null);
                ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
            }
            break;
        }
    }

    @Override
    public boolean backUp() {
        return false;
    }

    @Override
    public boolean onRequestBack() {
        // Returns true after navigating, in contrast to backUp, which returns false.
        ResetPasswordStep4ForPhoneFragment.goToLogin();
        return true;
    }

    /**
     * Same navigation as the button, but without the UA event.
     */
    static void goToLogin() {
        ProviderRegistry.getFragmentManager().cleanToFragment("LoginFragment");
    }
}
