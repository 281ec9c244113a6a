/*
 * Turns a list of Promoter entries into the rows of a wall's list or grid. Each row gets a holder
 * whose class is chosen from the query's wall type, the query's resource type and the data service
 * entity's icon option. Items come in through the constructor or updateItems, which appends only
 * the promoters that PromoterListUtil.excludeExisting lets through. getView creates a holder for a
 * new row or reuses the tagged holder of a recycled row, applies the current fixed height to
 * waterfall images, and binds the promoter with the shared image loader, service and query.
 * setQuery and setDataService must be called before the first new row is built, because getView
 * reads both.
 */
package com.taobao.newxp.view.handler.umwall;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.taobao.newxp.Promoter;
import com.taobao.newxp.common.ExchangeQuery;
import com.taobao.newxp.common.util.PromoterListUtil;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.imagecache.utils.ImageLoader;
import com.taobao.newxp.view.handler.ItemHolder;
import com.taobao.newxp.view.handler.umwall.holder.WaterfallHolder;

import java.util.ArrayList;
import java.util.List;

public class PromoterAdapter extends BaseAdapter {
    
    /**
     * Zero means no fixed row height; getView enforces a height only when this is positive.
     */
    private int itemHeight = 0;
    private List items;
    private final Context context;
    private final ImageLoader imageLoader;
    private LinearLayout.LayoutParams itemLayoutParams;
    private ExchangeQuery query;
    private ExchangeDataService exchangeService;
    
    public PromoterAdapter(Context context, List items, ImageLoader imgLoader) {
        this.context = context;
        this.items = items;
        // Until setItemHeight is called, row images fill their parent.
        itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        this.imageLoader = imgLoader;
    }
    
    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int v) {
        // An unchanged height returns early, so repeated calls cause no extra refresh.
        if (v != this.itemHeight) {
            this.itemHeight = v;
            // A new params object carries the fixed height, and getView applies it to new rows and
            // to recycled rows whose image height differs.
            itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.itemHeight);
            this.imageLoader.setImageSize(v);
            this.notifyDataSetChanged();
        }
    }
    
    public void setQuery(ExchangeQuery q){
        query = q;
    }
    
    public void setDataService(ExchangeDataService dataService) {
        this.exchangeService = dataService;
    }
    
    /**
     * With isOverwrited set, the current entries are dropped before the new ones are added; a null
     * list is created on demand. Observers are not notified here.
     */
    public void updateItems(List pl, boolean isOverwrited){
        if(isOverwrited && items != null){
            items.clear();
        }
        if(items == null){
            items = new ArrayList();
        }
        if (pl != null) {
            // Only what excludeExisting returns for the current items and pl is appended, so the
            // list grows by at most pl's size.
            items.addAll(PromoterListUtil.excludeExisting(items, pl));
        }
    }
    
    @Override
    public int getCount() {
        return (null == items) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return (null == items) ? null : (Promoter)items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
    
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // With one view type, any recycled view can be reused for any position.
        return 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            
            // A new row's holder class depends on the query and the service entity, so both must
            // already be set.
            holder = ItemHolder.create(WallViewFactory.getHolderClass(query.wallType, query.resType, exchangeService.getEntity().iconOption), context);
            convertView = holder.getRootView();
            if (holder instanceof WaterfallHolder) {
                ((WaterfallHolder)holder).image.setLayoutParams(itemLayoutParams);
            }
        } else {
            // A recycled row relies on its root view carrying the holder as its tag.
            holder = (ItemHolder)convertView.getTag();
        }
        
        // A positive height casts every holder to WaterfallHolder, so a fixed height assumes the
        // waterfall wall type.
        if (itemHeight > 0) {
            WaterfallHolder h = (WaterfallHolder)holder;
            // Params are replaced only when the height differs; for example, with itemHeight 300 a
            // recycled image at 250 gets the new params, while one already at 300 is left alone.
            if (h.image.getLayoutParams().height != itemHeight) {
                h.image.setLayoutParams(itemLayoutParams);
            }
        }
        holder.bind((Promoter)items.get(position), imageLoader, position, exchangeService, query);
        return convertView;
    }
}
