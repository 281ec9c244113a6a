/*
 * Marker interface with no methods; NoteStore holds an optional instance.
 */
package app.wallpaper;

public interface NoteNotifyCallback {
}
