/*
 * Base class that keeps content entries in an AbstractContentStore and downloads their files;
 * subclasses supply the store, the files for each entry through buildTasks, and the event hooks.
 * Server results enter the store through processAll. downloadAll then reads the store's pending
 * list and calls download for each entry. download checks the entry's enable flag and time window,
 * fetches only files missing on disk, and marks the entry with isStored when done. The latch and
 * status maps persist across calls, so a repeated download of one entry reuses the existing latch
 * instead of starting again, and peek chooses one displayable entry by time window and network
 * rule.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.perference.PushMessagePreferences;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.IStatusProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.ContentLoader;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.FileDataHolder;
import com.fenrovel.component.provider.tools.TaskException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class ContentHandler implements ContentLoader {
	// download latches and states ("0" running, "1" done), keyed by namespace + content id
	Map latches = null;
	Map statuses = null;
    Logger log = LoggerFactory.getLogger(ContentHandler.class);
    /**
     * Every read and write of entries goes through this store, and its namespace prefixes the
     * latch and status keys.
     */
    private AbstractContentStore source = null;

    ContentHandler(AbstractContentStore source) {
        this.source = source;
        this.latches = new ConcurrentHashMap();
        this.statuses = new ConcurrentHashMap();
    }

    protected static void setPreference(String key, String value) {
        UserInfoPreferences.getInstance().putString(key, value);
    }

    protected static String getPreference(String key) {
        return UserInfoPreferences.getInstance().getString(key, null);
    }

    public AbstractContentData peek(Context context) {
        AbstractContentData result = null;
        long now = System.currentTimeMillis();
        // A timing entry inside its window that passes the network rule is returned at once.
        // Otherwise the first non-timing entry that passes is kept, unless a later timing entry
        // qualifies. Example: with A non-timing and B timing inside its window, the result is B;
        // with A and C both non-timing, the result is A.
        List list = this.source.listAll();
        if (list != null) {
            this.log.info("ContentHandler peek size:{}", Integer.valueOf(list.size()));
            for (AbstractContentData data : (List<AbstractContentData>) list) {
                if ("timing".equals(data.getTimeType())) {
                    // Missing or unparsable times become 0, so a timing entry without a valid end
                    // is always skipped. Both bounds are exclusive, so now equal to start or end
                    // also skips.
                    long start = StringUtils.parseLongOr(data.getTimeStart(), 0L);
                    long end = StringUtils.parseLongOr(data.getTimeEnd(), 0L);
                    if ((start >= now) || (now >= end)) {
                        onSkipped("time", data);
                    } else {
                        if (isNetworkAllowed(data)) {
                            result = data;
                            break;
                        }
                    }
                } else if ((result == null) && (isNetworkAllowed(data))) {
                    result = data;
                }
            }
        } else {
            this.log.info("ContentHandler peek is null");
        }
        return result;
    }

    private boolean isNetworkAllowed(AbstractContentData data) {
        boolean result = true;
        // An empty network value allows any connection. "wifi" in any case allows the entry only
        // when the status provider reports APN_WIFI, and otherwise calls onSkipped("network"). Any
        // other value is refused without an onSkipped call.
        if (!StringUtils.isEmpty(data.getNetwork())) {
            if ("wifi".equalsIgnoreCase(data.getNetwork())) {
                if (ProviderRegistry.getStatus().getNetStatus() != IStatusProvider.NetStatus.APN_WIFI) {
                    onSkipped("network", data);
                    result = false;
                }
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Hook called with reason "time" or "network" when an entry is passed over; the default does
     * nothing.
     */
    protected void onSkipped(String reason, AbstractContentData data) {
    }

    @Override
    public AbstractContentData getContent(Context context, String id) {
        return this.source.findById(id);
    }

    @Override
    public boolean markRead(Context context, String id) {
        this.log.debug("markReaded id={}", id);
        // Like the other id-based methods below, this forwards to a single store call and returns
        // its boolean result; the store defines what each call does.
        return this.source.addToList(id);
    }

    public boolean markNotRead(Context context, String id) {
        this.log.debug("markNotReaded id={}", id);
        return this.source.removeFromList(id);
    }

    public boolean removeContent(Context context, AbstractContentData data) {
        return this.source.moveInList(data.getId());
    }

    public boolean isStored(Context context, AbstractContentData data) {
        return this.source.updateInList(data.getId());
    }

    public boolean deleteContent(Context context, String id) {
        return this.source.replaceInList(id);
    }

    public boolean isFinished(Context context, String id) {
        return this.source.deleteById(id);
    }

    public boolean download(AbstractContentData data, boolean block) {
        boolean result = false;
        // Disabled entries and entries outside their time window return false without touching the
        // maps.
        if (isValidNow(data)) {
            result = true;
            // The key is the namespace directly followed by the id, e.g. "cash_slide" and id "42"
            // give "cash_slide42".
            String key = this.source.getNamespace() + data.getId();
            CountDownLatch latch = (CountDownLatch) this.latches.get(key);
            // Only the first call for a key, or the first one after a failure has removed its
            // latch, builds and starts the work. Later calls reuse the existing latch and wait on
            // it only when block is true.
            if (latch == null) {
                latch = new CountDownLatch(1);
                this.latches.put(key, latch);
                this.statuses.put(key, "0");
                List<WallpaperResource> files = buildTasks(data);
                List<FileDataHolder> holders = new ArrayList();
                for (WallpaperResource file : files) {
                    // Files with an empty path are ignored, and files already present at their
                    // resource path are not fetched again. If every file is present, the entry
                    // takes the else branch below.
                    if (!StringUtils.isEmpty(file.getPath())) {
                        String path = PathHelper.getResourcePath(file.getPath());
                        if (!FileUtils.isFile(path)) {
                            FileDataHolder holder = new FileDataHolder();
                            holder.setFileData(file);
                            holders.add(holder);
                        }
                    }
                }
                if (holders.size() > 0) {
                    // The download task id is "check" followed by the content id.
                    DownloadTask group = ProviderRegistry.getNewDownload().createTask("check" + data.getId(), holders);
                    final String newKey = key;
                    DownloadListener groupListener = new AbstractTaskListener() {
                        @Override
                        public final boolean onException(DownloadTask group, TaskException error) {
                            ContentHandler.this.log.info("[onException] id:{}", group.getTaskId());
                            // On failure the status stays "0", so waiters get false. The latch is
                            // also removed, so the next download call for this entry starts over.
                            CountDownLatch tmpLatch = (CountDownLatch) ContentHandler.this.latches.get(newKey);
                            if (tmpLatch != null) {
                                tmpLatch.countDown();
                            }
                            ContentHandler.this.latches.remove(newKey);
                            return false;
                        }

                        @Override
                        public final boolean onFinish(DownloadTask group) {
                            if (group != null) {
                                ContentHandler.this.log.info("[onFinish] id:{} key:{}", group.getTaskId(), group.getKey());
                            } else {
                                ContentHandler.this.log.info("[onFinish] group is null");
                            }
                            // The status is set to "1" before countDown because a blocked caller
                            // reads it as soon as await returns.
                            ContentHandler.this.statuses.put(newKey, "1");
                            ContentHandler.this.isStored(null, data);
                            ContentHandler.this.onFinished(data);
                            ((CountDownLatch) ContentHandler.this.latches.get(newKey)).countDown();
                            return false;
                        }

                        @Override
                        public final boolean onRun(DownloadTask group, long total, long current) {
                            if (group != null) {
                                ContentHandler.this.log.info("[onRun] getPercent:{}/{} key:{}", current, total, group.getKey());
                            } else {
                                ContentHandler.this.log.info("[onRun]");
                            }
                            return false;
                        }
                    };
                    if (group != null) {
                        group.addListener(groupListener);
                        this.log.info("[group.start]");
                        group.start();
                    } else {
                        // When no task could be created, the success path runs directly with a
                        // null group, so the entry is treated as complete.
                        groupListener.onFinish(null);
                    }
                } else {
                    // With nothing to fetch, the entry is marked stored and onPrepared is called
                    // instead of onFinished.
                    isStored(null, data);
                    onPrepared(data);
                    this.statuses.put(key, "1");
                    ((CountDownLatch) this.latches.get(key)).countDown();
                }
            }
            // A non-blocking call returns true for any valid entry, whether or not its download
            // later succeeds.
            if (block) {
                try {
                    // The boolean returned by await is ignored and the status decides the result,
                    // so a download still running after 300 seconds yields false, as does an
                    // interrupt.
                    latch.await(300, TimeUnit.SECONDS);
                    result = "1".equals(this.statuses.get(key));
                } catch (Exception e) {
                    this.log.error("", e);
                    result = false;
                }
            }
        }
        return result;
    }

    protected void onPrepared(AbstractContentData data) {
    }

    protected void onFinished(AbstractContentData data) {
    }

    @Override
    public void downloadAll(Context context, boolean block) {
        this.log.info("[downloadAll] isDownloading:{}", Boolean.valueOf(PushMessagePreferences.getInstance().isDownloading()));
        // A null or empty pending list does nothing. Otherwise the downloading flag stays true for
        // the whole loop, and the entries are downloaded in order; with block true, each waits up
        // to 300 seconds before the next one starts.
        List list = this.source.listPending();
        if ((list != null) && (list.size() > 0)) {
        	this.log.info("[downloadAll] setDownloading:true");
            PushMessagePreferences.getInstance().setDownloading(true);
            for (AbstractContentData data : (List<AbstractContentData>) list) {
                download(data, block);
            }
            this.log.info("[downloadAll] setDownloading:false");
            PushMessagePreferences.getInstance().setDownloading(false);
        }
    }

    @Override
    public List getUnread(Context context) {
        // Because getAll can be overridden, any subclass filtering applies first. The loop then
        // keeps only entries whose status equals the init ordinal.
        List result = getAll(context);
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            AbstractContentData item = (AbstractContentData) iterator.next();
            if (item.getStatus() != AbstractContentData.Status.init.ordinal()) {
                iterator.remove();
            }
        }
        return result;
    }

    public List getPending(Context context) {
        return this.source.listArchived();
    }

    @Override
    public List getAll(Context context) {
        return this.source.listRecent();
    }

    public boolean isValidNow(AbstractContentData data) {
        boolean result = false;
        // Only the exact string "0" disables an entry; null or any other value counts as enabled.
        // The window check matches peek and calls onSkipped("time") when it fails.
        if (!"0".equals(data.getEnabled())) {
            if ("timing".equals(data.getTimeType())) {
                long now = System.currentTimeMillis();
                long start = StringUtils.parseLongOr(data.getTimeStart(), 0L);
                long end = StringUtils.parseLongOr(data.getTimeEnd(), 0L);
                if ((start < now) && (now < end)) {
                    result = true;
                } else {
                    onSkipped("time", data);
                }
            } else {
                result = true;
            }
        }
        return result;
    }

    protected final void store(AbstractContentData data) {
        this.source.save(data);
    }

    protected final boolean isDownloaded(String id) {
        // Makes the same store call as isStored.
        return this.source.updateInList(id);
    }

    protected void processAll(Context context, List list) {
        // Each entry is saved before its onTaskStart hook runs.
        for (AbstractContentData data : (List<AbstractContentData>) list) {
            store(data);
            onTaskStart(data);
        }
    }

    protected abstract void onTaskStart(AbstractContentData data);

    /**
     * Must return the resources to fetch for an entry. download iterates the returned list
     * directly, so it must not be null.
     */
    protected abstract List buildTasks(AbstractContentData data);
}
