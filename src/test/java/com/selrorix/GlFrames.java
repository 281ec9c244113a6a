package com.selrorix;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Test glue, no logic of the app's own: the GL thread of the GLSurfaceViews shown in a window, which
 * Robolectric has none of (no EGL, no surface). A view's renderer is told once that its surface was
 * created and of its size, then draws a frame each time the view asked for one (requestRender),
 * as the GL thread does, here on the calling thread and with a GL that takes every call and draws
 * nothing.
 */
final class GlFrames {
    private static final GL10 GL = (GL10) Proxy.newProxyInstance(GlFrames.class.getClassLoader(),
            new Class<?>[] {GL10.class, GL11.class}, (proxy, method, args) -> {
                Class<?> type = method.getReturnType();
                if (type == boolean.class) {
                    return false;
                }
                if (type == int.class) {
                    return 0;
                }
                if (type == float.class) {
                    return 0f;
                }
                return null;
            });
    private static final Map<GLSurfaceView, Boolean> SURFACED =
            Collections.synchronizedMap(new WeakHashMap<GLSurfaceView, Boolean>());

    private GlFrames() {
    }

    /** Draws the frames the shown GLSurfaceViews under root asked for. */
    static void draw(View root) {
        if (root instanceof GLSurfaceView && root.isShown() && root.getWidth() > 0) {
            draw((GLSurfaceView) root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                draw(group.getChildAt(i));
            }
        }
    }

    private static void draw(GLSurfaceView view) {
        try {
            GLSurfaceView.Renderer renderer = (GLSurfaceView.Renderer) field(GLSurfaceView.class, "mRenderer").get(view);
            Object thread = field(GLSurfaceView.class, "mGLThread").get(view);
            if (renderer == null || thread == null) {
                return;
            }
            Field requested = field(thread.getClass(), "mRequestRender");
            if (SURFACED.put(view, Boolean.TRUE) == null) {
                renderer.onSurfaceCreated(GL, null);
                renderer.onSurfaceChanged(GL, view.getWidth(), view.getHeight());
                requested.setBoolean(thread, true);
            }
            if (requested.getBoolean(thread)) {
                requested.setBoolean(thread, false);
                renderer.onDrawFrame(GL);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
