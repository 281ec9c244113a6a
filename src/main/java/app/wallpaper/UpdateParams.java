/*
 * Plain holder for update settings: URL, forced flag, save path and timestamp. It starts out not
 * forced, with a timestamp of -1 until setTimestamp is called.
 */
package app.wallpaper;

public final class UpdateParams {
    private String url;

    private boolean forced = false;

    private String savePath;

    private long timestamp = -1L;

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setForced(boolean forced) {
        this.forced = forced;
    }

    public final boolean isForced() {
        return forced;
    }

    public final String getUrl() {
        return url;
    }

    public final void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public final String getSavePath() {
        return savePath;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
