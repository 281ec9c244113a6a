/*
 * Timeout handler that PreviewFragment.sendComment hands to the loading dialog. onCancel shows the
 * send-timeout toast only while the fragment is still added, and onButtonClick does nothing; the
 * reply path uses the identical PreviewReplyTimeoutHandler.
 */
package com.selrorix.homepage.fragment;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;

final class PreviewCommentTimeoutHandler implements Startable {
    final PreviewFragment fragment;

    PreviewCommentTimeoutHandler(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onCancel() {
        if (this.fragment.isAdded()) {
            IntentHelper.makeToast(ProviderRegistry.getContext(), this.fragment.getResources().getString(R.string.comment_send_timeout), 0).show();
        }
    }

    @Override
    public final void onButtonClick(int i) {
    }
}
