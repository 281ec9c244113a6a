package com.selrorix.cashslide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.CashSlideData;
import com.fenrovel.common.phone.util.PathHelper;
import com.selrorix.R;
import com.selrorix.cashslide.util.WebActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.wallpaper.CashSlideHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

/**
 * The cash-slide offers whose image is on the device (CashSlideHandler.getAll), one row each: the
 * image and the offer's title. A tap opens the offer's page, the AppDetailActivity page of
 * WebActivity, with the offer's parameters as its data.
 */
final class CashSlideAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private static Logger log = LoggerFactory.getLogger(CashSlideAdapter.class);

    private List offers = new ArrayList();

    void reload(Context context) {
        List all = CashSlideHandler.getInstance().getAll(context);
        offers = all == null ? new ArrayList() : all;
        log.debug("reload offers:{}", offers.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return offers.size();
    }

    @Override
    public Object getItem(int position) {
        return offers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String getTitle(CashSlideData offer) {
        Object title = offer.getParameters().get("title");
        return title == null ? offer.getId() : title.toString();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    context.getResources().getDisplayMetrics());
            int size = padding * 8;
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            TextView title = new TextView(context);
            title.setTextColor(context.getResources().getColor(R.color.setting_fragment_list_text_clickable));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            title.setPadding(padding * 2, 0, 0, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        CashSlideData offer = (CashSlideData) offers.get(position);
        Bitmap bitmap = BitmapFactory.decodeFile(PathHelper.getResourcePath(offer.getImage().getPath()));
        ((ImageView) row.getChildAt(0)).setImageBitmap(bitmap);
        ((TextView) row.getChildAt(1)).setText(getTitle(offer));
        return row;
    }

    /**
     * The page's data as BusinessIcon gives it for a panel app: the offer's parameters, the
     * numbers among them as numbers, and the offer as the download's source.
     */
    private static Bundle toPageData(CashSlideData offer) {
        Bundle bundle = new Bundle();
        Map parameters = offer.getParameters();
        for (Iterator it = parameters.keySet().iterator(); it.hasNext();) {
            String key = (String) it.next();
            bundle.putString(key, String.valueOf(parameters.get(key)));
        }
        bundle.putInt("apk_length", StringUtils.parseIntOr((String) parameters.get("apk_length"), 0));
        bundle.putInt("download_type_id", StringUtils.parseIntOr((String) parameters.get("download_type_id"), -1));
        bundle.putString("download_author", "cashslide");
        bundle.putString("external_id", offer.getId());
        bundle.putString("file_name", parameters.get("pkg_name") + ".apk");
        bundle.putString("apk_icon_path", offer.getImage().getPath());
        return bundle;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CashSlideData offer = (CashSlideData) offers.get(position);
        log.debug("open offer id={}", offer.getId());
        Context context = parent.getContext();
        Intent intent = new Intent(context, WebActivity.class);
        intent.setAction("com.selrorix.intent.action.AppDetailActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("data", toPageData(offer));
        intent.putExtra("title", getTitle(offer));
        context.startActivity(intent);
    }
}
