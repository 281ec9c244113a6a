/*
 * Mutable transform state for a point on a curled page: its position, an anchor, an offset, a page
 * index and a scale. rotate turns the position and the offset by the same angle, translate moves
 * only the position, and copyFrom copies every field except the owning page.
 */
package com.selrorix.ui.curl;

final class PageTransform {
    double posX;
    double posY;
    double anchorX;
    double anchorY;
    double anchorZ;
    final PageTexture owner;
    double offsetX;
    double offsetY;
    int pageIndex;
    float scale;

    /**
     * Offsets and the page index keep their default of zero, and scale starts at 1.
     */
    public PageTransform(PageTexture page) {
        anchorX = 0.0D;
        anchorY = 0.0D;
        posY = 0.0D;
        posX = 0.0D;
        scale = 1.0F;
        anchorZ = 0.0D;
        owner = page;
    }

    // Rotates both the position and the offset by the given angle.
    public final void rotate(double angle) {
        double cosA = Math.cos(angle);
        double sinA = Math.sin(angle);
        double oldX = posX;
        double oldY = posY;
        // Rotates clockwise for a positive angle. Example: at angle π/2 the position (1, 0)
        // becomes (0, -1).
        posX = oldX * cosA + oldY * sinA;
        posY = -oldX * sinA + oldY * cosA;
        oldX = offsetX;
        oldY = offsetY;
        offsetX = cosA * oldX + sinA * oldY;
        offsetY = -sinA * oldX + cosA * oldY;
    }

    public final void translate(double deltaX, double deltaY) {
        posX += deltaX;
        posY += deltaY;
    }

    public final void copyFrom(PageTransform other) {
        posX = other.posX;
        posY = other.posY;
        anchorX = other.anchorX;
        anchorY = other.anchorY;
        anchorZ = other.anchorZ;
        offsetX = other.offsetX;
        offsetY = other.offsetY;
        pageIndex = other.pageIndex;
        scale = other.scale;
    }
}
