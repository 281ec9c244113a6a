/*
 * Wraps a CommentData record for display and adds two view-side flags, visible and praised, that
 * live only in this wrapper and are not written back to the record. Most getters read straight
 * through to the record, and the praise count is normalised so that an empty value reads as "0".
 */
package app.wallpaper;

import android.text.TextUtils;

import com.fenrovel.common.data.simple.local.CommentData;

public final class CommentItem {

    private CommentData data;

    private boolean visible;

    /**
     * The record must not be null, since most methods dereference it.
     */
    public CommentItem(CommentData data) {
        this.data = data;
    }

    /**
     * Writes through to the wrapped record, so getRawData and getPraiseCount see the new value.
     */
    public final void setPraiseCount(String comment) {
        this.data.setPraiseCount(comment);
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setPraised(boolean b) {
        this.praised = b;
    }

    private boolean praised;

    public final boolean isPraised() {
        return praised;
    }

    public final String getComment() {
        return this.data.getContent();
    }

    /**
     * Null or empty counts come back as "0", so callers can show or parse the value without a
     * check; e.g. "" gives "0", while "12" stays "12".
     */
    public final String getPraiseCount() {
        String praiseCount = this.data.getPraiseCount();
        if(TextUtils.isEmpty(praiseCount)){
            praiseCount = "0";
        }
        return praiseCount;
    }

    public final CommentData getRawData() {
        return data;
    }

    public final String getNickName() {
        return this.data.getName();
    }

    public final String getCommentId() {
        return this.data.getId();
    }

    public final WallpaperResource getUser() {
        return this.data.getTopic().getThumbnail();
    }

    public final WallpaperResource getCommentUser() {
        return this.data.getPortrait();
    }

    public final String getTime() {
        return this.data.getTime();
    }

    public final String getUserName() {
        return this.data.getTopic().getId();
    }

    public final String getContent() {
        return this.data.getRole();
    }

    public final String getDate() {
        return this.data.getUid();
    }

    /**
     * Goes through getPraiseCount, so an empty count prints as 0, and appends id, name, content,
     * praised flag and time after the default identity string.
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(super.toString());
        builder.append("[commentId:");
        builder.append(this.data.getId());
        builder.append(",");
        builder.append("nickName:");
        builder.append(this.data.getName());
        builder.append(",");
        builder.append("comment:");
        builder.append(this.data.getContent());
        builder.append(",");
        builder.append("praise:");
        builder.append(getPraiseCount());
        builder.append(",");
        builder.append("isPraise:");
        builder.append(this.praised);
        builder.append(",");
        builder.append("time:");
        builder.append(this.data.getTime());
        builder.append("]");
        return builder.toString();
    }
}
