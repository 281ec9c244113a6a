/*
 * Listens to the preview ViewPager. On each selected page it moves the adapter index, sets the
 * title, and posts CommentBarUpdater to run 350 ms later; that update restores images and
 * refreshes the comment bar. Each selection cancels any update still pending, so during quick
 * swiping only the last selection's update runs. lastPageTime carries the previous selection's
 * time from one call to the next.
 */
package com.selrorix.homepage.fragment;

import android.support.v4.view.ViewPager;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.selrorix.R;

final class PreviewPageChangeListener
  implements ViewPager.OnPageChangeListener
{
  /**
   * Time of the previous selection in ms. It starts at 0, so the first selection never counts as
   * fast.
   */
  private long lastPageTime;
  final PreviewFragment fragment;
  /**
   * A single shared instance, so removeCallbacks can find and cancel the pending post.
   */
  private Runnable delayedUpdate;

  PreviewPageChangeListener(PreviewFragment fragment)
  {
    this.fragment = fragment;
    this.delayedUpdate = new CommentBarUpdater(this);
  }

  @Override
  public final void onPageScrollStateChanged(int state)
  {
  }

  @Override
  public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
  {
    PreviewFragment.logger20.info("position:{} positionOffset:{}", Integer.valueOf(position), Float.valueOf(positionOffset));
  }

  @Override
  public final void onPageSelected(int position)
  {
    // Cancelling first means only the last selection within a 350 ms window reaches the update.
    ThreadHelper.getInstance().removeCallbacks(this.delayedUpdate);
    PreviewFragment.logger20.info("onPageSelected index:{}", Integer.valueOf(position));
    if (this.fragment.adapter != null)
    {
      this.fragment.adapter.setCurIndex(position);
      this.fragment.titleBar.setLeftTitle(R.drawable.action_back_white_p, this.fragment.adapter.getWallpaperId(), this.fragment.backClickListener);
      // Page changes arriving in quick succession deactivate the current page
      if ((System.currentTimeMillis() - this.lastPageTime < 600L) && (this.fragment.adapter.isShowImage()))
        this.fragment.adapter.setShowImage(false);
      // Example: selections at 1000 and 1400 ms are 400 ms apart (< 600), so images turn off. The
      // update posted at 1400 fires at 1750 and turns them back on, unless another selection
      // cancels it first.
      ThreadHelper.getInstance().postDelayedMain(this.delayedUpdate, 350);
    }
    // This is recorded even when adapter is null, so the next gap is still measured from this
    // selection.
    this.lastPageTime = System.currentTimeMillis();
  }
}
