/*
 * Provides a surface view whose holder the camera previews into, so the flash can be lit in torch
 * mode. startPreview opens the default camera on first use and picks a preview size close to the
 * dimensions last reported by surfaceChanged. It then switches the flash to torch and starts the
 * preview. stopCamera stops and releases the camera, so the next start reopens it.
 */
package com.selrorix.ui.panel.function;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

public class PreviewSurface extends SurfaceView implements
        SurfaceHolder.Callback {
    private SurfaceHolder holder;
    private int surfaceWidth;
    private int surfaceHeight;
    private boolean running = false;
    private Camera camera;
    private Camera.Parameters parameters;

    public PreviewSurface(Context context, AttributeSet attrs) {
        super(context, attrs);

        initHolder();
    }

    private void initHolder() {
        holder = this.getHolder();// 取得holder
        holder.addCallback(this); // holder加入回调接口
        // Push buffers are the surface type older Android versions need for a camera preview.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public PreviewSurface(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);

        initHolder();
    }

    public PreviewSurface(Context context) {
        super(context);
        initHolder();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        // Width and height are stored swapped: a 1080x1920 change sets surfaceWidth to 1920 and
        // surfaceHeight to 1080.
        surfaceHeight = width;
        surfaceWidth = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    public final boolean startPreview() {
        // The camera is opened and sized only when none is held. A later call with a camera
        // already open just reapplies torch mode and restarts the preview.
        if (camera == null) {
            camera = Camera.open();
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                // A failure to attach the display is printed, and setup carries on.
                e.printStackTrace();
            }
            parameters = camera.getParameters();

            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            // Sizes whose width-to-height ratio lies within 0.05 of the target count as matching.
            final double ASPECT_TOLERANCE = 0.05;
            // Floating-point division keeps the fractional part of the ratio.
            // For example, 1920/1080 gives about 1.78.
            double targetRatio = (double) surfaceWidth / surfaceHeight;
            Camera.Size optimalSize = null;
            double minDiff = Double.MAX_VALUE;

            int targetHeight = surfaceHeight;

            // Try to find an size match aspect ratio and size
            for (Camera.Size size : sizes) {
                // This uses floating-point division as well, so each ratio keeps its fraction.
                double ratio = (double) size.width / size.height;
                // Among matching sizes, the one whose height is nearest the target wins, and the
                // strict less-than keeps the first of equal candidates. With target 1920x1080 and
                // sizes 1280x720 and 1920x1080, both match about 1.78, and 1920x1080 wins with a
                // difference of 0.
                if (Math.abs(ratio - targetRatio) <= ASPECT_TOLERANCE
                        && Math.abs(size.height - targetHeight) < minDiff) {
                    optimalSize = size;
                    minDiff = Math.abs(size.height - targetHeight);
                }
            }

            // Cannot find the one match the aspect ratio, ignore the
            // requirement
            if (optimalSize == null) {
                // Reached when no size matched. This includes the case before any surfaceChanged,
                // where the target ratio is 0/0, which is NaN and fails every comparison. The size
                // with the nearest height is then taken regardless of ratio.
                minDiff = Double.MAX_VALUE;
                for (Camera.Size size : sizes) {
                    if (Math.abs(size.height - targetHeight) < minDiff) {
                        optimalSize = size;
                        minDiff = Math.abs(size.height - targetHeight);
                    }
                }
            }

            // Set up preview size.
            if (optimalSize != null) {
                parameters.setPreviewSize(optimalSize.width,
                        optimalSize.height);
            } else {
                // Reached only when the camera lists no preview sizes.
                parameters.setPreviewSize(10, 10);
            }

            camera.setParameters(parameters);
        }

        // Torch mode is applied on every call, after any sizing, and the method always returns
        // false.
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        camera.startPreview();
        return false;
    }

    public final void stopCamera() {
        if (camera != null) {
            // Clears any preview callback before stopping, then releases the camera and drops the
            // reference.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

}
