/*
 * Shows a private-message conversation between the signed-in user and one remote user, built from
 * letters cached in the local database and pages of letters fetched from the server. onCreateView
 * reads strings, account data and bundle arguments, builds the views and adapter, shows cached
 * letters and then requests the first page with cursor "0". If no conversation id was passed, it
 * first downloads the conversation list, saves it and looks the id up by remote user id. Later
 * pages are requested when a scroll leaves the list at its top, and sendMessage posts new letters
 * through the comment bar. The messages list, lastCursor, isFetching and noMoreMessages are shared
 * by these paths, and protocol callbacks post their view changes through ThreadHelper.
 */
package com.selrorix.homepage.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.wallpaper.ContentItem;
import app.wallpaper.DataRecord;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.LetterConversation;
import com.fenrovel.common.data.simple.local.LetterData;
import com.fenrovel.common.data.simple.local.UserAccountData;
import com.fenrovel.common.data.simple.protocol.ConversationListProtocol;
import com.fenrovel.common.data.simple.protocol.LetterListProtocol;
import com.fenrovel.common.data.simple.protocol.SendLetterProtocol;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SelrorixFragment;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;
import com.selrorix.R;
import com.selrorix.homepage.adapter.PrivateMessageDetailAdapter;
import com.selrorix.homepage.view.CommentBar;
import com.selrorix.homepage.view.Titlebar;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信详情Fragment
 */
public class PrivateMessageDetailFragment extends SelrorixFragment {

	/**
	 * One logger shared by every instance of this fragment.
	 */
	static Logger log = LoggerFactory.getLogger(PrivateMessageDetailFragment.class);
	ListView listView;
	CommentBar commentBar;

	/** 设计师的头像 */
	WallpaperResource remotePortrait;

	/** 用户自己的头像 */
	WallpaperResource selfPortrait;

	/** 会话ID */
	String conversationId;

	/** 用户自己的userId */
	String selfUserId;

	/** 设计师的userId */
	String remoteUserId;

	/** 列表的上拉更新，记录最后一条返回信息的时间 */
	String lastCursor;

	/** 私信内容列表 */
	ArrayList<DataRecord> messages = new ArrayList<DataRecord>();

	/** 内容列表对应的adapter */
	PrivateMessageDetailAdapter adapter;

	/** 上拉提示的控件 */
	TextView loadingHintView;

	/** 上拉文字提示 */
	String loadingMoreText;

	/** 到顶的提示 */
	String noMoreText;

	/** 是否已拉到底 */
	boolean noMoreMessages;

	/** 正在拉取信息 */
	boolean isFetching;

	/**
	 * 标题栏
	 */
	private Titlebar titlebar;

	/**
	 * 底栏提示
	 */
	private String commentHint;

	/**
	 * 发送信息超时的提示
	 */
	String sendTimeoutText;

	/**
	 * 发送失败的提示
	 */
	String sendFailedText;

	/**
	 * 发送成功的提示
	 */
	String sendSuccessText;

	/**
	 * 用户登录信息
	 */
	private UserAccountData userData;

	/**
	 * 用户昵称
	 */
	private String remoteUserName;

