/*
 * Holds the curl geometry inside fixed page bounds: a touch position, an origin, a fold direction
 * and the next position derived from them. A caller sets position and origin, then calls applyCurl
 * or clampToLeft to fill nextPosition and direction, then normalizeDirection to turn direction
 * into a unit vector. touchMargin and foldSize are derived from the bounds and size the hit zones.
 * The getters hand out the internal PointF and RectF objects themselves, so changes made through
 * them alter this state.
 */
package com.selrorix.ui.curl;

import android.graphics.PointF;
import android.graphics.RectF;

public final class CurlPhysics {
    private RectF bounds;
    private PointF direction;
    private float dragFactor;
    private float foldSize;
    private PointF nextPosition;
    private PointF origin;
    private PointF position;
    private float touchMargin;

    public CurlPhysics(RectF bounds) {
        super();
        position = new PointF();
        nextPosition = new PointF();
        direction = new PointF();
        origin = new PointF();
        this.bounds = bounds;
        // The margin is 10% of the right edge, for example 72 when right is 720.
        touchMargin = bounds.right * 0.1f;
    }

    /**
     * distance acts as a radius, and distance times pi is the arc length of the curl. With width
     * 1, length 1.8 and distance 0.1, the arc 0.314 exceeds the room left (2 - 1.8 = 0.2). The arc
     * is cut to 0.2, and the returned distance becomes 0.2 / pi, about 0.064.
     */
    public final double applyCurl(double distance) {
        this.nextPosition.set(this.position);
        this.direction.x = this.nextPosition.x - this.origin.x;
        this.direction.y = this.nextPosition.y - this.origin.y;
        float length = (float)Math.sqrt(this.direction.x * this.direction.x + this.direction.y * this.direction.y);
        float width = this.bounds.width();
        double curlLength = distance * 3.141592653589793;
        // the curled part may not reach beyond twice the page width
        if(length > width * 2f - curlLength) {
            curlLength = Math.max(width * 2f - length, 0f);
            distance = curlLength / 3.141592653589793;
        }

        // When the drag is at least as long as the arc, the radius is kept within [0, x - left],
        // and y is pulled back by half of the extra length along the drag. Otherwise nextPosition
        // is pushed along the drag by sin(sqrt(length/arc) * pi) times the radius.
        if(length >= curlLength) {
            float left = this.bounds.left;
            distance = Math.max(Math.min(this.nextPosition.x - left, distance), 0);
            this.nextPosition.y = (float)(this.nextPosition.y - (length - curlLength) / 2.0 * this.direction.y / length);
        }
        else {
            double offset = Math.sin(Math.sqrt(length / curlLength) * 3.141592653589793) * distance;
            this.nextPosition.x = (float)(this.nextPosition.x + this.direction.x * offset / length);
            double y = this.nextPosition.y;
            this.nextPosition.y = (float)(offset * this.direction.y / length + y);
        }

        return distance;
    }

    public final float getPositionX() {
        return this.position.x;
    }

    public final void setPositionX(float positionx) {
        this.position.x = positionx;
    }

    public final void setOrigin(PointF point) {
        this.origin.x = point.x;
        this.origin.y = point.y;
    }

    /**
     * The fold size is three margins on the left side and two otherwise, for example 216 or 144
     * when right is 720. isInCurlZone reads foldSize as 0 until this is called.
     */
    public final void updateFoldSize(boolean leftSide) {
        this.touchMargin = this.bounds.right * 0.1f;
        this.foldSize = leftSide ? 3f * this.touchMargin : this.touchMargin * 2f;
    }

    /**
     * The boundary is first kept within [0, x - left], and x then moves left by at most the gap to
     * the right edge. With left 0, right 720, x 600 and boundary 200, the result is 200 and x
     * becomes 480.
     */
    public final double clampToLeft(double boundary) {
        this.nextPosition.set(this.position);
        boundary = Math.max(Math.min(((double)(this.nextPosition.x - this.bounds.left)), boundary), 0);
        this.nextPosition.x = ((float)(((double)this.nextPosition.x) - Math.min(((double)(this.bounds.right - this.nextPosition.x)), boundary)));
        this.direction.x = this.nextPosition.x + this.origin.x;
        this.direction.y = this.nextPosition.y - this.origin.y;
        return boundary;
    }

    public final float getPositionY() {
        return this.position.y;
    }

    public final void setPositionY(float positiony) {
        this.position.y = positiony;
    }

    /**
     * True when the point lies more than one touch margin right of the left edge.
     */
    public final boolean isPastLeftMargin(PointF point) {
        return point.x > this.bounds.left + this.touchMargin;
    }

