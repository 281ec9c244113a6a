/*
 * Runs a slide-in page where the user picks which panel entries are enabled. Opening resets its
 * state and animates the page in. When the animation ends, updateEditData loads editable copies
 * from the PanelAppManager singleton on a worker thread and swaps them into items on the UI
 * thread. Taps on list cells toggle each copy's enabled flag within the manager's remaining
 * capacity, and business items that get deselected are remembered by key. Closing with save writes
 * those keys to PanelUserSelectAppPreference as false and hands the list to applySelection;
 * closing through the other button drops the edits.
 */
package app.wallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.PanelUserSelectAppPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.selrorix.R;
import com.selrorix.ui.panel.adapter.EditAppPerPageAdapter;
import com.selrorix.ui.panel.adapter.PanelAppAdapter;
import com.selrorix.ui.panel.view.AppList;
import com.selrorix.ui.panel.view.AppListWaypoint;
import com.selrorix.ui.panel.view.ScreenChangeListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The constructor sets listeners on every view it looks up in contentView, so contentView must
 * contain each of those ids.
 */
public class AppEditPage {
   
    static Logger LOG = LoggerFactory.getLogger(AppEditPage.class);
    /**
     * Cleared by release; the UI-thread parts of updateEditData and updateData check it and drop
     * their results once it is false.
     */
    boolean isCreated = false;
    Context context;
    PanelAppAdapter appAdapter;
    /**
     * Becomes true only after updateEditData has swapped in a loaded list. While it is false the
     * save button does nothing, so a save tap made before the load finishes is ignored.
     */
    boolean hasChanges;
    AppListWaypoint waypoint;
    EditAppPerPageAdapter editAdapter;
    /**
     * Together with lastToastText this throttles toasts. The same message is shown again only
     * after more than 500 ms: a repeat tap 300 ms after an identical toast stays silent, while a
     * different message shows at once.
     */
    long lastToastTime;
    String lastToastText;
    /**
     * Count of enabled items used for the capacity check in onItemClick. It is set from
     * getListForEdit's return value and then moves by one on each toggle; the save label counts
     * the list itself instead.
     */
    Integer selectedNum = 0;
    AppList appList;
    private View editPage;
    private View loadProgress;
    private ImageButton selectAllButton;
    private Button saveButton;
    private EditPageCallback callback;
    // keys of business items the user deselected on this page; stored as false on save
    private final Set<String> deselectedKeys = new HashSet<String>();

    /**
     * Replaced as a whole by the list loaded in updateEditData, which is also handed to
     * editAdapter, so click handlers read the tapped entry by position from the current list.
     */
    List items;

