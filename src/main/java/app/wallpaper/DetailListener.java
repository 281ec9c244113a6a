/*
 * Marker interface that declares no methods for implementers to provide.
 */
package app.wallpaper;

public interface DetailListener {
}
