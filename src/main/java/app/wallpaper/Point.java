/*
 * Mutable holder for a float position, an int start point defaulting to 0,0, and three shared mode
 * constants.
 */
package app.wallpaper;

/** Point class
 */
final public class Point {
    public static int MODE_NONE     = 0;
    public static int MODE_SINGLE   = 1;
	public static int MODE_DOUBLE   = 2;

    public int startX = 0;
    public int startY = 0;
    public float posX;
    public float posY;

    /** Constructor */
    public Point() {
    }

    public Point(float _x, float _y) {
        posX = _x;
        posY = _y;
    }
}
