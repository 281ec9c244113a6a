/*
 * Declares an empty final class with no fields or methods.
 */
package app.wallpaper;

public final class Placeholder {
}
