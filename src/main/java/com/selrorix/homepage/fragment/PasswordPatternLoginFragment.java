/*
 * Screen for a pattern password that creates one when none is stored, or verifies the stored one
 * and may then allow a replacement. onCreateView checks storage through the static
 * LocusPassWordView helper, then sets the starting flags and prompts. It attaches a
 * PasswordPatternCompleteListener that owns the flow from then on, changing this fragment's
 * package-private fields directly. The back arrow in the title bar uses a separate listener
 * created at construction.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.ui.view.LocusPassWordView;
import com.selrorix.R;
import com.selrorix.homepage.view.Titlebar;

public class PasswordPatternLoginFragment extends SelrorixFragment {

    /**
     * These members are package-private because PasswordPatternCompleteListener reads and rewrites
     * the prompts and flow flags directly.
     */
    TextView smallText;
    TextView bigText;
    /**
     * settingNew is fixed at view creation. verifying and confirming change as drawings complete,
     * and firstPassword holds the first drawing while confirming is true.
     */
    boolean settingNew;
    boolean verifying;
    boolean confirming;
    String firstPassword;
    LocusPassWordView patternView;
    private Titlebar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_password_pattern_login_fragment, container, false);

        final Bundle bundle = getBundle();
        patternView = (LocusPassWordView) view.findViewById(R.id.passwordview);
        bigText = (TextView) view.findViewById(R.id.password_partton_login_big_text);
        smallText = (TextView) view.findViewById(R.id.password_partton_login_small_text);
        boolean fromLand = false;
        // Emptiness is checked through a static method before any listener is attached, so the
        // starting branch is chosen from the stored state alone.
        if (LocusPassWordView.isPasswordEmpty()) {
            settingNew = true;
            verifying = false;
            bigText.setText(getResources().getString(R.string.set_new_password_first));
            smallText.setText(getResources().getString(R.string.set_now_pattern_password));
        } else {
            // fromLand can be true only when a pattern is stored and a bundle was supplied. When
            // creating a first pattern, any bundle is ignored.
            fromLand = bundle != null;
            settingNew = false;
            verifying = true;
            bigText.setText(getResources().getString(R.string.set_pattern_password));
            smallText.setText(getResources().getString(R.string.set_now_pattern_password));
            smallText.setTextColor(getResources().getColor(R.color.password_setting_small_text_color));
        }
        // The listener receives this fragment, the fromLand decision and the bundle, and from here
        // on it alone changes the flow flags.
        patternView.setOnCompleteListener(new PasswordPatternCompleteListener(this, fromLand, bundle));

        titleBar = (Titlebar) view.findViewById(R.id.password_partton_login_fragment_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
        titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, getResources().getString(R.string.password_title_text),
                backListener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean backUp() {
        return false;
    }

    /**
     * Although it is declared after the methods, this field is initialised when the fragment is
     * constructed, so it is ready before onCreateView passes it to the title bar.
     */
    private OnClickListener backListener = new PasswordPatternLoginBackClickListener(this);
}
