/*
 * Fetches recommended wallpapers from the server, queues new ones for download, and activates a
 * wallpaper on the lock screen once its source is ready. updateFromServer saves each
 * recommendation that is neither marked "1" in its item-store cache dir nor already known as
 * content, then passes them to processAll. For each one, buildTasks supplies the zip file and
 * thumbnail to fetch. isStored decides readiness: with a ready source it activates at once,
 * otherwise it starts a plugin download whose finish activates the wallpaper later. Task start,
 * prepare and finish are reported to the tracker, and getUnread keeps only wallpapers the settings
 * store reports as saved.
 */
package app.wallpaper;

import android.content.Context;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperRecommendedContentData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.data.simple.protocol.WallpaperRecommendedProtocol;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.impl.ItemStore;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.xml.protocol.IProtocolCallBack;
import com.fenrovel.xml.protocol.ProtocolErrorPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Wallpaper Recommendation Handler
 * 
 */

public final class WallpaperRecommendedHandler extends ContentHandler {

	Logger log;
	
    /**
     * Unlike the message handlers, this one is not a singleton; each instance gets its own content
     * store on the wallpaper_recommended namespace.
     */
    public WallpaperRecommendedHandler() {

        super(new AbstractContentStore(){

            @Override
            protected final String getNamespace() {
                return "wallpaper_recommended";
            }    
        });
        this.log = LoggerFactory.getLogger(this.getClass());
    }

    /**
     * Adds the wallpaper id to the settings store's own papers and reloads the lock screen before
     * asking the base class whether the content is valid now, so the wallpaper is applied even
     * when that check returns false.
     */
    private boolean activatePaper(final WallpaperRecommendedContentData contentData) {
        String wallpaperId = contentData.getWallpaperLocalData().getId();
        ProviderRegistry.getUI().getSettingsStore().addMyPaper(wallpaperId, true);
        ProviderRegistry.getLockscreen().reloadLockscreen();
        return super.isValidNow(contentData);
    }

	@Override
	public boolean isStored(Context context, AbstractContentData abstractCardData ) {
		
		WallpaperRecommendedContentData conData = (WallpaperRecommendedContentData) abstractCardData;
		String id = conData.getWallpaperLocalData().getId();
		log.debug("paper_id = {}",id);
		//没有缓存到存储墙纸数据的表中，则先缓存下来
		WallpaperLocalData wallPaperBean = 
								ProviderRegistry.getDatabase().getItemStore().findById(id);
		// A missing item-store row, or a cache key other than "1", marks the id as selected in the
		// settings store. This happens before the source lookup, so even content later reported as
		// not stored is marked.
		if (wallPaperBean == null 
			|| !"1".equals(wallPaperBean.getCacheKey())){
			ProviderRegistry.getUI().getSettingsStore().markSelected(id);
		}
		WallpaperSource wallSourceBean = ProviderRegistry.getUI().getLocalItemStore().getWallpaperSource(id);
		log.debug("wallpaperSourceData = {}",wallSourceBean);
		// Without a wallpaper source the content counts as not stored and nothing is downloaded.
		if (wallSourceBean == null){
			log.debug("wallpaperSourceData == null");
			return false; 
		}else if(ProviderRegistry.getPlugin().checkCardReady(wallSourceBean)){
			return activatePaper(conData);
		}else{
			// Otherwise the download is started and isStored returns false without waiting; the
			// listener keeps the content so onFinish can activate it, ignoring activatePaper's
			// result.
			ProviderRegistry.getPlugin().downloadUpdates(wallSourceBean, new DownloadListener() {
                private final WallpaperRecommendedContentData content = conData;

                // Every boolean callback returns false; apart from logging, only onFinish acts.
                @Override
                public boolean onCancel(DownloadTask task) {
                    return false;
                }

                @Override
                public boolean onException(DownloadTask task, TaskException exception) {
                    log.error("plugin download exception");
                    return false;
                }

                @Override
                public boolean onFinish(DownloadTask task) {
                    log.debug("plugin download finish");
                    activatePaper(this.content);
                    return false;
                }

                @Override
                public boolean onRun(DownloadTask task, long current, long total
                ) {
                    return false;
                }

                @Override
                public void onSizeChanged(DownloadTask task, long current,
                        long total) {
                    log.debug("plugin download begin");
                }

                @Override
                public boolean onStart(DownloadTask task) {
                    return false;
                }

            });
		}
		return false;
	}

