/*
 * Detail-page item showing a fixed "more comments" layout. The layout is inflated once in the
 * constructor, and the same view is returned for every position, with no data binding.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.detail.BaseDetailItemHandler;

public final class MoreCommentController extends BaseDetailItemHandler{
    private View view;

    public MoreCommentController() {
        super();
        view = ((LayoutInflater) ProviderRegistry.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inc_detail_more_comment, null);
    }

    @Override
    public final View getView(int position) {
        return view;
    }

}
