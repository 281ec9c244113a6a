/*
 * Empty final class with no fields or methods; it carries no state.
 */
package app.wallpaper;

public final class DetailEmptyHolder {
}
