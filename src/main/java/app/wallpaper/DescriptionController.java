/*
 * Detail-page item that shows a wallpaper's description text. The layout is inflated once in the
 * constructor and the same view is returned for every position. setWallpaperData stores the data
 * and posts a DescriptionBindTask to the UI thread, which uses descriptionView and
 * formatDescription to fill it.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.detail.BaseDetailItemHandler;

public final class DescriptionController extends BaseDetailItemHandler {
    private View view;
    TextView descriptionView;

    public DescriptionController() {
        LayoutInflater inflater = (LayoutInflater) ProviderRegistry.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.inc_detail_desc_item, null);

        descriptionView = (TextView) view.findViewById(R.id.id_detail_description);
    }

    /**
     * Turns each literal "<br/>" into a newline, e.g. "a<br/>b" becomes "a\nb". Other break
     * spellings such as "<br>" are left as they are, and empty input gives null.
     */
    static String formatDescription(String content) {
        if(StringUtils.isEmpty(content)) {
            return null;
        }
        content = content.replaceAll("<br/>", "\n");
        return content;
    }

    @Override
    public final View getView(int position) {
        return view;
    }

    @Override
    public final void setWallpaperData(ShareItem wallpaperData) {
        // The paper id is read before the data is stored and travels with the task, which checks
        // it against the owner before binding.
        String wallpaperId = wallpaperData.getPaperId();
        super.setWallpaperData(wallpaperData);
        ThreadHelper.getInstance().runOnUiThread(new DescriptionBindTask(this, wallpaperId));
    }
}