    // returns true when no usable direction remains
    public final boolean normalizeDirection(boolean reverseY) {
        boolean noDirection = true;
        if(!reverseY) {
            // Unless reverseY is set, a next position at or past the right edge gives up at once,
            // and one left of the page is pulled to the left edge.
            if(this.nextPosition.x >= this.bounds.right) {
                return noDirection;
            }

            if(this.nextPosition.x < this.bounds.left) {
                this.nextPosition.x = this.bounds.left;
            }

            // keep the fold line from leaving the page at the top or bottom
            if(this.direction.y != 0f) {
                float offsetX = this.nextPosition.x - this.bounds.left;
                float y = this.nextPosition.y;
                float edgeY = offsetX * this.direction.x / this.direction.y + y;
                // The new direction is perpendicular to the line from the top-left corner (here)
                // or bottom-left corner (below) to nextPosition.
                if(this.direction.y < 0f && edgeY < this.bounds.top) {
                    this.direction.x = this.nextPosition.y - this.bounds.top;
                    this.direction.y = this.bounds.left - this.nextPosition.x;
                }
                else if(this.direction.y > 0f && edgeY > this.bounds.bottom) {
                    this.direction.x = this.bounds.bottom - this.nextPosition.y;
                    this.direction.y = this.nextPosition.x - this.bounds.left;
                }
            }
        }

        double length = Math.sqrt(this.direction.x * this.direction.x + this.direction.y * this.direction.y);
        // A zero-length direction stays as it is and is reported as unusable.
        if(length != 0) {
            this.direction.x = ((float)(((double)this.direction.x) / length));
            this.direction.y = ((float)(((double)this.direction.y) / length));
            noDirection = false;
        }

        return noDirection;
    }

    /**
     * The result is factor times max(1 - dragFactor, 0) times half of one third of the width.
     * dragFactor is 0 until setSoftDrag (0.8) or setHardDrag (0.87) is called. In slow mode the
     * factor is 0.9 until x passes 75% of right, then shrinks by 1.8 for every 0.1 beyond. For
     * example, right 1 and x 0.85 give 0.5.
     */
    public final double computeCurlFactor(boolean slowCurl) {
        double third = this.bounds.width() / 3f;
        double factor;
        if(slowCurl) {
            float x = this.position.x;
            float limit = this.bounds.right * 0.75f;
            factor = (x > limit ? 1.0 / Math.pow(1.8, (x - limit) / 0.1) : 1.0) * 0.9;
        }
        else {
            double dy = Math.abs(this.position.y - this.origin.y);
            double dx = Math.abs(this.position.x - this.origin.x);
            float right = this.bounds.right;
            // An origin in the right half picks between a near-centre branch and a far-from-centre
            // branch by origin.y. An origin in the left half uses only the horizontal drag.
            if(this.origin.x > right * 0.5) {
                if(!(this.origin.y > right * 0.8) && !(this.origin.y < right * -0.8)) {
                    double distance = Math.abs(dy) + dx;
                    factor = distance < right * 0.5 ? Math.pow(5.0, distance) : Math.pow(5.0, right * 0.5);
                }
                else {
                    double distance;
                    if(Math.abs(this.position.y) > Math.abs(this.origin.y)) {
                        // When the drag moves away from the centre, dy squared over dx plus 0.3 is
                        // added to dx, and the total is capped at 1.
                        double bent = dy * dy / dx + 0.3;
                        if(dx + bent > 1.0) {
                            distance = 1.0;
                        }
                        else {
                            distance = bent + dx;
                        }
                    }
                    else {
                        distance = dy + dx;
                    }

                    factor = distance <= right * 0.5 ? 1.0 / Math.pow(25.0, right * 0.5 - distance)
                            : distance < 1f * right ? Math.pow(5.0, distance - right * 0.5) : Math.pow(5.0, right * 0.5);
                }
            }
            else {
                factor = dx < right * 0.5 ? Math.pow(5.0, right - dx) : Math.pow(5.0, right * 0.5);
            }
        }

        return factor * Math.max(1f - this.dragFactor, 0f) * 0.5 * third;
    }

    public final PointF getPosition() {
        return this.position;
    }

    /**
     * A point hits when it is in the lower half within one margin of either side edge, or when the
     * fold-size test holds.
     */
    public final boolean isInCurlZone(PointF point) {
        return point.y > (this.bounds.top + this.bounds.bottom) / 2f
                && (point.x >= this.bounds.right - this.touchMargin || point.x <= this.bounds.left + this.touchMargin)
                || point.x > 0f && point.y > this.bounds.top - this.foldSize && point.x >= this.bounds.bottom - this.foldSize;
    }

    public final PointF getOrigin() {
        return this.origin;
    }

    /**
     * For example, with margin 72, x is capped at left + 104.4, while y is copied from the point.
     */
    public final void clampPosition(PointF point) {
        float v0 = this.bounds.left + this.touchMargin * 1.45f;
        if(this.position.x >= v0) {
            this.position.x = v0;
        }

        this.position.y = point.y;
    }

    public final void setSoftDrag() {
        this.dragFactor = 0.8f;
    }

    /**
     * Tests whether the point lies within half a margin of the position on both axes.
     */
    public final boolean isNearPoint(PointF point) {
        return Math.max(Math.abs(this.position.x - point.x), Math.abs(this.position.y - point.y)) < this.touchMargin / 2f;
    }

    /**
     * Moves the position to the top-right corner of the bounds.
     */
    public final void resetToCorner() {
        this.setPositionX(this.bounds.right);
        this.setPositionY(this.bounds.top);
    }

    public final void setHardDrag() {
        this.dragFactor = 0.87f;
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    /**
     * Compares x with 95% of the left edge, so with left 0 this holds only for x at or below 0.
     */
    public final boolean isBeyondEdge() {
        return ((double)this.position.x) <= ((double)this.bounds.left) * 0.95;
    }

    public final boolean isPastCenter() {
        return this.position.x > (this.bounds.left + this.bounds.right) / 2f;
    }

    public final PointF getDirection() {
        return this.direction;
    }

    public final PointF getNextPosition() {
        return this.nextPosition;
    }
}
