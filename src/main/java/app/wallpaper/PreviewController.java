/*
 * Detail-page item that shows the wallpaper preview image, its file size and a live or static
 * badge. setWallpaperData applies the default color from local data, tries to show the preview and
 * formats the size text. showPreviewImage needs a non-zero size from the detail handler and, until
 * it gets one, reschedules itself every 100 ms through PreviewShowTask. previewShown makes the
 * image load once per binding, and destroy clears it so the next binding loads again.
 */
package app.wallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;
import com.selrorix.homepage.detail.BaseDetailItemHandler;
import com.selrorix.homepage.detail.view.DetailPreviewItem;

public class PreviewController extends BaseDetailItemHandler {

    private static Logger logger = LoggerFactory.getLogger(PreviewController.class);
    private DetailPreviewItem previewItem;
    private TextView sizeView;
    private ImageView liveIcon;
    private boolean previewShown;
    private int backgroundColor;

    public PreviewController() {
        super();
        previewItem = (DetailPreviewItem) 
				((LayoutInflater) ProviderRegistry.getContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.inc_detail_preview_item, null);

        sizeView = (TextView) previewItem.findViewById(R.id.id_preview_size);
        liveIcon = (ImageView) previewItem.findViewById(R.id.id_preview_live);

        previewItem.setOnClickListener(new PreviewClickListener(this));
        backgroundColor = ProviderRegistry.getContext().getResources().getColor(R.color.default_background);
    }

    final void showPreviewImage() {
        logger.info("showPreviewImage");
        // With no preview image nothing happens and no retry is scheduled.
        if (!previewShown && getWallpaperData().getPreviewImage() != null) {
            // Both entries of this array must be non-zero before it is passed to setComputeSize.
            int[] size = getDetailHandler().getPosition();

            if (size[0] != 0 && size[1] != 0) {
                previewShown = true;
                previewItem.setComputeSize(size);
                previewItem.showPreviewImage(getWallpaperData().getPreviewImage());
            } else {
                // size not known yet, try again shortly
                logger.info("showPreviewImage size is false");
                String wallpaperId = getWallpaperData().getPaperId();
                ThreadHelper.getInstance().postDelayedMain(new PreviewShowTask(this, wallpaperId), 100);
            }
        }
    }

    @Override
    public final View getView(int position) {
        logger.info("bindView:{}");
        return previewItem;
    }

    @Override
    public final void destroy() {
        logger.info("clearData");
        previewShown = false;
        if (previewItem != null) {
            previewItem.clearData();
            previewItem.showLoading();
        }
    }

    @Override
    public final void setWallpaperData(ShareItem wallpaperData) {
        logger.info("bindLocalData wallpaperData:{}", wallpaperData);
        String wallpaperId = wallpaperData.getLocalData().getId();
        super.setWallpaperData(wallpaperData);
        // The color string from local data is parsed, with backgroundColor as the fallback.
        previewItem.setDefaultColor(ColorUtils.parseColor(wallpaperData.getLocalData().getColor(), backgroundColor));
        showPreviewImage();

        // totalLength is in bytes and becomes whole kilobytes here; an unparsable value counts as
        // 0 and shows "0K". Above 1024 KB the size is shown in megabytes with one truncated
        // decimal: 3584 KB gives 3, then 3584 % 1024 = 512 and 512 * 10 / 1024 = 5, so "3.5M".
        // Exactly 2048 KB has remainder 0 and shows "2M", while exactly 1024 KB stays "1024K".
        int size = StringUtils.parseIntOr(getWallpaperData().getLocalData().getTotalLength(), 0) / 1024;
        String sizeText;
        if (size > 1024) {
            StringBuffer sizeString = new StringBuffer();
            sizeString.append(size / 1024);

            // first decimal digit of the size in megabytes
            int remainder = size % 1024 * 10 / 1024;
            logger.info("getSize  %:{} remainder:{}", Integer.valueOf(size % 1024), Integer.valueOf(remainder));

            if (remainder > 0) {
                sizeString.append(".").append(remainder);
            }

            sizeText = sizeString.append("M").toString();
        } else {
            sizeText = size + "K";
        }

        sizeView.setText(sizeText);

        if (getWallpaperData().isLive()) {
            liveIcon.setImageResource(R.drawable.live_small);
        } else {
            liveIcon.setImageResource(R.drawable.icon_detail_live);
        }
    }
}
