/*
 * Lists category tags as rows of two view types, where each list element is a Pair of
 * WallpaperTag. If the first tag's recommend value is "1", the row is a single wide operation
 * banner; any other row shows the first tag on the left and the optional second tag on the right.
 * Item sizes are read from dimension resources once, in the constructor. getView reuses a row's
 * holder according to its view type and binds thumbnails, sizes and click handlers. Clicks open
 * the tag's category page, or the designer discovery page for one special tag.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.WallpaperTag;
import com.fenrovel.component.provider.FragmentManagerProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.TaskParams;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.fragment.CategoryFragment;
import com.selrorix.homepage.view.CategoryItemView;

import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class CategoryListAdapter extends BaseAdapter {
    static Logger logger = LoggerFactory.getLogger(CategoryListAdapter.class);
    /**
     * Each element must be a Pair of WallpaperTag whose second value may be null; the list is held
     * by reference, so changes appear only after notifyDataSetChanged.
     */
    private List categories;
    private LayoutInflater layoutInflater;
    private int categoryHeight;
    private int operationHeight;
    private int itemWidth;

    public CategoryListAdapter(Context context, List categories) {
        this.categories = categories;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initItemSize(context);
    }

    /**
     * Each height is raised to at least a set share of the menu width; for example, with a width
     * of 240 px and resources of 80 and 100, the category height is max(80, 240*3/8 = 90) = 90 and
     * the operation height is max(100, 240/2 = 120) = 120.
     */
    private void initItemSize(Context context) {
        itemWidth = context.getResources().getDimensionPixelSize(R.dimen.slide_menu_width);

        categoryHeight = context.getResources().getDimensionPixelSize(R.dimen.slide_menu_category_height);
        categoryHeight = Math.max(categoryHeight, itemWidth * 3 / 8);

        operationHeight = context.getResources().getDimensionPixelSize(R.dimen.slide_menu_operation_height);
        operationHeight = Math.max(operationHeight, itemWidth / 2);
    }

    @Override
    public int getCount() {
        // One row per Pair, so a row showing two tags counts once.
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow a tag when the list changes order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        final Pair pair = (Pair) categories.get(position);
        final WallpaperTag tag = (WallpaperTag) pair.first;

        // A recommend value of "1" gives type 0 (banner); anything else, including null, gives
        // type 1 (two-tag row); both stay within the count of 2 returned by getViewTypeCount.
        return "1".equals(tag.getRecommend()) ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder = null;
        CategoryGridViewHolder holder1 = null;
        final Pair pair = (Pair) categories.get(position);
        final WallpaperTag tag = (WallpaperTag) pair.first;
        final WallpaperTag tag2 = (WallpaperTag) pair.second;
        int type = getItemViewType(position);
        // New rows get the holder that matches their type; a reused row already carries the right
        // holder because the list recycles views only within the same view type.
        if (convertView == null) {
            if (type == 0) {
                holder = new CategoryViewHolder(this);
                convertView = layoutInflater.inflate(R.layout.layout_category_operation_item, null);
                holder.itemView = (CategoryItemView) convertView.findViewById(R.id.iv_operation_face);
                convertView.setTag(holder);
            } else {
                holder1 = new CategoryGridViewHolder(this);
                convertView = layoutInflater.inflate(R.layout.layout_category_regular_item, null);
                holder1.firstItemView = (CategoryItemView) convertView.findViewById(R.id.iv_category_face_left);
                holder1.secondItemView = (CategoryItemView) convertView.findViewById(R.id.iv_category_face_right);
                holder1.titleText = (TextView) convertView.findViewById(R.id.tv_category_title_left);
                holder1.subtitleText = (TextView) convertView.findViewById(R.id.tv_category_title_right);
                holder1.container = (FrameLayout) convertView.findViewById(R.id.right_frame_layout);
                convertView.setTag(holder1);
            }
        } else {
            if (type == 0) {
                holder = (CategoryViewHolder) convertView.getTag();
            } else {
                holder1 = (CategoryGridViewHolder) convertView.getTag();
            }
        }

        if (type == 0) {
            // The banner fills the full menu width at the operation height.
            holder.itemView.setType(1);
            holder.itemView.updateThumbail(tag.getThumbnailHorizontal());
            holder.itemView.setComputeSize(itemWidth, operationHeight);
            // A new listener is set on every bind so that it captures this row's tag rather than
            // the tag of the row the view last showed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This one tag opens the designer discovery page instead of a category page;
                    // the stack goes back to the home page before the new fragment is shown.
                    if ("simple:find:designer:".equals(tag.getTag())) {
                        logger.debug("goToDiscoverDesignerFragment");
                        FragmentNavigator.getInstance();
                        TaskParams params = new TaskParams();
                        params.setName("DiscoverDesignerFragment")
                                .setUrl(FragmentNavigator.getFragmentClassName("DiscoverDesignerFragment"))
                                .setType(0).setPriority(0)
                                .setRetryCount(R.anim.setting_fragment_right_in)
                                .setTimeout(R.anim.setting_fragment_right_out).setFlags(272);
                        FragmentManagerProvider manager = ProviderRegistry.getFragmentManager();
                        manager.cleanToFragment("HomePageFragment");
                        manager.showFragment(params);
                        // The usage event is logged only on the designer discovery path.
                        UaTracker.log(UaEvent.tag_click_works, null);
                    } else {
                        CategoryFragment.openCategory(tag);
                    }
                }
            });
        } else {
            holder1.firstItemView.setType(2);
            holder1.firstItemView.updateThumbail(tag.getThumbnail());
            // Each regular tile takes half the menu width; for example, 240 px gives two tiles of
            // 120 px at the category height.
            holder1.firstItemView.setComputeSize(itemWidth / 2, categoryHeight);
            holder1.firstItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryFragment.openCategory(tag);
                }
            });
            holder1.titleText.setText(tag.getName());
            // The second tag is missing when a row holds only one regular tag, so the right-hand
            // frame is hidden; it is set back to visible whenever a recycled row does have a
            // second tag.
            if (tag2 != null) {
                holder1.secondItemView.setType(2);
                holder1.secondItemView.updateThumbail(tag2.getThumbnail());
                holder1.secondItemView.setComputeSize(itemWidth / 2, categoryHeight);
                holder1.subtitleText.setText(tag2.getName());
                holder1.secondItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CategoryFragment.openCategory(tag2);
                    }
                });
                holder1.container.setVisibility(View.VISIBLE);
            } else {
                holder1.container.setVisibility(View.GONE);
            }
        }
        return convertView;
    }
}
