/*
 * Drives the pattern-password screen as a state machine, advancing on every finished pattern. It
 * shares the flags settingNew, verifying and confirming plus firstPassword with the owning
 * PasswordPatternLoginFragment, reading and writing them directly. Storing and checking the
 * pattern go through static LocusPassWordView methods, and the screen's patternView instance is
 * used only to clear the drawing. The flows match the numeric screen: create a first pattern
 * twice, verify the stored one, or, after a verify without a caller, draw a replacement twice.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.ui.view.LocusPassWordView;
import com.fenrovel.ui.view.PatternCompleteListener;
import com.selrorix.R;
import com.selrorix.homepage.impl.PasswordLandCallback;

final class PasswordPatternCompleteListener implements PatternCompleteListener {
    final PasswordPatternLoginFragment fragment;
    private final boolean fromLand;
    /**
     * The bundle is consulted only on a verified entry when fromLand is true, which the fragment
     * allows only for a non-null bundle.
     */
    private final Bundle bundle;

    PasswordPatternCompleteListener(PasswordPatternLoginFragment fragment, boolean fromLand, Bundle bundle) {
        this.fragment = fragment;
        this.fromLand = fromLand;
        this.bundle = bundle;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onComplete(String password) {
        if (fragment.settingNew) {
            // First drawing of a new pattern: keep it and ask for the same pattern again; nothing
            // is saved until the second drawing matches.
            if (!fragment.confirming) {
                fragment.firstPassword = password;
                fragment.confirming = true;
                fragment.bigText.setText(fragment.getResources().getString(R.string.set_pattern_password));
                fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password_again));
                fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
            } else {
                // The match is an exact string equality on the value the view reports. On a match,
                // the toast is shown before the lock mode is switched to pattern and the screen is
                // popped. On a mismatch, firstPassword and confirming are cleared, so the next
                // drawing counts as a fresh first one.
                if (password.equals(fragment.firstPassword)) {
                    LocusPassWordView.resetPassWord(password);
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_set_success),
                            Toast.LENGTH_SHORT).show();
                    UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.patternPassword);
                    fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    fragment.bigText.setText(fragment.getResources().getString(R.string.set_pattern_password));
                    fragment.smallText.setText(fragment.getResources().getString(R.string.two_times_is_not_same));
                    fragment.smallText.setTextColor(Color.RED);
                    fragment.confirming = false;
                    fragment.firstPassword = "";
                }
            }
        } else {
            if (fragment.verifying) {
                // Verify compares against the stored pattern through the static helper, not
                // through patternView.
                if (LocusPassWordView.verifyPassword(password)) {
                    // With a caller, the fragment is popped first and then the
                    // PasswordLandCallback parcelled under getLand in the bundle is invoked.
                    if (fromLand) {
                        // Verified: close this screen and hand control back to the caller's callback
                        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                        PasswordLandCallback callback = bundle.getParcelable("getLand");
                        callback.onLandscape();
                    } else {
                        fragment.bigText.setText(fragment.getResources().getString(R.string.set_pattern_password));
                        fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password));
                        fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
                        fragment.verifying = false;
                        fragment.confirming = false;

                    }
                } else {
                    // A wrong pattern changes no flags; the next drawing is verified again, and no
                    // retry count is kept here.
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_error), Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // The replacement flow uses the same two-step confirm as a new pattern but toasts
                // at each step, and on success pops before toasting.
                if (!fragment.confirming) {
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_please_set_again),
                            Toast.LENGTH_SHORT).show();
                    fragment.firstPassword = password;
                    fragment.confirming = true;
                    fragment.bigText.setText(fragment.getResources().getString(R.string.set_pattern_password));
                    fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password_again));
                    fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
                } else {
                    if (password.equals(fragment.firstPassword)) {
                        LocusPassWordView.resetPassWord(password);
                        UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.patternPassword);
                        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                        Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_set_success),
                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_different_please_set_again),
                                Toast.LENGTH_SHORT).show();
                        fragment.bigText.setText(fragment.getResources().getString(R.string.set_pattern_password));
                        fragment.smallText.setText(fragment.getResources().getString(R.string.two_times_is_not_same));
                        fragment.smallText.setTextColor(Color.RED);
                        fragment.confirming = false;
                        fragment.firstPassword = "";
                    }
                }
            }
        }
        // This clears the drawn pattern on every path, including after the fragment has been
        // popped.
        fragment.patternView.clearPassword();
    }
}
