package com.selrorix.wallpaper.render.engine;

/*
 * Stand-in for the render engine module (render_engine). The real engine is a Lua/OpenGL engine
 * that a card plugin brings with its native libraries; it is not part of this project and is not
 * rebuilt here. This stand-in keeps the ids the app asks it to show and draws the wallpaper's image
 * (the background or lock screen image of the wallpaper's render data) on the surface it is given,
 * scrolled by the x offset. Showing a wallpaper selects the card of its plugin (CardPluginProvider.
 * selectCard), whose view is the surface this engine draws on. On the lock screen (its process) a
 * drag across that card (the finger moved by at least a quarter of the card's height, then lifted)
 * makes the engine's unlock call, lock_screen/out to home, through the card's plugin, as the lock
 * scene's unlock gesture does; elsewhere the card leaves touches to the views around it. Other
 * touches and pushed content are accepted and not acted on; the app's last calls (callEngine) are
 * kept, readable through received(), and answered with their event and action.
 * A process that draws nothing (not the wallpaper's nor the lock screen's) hands what it is given
 * (applyWallpaper, callEngine) to the engine of the wallpaper process, as the app hands modules
 * across processes (sendSyncModule), so that the home screen changes.
 */

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_METHOD;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.CardPlugin;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.util.function.WallpaperXmlParser;
import com.selrorix.plugin.card.impl.IEngine;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;
import com.selrorix.plugin.card.impl.action.IStringAction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class RenderEngine extends AbstractModuleProvider implements RenderEngineProvider {
    private final Logger logger = LoggerFactory.getLogger(RenderEngine.class);
    private final Map<String, Boolean> values = new HashMap<String, Boolean>();
    private final List<IActionMap> received = new CopyOnWriteArrayList<IActionMap>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private SurfaceHolder holder;
    private Bitmap bitmap;
    private String shownPaperId;
    private int displayMode;
    private float xOffset = 0.5F;
    private boolean paused;
    private boolean running;
    private float downX;
    private float downY;

    @Override
    public IModuleProvider.MODULE_NAME moduleName() {
        return IModuleProvider.MODULE_NAME.render_engine;
    }

    // ---- wallpapers ----

    @Override
    public void loadWallpaper(String paperId) {
        show(paperId, 0);
    }

    @Override
    public void applyWallpaper(String paperId, boolean attached, boolean update) {
        if (!drawsHere()) {
            Intent intent = new Intent();
            intent.putExtra("paper_id", paperId);
            intent.putExtra("attached", attached);
            intent.putExtra("update", update);
            sendSyncModule(intent, MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.wallpaper, "applyWallpaper");
            return;
        }
        if (update || displayMode != 0 || paperId == null || !paperId.equals(shownPaperId)) {
            show(paperId, 0);
        }
    }

    @Override
    public void setPreviewWallpaper(String paperId, boolean attached) {
        show(paperId, 1);
    }

    private synchronized void show(String id, int mode) {
        logger.info("show paper:{} mode:{}", id, mode);
        displayMode = mode;
        WallpaperSource source = WallpaperXmlParser.getWallpaperSourceData(id);
        selectCard(source);
        IAction[] data = RenderHelper.getRenderData(source);
        shownPaperId = id;
        loadData(data);
    }

    /**
     * The card of the wallpaper's plugin, or of its type (the default wallpaper: the static card).
     */
    private void selectCard(WallpaperSource source) {
        String card = source == null ? null : source.getMainPlugin().getPackageName();
        if (StringUtils.isEmpty(card)) {
            card = ProviderRegistry.getPlugin().getPluginPackage(source == null ? null : source.getType());
        }
        ProviderRegistry.getPlugin().selectCard(card, source == null ? null : source.getExtPlugin().getPackageName());
    }

    @Override
    public String getCurrentShownPaperId() {
        return shownPaperId;
    }

    @Override
    public boolean isWallpaperValid(String paperId) {
        return !StringUtils.isEmpty(paperId) && WallpaperXmlParser.getWallpaperSourceData(paperId) != null;
    }

    @Override
    public boolean isPreview() {
        return displayMode == 1;
    }

    @Override
    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public synchronized void resetData() {
        shownPaperId = null;
        displayMode = 0;
        setBitmap(null);
    }

    // ---- IEngine ----

    @Override
    public IEngine getCurrentEngine() {
        return this;
    }

    /**
     * Takes the image of the render data: the global background, else the first resource image,
     * read as the app reads its resources (the file, else the bundled asset).
     */
    @Override
    public void loadData(IAction[] actions) {
        String path = null;
        if (actions != null && actions.length > 1 && actions[1] instanceof IActionMap) {
            path = ((IActionMap) actions[1]).getString("background", null);
        }
        if (path == null && actions != null && actions.length > 0 && actions[0] instanceof IActionArray) {
            for (IAction resource : ((IActionArray) actions[0]).getValues()) {
                IActionMap config = resource instanceof IActionMap ? ((IActionMap) resource).getActionMap("config") : null;
                IAction image = config == null ? null : config.getValueByKey("image");
                if (image instanceof IStringAction) {
                    path = config.getString("image", null);
                    break;
                }
            }
        }
        Bitmap image = null;
        if (path != null) {
            InputStream stream = null;
            try {
                stream = ResourceReader.openStream(path);
                image = stream == null ? null : BitmapFactory.decodeStream(stream);
            } catch (IOException e) {
                logger.warn(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        logger.debug("loadData image:{} decoded:{}", path, image != null);
        setBitmap(image);
        draw();
    }

    private synchronized void setBitmap(Bitmap image) {
        if (bitmap != null && bitmap != image && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = image;
    }

    @Override
    public IActionMap callEngine(IActionMap message, boolean sync) {
        IActionMap result = ActionCreator.createActionMap();
        if (message != null && !drawsHere()) {
            Intent intent = new Intent();
            intent.putExtra("action_map", message);
            sendSyncModule(intent, MODULE_METHOD.sync_process, IStatusProvider.PROCESS_TYPE.wallpaper, "callEngine");
        } else if (message != null) {
            received.add(message);
            if (received.size() > 100) {
                received.remove(0);
            }
        }
        if (message != null) {
            result.setEvent(message.getEvent());
            result.setAction(message.getAction());
        }
        return result;
    }

    /**
     * The last hundred calls the app made to this engine (callEngine) in this process, oldest first.
     */
    public List<IActionMap> received() {
        return new ArrayList<IActionMap>(received);
    }

    /**
     * Whether this process draws: the wallpaper process (the live wallpaper and the in-app
     * preview) and the lock screen's, which shows its own card. Other processes have no surface.
     */
    private boolean drawsHere() {
        IStatusProvider.PROCESS_TYPE process = ProviderRegistry.getStatus().getProcessType();
        return process == IStatusProvider.PROCESS_TYPE.wallpaper || process == IStatusProvider.PROCESS_TYPE.lockscreen;
    }

    /**
     * What another process gave its engine, in the wallpaper process.
     */
    @Override
    public void receiveSyncModule(Intent intent, String fromPackage, String operation) {
        super.receiveSyncModule(intent, fromPackage, operation);
        if ("applyWallpaper".equals(operation)) {
            applyWallpaper(intent.getStringExtra("paper_id"), intent.getBooleanExtra("attached", false),
                    intent.getBooleanExtra("update", false));
        } else if ("callEngine".equals(operation)) {
            callEngine((IActionMap) intent.getParcelableExtra("action_map"), false);
        }
    }

    @Override
    public void callback(IAction[] actions) {
    }

    /**
     * Pausing the surface drawn on stops the drawing; another surface's pause (the live wallpaper
     * hidden behind the in-app preview's card) leaves it.
     */
    @Override
    public void pauseModule(SurfaceHolder surfaceHolder) {
        if (holder == null || surfaceHolder == holder) {
            paused = true;
        }
    }

    @Override
    public void pauseModule(SurfaceHolder surfaceHolder, boolean fullPause) {
        pauseModule(surfaceHolder);
    }

    @Override
    public void resumeModule(SurfaceHolder surfaceHolder) {
        paused = false;
        holder = surfaceHolder;
        draw();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        holder = surfaceHolder;
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (holder == surfaceHolder) {
            holder = null;
        }
    }

    /**
     * Touches of the card's surface on the lock screen (the wallpaper service passes no view): a
     * drag across it makes the unlock call.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null || ProviderRegistry.getStatus().getProcessType() != IStatusProvider.PROCESS_TYPE.lockscreen) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) >= view.getHeight() / 4f) {
            CardPlugin plugin = ProviderRegistry.getPlugin().getCurrentPlugin();
            if (plugin != null) {
                IActionMap unlock = ActionCreator.createActionMap();
                unlock.setEvent(EnumUtil.Event.lock_screen.name());
                unlock.setAction("out");
                unlock.put("target", ActionCreator.createStringAction("home"));
                logger.info("unlock gesture");
                plugin.engineCallJava(unlock);
            }
        }
        return true;
    }

    @Override
    public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
            int xPixelOffset, int yPixelOffset) {
        this.xOffset = xOffset;
        draw();
    }

    /**
     * Scales the image to fill the surface and shows the part the x offset points at; without an
     * image the surface is filled black.
     */
    private synchronized void draw() {
        SurfaceHolder surfaceHolder = holder;
        if (paused || surfaceHolder == null || surfaceHolder.getSurface() == null
                || !surfaceHolder.getSurface().isValid()) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                return;
            }
            canvas.drawColor(Color.BLACK);
            if (bitmap != null && !bitmap.isRecycled()) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                int scaledWidth = Math.round(bitmap.getWidth() * scale);
                int scaledHeight = Math.round(bitmap.getHeight() * scale);
                int left = -Math.round((scaledWidth - width) * xOffset);
                int top = -(scaledHeight - height) / 2;
                canvas.drawBitmap(bitmap, null, new Rect(left, top, left + scaledWidth, top + scaledHeight), paint);
            }
            running = true;
        } catch (Exception e) {
            logger.warn("", e);
        } finally {
            if (canvas != null) {
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    // ---- switches ----

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void stopRendering() {
        running = false;
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
    }

    @Override
    public void enableSound(boolean enable) {
    }

    @Override
    public void enableMemorySavingMode(boolean enable) {
    }

    @Override
    public void setValue(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public void setValue(String key, boolean value, boolean checkEqual) {
        if (!checkEqual || !Boolean.valueOf(value).equals(values.get(key))) {
            values.put(key, value);
        }
    }

    @Override
    public boolean hasValue(String key) {
        return values.containsKey(key);
    }

    @Override
    public String getEngineName() {
        return "stand-in";
    }

}
