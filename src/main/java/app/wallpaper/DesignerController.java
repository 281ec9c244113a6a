/*
 * Detail-page item for the designer row: a portrait, a name and a group of action icons held by an
 * IIconsContainer built over the same inflated view. setWallpaperData stores the data and posts a
 * DesignerBindTask that fills these views on the UI thread, while clicks on the portrait go to
 * DesignerPhotoClickListener. The detail handler and update listener are forwarded to the icon
 * container, and destroy releases it after the base cleanup.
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
import com.selrorix.homepage.detail.DetailHandler;
import com.selrorix.homepage.detail.IIconsActionProxy;
import com.selrorix.homepage.detail.IIconsContainer;
import com.selrorix.homepage.detail.IconsContainer;
import com.selrorix.homepage.detail.UpdateListener;
import com.selrorix.view.ThumbView;

public class DesignerController extends BaseDetailItemHandler {

    static Logger logger = LoggerFactory.getLogger(DesignerController.class);

    ThumbView photoView;
    TextView nameView;
    IIconsContainer helper;

    View view;
    String defaultName;

    /**
     * Inflates the layout once. The portrait gets a default image and a compute size taken from a
     * single dimension for both sides, so its width and height are equal.
     */
    public DesignerController() {
        view = ((LayoutInflater) ProviderRegistry.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.inc_detail_designer_item, null);

        photoView = (ThumbView)view.findViewById(R.id.waterfall_author_photo);

        nameView = (TextView) view.findViewById(R.id.id_designer_name);
        defaultName = ProviderRegistry.getContext().getResources().getString(R.string.default_designer);
        photoView.setDefaultImageResource(R.drawable.default_designer_photo);

        int photoWidth = ProviderRegistry.getContext().getResources().getDimensionPixelSize(R.dimen.detail_designer_photo);
        photoView.setComputeSize(photoWidth, photoWidth);

        helper = new IconsContainer(view);

        photoView.setOnClickListener(new DesignerPhotoClickListener(this));
    }

    @Override
    public final View getView(int position) {
        return view;
    }

    @Override
    public final void destroy() {
        super.destroy();
        helper.release();
    }

    @Override
    public final void setDetailHandler(DetailHandler detailHandler) {
        super.setDetailHandler(detailHandler);
        helper.setListener(detailHandler);
    }

    public final void setListener(UpdateListener updateListener) {
        helper.setUpdateListener(updateListener);
    }

    @Override
    public final void setWallpaperData(ShareItem wallpaperData) {
        logger.info("bindLocalData wallpaperData:{}", wallpaperData);
        // The id comes from the local data, and is null when the wallpaper has none.
        String wallpaperId = wallpaperData.getLocalData() == null ? null : wallpaperData.getLocalData().getId();
        super.setWallpaperData(wallpaperData);
        ThreadHelper.getInstance().runOnUiThread(new DesignerBindTask(this, wallpaperId));
    }

    public final IIconsActionProxy getActionProxy() {
        return helper.getActionProxy();
    }

    /**
     * The icon methods only delegate, and their names differ from the container calls: start maps
     * to refreshButton, stop to hideIcon, pause to showIcon and clear to bindSourceData.
     */
    public final void startIconAnimation() {
        helper.refreshButton();
    }

    public final void stopIconAnimation() {
        helper.hideIcon();
    }

    public final void pauseIcons() {
        helper.showIcon();
    }

    public final void clearIcons() {
        helper.bindSourceData();
    }
}
