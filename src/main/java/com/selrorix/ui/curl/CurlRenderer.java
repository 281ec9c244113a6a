/*
 * OpenGL renderer that clears the surface to a background colour and then draws a list of page
 * textures in list order each frame. When the surface size changes it sets an orthographic world
 * with y from -1 to 1 and x from -aspect to +aspect. It then places the right page inside the
 * margins and the left page one page width to its left, and reports the page size in pixels to the
 * lifecycle listener. The listener also hears when the surface is ready and when each frame
 * starts. Page list changes and drawing are synchronized on the renderer, so they never
 * interleave.
 */
package com.selrorix.ui.curl;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;

import java.util.Vector;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class CurlRenderer implements GLSurfaceView.Renderer {
    private int viewHeight;
    private int viewWidth;
    private CurlLifecycle listener;
    /**
     * List order is draw order. addPage moves a page to the end, so it is drawn after the others
     * and appears on top.
     */
    private Vector pages;
    /**
     * Margins are fractions of the view's width and height; resetMargins sets all four to zero.
     */
    private RectF margin = new RectF(0.0F, 0.0F, 0.0F, 0.0F);
    private RectF viewRect = new RectF();
    private RectF rightRect;
    private RectF leftRect;
    private int backgroundColor;

    public CurlRenderer(CurlLifecycle lifecycle) {
        this.listener = lifecycle;
        this.pages = new Vector();
        this.rightRect = new RectF();
        this.leftRect = new RectF();
    }

    /**
     * Skipped until a surface size is known. Example: a 1080x1920 surface gives a view of width
     * 1.125 and height -2, because top is 1 and bottom is -1. With zero margins the right page
     * equals the view and the left page spans -1.6875 to -0.5625. The reported size is 1080x1920,
     * since the negative heights cancel.
     */
    private void updateLayout() {
        if(this.viewRect.width() != 0.0F && this.viewRect.height() != 0.0F) {
            this.rightRect.set(this.viewRect);
            this.rightRect.left += this.viewRect.width() * this.margin.left;
            this.rightRect.right -= this.viewRect.width() * this.margin.right;
            this.rightRect.top += this.viewRect.height() * this.margin.top;
            this.rightRect.bottom -= this.viewRect.height() * this.margin.bottom;
            this.leftRect.set(this.rightRect);
            this.leftRect.offset(-this.rightRect.width(), 0.0F);
            int w = (int)(this.rightRect.width() * (float)this.viewWidth / this.viewRect.width());
            int h = (int)(this.rightRect.height() * (float)this.viewHeight / this.viewRect.height());
            this.listener.onSizeChanged(w, h);
        }

    }

    /**
     * Position 1 is the left page, 2 is the right page; any other value gives null.
     */
    public RectF getRect(int position) {
        return position == 1?this.leftRect:(position == 2?this.rightRect:null);
    }

    public synchronized void resetMargins() {
        this.margin.left = 0.0F;
        this.margin.top = 0.0F;
        this.margin.right = 0.0F;
        this.margin.bottom = 0.0F;
        this.updateLayout();
    }

    // Converts a point from screen pixels to world coordinates.
    public void toWorldCoords(PointF point) {
        point.x = this.viewRect.left + this.viewRect.width() * point.x / (float)this.viewWidth;
        // The view's height is negative, so y grows downward on screen. With a 1920 pixel height,
        // pixel y 0 maps to 1, 960 maps to 0 and 1920 maps to -1. Pixel x 0 maps to -aspect.
        point.y = this.viewRect.top - -this.viewRect.height() * point.y / (float)this.viewHeight;
    }

    /**
     * Removing the page first keeps each page in the list once and moves a page that is already
     * present to the end.
     */
    public synchronized void addPage(PageTexture page) {
        this.removePage(page);
        this.pages.add(page);
    }

    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * Vector.remove drops only the first match, so the loop repeats until no copy is left.
     */
    public synchronized void removePage(PageTexture page) {
        while(true) {
            if(this.pages.remove(page)) {
                int count = this.pages.size();
                continue;
            }

            return;
        }
    }

    @Override
    public synchronized void onDrawFrame(GL10 gl) {
        // The listener runs before any drawing. The 20 ms sleep makes each frame take at least 20
        // ms, which limits drawing to 50 frames per second, and the renderer lock is held during
        // the sleep.
        this.listener.onFrameStart();
        try {
            Thread.sleep(20L);
        } catch (InterruptedException e) {
            // ignored
        }
        // The colour channels are scaled from 0–255 to 0–1. The background colour's own alpha is
        // not used; the clear alpha is always 0.
        gl.glClearColor((float) Color.red(backgroundColor) / 255.0F, (float) Color.green(backgroundColor) / 255.0F, (float) Color.blue(backgroundColor) / 255.0F, 0.0F);
        gl.glClear(16640);
        gl.glLoadIdentity();

        for(int i = 0; i < this.pages.size(); ++i) {
            ((PageTexture)this.pages.get(i)).draw(gl);
        }

    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        gl.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        float aspect = (float)width / (float)height;
        this.viewRect.top = 1.0F;
        this.viewRect.bottom = -1.0F;
        this.viewRect.left = -aspect;
        this.viewRect.right = aspect;
        this.updateLayout();
        gl.glMatrixMode(5889);
        gl.glLoadIdentity();
        // Maps the world rectangle from this method onto the whole viewport, so toWorldCoords and
        // the page rects share one coordinate system.
        GLU.gluOrtho2D(gl, this.viewRect.left, this.viewRect.right, this.viewRect.bottom, this.viewRect.top);
        gl.glMatrixMode(5888);
        gl.glLoadIdentity();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        gl.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        gl.glShadeModel(7425);
        gl.glHint(3152, 4354);
        gl.glHint(3154, 4354);
        gl.glHint(3155, 4354);
        gl.glEnable(2848);
        // Runs after the GL state is set up, so the listener can rely on it.
        this.listener.onSurfaceReady();
    }
}
