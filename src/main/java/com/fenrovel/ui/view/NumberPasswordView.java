package com.fenrovel.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenrovel.component.perference.UserInfoPreferences;

/**
 * Number password entry: four masked digit boxes over a number pad. When the fourth digit is in,
 * the listener gets the entered digits. The stored number password is in UserInfoPreferences.
 */
public class NumberPasswordView extends LinearLayout {
    private static final int LENGTH = 4;
    private final PasswordTextView[] digits = new PasswordTextView[LENGTH];
    private final StringBuilder entered = new StringBuilder();
    private NumberCompleteListener onCompleteListener;

    public NumberPasswordView(Context context) {
        this(context, null);
    }

    public NumberPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LinearLayout digitRow = new LinearLayout(context);
        digitRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < LENGTH; i++) {
            digits[i] = new PasswordTextView(context, null);
            digits[i].setGravity(Gravity.CENTER);
            digits[i].setTextSize(28);
            digitRow.addView(digits[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(digitRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "<"};
        for (int row = 0; row < 4; row++) {
            LinearLayout keyRow = new LinearLayout(context);
            for (int col = 0; col < 3; col++) {
                final String key = keys[row * 3 + col];
                Button button = new Button(context);
                button.setText(key);
                button.setVisibility(key.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                keyRow.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(keyRow, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    private void onKey(String key) {
        if ("<".equals(key)) {
            if (entered.length() > 0) {
                entered.deleteCharAt(entered.length() - 1);
                digits[entered.length()].setTextContent("");
            }
            return;
        }
        if (entered.length() >= LENGTH) {
            return;
        }
        digits[entered.length()].setTextContent(key);
        entered.append(key);
        if (entered.length() == LENGTH && onCompleteListener != null) {
            onCompleteListener.onComplete(entered.toString());
        }
    }

    public void setOnCompleteListener(NumberCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void clearText() {
        entered.setLength(0);
        for (PasswordTextView digit : digits) {
            digit.setTextContent("");
        }
    }

    public boolean verifyPassword(String password) {
        return password != null && password.equals(UserInfoPreferences.getInstance().getNumberPassword());
    }

    public boolean isPasswordEmpty() {
        return UserInfoPreferences.getInstance().getNumberPassword().length() == 0;
    }

    public void resetPassWord(String password) {
        UserInfoPreferences.getInstance().setNumberPassword(password);
    }
}
