/*
 * Drives the download of one wallpaper item and reports progress to a HomepageActionHandler.
 * Callers set the item with setPaperData and the handler with setUiCallback, then call
 * startDownloadPaper. prepareDownload checks whether plugin cards are missing; if so it first
 * fetches the item's source data through SourceDownloader, then the plugin updates, and only then
 * hands the wallpaper zip to the shared WallpaperDownloadManager. currentTaskGroup tracks the live
 * task, and pause, resume, percent and button-state queries read it, falling back to the source
 * downloader before a task exists. WallpaperGroupListener and WallpaperSourceCallback read this
 * object's paperData and uiCallback fields.
 */
package app.wallpaper;

import android.content.res.Resources;
import android.os.StatFs;

import com.fenrovel.common.data.simple.local.PluginData;
import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.DownloadProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractTaskListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.util.function.WallpaperSetting;
import com.selrorix.R;
import com.selrorix.homepage.detail.DetailDialogHelper;
import com.selrorix.homepage.impl.HomepageActionHandler;

import java.util.Collections;

/**
 * 壁纸下载器
 */
public class WallpaperDownloader {

	/**
	 * Shared with WallpaperGroupListener, which logs through WallpaperDownloader.log.
	 */
	static Logger log = LoggerFactory.getLogger(WallpaperDownloader.class);

	/**
	 * This field is static, so every downloader shares the one download manager, which the first
	 * constructor looks up.
	 */
	static WallpaperDownloadManager taskFactory;
	/**
	 * The item being downloaded; it must be set before startDownloadPaper or
	 * getPreviewButtonState, and both listener classes read it.
	 */
	ShareItem paperData;
	/**
	 * The listeners check it for null, but prepareDownload, pauseDownload and resumeDownload call
	 * it without a check, so it must be set before them.
	 */
	HomepageActionHandler uiCallback;
	/**
	 * The live wallpaper or plugin task; getPreviewButtonState may replace it with a task it finds
	 * in the download provider.
	 */
	DownloadTask currentTaskGroup;
	private SourceDownloader sourceDataHandler;
	/**
	 * Set when prepareDownload runs before the source data has loaded; resumePendingDownload
	 * retries with the saved pendingFlag, and only reset clears it.
	 */
	private boolean pendingDownload;
	private boolean pendingFlag;

	/**
	 * Built lazily and then reused; setPaperData drops it, so the next item gets a new listener
	 * that captures its own local data.
	 */
	private AbstractTaskListener pluginListener;

	private SourceDownloadCallback sourceDownloadCallback = new WallpaperSourceCallback(this);

	/**
	 * Attached to every wallpaper task that this object starts or finds.
	 */
	AbstractTaskListener downloadListener = new WallpaperGroupListener(this);

	public WallpaperDownloader() {
		if (taskFactory == null) {
			taskFactory = WallpaperDownloadManager.getInstance();
		}
	}

	/**
	 * Does nothing unless an earlier prepareDownload was deferred; pendingDownload stays set after
	 * the retry.
	 */
	public final void resumePendingDownload() {
		if (this.pendingDownload) {
			this.startDownloadPaper(pendingFlag);
		}
	}

	public final void setUiCallback(HomepageActionHandler handler) {
		this.uiCallback = handler;
	}

	public final void setPaperData(ShareItem handler) {
		this.paperData = handler;
		this.pluginListener = null;
	}

	/**
	 * Does nothing when no item is set; the result of prepareDownload is not passed on to the
	 * caller.
	 */
	public final boolean startDownloadPaper(boolean b) {
		if (paperData != null) {
			WallpaperLocalData wallpaperData = paperData.getLocalData();
			prepareDownload(b, wallpaperData);
		}
		return false;
	}

