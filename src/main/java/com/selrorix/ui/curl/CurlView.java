/*
 * Drives an OpenGL page-curl view. Touch events and queued requests set animationMode and
 * flipState, and onFrameStart advances the active mode once per frame. Mode 5 tracks a live drag,
 * 2 settles the page after release through flipScroller, 1 runs an automatic flip, 4 fades a page
 * with alphaAnimator, and 6 resets before idling in 0. Render mode 0 draws only on demand, so each
 * active mode calls requestRender to get its next frame. When a curl ends, refreshCurl rotates or
 * reloads the three pages held by pageRenderer, and touchLock orders touchCurl against the
 * GL-thread runnable from postStartFlip.
 */
package com.selrorix.ui.curl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import app.wallpaper.CurlArrowState;
import app.wallpaper.CurlSettings;
import app.wallpaper.FlipAnimator;
import app.wallpaper.CurlFlipCallback;
import app.wallpaper.CurlFlipListener;
import app.wallpaper.FlipScroller;
import app.wallpaper.CurlState;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.CurlPageListener;
import app.wallpaper.CurlPageSource;
import app.wallpaper.StoreState;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;

public class CurlView extends GLSurfaceView implements View.OnTouchListener, CurlLifecycle {
  Logger logger = LoggerFactory.getLogger(CurlView.class);
  private CurlFlipListener flipListener;
  private CurlPageListener pageListener;
  private VelocityTracker velocityTracker;
  private FlipScroller flipScroller;
  /**
   * Starts at 6 so the first frame takes the reset branch in onFrameStart. onSizeChanged,
   * refreshCurlView and an idle onResume also return it to 6.
   */
  int animationMode = 6;
  private PointF touchPoint = new PointF();
  /**
   * Both stay -1 until the two-argument onSizeChanged runs, and onFrameStart skips the page reload
   * while either is not positive.
   */
  private int viewHeight = -1;
  private int viewWidth = -1;
  private boolean touchingCurl = false;
  /**
   * Reassigned rather than mutated, so blocks synchronize on touchLock instead.
   */
  Boolean isTouch = Boolean.valueOf(false);
  /**
   * Serializes touchCurl on the UI thread against the postStartFlip runnable on the GL thread, so
   * a flip is not started while a curl is being set up.
   */
  private final Object touchLock = new Object();
  boolean waitingAlpha = false;
  private boolean firstDrawDone = true;
  /**
   * When false, onTouch consumes every event of the current gesture and does nothing else until an
   * up or cancel sets it back to true.
   */
  private boolean keepTouch = true;
  private boolean touchable = true;
  /**
   * While true, idle frames in mode 0 keep the current page geometry instead of calling resetPage.
   */
  private boolean drawNextOnIdle = false;
  private boolean drawNextPending = false;
  private boolean refreshNext = false;

  CurlFlipCallback flipCallback;
  AlphaAnimator alphaAnimator;
  PageRenderer pageRenderer;
  FlipAnimator flipAnimator;
  private CurlPhysics curlPage;
  private CurlRenderer renderer;
  private boolean drawPending;
  private CurlObserver pageSource;
  CurlState flipState;
  /**
   * Static, so a redraw request from one instance is consumed by whichever instance draws next.
   * onFrameStart clears it after one reload of pages 0, 2 and 1.
   */
  private static boolean needsRedraw = false;

  Runnable detachRunnable = new CurlEngineCheckRunnable(this);

  Runnable refreshRunnable = new CurlRefreshRunnable(this);

  private Runnable delayedFlipRunnable = new UpdateEngineRunnable(this);

  public CurlView(Context context) {
    super(context);
    init();
  }

  public CurlView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public CurlView(Context context, AttributeSet attrs, int defStyle) {
    this(context, attrs);
  }

  /**
   * A state of 1 rotates the pages backward at once, then queues a color refresh of all three
   * pages on the GL thread. The queued code rechecks isCurlLeft because the state may have changed
   * before it runs.
   */
  private void setCurlState(int state) {
    this.flipState.setCurState(state);
    if (state == 1) {
      this.pageRenderer.rotatePagesBackward();
      queueEvent(new Runnable() {
        public void run() {
          if (CurlView.this.flipState.isCurlLeft()) {
            CurlView.this.pageRenderer.updatePageColor(2);
            CurlView.this.pageRenderer.updatePageColor(1);
            CurlView.this.pageRenderer.updatePageColor(0);
          }
        }
      });
    }
  }

