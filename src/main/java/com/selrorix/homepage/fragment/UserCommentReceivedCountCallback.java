/*
 * Takes the result of the count-only query for received comments, appends "(count)" to the tab 0
 * title and asks the UI thread to redraw the spinner. The returned list and cursor are ignored,
 * and on error the title keeps no count.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.WallpaperListCallback;

import java.util.List;

final class UserCommentReceivedCountCallback implements WallpaperListCallback {
    final UserCommentFragment fragment;

    UserCommentReceivedCountCallback(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onData(List list, String cursor, String count) {
        // A missing count, null or the text "null", is shown as "(0)".
        if (count == null || "null".equals(count)) {
            count = "0";
        }
        // A title already ending in ")" is skipped, so the count is never appended twice.
        if (!((StringBuilder) this.fragment.tabTitles.get(0)).toString().endsWith(")")) {
            StringBuilder stringBuffer = (StringBuilder) this.fragment.tabTitles.get(0);
            stringBuffer.append("(" + count + ")");
            ThreadHelper.getInstance().runOnUiThread(new UserCommentReceivedTitleRefreshRunnable(this));
        }
    }

    @Override
    public final void onError(ProtocolErrorPackage error) {
        UserCommentFragment.LOG.debug("queryReceivedComment error:{}", error.toString());
    }
}
