/*
 * Shows a personal profile page, either for the signed-in user or for another user opened as a
 * guest, with a header and a tabbed waterfall list of wallpapers. onCreateView reads the bundle to
 * decide between master and guest, then either inflates and binds the views or reuses the cached
 * view. It then calls updateUserAccountUI, which first classifies the page into one of four
 * HomePageState values through updatePersonalPageState. When that state changes, updateView
 * rebuilds the tabs and the header visibility, and posts a delayed selection of the first tab.
 * Selecting a tab goes through setTabCurrentItem to onPageChanged, which swaps the adapter and
 * starts loading that tab's list. Network and database work runs on ThreadHelper, and results
 * return to the UI thread through handler, which is null after onDestroyView, so late callbacks
 * are dropped.
 */
package com.selrorix.homepage.fragment;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import app.wallpaper.FollowHandler;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.WallpaperLikeProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.TaskLifecycleAdapter;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.TaskLifecycle;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.CursorProvider;
import com.fenrovel.planting.utils.CursorDataLoader;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.FragmentNavigator;
import com.selrorix.homepage.adapter.AbstractWaterfallAdapter;
import com.selrorix.homepage.adapter.DownloadCenterWallpaperAdapter;
import com.selrorix.homepage.adapter.EditModeHolder;
import com.selrorix.homepage.adapter.PersonalLikedWallpaperAdapter;
import com.selrorix.homepage.adapter.PersonalPageWallpaperAdapter;
import com.selrorix.homepage.list.ListBackedCursor;
import com.selrorix.homepage.list.WallpaperListCallback;
import com.selrorix.homepage.personalpage.PersonalPageTabItem;
import com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab;
import com.selrorix.homepage.view.ChangeAttentionView;
import com.selrorix.homepage.view.PhotoThumbView;
import com.selrorix.homepage.view.Titlebar;
import com.selrorix.homepage.view.UaEventProvider;
import com.selrorix.homepage.view.waterfall.XListView;
import com.selrorix.view.ThumbView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plays several roles at once: loader callbacks for the downloaded list, click listener for header
 * views, EditModeHolder exposing isEdit, and UaEventProvider handed to every adapter it creates.
 */
