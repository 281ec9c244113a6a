/*
 * Detail-page item that lists a wallpaper's comments and pages through them from the comment
 * service. setWallpaperData schedules a RefreshCommentTask one second later, and
 * refreshCommentList then executes a QueryNewestTask. Its QueryNewestCallback stores the next
 * cursor and posts a MergeCommentsTask that appends the batch on the UI thread. The loading flag
 * keeps a single query in flight, and comments added by the user sit at the head of the list until
 * a matching server copy arrives.
 */
package app.wallpaper;

import android.view.View;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.homepage.adapter.CommentListAdapter;
import com.selrorix.homepage.detail.BaseDetailItemHandler;
import com.selrorix.homepage.detail.DetailAdapter;

import java.util.ArrayList;
import java.util.List;

public class DetailCommentController extends BaseDetailItemHandler {

    static Logger logger = LoggerFactory.getLogger(DetailCommentController.class);

    /**
     * Paging cursor sent with each query. It starts at "0", is replaced by the value each
     * successful response returns, and is reset by destroy.
     */
    String lastTime;
    boolean loading;
    /**
     * Set once a query returns an empty batch.
     */
    boolean loadedAll;
    List comments = new ArrayList();
    /**
     * Comments added by this user that have not yet been matched against a server batch.
     */
    List localComments = new ArrayList();
    private CommentListAdapter commentAdapter;
    private DetailAdapter detailAdapter;

    public DetailCommentController(DetailAdapter adapter) {
        this.detailAdapter = adapter;
        commentAdapter = new CommentListAdapter(ProviderRegistry.getContext(), comments);
        lastTime = "0";
        loading = false;
        loadedAll = false;
    }

    final void refreshViews() {
        commentAdapter.notifyDataSetChanged();
        detailAdapter.notifyDataSetChanged();
    }

    @Override
    public final View getView(int position) {
        if(comments.size()!=0) {
            return commentAdapter.getView(position, null, null);
        }else {
            return new View(ProviderRegistry.getContext());
        }
    }

    @Override
    public final void destroy() {
        lastTime = "0";
        loading = false;
        loadedAll = false;
        comments.clear();
        localComments.clear();
        refreshViews();
    }

    /**
     * The comment gets the current account's portrait and is put at the head of the shown list. It
     * is also kept in localComments, so MergeCommentsTask can drop the server's copy of it.
     */
    public final void addLocalComment(CommentItem commentItem) {
        WallpaperResource resPortrait = UserAccountHelper.getInstance().getUserAccount().getPortrait();
        commentItem.getRawData().setPortrait(resPortrait);
        localComments.add(commentItem);
        comments.add(0, commentItem);
        refreshViews();
    }

    @Override
    public final void setWallpaperData(ShareItem wallpaperData) {
        super.setWallpaperData(wallpaperData);
        String wallpaperId = getWallpaperData().getPaperId();
        ThreadHelper.getInstance().postDelayedMain(new RefreshCommentTask(this, wallpaperId), 1000);
    }

    /**
     * Opens a reply only when the current uid equals the wallpaper's author id and differs from
     * the getDate() value of the tapped comment. A position past the list end, or any null value,
     * skips it.
     */
    public final void replyComment(int position) {
        String authorId = null;
        if(getWallpaperData().getLocalData()!=null) {
            authorId = getWallpaperData().getLocalData().getUserId();
        }
        String userId = UserInfoPreferences.getInstance().getUid();
        String replyUserId = null;
        if(position<comments.size()) {
            replyUserId = ((CommentItem) comments.get(position)).getDate();
        }
        logger.debug("replyComment pos:{} authorId:{} userId:{} replyUserId:{}", Integer.valueOf(position), authorId, userId, replyUserId);
        if(userId!=null && authorId!=null && replyUserId!=null && userId.equals(authorId) && !replyUserId.equals(userId)) {
            String commentId = ((CommentItem) comments.get(position)).getCommentId();
            String nickName = ((CommentItem) comments.get(position)).getNickName();
            getDetailHandler().showMessage(commentId, nickName);
        }
    }

    public final int getCount() {
        return commentAdapter.getCount();
    }

    public final void refreshCommentList() {
        if(loading || getWallpaperData()==null || getWallpaperData().getPaperId()==null) {
            logger.debug("refreshCommentList isLoading:{} getWallpaperData:{}", loading, getWallpaperData());
            return;
        }
        String wallpaperId = getWallpaperData().getPaperId();
        // A negative id never queries: both icon-state flags are set to false and loading stays
        // false. A non-numeric id makes Integer.parseInt throw NumberFormatException.
        if(Integer.parseInt(wallpaperId)<0) {
            logger.debug("refreshCommentList papaerId < 0 :{}", wallpaperId);
            getDetailHandler().updateIconState(wallpaperId, false, false);
            return;
        }
        loading = true;
        String currentId = getWallpaperData().getPaperId();
        logger.debug("[refreshCommentList][wallpaperId:{}]", currentId);
        ThreadHelper.getInstance().execute(new QueryNewestTask(this, currentId));
    }

    public final boolean isLoadAll() {
        logger.debug("isLoadAll:{}", Boolean.valueOf(loadedAll));
        return loadedAll;
    }

    /**
     * False only when everything has been loaded and the list is empty; e.g. loadedAll true with
     * three comments still gives true.
     */
    public final boolean canLoadMore() {
        return (!loadedAll || !comments.isEmpty());
    }

    /**
     * True when there is no data or no id, otherwise only for ids above zero. An id of "0"
     * therefore gives false here, although refreshCommentList still queries it.
     */
    public final boolean hasValidId() {
        return getWallpaperData()==null || getWallpaperData().getPaperId()==null || Integer.parseInt(getWallpaperData().getPaperId())>0;
    }
}
