/*
 * Takes the result of the count-only query for the user's own comments, appends "(count)" to the
 * tab 1 title and asks the UI thread to redraw the spinner. The returned list and cursor are
 * ignored, and on error the title keeps no count.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import app.wallpaper.WallpaperListCallback;

import java.util.List;

final class UserCommentMyCountCallback implements WallpaperListCallback {
    final UserCommentFragment fragment;

    UserCommentMyCountCallback(UserCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onData(List list, String cursor, String count) {
        // A missing count, null or the text "null", is shown as "(0)".
        if (count == null || "null".equals(count)) {
            count = "0";
        }
        // A title that already ends in ")" is left alone, so a repeated callback cannot append a
        // second count.
        if (!((StringBuilder) this.fragment.tabTitles.get(1)).toString().endsWith(")")) {
            StringBuilder stringBuffer = (StringBuilder) this.fragment.tabTitles.get(1);
            stringBuffer.append("(" + count + ")");
            ThreadHelper.getInstance().runOnUiThread(new UserCommentMyTitleRefreshRunnable(this));
        }
    }

    @Override
    public final void onError(ProtocolErrorPackage error) {
        UserCommentFragment.LOG.debug("queryMyComment error:{}", error.toString());
    }
}