  @SuppressLint("ClickableViewAccessibility")
  private void init() {
    logger.info("initCurl", new Object[0]);

    this.renderer = new CurlRenderer(this);

    setZOrderOnTop(true);
    getHolder().setFormat(PixelFormat.TRANSLUCENT);

    setEGLConfigChooser(8, 8, 8, 8, 16, 0);

    setRenderer(this.renderer);
    setRenderMode(0);
    setOnTouchListener(this);
    this.pageRenderer = new PageRenderer(this.renderer);
    setRendererReady();
    this.touchable = true;
    this.alphaAnimator = new AlphaAnimator();

    this.flipState = new CurlState();
    this.curlPage = new CurlPhysics(this.renderer.getRect(2));
    this.flipScroller = new FlipScroller(this.curlPage, this.flipState);
    this.flipAnimator = new FlipAnimator(this.curlPage, this.flipScroller);
  }

  /**
   * Ignored while a flip already runs. Otherwise it curls from the right side (state 2) and enters
   * mode 1, which onFrameStart advances until the animator has no next step.
   */
  final void startFlipAnimation() {
    if (!this.flipAnimator.isFlip()) {
      this.animationMode = 1;
      setCurlState(2);
      this.flipAnimator.start();
      requestRender();
    }
  }

  /**
   * Returns to the idle curl state, leaves transparent mode and clears both alpha flags, so a
   * pending fade from onAlphaReady is dropped.
   */
  private void resetStatus() {
    logger.info("resetStatus", new Object[0]);
    this.flipAnimator.reset();
    setCurlState(0);
    CurlSettings.setTransparentMode(false);
    this.waitingAlpha = false;
    this.alphaAnimator.setFinished(false);
  }

  /**
   * Settles page order after a curl ends, using the target event together with the curl side,
   * which is read before setCurlState(0) clears it. A left curl that goes to target right keeps
   * the backward rotation it got at touch-down, and pages 0 and 1 are reloaded. Target left
   * rotates forward: on a cancelled left curl this undoes the backward rotation, and after a right
   * curl it advances the pages, with pages 2 and 1 then reloaded.
   */
  private void refreshCurl() {
    logger.info("refresh isFlip:{} CurlArrowState.isOnEnd()：{}", Boolean.valueOf(this.flipAnimator.isFlip()),
        Boolean.valueOf(CurlArrowState.isOnEnd()));
    // onCurlEnd is reported only when no automatic flip is running.
    if (!this.flipAnimator.isFlip() && this.pageListener != null) {
      this.pageListener.onCurlEnd();
    }
    if (this.flipState.isTargetRight()) {
      if (this.flipAnimator.isFlip()) {
        this.flipAnimator.reset();
      }
      boolean curlToLeft = this.flipState.isCurlLeft();
      setCurlState(0);
      if (curlToLeft) {
        if (Function.show_cashslide.isEnable() && CurlArrowState.isOnEnd()) {
          this.pageRenderer.updatePageImage(2, false);
        }
        logger.info("curlToLeft", new Object[0]);
        resetStatus();
        this.pageRenderer.updatePageImage(0, false);
        if (this.refreshNext) {
          this.refreshNext = false;
        }
        this.pageRenderer.updatePageImage(1, false);
        this.pageRenderer.updatePageColor(2);
      }
    } else if (this.flipState.isTargetLeft()) {
      this.pageRenderer.rotatePagesForward();
      boolean curlToRight = this.flipState.isCurlRight();
      setCurlState(0);
      if (curlToRight) {
        logger.info("curlToRight", new Object[0]);
        resetStatus();
        this.pageRenderer.updatePageImage(2, true);
        this.pageRenderer.updatePageImage(1, true);
        if (this.refreshNext) {
          this.refreshNext = false;
        }
      } else {
        this.pageRenderer.updatePageColor(2);
      }
    }
  }

  /**
   * Picks the target event from the curl side: right gives 2 and left gives 1. onTouch uses the
   * same pairs when a curl goes back to its start edge, so this returns the curl where it began.
   */
  private void commitFlipState() {
    if (this.flipState.isCurlRight()) {
      this.flipState.setTargetEvent(2);
    } else if (this.flipState.isCurlLeft()) {
      this.flipState.setTargetEvent(1);
    }
  }

