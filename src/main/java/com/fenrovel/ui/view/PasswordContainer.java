/*
 * Hosts a number-entry view and a pattern view in one layout, checks each completed entry and
 * reports the outcome to one PasswordResultListener. Every constructor adds the number view first,
 * filling the container, and then the pattern view at its own size below a fixed top margin.
 * setPasswordModel shows one child and hides the other. The background bitmap from the provider is
 * applied only while the container is visible. setOnPasswordCompleteListener must be called before
 * any entry completes, because both completion callbacks call that listener directly.
 */
package com.fenrovel.ui.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrovel.component.perference.UserInfoPreferences.PasswordModel;
import com.fenrovel.component.provider.impl.BitmapProvider;

public class PasswordContainer extends RelativeLayout {

    private BitmapProvider backgroundProvider;
    /**
     * Shared by both completion callbacks; a null value here makes a completed entry throw
     * NullPointerException.
     */
    PasswordResultListener onPasswordCompleteListener;

    NumberPasswordView numberPasswordView;
    LocusPassWordView patternPasswordView;

    public PasswordContainer(Context context) {
        super(context);

        initNumberPassword();
        initPatternPassword();
    }

    /**
     * Like the other two constructors, this one builds the two child views.
     */
    public PasswordContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        initNumberPassword();
        initPatternPassword();
    }

    public PasswordContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initNumberPassword();
        initPatternPassword();
    }

    /**
     * The number view checks the text with its own verifyPassword, so this container holds no
     * password data itself.
     */
    private void initNumberPassword() {
        numberPasswordView = new NumberPasswordView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(numberPasswordView, lp);
        numberPasswordView.setOnCompleteListener(new NumberCompleteListener() {

            @Override
            public void onComplete(final String password) {
                // Both branches report first and clear second, so the listener sees the result
                // while the entry is still present and a wrong attempt starts again from empty.
                if (numberPasswordView.verifyPassword(password)) {
                    onPasswordCompleteListener.onResult(true);
                    numberPasswordView.clearText();
                } else {
                    onPasswordCompleteListener.onResult(false);
                    numberPasswordView.clearText();
                }
            }
        });
    }

    /**
     * Added after the number view, so it is drawn above it when both are visible, as they are
     * until setPasswordModel hides one.
     */
    private void initPatternPassword() {
        patternPasswordView = new LocusPassWordView(getContext());
        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so this offset is 400 pixels on every screen density.
        lp.topMargin = 400;
        addView(patternPasswordView, lp);
        patternPasswordView.setOnCompleteListener(new PatternCompleteListener() {

            @Override
            public void onComplete(final String password) {
                // Unlike the number branch, this check goes through a static method of
                // LocusPassWordView rather than the view instance.
                if (LocusPassWordView.verifyPassword(password)) {
                    onPasswordCompleteListener.onResult(true);
                    patternPasswordView.clearPassword();
                } else {
                    onPasswordCompleteListener.onResult(false);
                    patternPasswordView.clearPassword();
                }
            }
        });
    }

    /**
     * The visibility passed here can come from this view or from an ancestor, so hiding a parent
     * also drops the background.
     */
    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == View.VISIBLE) {
            if (backgroundProvider != null) {
                // A new BitmapDrawable is built on every change to visible, so the provider is
                // asked for a bitmap each time.
                setBackgroundDrawable(new BitmapDrawable(backgroundProvider.getBitmap()));
            } else {
                setBackgroundDrawable(null);
            }

        } else {
            setBackgroundDrawable(null);
        }
        super.onVisibilityChanged(changedView, visibility);
    }

    /**
     * Only read on the next visibility change, so setting it while already visible leaves the
     * current background in place.
     */
    public void setBackgroundProvider(BitmapProvider backgroundProvider) {
        this.backgroundProvider = backgroundProvider;
    }

    public void setOnPasswordCompleteListener(PasswordResultListener passwordLockerCallback) {
        this.onPasswordCompleteListener = passwordLockerCallback;
    }

    /**
     * A null model throws NullPointerException from the switch; any value not matched by a case
     * leaves both children as they are.
     */
    public void setPasswordModel(PasswordModel passwordModel) {
        switch (passwordModel) {
            case numberPassword:
                numberPasswordView.setVisibility(View.VISIBLE);
                patternPasswordView.setVisibility(View.GONE);
                break;
            case patternPassword:
                numberPasswordView.setVisibility(View.GONE);
                patternPasswordView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
