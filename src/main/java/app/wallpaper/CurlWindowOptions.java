package app.wallpaper;

/**
 * Options of the floating curl window; CurlWindowManager passes none.
 */
public class CurlWindowOptions {
}
