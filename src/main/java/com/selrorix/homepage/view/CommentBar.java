/*
 * Comment input bar combining the user's avatar, a length-limited text box and a send button. Its
 * show and hide calls also open and close the soft keyboard. Its fields are package-visible
 * because the focus listener and text watcher in the same package read and change them. The send
 * button keeps a default listener that only reports an empty comment until the watcher sees
 * non-blank text and installs sendListener. When alwaysOn is set, show and hide leave visibility
 * alone and only move focus and the keyboard.
 */
package com.selrorix.homepage.view;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.WallpaperResource;

import com.fenrovel.component.perference.UserAccountHelper;
import com.fenrovel.planting.utils.ChineseLengthFilter;
import com.selrorix.R;

public class CommentBar extends RelativeLayout {

	private PhotoThumbView avatarView;
	KeyPreEditText editText;
	TextView sendButton;
	/**
	 * Listener for the blank-text case. sendListener holds the caller's listener and starts as
	 * this default.
	 */
	android.view.View.OnClickListener defaultSendListener;
	android.view.View.OnClickListener sendListener;
	/**
	 * Read by the focus listener: in reply mode the hint stays when the box gains focus.
	 */
	boolean replyMode;
	/**
	 * Kept so the focus listener can restore the hint when the box loses focus.
	 */
	String hint;
	private boolean alwaysOn;

	static Logger logger = LoggerFactory.getLogger(CommentBar.class);

	public CommentBar(Context context) {
		super(context);
		init();
	}

	public CommentBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext())
				.inflate(R.layout.inc_comment_bar, this);
		avatarView = (PhotoThumbView) findViewById(R.id.user_icon);
		avatarView.setDefaultImageResource(R.drawable.user_avatar_default_192);

		editText = (KeyPreEditText) findViewById(R.id.edit_text);
		sendButton = (TextView) findViewById(R.id.send_btn);
		alwaysOn = false;
		replyMode = false;
		hint = "";
		// 评论输入框为空时,发送按钮默认使用的监听器
		defaultSendListener = new CommentBarEmptySendListener(this);
		sendListener = defaultSendListener;

		// The avatar comes from the account's portrait at construction; refreshUserIcon loads it
		// again on request.
		WallpaperResource userIconsource = UserAccountHelper.getInstance()
				.getUserAccount().getPortrait();
		avatarView.updateThumbail(userIconsource);

		editText.setOnFocusChangeListener(new CommentBarFocusListener(this));

		editText.addTextChangedListener(new CommentBarTextWatcher(this));

		// 限制输入内容的字数
		InputFilter[] filters = { new ChineseLengthFilter(120,
				R.string.comment_max_length) };
		// setFilters replaces any filters the layout set with this single one.
		editText.setFilters(filters);
		// Starts with the default listener because the box starts empty.
		sendButton.setOnClickListener(defaultSendListener);
	}

	/**
	 * 获取输入框的文字内容
	 */
	public String getTextContent() {
		return editText.getText().toString();
	}

	public void hide() {
		if (!alwaysOn) {
			setVisibility(GONE);
		}
		// If the box had focus, clearing it fires the focus listener, which restores the hint and
		// calls hide once more.
		editText.clearFocus();

		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 窗口失去焦点时收起键盘
		if (!hasFocus) {
			hide();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void refreshUserIcon() {
		WallpaperResource userIcon = UserAccountHelper.getInstance().getUserAccount()
				.getPortrait();
		avatarView.updateThumbail(userIcon);
	}

	public void setAlwaysOn() {
		this.alwaysOn = true;
	}

	public void setHint(String hint) {
		this.hint = hint;
		editText.setHint(hint);
	}

	/**
	 * Only stored here; it affects the focus listener's hint handling.
	 */
	public void setIsReplyMode(boolean replyMode) {
		this.replyMode = replyMode;
	}

	public void setOnEditCancelListener(Refreshable refreshable) {
		editText.setOnEditCancelListener(refreshable);
	}

	/**
	 * 设置发送按钮的监听器
	 */
	public void setSendListener(android.view.View.OnClickListener listener) {
		// Applied now when the box already has text; otherwise the watcher assigns it on the
		// next text change.
		this.sendListener = listener;
		// Whitespace-only text counts as empty, matching the watcher's test.
		if (getTextContent().trim().length() > 0) {
			sendButton.setOnClickListener(listener);
		}
	}

	/**
	 * 为输入框设置内容
	 */
	public void setTextContent(String text) {
		editText.setText(text);
	}

	public void show() {
		if (!alwaysOn) {
			setVisibility(VISIBLE);
		}
		// requestFocus fires the focus listener, which clears the hint outside reply mode.
		editText.requestFocus();

		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(this, InputMethodManager.SHOW_FORCED);
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

}
