/*
 * Fires once when the category menu closes after being forbidden while open. It tells the category
 * fragment to apply the forbid, then unregisters itself so later closes do nothing.
 */
package app.wallpaper;

import com.selrorix.homepage.view.slidingmenu.OnClosedListener;

final class CategoryMenuClosedListener implements OnClosedListener {
    final CategoryMenuCallback categoryMenuCallback;

    CategoryMenuClosedListener(CategoryMenuCallback paramCategoryMenuCallback) {
        categoryMenuCallback = paramCategoryMenuCallback;
    }

    @Override
    public final void onClosed() {
        categoryMenuCallback.homeActivity.categoryFragment.onForbidShow();
        categoryMenuCallback.homeActivity.slidingMenu.setOnClosedListener(null);
    }
}
