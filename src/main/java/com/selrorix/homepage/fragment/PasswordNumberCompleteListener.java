/*
 * Drives the numeric-password screen as a small state machine, advancing on every completed code
 * entry. It reads and writes settingNew, verifying, confirming and firstPassword directly on the
 * owning PasswordNumberLoginFragment, so the fragment and this listener share one mutable state.
 * onCreateView sets the starting flags, and this class moves them forward. There are three flows:
 * creating a first password, verifying the stored one, and, after a verify without a caller,
 * entering a replacement that must be typed twice. Every call ends by clearing the entry view.
 */
package com.selrorix.homepage.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.ui.view.NumberCompleteListener;
import com.selrorix.R;
import com.selrorix.homepage.impl.PasswordLandCallback;
import com.fenrovel.component.provider.ProviderRegistry;

final class PasswordNumberCompleteListener implements NumberCompleteListener {
    final PasswordNumberLoginFragment fragment;
    private final boolean fromLand;
    /**
     * The bundle is read only when fromLand is true, which the fragment sets only when a password
     * already exists and its bundle was non-null.
     */
    private final Bundle bundle;

    PasswordNumberCompleteListener(PasswordNumberLoginFragment fragment, boolean fromLand, Bundle bundle) {
        this.fragment = fragment;
        this.fromLand = fromLand;
        this.bundle = bundle;
    }

    @Override
    public final void onComplete(String password) {
        if (fragment.settingNew) {
            // First entry of a new password: remember it and prompt for the same code again;
            // nothing is saved yet.
            if (!fragment.confirming) {
                fragment.firstPassword = password;
                fragment.confirming = true;
                fragment.bigText.setText(fragment.getResources().getString(R.string.set_number_password));
                fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password_again));
                fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
            } else {
                // Example: entries 1234 then 1234 save the code, switch the lock mode to number
                // password and leave the screen. Entries 1234 then 1243 clear firstPassword and
                // confirming, so the next entry starts over as a first entry.
                if (password.equals(fragment.firstPassword)) {
                    fragment.passwordView.resetPassWord(password);
                    UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.numberPassword);
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_set_success),
                            Toast.LENGTH_SHORT).show();
                    fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    fragment.bigText.setText(fragment.getResources().getString(R.string.set_number_password));
                    fragment.smallText.setText(fragment.getResources().getString(R.string.two_times_is_not_same));
                    fragment.smallText.setTextColor(Color.RED);
                    fragment.confirming = false;
                    fragment.firstPassword = "";
                }
            }
        } else {
            if (fragment.verifying) {
                if (fragment.passwordView.verifyPassword(password)) {
                    // Verified on a screen opened with a bundle: the fragment is popped first,
                    // then the callback stored under the key getLand in that bundle is run.
                    if (fromLand) {
                        // Verified: close this screen and hand control back to the caller's callback
                        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                        PasswordLandCallback callback = bundle.getParcelable("getLand");
                        callback.onLandscape();
                    } else {
                        fragment.bigText.setText(fragment.getResources().getString(R.string.set_number_password));
                        fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password));
                        fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
                        fragment.verifying = false;
                        fragment.confirming = false;
                    }
                } else {
                    // A failed verify leaves every flag unchanged; no attempt count is kept here,
                    // so the next entry is checked the same way.
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_error),
                            Toast.LENGTH_SHORT).show();
                }
            } else {
                // The replacement flow mirrors the new-password branch but adds a toast at each
                // step. On a match it pops the screen before showing the success toast.
                if (!fragment.confirming) {
                    Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_please_set_number_again),
                            Toast.LENGTH_SHORT).show();
                    fragment.firstPassword = password;
                    fragment.confirming = true;
                    fragment.bigText.setText(fragment.getResources().getString(R.string.set_number_password));
                    fragment.smallText.setText(fragment.getResources().getString(R.string.set_new_password_again));
                    fragment.smallText.setTextColor(fragment.getResources().getColor(R.color.password_setting_small_text_color));
                } else {
                    if (password.equals(fragment.firstPassword)) {
                        fragment.passwordView.resetPassWord(password);
                        UserInfoPreferences.getInstance().setPasswordModel(PasswordModel.numberPassword);
                        fragment.getActivity().getSupportFragmentManager().popBackStackImmediate();
                        Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_set_success),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ProviderRegistry.getContext(), ProviderRegistry.getContext().getString(R.string.password_different_please_set_number_again),
                                Toast.LENGTH_SHORT).show();
                        fragment.bigText.setText(fragment.getResources().getString(R.string.set_number_password));
                        fragment.smallText.setText(fragment.getResources().getString(R.string.two_times_is_not_same));
                        fragment.smallText.setTextColor(Color.RED);
                        fragment.confirming = false;
                        fragment.firstPassword = "";
                    }
                }
            }
        }

        // This runs on every path, including after the back stack has been popped, so the entry
        // view is always left empty for the next code.
        fragment.passwordView.clearText();
    }
}
