/*
 * Screen for a numeric password that either creates one when none is stored or verifies the stored
 * one. onCreateView asks the entry view whether a password exists, then sets the starting flags
 * and prompt texts to match. It passes itself, the fromLand decision and its bundle to a
 * PasswordNumberCompleteListener, which advances the flow on each completed entry. The title bar's
 * back arrow uses a separate back listener.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.ui.view.NumberPasswordView;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class PasswordNumberLoginFragment extends SelrorixFragment {

    /**
     * These members are package-private so PasswordNumberCompleteListener can rewrite the prompts
     * and flow state directly.
     */
    TextView smallText;
    TextView bigText;
    /**
     * settingNew is fixed when the view is created. verifying and confirming change as entries
     * complete, and firstPassword holds the first of two entries while confirming is true.
     */
    boolean settingNew;
    boolean verifying;
    boolean confirming;
    String firstPassword;
    NumberPasswordView passwordView;
    private Titlebar titleBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_password_number_login_fragment, container, false);
        final Bundle bundle = getBundle();
        passwordView = (NumberPasswordView) view.findViewById(R.id.number_password_view);
        bigText = (TextView) view.findViewById(R.id.password_number_login_big_text);
        smallText = (TextView) view.findViewById(R.id.password_number_login_small_text);
        boolean fromLand = false;
        if (passwordView.isPasswordEmpty()) {
            settingNew = true;
            verifying = false;
            bigText.setText(getResources().getString(R.string.set_new_password_first));
            smallText.setText(getResources().getString(R.string.set_now_pattern_password));
        } else {
            // A caller callback is possible only when a password is stored and a bundle was
            // supplied. With no stored password, fromLand stays false even if a bundle exists.
            fromLand = bundle != null;
            settingNew = false;
            verifying = true;
            bigText.setText(getResources().getString(R.string.set_number_password));
            smallText.setText(getResources().getString(R.string.set_now_pattern_password));
            smallText.setTextColor(getResources().getColor(R.color.password_setting_small_text_color));
        }
        passwordView.setOnCompleteListener(new PasswordNumberCompleteListener(this, fromLand, bundle));

        titleBar = (Titlebar) view.findViewById(R.id.password_number_login_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, getResources().getString(R.string.password_title_number_text),
                backListener);

        return view;
    }

    /**
     * This is initialised when the fragment is constructed, before onCreateView wires it into the
     * title bar.
     */
    private OnClickListener backListener = new PasswordNumberLoginBackClickListener(this);

    @Override
    public boolean backUp() {
        return false;
    }
}