	public final boolean prepareDownload(final boolean b, final WallpaperLocalData wallpaperData) {
		boolean result = false;
		// Remembered so that a deferred download restarts with the same flag, which is passed to
		// downloadWallpaper as its last argument.
		this.pendingFlag = b;
		String paperId = wallpaperData.getId();
		uiCallback.onErrorShown(paperId);
		log.info("prepareDownload paperId:{}", paperId);

		// When PathUtils.goToGooglePlay returns true for this id, nothing more happens and the
		// result stays false.
		if (!PathUtils.goToGooglePlay(paperId)) {
			log.info("not go to GooglePlay");
			if (ProviderRegistry.getStatus().isNetworkAvailable()) {
				PluginData pluginData = wallpaperData.getMainPlugin();
				PluginData ExtPluginData = wallpaperData.getExtPlugin();
				boolean isNeedPlugin = false;
				// Plugins are needed unless both the main and the extra plugin cards exist; one
				// missing card is enough.
				if (ProviderRegistry.getPlugin().existCard(pluginData) && ProviderRegistry.getPlugin().existCard(ExtPluginData)) {
					isNeedPlugin = false;
				} else {
					isNeedPlugin = true;
				}
				log.debug("[downloadWallpaper] isNeedPlugin：{}", isNeedPlugin);
				// If plugins are needed but the source data has not loaded, the whole download is
				// deferred through pendingDownload, and the method still returns true.
				if (!this.paperData.isSourceLoaded() && isNeedPlugin) {
					log.error("[downloadWallpaper] sourceData isn't load");
					this.pendingDownload = true;

				} else {
					if (isNeedPlugin) {
						// With no source yet, the source is fetched first. WallpaperSourceCallback calls
						// prepareDownload again once it is ready.
						if (this.paperData.getSourceData() == null) {
							sourceDataHandler = new SourceDownloader();
							sourceDataHandler.setCallback(this.sourceDownloadCallback);
							sourceDataHandler.downloadSource(wallpaperData);
						} else {
							ShareItem sourceDataDownloadHandler = this.paperData;
							WallpaperSource data = sourceDataDownloadHandler.getSourceData();
							final WallpaperLocalData localData = sourceDataDownloadHandler.getLocalData();
							// When checkCardReady reports the cards ready, this path starts
							// nothing.
							if (!ProviderRegistry.getPlugin().checkCardReady(data)) {

								if (pluginListener == null) {
									pluginListener = new AbstractTaskListener() {

										@Override
										public final boolean onStart(DownloadTask instance) {
											log.debug("download onStart id:{}", instance, instance.getTaskId());
											if (uiCallback != null) {
												uiCallback.onPathSelected(localData.getId());
											}
											return false;
										}

										@Override
										public final boolean onRun(DownloadTask instance, long total, long current) {
											log.verbose("[onRun(.)] [instance is {}] [total:{}] [current:{}]", this, total, current);

											if (uiCallback != null) {
												// Progress is shown as a percentage, so current=512
												// and total=2048 give 25. A total of 0 gives 0.
												int percent = total != 0 ? (int) (current * 100 / total) : 0;
												uiCallback.onItemSelected(percent);
											}
											return false;
										}

										@Override
										public final boolean onFinish(DownloadTask instance) {
											log.debug("downloadPluginAPK group is over:{} id:{}", localData.getId());
											// When the plugin download finishes, the wallpaper
											// task starts with the same flag b and the shared
											// downloadListener.
											if (taskFactory != null) {
												ProviderRegistry.getContext();
												currentTaskGroup = taskFactory.downloadWallpaper(localData, Collections.singletonList(downloadListener), b);
											}
											return false;
										}

										@Override
										public final boolean onException(DownloadTask instance, TaskException e) {
											log.info("downloadPluginAPK is stoped by exception:" + e, instance);
											// Free space is measured in MiB: 1000 available blocks
											// of 4096 bytes give 4096000 / 1024 / 1024 = 3, below
											// 50, so onBack is called.
											if (e.getError() == TaskError.fileError) {
												String rootPath = PathHelper.getExternalRootDir();
												StatFs rootStat = new StatFs(rootPath);
												long rootBlockSize = rootStat.getBlockSize();
												long sdRootAviableSize = rootStat.getAvailableBlocks() * rootBlockSize / 1024 / 1024;
												if (sdRootAviableSize < 50) {
													if (uiCallback != null) {
														uiCallback.onBack();
													}
												}
											}
											// A stopped task (taskStop) stays in currentTaskGroup
											// so it can be resumed; any other error clears it.
											if (e.getError() != TaskError.taskStop) {
												clearTaskGroup();
											}
											if (uiCallback != null) {
												uiCallback.onUrlOpen(localData.getId());
											}
											return false;
										}

										@Override
										public final void onSizeChanged(DownloadTask instance, long total, long current) {
											// Keeps currentTaskGroup on the plugin task whose size
											// was reported, so that pause and resume act on it.
											currentTaskGroup = instance;
											super.onSizeChanged(instance, total, current);
										}
									};
								}

								if (uiCallback != null) {
									uiCallback.onRefresh();
								}

								ProviderRegistry.getPlugin().downloadUpdates(data, pluginListener);

							}
						}
					} else {

						// With no plugins needed, the wallpaper zip download starts at once.
						if (taskFactory != null) {
							ProviderRegistry.getContext();
							currentTaskGroup = taskFactory.downloadWallpaper(wallpaperData, Collections.singletonList(downloadListener), b);
						} else {
							log.error("isn't download wallpaper:{}", wallpaperData.getId());
						}

					}
				}
				result = true;
			} else {
				// Without a network connection no download starts, the result stays false, and the
				// no-network message goes through DetailDialogHelper.showDialogOnce.
				log.info("Network isn't Available");
				uiCallback.onMessageShown(paperId);
				Resources res = ProviderRegistry.getContext().getResources();
				String message = res.getString(R.string.notification_download_no_network_alert_message);
				DetailDialogHelper.showDialogOnce(message);
			}
		}
		return result;
	}