public class PersonalPageFragment extends SelrorixFragment implements
		LoaderManager.LoaderCallbacks, View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, EditModeHolder, UaEventProvider {
	/**
	 * The first three states describe the current user's own page and come from login status and
	 * role. designer_guest_state is used for any page that was opened with state "guest" and does
	 * not belong to the current user.
	 */
	public enum HomePageState {
		unlogined_master_state, user_master_state, designer_master_state, designer_guest_state
	}

	static Logger log = LoggerFactory.getLogger(PersonalPageFragment.class);
	/**
	 * Created in onCreateView and nulled in onDestroyView. Background callbacks check it before
	 * posting, so results that arrive after the view is gone are dropped.
	 */
	Handler handler = null;
	/**
	 * Null until the first updatePersonalPageState call. That method compares the new value with
	 * the previous one to decide whether tabs and header layout must be rebuilt.
	 */
	private HomePageState state = null;
	/**
	 * In the master states this comes from UserAccountHelper; in guest state it comes from the
	 * local user account DAO by uid. It can be null in either case, and every reader checks for
	 * that.
	 */
	UserAccountData accountData = null;
	/**
	 * Set only in guest state when the bundle's param_type is "param_type_user_account_data".
	 * changeFollowState copies the new follow flag into it, so the passed-in object matches the
	 * page.
	 */
	UserAccountData attachedAccountData = null;
	private boolean isLogined = false;
	private boolean isDesigner = false;
	/**
	 * Set from the bundle in onCreateView. updatePersonalPageState forces it back to true when uid
	 * belongs to the signed-in user.
	 */
	private boolean isMaster = true;
	private Titlebar titlebar;
	private TextView signatureView;
	TextView fansNumView;
	private TextView statusSeparator;
	private TextView followsNumView;
	private ThumbView backgroundView;
	private PhotoThumbView portraitView;
	private ImageView designerBadge;
	ChangeAttentionView changeAttentionView;
	View writeMailView;
	private View commentListView;
	private View mailListView;
	private View fansFollowsView;
	private View loginRegisterView;
	private View masterButtons;
	private View guestButtons;
	private ViewGroup tabsContainer;
	/**
	 * PersonalPageTabItem objects in display order, rebuilt by updateView. currentTabIndex indexes
	 * into this list.
	 */
	private List tabItems;
	/**
	 * -1 means no tab is selected yet; setTabCurrentItem only deselects the old index while it is
	 * still inside the list.
	 */
	private int currentTabIndex;
	private View.OnClickListener tabClickListener;
	/**
	 * Points at whichever of the three adapters backs the visible tab. Edit and delete actions go
	 * only through this adapter.
	 */
	private AbstractWaterfallAdapter currentAdapter;
	PersonalLikedWallpaperAdapter likedAdapter;
	private XListView waterfallView;
	private PersonalPageWallpaperAdapter worksAdapter;
	private DownloadCenterWallpaperAdapter downloadAdapter;
	private ImageView deleteButton;
	/**
	 * True while the page is in select-for-delete mode. It is cleared on every tab change and
	 * whenever a delete ends or is abandoned.
	 */
	boolean isEditing;
	private TaskLifecycle loginCallback;
	private PersonalPageFollowClickListener guestClickListener;
	/**
	 * The profile being shown. In the master states updatePersonalPageState overwrites it with the
	 * signed-in user's uid, so later queries always use that id.
	 */
	String uid;
	private CursorDataLoader downloadLoader;

	/**
	 * Static, so it is shared by every instance of this fragment. It holds the last liked list
	 * fetched for a guest page and is read through getCacheCursor.
	 */
	static Cursor cacheCursor;

	/**
	 * Both listeners keep a reference to this fragment and call back into its package-private
	 * methods.
	 */
	public PersonalPageFragment() {
		tabItems = new ArrayList();
		currentTabIndex = -1;
		tabClickListener = new PersonalPageTabClickListener(this);
		isEditing = false;
		guestClickListener = new PersonalPageFollowClickListener(this);
	}

	/**
	 * Returns null until some guest page has finished a liked-list fetch.
	 */
	public static Cursor getCacheCursor() {
		log.info("getCacheCursor cacheCursor:{}", cacheCursor);
		return cacheCursor;
	}

	/**
	 * Only the liked tab gets a follow-up refresh here, which re-reads the local list and its
	 * count. For other tabs, the adapter's performDeleteAction is the only work done.
	 */
	private void onDelete() {
		WallpaperListTab tabType = getCurrentTabType();
		log.debug("onDelete tabType={}", tabType);
		switch (tabType) {
		case wallpaper_liked_tab:
			updateMyLikedWallpaperList(true);
			break;
		default:
			break;
		}

	}

	/**
	 * The guest layout has no downloaded tab, so the count is not written there. For example, a
	 * loader result of 7 rows sets the downloaded tab label to "7".
	 */
	private void updateDownloadTabSize(int size) {

		if (state != HomePageState.designer_guest_state) {
			setTabListSize(
					com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab.wallpaper_downloaded_tab,
					String.valueOf(size));
		}

	}

	/**
	 * Reads the locally stored liked list on a worker thread, loads it into likedAdapter, then
	 * asks the server to refresh the liked list with no callback. The tab count comes from
	 * accountData.getLikedNum, not from the cursor's row count.
	 */
	private void updateMyLikedWallpaperList(final boolean updateTabSize) {
		log.debug((new StringBuilder()).append("getMyLikedWallpaperList uid=")
				.append(uid).toString());
		ThreadHelper.getInstance().execute(new Runnable() {

			public void run() {
				Cursor cursor = ProviderRegistry.getDatabase().getItemStore().queryLikedCursor();
				log.debug((new StringBuilder())
						.append("getMyLikedWallpaperList ")
						.append(cursor.getCount()).toString());
				if (likedAdapter != null) {
					// setTabListSize touches views, so it is posted to the UI thread. A null
					// handler means the view was destroyed, and the count update is skipped.
					if (updateTabSize && handler != null) {
						handler.post(new Runnable() {

							public void run() {
								if (accountData != null)
									setTabListSize(
											com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab.wallpaper_liked_tab,
											accountData.getLikedNum());
							}
						});
					}
					// The "like" tag marks the adapter as showing the user's own likes; the guest
					// fetch uses "designerLike" instead.
					likedAdapter.reload(cursor);
					likedAdapter.changeTag("like");
				}
				// This request runs even when likedAdapter is null, and its result is not handled
				// here.
				ProviderRegistry
						.getUI().getServerRequester()
						.updateLikedWallpaperList(uid, true,
								null);
			}
		});
	}

	/**
	 * Runs on the calling thread and queries works by the uid field. The adapter only reloads if
	 * the works tab has already created it.
	 */
	private void updateDesignerWorksFromLocal(String string) {
		Cursor cursor = ProviderRegistry.getDatabase().getItemStore().queryByUserId(uid);
		if (worksAdapter != null) {
			worksAdapter.reload(cursor);
		}

	}

	/**
	 * The request is fire-and-forget. Its result shows up in worksAdapter only when
	 * updateDesignerWorksFromLocal runs again.
	 */
	private void updateDesignerWorksFromNet() {
		log.debug((new StringBuilder())
				.append("updateDesignerWorksFromNet uid=").append(uid)
				.toString());
		ThreadHelper.getInstance().execute(new Runnable() {

			public void run() {
				// Type 2 asks for the wallpapers whose author is this user.
				ProviderRegistry
						.getUI().getServerRequester()
						.updateWallpaperSimpleList(null, uid, 2);
			}
		});
	}

	/**
	 * Fetches the liked list of the user being viewed as a guest. It first reloads the adapter
	 * with null, so a previous list is not shown while waiting. On error the failure is only
	 * logged, and the list stays empty.
	 */
	private void updateLikedWallpapers() {
		log.debug("updateLikedWallpapers[mUid={}]", uid);
		ThreadHelper.getInstance().execute(new Runnable() {

			public void run() {
				if (likedAdapter != null)
					likedAdapter.reload(null);
				ProviderRegistry
						.getUI().getServerRequester()
						.updateLikedWallpaperList(uid,
								false,
								new IProtocolCallBack() {

									public final void handleError(ProtocolErrorPackage pep) {
										log.debug("updateLikedWallpapers handleError");
									}

									public final void handleSimpleData(DataStorage data) {
										WallpaperLikeProtocol protocol = (WallpaperLikeProtocol) data;
										log.debug("updateLikedWallpapers[mUid={}][size={}]", uid,
												Integer.valueOf(protocol.getList().size()));
										// Two cursors are built over the same list: one is kept in
										// the static cache and one goes to the adapter. The
										// adapter's cursor can then be replaced without touching
										// the cached one.
										cacheCursor = new ListBackedCursor(
												protocol.getList());
										log.info("getCacheCursor cacheCursor:{}", cacheCursor);
										if (likedAdapter != null)
											likedAdapter.changeTag("designerLike");
										ListBackedCursor cursor = new ListBackedCursor(
												protocol.getList());
										if (likedAdapter != null)
											likedAdapter.reload(cursor);
									}
								});
			}
		});
	}

	/**
	 * Skips the request in the unlogined state unless force is set, which is what the login
	 * success callback does. In that case the uid is taken from UserAccountHelper, because the
	 * field still holds the value from before login.
	 */
	final void updateUserAccountFromNet(boolean force) {
		if (state != HomePageState.unlogined_master_state || force) {
			String requestUid;
			if (state == HomePageState.unlogined_master_state)
				requestUid = UserAccountHelper.getInstance().getUid();
			else
				requestUid = uid;
			log.debug((new StringBuilder())
					.append("updateUserAccountFromNet uid=").append(requestUid)
					.toString());
			// The anonymous Runnable needs a final copy; requestUid is assigned in two branches.
			final String finalUid = requestUid;
			ThreadHelper.getInstance().execute(new Runnable() {

				public void run() {
					ProviderRegistry
							.getUI().getProtocolRequester()
							.updateUserAccount(finalUid,
									new IProtocolCallBack() {

										public final void handleError(ProtocolErrorPackage pep) {
										}

										// The returned data is not read here. updateUserAccountUI
										// re-reads account data from UserAccountHelper or the DAO
										// when it runs.
										public final void handleSimpleData(final DataStorage data) {
											try {
												if (handler != null)
													handler.post(new Runnable() {

														public void run() {
															log.debug("updateUserAccountFromNet[update-UI]");
															// Checked again because the view may have been
															// destroyed between posting and running.
															if (handler != null)
																updateUserAccountUI();
														}

													});
											} catch (Exception exception) {
												log.warn("", exception);
											}
										}
									});
				}
			});
		}
	}

	/**
	 * Recomputes the page state first, which may rebuild tabs and header layout, then fills the
	 * header from accountData. Missing text fields fall back to "" and missing counts to "0". The
	 * views must already be bound by initViews.
	 */
	final void updateUserAccountUI() {
		updatePersonalPageState();
		log.debug("updateUserAccountUI[begin][mAccountData={}][mState={}]", accountData, state);
		// Cleared on every refresh, so only the guest branch below can leave it set.
		attachedAccountData = null;
		String followsNum = "0";
		String worksNum = "0";
		String fansNum;
		boolean isFollowed;
		WallpaperResource background;
		WallpaperResource portrait;
		String introduce;
		String likedNum;
		String nickname;
		if (accountData != null) {
			log.debug("updateUserAccountUI getPortrait={},getBackground={}",
					accountData.getPortrait().getPath(), accountData.getBackground().getPath());
			nickname = accountData.getNickname();
			if (nickname == null)
				nickname = "";
			introduce = accountData.getIntroduce();
			if (introduce == null)
				introduce = "";
			portrait = accountData.getPortrait();
			background = accountData.getBackground();
			fansNum = accountData.getFansNum();
			if (fansNum == null)
				fansNum = "0";
			followsNum = accountData.getFollowNum();
			if (followsNum == null)
				followsNum = "0";
			isFollowed = accountData.isFollowed();
			worksNum = accountData.getWorksNum();
			if (worksNum == null)
				worksNum = "0";
			likedNum = accountData.getLikedNum();
			if (likedNum == null)
				likedNum = "0";
		} else {
			background = null;
			portrait = null;
			introduce = "";
			likedNum = "0";
			nickname = "";
			fansNum = "0";
			isFollowed = false;
		}
		// State overrides win over account data. The unlogined page always shows the register tip
		// and no images, even if stale account data exists.
		switch (state) {
		case unlogined_master_state:
			introduce = getResources().getString(R.string.register_tip);
			background = null;
			portrait = null;
			nickname = "";
			break;
		case designer_guest_state: {
			// With no local account row, the title falls back to the name passed in the bundle.
			if (accountData == null)
				nickname = getBundle().getString("designerName");
			String paramType = getBundle().getString("param_type");
			// The attachment's type is given by param_type. A portrait resource replaces the
			// portrait; a UserAccountData is kept for follow updates.
			if ("param_type_portrait".equals(paramType)) {
				portrait = (WallpaperResource) getParameterAttachment();
				break;
			}
			if ("param_type_user_account_data".equals(paramType))
				attachedAccountData = (UserAccountData) getParameterAttachment();
			break;
		}
		default:
			break;
		}
		titlebar.setTitle(nickname);
		signatureView.setText(introduce);
		portraitView.updateThumbail(portrait);
		backgroundView.updateThumbail(background);
		fansNumView.setText(String.format(getResources().getString(R.string.fans_number),
				new Object[] { fansNum }));
		followsNumView.setText(String.format(
				getResources().getString(R.string.follows_number),
				new Object[] { followsNum }));
		changeAttentionView.setIsFollowed(isFollowed);
		// setTabListSize ignores tabs missing from the current layout. For example,
		// user_master_state has no works tab, so worksNum is dropped there.
		setTabListSize(
				com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab.wallpaper_works_tab,
				worksNum);
		setTabListSize(
				com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab.wallpaper_liked_tab,
				likedNum);
		log.debug("updateUserAccountUI[end]");
	}

	/**
	 * Logs one page-view event per state. Only the two designer states attach the viewed uid.
	 */
	private void uaLogLookDesingerShow() {
		IUaMap uaMap = UaTracker.creatUaMap();
		switch (state) {
		case unlogined_master_state:
			UaTracker.log(UaEvent.notlogin_show, null);
			break;
		case user_master_state:
			UaTracker.log(
					UaEvent.userpage_show, null);
			break;
		case designer_master_state:
			uaMap.append("id", uid);
			UaTracker.log(
							UaEvent.designerpage_show, uaMap);
			break;
		case designer_guest_state:
			uaMap.append("id", uid);
			UaTracker.log(
					UaEvent.lookdesinger_show, uaMap);
			break;
		}

	}

	/**
	 * The uaLog helpers each map the current state to one analytics event. States with no event
	 * for that action log nothing.
	 */
	private void uaLogClickBack() {
		switch (state) {
		case unlogined_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.notlogin_click_back, null);
			break;
		case user_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.userpage_click_back, null);
			break;
		case designer_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.designerpage_click_back, null);
			break;
		case designer_guest_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.lookdesinger_click_back, null);
			break;
		}

	}

	/**
	 * Only the unlogined page logs a delete click; the other states log nothing for it.
	 */
	private void uaLogDeleteWallpaper() {
		switch (state) {
		case unlogined_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.notlogin_click_delete, null);
			break;
		default:
			break;
		}
	}

	private void uaLogClickComment() {
		switch (state) {
		case user_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.userpage_click_comment, null);
			break;

		case designer_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.designerpage_click_comment,
							null);
			break;
		default:
			break;
		}

	}

	final void uaLogClickLetter() {
		switch (state) {
		case user_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.userpage_click_letter, null);
			break;
		case designer_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.designerpage_click_letter, null);
			break;
		case designer_guest_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.lookdesinger_click_letter, null);
			break;
		default:
			break;
		}

	}

	private void uaLogClickRegard() {
		switch (state) {
		case user_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.userpage_click_regard, null);
			break;
		case designer_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.designerpage_click_regard,
							null);
			break;
		case designer_guest_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.lookdesinger_click_regard, null);
			break;
		default:
			break;
		}

	}

	/**
	 * The settings entry is logged the same way in every state that shows the settings button.
	 */
	private void uaLogClickSet() {
		com.fenrovel.component.stat.UaTracker
				.log(UaEvent.enter_setting_page, null);
	}

	private void uaLogClickFans() {
		switch (state) {
		case designer_master_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.designerpage_click_fans, null);
			break;
		case designer_guest_state:
			com.fenrovel.component.stat.UaTracker
					.log(UaEvent.lookdesinger_click_fans, null);
			break;
		default:
			break;
		}

	}

	/**
	 * Also marks the current tab selected as a side effect. A tab must be selected first: with
	 * currentTabIndex at -1, the ArrayList lookup throws.
	 */
	private com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab getCurrentTabType() {
		PersonalPageTabItem item = (PersonalPageTabItem) tabItems.get(currentTabIndex);
		item.setSelected(true);
		return item.getTab();
	}

	/**
	 * The pressed icon shows that edit mode is on; the normal icon shows it is off.
	 */
	final void updateDeleteBtn() {
		if (isEditing) {
			deleteButton.setImageResource(R.drawable.icon_delete_press);
		} else {
			deleteButton.setImageResource(R.drawable.icon_delete);
		}
	}

	/**
	 * Linear search over tabItems. Returns null when the tab is not part of the current state's
	 * layout.
	 */
	private PersonalPageTabItem getTabView(
			com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab lastOne) {
		Iterator iterator = tabItems.iterator();
		PersonalPageTabItem item;
		do {
			if (!iterator.hasNext()) {
				log.debug("getTabView[not find]");
				return null;
			}
			item = (PersonalPageTabItem) iterator.next();
		} while (!lastOne.equals(item.getTab()));
		return item;
	}

	/**
	 * Binds header views from the inflated header. Fans, follows, background, portrait, comment
	 * and mail clicks go to onClick, while follow and write-mail clicks go to guestClickListener.
	 */
	private void initListHead(LayoutInflater inflater, View view) {
		signatureView = (TextView) view.findViewById(R.id.personal_page_signature);
		loginRegisterView = view.findViewById(R.id.personal_page_login_register);
		fansFollowsView = view.findViewById(R.id.personal_page_fans_follows);
		fansNumView = (TextView) view.findViewById(R.id.personal_page_fans_num);
		fansNumView.setOnClickListener(this);
		statusSeparator = (TextView) view
				.findViewById(R.id.personal_page_status_separator);
		followsNumView = (TextView) view.findViewById(R.id.personal_page_follows_num);
		followsNumView.setOnClickListener(this);
		backgroundView = (ThumbView) view.findViewById(R.id.personal_page_bg);
		// The background image is sized to the full screen width by a dimension height; the
		// portrait is a square of the photo dimension.
		int backgroundSize = getResources().getDimensionPixelSize(
				R.dimen.personal_backgrpund_height);
		backgroundView.setComputeSize(ProviderRegistry.getStatus()
				.getScreenWidth(), backgroundSize);
		backgroundView.setOnClickListener(this);
		backgroundView.setDefaultImageResource(R.drawable.personal_page_bg);
		portraitView = (PhotoThumbView) view.findViewById(R.id.personal_page_portrait);
		int photoSize = getResources().getDimensionPixelSize(
				R.dimen.personal_photo_height);
		portraitView.setComputeSize(photoSize, photoSize);
		portraitView.setDefaultImageResource(R.drawable.user_avatar_default_white_192);
		portraitView.setOnClickListener(this);
		designerBadge = (ImageView) view.findViewById(R.id.personal_page_portrait_v);
		changeAttentionView = (ChangeAttentionView) view
				.findViewById(R.id.personal_page_change_attention);
		changeAttentionView.setOnClickListener(guestClickListener);
		writeMailView = view.findViewById(R.id.personal_page_write_mail);
		writeMailView.setOnClickListener(guestClickListener);
		commentListView = view.findViewById(R.id.personal_page_comment_list);
		commentListView.setOnClickListener(this);
		mailListView = view.findViewById(R.id.personal_page_mail_list);
		mailListView.setOnClickListener(this);
		masterButtons = view.findViewById(R.id.personal_page_master_buttons);
		guestButtons = view.findViewById(R.id.personal_page_guest_buttons);
		tabsContainer = (ViewGroup) view.findViewById(R.id.personal_page_tabs);
	}

	/**
	 * The back arrow goes through the activity's onBackPressed. The right button is cleared here
	 * and added again in updateView, depending on state.
	 */
	private void initTitleBarViews(View view) {
		titlebar = (Titlebar) view.findViewById(
				R.id.personal_page_fragment_title_bar);
		titlebar.setBackgroundColor(getResources().getColor(
				R.color.title_bar_background_colcor));
		titlebar.setLeftTitle(R.drawable.icon_return_arrow_p,
				new View.OnClickListener() {

					public final void onClick(View view) {
						getActivity().onBackPressed();
					}
				});

		titlebar.clearRightButton();
	}

	/**
	 * The header is inflated without a parent and added as a list header, so it scrolls together
	 * with the wallpapers.
	 */
	@SuppressLint("NewApi")
	private void initWaterfallView(LayoutInflater inflater, View view) {
		waterfallView = (XListView) view.findViewById(R.id.personal_page_waterfall);
		long startTime = System.currentTimeMillis();
		View header = inflater.inflate(R.layout.inc_personal_page_header, null);
		log.debug(
				"initWaterfallView_usetime={}",
				Long.valueOf(System.currentTimeMillis() - startTime));
		long headStartTime = System.currentTimeMillis();
		initListHead(inflater, header);
		log.debug(
				"initListHead_usetime={}",
				Long.valueOf(System.currentTimeMillis() - headStartTime));
		waterfallView.addHeaderView(header);
		// No adapter until a tab is selected; onPageChanged sets the adapter for each tab.
		waterfallView.setListAdapter((ListAdapter) null);
	}

	/**
	 * Every header and title view must exist before updateUserAccountUI runs, because it writes to
	 * them unconditionally.
	 */
	private void initViews(LayoutInflater inflater, View view) {
		initTitleBarViews(view);
		initWaterfallView(inflater, view);
		deleteButton = (ImageView) view.findViewById(R.id.personal_page_delete_btn);
		deleteButton.setOnClickListener(this);
	}

	/**
	 * Decides master or guest and derives the state. It rebuilds the layout when the state changes
	 * or when isNeedCreate is true. For example, after logging in, unlogined_master_state becomes
	 * user_master_state, so updateView rebuilds the tabs.
	 */
	private void updatePersonalPageState() {
		long startTime = System.currentTimeMillis();
		HomePageState previousState = state;
		// Opening your own uid as a guest still gives the master page.
		if (UserAccountHelper.getInstance().isCurrentUid(uid))
			isMaster = true;
		if (isMaster) {
			isLogined = UserAccountHelper.getInstance().isLogined();
			isDesigner = false;
			uid = UserAccountHelper.getInstance().getUid();
			accountData = UserAccountHelper.getInstance().getUserAccount();
			if (isLogined) {
				if (accountData != null)
					isDesigner = "1".equals(accountData.getRole());
				if (isDesigner)
					state = HomePageState.designer_master_state;
				else
					state = HomePageState.user_master_state;
			} else {
				state = HomePageState.unlogined_master_state;
			}
		} else {
			state = HomePageState.designer_guest_state;
			accountData = ProviderRegistry.getDatabase().getUserAccountDao()
					.get(uid);
		}
		log.debug(
				"updatePersonalPageState_usetime={}",
				Long.valueOf(System.currentTimeMillis() - startTime));
		// On the first call the previous state is null, so equals returns false and the view is
		// always built.
		if (!state.equals(previousState) || isNeedCreate()) {
			long viewStartTime = System.currentTimeMillis();
			updateView();
			log.debug(
					"updateView_usetime={}",
					Long.valueOf(System.currentTimeMillis() - viewStartTime));
		}
	}

	/**
	 * Rebuilds the title bar button, the tabs and the header section visibility for the current
	 * state, then schedules selection of the first tab.
	 */
	private void updateView() {
		boolean showBadge = true;
		log.debug("updateView");
		titlebar.clearRightButton();
		// The settings button is offered only on the user's own page.
		if (state != HomePageState.designer_guest_state) {
			titlebar.addNewRightButton(
					R.drawable.button_nav_setting_p,
					new View.OnClickListener() {

						public void onClick(View view) {
							uaLogClickSet();
							FragmentNavigator.getInstance().goToSettingFragment();
						}
					});
		}
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Clearing both lists first keeps repeated rebuilds from duplicating tabs.
		tabItems.clear();
		tabsContainer.removeAllViews();
		int guestVisibility;
		int masterVisibility;
		int fansVisibility;
		int registerVisibility;
		// Tab sets by state: unlogined and user get downloaded and liked; designer master gets
		// works, downloaded and liked; guest gets works and liked. The designer badge stays
		// visible only in the two designer states.
		switch (state) {
		case unlogined_master_state:
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_downloaded_tab, inflater, tabClickListener));
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_liked_tab, inflater, tabClickListener));
			showBadge = false;
			guestVisibility = View.GONE;
			masterVisibility = View.GONE;
			fansVisibility = View.GONE;
			registerVisibility = View.VISIBLE;
			break;
		case user_master_state:
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_downloaded_tab, inflater, tabClickListener));
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_liked_tab, inflater, tabClickListener));
			showBadge = false;
			guestVisibility = View.GONE;
			masterVisibility = View.VISIBLE;
			fansVisibility = View.GONE;
			registerVisibility = View.GONE;
			break;
		case designer_master_state:
			log.debug("designer_master_state");
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_works_tab, inflater, tabClickListener));
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_downloaded_tab, inflater, tabClickListener));
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_liked_tab, inflater, tabClickListener));
			guestVisibility = View.GONE;
			masterVisibility = View.VISIBLE;
			fansVisibility = View.VISIBLE;
			registerVisibility = View.GONE;
			break;
		case designer_guest_state:
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_works_tab, inflater, tabClickListener));
			tabItems.add(new PersonalPageTabItem(WallpaperListTab.wallpaper_liked_tab, inflater, tabClickListener));
			guestVisibility = View.VISIBLE;
			masterVisibility = View.GONE;
			fansVisibility = View.VISIBLE;
			registerVisibility = View.GONE;
			break;
		default:
			showBadge = false;
			guestVisibility = View.GONE;
			masterVisibility = View.GONE;
			fansVisibility = View.GONE;
			registerVisibility = View.GONE;
			break;
		}
		// The login/register prompt and the fans/follows row share one slot, so exactly one of
		// them is shown.
		if (registerVisibility == View.VISIBLE) {
			loginRegisterView.setVisibility(View.VISIBLE);
			fansFollowsView.setVisibility(View.GONE);
		} else {
			loginRegisterView.setVisibility(View.GONE);
			fansFollowsView.setVisibility(View.VISIBLE);
		}
		if (showBadge) {
			designerBadge.setVisibility(View.VISIBLE);
		} else {
			designerBadge.setVisibility(View.GONE);
		}
		// The separator sits beside the fans count, so it is hidden together with it.
		fansNumView.setVisibility(fansVisibility);
		statusSeparator.setVisibility(fansVisibility);
		masterButtons.setVisibility(masterVisibility);
		guestButtons.setVisibility(guestVisibility);
		// A separator follows every tab except the last. With 3 tabs, tabIndex reaches 1 and 2
		// while it is below the size, which gives 2 separators.
		int tabIndex = 0;
		TableLayout.LayoutParams params = new TableLayout.LayoutParams();
		// Each tab gets weight 1, so the tabs share the row's width evenly.
		params.weight = 1.0F;
		for (Iterator iterator = tabItems.iterator(); iterator.hasNext();) {
			PersonalPageTabItem tabItem = (PersonalPageTabItem) iterator
					.next();
			tabIndex++;
			tabsContainer.addView(tabItem.getView(), params);
			if (tabIndex < tabItems.size())
				addTabSeparator();
		}
		// Force reloads tab 0 even if index 0 was already current before the rebuild. logUa is
		// false, so this automatic selection is not logged. onDestroyView removes this post if the
		// view goes away first.
		handler.postDelayed(new Runnable() {

			public void run() {
				setTabCurrentItem(0, false, true);
			}

		}, 500L);
	}

	/**
	 * Adds a 2-pixel-wide, full-height bar in the page background colour between tabs.
	 */
	private void addTabSeparator() {
		log.debug("addTabSeparator");
		TableLayout.LayoutParams params = new TableLayout.LayoutParams();
		params.height = -1;
		params.width = 2;
		View view = new View(getActivity());
		view.setBackgroundColor(getResources().getColor(
				R.color.personal_page_bg));
		tabsContainer.addView(view, params);
	}

	/**
	 * Only adapters that implement WallpaperListCallback support editing. For any other adapter
	 * this returns null, and edit actions do nothing.
	 */
	private WallpaperListCallback getExternalStateObserver() {
		WallpaperListCallback observer;
		if (WallpaperListCallback.class.isInstance(currentAdapter))
			observer = (WallpaperListCallback) currentAdapter;
		else
			observer = null;
		return observer;
	}

	/**
	 * A small state machine. When not editing, it enters edit mode. When editing with items
	 * selected, it asks for confirmation and deletes on the positive button. When editing with
	 * nothing selected, it leaves edit mode. Cancelling the dialog leaves edit mode on.
	 */
	private void editWallpaper() {
		log.debug("[downloadcenter][deleteButton][onClick]");
		WallpaperListCallback observer = getExternalStateObserver();
		if (observer != null) {
			if (isEditing) {
				if (observer.hasSelected()) {
					StringPrefs dialogInfo = ProviderRegistry.getAlert()
							.newAlertBundle();
					dialogInfo
							.setContentLines(new String[] { getString(R.string.alert_confirm_delete_wallpaper) });
					dialogInfo.setCancelable(true);
					// The button type and the ids 4 and 1 come in pairs. Only button 1, the
					// positive text, performs the delete.
					dialogInfo.setButtonType(5);
					dialogInfo.setButtonText(4, getResources().getString(R.string.alert_confirm_delete_wallpaper_neg));
					dialogInfo.setButtonText(1, getResources().getString(R.string.alert_confirm_delete_wallpaper_pos));
					dialogInfo
							.setTag("confirm_delete_wallpaper");
					ProviderRegistry
							.getAlert()
							.show(
									0,
									dialogInfo,
									false,
									new Startable() {

										public void onCancel() {
										}

										public void onButtonClick(int button) {
											switch (button) {
											case 1:
												isEditing = false;
												// isEditing is cleared before the delete so the icon
												// and adapter show edit mode ending.
												startDeleteSelected();
												updateDeleteBtn();
												break;
											}
										}

									});
				} else {
					isEditing = false;
					endSelectForDeleteState();
					updateDeleteBtn();
				}
			} else {
				uaLogDeleteWallpaper();
				isEditing = true;
				updateDeleteBtn();
				startSelectForDeleteState();
			}
			// In the dialog branch isEditing is still true here, so the pressed icon stays until
			// the button callback runs.
			updateDeleteBtn();
		}
	}

	/**
	 * Clears the adapter's selection before telling it that editing ended.
	 */
	private void endSelectForDeleteState() {
		log.debug("endSelectForDeleteState");
		isEditing = false;
		WallpaperListCallback observer = getExternalStateObserver();
		if (observer != null) {
			observer.removeAllFromDelete();
			observer.onEditStateChanged(isEditing);
		}
	}

	/**
	 * Order matters: the adapter deletes its selected items first, onDelete then refreshes the
	 * liked list, and finally edit mode is closed.
	 */
	final void startDeleteSelected() {
		log.debug("startDeleteSelected()");
		WallpaperListCallback observer = getExternalStateObserver();
		if (observer != null) {
			observer.performDeleteAction();
		}
		onDelete();
		endSelectForDeleteState();
	}

	private void startSelectForDeleteState() {
		isEditing = true;
		log.debug("startSelectForDeleteState");
		WallpaperListCallback observer = getExternalStateObserver();
		if (observer != null) {
			observer.onEditStateChanged(isEditing);
		}
	}

	/**
	 * Always returns false.
	 */
	public boolean backUp() {
		return false;
	}

	/**
	 * Returns the tab's position in the current layout, or -1 if it is absent; setTabCurrentItem
	 * ignores -1. For example, in the guest layout (works, liked), liked gives 1 and downloaded
	 * gives -1.
	 */
	final int getTabIndex(
			com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab lastOne) {
		int index = 0;
		Iterator iterator = tabItems.iterator();
		do {
			if (!iterator.hasNext())
				return -1;
			PersonalPageTabItem tabItem = (PersonalPageTabItem) iterator
					.next();
			if (lastOne.equals(tabItem.getTab()))
				return index;
			index++;
		} while (true);
	}

	/**
	 * Gives adapters the head-click event that matches the current page state.
	 */
	public UaEvent getDesignerClickUaEvent() {
		UaEvent uaEvent = null;
		switch (state) {
		case unlogined_master_state:
			uaEvent = UaEvent.notlogin_click_head;
			break;
		case user_master_state:
			uaEvent = UaEvent.userpage_click_head;
			break;
		case designer_master_state:
			uaEvent = UaEvent.designerpage_click_head;
			break;
		case designer_guest_state:
			uaEvent = UaEvent.lookdesinger_click_head;
			break;
		default:
			break;
		}
		return uaEvent;
	}

	/**
	 * Gives adapters the thumbnail-click event that matches the current page state.
	 */
	public UaEvent getWallpaperClickUaEvent() {
		UaEvent uaEvent = null;
		switch (state) {
		case unlogined_master_state:
			uaEvent = UaEvent.notlogin_click_thum;
			break;
		case user_master_state:
			uaEvent = UaEvent.userpage_click_thum;
			break;
		case designer_master_state:
			uaEvent = UaEvent.designerpage_click_thum;
			break;
		case designer_guest_state:
			uaEvent = UaEvent.lookdesinger_click_thum;
			break;
		default:
			break;
		}
		return uaEvent;
	}

	/**
	 * Ignores negative indexes, and ignores the current index unless force is set. The old tab is
	 * deselected only while its index is still inside the list.
	 */
	final void setTabCurrentItem(int index, boolean logUa, boolean force) {
		log.debug("setCurrentItem[oldIndex={}][newIndex={}] ",
				Integer.valueOf(currentTabIndex), Integer.valueOf(index));
		if (index < 0 || currentTabIndex == index && !force) {
			return;
		}
		// After a rebuild to fewer tabs, the old index can be out of range. For example, index 2
		// from the three designer tabs, followed by a user layout of size 2, skips the deselect.
		if (currentTabIndex >= 0 && currentTabIndex < tabItems.size())
			((PersonalPageTabItem) tabItems.get(currentTabIndex)).setSelected(false);
		currentTabIndex = index;
		PersonalPageTabItem tabItem = (PersonalPageTabItem) tabItems
				.get(currentTabIndex);
		tabItem.setSelected(true);
		if (logUa)
			uaLogOnPageChanged(tabItem.getTab());
		onPageChanged(tabItem.getTab());
	}

	/**
	 * Does nothing when the tab is absent from the layout or the count is null.
	 */
	final void setTabListSize(
			com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab lastOne,
			String listSize) {
		log.debug("setTabListSize[tabState={}][listSize={}]", lastOne, listSize);
		PersonalPageTabItem tabView = getTabView(lastOne);
		if (tabView != null && listSize != null)
			tabView.setWallpaperNum(listSize);
	}

	/**
	 * Creates each tab's adapter once, makes it current, attaches it to the list, and starts its
	 * load. Works loads local data then network, downloaded uses a loader, and liked reads local
	 * data for a master or fetches for a guest. Every tab change ends with edit mode off and the
	 * delete button refreshed.
	 */
	private void onPageChanged(WallpaperListTab tab) {
		log.debug("onPageChanged tabType={},this={}", tab, Integer.valueOf(hashCode()));
		switch (tab) {
		case wallpaper_works_tab:
			if (worksAdapter == null) {
				worksAdapter = new PersonalPageWallpaperAdapter(getActivity(), null, uid);
				worksAdapter.setUaEventGeter(this);
			}
			currentAdapter = worksAdapter;
			waterfallView.setListAdapter(worksAdapter);
			updateDesignerWorksFromLocal(uid);
			updateDesignerWorksFromNet();
			break;
		case wallpaper_downloaded_tab:
			if (downloadAdapter == null) {
				downloadAdapter = new DownloadCenterWallpaperAdapter(getActivity(), null, this);
				downloadAdapter.setUaEventGeter(this);
			}
			currentAdapter = downloadAdapter;
			// 2014 is the id of the downloaded wallpapers loader
			downloadLoader = (CursorDataLoader) getActivity().getSupportLoaderManager().initLoader(2014, null, this);
			waterfallView.setListAdapter(downloadAdapter);
			break;
		case wallpaper_liked_tab:
			if (likedAdapter == null) {
				likedAdapter = new PersonalLikedWallpaperAdapter(getActivity(), null, uid, this);
				likedAdapter.setUaEventGeter(this);
			}
			currentAdapter = likedAdapter;
			waterfallView.setListAdapter(likedAdapter);
			// The master reads its own stored likes; a guest page has to fetch the viewed user's
			// likes.
			if (isMaster) {
				updateMyLikedWallpaperList(false);
				break;
			}
			updateLikedWallpapers();
			break;
		default:
			currentAdapter = null;
			break;
		}
		// Switching tabs always turns the edit flag off.
		isEditing = false;
		updateIsCanEdit();
		updateDeleteBtn();
	}

	/**
	 * The delete button appears only on the user's own page, for the downloaded and liked tabs.
	 * INVISIBLE keeps its layout space, so the title area does not shift.
	 */
	private void updateIsCanEdit() {
		boolean canEdit;
		if (isMaster) {
			switch (getCurrentTabType()) {
			case wallpaper_downloaded_tab:
			case wallpaper_liked_tab:
				canEdit = true;
				break;
			default:
				canEdit = false;
				break;
			}
		} else {
			canEdit = false;
		}
		if (canEdit) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Called only for tab changes with logUa set, never for the automatic first-tab selection. Tab
	 * and state pairs without an event, such as works on a non-designer page, log nothing.
	 */
	private void uaLogOnPageChanged(
			com.selrorix.homepage.personalpage.PersonalPageTabItem.WallpaperListTab lastOne) {
		switch (lastOne) {
		case wallpaper_works_tab:
			switch (state) {
			case designer_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.designerpage_click_works,
								null);
				break;
			case designer_guest_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.lookdesinger_click_works,
								null);
				break;
			default:
				break;
			}
			break;
		case wallpaper_downloaded_tab:
			switch (state) {
			case unlogined_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.notlogin_click_downlod,
								null);
				break;
			case user_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.userpage_click_download,
								null);
				break;
			case designer_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.designerpage_click_download,
								null);
				break;
			default:
				break;
			}
			break;
		case wallpaper_liked_tab:
			switch (state) {
			case unlogined_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.notlogin_click_like,
								null);
				break;
			case user_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.userpage_click_like, null);
				break;
			case designer_master_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.designerpage_click_like,
								null);
				break;
			case designer_guest_state:
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.lookdesinger_click_like,
								null);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	/**
	 * On login success the account is reloaded with force set, which gets past the unlogined skip
	 * in updateUserAccountFromNet. Navigation happens only from the unlogined state.
	 */
	private void goToLoginFragment() {
		loginCallback = new TaskLifecycleAdapter() {

			public final void onSuccess() {
				log.debug("onGetUserInfo");
				updateUserAccountFromNet(true);
			}

		};
		if (state == HomePageState.unlogined_master_state) {
			FragmentNavigator.getInstance().goToLoginFragment(
					loginCallback);
		}
	}

	/**
	 * Opens the private-message thread with this user, looking up any existing conversation id by
	 * user id. The account's portrait must be non-null, because its path is read.
	 */
	final void redirectToPrivateDetailFragment(UserAccountData data) {
		String conversationId = ProviderRegistry.getDatabase()
				.getConversationTable()
				.getConversationId(data.getUserid());
		Bundle parameter = new Bundle();
		parameter.putString("conversation_id", conversationId);
		parameter.putString("remote_user_id", data.getUserid());
		parameter.putString("remote_user_name", data.getNickname());
		parameter.putString("portrait_path", data.getPortrait().getPath());
		FragmentNavigator.getInstance().goToPrivateMessageDetailFragment(parameter);
	}

	public boolean isEdit() {
		return isEditing;
	}

	/**
	 * Dispatches on view identity. The guest follow and write-mail views use guestClickListener
	 * instead, so they never reach this method.
	 */
	public void onClick(View view) {
		if (view == null)
			return;
		if (view == fansNumView) {
			uaLogClickFans();
			Bundle parameter = new Bundle();
			parameter.putString("remote_user_id", uid);
			FragmentNavigator.getInstance().replaceFragment("designer_fans_fragment", parameter);
		} else if (view == followsNumView) {
			uaLogClickRegard();
			// The unlogined state has no follows list, so a click there only logs the event.
			switch (state) {
			case user_master_state:
			case designer_master_state:
				Bundle masterParameter = new Bundle();
				masterParameter.putString("follow_type", "master");
				FragmentNavigator.getInstance().replaceFragment(
						"FollowDesignerFragment", masterParameter);
				break;
			case designer_guest_state:
				Bundle guestParameter = new Bundle();
				guestParameter.putString("follow_type", "guest");
				guestParameter.putString("remote_user_id", uid);
				FragmentNavigator.getInstance().replaceFragment(
						"FollowDesignerFragment", guestParameter);
				break;
			default:
				break;
			}
		} else if (view == backgroundView) {
			// On the unlogined page the background acts as a login entry; on the user's own page
			// it opens background cropping (false), while the portrait below passes true.
			switch (state) {
			case unlogined_master_state:
				goToLoginFragment();
				break;
			case user_master_state:
			case designer_master_state:
				FragmentNavigator.getInstance().goToClipPhotoFragment(false);
				break;
			case designer_guest_state:
			default:
				break;
			}
		} else if (view == portraitView) {
			switch (state) {
			case unlogined_master_state:
				goToLoginFragment();
				com.fenrovel.component.stat.UaTracker
						.log(UaEvent.notlogin_click_login,
								null);
				break;
			case user_master_state:
			case designer_master_state:
				FragmentNavigator.getInstance().goToClipPhotoFragment(true);
				break;
			case designer_guest_state:
			}
		} else if (view == commentListView) {
			uaLogClickComment();
			FragmentNavigator.getInstance().goToUserCommentFragment(new Bundle());
		} else if (view == mailListView) {
			uaLogClickLetter();
			FragmentNavigator.getInstance().goToPrivateMessageFragment(new Bundle());
		} else if (view == deleteButton) {
			if (isMaster) {
				editWallpaper();
			}
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
	}

	/**
	 * Only the downloaded-list id builds a loader, which is backed by the download task store. Any
	 * other id returns null.
	 */
	public Loader onCreateLoader(int id, Bundle bundle) {
		log.debug("[onCreateLoader()]");
		CursorDataLoader loader;
		if (id == 2014) {
			downloadLoader = new CursorDataLoader(
					getActivity(),
					new CursorProvider() {

						public final Cursor loadCursor() {
							log.debug("loadCursor()");
							Cursor cursor = ProviderRegistry
									.getDatabase().getDownloadTaskStore()
									.getTypedCursor(false);
							return cursor;
						}
					});
			loader = downloadLoader;
		} else {
			loader = null;
		}
		return loader;
	}

	/**
	 * The handler is created first because everything after it may post to it. A bundle state of
	 * "guest" switches to guest mode with the bundle's uid; "master", any other value or no bundle
	 * gives master mode.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup viewgroup,
			Bundle bundle) {
		log.debug("onCreateView[begin]");
		long startTime = System.currentTimeMillis();
		handler = new Handler();
		Bundle parameter = getBundle();
		isMaster = true;
		if (parameter != null) {
			String type = parameter.getString("state");
			if (!"master".equals(type)) {
				if ("guest".equals(type)) {
					isMaster = false;
					uid = parameter.getString("uid");
				}
			} else {
				isMaster = true;
			}
		}
		log.debug("onCreateView[mIsMaster={}][mUid={}]", Boolean.valueOf(isMaster), uid);
		View view;
		if (isNeedCreate()) {
			long inflateStartTime = System.currentTimeMillis();
			view = inflater.inflate(R.layout.layout_personal_page_fragment,
					viewgroup, false);
			log.debug(
					"inflate_usetime={}",
					Long.valueOf(System.currentTimeMillis() - inflateStartTime));
			initViews(inflater, view);
			long updateStartTime = System.currentTimeMillis();
			updateUserAccountUI();
			log.debug(
					"updateUserAccountUI_usetime={}",
					Long.valueOf(System.currentTimeMillis() - updateStartTime));
			// Only a fresh inflate fetches account data from the network. The cached-view path
			// below only refreshes from local data.
			updateUserAccountFromNet(false);
		} else {
			view = getCacheView();
			updateUserAccountUI();
			view.invalidate();
		}
		uaLogLookDesingerShow();
		log.debug(
				"onCreateView_usetime={}",
				Long.valueOf(System.currentTimeMillis() - startTime));
		return view;
	}

	/**
	 * Removes pending posts, including the delayed first-tab selection. Nulling handler makes
	 * background callbacks skip their UI updates.
	 */
	public void onDestroyView() {
		log.debug("onDestroyView");
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		handler = null;
		super.onDestroyView();
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		return true;
	}

	/**
	 * Puts the new download cursor into the adapter and writes its row count into the downloaded
	 * tab label.
	 */
	public void onLoadFinished(Loader loader, Cursor cursor) {
		if (downloadAdapter != null) {
			log.debug(
					"onLoadFinished() ={},{},this={}",
					new Object[] { downloadAdapter.getCursor() == null ? "null" : Integer
							.valueOf(downloadAdapter.getCursor().getCount()),
							cursor == null ? "null" : Integer.valueOf(cursor
									.getCount()), Integer.valueOf(hashCode()) });
			downloadAdapter.swapCursor(cursor);
			updateDownloadTabSize(cursor.getCount());
		}
	}

	/**
	 * The raw LoaderCallbacks signature forwards to the Cursor overload.
	 */
	@Override
	public void onLoadFinished(Loader loader, Object data) {
		onLoadFinished(loader, (Cursor) data);
	}

	/**
	 * Detaches the cursor the loader is about to invalidate.
	 */
	public void onLoaderReset(Loader paramLoader) {
		log.debug(
				"onLoaderReset(this={})",
				Integer.valueOf(hashCode()));
		if (this.downloadAdapter != null)
			this.downloadAdapter.swapCursor(null);
	}

	public void onPause() {
		super.onPause();
	}

	/**
	 * Logs the back event for the current state, then keeps the default back handling.
	 */
	public boolean onRequestBack() {
		uaLogClickBack();
		return super.onRequestBack();
	}

	@Override
	public void onResume() {
		log.debug("onResume");
		super.onResume();
		// Keeps the menu from showing while this page is in front.
		MenuController.getInstance().forbidMenuShow(true);
	}

	/**
	 * Destroys the download loader, detaches the list and releases the adapters. Nulling each
	 * field makes onPageChanged build fresh adapters the next time a tab is shown.
	 */
	public void onViewPolled() {
		log.info("onViewPolled");
		if (downloadAdapter != null) {
			getActivity().getSupportLoaderManager().destroyLoader(2014);
			this.downloadAdapter.release();
			waterfallView.setListAdapter((ListAdapter) null);
			downloadAdapter = null;
		}
		if (currentAdapter != null) {
			currentAdapter.release();
			currentAdapter = null;
		}
		if (likedAdapter != null) {
			likedAdapter.release();
			likedAdapter = null;
		}
		if (worksAdapter != null) {
			worksAdapter.release();
			worksAdapter = null;
		}

	}

	/**
	 * Sends a follow toggle through FollowHandler, using the guest attention event. On success it
	 * refreshes the follow toggle and fan count on the UI thread from accountData, not from the
	 * callback data. It also copies the follow flag into attachedAccountData as "1" or "0".
	 */
	final void changeFollowState(UserAccountData data) {
		log.debug("changeFollowState[data={}]", data);
		log.debug((new StringBuilder())
				.append("changeFollowState[isFollowed={}]").toString(),
				data.getFollowed());
		FollowHandler.getInstance().changeFollowState(getActivity(),
				data, UaEvent.lookdesinger_click_attention,
				new IProtocolCallBack() {

					public final void handleError(ProtocolErrorPackage pep) {
					}

					public final void handleSimpleData(DataStorage data) {
						if (handler != null)
							handler.post(new Runnable() {

								public final void run() {
									if (accountData != null) {
										changeAttentionView.setIsFollowed(accountData
												.isFollowed());
										fansNumView.setText(String
												.format(getResources()
														.getString(
																R.string.fans_number),
														new Object[] { accountData
																.getFansNum() }));
										if (attachedAccountData != null)
											if (accountData.isFollowed())
												attachedAccountData.setFollowed("1");
											else
												attachedAccountData.setFollowed("0");
									}
								}

							});
					}
				});
	}

}
