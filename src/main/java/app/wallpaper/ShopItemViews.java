/*
 * Builds or recycles the view for one panel item. Items that supply their own view through
 * getItemView are returned as they come. Every other item gets the standard shop-item layout with
 * icon, title, click handling and a new-item badge. For items that are neither add-app entries nor
 * folders, it also asks DownloadServiceClient for the download status, shows it, and registers an
 * AppDownloadListener under the item's panel key so later service callbacks update this view. The
 * view's tag records the item it last showed.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selrorix.R;
import com.selrorix.ui.panel.view.TaoBaoContainer;

public class ShopItemViews {
    private static Logger logger = LoggerFactory.getLogger(ShopItemViews.class);

    public static View createView(final Context pContext,
            final PanelItem panelItem, View convertView, final int index, ViewGroup parent) {
        View view;
        if (panelItem instanceof TaoBaoItem) {
            view = ((TaoBaoItem) panelItem).getItemView(index);
            logger.debug("position={},createView={},application={}", index, view, panelItem);
            return view;
        }
        // A recycled view is reused only if its tag is not an item of the self-building type
        // checked above; otherwise, or when there is none, the standard layout is inflated.
        if (convertView == null || convertView.getTag() instanceof TaoBaoItem) {
            view = LayoutInflater.from(pContext).inflate(R.layout.control_panel_shop_item, null);
        } else {
            view = convertView;
        }

        TaoBaoContainer rlayout = (TaoBaoContainer) view.findViewById(R.id.rlayout);
        ViewGroup defaultItem = (ViewGroup) view.findViewById(R.id.default_item);
        // A recycled view may have last shown the container, so visibility is reset on every bind:
        // container hidden, default item shown.
        rlayout.setVisibility(View.GONE);
        defaultItem.setVisibility(View.VISIBLE);
        
        view.setTag(panelItem);

        // Add-app and folder entries show their icon as given; every other item's icon is masked
        // through IconRounder.
        if (panelItem instanceof AddAppItem || panelItem instanceof FolderIcon) {

            ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
            TextView textview = (TextView) view.findViewById(R.id.textview);

            imageview.setImageDrawable(panelItem.getIcon());
            textview.setText(panelItem.getTitle());
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click clears the new-item badge and marks the item read before the item's
                    // own handlers run; onSelected always comes before onClick.
                    if (panelItem instanceof BusinessIcon) {
                        ImageView newtipiv = (ImageView) view.findViewById(R.id.newtip_iv);
                        newtipiv.setVisibility(View.GONE);
                        ((BusinessIcon) panelItem).markRead();
                    }
                    panelItem.onSelected();
                    panelItem.onClick();
                }
            });
        } else {

            ImageView picView = (ImageView) view.findViewById(R.id.imageview);
            TextView textview = (TextView) view.findViewById(R.id.textview);

            Drawable icon = panelItem.getIcon();
            Drawable rounded = IconRounder.applyIconMask(icon);
            picView.setImageDrawable(rounded);
            
            textview.setText(panelItem.getTitle());
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (panelItem instanceof BusinessIcon) {
                        ImageView newtipiv = (ImageView) view.findViewById(R.id.newtip_iv);
                        newtipiv.setVisibility(View.GONE);
                        ((BusinessIcon) panelItem).markRead();
                    }
                    panelItem.onSelected();
                    panelItem.onClick();
                }
            });

            // Download status is registered at every position except index 0 while the parent
            // already has children; index 0 gets it only while the parent is empty.
            if (parent.getChildCount() == 0 || index != 0) {

                String applicationKey = DownloadServiceClient.buildPanelKey(panelItem);
                logger.info("updateDownloadStatus applicationKey:{}", applicationKey);

                try {
                    int status = DownloadServiceClient.getStatus(applicationKey);
                    logger.debug("[updateDownloadStatus()] [id:{}] [status:{}]", applicationKey, status);

                    // Registering under the key replaces any listener left from an earlier view of
                    // the same item, so callbacks update the view just bound.
                    final AppDownloadListener listener = new AppDownloadListener(panelItem, view);
                    listener.updateStatusUi(status, "0");
                    DownloadServiceClient.addDownloadListener(applicationKey, listener);
                } catch (RemoteException e) {
                    logger.warn(e);
                }
            }
        }

        // The badge is set on every bind, because a recycled view may still show a badge from
        // another item.
        if (panelItem instanceof BusinessIcon && !((BusinessIcon) panelItem).isRead()) {
            ImageView newtipiv = (ImageView) defaultItem.findViewById(R.id.newtip_iv);
            newtipiv.setVisibility(View.VISIBLE);
        } else {
            ImageView newtipiv = (ImageView) defaultItem.findViewById(R.id.newtip_iv);
            newtipiv.setVisibility(View.GONE);
        }

        logger.debug("position={},createView={},application={}", index, view, panelItem);
        return view;
    }

}