	/**
	 * Progress comes from the task as a (current, total) pair: first = 300 and second = 1200 give
	 * 25; with no task or a total of 0 the result is 0.
	 */
	public final int getDownloadPercent() {
		int result = 0;
		if (currentTaskGroup != null) {
			long current = currentTaskGroup.getProgress().first.longValue();
			long total = currentTaskGroup.getProgress().second.longValue();
			if (total != 0) {
				result = (int) (current * 100 / total);
			}
		}
		return result;
	}

	/**
	 * Pauses the task if there is one, otherwise the source download; only pausing a task returns
	 * true, and with neither present nothing happens.
	 */
	public final boolean pauseDownload() {
		log.info("pause");
		boolean result = false;
		if (currentTaskGroup != null) {
			currentTaskGroup.pause();
			uiCallback.onNameChanged(currentTaskGroup.getTaskId());
			result = true;
		} else if (this.sourceDataHandler != null) {
			this.sourceDataHandler.pause();
			uiCallback.onNameChanged(this.sourceDataHandler.getSourceId());
		}
		return result;
	}

	public final boolean resumeDownload() {
		boolean result = false;
		log.info("reStart");
		// The stored task is used only if the provider still maps its id to the same object;
		// otherwise it is dropped and false is returned without resuming anything.
		if (currentTaskGroup != null) {
			DownloadProvider newDownload = ProviderRegistry.getNewDownload();
			DownloadTask group = newDownload.findTaskById(currentTaskGroup.getTaskId());
			if (group == currentTaskGroup) {
				if (group.isCanceled()) {
					// A stopped task is removed and recreated from its builder, with the listener
					// attached again.
					newDownload.removeTask(currentTaskGroup.getKey());
					currentTaskGroup = newDownload.createTask(group.getBuilder());
					currentTaskGroup.addListener(downloadListener);
				}
				currentTaskGroup.start();
				result = true;
				uiCallback.onLinkClick(currentTaskGroup.getTaskId());
			} else {
				currentTaskGroup = null;
			}
		} else if (sourceDataHandler != null) {
			// Resuming a source download returns false, as pausing one does.
			this.sourceDataHandler.resume();
			uiCallback.onLinkClick(sourceDataHandler.getSourceId());
		}
		return result;
	}

