/*
 * Send listener that resetCommentBar installs for plain comment mode. onLoginClicked hands the
 * bar's current text to PreviewFragment.sendComment and then hides the bar, and the
 * PreviewLoginCallback it is built with goes to AbstractLoginClickListener.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import com.fenrovel.xml.protocol.IProtocolCallBack;

final class PreviewCommentSendListener extends AbstractLoginClickListener {
    final PreviewFragment fragment;

    PreviewCommentSendListener(PreviewFragment previewFragment, IProtocolCallBack iProtocolCallBack) {
        super(iProtocolCallBack);
        this.fragment = previewFragment;
    }

    @Override
    protected final void onLoginClicked(View view) {
        this.fragment.sendComment(this.fragment.commentBar.getTextContent());
        this.fragment.commentBar.hide();
    }
}
