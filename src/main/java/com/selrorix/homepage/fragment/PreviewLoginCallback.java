/*
 * Login callback passed along with PreviewCommentSendListener. Successful data refreshes the
 * comment bar's user icon, and errors are ignored.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

final class PreviewLoginCallback implements IProtocolCallBack {
    final PreviewFragment fragment;

    PreviewLoginCallback(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void handleError(ProtocolErrorPackage protocolErrorPackage) {
    }

    @Override
    public final void handleSimpleData(DataStorage dataStorage) {
        this.fragment.commentBar.refreshUserIcon();
    }
}
