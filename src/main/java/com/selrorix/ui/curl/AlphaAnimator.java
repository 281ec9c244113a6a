/*
 * Fades a page texture out by lowering one alpha value 6 per step and writing it to every ARGB
 * channel of the page color. setPage must run first; it resets to 255 and takes the first step.
 * The finished flag changes only through setFinished.
 */
package com.selrorix.ui.curl;

import android.graphics.Color;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class AlphaAnimator {
  private Logger logger = LoggerFactory.getLogger(AlphaAnimator.class);
  private PageTexture page;
  private int alpha = 255;
  private boolean finished = false;

  public final void setPage(PageTexture pageTexture) {
    this.page = pageTexture;
    this.alpha = 255;
    stepAlpha();
  }

  public final void setAlpha(PageTexture pageTexture, int alpha) {
    logger.info("setAlpha alpha:{}", Integer.valueOf(alpha));
    pageTexture.getCurlPage().setColor(Color.argb(alpha, alpha, alpha, alpha), 1);
    pageTexture.update();
  }

  public final void setFinished(boolean finished) {
    this.finished = finished;
  }

  public final boolean isFinished() {
    return this.finished;
  }

  /**
   * From 255 the 41st step reaches 9, which is below 10, so it writes 0 and returns true.
   */
  public final boolean stepAlpha() {
    boolean finished = false;
    this.alpha -= 6;
    if (this.alpha < 10) {
      setAlpha(this.page, 0);
      finished = true;
    } else {
      setAlpha(this.page, this.alpha);
    }
    return finished;
  }
}
