/*
 * Binds feedback conversation rows. newView inflates an item and stores its subviews in a
 * FeedbackViewHolder set as the view's tag. bindView reads columns by position (0 content, 2 text,
 * 3 type) and by name (_waiting, _success) to choose dividers, text and status icons. A long press
 * opens an alert with copy and delete, and delete removes the row from the stat store by the
 * holder's content value.
 */
package com.selrorix.homepage.adapter;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StatStore;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.Startable;
import com.selrorix.R;

public class FeedbackAdapter extends CursorAdapter {
	StatStore feedbackManager;

	private LayoutInflater inflater;

	public FeedbackAdapter(Context context, Cursor c, boolean supportFilter) {
		super(context, c, supportFilter);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		feedbackManager = ProviderRegistry.getDatabase().getStatStore();
	}

	/**
	 * The view's background must be an AnimationDrawable. A null view, as when the item layout has
	 * no loading image, is skipped.
	 */
	private void startAnim(View view) {
		if (view != null) {
			AnimationDrawable drawable = (AnimationDrawable) view.getBackground();
			drawable.start();
		}
	}

	public void bindView(View view,final Context context, Cursor cursor) {
		// Views without a holder are left as they are.
		FeedbackViewHolder holder = (FeedbackViewHolder) view.getTag();
		if (null == holder) {
			return;
		}
		String type = cursor.getString(3);
		holder.content = cursor.getString(0);
		// Type "1" fills the label text and shows the bottom divider. Type "0" fills the count
		// text and sets the status icons. Any other value leaves the recycled view's texts and
		// dividers unchanged.
		if (type != null && "1".equals(type)) {
			holder.selected = true;
			holder.topDivider.setVisibility(View.GONE);
			holder.bottomDivider.setVisibility(View.VISIBLE);
			holder.labelText.setText(cursor.getString(2));

		} else if (type != null && "0".equals(type)) {
			holder.selected = false;
			holder.bottomDivider.setVisibility(View.GONE);
			holder.topDivider.setVisibility(View.VISIBLE);
			String column_wating = cursor.getString(cursor.getColumnIndex("_waiting"));
			String column_sucess = cursor.getString(cursor.getColumnIndex("_success"));
			// When _waiting is "0", both icons hide if _success is "1"; otherwise the more icon
			// shows. A null or different _waiting value shows the download icon and starts its
			// animation.
			if (holder.downloadIcon != null && column_wating != null && "0".equals(column_wating)) {
				if ("1".equals(column_sucess)) {
					holder.downloadIcon.setVisibility(View.GONE);
					holder.moreIcon.setVisibility(View.GONE);
				} else {
					holder.downloadIcon.setVisibility(View.GONE);
					holder.moreIcon.setVisibility(View.VISIBLE);
				}
			} else {
				if (holder.downloadIcon != null) {
					holder.downloadIcon.setVisibility(View.VISIBLE);
				}
				holder.moreIcon.setVisibility(View.GONE);
				startAnim(holder.downloadIcon);
			}
			holder.countText.setText(cursor.getString(2));

		}
		view.setClickable(true);
		// A new long-click listener replaces the old one on every bind, so it always closes over
		// the current context.
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				StringPrefs alertData = ProviderRegistry.getAlert().newAlertBundle();
				alertData.setTitle(context.getString(R.string.feedbacktitle));
				alertData.setContentLines(new String[] { context.getString(R.string.feedback_ask) });
				alertData.setCancelable(true);
				alertData.setButtonType(5);
				alertData.setButtonText(1, context.getString(R.string.copy));
				alertData.setButtonText(4, context.getString(R.string.delete));
				alertData.setTag("feedback_edit");
				ProviderRegistry.getAlert().show(0, alertData, false, new Startable() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onButtonClick(int button) {
						// The holder is read again from the tag when the button is clicked, so it
						// reflects whatever row the view shows at that moment.
						FeedbackViewHolder holder = (FeedbackViewHolder) view.getTag();
						switch (button) {
						// Button 1 matches the copy button text set above. It copies the label
						// text for type "1" rows and the count text for the others.
						case 1:
							String mail = "";
							if (holder.selected) {
								mail = holder.labelText.getText().toString();
							} else {
								mail = holder.countText.getText().toString();
							}
							int currentapiVersion = android.os.Build.VERSION.SDK_INT;
							// Before Honeycomb only the legacy text ClipboardManager exists, so it
							// is used there; later versions set a plain-text ClipData.
							if (currentapiVersion < android.os.Build.VERSION_CODES.HONEYCOMB) {
								android.text.ClipboardManager cmb = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								cmb.setText(mail);
							} else {
								android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
								clipboard.setPrimaryClip(android.content.ClipData.newPlainText(null, mail));
							}
							break;
						// Button 4 matches the delete button text set above. It deletes by the
						// value read from column 0 at bind time.
						case 4:
							String content = holder.content;
							feedbackManager.deleteById(content);
							break;
						}
					}
				});
				// Returns false, so the long click is reported as not consumed.
				return false;
			}
		});

	}

	/**
	 * Every item uses the same layout. A missing subview leaves its holder field null, which
	 * bindView guards against only for downloadIcon.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup viewgroup) {
		View itemView = inflater.inflate(R.layout.inc_feedback_item, null);
		FeedbackViewHolder holder = new FeedbackViewHolder(this);
		holder.topDivider = itemView.findViewById(R.id.feedback_user_id);
		holder.bottomDivider = itemView.findViewById(R.id.feedback_official_id);
		holder.downloadIcon = (ImageView) itemView.findViewById(R.id.feedback_loading_image);
		holder.moreIcon = (ImageView) itemView.findViewById(R.id.feedback_failed_image);
		holder.labelText = (TextView) itemView.findViewById(R.id.official_text);
		holder.countText = (TextView) itemView.findViewById(R.id.user_text);
		holder.likeIcon = (ImageView) itemView.findViewById(R.id.user_hide_image);
		holder.shareIcon = (ImageView) itemView.findViewById(R.id.official_hide_image);
		itemView.setTag(holder);
		return itemView;
	}

}