	@Override
	public boolean updateFromServer(final Context context, boolean flag) {
		// Starts as true, so an asynchronous send that does not throw reports success.
		boolean updateFlag = true;
		
		WallpaperRecommendedProtocol protocol = new WallpaperRecommendedProtocol();
		IProtocolCallBack callBack = new IProtocolCallBack() {

			@Override
			public void handleError(ProtocolErrorPackage error) {
				log.info("WallpaperRecommendedContentHandler updateFromServer error");
				IUaMap uaMap = UaTracker.creatUaMap();
				uaMap.append("ua_action", "wallpaper_recommended");
				UaTracker.log(UaEvent.request_list_fail, uaMap);
			}

			@Override
			public void handleSimpleData(DataStorage dataStorage) {
                try {
                    WallpaperRecommendedProtocol recommendedProtocol = 
                            (WallpaperRecommendedProtocol)dataStorage;
                    List tempList = new ArrayList();
                    // Each recommended item is checked against the item store: an existing row
                    // whose cache dir is "1" is skipped as a favorite and is not saved again.
                    ItemStore itemStore = ProviderRegistry.getDatabase().getItemStore();
                    Iterator iter = 
                        recommendedProtocol.getRecommendedList().iterator();
                    while(iter.hasNext()){
                        WallpaperRecommendedContentData curData = 
                            (WallpaperRecommendedContentData)iter.next();
                        String curId = curData.getWallpaperLocalData().getId();
                        WallpaperLocalData curLocalData = itemStore.findById(curId);
                        if (curLocalData != null && 
                                "1".equals(curLocalData.getCacheDir())){
                            log.info
                                ("WallpaperRecommendedContentHandler {} is favorite",
                                    curId);
                            continue;
                        }
                        
                        // Items whose content id is already known are skipped; new ones are queued
                        // and their wallpaper data is saved to the item store before processing.
                        if (getContent(context, curData.getId()) == null){
                            tempList.add(curData);
                            itemStore.save(curData.getWallpaperLocalData());
                        }else{
                            log.info(
                                    "WallpaperRecommendedContentHandler content {} has exist",
                                    curData.getId());
                        }
                    }
                    // processAll receives only the new items, possibly an empty list; any
                    // exception in this callback is logged and ends the pass.
                    processAll(context, tempList);
                    log.info("WallpaperRecommendedContentHandler updateFromServer finish");
                } catch (Exception throwable) {
                    log.error("",throwable);
                }
			}
		};
		
		try {
			if(flag) {
			    // With flag set, a null result from requestProtocol means failure and any other
			    // result success; otherwise the request is sent asynchronously. An exception while
			    // sending yields false.
			    if(ProviderRegistry.getServer().requestProtocol(protocol, callBack) == null){
			    	updateFlag = false;
			    }else{
			    	updateFlag = true;
			    }
			}else{
				ProviderRegistry.getServer().sendProtocolAsync(protocol, callBack);
			}
		} catch (Exception e) {
			log.error("",e);
			updateFlag = false;
		}
		return updateFlag;
	}

	@Override
	protected void onTaskStart(AbstractContentData abstractCardData  ) {
		// Reports the start of a task to the tracker as get_recommend_paper, keyed by the
		// wallpaper id.
		WallpaperRecommendedContentData conData = (WallpaperRecommendedContentData) abstractCardData;
		final IUaMap uaMap = UaTracker.creatUaMap();
		uaMap.append("id", conData.getWallpaperLocalData().getId());
		UaTracker.log(UaEvent.get_recommend_paper, uaMap);
	}

	@Override
	public List getUnread(Context context) {
		// Entries are removed through the iterator so the list can be filtered while it is walked;
		// what remains are unread items whose wallpaper id the settings store reports as saved.
		List unread = super.getUnread(context);
		
		Iterator iter = unread.iterator();
		while(iter.hasNext()){
			WallpaperRecommendedContentData contentData = (WallpaperRecommendedContentData) iter.next();
			String id = contentData.getWallpaperLocalData().getId();
			
			boolean isActivated = ProviderRegistry.getUI().getSettingsStore().isSaved(id);
			if(!isActivated){
				iter.remove();
			}
			
		}
		
		return unread;
	}

	@Override
	protected void onFinished(AbstractContentData data) {

		// Reports the end of the download as push_wallpaper_download_end with the wallpaper id.
		WallpaperRecommendedContentData contentData = (WallpaperRecommendedContentData) data;
		final IUaMap uaMap = UaTracker.creatUaMap().append("id",
				contentData.getWallpaperLocalData().getId());
		UaTracker.log(UaEvent.push_wallpaper_download_end, uaMap);
	}

	@Override
	protected void onPrepared(AbstractContentData abstractCardData  ) {
		WallpaperRecommendedContentData contentData = (WallpaperRecommendedContentData) abstractCardData;
		// Reports onPrepared to the tracker as push_wallpaper_exist with the wallpaper id.
		final IUaMap uaMap = UaTracker.creatUaMap().append("id", contentData.getWallpaperLocalData().getId());
		UaTracker.log(UaEvent.push_wallpaper_exist, uaMap);
	}

	@Override
	protected List buildTasks(AbstractContentData abstractCardData  ) {
		WallpaperRecommendedContentData contentData = (WallpaperRecommendedContentData) abstractCardData;
		// Two tasks in a fixed order, the zip file first and then the thumbnail; the list grows
		// past its initial capacity of 1.
		List taskList = new ArrayList(1);
		taskList.add(contentData.getWallpaperLocalData().getZipFile());
		taskList.add(contentData.getWallpaperLocalData().getThumbnail());
		 return taskList;
	}
}
