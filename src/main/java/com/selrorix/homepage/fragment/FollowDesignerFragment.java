/*
 * Lists the designers a user follows, loading the list from the server while a loading dialog is
 * shown. For the current user ("master" follow type) the adapter starts on the locally stored
 * follow cursor, and the server result is saved to the database and queried again. For another
 * user the result is wrapped in a list-backed cursor and nothing is stored. The new cursor is
 * swapped into the adapter only once both the data and the enter animation are done, tracked by
 * the dataReady and animationFinished flags, and onViewPolled releases the adapter and closes its
 * cursor.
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
import com.fenrovel.common.data.simple.protocol.UserFollowProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.adapter.FollowDesignerAdapter;
import com.selrorix.homepage.list.ListBackedCursor;
import com.selrorix.homepage.view.Titlebar;

import java.util.List;

public class FollowDesignerFragment extends SelrorixFragment {

	@Override
	public boolean onRequestBack() {
		UaTracker.log(UaEvent.regardlist_click_back, null);
		return super.onRequestBack();
	}

	private Animation.AnimationListener giftAnimationListener = new Animation.AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
			// Reset here so data that arrives while the animation runs is held until
			// onAnimationEnd.
			animationFinished = false;
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			animationFinished = true;
			// Whichever of this callback and a data callback runs second performs the swap. For
			// example, if data arrives at 100 ms and the animation ends at 300 ms, the data
			// callback only sets dataReady, and this branch then swaps in listCursor and dismisses
			// the loading dialog.
			if (dataReady && animationFinished) {
				if (adapter != null) {
					adapter.swapCursor(listCursor);
					adapter.getCount();
				}
				dataReady = false;
				if (dataLoader != null) {
					dataLoader.dismiss();
				}
				dataLoader = null;
			}
		}
	};

	private Logger logger = LoggerFactory.getLogger(FollowDesignerFragment.class);
	private ListView listView;
	private Titlebar titleBar;

	FollowDesignerAdapter adapter;
	private View.OnClickListener backClickListener = new FollowDesignerBackClickListener(this);

	View loadingView;
	View emptyView;
	Cursor listCursor;

	LoadingDialog dataLoader = null;
	boolean animationFinished = false;
	boolean dataReady = false;

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
		// With no animation resource no listener will ever fire, so the animation is marked
		// finished here or the data callbacks would never swap the cursor.
		if (nextAnim == 0) {
			animationFinished = true;
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
		Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
		anim.setAnimationListener(giftAnimationListener);
		return anim;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rscView = null;
		// A cached view is reused with its existing adapter, which is only refreshed; no new
		// request is made.
		if (!isNeedCreate()) {
			adapter.notifyDataSetChanged();
			rscView = getCacheView();
		} else {
			rscView = inflater.inflate(R.layout.layout_follow_designer, null);
			loadingView = rscView.findViewById(R.id.empty_loading);
			emptyView = rscView.findViewById(R.id.empty_nodata);
			loadingView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			dataLoader = ProviderRegistry.getAlert().showLoading(getActivity(), new Startable() {
				@Override
				public void onButtonClick(int progress) {

				}

				@Override
				public void onCancel() {

				}
			});
			dataLoader.show();
			final UserFollowProtocol protocol = new UserFollowProtocol();

			// The follow type comes from the fragment arguments; a missing value falls into the
			// other-user branch.
			if ("master".equals(getBundle().getString("follow_type"))) {
				protocol.setUserId(UserInfoPreferences.getInstance().getUid());
				// The adapter starts on the stored follows so they show while the request runs.
				adapter = new FollowDesignerAdapter(getActivity(), ProviderRegistry.getDatabase().getUserAccountDao().getFollowedCursor(), true, getActivity(), "master");
				// Saving and querying again happen inside the callback, before the view work is
				// posted to the UI thread.
				ThreadHelper.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {
							@Override
							public void handleSimpleData(DataStorage data) {
								UserFollowProtocol backProtocol = (UserFollowProtocol) data;
								List followlist = backProtocol.getFollowList();
								ProviderRegistry.getDatabase().getUserAccountDao().saveAll(followlist);
								listCursor = ProviderRegistry.getDatabase().getUserAccountDao().getFollowedCursor();
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// isAdded guards against touching views after the fragment
										// has been detached while the request was pending.
										if(isAdded()){
											loadingView.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);

											// Same handshake as onAnimationEnd: swap now only if
											// the enter animation has already ended.
											dataReady = true;
											if (dataReady && animationFinished) {
												if (adapter != null) {
													adapter.swapCursor(listCursor);
													adapter.getCount();
												}
												dataReady = false;
												if (dataLoader != null) {
													dataLoader.dismiss();
												}
												dataLoader = null;
											}
											UaTracker.log(UaEvent.regardlist_show, null);
										}
									}
								});
							}

							@Override
							public void handleError(ProtocolErrorPackage pep) {
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// On error dataReady stays false, so the adapter keeps its
										// starting cursor; only the loading view and dialog are
										// cleared.
										if (isAdded()) {
											loadingView.setVisibility(View.GONE);
											emptyView.setVisibility(View.VISIBLE);
											if (dataLoader != null) {
												dataLoader.dismiss();
											}
											dataLoader = null;
										}
									}
								});
							}
						});
					}
				});
			} else {
				// Another user's follows are not stored, so the adapter starts with no cursor and
				// the list is requested for the remote_user_id argument.
				adapter = new FollowDesignerAdapter(getActivity(), null, true, getActivity(), "");
				protocol.setUserId(getBundle().getString("remote_user_id"));
				ProviderRegistry.getServer().requestProtocol(protocol, new IProtocolCallBack() {
					@Override
					public void handleSimpleData(DataStorage data) {
						UserFollowProtocol backProtocol = (UserFollowProtocol) data;
						List followlist = backProtocol.getFollowList();
						// Built in the callback and swapped in later on the UI thread.
						listCursor = new ListBackedCursor(followlist);

						ThreadHelper.getInstance().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The adapter check also skips the update when onViewPolled has
								// already released the adapter.
								if (isAdded() && adapter != null) {
									loadingView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									dataReady = true;
									if (dataReady && animationFinished) {
										if (adapter != null) {
											adapter.swapCursor(listCursor);
											adapter.getCount();
										}
										dataReady = false;
										if (dataLoader != null) {
											dataLoader.dismiss();
										}
										dataLoader = null;
									}

									UaTracker.log(UaEvent.regardlist_show, null);
								}
							}
						});
					}

					@Override
					public void handleError(ProtocolErrorPackage pep) {
						ThreadHelper.getInstance().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (isAdded()) {
									loadingView.setVisibility(View.GONE);
									emptyView.setVisibility(View.VISIBLE);
									if (dataLoader != null) {
										dataLoader.dismiss();
									}
									dataLoader = null;
								}
							}
						});
					}
				});
			}
			listView = (ListView) rscView.findViewById(R.id.discover_designer_listview);
			listView.setAdapter(adapter);
			// This local shadows the emptyView field; the list shows the android.R.id.empty view
			// whenever the adapter has no rows.
			View emptyView = rscView.findViewById(android.R.id.empty);
			listView.setEmptyView(emptyView);

			titleBar = (Titlebar) rscView.findViewById(R.id.discover_designer_fragment_title_bar);
			titleBar.setBackgroundColor(getResources().getColor(R.color.title_bar_background_colcor));
			titleBar.setLeftTitle(R.drawable.icon_return_arrow_p, backClickListener);
			titleBar.setTitle(getResources().getString(R.string.follow));
		}
		return rscView;
	}

	@Override
	public void onViewPolled() {
		// 界面分离，将adapter的cursor释放
		logger.info("onViewPolled");
		if (adapter != null) {
			// Detaching the adapter first keeps the list from reading the cursor after it is
			// closed below.
			listView.setAdapter(null);
			Cursor oldCursor = adapter.getCursor();
			if (oldCursor != null) {
				if (!oldCursor.isClosed()) {
					oldCursor.close();
				}
			}
			adapter = null;
		}
	}
}