	/**
	 * 判断列表是否已滚动到顶部
	 */
	public static boolean isListAtTop(ListView listView) {
		// A list with no child views, such as an empty or not yet laid-out list, counts as being
		// at the top, so a scroll event can still start a fetch.
		if (listView.getChildCount() == 0) {
			return true;
		}
		// The list is at the top only when adapter position 0 is visible and its view starts
		// exactly at y 0, so a partly scrolled first row does not count.
		if (listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Strings and account data are read first, then the bundle, then views; the adapter must exist
	 * before loadLocalMessages and fetchMessages, because both notify it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// 初始化
		sendTimeoutText = getResources().getString(
				R.string.private_message_send_timeout);
		sendFailedText = getResources().getString(
				R.string.private_message_send_failed);
		sendSuccessText = getResources().getString(
				R.string.private_message_send_success);
		commentHint = getResources().getString(
				R.string.send_comment_message_to_designer);
		loadingMoreText = getResources().getString(R.string.loading_more_messages);
		noMoreText = getResources().getString(R.string.no_more_messages);
		noMoreMessages = false;
		isFetching = false;
		// selfUserId is compared with each letter's receiver id to decide whether a row is drawn
		// as received or as sent.
		selfUserId = UserAccountHelper.getInstance().getUid();
		// 用户登录信息
		userData = UserAccountHelper.getInstance().getUserAccount();
		selfPortrait = userData.getPortrait();
		// remotePortrait starts empty and gets a path only when the bundle has "portrait_path";
		// every received row shares this one object.
		remotePortrait = new WallpaperResource();

		// 初始化参数
		Bundle fragmentBundle = getBundle();
		if (fragmentBundle != null) {
			conversationId = fragmentBundle.getString("conversation_id");
			remoteUserId = fragmentBundle.getString("remote_user_id");
			remoteUserName = fragmentBundle.getString("remote_user_name");
			if(fragmentBundle.getString("portrait_path")!=null)
				remotePortrait.setPath(fragmentBundle.getString("portrait_path"));
		}

		// A cursor of "0" marks the first page; when fetchMessages sees lastCursor still at "0",
		// it clears the list before merging the server rows.
		lastCursor = "0";
		// This final copy keeps the initial "0" for the anonymous callback below, even though
		// lastCursor changes after each page.
		final String cursor = lastCursor;
		final View view = inflater.inflate(
				R.layout.layout_private_message_detail, container, false);
		
		titlebar = (Titlebar) view
				.findViewById(R.id.private_message_detail_fragment_title_bar);
		titlebar.setBackgroundColor(getResources().getColor(
				R.color.title_bar_background_colcor));
		titlebar.setLeftTitle(R.drawable.icon_titlebar_back_red_p,
				clickListener);
		titlebar.setTitle(remoteUserName);

		commentBar = (CommentBar) view.findViewById(R.id.comment_bar);
		commentBar.setAlwaysOn();
		// setupCommentBar must run after commentBar is found, because it configures that view.
		setupCommentBar();
		// 初始化emptyview
		listView = (ListView) view
				.findViewById(R.id.private_message_detail_list);
		View emptyView = view.findViewById(android.R.id.empty);
		emptyView.setOnTouchListener(touchListener);
		// The empty view shows while the adapter has no rows, and it gets the same touch listener
		// as the list.
		listView.setEmptyView(emptyView);
		// 拉取更多提示
		loadingHintView = new TextView(getActivity());
		loadingHintView.setTextSize(18);
		loadingHintView.setGravity(Gravity.CENTER_HORIZONTAL);
		// The hint stays hidden until a scroll fetch or an end-of-list event makes it visible.
		loadingHintView.setVisibility(View.GONE);
		loadingHintView.setText(loadingMoreText);
		// 初始化Adapter
		messages.clear();
		adapter = new PrivateMessageDetailAdapter(getActivity(),
				messages);
		listView.setAdapter(adapter);

		// 拉取本相的信息
		loadLocalMessages();
		// 拉取网络的信息
		if (conversationId != null) {
			fetchMessages(cursor);
		} else {
			// 无会话ID时，拉取会话列表并存入数据库
			ConversationListProtocol protocol = new ConversationListProtocol();
			ProviderRegistry.getServer().requestProtocol(protocol,
					new IProtocolCallBack() {
						@Override
						public void handleSimpleData(
								DataStorage protocol) {
							// For each conversation the remote party is the sender when the
							// receiver is the signed-in user, and the receiver otherwise; a null
							// update count is stored as "0".
							List<LetterConversation> conversations = ((ConversationListProtocol) protocol)
									.getConversations();

							ArrayList<ContentItem> allconversations = new ArrayList<ContentItem>();
							for (LetterConversation conversation : conversations) {
								String receiverId = conversation.getReceiver()
										.getId();
								String cid = conversation.getId();
								String count = conversation.getUpdateNum();
								if (count == null)
									count = "0";
								if (receiverId.equals(selfUserId)) {
									WallpaperResource remotePortraitPath = conversation
											.getSender().getPortrait();
									String remoteUserName = conversation
											.getSender().getName();
									String remoteUserId = conversation
											.getSender().getId();
									allconversations.add(new ContentItem(
											remoteUserId, cid,
											remoteUserName,
											remotePortraitPath, count));
								} else {
									WallpaperResource remotePortraitPath = conversation
											.getReceiver().getPortrait();
									String remoteUserName = conversation
											.getReceiver().getName();
									String remoteUserId = conversation
											.getReceiver().getId();
									allconversations.add(new ContentItem(
											remoteUserId, cid,
											remoteUserName,
											remotePortraitPath, count));
								}
							}
							// Saving first lets getConversationId find the id for remoteUserId,
							// and the first page is then fetched with that id and cursor "0".
							ProviderRegistry
									.getDatabase().getConversationTable()
									.saveAll(allconversations);
							conversationId = ProviderRegistry
									.getDatabase().getConversationTable()
									.getConversationId(remoteUserId);
							fetchMessages(cursor);
						}

						// On failure nothing is fetched, so only the locally cached letters remain
						// shown.
						@Override
						public void handleError(ProtocolErrorPackage errorMessage) {
						}
					});
		}

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change starts a fetch of older letters only while more may
				// exist, the first row is fully at the top and no fetch is already running.
				if (noMoreMessages == false) {
					if (listView.getFirstVisiblePosition() == 0) {
						if (isListAtTop(listView)
								&& isFetching == false) {
							PrivateMessageDetailFragment.log
									.debug("PrivateMessageDetailFragment:gun dong jian ting");
							loadingHintView.setVisibility(View.VISIBLE);
							// 拉取更多
							loadingHintView.setText(loadingMoreText);
							fetchMessages(lastCursor);
						}
					}
				}

				// Once the end has been reached, every scroll state change shows the no-more text
				// and hides it again after one second.
				if (noMoreMessages == true) {
					ThreadHelper.getInstance().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingHintView.setVisibility(View.VISIBLE);
							loadingHintView.setText(noMoreText);
						}
					});
					ThreadHelper.getInstance().postDelayedMain(new Runnable() {
						@Override
						public void run() {
							loadingHintView.setVisibility(View.GONE);
						}
					}, 1 * 1000);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});

		listView.setOnTouchListener(touchListener);
		return view;
	}

	private void loadLocalMessages() {
		if (conversationId != null) {
			// 拉取本相的信息
			List<DataRecord> cachedMessages = ProviderRegistry
					.getDatabase().getLetterDao()
					.queryLetters(conversationId);
			// Rows are added in the reverse of the order queryLetters returns, so its first row
			// ends up last; the list then selects the last row.
			for (int i = cachedMessages.size() - 1; i >= 0; i--) {
				messages.add(cachedMessages.get(i));
			}
			adapter.notifyDataSetChanged();
			listView.setSelection(adapter.getCount() - 1);
		}
	}

	/**
	 * 拉网络信息
	 */
	final void fetchMessages(final String cursor) {
		// The flag is set before the request and cleared in both callbacks, which keeps scroll
		// events from starting overlapping fetches.
		isFetching = true;
		// 拉取网络私信信息
		LetterListProtocol protocol = new LetterListProtocol();
		protocol.setTime(cursor);
		protocol.setConversationId(conversationId);
		ProviderRegistry.getServer().requestProtocol(protocol,
				new IProtocolCallBack() {
					@Override
					public void handleSimpleData(DataStorage protocol) {
						log.debug("SimpleLetterListProtocol-Callback");
						final List<DataRecord> newMessages = new ArrayList<DataRecord>();
						newMessages.clear();
						LetterListProtocol dataProtocol = ((LetterListProtocol) protocol);
						List<LetterData> letters = dataProtocol
								.getLetters();
						// 拉取信息成功
						for (LetterData letter : letters) {
							letter.getContent();
							String letterId = letter.getId();
							// A letter addressed to the signed-in user becomes a "receive" row
							// with the remote portrait; any other becomes a "send" row with the
							// user's own portrait.
							if (letter.getReceiverId().equals(selfUserId)) {
								newMessages.add(new DataRecord(
										letterId, conversationId,
										remotePortrait, letter
												.getContent(),
										letter.getTime(), "receive"));
							} else {
								newMessages.add(new DataRecord(
										letterId, conversationId,
										selfPortrait, letter
												.getContent(),
										letter.getTime(), "send"));
							}
						}
						// The page is saved to the letter table before the list is updated, so
						// loadLocalMessages can show these letters on a later visit.
						ProviderRegistry.getDatabase().getLetterDao()
								.saveAll(newMessages);
						// On the first page, the cached rows from loadLocalMessages are dropped;
						// this clear is posted before the merge below, so the merge runs on an
						// empty list.
						if ("0".equals(lastCursor)) {
							// 清除老数据
							ThreadHelper.getInstance()
									.runOnUiThread(
											new Runnable() {
												@Override
												public void run() {
													messages.clear();
													if (adapter != null)
														adapter.notifyDataSetChanged();
												}
											});
						}
						// The next scroll fetch continues from the time value returned with this
						// page.
						lastCursor = dataProtocol.getTime();
						int oldSize = newMessages.size();
						// An empty page marks the end for the life of this fragment, because
						// noMoreMessages is never reset to false once set, which disables further
						// scroll fetches.
						if (oldSize == 0) {
							noMoreMessages = true;
							ThreadHelper.getInstance()
									.runOnUiThread(
											new Runnable() {
												@Override
												public void run() {
													loadingHintView
															.setText(noMoreText);
												}
											});
							ThreadHelper.getInstance()
									.postDelayedMain(
											new Runnable() {
												@Override
												public void run() {
													loadingHintView
															.setVisibility(View.GONE);
												}
											}, 1 * 1000);
						}
						// isFetching is cleared here on success and in handleError on failure, so
						// a later scroll fetch can start again.
						isFetching = false;
						// The hint is hidden one second after every successful page, whether or
						// not it was empty.
						ThreadHelper.getInstance().postDelayedMain(
								new Runnable() {
									@Override
									public void run() {
										loadingHintView
												.setVisibility(View.GONE);
									}
								}, 1 * 1000);
						// The page is reversed and then put before the existing rows. For example,
						// with messages [m4, m5] and a page [n3, n2, n1], the result is [n1, n2,
						// n3, m4, m5], and the selection moves to index 2, the last new row.
						final List<DataRecord> transformedMessages = new ArrayList<DataRecord>();
						for (int i = newMessages.size() - 1; i >= 0; i--) {
							transformedMessages.add(newMessages.get(i));
						}
						ThreadHelper.getInstance().runOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										transformedMessages
												.addAll(messages);
										messages.clear();
										messages.addAll(transformedMessages);
										int size = newMessages.size() - 1;
										if (adapter != null) {
											adapter.notifyDataSetChanged();
											listView.setSelection(size);
										}
									}
								});
					}

					@Override
					public void handleError(
							ProtocolErrorPackage errorMessage) {
						log.error("handleError");
						// The cursor is left unchanged on error, so the next top scroll retries
						// the same page.
						isFetching = false;
						ThreadHelper.getInstance().runOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										loadingHintView
												.setVisibility(View.GONE);
									}
								});
					}
				});
	}

	/**
	 * 给编辑评论Bar进行初始化，使其适用于设计师对话状态
	 */
	final void setupCommentBar() {
		// Resets the bar to plain conversation mode: hint, send handler, empty text, no cancel
		// listener and reply mode off; it also runs after each successful send.
		commentBar.setHint(commentHint);
		commentBar
				.setSendListener(new AbstractLoginClickListener() {
					@Override
					protected void onLoginClicked(View v) {
						// The send handler reads the bar's current text, sends it and hides the
						// bar at once, before the server answers.
						String content = commentBar
								.getTextContent();
						sendMessage(content);
						commentBar.hide();
					}
				});
		commentBar.setTextContent("");
		commentBar.setOnEditCancelListener(null);
		commentBar.setIsReplyMode(false);
	}

	/**
	 * 发送消息
	 * 
	 * @param content 消息内容
	 */
	public final void sendMessage(final String content) {
		// The letter goes from the signed-in user to the remote user, and its time is the current
		// epoch millis as a string; the same timestamp is reused for the local row.
		SendLetterProtocol protocol = new SendLetterProtocol();
		LetterData letter = new LetterData();
		letter.setContent(content);
		letter.setSenderId(selfUserId);
		letter.setReceiverId(remoteUserId);
		final String timestamp = String.valueOf(System.currentTimeMillis());
		letter.setTime(timestamp);
		protocol.setLetter(letter);
		// If the loading dialog is cancelled, a timeout toast is shown.
		final LoadingDialog progress = ProviderRegistry.getAlert().showLoading(
				getActivity(), new Startable() {

					/**
					 * 提示Timeout
					 */
					@Override
					public void onCancel() {
						IntentHelper.makeToast(
								ProviderRegistry.getContext(),
								sendTimeoutText, Toast.LENGTH_SHORT)
								.show();
					}

					@Override
					public void onButtonClick(int percent) {
					}
				});
		progress.show();
		// 调用网络接口发送消息
		ProviderRegistry.getServer().requestProtocol(protocol,
				new IProtocolCallBack() {
					@Override
					public void handleSimpleData(DataStorage protocol) {
						log.debug("SimpleLetterSendProtocol-Callback");
						// 接收协议成功
						ThreadHelper.getInstance().runOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										/**
										 * 保存发送的消息
										 */
									
										String id = null;
										// The sent letter is added only to the in-memory list,
										// with a null id and a null conversation slot; it is not
										// written to the letter table here.
										String remoteReceiveId = null;
										messages.add(new DataRecord(
												id, remoteReceiveId,
												selfPortrait, content,
												timestamp, "send"));
										
										progress.dismiss();
										if (adapter != null)
											adapter.notifyDataSetChanged();
										IntentHelper.makeToast(
												ProviderRegistry
														.getContext(),
												sendSuccessText,
												Toast.LENGTH_SHORT)
												.show();
										if(adapter != null)
										listView.setSelection(adapter.getCount()-1);
										// Calling setupCommentBar after success clears the sent
										// text from the bar.
										setupCommentBar();
									}
								});
					}

					/**
					 * 处理协议错误返回
					 */
					@Override
					public void handleError(
							ProtocolErrorPackage errorMessage) {
						log.error("handleError");
						// On failure only the dialog and a toast are handled; the bar text is not
						// reset, because only the success path calls setupCommentBar.
						ThreadHelper.getInstance().runOnUiThread(
								new Runnable() {
									@Override
									public void run() {
										progress.dismiss();
										IntentHelper
												.makeToast(
														ProviderRegistry
																.getContext(),
														sendFailedText,
														Toast.LENGTH_SHORT)
												.show();
									}
								});
					}
				});
		// This runs right after the request is issued, before either callback, so it scrolls to
		// the rows present at send time.
		listView.setSelection(adapter.getCount() - 1);
	}

	/**
	 * Field initializers run before onCreateView, so both listeners already exist when the views
	 * are wired there.
	 */
	private View.OnTouchListener touchListener = new PrivateMessageTouchListener(this);

	private View.OnClickListener clickListener = new PrivateMessageBackListener(this);

	@Override
	public boolean backUp() {
		return false;
	}

	@Override
	public void onViewPolled() {
		// Detaches and drops the adapter; the callbacks that check adapter for null then skip
		// notifying and reselecting.
		log.info("onViewPolled");
		if (adapter != null) {
			listView.setAdapter(null);
			adapter = null;
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
}
