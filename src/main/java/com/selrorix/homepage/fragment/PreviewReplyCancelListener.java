/*
 * Cancel listener that showMessage sets while the bar is in reply mode; cancelling the edit
 * returns the bar to plain comment mode through resetCommentBar.
 */
package com.selrorix.homepage.fragment;

import com.selrorix.homepage.view.Refreshable;

final class PreviewReplyCancelListener implements Refreshable {
    final PreviewFragment fragment;

    PreviewReplyCancelListener(PreviewFragment previewFragment) {
        this.fragment = previewFragment;
    }

    @Override
    public final void onEditCancel() {
        this.fragment.resetCommentBar();
    }
}
