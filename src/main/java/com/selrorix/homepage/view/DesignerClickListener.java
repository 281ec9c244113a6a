package com.selrorix.homepage.view;

import android.view.View;

import com.fenrovel.component.stat.UaTracker;

/**
 * Click on the designer part of a waterfall item: logs the screen's event and hands the item,
 * whose tag holds its position, to the item's designer listener.
 */
final class DesignerClickListener implements View.OnClickListener {
    final ListItemWaterfallView itemView;

    DesignerClickListener(ListItemWaterfallView view) {
        itemView = view;
    }

    @Override
    public final void onClick(View v) {
        if (itemView.uaEventGetter != null) {
            UaTracker.log(itemView.uaEventGetter.getDesignerClickUaEvent(), null);
        }
        if (itemView.designerClickListener != null) {
            itemView.designerClickListener.onDesignerClick(itemView);
        }
    }
}