	public final int getPreviewButtonState() {
		// 按钮状态: 1 下载中, 2 已暂停, 3 可使用, 4 当前壁纸, 其余为 0; isApplyMode() 时 3、4 分别变为 5、6
		int state = 2;
		// A local copy counts as usable (3) only when source data is also present; otherwise the
		// state is 0.
		if (paperData.isLocalDataExist()) {
			log.debug("[previewButtonShow()][paperLocalData exist:id {}", paperData.getPaperId());
			if (paperData.getSourceData() != null) {
				state = 3;
			} else {
				state = 0;
			}
		} else {
			WallpaperSource sourceData = paperData.getSourceData();
			log.debug("[previewButtonShow()] path:{}", paperData.getLocalData().getZipFile().getPath());
			// The task is looked for in order: the stored task, then the provider by zip file
			// path, then by paper id; the one found becomes currentTaskGroup.
			DownloadTask downloadTaskGroup = currentTaskGroup;
			if (downloadTaskGroup == null) {
				downloadTaskGroup = ProviderRegistry.getNewDownload().getTask(paperData.getLocalData().getZipFile().getPath());
			}

			if (downloadTaskGroup == null) {
				log.debug("[previewButtonShow()] id:{}", paperData.getPaperId());
				downloadTaskGroup = ProviderRegistry.getNewDownload().findTaskById(paperData.getPaperId());
			}
			currentTaskGroup = downloadTaskGroup;
			if (currentTaskGroup != null) {
				log.debug("[previewButtonShow()] currentDownloadTaskGroup != null");
				if (currentTaskGroup.isCancelled()) {
					log.debug("[previewButtonShow()] [group is stopped] [percent:{}]", currentTaskGroup.getProgress());
					state = 2;
				} else if (currentTaskGroup.isSucceeded()) {
					log.debug("[previewButtonShow()] [group is finished]");
					if (sourceData != null) {
						state = 3;
					} else {
						state = 0;
					}
				} else if (currentTaskGroup.isRunning()) {
					log.debug("[previewButtonShow()] [group is running] [percent:{}]", currentTaskGroup.getProgress());
					state = 1;
				} else {
					state = 0;
				}
				// Attaching downloadListener lets a task found in the provider report its progress
				// to this downloader's UI.
				currentTaskGroup.addListener(downloadListener);
			} else {
				if (sourceDataHandler != null) {
					if (sourceDataHandler.isPaused()) {
						log.debug("[previewButtonShow()] sourceDataDownloadHandler is pause");
					} else {
						log.debug("[previewButtonShow()] sourceDataDownloadHandler is downloading");
						state = 1;
					}
				} else if (sourceData != null) {
					log.debug("[previewButtonShow()] sourceData != null");
					String mainPluginId = sourceData.getMainPlugin().getFile().getPath();
					String extPluginId = sourceData.getExtPlugin().getFile().getPath();
					DownloadProvider download = ProviderRegistry.getNewDownload();
					DownloadTask mainGroup = download.getTask(mainPluginId);
					DownloadTask extGroup = download.getTask(extPluginId);
					// The main plugin task is used when both exist; otherwise the extra one, which
					// may also be null.
					if (mainGroup == null) {
						currentTaskGroup = extGroup;
					} else {
						currentTaskGroup = mainGroup;
					}
					if (currentTaskGroup != null) {
						if (currentTaskGroup.isCancelled()) {
							log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is stopped] [percent:{}]", currentTaskGroup.getProgress());
							state = 2;
						} else if (currentTaskGroup.isRunning()) {
							log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is running] [percent:{}]", currentTaskGroup.getProgress());
							state = 1;
						} else {
							if (currentTaskGroup.isSucceeded()) {
								log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is finished]");
							} else {
								log.debug("[previewButtonShow()] [pluginDownloadTaskGroup is else]");
							}
							// A plugin task that is neither stopped nor running is still reported
							// as downloading (1), and pluginListener, whose onFinish starts the
							// wallpaper task, is attached to it.
							currentTaskGroup.addListener(pluginListener);
							state = 1;
						}
					} else {
						log.debug("[previewButtonShow()] currentDownloadTaskGroup = null scource != null");
						state = 0;
					}
				} else {
					log.debug("[previewButtonShow()] currentDownloadTaskGroup = null scource = null");
					state = 0;
				}
			}
		}

		// A usable item whose id equals the wallpaper id from WallpaperSetting becomes 4.
		if (state == 3) {
			if (paperData.getPaperId().equals(WallpaperSetting.getWallpaper())) {
				state = 4;
			}
		}

		// hasUpdate() drives the 5 and 6 states; 0, 1 and 2 pass through unchanged.
		if (paperData.hasUpdate()) {
			if (state == 3) {
				state = 5;
			} else if (state == 4) {
				state = 6;
			}
		}

		return state;
	}

	/**
	 * The plugin listener calls this on errors other than taskStop; the task itself is not removed
	 * from the provider.
	 */
	public final void clearTaskGroup() {
		currentTaskGroup = null;
	}

	/**
	 * Clears the deferred flag, clears the source downloader's data before dropping it, and
	 * forgets the task; paperData, uiCallback and pluginListener are kept.
	 */
	public final void reset() {
		this.pendingDownload = false;
		if (sourceDataHandler != null) {
			sourceDataHandler.clearData();
			sourceDataHandler = null;
		}
		currentTaskGroup = null;
	}
}
