/*
 * Delayed task posted by startFlipAnimation: if the panel may open, is still alive and has not
 * flipped since the last refreshPanel, it marks the flip done and, when the hint shows, swaps the
 * handle image and shows the new inform.
 */
package app.wallpaper;

final class FlipRunnable implements Runnable {
    final ControlPanel panel;

    FlipRunnable(ControlPanel controlPanel) {
        panel = controlPanel;
    }

    @Override
    public final void run() {
        ControlPanel.logger.info("flipRunnable");

        if (panel.canOpen && !panel.flipSuppressed) {
            if (panel.followFingerView != null) {
                panel.flipSuppressed = true;

                if (panel.followFingerView.showHint()) {
                    panel.followFingerView.updateHandleImage(false);
                    panel.showNewInform();
                }
            }
        }
    }
}
