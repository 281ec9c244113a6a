/*
 * Shows comments with the author's name, portrait, text and like count, and lets the user like
 * each comment. getView reuses holders kept in view tags. A like tap updates the item and the row
 * at once, then calls CommentService for the comment. The callback writes the result to the praise
 * store and, on failure, redraws the count from the item and restores the unliked icon. likeStates
 * records a Boolean per comment id: it is set to true when a request is sent, and the callbacks
 * store false under the string they receive.
 */
package com.selrorix.homepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.selrorix.R;
import com.selrorix.homepage.fragment.AbstractLoginClickListener;
import com.selrorix.homepage.view.PhotoThumbView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.wallpaper.CommentItem;
import app.wallpaper.CommentService;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringCallback;

public class CommentListAdapter extends BaseAdapter {
    private static Logger logger = LoggerFactory.getLogger(CommentListAdapter.class);
    private LayoutInflater layoutInflater;
    /**
     * Held by reference and expected to contain CommentItem elements; a null element leaves the
     * row's view as it was.
     */
    private List comments = new ArrayList();
    Map likeStates = new HashMap();

    public CommentListAdapter(Context context, List comments) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comments = comments;
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        logger.debug("[getView][position:{}]", position);
        final CommentViewHolder holder;
        // A recycled view is reused only if its tag is a CommentViewHolder; otherwise a fresh row
        // is inflated.
        if (convertView == null || !(convertView.getTag() instanceof CommentViewHolder)) {
            convertView = layoutInflater.inflate(R.layout.layout_comment_list_item, null);
            holder = new CommentViewHolder(this);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_user_name);
            holder.thumbView = (PhotoThumbView) convertView.findViewById(R.id.tv_user_portrait);
            // The portrait is sized as a square whose sides both equal the comment_photo_height
            // dimension.
            int size = ProviderRegistry.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.comment_photo_height);
            holder.thumbView.setComputeSize(size, size);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_comment_data);

            holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.like_click_area);
            holder.replyText = (TextView) convertView.findViewById(R.id.like_number);
            holder.badgeImage = (ImageView) convertView.findViewById(R.id.like_hand);

            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        final CommentItem item = (CommentItem) comments.get(position);

        if (item != null) {

            // The like area sends the comment id, so it is hidden when the comment has no id.
            if (item.getCommentId() == null)
                holder.contentLayout.setVisibility(View.GONE);
            else
                holder.contentLayout.setVisibility(View.VISIBLE);


            // Comments whose topic type is "wallpaper" show the commenter's nickname; other
            // comments show the reply prefix followed by the parent's name, in the highlight
            // colour.
            if ("wallpaper".equals(item.getRawData().getTopic().getType())) {
                holder.nameText.setText(item.getNickName());
            } else {
                final String prefix = ProviderRegistry.getContext().getResources().getString(R.string.designer_reply_to);
                final String designerName = item.getRawData().getParentName();

                holder.nameText.setText(prefix + designerName);
                holder.nameText.setTextColor(ProviderRegistry.getContext().getResources().getColor(R.color.refresh_progressbar_color));
            }

            // The default avatar is set before the update, so the default avatar shows when the
            // user's portrait cannot be shown.
            holder.thumbView.setDefaultImageResource(R.drawable.user_avatar_default_64);
            logger.debug("user:{} comment:{} portrait_path:{}", item.getNickName(), item.getComment(),
                    item.getCommentUser().getPath());
            holder.thumbView.updateThumbail(item.getCommentUser());
            // The comment text goes into the view held as timeText (tv_comment_data).
            holder.timeText.setText(item.getComment());

            holder.replyText.setText(item.getPraiseCount());

            // An already-praised comment shows the liked icon and its listener is removed, so a
            // recycled row cannot keep an earlier row's like handler.
            if (item.isPraised()) {
                holder.badgeImage.setImageResource(R.drawable.btn_comment_like_on);
                holder.contentLayout.setOnClickListener(null);
            } else {
                holder.badgeImage.setImageResource(R.drawable.btn_comment_like);
                holder.contentLayout.setOnClickListener(new AbstractLoginClickListener() {
                    @Override
                    protected void onLoginClicked(View view) {
                        IUaMap map = UaTracker.creatUaMap();
                        map.append("id", item.getUserName());
                        UaTracker.log(UaEvent.commentlist_click_like, map);

                        final String commenId = item.getCommentId();
                        // A true entry means a like for this id has been sent and has not yet been
                        // answered, so the tap is ignored.
                        Boolean liked = (Boolean) likeStates.get(commenId);
                        boolean isNotLiked = liked == null || !liked;
                        if (!isNotLiked) return;

                        boolean noCommentId = TextUtils.isEmpty(commenId);
                        // With an id, the praise store decides whether the comment was already
                        // liked; with an empty id, the store is skipped and the like goes ahead.
                        boolean queryFromDbIfExit = noCommentId ? true:  !ProviderRegistry.getDatabase().getPraiseStore().isPraised(item.getCommentId());

                        // By this point isNotLiked is true, so only the store result decides
                        // whether to continue.
                        if(!(isNotLiked && queryFromDbIfExit)) return;


                        // The praise count must be a decimal integer string; for example, "7"
                        // becomes "8", and a non-numeric value makes Integer.parseInt throw.
                        String newCount = String.valueOf(Integer.parseInt(item.getPraiseCount()) + 1);
                        // The item and row are updated before the request so the like shows at
                        // once, and the true entry blocks repeat taps until a callback arrives.
                        item.setPraiseCount(newCount);
                        item.setPraised(true);
                        holder.replyText.setText(newCount);
                        holder.badgeImage.setImageResource(R.drawable.btn_comment_like_on);
                        likeStates.put(commenId, true);
                        CommentService.getInstance().queryCommentStatus(commenId, new StringCallback() {
                            @Override
                            public void onSuccess(String obj) {
                                // Success stores the comment as praised, which later taps read
                                // through the praise store check.
                                likeStates.put(obj, false);
                                ProviderRegistry.getDatabase().getPraiseStore().setPraised(obj, true);

                                // 添加ua统计
                                IUaMap map = UaTracker.creatUaMap();
                                map.append("id", obj);
                                UaTracker.log(UaEvent.commentlist_like_comment, map);
                            }

                            @Override
                            public void onFailure(String obj) {
                                likeStates.put(obj, false);
                                ProviderRegistry.getDatabase().getPraiseStore().setPraised(obj, false);

                                // View changes from the failure callback are posted to the UI
                                // thread.
                                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                    public void run() {
                                        holder.replyText.setText(item.getPraiseCount());
                                        holder.badgeImage.setImageResource(R.drawable.btn_comment_like);
                                    }
                                });
                            }

                        });

                    }
                });
            }
        }
        return convertView;
    }

}