  /**
   * True once flipScroller has finished and either reached its target or the mode is not 2. In
   * mode 2, a finished scroller short of its target resets the page, restores page 2 to full alpha
   * for a right curl heading left, and keeps going. Each false return advances the curl through
   * updateCurlPos, which requests the next frame.
   */
  private boolean checkAnimationDone() {
    if (this.flipScroller.isFinished()) {
      if (this.flipScroller.isAtTarget() || this.animationMode != 2) {
        return true;
      }
      this.pageRenderer.resetPage();
      if (this.flipState.isTargetLeft() && this.flipState.isCurlRight()) {
        this.alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 255);
      }
    }
    updateCurlPos();
    return false;
  }

  /**
   * Forces target event 2, so refreshCurl takes its first branch: a right curl just returns to
   * idle, and a left curl has pages 0 and 1 reloaded.
   */
  final void cancelFlipAnimation() {
    logger.info("cancelFlipAnimation AnimationTargetEvent:{}", Integer.valueOf(this.flipState.getTargetEvent()));
    this.animationMode = 0;
    this.flipState.setTargetEvent(2);
    this.flipAnimator.cancel();
    refreshCurl();
  }

  /**
   * Once the finger strays from touchPoint this stays false for the rest of the gesture, because
   * it is only re-evaluated while still true.
   */
  private boolean shouldHandleTouch() {
    if (this.touchingCurl) {
      this.touchingCurl = this.curlPage.isNearPoint(this.touchPoint);
    }
    return this.touchingCurl;
  }

  /**
   * Clamps only while the touch is left of world x 0, the arrow state is at its start and the
   * store is not showing.
   */
  private void updateCurlEdge() {
    if ((!StoreState.isShowing()) && CurlArrowState.isOnStart() && this.touchPoint.x < 0.0F) {
      this.curlPage.clampPosition(this.touchPoint);
    }
  }

  /**
   * Stops whatever ran before: a flip is cancelled, and a fade in mode 4 ends by making page 1
   * fully transparent. The side comes from comparing the touch with the middle of rect 2, and the
   * origin snaps to that rect's edge; for a rect from -1 to 1 the middle is 0, so a touch at x 0.3
   * gives origin x 1 and curl state 2. Returns true, and sets isTouch, only when a curl side was
   * set.
   */
  private boolean touchCurl() {
    boolean touched = false;
    logger.info("touchCurl", new Object[0]);
    synchronized (this.touchLock) {
      ThreadHelper.getInstance().removeCallbacks(this.delayedFlipRunnable);
      ThreadHelper.getInstance().removeCallbacks(this.refreshRunnable);
      if ((this.animationMode == 1) || (this.flipAnimator.isFlip())) {
        cancelFlipAnimation();
      } else if (this.animationMode == 4) {
        this.alphaAnimator.setAlpha(this.pageRenderer.getPage(1), 0);
        this.animationMode = 0;
      }
      RectF bounds = this.renderer.getRect(2);

      this.animationMode = 5;

      this.curlPage.setOrigin(this.touchPoint);

      float midWidth = (bounds.right + bounds.left) / 2.0F;
      if (this.curlPage.getOrigin().x < midWidth) {
        this.curlPage.getOrigin().x = bounds.left;
        setCurlState(1);
        if (this.flipCallback != null) {
          this.flipCallback.disableTouch();
        }
      } else if (this.curlPage.getOrigin().x >= midWidth) {

        this.curlPage.getOrigin().x = bounds.right;
        setCurlState(2);
        if (this.flipCallback != null) {
          this.flipCallback.disableTouch();
        }
      }
      if (this.pageListener != null) {
        this.pageListener.onTouchDown();
      }
      if (!this.flipState.isCurlNone()) {
        this.isTouch = Boolean.valueOf(true);
        touched = true;
      }
    }

    return touched;
  }

  private void updateCurlPos() {
    logger.info("updateCurlPos", new Object[0]);
    // The factor comes from the physics and is then bent or clamped according to the curl side.
    // Twice its value is handed to dragPage.
    double computeCurlFactor = this.curlPage.computeCurlFactor(this.flipAnimator.isFlip());
    if (this.flipState.isCurlRight()) {
      computeCurlFactor = this.curlPage.applyCurl(computeCurlFactor);
    } else if (this.flipState.isCurlLeft()) {
      computeCurlFactor = this.curlPage.clampToLeft(computeCurlFactor);
    }
    // When normalizeDirection returns true the renderer stops the flip instead of drawing a drag.
    // A frame is requested either way.
    if (this.curlPage.normalizeDirection(this.flipState.isCurlNone())) {
      this.pageRenderer.stopFlip();
    } else {
      this.pageRenderer.dragPage(this.curlPage.getNextPosition(), this.curlPage.getDirection(),
          2.0D * computeCurlFactor, this.flipState.getCurState());
    }
    requestRender();
  }

  @Override
  public final void onFrameStart() {
    logger.info("onDrawFrame", new Object[0]);
    if (!this.pageRenderer.isReady()) {
      requestFocus();
    } else {
      // drawPending is set when pages are reloaded below, so onCurlRefresh fires one frame later,
      // after the reloaded pages have been drawn.
      if (this.drawPending) {
        this.drawPending = false;
        if (this.pageListener != null) {
          this.pageListener.onCurlRefresh();
        }
      }
      logger.info("onDrawFrame ok animationMode:{} isDrawNextOnNotAnimation:{}", Integer.valueOf(this.animationMode),
          Boolean.valueOf(this.drawNextOnIdle));
      if (needsRedraw) {
        logger.info("onDrawFrame msbUpdatePages isNeedRefreshNext:{}", Boolean.valueOf(this.refreshNext));

        if (this.refreshNext) {
          this.refreshNext = false;
        }

        // The flag is cleared before the size check, so a request made before the view has a size
        // is dropped, and the switch is skipped that frame, until onSizeChanged sets the flag
        // again.
        needsRedraw = false;
        if (this.viewWidth <= 0 || this.viewHeight <= 0) {
          return;
        }
        this.pageRenderer.updatePageImage(0, true);
        this.pageRenderer.updatePageImage(2, true);
        this.pageRenderer.updatePageImage(1, true);
        this.pageRenderer.setForceRefresh(false);

        this.drawPending = true;
        if (Product.spotify.isEnable()) {
          postStartFlip();
        }
        requestRender();
      }
      this.pageRenderer.setPageEnabled(this.flipAnimator.isAutoFlip());

      switch (this.animationMode) {
      // Idle: unless drawNextOnIdle is set, the page is reset on every idle frame.
      case 0:

        if (!this.drawNextOnIdle) {
          this.pageRenderer.resetPage();
        }
        break;
      case 1:

        // Mode 1: each finished scroller run either chains the animator's next step or ends the
        // flip through refreshCurl.
        if (checkAnimationDone()) {

          logger.info("move flip Animation ok", new Object[0]);

          if (this.flipAnimator.hasNextStep()) {
            this.flipAnimator.nextStep();
            requestRender();

          } else {
            refreshCurl();
            this.animationMode = 0;
          }

          drawNextOnIdle = true;
        }
        break;
      // Mode 2, the settle after a release.
      case 2:
        if (checkAnimationDone()) {
          ThreadHelper.getInstance().removeCallbacks(this.delayedFlipRunnable);
          ThreadHelper.getInstance().removeCallbacks(this.refreshRunnable);

          // An untouchable view always sends the curl back to its start edge.
          if (!this.touchable) {
            commitFlipState();
          }
          refreshCurl();
          this.animationMode = 0;
          if (CurlSettings.isTransparentMode() && this.flipCallback != null) {
            this.flipCallback.enableTouch();
          }
          this.alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 0);

          this.drawNextOnIdle = false;
          // onAlphaReady sets the finished flag when alpha arrived during a drag or settle, and
          // the deferred fade of page 1 starts here in mode 4. Otherwise a delayed flip is posted
          // 500 ms out, unless transparent mode is on or the store is showing.
          if (this.alphaAnimator.isFinished()) {
            this.animationMode = 4;
            this.alphaAnimator.setPage(this.pageRenderer.getPage(1));
            this.alphaAnimator.setFinished(false);
          } else if ((!CurlSettings.isTransparentMode()) && (!StoreState.isShowing())) {
            ThreadHelper.getInstance().postDelayedSub(this.delayedFlipRunnable, 500L);
          }
          // A pending or automatic flip starts at once, which switches the mode to 1.
          if ((this.drawNextPending) || (this.flipAnimator.isAutoFlip())) {
            this.drawNextOnIdle = true;
            startFlipAnimation();
          } else {
            this.pageRenderer.resetPage();
            requestRender();
          }
        } else if ((this.flipState.isCurlRight()) && (this.flipState.isTargetLeft())) {
          if (this.curlPage.isBeyondEdge()) {
            this.alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 255);
          }
        }
        break;
      // Mode 4 takes one fade step per frame; from 255 the fade lasts 41 frames, then the engine
      // start is reported and any pending flip begins. requestRender is needed on each frame
      // because the view draws only on demand.
      case 4:
        this.pageRenderer.resetPage();
        if (this.alphaAnimator.stepAlpha()) {
          if (this.flipCallback != null) {
            this.flipCallback.onEngineStart();
          }
          this.animationMode = 0;
          if ((this.drawNextPending) || (this.flipAnimator.isAutoFlip())) {
            startFlipAnimation();
          }
          this.drawNextOnIdle = false;
        }
        requestRender();
        break;
      // Mode 5, live drag: a right curl shows page 2 only while the curl is beyond the edge.
      case 5:
        if (this.flipState.isCurlRight()) {
          if (this.curlPage.isBeyondEdge()) {
            alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 255);
          } else {
            alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 0);
          }
          drawNextOnIdle = true;
        }
        break;
      // Mode 6 reset: a running flip is cancelled, or else the curl returns to its corner when
      // firstDrawDone is false. The view then idles, and in transparent mode page 1 is hidden and
      // a pending flip may start.
      case 6:
        logger.info("ANIMATION_START", new Object[0]);
        if (flipAnimator.isFlip()) {
          cancelFlipAnimation();
        } else {
          if (!this.firstDrawDone) {
            this.curlPage.resetToCorner();
            updateCurlPos();
          }
        }
        drawNextOnIdle = false;
        pageRenderer.resetPage();
        animationMode = 0;
        if (CurlSettings.isTransparentMode()) {
          alphaAnimator.setAlpha(pageRenderer.getPage(1), 0);
          if ((drawNextPending) || (flipAnimator.isAutoFlip())) {
            startFlipAnimation();
          }
        }
      }
    }
  }

  @Override
  public final void onSizeChanged(int width, int height) {
    logger.info("onSizeChanged width:{} height:{}", Integer.valueOf(width), Integer.valueOf(height));

    this.viewWidth = width;
    this.viewHeight = height;

    setCurlState(0);
    this.animationMode = 6;
    needsRedraw = true;

    requestRender();
  }

  public final void setPageListener(CurlPageListener cl) {
    this.pageListener = cl;
  }

  public final void setFlipCallback(CurlFlipCallback cb) {
    this.flipCallback = cb;
  }

  public final void setPageSource(CurlPageSource pageSource) {
    // The updater is given the same flipState object this view changes, so it reads the current
    // curl state directly.
    CurlPageUpdater updater = new CurlPageUpdater(pageSource);
    updater.setCurlState(this.flipState);
    this.pageRenderer.setListener(updater);
    needsRedraw = true;
    requestRender();
  }

  public final void setFlipListener(CurlFlipListener cs) {
    this.flipListener = cs;
  }

  public final void setTouchable(boolean isTouchable) {
    // Disabling touch during a live curl ends the gesture at once: the target is set back to the
    // start edge, refreshCurl settles the pages, and the view idles.
    this.touchable = isTouchable;
    if ((!isTouchable) && (this.isTouch.booleanValue())) {
      this.animationMode = 0;
      this.isTouch = Boolean.valueOf(false);
      commitFlipState();
      refreshCurl();
    }
  }

  @Override
  public final void onSurfaceReady() {
    logger.info("onSurfaceCreated", new Object[0]);
    this.pageRenderer.refreshAll();
    onResume();
    if (this.pageListener != null) {
      this.pageListener.onEngineReady();
    }
  }

  public final void runFlipNow() {
    // Runs the delayed-flip runnable synchronously on the calling thread instead of posting it.
    this.delayedFlipRunnable.run();
  }

  public final void cancelDelayedFlip() {
    ThreadHelper.getInstance().removeCallbacks(this.delayedFlipRunnable);
  }

  public final void postStartFlip() {
    // Runs on the GL thread through queueEvent. It does nothing while a release is settling in
    // mode 2 or an automatic flip is already in mode 1. With no finger down, a running manual flip
    // is cancelled and an automatic one started. During a touch only autoFlip is set, and the
    // settle or fade that follows the release starts the flip.
    queueEvent(new Runnable() {
      public void run() {
        logger.info("infromStartFlip isTouch:{}", CurlView.this.isTouch);

        if (CurlView.this.animationMode == 2) {
          return;
        }

        synchronized (CurlView.this.touchLock) {
          if ((CurlView.this.animationMode == 1) && (CurlView.this.flipAnimator.isAutoFlip())) {
            return;
          }
          CurlView.this.pageRenderer.startFlip();

          if (!CurlView.this.isTouch.booleanValue()) {
            if (CurlView.this.animationMode == 1) {
              CurlView.this.cancelFlipAnimation();
            }
            CurlView.this.flipAnimator.setAutoFlip(true);
            CurlView.this.startFlipAnimation();
          } else {
            CurlView.this.flipAnimator.setAutoFlip(true);
          }
        }
      }
    });
  }

  public final void cancelPendingFlip() {
    // Cancels only a flip in mode 1. Clearing autoFlip keeps the end of a settle or fade from
    // starting a new one unless drawNextPending is set.
    if (this.animationMode == 1) {
      cancelFlipAnimation();
    }
    this.flipAnimator.setAutoFlip(false);
  }

  public final void setTransparent() {
    // Hides page 2 during a right curl or page 1 with no curl, using white at alpha 0. A left curl
    // leaves both unchanged.
    if (this.flipState.isCurlRight()) {
      PageTexture pageTexture = this.pageRenderer.getPage(2);
      pageTexture.getCurlPage().setColor(Color.argb(0, 255, 255, 255), 1);
      pageTexture.update();
    } else if (this.flipState.isCurlNone()) {
      PageTexture pageTexture = this.pageRenderer.getPage(1);
      pageTexture.getCurlPage().setColor(Color.argb(0, 255, 255, 255), 1);
      pageTexture.update();
    }
  }

  public final void onAlphaReady() {
    // Acts only after waitingAlpha was set. A running flip is cancelled first, and because that
    // sets mode 0 the fade of page 1 then starts at once. During a drag or settle the finished
    // flag defers the fade to the end of mode 2.
    logger.info("[infromAlpha] isWaitingAlpha:{}", Boolean.valueOf(this.waitingAlpha));
    if (this.waitingAlpha) {
      CurlSettings.setTransparentMode(true);
      if (this.animationMode == 1) {
        cancelFlipAnimation();
      }
      if (this.animationMode == 0) {
        this.animationMode = 4;
        this.alphaAnimator.setPage(this.pageRenderer.getPage(1));
        requestRender();
      } else if ((this.animationMode == 5) || (this.animationMode == 2)) {
        this.alphaAnimator.setFinished(true);
      }
    }
    this.waitingAlpha = false;
  }

  @Override
  public void setBackgroundColor(int background) {
    this.renderer.setBackgroundColor(background);
    requestRender();
  }

  public final boolean isTouchable() {
    return this.touchable;
  }

  public final void requestRedraw() {
    // The reload happens on the next frame through the static needsRedraw flag.
    needsRedraw = true;
    requestRender();
  }

  public final void onRendererReset() {
    this.renderer.resetMargins();
  }

  public final void setRendererReady() {
    // Makes the next reload in onFrameStart a forced one; the flag is cleared right after that
    // reload.
    this.pageRenderer.setForceRefresh(true);
  }

  public final void refreshCurlView() {
    logger.info("refreshCurlView", new Object[0]);

    // A live drag or settle is dropped: keepTouch goes false so the rest of the gesture is
    // swallowed, and the target is set back to the curl's start edge before refreshCurl settles
    // the pages. A full reload and reset follow either way.
    if ((this.isTouch.booleanValue()) || (this.animationMode == 2)) {
      this.isTouch = Boolean.valueOf(false);
      this.keepTouch = false;

      if (this.flipState.isCurlLeft()) {
        this.flipState.setTargetEvent(1);
      } else if (this.flipState.isCurlRight()) {
        this.flipState.setTargetEvent(2);
      }
      refreshCurl();
    }

    needsRedraw = true;
    this.animationMode = 6;
    requestRender();
  }

  public final void release() {
    // Must be the last call on the view, since it clears pageRenderer and alphaAnimator, which
    // most other methods use.
    this.pageRenderer.release();
    this.pageRenderer = null;
    this.alphaAnimator = null;
  }

  @Override
  protected void onDetachedFromWindow() {
    ThreadHelper.getInstance().removeCallbacks(this.detachRunnable);
    ThreadHelper.getInstance().removeCallbacks(this.refreshRunnable);
    super.onDetachedFromWindow();
  }

  @Override
  public void onPause() {
    this.drawNextOnIdle = false;
  }

  @Override
  public void onResume() {
    logger.info("onResume animationMode{}", Integer.valueOf(this.animationMode));
    this.drawNextOnIdle = false;
    // Only an idle view is reset to mode 6, so a drag or settle already in progress continues.
    if (this.animationMode == 0) {
      setCurlState(0);
      this.animationMode = 6;
    }
    // The delayed flip is posted only when firstDrawDone is false and transparent mode is off.
    if (!this.firstDrawDone) {
      if (!CurlSettings.isTransparentMode()) {
        ThreadHelper.getInstance().postDelayedSub(this.delayedFlipRunnable, 500L);
      }
    }
    // In transparent mode, page 2 is hidden during a left curl and page 1 otherwise. Touch is
    // handed back unless the panel is showing.
    if (CurlSettings.isTransparentMode()) {
      if (this.flipState.isCurlLeft()) {
        this.alphaAnimator.setAlpha(this.pageRenderer.getPage(2), 0);
      } else {
        this.alphaAnimator.setAlpha(this.pageRenderer.getPage(1), 0);
      }
      if ((this.flipCallback != null) && (!ProviderRegistry.getPanel().isPanelShowing())) {
        this.flipCallback.enableTouch();
      }
    }
    requestRender();
  }

  @Override
  public void onSizeChanged(int w, int h, int ow, int oh) {
    logger.info("onSizeChanged w:{} h:{} ow:{} oh:{}", Integer.valueOf(w), Integer.valueOf(h), Integer.valueOf(ow),
        Integer.valueOf(oh));
    super.onSizeChanged(w, h, ow, oh);
    // Growing height keeps the curl scale at 3.4, and shrinking scales it by h over oh, so a drop
    // from 1600 to 1200 gives 3.4 * 1200 / 1600 = 2.55. A first layout with oh 0 and a positive h
    // takes the first branch.
    if (h > oh) {
      PageTexture.setCurlScale(3.4F);
    } else {
      PageTexture.setCurlScale(3.4F * h / oh);
    }
    if (this.pageSource != null) {
      CurlObserver observer = this.pageSource;
    }
  }

  @Override
  @SuppressLint("ClickableViewAccessibility")
  public boolean onTouch(View view, MotionEvent event) {
    logger.debug("curlview ontouch isTouchable：{} isKeepTouch:{} animationMode:{}", Boolean.valueOf(this.touchable),
        Boolean.valueOf(this.keepTouch), Integer.valueOf(this.animationMode));

    if (!this.touchable) {
      return false;
    }
    // After a rejected down, the rest of the gesture is consumed, and an up or cancel (actions 1
    // and 3) re-arms keepTouch.
    if (!this.keepTouch) {
      if ((event.getAction() == 1) || (event.getAction() == 3)) {
        if ((CurlSettings.isTransparentMode()) && (this.flipCallback != null)) {
          this.flipCallback.enableTouch();
        }
        this.keepTouch = true;
      }
      return true;
    }
    if ((this.animationMode == 0) || (this.animationMode == 1) || (this.animationMode == 4) || (this.animationMode == 5)) {
      if (event.getAction() == 0) {
        logger.info("touchDown", new Object[0]);
        this.curlPage.updateFoldSize(this.flipAnimator.isAutoFlip());

        this.touchingCurl = false;

        PointF point = new PointF();
        point.set(event.getX(), event.getY());
        this.renderer.toWorldCoords(point);
        // null means the touch starts a curl and the gesture goes on below
        Boolean handled;
        // With flips locked, a down past the left margin is tracked only as a tap: isTouch stays
        // false, and the up calls onFlip if the finger is still near touchPoint.
        if ((this.flipListener != null) && (this.flipListener.isFlipLocked()) && (this.curlPage.isPastLeftMargin(point))) {
          this.touchingCurl = true;
          this.isTouch = Boolean.valueOf(false);
          this.touchPoint.set(new PointF(event.getX(), event.getY()));
          this.renderer.toWorldCoords(this.touchPoint);
          handled = Boolean.TRUE;
        } else {
          boolean inCurlZone = false;
          if (this.curlPage.isInCurlZone(point)) {
            // A down in the curl zone is accepted when x is at most 0, the feature flag is on or
            // the arrow state is not at its end. While the store shows, it is additionally
            // accepted only at x at most 0.
            if (((point.x <= 0.0F) || (Function.curl_selrorix_store.isEnable()) || (!CurlArrowState.isOnEnd()))
                && ((!StoreState.isShowing()) || (point.x <= 0.0F))) {
              this.touchPoint.set(new PointF(event.getX(), event.getY()));
              this.renderer.toWorldCoords(this.touchPoint);
              inCurlZone = true;
            }
          }
          // A rejected down returns false. Outside transparent mode, touch is also disabled
          // through flipCallback and the rest of the gesture is swallowed.
          if (!inCurlZone) {
            if (!CurlSettings.isTransparentMode()) {
              if (this.flipCallback != null) {
                this.flipCallback.disableTouch();
              }
              this.keepTouch = false;
            } else if (this.flipCallback != null) {
              this.flipCallback.enableTouch();
            }
            handled = Boolean.FALSE;
          } else {
            handled = null;
          }
        }
        logger.info("touchDown isTouch:{}", handled);
        if (handled != null) {
          return handled;
        }
        if (!this.keepTouch) {
          return true;
        }
      }
      // Every accepted event moves the curl position, converted to world coordinates, before the
      // action is handled.
      this.curlPage.setPositionX(event.getX());
      this.curlPage.setPositionY(event.getY());
      this.renderer.toWorldCoords(this.curlPage.getPosition());
      this.curlPage.setSoftDrag();
      if (this.velocityTracker == null) {
        this.velocityTracker = VelocityTracker.obtain();
      }
      switch (event.getAction()) {
      case 0:
        this.velocityTracker.addMovement(event);
        break;
      case 1:
      case 3:
        logger.info("ACTION_UP isTouch:{}", this.isTouch);
        // No curl has started yet. A tap that stays near touchPoint posts a delayed flip 500 ms
        // out, or re-enables touch in transparent mode, while a quick swipe that produced no move
        // starts the curl here.
        if (!this.isTouch.booleanValue()) {
          if (this.touchingCurl) {
            if ((shouldHandleTouch()) && (this.flipListener != null)) {
              this.flipListener.onFlip();
              return true;
            }
            return false;
          }
          if (StoreState.isShowing()) {
            return false;
          }
          if (this.curlPage.isNearPoint(this.touchPoint)) {
            if (CurlSettings.isTransparentMode()) {
              if (this.flipCallback != null) {
                this.flipCallback.enableTouch();
              }
            } else if (!StoreState.isShowing()) {
              ThreadHelper.getInstance().postDelayedSub(this.delayedFlipRunnable, 500L);
            }
            return true;
          }
          touchCurl();
        }
        updateCurlEdge();

        this.velocityTracker.addMovement(event);
        // Velocity is measured in pixels per 500 ms, the unit the 350 threshold below is compared
        // in.
        this.velocityTracker.computeCurrentVelocity(500);
        float velocityX = this.velocityTracker.getXVelocity();
        try
        {
          this.velocityTracker.recycle();
        } catch (Exception e) {
          e.printStackTrace();
        }
        this.velocityTracker = null;

        this.isTouch = Boolean.valueOf(false);
        if (!(this.flipState.isCurlNone())) {
          this.flipScroller.start(this.curlPage.getPosition(), System.currentTimeMillis());
          // A right curl goes back right only when its leftward speed is under 350 and
          // isPastCenter holds. A left curl goes right when it moves right faster than 350 or
          // isPastCenter holds, unless the arrow is at its start and the store is hidden. For
          // example, a right curl flicked at velocityX -500 has leftward speed 500, so it goes
          // left and onCurlNext fires.
          if ((this.flipState.isCurlRight() ? (-velocityX < 350.0F) && (this.curlPage.isPastCenter())
              : (this.flipState.isCurlLeft()) && ((velocityX > 350.0F) || (this.curlPage.isPastCenter()))
                  && ((StoreState.isShowing()) || (!CurlArrowState.isOnStart())))) {
            if (this.flipState.isCurlLeft()) {
              this.flipAnimator.setAutoFlip(false);
              if (this.pageListener != null) {
                this.pageListener.onCurlPrevious();
              }
              if (CurlArrowState.isOnEnd()) {
                StoreState.setShowing(false);
              }
            }
            // Targets the right bound with event 2: for a left curl this completes the previous
            // page, and for a right curl it returns to the start edge.
            this.flipScroller.setTarget(this.curlPage.getOrigin(), this.curlPage.getBounds().right);
            this.flipState.setTargetEvent(2);
          } else {
            // A right curl sent to the left edge completes the next page, and at the arrow's end
            // it also marks the store as showing.
            if (this.flipState.isCurlRight()) {
              if (CurlArrowState.isOnEnd()) {
                StoreState.setShowing(true);
              }
              this.flipAnimator.setAutoFlip(false);
              if (this.pageListener != null) {
                this.pageListener.onCurlNext();
              }
              this.flipScroller.setTarget(this.curlPage.getOrigin(), this.curlPage.getBounds().left);
            } else {
              this.flipScroller.setTarget(this.curlPage.getOrigin(), this.curlPage.getBounds().left);
            }

            this.flipState.setTargetEvent(1);
          }
          // Mode 2 lets onFrameStart step flipScroller until checkAnimationDone returns true.
          this.animationMode = 2;
          requestRender();
          if (this.pageListener != null) {
            CurlPageListener listener = this.pageListener;
          }
        } else {
          if ((CurlSettings.isTransparentMode()) && (this.flipCallback != null)) {
            this.flipCallback.enableTouch();
          }
        }
        break;
      case 2:
        logger.info("== ACTION_MOVE");
        // While a tap is being tracked, moves only report whether the finger is still near
        // touchPoint.
        if ((this.touchingCurl) || ((StoreState.isShowing()) && (this.curlPage.isPastLeftMargin(this.touchPoint)))) {
          return shouldHandleTouch();
        }
        this.velocityTracker.addMovement(event);

        if (this.isTouch.booleanValue()) {
          updateCurlEdge();
          updateCurlPos();
        } else if (!this.curlPage.isNearPoint(this.touchPoint)) {
          if (touchCurl()) {
            requestLayout();
            updateCurlEdge();
            updateCurlPos();
          }
        }
        break;
      }
    } else {
      // Modes 2 and 6 reject touches. Outside transparent mode the gesture is swallowed and touch
      // is disabled through flipCallback; in transparent mode the event is passed on.
      if (!CurlSettings.isTransparentMode()) {
        if (this.flipCallback != null) {
          this.flipCallback.disableTouch();
        }
        this.keepTouch = false;
        return true;
      }
      return false;
    }
    return true;
  }
}
