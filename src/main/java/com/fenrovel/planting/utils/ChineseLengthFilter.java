/*
 * Input filter that refuses a whole insertion when the field would grow past maxLength. Each
 * character in U+4E00–U+9FA5 counts twice, and a refusal shows the toast given by messageResId.
 */
package com.fenrovel.planting.utils;

import android.text.InputFilter;
import android.text.Spanned;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 限制EditText的输入长度，中文字符按两个字符计算。
 * 
*/
public final class ChineseLengthFilter implements InputFilter {

    private int maxLength;
    private String chineseRegex = "[\\u4e00-\\u9fa5]";
    private int messageResId;

    public ChineseLengthFilter(int max, int messageResId) {
        maxLength = max;
        this.messageResId = messageResId;
    }

    /**
     * 统计中文字符数
     *
     */
    private int countChineseChars(String paramString) {
        int counter = 0;
        Matcher m = Pattern.compile(chineseRegex).matcher(paramString);
        while (m.find()) {
            // The pattern has no groups, so groupCount() is 0 and each match adds exactly one.
            for (int i = 0; i <= m.groupCount(); i++) {
                counter++;
            }
        }
        return counter;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 已有内容与新输入内容的显示长度之和超过上限时拒绝输入
        if (dest.toString().length() + countChineseChars(dest.toString())
                + (source.toString().length() + countChineseChars(source.toString())) > maxLength) {
            IntentHelper.makeToast(ProviderRegistry
                    .getContext(), messageResId).show();
            // Returning an empty string drops all of the new text. With maxLength 5, dest "ab中"
            // weighs 4 and source "文" weighs 2, so the total of 6 is refused.
            source = "";
        }
        return source;
    }

}
