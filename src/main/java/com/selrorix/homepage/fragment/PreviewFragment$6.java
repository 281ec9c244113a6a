package com.selrorix.homepage.fragment;

import com.selrorix.homepage.view.Refreshable;

/**
 * When a reply edit is cancelled, the bar returns to plain-comment mode.
 */
final class PreviewFragment$6 implements Refreshable {
    final PreviewFragment fragment;

    PreviewFragment$6(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onEditCancel() {
        this.fragment.resetCommentBar();
    }
}
