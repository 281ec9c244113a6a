/*
 * Shows the fans of the user whose id comes in the fragment bundle, fetched with a
 * UserFansProtocol request while a loading dialog is up. The response is wrapped in a
 * ListBackedCursor and posted through ThreadHelper.runOnUiThread, but only applied when no
 * transition animation is running. animationEnd and haveNewData are shared by the response handler
 * and the animation listener, and whichever runs last swaps in pendingCursor and dismisses the
 * dialog. onViewPolled dismisses the dialog and closes both the pending and current cursors.
 */
package com.selrorix.homepage.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.protocol.UserFansProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.adapter.DesignerFansAdapter;
import com.selrorix.homepage.list.ListBackedCursor;
import com.selrorix.homepage.view.Titlebar;

import java.util.List;

public class FansFragment extends SelrorixFragment {
    Logger logger = LoggerFactory.getLogger(FansFragment.class);

    private Titlebar titleBar;
    private ListView listView;
    DesignerFansAdapter adapter;
    View emptyView;
    View loadingView;
    View splitLine;

    /**
     * True while no fragment transition runs; starts true so data arriving with no animation is
     * shown at once.
     */
    boolean animationEnd = true;
    /**
     * Set while a response waits in pendingCursor for the animation to finish.
     */
    boolean haveNewData;
    /**
     * Cursor from the latest response; after a swap it is the same object as the adapter's cursor.
     */
    Cursor pendingCursor = null;

    private LoadingDialog dataRequest = null;
    private View.OnClickListener backClickListener = new FansBackClickListener(this);

    /**
     * Dismisses the loading dialog and clears the reference, so a second call from the response,
     * the animation end or onViewPolled does nothing.
     */
    final void cancelRequest(){
        if(dataRequest != null){
            dataRequest.dismiss();
            dataRequest = null;
        }
    }

    public boolean backUp(){
        return false;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // With no animation resource no listener is attached, so animationEnd keeps its true value
        // and the response handler applies data directly.
        if (nextAnim == 0) {
            return super.onCreateAnimation(transit, enter, nextAnim);
        }
        Animation loadAnimation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
        // Example: the response arrives mid-transition, so the handler only sets pendingCursor and
        // haveNewData; when the animation ends this listener sees both flags set, swaps the cursor
        // and dismisses the dialog.
        loadAnimation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public final void onAnimationEnd(final Animation animation) {
                        logger.debug("onAnimationEnd");
                        animationEnd = true;
                        logger.debug("updateData[haveNewData={}][animationEnd={}]", haveNewData, animationEnd);
                        // New data is only shown once the transition animation has finished
                        if (haveNewData && animationEnd) {
                            if (adapter != null) {
                                adapter.swapCursor(pendingCursor);
                                // The split line is shown only when the list has rows and is never
                                // hidden again here.
                                if(adapter.getCount() > 0){
                                    splitLine.setVisibility(View.VISIBLE);
                                }
                            }
                            haveNewData = false;
                            cancelRequest();
                        }
                    }

                    @Override
                    public final void onAnimationRepeat(final Animation animation) {
                        logger.debug("onAnimationRepeat");
                    }

                    @Override
                    public final void onAnimationStart(final Animation animation) {
                        logger.debug("onAnimationStart");
                        // Holds off any response that arrives from now until onAnimationEnd.
                        animationEnd = false;
                    }
                }
        );
        return loadAnimation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        logger.debug("onCreateView");
        View contentView = null;
        // A cached view is returned unchanged, so the show event, dialog and request happen only
        // on a fresh build.
        if (!this.isNeedCreate()) {
            return this.getCacheView();
        } else {
            UaTracker.log(UaEvent.fanslist_show, null);
            LayoutInflater layoutInflater = LayoutInflater.from(this.getActivity());
            contentView = layoutInflater.inflate(this.getActivity().getResources().getLayout(R.layout.layout_designer_fans_list), (ViewGroup)null);
            this.listView = (ListView)contentView.findViewById(R.id.designer_fans_listview);
            splitLine = contentView.findViewById(R.id.split_line);
            adapter = new DesignerFansAdapter(getActivity(), null, true);
            this.listView.setAdapter(adapter);
            View empty = contentView.findViewById(android.R.id.empty);
            this.listView.setEmptyView(empty);
            loadingView = contentView.findViewById(R.id.empty_loading);
            emptyView = contentView.findViewById(R.id.empty_nodata);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Progress task shown while the fan list loads. It is cancelled once the data is
            // displayed or the request fails, or when the view is dropped.
            dataRequest = ProviderRegistry.getAlert().showLoading(this.getActivity(), new Startable() {
                @Override
                public final void onCancel() {
                }

                @Override
                public final void onButtonClick(int progress){
                }
            });
            dataRequest.show();
            UserFansProtocol protocol = new UserFansProtocol();
            // The user id read from the bundle under remote_user_id selects whose fans are
            // requested.
            Bundle bundle = this.getBundle();
            String remote_user_id = bundle.getString("remote_user_id");
            protocol.setUserId(remote_user_id);
            ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {
                @Override
                public final void handleError(ProtocolErrorPackage error) {
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // On failure the loading state gives way to the no-data view and the
                            // dialog is dismissed; nothing is retried.
                            if(isAdded()) {
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                cancelRequest();
                            }
                        }
                    });
                }

                @Override
                public final void handleSimpleData(DataStorage data) {
                    UserFansProtocol fansProtocol = (UserFansProtocol)data;
                    List fans = fansProtocol.getFanList();
                    // Wrapped before posting, so the UI runnable only stores and swaps the cursor.
                    final ListBackedCursor listCursor = new ListBackedCursor(fans);
                    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            if(isAdded()) {
                                loadingView.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                // Stored even when it can be applied at once, so onViewPolled can
                                // close it in either case.
                                pendingCursor = listCursor;
                                haveNewData = true;
                                logger.debug("updateData[haveNewData={}][animationEnd={}]", haveNewData, animationEnd);
                                // animationEnd false means a transition is running; the swap is
                                // then left to onAnimationEnd.
                                if (haveNewData && animationEnd) {
                                    if (adapter != null) {
                                        adapter.swapCursor(pendingCursor);
                                        if (adapter.getCount() > 0) {
                                            splitLine.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    haveNewData = false;
                                    cancelRequest();
                                }
                            }
                        }
                    });
                }
            });
            this.titleBar = (Titlebar)contentView.findViewById(R.id.designer_fans_title);
            this.titleBar.setBackgroundColor(this.getResources().getColor(R.color.title_bar_background_colcor));
            this.titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, this.backClickListener);
            this.titleBar.setTitle(this.getResources().getString(R.string.fans));
            return contentView;
        }
    }

    @Override
    public boolean onRequestBack() {
        UaTracker.log(UaEvent.fanslist_click_back, null);
        return super.onRequestBack();
    }

    @Override
    public void onViewPolled() {
        logger.info("onViewPolled");
        cancelRequest();
        // Closed first; after a swap the adapter holds this same cursor, so the isClosed check
        // below skips a second close.
        if (pendingCursor != null) {
            pendingCursor.close();
            pendingCursor = null;
        }
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // With adapter null, a late animation end or response skips the swap.
            adapter = null;
        }
    }

}
