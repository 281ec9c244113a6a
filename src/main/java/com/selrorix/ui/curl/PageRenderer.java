/*
 * Manages three page textures for the curl effect: static (index 0), flip (index 1) and follow
 * (index 2). All three are registered with the renderer, and the static page is added last so it
 * draws on top. refreshPage resets a page and asks the CurlPageUpdater listener to fill its colour
 * or content. It can then place the page on the renderer's left rect (index 0) or right rect.
 * After a flip, the rotate methods reorder the renderer's draw list and cycle which texture object
 * fills each role. Content updates happen only once a listener is set, which isReady checks.
 */
package com.selrorix.ui.curl;

import android.graphics.PointF;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.util.function.Product;

public class PageRenderer {
	private static Logger log = LoggerFactory
			.getLogger(PageRenderer.class);
	/**
	 * The rotate methods swap these references, so one texture object moves between the three
	 * roles over time.
	 */
	private PageTexture staticPage;
	private PageTexture followPage;
	private PageTexture flipPage;
	private CurlRenderer renderer;
	private CurlPageUpdater listener;
	private boolean forceRefresh;

	public PageRenderer(CurlRenderer renderer) {
		staticPage = new PageTexture();
		followPage = new PageTexture();
		flipPage = new PageTexture();
		staticPage.setFront(true);
		followPage.setFront(false);
		flipPage.setFront(false);
		// Only the flip page starts in mode 2; startFlip changes it to mode 1.
		flipPage.setMode(2);
		this.renderer = renderer;

		this.renderer.addPage(followPage);
		this.renderer.addPage(flipPage);
		this.renderer.addPage(staticPage);
	}

	/**
	 * The disabled argument is passed as show, so a true value also re-sets the page's face and
	 * rect.
	 */
	public void updatePageImage(int index, boolean disabled) {
		log.info("updatePageImage");
		refreshPage(index, false, disabled, true);
	}



	public void updatePageColor(int index) {
		log.info("updatePageColor");
		refreshPage(index, true, true, false);
	}

	/**
	 * Example: pageNum 0 with show true marks the static page as front and puts it on the left
	 * rect. Page 1 or 2 gets the back face and the right rect. Any other index finds no page and
	 * does nothing.
	 */
	private void refreshPage(int pageNum, boolean changeColor,
			boolean show, boolean changeTexture) {
		PageTexture page = getPage(pageNum);
		if (page != null) {
			if (changeColor || changeTexture) {
				page.reset();
			}
			if (changeColor) {
				log.info("status:{} 2", pageNum);
				if (listener != null) {
					listener.updatePageColor(page.getCurlPage(), pageNum);
				}
			}

			if (changeTexture) {
				if (listener != null) {
					listener.updatePage(page.getCurlPage(), pageNum, forceRefresh);
				}

			}
			if (show) {
				page.setFront(pageNum == 0);
				page.setRect(pageNum == 0 ? renderer
						.getRect(1) : renderer
						.getRect(2));
			}
			page.reset();
		}

	}

	public void dragPage(PointF curlPos, PointF vertexPosition, double radius,
			int dataref) {
		flipPage.setCurlPos(curlPos, vertexPosition, radius, dataref);
	}

	public void startFlip() {
		flipPage.setMode(1);
	}

	public void stopFlip() {
		flipPage.reset();
	}

	public PageTexture getPage(int index) {
		PageTexture page = null;
		switch (index) {
		case 0:
			page = staticPage;
			break;

		case 1:
			page = flipPage;
			break;

		case 2:
			page = followPage;
			break;
		}
		return page;
	}

	/**
	 * Only the flip page can show the hint, and only when isFlip is true and the product switch
	 * checked here is off. Only the flip page gets curl activity.
	 */
	public void setPageEnabled(boolean isFlip) {

		if (isFlip && !Product.spotify.isEnable()) {
			flipPage.setHintEnabled(true);
		} else {
			flipPage.setHintEnabled(false);
		}

		followPage.setHintEnabled(false);
		staticPage.setHintEnabled(false);
		followPage.setCurlActive(false);
		flipPage.setCurlActive(true);
		staticPage.setCurlActive(false);
	}

	/**
	 * The flip page and then the follow page move to the end of the draw list. Then the roles
	 * cycle: the new static is the old flip, the new flip is the old follow and the new follow is
	 * the old static.
	 */
	public void rotatePagesForward() {
		renderer.addPage(flipPage);
		renderer.addPage(followPage);
		PageTexture temp = flipPage;
		flipPage = staticPage;
		staticPage = temp;
		temp = flipPage;
		flipPage = followPage;
		followPage = temp;
	}

	/**
	 * The inverse of rotatePagesForward: the new static is the old follow, the new flip is the old
	 * static and the new follow is the old flip.
	 */
	public void rotatePagesBackward() {
		renderer.addPage(staticPage);
		renderer.addPage(followPage);
		PageTexture temp = followPage;
		followPage = flipPage;
		flipPage = temp;
		temp = staticPage;
		staticPage = flipPage;
		flipPage = temp;
	}

	/**
	 * Afterwards isReady is false and getPage returns null for every index; refreshAll skips the
	 * null pages.
	 */
	public void release() {
		if (renderer != null) {
			renderer.removePage(staticPage);
			renderer.removePage(followPage);
		}
		renderer = null;
		staticPage = null;
		followPage = null;
		flipPage = null;
	}

	public void setListener(CurlPageUpdater listener) {
		this.listener = listener;
	}

	/**
	 * Also requires a listener, because without one refreshPage cannot load colours or content.
	 */
	public boolean isReady() {
		return renderer != null && listener != null && flipPage != null
				&& staticPage != null && staticPage != null;
	}

	public void resetPage() {
		flipPage.setHintEnabled(false);
		flipPage.setCurlActive(false);
	}

	/**
	 * The stored flag is passed to the listener with every later content update.
	 */
	public void setForceRefresh(boolean isForceRefresh) {
		log.info("setForceRefresh isForceRefresh:{}", isForceRefresh);
		forceRefresh = isForceRefresh;
	}

	public void refreshAll() {
		if (null != staticPage) {
			staticPage.refresh();
		}
		if (null != followPage) {
			followPage.refresh();
		}
		if (null != flipPage) {
			flipPage.refresh();
		}
	}
}
