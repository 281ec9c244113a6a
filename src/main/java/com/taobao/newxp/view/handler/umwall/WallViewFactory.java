/*
 * Static helpers that match a wall type to its list view and row holder. getStyleAttributes scans
 * an XML resource for the first start tag with a given name and returns that tag's attributes.
 * createWallView passes those attributes to a PullToRefreshGridView, taken from the grid or
 * waterfall template, and inflates the list template for every other type. getHolderClass picks
 * the holder class that PromoterAdapter uses for each row, refined by the resource type for list
 * walls.
 */
package com.taobao.newxp.view.handler.umwall;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.View;

import com.taobao.newxp.UFPResType;
import com.taobao.newxp.WallType;
import com.taobao.newxp.view.handler.pulltorefresh.PullToRefreshGridView;
import com.taobao.newxp.view.handler.umwall.holder.GridHolder;
import com.taobao.newxp.view.handler.umwall.holder.ImageListHolder;
import com.taobao.newxp.view.handler.umwall.holder.ListHolder;
import com.taobao.newxp.view.handler.umwall.holder.TbItemHolder;
import com.taobao.newxp.view.handler.umwall.holder.TuanHolder;
import com.taobao.newxp.view.handler.umwall.holder.WaterfallHolder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class WallViewFactory {

    private static final String TAG = WallViewFactory.class.getName();

    /**
     * Pull-parses the resource until the first start tag whose name equals viewName, and returns
     * an attribute set backed by the parser at that tag. If no tag matches or parsing fails, it
     * logs an error and returns null, and callers then build their view with null attributes.
     */
    public static AttributeSet getStyleAttributes(Context context, String viewName, int resid) {
        XmlResourceParser parser = context.getResources().getXml(resid);
        try {
            int eventType;

            do {
                eventType = parser.next();
                if (eventType == XmlResourceParser.START_TAG && parser.getName().equals(viewName)) {
                    return Xml.asAttributeSet(parser);
                }
            } while (eventType != XmlResourceParser.END_DOCUMENT);

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "can`t get waterfall style attributes.please make sure the layout resource has added.");
        return null;
    }

    public static View createWallView(Context context, WallType wallType) {
        View v = null;
        switch (wallType) {
            case GRID:
                // GRID and WATERFALL build the same view class and differ only in the template
                // resource their attributes come from.
                AttributeSet attributes = WallViewFactory.getStyleAttributes(context, "com.taobao.newxp.view.handler.pulltorefresh.PullToRefreshGridView", UMWallRes.layout_template_grid_app(context));
                v = new PullToRefreshGridView(context, attributes);
                break;
            case WATERFALL:
                AttributeSet at = WallViewFactory.getStyleAttributes(context, "com.taobao.newxp.view.handler.pulltorefresh.PullToRefreshGridView", UMWallRes.layout_template_grid_waterflow(context));
                v = new PullToRefreshGridView(context, at);
                break;
            // LIST and any other type, IMGLIST included, inflate the list template with no parent.
            case LIST:
            default:
                v = View.inflate(context, UMWallRes.layout_template_list(context), null);
                break;
        }
        return v;
    }

    /**
     * get the special template holder class
     * @param wallType the template type
     * @param type the resource type
     * @param irons_icon_opt not used for the choice
     * @return holder class
     */
    public static Class getHolderClass(WallType wallType, UFPResType type, int irons_icon_opt) {
        switch (wallType) {
            case GRID:
                return GridHolder.class;
            case IMGLIST:
                return ImageListHolder.class;
            case LIST:
                // Only list walls look at the resource type; for example, LIST with TB_ITEM gives
                // TbItemHolder, while WATERFALL gives WaterfallHolder whatever the type.
                switch (type) {
                    case TB_ITEM:
                        return TbItemHolder.class;
                    case TUAN:
                        return TuanHolder.class;
                    default:
                        return ListHolder.class;
                }
            case WATERFALL:
                return WaterfallHolder.class;
            // Any wall type not handled above falls back to the plain list holder.
            default:
                return ListHolder.class;
        }
    }

}
