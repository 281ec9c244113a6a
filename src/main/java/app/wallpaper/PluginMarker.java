/*
 * Empty marker interface; it declares no members.
 */
package app.wallpaper;

public abstract interface PluginMarker {
}
