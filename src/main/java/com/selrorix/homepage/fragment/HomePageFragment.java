/*
 * Shows the home page as a waterfall list of wallpapers. When the user is logged in and follows at
 * least one designer, the list holds those designers' works; otherwise it holds daily wallpapers.
 * onCreateView builds the views once and reuses the cached view later. initAdapter picks and swaps
 * the adapter and its paired scroll helper, and refreshFollowWorks loads a cursor on a worker
 * thread and reloads it on the UI thread. Pull-to-refresh and load-more request daily pages from
 * the server and show short fading hints, and the back key asks before quitting.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.UserFollowProtocol;
import com.fenrovel.common.data.simple.protocol.WallpaperDailyProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.CategoryInfoPreferences;
import com.fenrovel.component.perference.FirstGuidePreferences;
import com.fenrovel.component.perference.FirstGuidePreferences.ScreenName;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.ui.progress.EngineProgressBar;
import com.fenrovel.util.function.Function;
import com.fenrovel.util.function.Product;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.adapter.DailyProtocolDelegate;
import com.selrorix.homepage.adapter.HomeDesignerWaterfallAdapter;
import com.selrorix.homepage.adapter.HomepageWaterfallAdapter;
import com.selrorix.homepage.impl.WallpaperClickListener;
import com.selrorix.homepage.view.Titlebar;
import com.selrorix.homepage.view.UaEventProvider;
import com.selrorix.homepage.view.waterfall.XListView;
import com.selrorix.homepage.view.waterfall.XListViewListener;
import com.selrorix.view.waterfall.lib.PLA_AbsListView;
import com.selrorix.view.waterfall.lib.ScrollListener;

import java.util.List;

import app.wallpaper.FollowCallback;
import app.wallpaper.FollowHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StageInitializer;
import app.wallpaper.ViewAnimationHelper;
import app.wallpaper.WallpaperDetailsUpdater;
import app.wallpaper.WallpaperListUpdater;
import app.wallpaper.WaterfallItemLoader;

public class HomePageFragment extends SelrorixFragment implements View.OnClickListener, WallpaperClickListener, UaEventProvider,
		XListViewListener, ScrollListener, FollowCallback {

	static Logger logger = LoggerFactory.getLogger(HomePageFragment.class);

	/**
	 * Login state as last seen by onCreateView; the cached branch compares it with the current
	 * state to detect a new login, and refreshFollowWorks reads it on a worker thread.
	 */
	boolean isLogin;
	XListView listView;
	AbstractWaterfallAdapter adapter;
	/**
	 * Always replaced together with adapter in initAdapter and cleared together with it in
	 * releaseAdapter; onScroll feeds it the visible range.
	 */
	WaterfallItemLoader scrollHelper;
	/**
	 * Set by onFollowChanged or by a login detected in onCreateView; the cached branch of
	 * onCreateView uses it to force a reload and then resets it.
	 */
	private boolean needRefresh;
	/**
	 * Counts "already newest" hints shown in the last 5 s: each hint adds one, and a task posted
	 * 5000 ms later takes it back off. pullUpTimes does the same for the footer hint.
	 */
	int pullDownTimes = 0;
	int pullUpTimes = 0;
	/**
	 * Stops a second quit dialog from stacking on the first; it is cleared on pause, on cancel and
	 * on either button.
	 */
	boolean isExitDialogShowing = false;
	/**
	 * updateTagsButton only acts while this is true, and it clears the flag.
	 */
	private boolean isTagsButtonPending = false;
	/**
	 * Becomes true once a load-more page comes back short; from then on load-more shows the "all
	 * loaded" hint without a request.
	 */
	boolean hasNoMoreData = false;

	private Titlebar titleBar;
	TextView pullDownHint;
	TextView loadMoreHint;
	EngineProgressBar refreshProgressBar;

	/**
	 * Shows the hint after 500 ms with a 2000 ms fade, and hides it 2000 ms after the call.
	 * Example: a call at t=0 shows it at 500 ms and hides it at 2000 ms, so the fade is cut short
	 * after about 1500 ms.
	 */
	private void showPullDownHint(final String info) {
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {

			@Override
			public void run() {
				pullDownHint.setText(info);
				pullDownHint.setVisibility(View.VISIBLE);
				// The fragment may have been detached by the time this runs; the text is still set
				// but no animation is loaded.
				if (getActivity() != null) {
					Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually_hide);
					anim.setDuration(2000);
					pullDownHint.setAnimation(anim);
				}
			}
		}, 500);
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
			public void run() {
				pullDownHint.setVisibility(View.INVISIBLE);
			}
		}, 2000);
	}

	/**
	 * Shows the hint at once and hides it after duration ms, with a fade of the same length.
	 * Passing an empty text and 20 ms clears the "loading" hint almost at once.
	 */
	private void showLoadMoreHint(final String info, final int duration) {
		ThreadHelper.getInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				loadMoreHint.setText(info);
				loadMoreHint.setVisibility(View.VISIBLE);
				if (getActivity() != null) {
					Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.gradually_hide);
					anim.setDuration(duration);
					loadMoreHint.setAnimation(anim);
				}
			}
		});
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
			public void run() {
				loadMoreHint.setVisibility(View.INVISIBLE);
			}
		}, duration);
	}

	/**
	 * Uses the designer adapter only when isLogin and hasFollowedDesigners are both true, and the
	 * daily adapter otherwise. The adapter is replaced only when its type differs, and the old one
	 * is released first. Returns true only when a new adapter was made, so callers know they must
	 * load data into it. A kept adapter over a list with no children gets notifyDataSetChanged
	 * instead.
	 */
	private boolean initAdapter(Context context, boolean hasFollowedDesigners) {
		boolean isNewAdapter = false;
		logger.info("[initAdapter] isLogin:{}", isLogin);
		if (isLogin && hasFollowedDesigners) {
			logger.info("[initAdapter] HomeDesignerWaterfallAdapter");
			if (!(adapter instanceof HomeDesignerWaterfallAdapter)) {
				releaseAdapter();
				adapter = new HomeDesignerWaterfallAdapter(context, null, this);
				// Each adapter type has its own scroll helper type; the designer list uses
				// WallpaperDetailsUpdater and the daily list uses WallpaperListUpdater.
				scrollHelper = new WallpaperDetailsUpdater(adapter);
				isNewAdapter = true;
			}
		} else {
			logger.info("[initAdapter] HomepageWaterfallAdapter");
			if (!(adapter instanceof HomepageWaterfallAdapter)) {
				releaseAdapter();
				adapter = new HomepageWaterfallAdapter(context, null, this);
				scrollHelper = new WallpaperListUpdater(adapter);
				isNewAdapter = true;
			}
		}
		logger.info("[initAdapter] isNewAdapter:{} getChildCount:{}", isNewAdapter, listView.getChildCount());
		if (isNewAdapter) {
			// A new adapter needs the event provider and must be attached to the list before the
			// method returns.
			adapter.setUaEventGeter(this);
			listView.setListAdapter(adapter);
		} else if (listView.getChildCount() == 0) {
			adapter.notifyDataSetChanged();
		}
		return isNewAdapter;
	}

	/**
	 * True when the list is empty, or when item 0 is first and its top edge is exactly 0. A list
	 * scrolled by even one pixel returns false.
	 */
	public static boolean isListAtTop(XListView listView) {
		if (listView.getChildCount() == 0) {
			return true;
		}
		if (listView.getFirstVisibleItem() == 0) {
			final int top = listView.getChildAt(0).getTop();
			return top == 0;
		}
		return false;
	}

	/**
	 * True when the followed-users cursor has at least one row, and false for a null or empty
	 * cursor. The loop only logs each row. The cursor is closed whenever it is non-null, and the
	 * query runs on the calling thread.
	 */
	static boolean hasFollowedDesigners() {
		boolean hasFollowedDesigners = false;
		Cursor cursor = ProviderRegistry.getDatabase().getUserAccountDao().getFollowedCursor();
		if (cursor != null) {
			if (cursor.getCount() != 0) {
				while (cursor.moveToNext()) {
					UserAccountData data = ProviderRegistry.getDatabase().getUserAccountDao().readUser(cursor);
					logger.info("isFollowDesigner name:{} enable:{}", data.getNickname(), data.getEnable());
				}
				hasFollowedDesigners = true;
			}
			cursor.close();
		}

		return hasFollowedDesigners;
	}

	/**
	 * On a worker thread, queries the cursor that matches the current adapter type, then reloads
	 * it on the UI thread. If logged in, it also fetches the follow list from the server, replaces
	 * the local followed-users table, and re-runs initAdapter on the UI thread. Only when that
	 * makes a new adapter does it query and reload data for the new type.
	 */
	private void refreshFollowWorks() {
		ThreadHelper.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				boolean homeDesigner = false;
				Cursor cursor = null;
				if (adapter instanceof HomeDesignerWaterfallAdapter) {
					homeDesigner = true;
					cursor = ProviderRegistry.getDatabase().getItemStore().queryDesignerCursor();
				} else {
					homeDesigner = false;
					cursor = ProviderRegistry.getDatabase().getDailyWallpaperTable().queryDaily();
				}
				// z1 records which adapter type the cursor was queried for. The UI step reloads
				// only if the adapter still has that type, because it may have been swapped or
				// released in between.
				final boolean z1 = homeDesigner;
				final Cursor tempCursor = cursor;
				ThreadHelper.getInstance().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (adapter != null && ((z1 && adapter instanceof HomeDesignerWaterfallAdapter) || (!z1 && adapter instanceof HomepageWaterfallAdapter))) {
							adapter.reload(tempCursor);
							scrollHelper.update();
						}
					}
				});
				if (isLogin) {
					logger.info("updateFollowWorks");
					UserFollowProtocol protocol = new UserFollowProtocol();
					protocol.setUserId(UserInfoPreferences.getInstance().getUid());
					ProviderRegistry.getServer().sendProtocolAsync(protocol, new IProtocolCallBack() {

						@Override
						public void handleError(ProtocolErrorPackage e) {
							logger.info("SimpleUserFollowProtocol handleError e:{}", e);
						}

						@Override
						public void handleSimpleData(DataStorage storage) {
							final UserFollowProtocol result = (UserFollowProtocol) storage;
							List list = result.getFollowList();
							ProviderRegistry.getDatabase().getUserAccountDao().replaceAll(list);
							ProviderRegistry.getDatabase().getUserAccountDao().notifyChanged();
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// adapter is null after onViewPolled released it; in that case
									// the follow reply is stored but the list is left alone.
									if (adapter != null) {
										final Context context = getActivity();
										boolean hasFollowedDesigners = hasFollowedDesigners();
										if (initAdapter(context, hasFollowedDesigners)) {
											boolean homeDesigner = false;
											Cursor cursor = null;
											if (adapter instanceof HomeDesignerWaterfallAdapter) {
												homeDesigner = true;
												// In this path the cursor query runs on the UI
												// thread, inside the posted runnable.
												cursor = ProviderRegistry.getDatabase().getItemStore().queryDesignerCursor();
											} else {
												homeDesigner = false;
												cursor = ProviderRegistry.getDatabase().getDailyWallpaperTable().queryDaily();
											}
											final boolean z1 = homeDesigner;
											final Cursor tempCursor = cursor;
											ThreadHelper.getInstance().runOnUiThread(new Runnable() {

												@Override
												public void run() {
													if (adapter != null
															&& ((z1 && adapter instanceof HomeDesignerWaterfallAdapter) || (!z1 && adapter instanceof HomepageWaterfallAdapter))) {
														adapter.reload(tempCursor);
														scrollHelper.update();
													}
												}
											});
										}
									}
								}
							});
						}
					});
				}
			}
		});

	}

	/**
	 * Stops the list's own refresh header at once and shows the progress bar instead. Offline, the
	 * bar slows and a centered toast appears. Online, a worker sends the follow request when the
	 * designer adapter is shown, and in both modes requests daily wallpapers. Each reply speeds
	 * the bar up and shows a hint, so designer mode can show two hints.
	 */
	@Override
	public void onRefresh() {
		listView.stopRefresh();
		refreshProgressBar.setVisibility(View.VISIBLE);
		refreshProgressBar.startProgress();
		if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
			refreshProgressBar.slowDown();
			Toast toast = IntentHelper.makeToast(getActivity(), getResources().getString(R.string.not_network_refresh_error), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			ThreadHelper.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					if (adapter instanceof HomeDesignerWaterfallAdapter) {
						final UserFollowProtocol protocol = new UserFollowProtocol();
						protocol.setUserId(UserInfoPreferences.getInstance().getUid());
						ProviderRegistry.getServer().sendProtocolAsync(protocol, new IProtocolCallBack() {

							@Override
							public void handleError(ProtocolErrorPackage e) {
								logger.debug("[handleSimpleData][handleError]");
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										refreshProgressBar.speedUp();
										if (isAdded()) {
											showHeaderLoadAllInline();
										}

									}
								});
							}

							@Override
							public void handleSimpleData(DataStorage storage) {
								final UserFollowProtocol result = (UserFollowProtocol) storage;
								final List list = result.getFollowList();
								ProviderRegistry.getDatabase().getUserAccountDao().replaceAll(list);
								ProviderRegistry.getDatabase().getUserAccountDao().notifyChanged();
								// count is fixed at 0, so this callback always ends in
								// showHeaderLoadAllInline.
								final int count = 0;
								ThreadHelper.getInstance().runOnUiThread(new Runnable() {
									@Override
									public void run() {
										// The hint reads resources and views, so it is skipped
										// once the fragment is no longer attached.
										if (isAdded()) {
											refreshProgressBar.speedUp();
											if (count == 0) {
												showHeaderLoadAllInline();
											} else {
												showPullDownHint(getResources().getString(R.string.updated_how_many_wallpaper1) + count
														+ getResources().getString(R.string.updated_how_many_wallpaper2));
											}
										}
									}
								});
							}
						});
					}
					// The newest stored date goes as the first argument with 0 as the second;
					// onLoadMore uses the reverse pattern with the oldest date.
					int endDate = ProviderRegistry.getDatabase().getDailyWallpaperTable().getNewestDate();
					logger.debug("[onRefresh][date:{}]", endDate);
					ProviderRegistry.getUI().getServerRequester().updateDailyWallpaperList(endDate, 0, new IProtocolCallBack() {

						@Override
						public void handleSimpleData(DataStorage storage) {
							logger.debug("[handleSimpleData]");
							// count is the number of daily entries in the reply. Example: 5
							// entries give the text updated_how_many_wallpaper1 + "5" +
							// updated_how_many_wallpaper2, and 0 entries give the "already newest"
							// hint.
							final int count = handleSimpleData0(storage);
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isAdded()) {
										refreshProgressBar.speedUp();
										if (count == 0) {
											showHeaderLoadAllInline();
										} else {
											showPullDownHint(getResources().getString(R.string.updated_how_many_wallpaper1) + count
													+ getResources().getString(R.string.updated_how_many_wallpaper2));
										}
									}
								}
							});
						}

						public int handleSimpleData0(DataStorage storage) {
							int count = ((WallpaperDailyProtocol) storage).getDailyList().size();
							// The delegate stores the reply; the size is read from the reply
							// itself, so it does not depend on what was stored.
							DailyProtocolDelegate.getInstance().handleSimpleData(storage);
							return count;
						}

						@Override
						public void handleError(ProtocolErrorPackage e) {
							logger.debug("[handleSimpleData][handleError]");
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									refreshProgressBar.speedUp();
									if (isAdded()) {
										showHeaderLoadAllInline();
									}
								}
							});
						}
					});
				}
			});

		}

	}

	/**
	 * Picks the message by pullDownTimes: 0 gives the first, 1 the second, 2 or more the third.
	 * Example: pulls at t=0 s and t=2 s give messages 1 and 2; a pull after t=7 s, once both
	 * decrements have run, gives message 1 again.
	 */
	private void showHeaderLoadAllInline() {
		logger.debug("[showHeaderLoadAll][pullDownTimes:{}]", pullDownTimes);
		if (pullDownTimes == 0) {
			showPullDownHint(getResources().getString(R.string.wallpaperlist_already_newest1));
		} else {
			if (pullDownTimes == 1) {
				showPullDownHint(getResources().getString(R.string.wallpaperlist_already_newest2));
			} else {
				showPullDownHint(getResources().getString(R.string.wallpaperlist_already_newest3));
			}
		}
		pullDownTimes++;
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
			public void run() {
				pullDownTimes--;
			}
		}, 5000);
	}

	/**
	 * Only sets the flag; the reload happens the next time onCreateView returns the cached view.
	 */
	@Override
	public void onFollowChanged() {
		needRefresh = true;
	}

	/**
	 * Stops the footer at once. Offline, it shows the error hint for 2 s. The designer list, or a
	 * list already marked complete, shows the "all loaded" hint without a request. Otherwise it
	 * shows "loading" for up to 5 s and requests entries before the oldest stored date.
	 */
	@Override
	public void onLoadMore() {
		logger.info("onLoadMore");
		listView.stopLoadMore();
		if (!ProviderRegistry.getStatus().isNetworkAvailable()) {
			showLoadMoreHint(getResources().getString(R.string.footer_load_error), 2000);
		} else if (hasNoMoreData || adapter instanceof HomeDesignerWaterfallAdapter) {
			showFooterLoadAll();
		} else {
			showLoadMoreHint(getResources().getString(R.string.footer_loading), 5000);
			ThreadHelper.getInstance().execute(new Runnable() {
				@Override
				public void run() {
					int startDate = ProviderRegistry.getDatabase().getDailyWallpaperTable().getOldestDate();
					ProviderRegistry.getUI().getServerRequester().updateDailyWallpaperList(0, startDate, new IProtocolCallBack() {

						@Override
						public void handleSimpleData(DataStorage storage) {
							List list = ((WallpaperDailyProtocol) storage).getDailyList();
							DailyProtocolDelegate.getInstance().handleSimpleData(storage);
							final int size = list.size();
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// a short page means everything has been loaded
									if (size < 8) {
										if (isAdded()) {
											showFooterLoadAll();
										}
										// Set even when the fragment is detached, so a later
										// load-more skips the request.
										hasNoMoreData = true;
									} else {
										showLoadMoreHint("", 20);
									}
								}
							});
						}

						@Override
						public void handleError(ProtocolErrorPackage e) {
							ThreadHelper.getInstance().runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (isAdded()) {
										showLoadMoreHint(getResources().getString(R.string.footer_load_error), 2000);
									}
								}
							});
						}
					});

				}
			});
		}
	}

	/**
	 * Same counter scheme as showHeaderLoadAllInline, using pullUpTimes; each message shows for
	 * 2000 ms and each count is dropped after 5000 ms.
	 */
	final void showFooterLoadAll() {
		logger.debug("[showFooterLoadAll][pullUpTimes:{}]", pullUpTimes);
		if (pullUpTimes == 0) {
			showLoadMoreHint(getResources().getString(R.string.footer_already_load_all1), 2000);
		} else {
			if (pullUpTimes == 1) {
				showLoadMoreHint(getResources().getString(R.string.footer_already_load_all2), 2000);
			} else {
				showLoadMoreHint(getResources().getString(R.string.footer_already_load_all3), 2000);
			}
		}
		pullUpTimes++;
		ThreadHelper.getInstance().postDelayedMain(new Runnable() {
			@Override
			public void run() {
				pullUpTimes--;
			}
		}, 5000);
	}

	@Override
	public boolean backUp() {
		return false;
	}

	/**
	 * While pending, rebuilds the right title button unless Product.mx reports enabled, then
	 * clears the flag. It also clears the category update marker on a worker thread so preference
	 * I/O stays off the UI thread.
	 */
	public final void updateTagsButton() {
		if (isTagsButtonPending) {
			if (!Product.mx.isEnable()) {
				titleBar.clearRightButton();
				titleBar.addNewRightButton(R.drawable.home_icon_discovery_p, new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						UaTracker.log(UaEvent.homepage_click_tags, null);
						// Tapping again while menu 0 is showing hides it, so the button toggles
						// the menu.
						if (MenuController.getInstance().isMenuShowing(0)) {
							MenuController.getInstance().hideMenu(0);
						} else {
							MenuController.getInstance().showMenu();
						}
					}
				});
			}
			isTagsButtonPending = false;
			ThreadHelper.getInstance().execute(new Runnable() {

				@Override
				public void run() {
					CategoryInfoPreferences.getInstance().clearHasUpdate();

				}
			});
		}
	}

	@Override
	public UaEvent getDesignerClickUaEvent() {
		return UaEvent.homepage_click_head;
	}

	@Override
	public UaEvent getWallpaperClickUaEvent() {
		return UaEvent.homepage_click_thum;
	}

	/**
	 * Without a view, the runnable is posted to the UI thread at once. With a view, the view
	 * slides up by a fifth of the screen height, and the runnable runs on either end or cancel.
	 * Example: a 1920 px screen gives -384 px with integer division.
	 */
	@Override
	public void hideFragment(final Runnable runnable) {
		if (getView() == null) {
			ThreadHelper.getInstance().runOnUiThread(runnable);
		} else {
			ViewAnimationHelper.animateTranslateY(getView(), -ProviderRegistry.getStatus().getScreenHeight() / 5, new AnimatorListener() {

				@Override
				public void onAnimationEnd(Animator animation) {
					ThreadHelper.getInstance().runOnUiThread(runnable);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					ThreadHelper.getInstance().runOnUiThread(runnable);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {
				}

				@Override
				public void onAnimationStart(Animator animation) {
				}

			});
		}

	}

	/**
	 * Registered in onCreateView as the left title button's listener; it logs the click and opens
	 * the personal page whichever view was clicked.
	 */
	@Override
	public void onClick(View view) {
		IUaMap mapMySelrorix = UaTracker.creatUaMap();
		UaTracker.log(UaEvent.homepage_click_myvlife, mapMySelrorix);
		FragmentNavigator.getInstance().goToMyPersonalPageFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StageInitializer.getInstance();
	}

	/**
	 * A cached view is reused when isNeedCreate() is false. The login state is then re-read, and a
	 * false-to-true change sets needRefresh (true ^ false = true). A logout sets no flag, but
	 * initAdapter swaps to the daily adapter and returns true, which also triggers a reload. The
	 * progress bar is shown again because onDestroyView hid it. Otherwise the layout is inflated,
	 * listeners are wired and the first load starts.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = null;
		logger.info("onCreateView isNeedCreate:{}", isNeedCreate());
		UaTracker.log(UaEvent.homepage_show, null);
		if (!isNeedCreate()) {
			logger.info("onCreateView getCacheView");
			boolean lastLogin = isLogin;
			boolean isUpdateData = UserAccountHelper.getInstance().isLogined();
			logger.info("onCreateView isUpdateData:{} isUpdateData ^ isLogin:{} isLogin:{}", isUpdateData, isUpdateData ^ lastLogin, lastLogin);
			if (isUpdateData && (isUpdateData ^ lastLogin)) {
				needRefresh = true;
			}
			isLogin = isUpdateData;
			boolean hasFollowedDesigners = hasFollowedDesigners();
			if (initAdapter(getActivity(), hasFollowedDesigners) || needRefresh) {
				refreshFollowWorks();
			}
			logger.info("onCreateView listView:{} adapter:{}", listView, adapter);
			needRefresh = false;
			refreshProgressBar.setVisibility(View.VISIBLE);
			v = getCacheView();
		} else {
			final long start = System.currentTimeMillis();
			// Registers for follow changes; onViewPolled clears this callback again.
			FollowHandler.getInstance().setCallback(this);
			isLogin = UserAccountHelper.getInstance().isLogined();
			logger.info("onCreateView isLogin:{}", isLogin);

			v = inflater.inflate(R.layout.layout_daily_wallpaper, container, false);
			listView = (XListView) v.findViewById(R.id.lv_image);
			refreshProgressBar = (EngineProgressBar) v.findViewById(R.id.refresh_progressbar);
			pullDownHint = (TextView) v.findViewById(R.id.tv_pulldown_hint);
			loadMoreHint = (TextView) v.findViewById(R.id.tv_loadmore_hint);
			titleBar = (Titlebar) v.findViewById(R.id.home_title_bar);

			refreshProgressBar.setProgressColor(getResources().getColor(R.color.refresh_progressbar_color),
					getResources().getDimensionPixelSize(R.dimen.refresh_progress_height));

			View emptyView = v.findViewById(android.R.id.empty);
			logger.info("onCreateView listView:{}", listView);
			listView.setEmptyView(emptyView);
			listView.setPullLoadEnable(true);
			listView.setPullRefreshEnable(true);
			listView.setXListViewListener(this);
			listView.setScrollListener(this);
			// Both hints start invisible; the show methods make them visible only for their timed
			// window.
			pullDownHint.setVisibility(View.INVISIBLE);
			loadMoreHint.setVisibility(View.INVISIBLE);
			titleBar.setLeftTitle(R.drawable.home_icon_menber_p, this);
			titleBar.setCenterTitleImage(R.drawable.home_selrorix_logo, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (!HomePageFragment.isListAtTop(listView)) {
						UaTracker.log(UaEvent.homepage_click_centervlife, null);
					}
					// Re-attaches the current adapter to the list, and logs the tap only when the
					// list was not already at its top.
					listView.setListAdapter(adapter);
				}
			});
			titleBar.clearRightButton();
			titleBar.addNewRightButton(R.drawable.home_icon_discovery_p, new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IUaMap mapTags = UaTracker.creatUaMap();
					UaTracker.log(UaEvent.homepage_click_find, mapTags);
					if (MenuController.getInstance().isMenuShowing(0)) {
						MenuController.getInstance().hideMenu(0);
					} else {
						MenuController.getInstance().showMenu();
					}
				}
			});

			boolean hasFollowedDesigners = hasFollowedDesigners();
			initAdapter(getActivity(), hasFollowedDesigners);
			// A fresh view always loads once, whether or not initAdapter made a new adapter.
			refreshFollowWorks();

			// The homepage guide overlay shows once. It needs the homepage guide to not yet be
			// marked shown, and either the home-key function to be disabled or the first-guide
			// screen to have been shown already. The overlay fades out after 2500 ms and then takes
			// itself out of the layout.
			if ((!Function.selrorix_homekey.isEnable() || !FirstGuidePreferences.getInstance().shouldShow(ScreenName.firstGuideFragment))
					&& FirstGuidePreferences.getInstance().shouldShow(ScreenName.homePageFragment)) {
				// Marked shown before the overlay appears, so it will not appear again even if the
				// fade never runs.
				FirstGuidePreferences.getInstance().markShown(ScreenName.homePageFragment);
				final View switchGuide = v.findViewById(R.id.guide);
				switchGuide.setVisibility(View.VISIBLE);
				ThreadHelper.getInstance().postDelayedMain(new Runnable() {
					@Override
					public void run() {
						// Fades from 1 to 0 over 1000 ms after the 2500 ms delay, so the overlay
						// is gone about 3.5 s after creation.
						ViewAnimationHelper.animateAlpha(switchGuide, 1, 0, 1000, new AnimatorListenerAdapter() {

							@Override
							public void onAnimationEnd(Animator animation) {
								super.onAnimationEnd(animation);
								switchGuide.setVisibility(View.GONE);
							}
						});
					}
				}, 2500);
			}
			// Milliseconds spent creating the fresh view, for the debug log only.
			final long reportTime = System.currentTimeMillis() - start;
			logger.debug("onCreateView_usetime={}", reportTime);
		}
		return v;
	}

	@Override
	public void onDestroyView() {
		logger.info("onDestroyView");
		super.onDestroyView();
		// The cached branch of onCreateView sets this bar visible again.
		refreshProgressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Resetting here lets the quit dialog show again after the fragment resumes.
		isExitDialogShowing = false;
	}

	/**
	 * Always consumes the back key. The first press shows the quit dialog, and further presses
	 * while it shows only return true. Button ids 4 and 1 match the texts set above: 4 cancels and
	 * 1 finishes the activity.
	 */
	@Override
	public boolean onRequestBack() {
		if (!isExitDialogShowing) {
			StringPrefs pref = ProviderRegistry.getAlert().newAlertBundle();
			pref.setContentLines(new String[] { getString(R.string.alert_confirm_quit) });
			pref.setCancelable(true);
			pref.setButtonType(5);
			pref.setButtonText(4, getResources().getString(R.string.alert_confirm_quit_neg));
			pref.setButtonText(1, getResources().getString(R.string.alert_confirm_quit_pos));
			pref.setTag("confirm_quit");

			UaTracker.log(UaEvent.homepage_exit, null);

			ProviderRegistry.getAlert().show(0, pref, false, new Startable() {
				@Override
				public void onCancel() {
					isExitDialogShowing = false;
					UaTracker.log(UaEvent.homepage_exit_cancel, null);
				}

				@Override
				public void onButtonClick(int btnId) {
					switch (btnId) {
					case 4:
						isExitDialogShowing = false;
						UaTracker.log(UaEvent.homepage_exit_cancel, null);
						break;
					case 1:
						getActivity().finish();
						isExitDialogShowing = false;
						UaTracker.log(UaEvent.homepage_exit_ensure, null);
						break;
					default:
						break;
					}
				}
			});
			isExitDialogShowing = true;
		}
		return true;
	}

	@Override
	public void onResume() {
		// Undoes what onWallpaperClick turned off before navigating, so items are clickable again
		// on return.
		super.onResume();
		if (adapter != null) {
			adapter.setUaEventGeter(this);
			adapter.setCanClickItem(true);
		}
		MenuController.getInstance().enableMenu();
	}

	@Override
	public void onScroll(PLA_AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollHelper != null) {
			scrollHelper.setEndShowItem(firstVisibleItem + visibleItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
	}

	/**
	 * Unregisters the follow callback and releases the adapter; pending UI callbacks then see a
	 * null adapter and skip their reload.
	 */
	@Override
	public void onViewPolled() {
		logger.info("onViewPolled");
		FollowHandler.getInstance().clearCallback();
		releaseAdapter();
	}

	/**
	 * Detaches the adapter from the list before releasing it, then clears both it and its scroll
	 * helper. Relies on listView being set, which holds because adapters are only made after the
	 * view is inflated.
	 */
	private void releaseAdapter() {
		if (adapter != null) {
			listView.setListAdapter(null);
			adapter.release();
			adapter = null;
			scrollHelper = null;
		}
	}

	/**
	 * Works as a one-shot guard: clicks are disabled so a quick second tap cannot open a second
	 * preview, and onResume enables them again. The view tag must be an Integer position; any
	 * other type fails the cast.
	 */
	@Override
	public void onWallpaperClick(View v) {
		logger.debug("onWallpaperClick()");
		if (adapter != null && adapter.isCanClickItem()) {
			adapter.setCanClickItem(false);
			adapter.setUaEventGeter(null);
			Bundle bundle = new Bundle();
			if (adapter instanceof HomeDesignerWaterfallAdapter) {
				bundle.putString("type", "homeDesigner");
			} else {
				bundle.putString("type", "daily");
			}
			bundle.putInt("pos", (Integer) v.getTag());

			FragmentNavigator.getInstance().goToPreviewFragment(bundle);
		}
	}

}
