/*
 * Reply-mode send listener that showMessage builds with the sender of the comment being answered.
 * A click passes that sender and the bar's text to sendReply, hides the bar and resets it to
 * comment mode; unlike the comment sender, it is a plain click listener.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

final class PreviewReplySendListener implements View.OnClickListener {
    final PreviewFragment fragment;
    private final String sender;

    PreviewReplySendListener(PreviewFragment previewFragment, String str) {
        this.fragment = previewFragment;
        this.sender = str;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.sendReply(this.sender, this.fragment.commentBar.getTextContent());
        this.fragment.commentBar.hide();
        this.fragment.resetCommentBar();
    }
}
