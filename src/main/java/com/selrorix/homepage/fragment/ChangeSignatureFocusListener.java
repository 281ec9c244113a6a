/*
 * Clears the signature box's hint when the box gains focus; losing focus does nothing, and this
 * listener never restores the hint.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class ChangeSignatureFocusListener implements View.OnFocusChangeListener {
    final ChangeUserSignatureFragment fragment;

    ChangeSignatureFocusListener(ChangeUserSignatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.fragment.signatureEdit.setHint(null);
        }
    }
}
