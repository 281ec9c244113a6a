/*
 * Runs 500 ms after LockScreenView.onResume: it resumes and enables the curl page and puts the
 * curl view back into slot 10 when that slot is empty, undoing the removal done in onResume. It
 * does nothing once destroy has set lockContainer to null.
 */
package com.selrorix.lockscreen.main;

import android.view.ViewGroup;

import com.fenrovel.component.provider.ProviderRegistry;

final class ResumeTask implements Runnable {
    final LockScreenView view;

    ResumeTask(LockScreenView lockScreenView) {
        view = lockScreenView;
    }

    @Override
    public final void run() {
        int i = 0;
        view.logger.info("curlViewOnResume");
        if (view.lockContainer != null) {
            ProviderRegistry.getCurlPage().resumeCurl();
            ProviderRegistry.getCurlPage().setCurlEnabled(true);
            ViewGroup curlContainer = view.lockContainer.getContainer(10);
            i = curlContainer.getChildCount();
            view.logger.info("ChildCount:{}",Integer.valueOf(i));
            // Adds the view only when the slot has no child, so a view already present is not
            // added a second time.
            if (i == 0)
                view.lockContainer.addView(10, ProviderRegistry.getCurlPage().getCurlView());
        }
    }
}