    public AppEditPage(Context context, View contentView, PanelAppAdapter appAdapter) {
        this.context = context;
        this.appAdapter = appAdapter;
        items = new ArrayList();
        editPage = contentView.findViewById(R.id.second_page);
        loadProgress = contentView.findViewById(R.id.panel_edit_load_progress);
        loadProgress.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        waypoint = (AppListWaypoint) contentView.findViewById(R.id.watpoint);

        editAdapter = new EditAppPerPageAdapter(this.context, items);
        appList = (AppList) contentView.findViewById(R.id.app_list);
        appList.setPageAdapter(editAdapter);
        // Toggles the tapped copy. Deselecting clears its enabled flag and the check image level.
        // Selecting is allowed only while selectedNum is below getRemainingCapacity: with capacity
        // 11 and selectedNum 11, the tap only shows the count toast. Every tap ends by refreshing
        // the save label.
        appList.setItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView parent, View view, int position, long id) {
                LOG.info("onItemClick IsSelected:{}", ((PanelItem) items.get(position)).isEnabled());
                // An enabled item is being deselected. For a business item its preference key is
                // set to false when the page is saved, so restoreCheckedState stops selecting it.
                if (((PanelItem) items.get(position)).isEnabled()) {
                    // only business items can refuse to be deselected
                    boolean editable = true;
                    Object temp = items.get(position);
                    if (temp instanceof BusinessIcon) {
                        editable = ((BusinessIcon) temp).isEditing();
                    }
                    // A business item whose isEditing() is false stays selected, and the tap only
                    // shows the not-editable toast.
                    if (!editable) {
                        String message = context.getResources().getString(R.string.panel_no_edit);
                        if (System.currentTimeMillis() - lastToastTime > 500
                                || (!message.equals(lastToastText))) {
                            lastToastTime = System.currentTimeMillis();
                            lastToastText = message;
                            Toast.makeText(context, context.getResources().getText(R.string.panel_no_edit),
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        if (temp instanceof BusinessIcon) {
                            deselectedKeys.add(((BusinessIcon) temp).getKey());
                        }
                        ((PanelItem) items.get(position)).setEnabled(false);
                        --selectedNum;
                        ImageView imageView = (ImageView) view
                                .findViewById(R.id.item_select_img);
                        Drawable mCheckedIcon = imageView.getDrawable();
                        // Sets the cell's check drawable to level 0 for a deselected cell;
                        // selecting sets level 1 below.
                        mCheckedIcon.setLevel(0);
                    }
                } else {
                    LOG.debug("onItemClick mSelectedNum={},{}", selectedNum,
                            PanelAppManager.getInstance().getRemainingCapacity());
                    if (selectedNum < PanelAppManager.getInstance().getRemainingCapacity()) {
                        ((PanelItem) items.get(position)).setEnabled(true);
                        // Reselecting an item takes its key out again, so only items that are
                        // still deselected at save time are written as false.
                        deselectedKeys.remove(((PanelItem) items.get(position)).getKey());
                        ++selectedNum;
                        LOG.info("onItemClick item_select_img VISIBLE");
                        ImageView imageView = (ImageView) view.findViewById(R.id.item_select_img);
                        Drawable mCheckedIcon = imageView.getDrawable();
                        mCheckedIcon.setLevel(1);
                        // Logs the selected item's target with the add-select event.
                        IUaMap uaMap = UaTracker.creatUaMap();
                        uaMap.append("value", ((PanelItem) items.get(position)).getTarget());
                        UaTracker.log(UaEvent.panel_app_add_select, uaMap);
                    } else {
                        String message = String.format(
                                context.getResources().getString(R.string.panel_select_count),
                                PanelAppManager.getInstance().getRemainingCapacity());

                        if (System.currentTimeMillis() - lastToastTime > 500
                                || (!message.equals(lastToastText))) {
                            lastToastTime = System.currentTimeMillis();
                            lastToastText = message;
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                updateSaveText();
            }

        });
        appList.setScreenChangeListener(new ScreenChangeListener() {
            @Override
            public void onScreenChanged() {
                LOG.info("onPageChange CurScreen:{}", appList.getCurrentScreen());
                waypoint.setSelectedIndex(appList.getCurrentScreen());
            }
        });
        // This button closes the page as a cancel: closeEditPage(true) skips applying the edits
        // and the deselected keys.
        selectAllButton = (ImageButton) contentView.findViewById(R.id.btn);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IUaMap uaMap = UaTracker.creatUaMap();
                UaTracker.log(UaEvent.panel_app_add_close, uaMap);
                closeEditPage(true);
            }
        });
        saveButton = (Button) contentView.findViewById(R.id.panel_save_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LOG.info("onClick");
                // Ignored until a loaded list is in place. Clearing hasChanges afterwards makes
                // repeated taps during the close animation do nothing.
                if (hasChanges) {
                    IUaMap uaMap = UaTracker.creatUaMap();
                    UaTracker.log(UaEvent.panel_app_add_confirm, uaMap);
                    closeEditPage(false);
                    hasChanges = false;
                }
            }
        });
        updateSaveText();
        isCreated = true;
    }

    /**
     * INVISIBLE rather than GONE keeps the progress view's space in the layout.
     */
    final void setLoadingVisible(boolean visible) {
        if (visible) {
            this.loadProgress.setVisibility(View.VISIBLE);
        } else {
            this.loadProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The label is the already_select string followed by the enabled count in parentheses, so 5
     * enabled items give that text plus "(5)".
     */
    final void updateSaveText() {
        this.saveButton.setText(new StringBuilder(String.valueOf(this.context.getResources().getString(R.string.already_select))).append("(")
                .append(countSelected()).append(")").toString());
    }

    /**
     * Counts enabled entries in items directly, so the label follows the list itself rather than
     * selectedNum.
     */
    private int countSelected() {
        int count = 0;
        for (PanelItem panelItem : (List<PanelItem>) this.items) {
            if (!panelItem.isEnabled()) continue;
            ++count;
        }
        return count;
    }

    /**
     * Resets the edit state, clears the adapter, and shows the page with a slide-in animation and
     * the loading indicator, then notifies the callback. The list is rebuilt and loaded only when
     * the animation ends, and updateEditData hides the indicator once the data arrives.
     */
    public final void openEditPage() {
        LOG.debug("openEditPage");
        hasChanges = false;
        deselectedKeys.clear();
        ProviderRegistry.getCurlPage().setUiVisibility(8);
        IUaMap uaMap = UaTracker.creatUaMap();
        UaTracker.log(UaEvent.panel_app_add_open, uaMap);
        editAdapter.clearData();
        editPage.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_in_bottom);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public final void onAnimationEnd(Animation animation) {
                // Rebuilds once with the cleared adapter and syncs the waypoint and label. It then
                // starts the background load, which repeats these steps with the loaded list.
                setListVisibility(View.VISIBLE);
                appList.rebuild();
                waypoint.setCount(appList.getPageCount());
                waypoint.setSelectedIndex(appList.getCurrentScreen());
                updateSaveText();
                updateEditData();
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
            }
        });
        editPage.setAnimation(animation);
        setLoadingVisible(true);
        if (this.callback != null) {
            this.callback.onOpen();
        }
    }

    public final void setListVisibility(int value) {
        this.appList.setVisibility(value);
    }

    public final void setBackground(Bitmap bitmap) {
        this.editPage.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    public final void setCallback(EditPageCallback editPageCallback) {
        this.callback = editPageCallback;
    }
    /**
     * Does nothing unless the page is visible, so a repeated call has no effect.
     */
    public final void closeEditPage(final boolean isCancel) {
        LOG.debug("closeEditPage");
        if (this.editPage.getVisibility() == View.VISIBLE) {
            ProviderRegistry.getCurlPage().setUiVisibility(0);
            editPage.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(this.context, R.anim.slide_out_bottom);
            animation.setAnimationListener(new Animation.AnimationListener() {
                public final void onAnimationEnd(Animation animation) {
                    setListVisibility(View.INVISIBLE);
                    // Saving runs only when the slide-out animation ends; a cancel just hides the
                    // list.
                    if (!isCancel) {
                        PanelAppManager panelAppManager = PanelAppManager.getInstance();
                        // The false flags are written before applySelection because its
                        // restoreCheckedState reads these preferences. Without them, a deselected
                        // business item would be selected again from its isShown default.
                        for (String key : deselectedKeys) {
                            PanelUserSelectAppPreference.getInstance().putBoolean(key, false);
                        }
                        panelAppManager.applySelection(items);
                        // The panel adapter then reads the manager's new selection.
                        appAdapter.updateSelected();
                    }
                }

                public final void onAnimationRepeat(Animation animation) {
                }

                public final void onAnimationStart(Animation animation) {
                }
            });
            editPage.setAnimation(animation);
            if (this.callback != null) {
                this.callback.onClose();
            }
        }
    }

    /**
     * Builds the edit list on a worker thread and swaps it in on the UI thread. The result is
     * dropped if release ran in between. hasChanges is set once the loaded list is swapped in.
     */
    public final void updateEditData() {
        LOG.debug("updateEditData");
        // getListForEdit runs off the UI thread, and the list it fills is published to items only
        // on the UI thread.
        ThreadHelper.getInstance().execute(new Runnable() {
            public final void run() {
                final List list = new ArrayList();
                PanelAppManager panelAppManager = PanelAppManager.getInstance();
                final int selectedCount = panelAppManager.getListForEdit(list);
                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    public final void run() {
                        LOG.debug("updateEditData[mSelectedNum={}]", selectedNum);
                        if (isCreated) {
                            items = list;
                            // selectedNum takes the enabled count from getListForEdit, so the
                            // capacity check starts from the loaded state.
                            selectedNum = selectedCount;
                            editAdapter.setList(items);
                            editAdapter.notifyDataSetChanged();
                            appList.rebuild();
                            waypoint.setCount(appList.getPageCount());
                            waypoint.setSelectedIndex(appList.getCurrentScreen());
                            updateSaveText();
                            setLoadingVisible(false);
                            hasChanges = true;
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the manager's lists from the provider, the installed packages and the stored
     * selection on a worker thread. It then has appAdapter refresh on the UI thread unless release
     * has run.
     */
    public final void updateData() {
        LOG.debug("updateData[isCreated={}]", isCreated);
        ThreadHelper.getInstance().execute(new Runnable() {
            public final void run() {
                PanelAppManager panelAppManager = PanelAppManager.getInstance();
                panelAppManager.refreshPanelLists();
                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                    public final void run() {
                        LOG.debug("updateData[isCreated={}]", isCreated);
                        if (isCreated) {
                            appAdapter.updateSelected();
                        }
                    }
                });
            }
        });
    }

    public final boolean isEditPageOpen() {
        return this.editPage.getVisibility() == View.VISIBLE;
    }

    /**
     * After this, pending load callbacks drop their results. editAdapter is nulled, so
     * openEditPage must not be called afterwards.
     */
    public final void release() {
        this.editAdapter = null;
        this.isCreated = false;
    }

}
