/*
 * Stores the locally known comment count as a string under NumOfCommentsAtLocal.
 */
package com.fenrovel.component.perference;

public class ReceivedCommentNumPreferences extends PreferenceBase {
    protected ReceivedCommentNumPreferences() {
        super("ReceivedCommentNum");
    }

    public static ReceivedCommentNumPreferences getInstance() {
        return (ReceivedCommentNumPreferences) instantiate(ReceivedCommentNumPreferences.class);
    }

    public final void setCommentNum(String commentNum) {
        this.putString("NumOfCommentsAtLocal", commentNum);
    }

    public final String getCommentNum() {
        // Returns "0" when unset; the value stays a string, so callers parse it themselves.
        return this.getString("NumOfCommentsAtLocal", "0");
    }
}
