/*
 * Surface view that exposes itself as an IView and hands every pause and resume request, together
 * with its surface holder, to the engine set through setRenderEngine. That engine also receives
 * this view's touch events and surface lifecycle callbacks, so it must be set before any pause or
 * resume call.
 */
package com.selrorix.wallpaper.render.engine;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.IView;

public class SelrorixSurfaceView extends SurfaceView implements IView {

    private IEngine mRendererEngine;

    public SelrorixSurfaceView(Context context) {
        super(context);
        setFocusableInTouchMode(true); // 设置触屏方式
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void pauseModule() {
        mRendererEngine.pauseModule(this.getHolder());
    }

    @Override
    public void pauseModule(boolean b) {
        mRendererEngine.pauseModule(this.getHolder(), b);

    }

    @Override
    public void resumeModule() {
        mRendererEngine.resumeModule(this.getHolder());
    }

    /**
     * Registers the engine as both the touch listener and a surface holder callback; calling it
     * again adds another holder callback without removing the earlier one.
     */
    public void setRenderEngine(IEngine renderEngine) {
        mRendererEngine = renderEngine;
        this.setOnTouchListener(mRendererEngine);
        this.getHolder().addCallback(mRendererEngine);
    }

}
