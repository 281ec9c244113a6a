/*
 * Forwards AppTask download events to AppDetailActivity. Begin and finish post a button redraw to
 * the activity's handler. Progress calls updateProgress directly, which posts its own text update.
 */
package com.selrorix.cashslide.app;

final class DetailDownloadListener implements DownloadCallback {
    final AppDetailActivity outer;

    DetailDownloadListener(AppDetailActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onDownloadBegin() {
        outer.log.debug("downloadBegin");
        outer.handler.post(new Runnable() {
            @Override
            public void run() {
                outer.updateTaskButton();
            }
        });
    }

    @Override
    public void onDownloadProgress(int progress) {
        outer.log.debug("beibei-downloadProgress progress=" + progress);
        outer.updateProgress(progress);
    }

    @Override
    public void onDownloadFinish() {
        outer.log.debug("downloadFinish");
        outer.handler.post(new Runnable() {
            @Override
            public void run() {
                outer.updateTaskButton();
            }
        });
    }
}
