/*
 * Serves the pager from a fixed list of already inflated page views. instantiateItem adds the view
 * at that position to the pager and returns the view itself as its key, which is why
 * isViewFromObject compares by identity, and destroyItem removes it again. The page count comes
 * from the views, so titles beyond it are not counted.
 */
package app.wallpaper;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

final class PanelPagerAdapter extends PagerAdapter {
    final ControlPanel panel;
    private final ArrayList<View> pageViews;
    private final ArrayList<String> pageTitles;

    PanelPagerAdapter(ControlPanel controlPanel, ArrayList<View> views, ArrayList<String> titles) {
        super();
        panel = controlPanel;
        pageViews = views;
        pageTitles = titles;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public final int getCount() {
        return pageViews.size();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pageTitles.get(position);
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        return pageViews.get(position);
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
