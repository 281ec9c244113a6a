/*
 * Controller for the notification list in the panel. It loads panel notifications from the
 * registry into one list that it shares with the adapter and with InformDeleteListener, and it
 * shows the delete bar only while that list has entries. Tapping a row hands the notification to
 * the registry and cancels it, and one second later collapses and removes the row; swiping a row
 * cancels it and collapses it at once. The delete bar takes two taps: the first reveals the
 * confirm text, the second cancels and clears everything.
 */
package app.wallpaper;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.NotificationData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.InformListAdapter;
import com.selrorix.ui.panel.view.ItemClickListener;
import com.selrorix.ui.panel.view.SlideListView;

import java.util.List;

public class InformPanel {
	private Context context;

	private View view;

	/**
	 * deleteLayout, panelList and adapter are package-private because InformDeleteListener reads
	 * them directly.
	 */
	RelativeLayout deleteLayout;

	TextView deleteText;

	/**
	 * The adapter holds this same list object, so it is only changed in place (remove, clear,
	 * addAll) and is never reassigned after construction.
	 */
	List<NotificationData> panelList;

	private SlideListView listView;

	InformListAdapter adapter;

	static Logger log = LoggerFactory.getLogger(InformPanel.class);

	/**
	 * 0 means the first tap on the delete bar has not happened yet; 1 means the next tap clears
	 * every entry.
	 */
	int deleteMode;

	public InformPanel(Context context, View view) {
		this.context = context;
		this.view = view;
		listView = (SlideListView) this.view.findViewById(R.id.inform_list);
		// The empty header shifts adapter positions by one, which is why every handler below uses
		// position - 1.
		listView.addHeaderView(new ViewStub(context));
		listView.setEmptyView(this.view.findViewById(
						android.R.id.empty));
		deleteLayout = (RelativeLayout) this.view.findViewById(R.id.panel_delete_layout);
		deleteText = (TextView) this.view.findViewById(R.id.panel_delete_text);
		panelList = ProviderRegistry.getNotification().getPanelNotifications();
		log.debug("initInformView panelList:{}", panelList.size());
		adapter = new InformListAdapter(panelList,
				context);
		listView.setAdapter(adapter);
		deleteMode = 0;
		if (panelList.size() > 0) {
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				// The entry object is kept so the delayed code can find it again by lookup instead
				// of trusting the tapped position.
				final NotificationData clicked = panelList.get(position - 1);
				try {
                    // The collapse is posted to the main thread one second later, while the
                    // handling and cancelling below run right away.
                    ThreadHelper.getInstance().postDelayedMain(new Runnable() {
						@Override
						public void run() {
							int index = panelList.indexOf(clicked);
							// The entry left the list during the delay, for example through a
							// clear-all, so there is no row to collapse.
							if (index < 0) {
								return;
							}
							Animation an = new InformCollapseAnimation(InformPanel.this, view,
                                    view.getMeasuredHeight());
							// The index is looked up again after the delay, so a list change during
							// the delay does not make the listener remove a different entry.
							an.setAnimationListener(new InformDeleteListener(InformPanel.this, index, view));
							an.setDuration(200);
							view.startAnimation(an);
						}
					}, 1000);
				} catch (Exception ex) {
					log.error(ex.toString());
				}
                // Runs without waiting for the delayed collapse, so the notification is handled
                // and cancelled while its row is still on screen.
                ProviderRegistry.getNotification().handleClick(panelList.get(position - 1));
                cancelNotification((panelList.get(position - 1)).getId());
				UaTracker.log(UaEvent.panel_click_news, null);
			}
		});
		listView.setRemoveListener(new ItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
                log.debug("removeItem:{}", position - 1);
                // The notification is cancelled before the animation starts, but the entry stays
                // in panelList until InformDeleteListener removes it at the end of the collapse.
                cancelNotification(panelList.get(position - 1).getId());
				Animation anim = new InformCollapseAnimation(InformPanel.this, view, view.getMeasuredHeight());
				anim.setAnimationListener(new InformDeleteListener(InformPanel.this, position - 1, view));
				anim.setDuration(200);
				view.startAnimation(anim);
			}
		});
		deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap only reveals the confirm text, and only when there is something to
				// clear; the list is left alone.
				if (deleteMode == 0) {
					deleteMode = 1;
					if (panelList.size() > 0) {
						deleteText.setVisibility(View.VISIBLE);
					}
					UaTracker.log(UaEvent.panel_preclick_clearBT, null);
				} else {
					// The second tap cancels each notification and marks it out of the panel, then
					// clears the shared list and goes back to the first-tap state.
					for (NotificationData info : panelList) {
                        cancelNotification(info.getId());
					}
					panelList.clear();
					adapter.notifyDataSetChanged();
					deleteMode = 0;
					deleteLayout.setVisibility(View.GONE);
					UaTracker.log(UaEvent.panel_click_clearBT, null);
				}
			}
		});
	}

	/**
	 * Reloads in place because the adapter holds this list object; the delete bar's visibility
	 * follows the new size.
	 */
	public void refreshPanel() {
		panelList.clear();
		panelList.addAll(ProviderRegistry.getNotification().getPanelNotifications());
		if (panelList.size() > 0) {
			deleteLayout.setVisibility(View.VISIBLE);
		} else {
			deleteLayout.setVisibility(View.GONE);
		}
		log.debug("refreshPanelNotification panelList:{}", panelList.size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Resets the delete bar to its first-tap state, so the next tap shows the confirm text again
	 * instead of clearing.
	 */
	public void hideDeleteText() {
		deleteText.setVisibility(View.GONE);
		deleteMode = 0;
	}

	/**
	 * Parses the string id into the system notification id and cancels it; a non-numeric id is
	 * logged and skipped, but the stored record is still marked as not in the panel.
	 */
	private static void cancelNotification(String id) {
        log.debug("[cancelNotification] id:{}", id);
        NotificationManager nm = (NotificationManager)ProviderRegistry.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);

        try {
            int notificationId = Integer.parseInt(id);
            nm.cancel(notificationId);
        }catch (Exception e) {
            log.error(e.toString());
        }

        ProviderRegistry.getDatabase().getContentStore().markNotInPanel(id);
    }

}
