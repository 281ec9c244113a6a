/*
 * Marker interface with no methods; the wallpaper listener only checks its field of this type
 * against null.
 */
package app.wallpaper;

public interface DownloadObserver {
}
