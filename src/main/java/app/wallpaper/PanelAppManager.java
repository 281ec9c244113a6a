/*
 * Keeps the panel's entries and which of them are selected, in a lazily created singleton. adList
 * holds entries built from provider data, and localList holds launchable installed packages not
 * already covered by an adList entry. selectedPkgs holds the keys of selected entries and is
 * stored as one comma-joined preference string. refreshPanelLists rebuilds both lists and restores
 * the selection from preferences. getListForEdit hands out copies for editing, and applySelection
 * takes an edited list back, clears every flag and selects again by key. selectItem and
 * addRecentApps cap the selection at 14, and adCount, the folder count, lowers
 * getRemainingCapacity.
 */
package app.wallpaper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.component.perference.PanelUserSelectAppPreference;
import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.plugin.module.PluginManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class PanelAppManager {
    private static PanelAppManager instance = null;
    private static Logger LOG = LoggerFactory.getLogger(PanelAppManager.class);

    /**
     * Replaced rather than refilled by refreshPanelLists. Every element is a BusinessIcon, which
     * restoreCheckedState and the package check in refreshPanelLists cast to.
     */
    private List adList = new ArrayList();
    private List localList = new ArrayList();
    private Comparator orderComparator = new OrderAscComparator(this);;
    private Comparator priorityComparator = new PriorityDescComparator(this);
    /**
     * Keys of selected entries, ad entries first when written by saveSelection's ad-then-local
     * order or by applySelection's list order; refreshPanelLists reads them back from the
     * preference.
     */
    private List selectedPkgs = new ArrayList();
    /**
     * One shared instance is reused for every sdk-taobao entry, so each such entry reconfigures
     * the same object.
     */
    private TaoBaoItem taobaoApp = null;
    /**
     * Enabled count kept by selectItem and addRecentApps; it is reset to 0 before each full
     * reselection.
     */
    private int selectedNum = 0;
    /**
     * Number of folder entries counted by createPanelApplications; refreshPanelLists resets it
     * before rebuilding.
     */
    private int adCount;

    private PanelAppManager() {
    }

    /**
     * Synchronized so that concurrent first calls from worker and UI threads create a single
     * instance.
     */
    public static synchronized PanelAppManager getInstance() {
        if (instance == null) {
            instance = new PanelAppManager();
        }
        return instance;
    }

    /**
     * Enables an entry only while fewer than 14 are counted. The count rises only for an entry
     * that was not already enabled, so selecting twice counts once. At 14 the entry is left as it
     * is and a warning is logged.
     */
    private void selectItem(PanelItem panelItem) {
        if (selectedNum < 14) {
            if (!panelItem.isEnabled()) {
                selectedNum++;
            }
            panelItem.setEnabled(true);
        } else {
            LOG.warn("setSelected[mSelectedNum > SELECT_APP_CAPACITY]");
        }
    }

    public static void updateFromServer() {
        LOG.debug("updateFromServer");
        ProviderRegistry.getNotification().getPanelProvider().updateFromServer(ProviderRegistry.getContext(), false);
    }

    /**
     * Joins keys with a trailing comma, so [a, b] is stored as "a,b,", and parsing in
     * refreshPanelLists drops the empty piece. An empty list stores an empty value, and a null
     * list leaves the preference untouched.
     */
    private static void saveSelectedPref(List list) {
        StringBuilder sb = null;
        String currentPackage = null;
        if (list != null) {
            if (list.size() > 0) {
                sb = new StringBuilder();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String packageName = (String) iterator.next();
                    sb.append(packageName).append(",");
                }
                currentPackage = sb.toString();
                PanelUserSelectAppPreference.getInstance().setUserApp(currentPackage);
            } else {
                PanelUserSelectAppPreference.getInstance().setUserApp("");
            }
        }
    }

    /**
     * Selects each entry of list whose key appears in selectedPkgs. Entries are visited in list
     * order, so once the cap is reached the earlier entries win.
     */
    private void restoreSelection(List list) {
        PanelItem[] panelArray = (PanelItem[]) list.toArray(new PanelItem[0]);
        String[] selectedArray = (String[]) selectedPkgs.toArray(new String[0]);
        int length = panelArray.length;
        for (int i = 0; i < length; i++) {
            PanelItem panelItem = panelArray[i];
            for (String selected : selectedArray) {
                if (panelItem.getKey().equals(selected)) {
                    selectItem(panelItem);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds selectedPkgs from the enabled local entries, then the enabled ad entries, and
     * stores them.
     */
    private void saveSelection() {
        selectedPkgs.clear();
        Iterator iterator = localList.iterator();
        PanelItem panelItem = null;
        while (iterator.hasNext()) {
            panelItem = (PanelItem) iterator.next();
            if (panelItem.isEnabled()) {
                selectedPkgs.add(panelItem.getKey());
            }
        }
        iterator = adList.iterator();
        while (iterator.hasNext()) {
            panelItem = (PanelItem) iterator.next();
            if (panelItem.isEnabled()) {
                selectedPkgs.add(panelItem.getKey());
            }
        }
        saveSelectedPref(selectedPkgs);
    }
    /**
     * Runs only while the first-app flag is set and clears it at the end, so it acts once. It
     * scans up to 20 recent tasks and enables the local entry whose target matches each task's
     * package: at most one entry per task and 5 in all, stopping once 14 are selected.
     */
    private void addRecentApps() {
        LOG.info("updateRecentList");
        if (PanelUserSelectAppPreference.getInstance().isFirstApp()) {
            PackageManager packageManager = ProviderRegistry.getContext().getPackageManager();
            ActivityManager activityManager = (ActivityManager) ProviderRegistry.getContext()
                    .getSystemService("activity");
            List taskInfoList = activityManager.getRecentTasks(20, 0);
            int addItemsNum = 0;
            for (int taskIndex = 0; taskIndex < taskInfoList.size() && selectedNum < 14 && addItemsNum < 5; ++taskIndex) {
                ActivityManager.RecentTaskInfo recentTaskInfo = (ActivityManager.RecentTaskInfo) taskInfoList.get(taskIndex);
                ResolveInfo info = packageManager.resolveActivity(recentTaskInfo.baseIntent, 0);
                // Tasks whose intent resolves to no activity are skipped.
                if (info != null && info.activityInfo != null) {
                    LOG.info("recentTaskInfo " + info.activityInfo.loadLabel(packageManager));
                    PanelItem[] panelItems = (PanelItem[]) localList.toArray(new PanelItem[0]);
                    for (PanelItem item : panelItems) {
                        if (item.getTarget() == null
                                || !item.getTarget().equals(info.activityInfo.packageName)
                                || item.isEnabled()) {
                            continue;
                        }
                        item.setEnabled(true);
                        ++selectedNum;
                        ++addItemsNum;
                        break;
                    }
                }
            }
            PanelUserSelectAppPreference.getInstance().clearFirstApp();
        }
    }

    // selects the ad items whose stored preference says so
    private void restoreCheckedState() {
        PanelItem[] panelArray = (PanelItem[]) adList.toArray(new PanelItem[0]);
        int length = panelArray.length;
        for (int i = 0; i < length; i++) {
            PanelItem panelItem = panelArray[i];
            BusinessIcon businessIcon = (BusinessIcon) panelItem;
            // For a key with no stored value the default is the item's isShown(), so an ad entry
            // that was never toggled follows that flag, while a false stored by the edit page
            // overrides it.
            if (PanelUserSelectAppPreference.getInstance().getBoolean(panelItem.getKey(), businessIcon.isShown())) {
                selectItem(businessIcon);
            }
        }
    }

    /**
     * Ad entries are restored before local ones, so they take the capacity first.
     */
    private void restoreAllSelections() {
        restoreSelection(adList);
        restoreSelection(localList);
    }
    /**
     * Builds panel items from provider data in order. Directories become folders only when
     * includeFolders is true, and each one is counted in adCount. sdk-taobao URLs are dropped
     * while the alimama module is disabled and otherwise map to the shared taobaoApp, which starts
     * disabled. Any other entry becomes a plain business icon.
     */
    public final List createPanelApplications(List dataList, boolean includeFolders) {
        int index = 0;
        List businessList = new ArrayList();
        Iterator iterator = null;
        for (iterator = dataList.iterator(); iterator.hasNext();) {

            PanelData panelData = (PanelData) iterator.next();
            LOG.debug("createPanelApplications url =" + panelData.getUrl());
            BusinessIcon icon = null;
            if (includeFolders && panelData.isDirectory()) {
                LOG.debug("data is Directory");
                icon = new FolderIcon(ProviderRegistry.getContext());
                ++this.adCount;
            } else if (panelData.getUrl().startsWith("sdk-taobao")) {
                LOG.debug("data is taobao");
                if (!PluginManager.getAlimamaModule().isEnable()) {
                    continue;
                }
                if (this.taobaoApp == null) {
                    this.taobaoApp = new TaoBaoItem(ProviderRegistry.getContext());

                }
                icon = this.taobaoApp;
                icon.setEnabled(false);
            } else {
                LOG.debug("data is app");
                icon = new BusinessIcon(ProviderRegistry.getContext());
            }
            // Priority is the position among created icons, and unavailable icons still use up a
            // number: entries A, B (unavailable) and C give A priority 0 and C priority 2. A
            // taobao entry skipped above uses none.
            if (icon != null) {
                icon.setPanelData(panelData);
                int nextIndex = index + 1;
                icon.setPriority(index);
                // The target is copied from the icon's action, read after setPanelData.
                icon.setTarget(icon.getAction());
                if (!icon.isAvailable()) {
                    LOG.debug(
                            "createPanelApplications[isSupported={},name={}]",
                            icon.isAvailable(), icon.getTitle());
                    index = nextIndex;
                    continue;
                }

                businessList.add(icon);
                index = nextIndex;
                continue;
            }
        }
        return businessList;
    }

    /**
     * AppEditPage passes the copies from getListForEdit, so the manager's own entries change only
     * through keys. Every ad and local entry is first disabled and selectedNum is zeroed. The keys
     * enabled in list are stored, then ad entries are selected again from their preferences and
     * all entries by key. An edited list with x and y enabled leaves the entries keyed x and y
     * enabled, plus ad entries whose preference is true, up to 14.
     */
    public final void applySelection(List list) {
        this.selectedNum = 0;
        PanelItem[] adArray = (PanelItem[]) this.adList.toArray(new PanelItem[0]);
        int length = adArray.length;
        for (int i = 0; i < length; i++) {
            adArray[i].setEnabled(false);
        }
        PanelItem[] localArray = (PanelItem[]) this.localList.toArray(new PanelItem[0]);
        length = localArray.length;
        for (int i = 0; i < length; i++) {
            localArray[i].setEnabled(false);
        }
        this.selectedPkgs.clear();
        Iterator iterator = list.iterator();
        PanelItem panelItem = null;
        while (iterator.hasNext()) {
            panelItem = (PanelItem) iterator.next();
            if (panelItem.isEnabled()) {
                this.selectedPkgs.add(panelItem.getKey());
            }
        }
        saveSelectedPref(this.selectedPkgs);

        this.restoreCheckedState();
        this.restoreAllSelections();
    }

    /**
     * Fills list with new copies of every non-folder ad entry and every local entry, carrying
     * title, icon, target, action, priority and enabled flag, so edits do not touch the live
     * entries. Returns how many copies are enabled.
     */
    public final int getListForEdit(List list) {
        int selectedCount = 0;
        LOG.debug("getListForEdit[begin]");
        // copies of every non-folder item are handed to the edit page
        PanelItem[] panelArray = (PanelItem[]) this.adList.toArray(new PanelItem[0]);
        for (PanelItem panelItem : panelArray) {
            if (!(panelItem instanceof FolderIcon)) {
                BusinessIcon businessIcon = new BusinessIcon(ProviderRegistry.getContext());
                businessIcon.setIcon(panelItem.getIcon());
                businessIcon.setTitle(panelItem.getTitle());
                businessIcon.setTarget(panelItem.getTarget());
                businessIcon.setPanelData(((BusinessIcon) panelItem).getPanelData());
                businessIcon.setEnabled(panelItem.isEnabled());
                businessIcon.setAction(panelItem.getAction());
                businessIcon.setPriority(panelItem.getPriority());
                list.add(businessIcon);
                if (businessIcon.isEnabled()) {
                    selectedCount++;
                }
            }
        }
        panelArray = (PanelItem[]) this.localList.toArray(new PanelItem[0]);
        for (PanelItem panelItem : panelArray) {
            PersonalAppIcon personalIcon = new PersonalAppIcon(ProviderRegistry.getContext());
            personalIcon.setIcon(panelItem.getIcon());
            personalIcon.setTitle(panelItem.getTitle());
            personalIcon.setTarget(panelItem.getTarget());
            personalIcon.setEnabled(panelItem.isEnabled());
            personalIcon.setAction(panelItem.getAction());
            personalIcon.setPriority(panelItem.getPriority());
            list.add(personalIcon);
            if (personalIcon.isEnabled()) {
                selectedCount++;
            }
        }
        // Sorted by priority ascending, then by getEnabledState descending. Collections.sort is
        // stable, so entries with the higher state come first and each group keeps its priority
        // order.
        Collections.sort(list, this.orderComparator);
        Collections.sort(list, this.priorityComparator);
        LOG.debug("getListForEdit[mSelectedNum={}]", selectedCount);
        return selectedCount;
    }

    /**
     * Returns the enabled ad entries, then the enabled local entries, trimmed to the first 14: 10
     * enabled ad entries and 6 local ones yield the 10 ad entries and the first 4 local ones.
     */
    public final List getSelectedItems() {
        List arrayList = new ArrayList();
        Iterator iterator = this.adList.iterator();
        PanelItem panelItem = null;
        while (iterator.hasNext()) {
            panelItem = (PanelItem) iterator.next();
            if (panelItem.isEnabled()) {
                arrayList.add(panelItem);
            }
        }
        iterator = this.localList.iterator();
        while (iterator.hasNext()) {
            panelItem = (PanelItem) iterator.next();
            if (panelItem.isEnabled()) {
                arrayList.add(panelItem);
            }
        }
        while (arrayList.size() > 14) {
            arrayList.remove(14);
        }
        return arrayList;
    }


    /**
     * Rebuilds adList from the provider, leaving it empty when the provider returns null, then
     * rebuilds localList from installed packages. Afterwards the stored keys are loaded and the
     * selection is restored in a fixed order: preferences for ad entries, then keys for ad and
     * local entries, then recent apps, and finally the result is saved back.
     */
    public final void refreshPanelLists() {
        LOG.debug("updateAdPanelList");
        this.adList.clear();
        List panelList = ProviderRegistry.getNotification().getPanelProvider()
                .getAll(ProviderRegistry.getContext());
        this.adCount = 0;
        if (panelList != null) {
            this.adList = this.createPanelApplications(panelList, true);
        } else {
            LOG.debug("updateAdPanelList is null");
        }
        LOG.debug("updateLocalAppPanelList[begin]");
        Context context = ProviderRegistry.getContext();
        this.localList.clear();
        PackageManager packageManager = context.getPackageManager();
        List packageInfoList = packageManager.getInstalledPackages(0);
        // Installed packages are walked from last to first, so localList holds them in the reverse
        // of the order PackageManager returned.
        for (int pkgIndex = packageInfoList.size() - 1; pkgIndex >= 0; --pkgIndex) {
            PackageInfo packageInfo = (PackageInfo) packageInfoList.get(pkgIndex);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            // Packages with no application info, or with the lowest flag bit set, are skipped.
            if (appInfo == null || (appInfo.flags & 1) == 1) {
                continue;
            }
            try {
                Drawable icon = appInfo.loadIcon(packageManager);
                String label = appInfo.loadLabel(packageManager).toString();
                // Only packages with an icon, a label and a main activity per PackageUtil are
                // listed.
                if ((icon == null) || (label == null)
                        || !PackageUtil.hasMainActivity(context, appInfo.packageName)) {
                    continue;
                }
                LOG.debug("updateLocalAppPanelList label={},pkgName={}", label, appInfo.packageName);
                String pkgName = appInfo.packageName;
                boolean alreadExist = false;
                // A package already covered by an ad entry's panel data is not listed again as a
                // local app.
                Iterator iterator = this.adList.iterator();
                while (iterator.hasNext()) {
                    BusinessIcon businessItem = (BusinessIcon) iterator.next();
                    if (pkgName.equals(businessItem.getPanelData().getPackageName())) {
                        alreadExist = true;
                        break;
                    }
                }
                if (!alreadExist) {
                    PersonalAppIcon personalIcon = new PersonalAppIcon(context);
                    personalIcon.setAppInfo(appInfo);
                    personalIcon.setTitle(label);
                    personalIcon.setTarget(appInfo.packageName);
                    this.localList.add(personalIcon);
                } else {
                    LOG.debug("updateLocalAppPanelList[check same PkgName ][pkgName={}]",
                            appInfo.packageName);
                }
            } catch (Exception exception) {
                // A failure while loading one package is logged, and only that package is skipped.
                LOG.warn(exception);
            }
        }
        LOG.debug("updateLocalAppPanelList[end]");

        List storedList = null;
        String selectedRaw = PanelUserSelectAppPreference.getInstance().getUserApp();
        // A stored "a,b," splits into a and b, empty pieces are filtered out, and an empty value
        // gives no keys.
        if (StringUtils.isEmpty(selectedRaw)) {
            storedList = new ArrayList();
        } else {
            String[] selectedArray = selectedRaw.split(",");
            storedList = new ArrayList(selectedArray.length);
            for (String item : selectedArray) {
                if (!StringUtils.isEmpty(item)) {
                    storedList.add(item);
                }
            }
        }
        this.selectedPkgs = storedList;
        // selectedNum restarts at 0 for the new entries before the selection is restored.
        this.selectedNum = 0;

        this.restoreCheckedState();
        this.restoreAllSelections();

        this.addRecentApps();
        this.saveSelection();
    }

    /**
     * Folders reduce how many entries the edit page may select: with 3 folders the result is 11.
     */
    public final int getRemainingCapacity() {
        int remaining = 14 - this.adCount;
        return remaining;
    }

}
