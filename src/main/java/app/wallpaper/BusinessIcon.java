/*
 * Backs a panel icon with a PanelData record and decides what a tap does from the record's type.
 * setPanelData must come first: it stores the record and sets the icon, title and action, and most
 * other methods read panelData without a null check. For the app type, onClick opens the installed
 * package or falls back to a detail page, a local APK install, or a download through
 * DownloadServiceClient. That download's DownloadBuilder is kept so AppDownloadListener can
 * install from its path when the download finishes. Web types open a WebActivity or an external
 * VIEW intent, with device values substituted into the URL.
 */
package app.wallpaper;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.Toast;

import com.fenrovel.common.data.simple.local.AbstractContentData;
import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.CustomerDownloadTaskData;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.DownloadUtil;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.selrorix.R;
import com.selrorix.cashslide.util.WebActivity;
import com.selrorix.plugin.module.PluginManager;

import java.net.URI;
import java.net.URISyntaxException;

public class BusinessIcon extends PanelItem {
	private static Logger logger = LoggerFactory.getLogger(BusinessIcon.class);
	private PanelData panelData;
	private Context context2;
	private int index;
	/**
	 * Set only when onClick builds a download, so it is null until then, and each such click
	 * replaces it.
	 */
	private DownloadBuilder downloadBuilder;

	public BusinessIcon(Context context) {
		super(context);
		context2 = context;
	}

	private void logUaEvent(UaEvent event) {
		IUaMap map = UaTracker.creatUaMap();
		map.append("id", panelData.getId());
		UaTracker.log(event, map);
	}

	/**
	 * Returns whatever Drawable.createFromPath gives for the icon's resource path, which may be
	 * null when the file cannot be decoded.
	 */
	protected static Drawable createIconDrawable(PanelData data) {
		return Drawable.createFromPath(PathHelper.getResourcePath(data.getIcon()
				.getPath()));
	}

	/**
	 * Replaces every occurrence of the literal placeholders selrorix_imei, selrorix_mac,
	 * selrorix_tp and selrorix_brd with the IMEI, MAC address, Build.MODEL and Build.PRODUCT. A
	 * null IMEI becomes an empty string, so its placeholder is removed.
	 */
	private String addParameters(String url) {
		String imei = ProviderRegistry.getStatus().getImei();
		String mac = ProviderRegistry.getStatus().getMacAddress();
		String tp = android.os.Build.MODEL;
		String brd = android.os.Build.PRODUCT;

		if (imei == null) {
			imei = "";
		}

		String newUrl = url.replace("selrorix_imei", imei).replace("selrorix_mac", mac)
				.replace("selrorix_tp", tp).replace("selrorix_brd", brd);
		logger.info("addPrameter name= " + panelData.getName() + ", url=  " + newUrl);
		
		return newUrl;
	}

	private static String toUrlHash(String url) {
		url = url.trim();
		String rev = null;
		URI uri = null;
		try {
			uri = new URI(url);
			String host = uri.getHost();
			String path = uri.getPath();
			rev = Md5.md5(host + path);
		} catch (URISyntaxException e) {
			
		}
		return rev;
	}

	@Override
	public String getKey() {
		return panelData.getId();
	}

	public void setPanelData(PanelData data) {
		logger.info("setPanelData data:{} class:{}", data.getUrl(), this.getClass().getName());
		this.panelData = data;
		updateIcon(data);
		setTitle(data.getName());
		// The action stored here is the URL that onClick later reads through getAction.
		setAction(data.getUrl());
	}

	@Override
	public void onClick() {
		String url = getAction();
		String title = getTitle();
		logger.debug("openWebViewActivity url =" + url + this);

		String type = panelData.getType();
		if ("app".equals(type)) {
			logUaEvent(UaEvent.panel_icon_business_click);
			// If openApplication reports that the package was opened, the tap ends here.
			boolean isInstalled = PackageUtil.openApplication(getContext(),
					panelData.getPackageName());
			if (!isInstalled) {
				if (url == null) {
					url = "about:blank";
				}
				// An empty record URL means there is nothing to download, so a detail page is
				// opened instead. Its bundle carries the fields that page reads, and apk_length
				// defaults to 0 when the record has no length.
				if (StringUtils.isEmpty(panelData.getUrl())) {
					logger.debug("openAppDetailActivity");
					Intent intent = new Intent(getContext(), WebActivity.class);

					Bundle bundle = new Bundle();
					if (null != panelData) {
						if (null != panelData.getApkLength()) {
							bundle.putInt("apk_length",
									Integer.parseInt(panelData.getApkLength()));
						} else {
							bundle.putInt("apk_length", 0);
						}
						bundle.putString("apk_url", panelData.getUrl());
						bundle.putString("download_author", "panel");
						bundle.putInt("download_type_id", 4);
						bundle.putString("external_id", panelData.getId());

						bundle.putString(
								"file_name",
								new StringBuilder()
										.append(panelData.getPackageName())
										.append(".apk").toString());
						bundle.putString("jump_url", panelData.getJumpUrl());
						bundle.putString("pkg_name",
								panelData.getPackageName());
						bundle.putString("title", panelData.getName());
						bundle.putString("apk_icon_path", panelData
								.getIcon().getPath());
					}

					intent.putExtra("data", bundle);

					intent.setAction("com.selrorix.intent.action.AppDetailActivity");
					intent.setFlags(268468224);
					intent.putExtra("url", addParameters(url));
					intent.putExtra("title", title);
					getContext().startActivity(intent);

					// The lock screen's activity gets the notification factory's enter and exit
					// animations, so the new screen animates over it.
					ProviderRegistry
							.getLockscreen()
							.getHandler()
							.getActivity()
							.overridePendingTransition(
									PluginManager.getNotificationFactory().getEnterAnimation(),
									PluginManager.getNotificationFactory().getExitAnimation());
				} else {
					// An APK already at Download/<package>.apk under the resource path is
					// installed directly instead of being downloaded again.
					if (FileUtils.isFile(PathHelper
							.getResourcePath(new StringBuilder().append(
									"Download/")
									.append(panelData.getPackageName())
									.append(".apk").toString()))) {
						DownloadUtil.installApk(
								PathHelper.getResourcePath(new StringBuilder()
										.append("Download/")
										.append(panelData.getPackageName())
										.append(".apk").toString()),
								panelData.getName(), "panel", new StringBuilder().append("panel_")
										.append(panelData.getId()).toString());
					} else {
						// Kept in the field so AppDownloadListener.onFinish can read its path and
						// install from it.
						downloadBuilder = new DownloadBuilder();
						downloadBuilder.setName(new StringBuilder().append("panel_").append(panelData.getId()).toString());
						
						String path = null;
						// Without a mounted SD card the file goes under the data root dir instead;
						// both branches end in Download/<package>.apk.
						if (ProviderRegistry.getStatus().isSdcardMounted()) {
							path = PathHelper.getResourcePath(new StringBuilder()
							.append("Download/")
							.append(panelData.getPackageName()).append(".apk")
							.toString());
						} else {
							path = new StringBuilder().append(PathHelper.getDataRootDir()).append("Download/").append(panelData.getPackageName())
									.append(".apk")
									.toString();
						}
						downloadBuilder.setPath(path);
						downloadBuilder.setUrl(url);
						downloadBuilder.setType(EnumUtil.DownloadType.apk);
						downloadBuilder.setPriority(EnumUtil.DownloadPriority.low);
						
						String title2 = panelData.getName();
						String fileName = new StringBuilder()
						.append(panelData.getPackageName()).append(".apk")
						.toString();
						String externalId = new StringBuilder().append("panel_").append(panelData.getId()).toString();
						// A stored record with the same URL hash is reused, so a repeated tap
						// continues the same task. Only a new record gets its name, ids, hash and
						// author filled in.
						String urlMD = toUrlHash(panelData.getUrl());
						CustomerDownloadTaskData data = ProviderRegistry.getDatabase()
								.getDownloadTaskStore()
								.getByHash(urlMD);
						logger.debug("getDownloadDbData url={},data={},mUrlHash={}", url, data, urlMD);
						if (null == data) {
							logger.debug("getDownloadDbData[new data]");
							data = new CustomerDownloadTaskData();
							data.setName(title2);
							data.setId(externalId);
							data.setType("app");
							data.setLike("1");
							data.getZipFile().setPath(fileName);
							data.setStartTime("0");
							data.setHash(urlMD);
							data.setCacheName(panelData.getId());
							data.setAuthor("panel");
						}
						
						String mIconPath = PathHelper.getResourcePath(new StringBuilder().append("Download/").append(panelData.getIcon().getPath()).toString());
						// The thumbnail path is refreshed on both new and reused records.
						data.getThumbnail().setPath(PathHelper.getResourcePath(panelData.getIcon().getPath()));
						downloadBuilder.setTaskData(data);

						try {
							// The status is looked up by the same "panel_<id>" name given to the
							// builder, so the two must stay in step.
							int downloadType = DownloadServiceClient
									.getStatus(
											new StringBuilder()
													.append("panel_")
													.append(panelData
															.getId())
													.toString());
							// Status 1 pauses the task, and 4 starts it again without logging an
							// event. Status 3 logs a finish event and installs from the builder
							// path. Any other code logs a download event and starts the download.
							if (downloadType == 1) {
								DownloadServiceClient
										.pauseTask(new StringBuilder()
												.append("panel_")
												.append(panelData.getId())
												.toString());
							} else if (downloadType == 4) {
								DownloadServiceClient.startDownload(downloadBuilder);
							} else if (downloadType == 3) {
								IUaMap map = UaTracker.creatUaMap();
								map.append("ua_action", "panel");
								map.append("id", panelData.getId());
								UaTracker.log(
										UaEvent.task_app_download_finish, map);
								DownloadUtil.installApk(
										downloadBuilder.getPath(),
										title2,
										"panel",
										new StringBuilder().append("panel_")
												.append(panelData.getId())
												.toString());
							} else {
								IUaMap map = UaTracker.creatUaMap();
								map.append("ua_action", "panel");
								map.append("id", panelData.getId());
								UaTracker.log(UaEvent.task_app_download, map);
								DownloadServiceClient.startDownload(downloadBuilder);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}

					}
				}

			}
		} else if ("web".equals(type)) {
			logUaEvent(UaEvent.panel_icon_business_click);
			url = url == null ? "about:blank" : url;
			Intent intent = new Intent(getContext(), WebActivity.class);
			intent.setFlags(268468224);
			intent.putExtra("url", addParameters(url));
			intent.putExtra("title", title);
			getContext().startActivity(intent);
			ProviderRegistry
					.getLockscreen()
					.getHandler()
					.getActivity()
					.overridePendingTransition(
							PluginManager.getNotificationFactory().getEnterAnimation(),
							PluginManager.getNotificationFactory().getExitAnimation());
		} else if ("sdk:taobao".equals(type)) {
			logUaEvent(UaEvent.panel_icon_business_click_failed);
			Toast toast = Toast.makeText(getContext(),
					R.string.dont_support_this_feature, Toast.LENGTH_SHORT);
			toast.show();
		} else if ("external_web".equals(type)) {
			logUaEvent(UaEvent.panel_icon_business_click);
			url = url == null ? "about:blank" : url;
			// The URL goes to whatever app handles VIEW; if starting it throws, a toast reports
			// that the feature is unsupported.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent("android.intent.action.VIEW", uri);
			intent.setFlags(268435456);
			try {
				IntentHelper.startAppActivityUnchecked(intent);
			} catch (Exception e) {
				logger.verbose("openExternalWebActivity exception={}", e);
				Toast toast = Toast.makeText(getContext(),
						R.string.dont_support_this_feature, Toast.LENGTH_SHORT);
				toast.show();
			}
		} else if ("sdk:selrorix".equals(type)) {
			// A null URL makes this tap do nothing and log no event; a failure parsing or starting
			// the intent is only logged.
			if (url != null) {
				try {
					Intent intent = PackageUtil.parseUrlIntent(url);
					IntentHelper.startAppActivity(intent);
				} catch (Exception e) {
					logger.error("jump selrorix from panel error!");
				}
			}
		} else {
			// Any unknown type gets a failed-click event and a toast.
			logUaEvent(UaEvent.panel_icon_business_click_failed);
			Toast toast = Toast
					.makeText(getContext(),
							R.string.panel_dont_support_this_feature,
							Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public final void setPriority(int index) {
		this.index = index;
	}

	public void updateIcon(PanelData data) {
		Drawable icon = createIconDrawable(data);
		setIcon(icon);
	}

	@Override
	public final void onSelected() {
		if (panelData != null) {
			commitOperate(panelData.getId(), "");
		}
	}

	/**
	 * Lists the same five types that onClick handles without falling back to the unsupported
	 * toast.
	 */
	@Override
	public boolean isAvailable() {
		String type = panelData.getType();
		return "app".equals(type) || "web".equals(type)
				|| "sdk:taobao".equals(type) || "external_web".equals(type) || "sdk:selrorix".equals(type);
	}

	/**
	 * Until the record's icon file exists on disk, the generic icon_app drawable is shown in place
	 * of the decoded icon.
	 */
	@Override
	public Drawable getIcon() {
		return isApkInstalled() ? super.getIcon() : ProviderRegistry
				.getContext().getResources()
				.getDrawable(R.drawable.icon_app);
	}

	@Override
	public final String getHint() {
		return panelData.getId();
	}

	@Override
	public final int getPriority() {
		return index;
	}

	public final PanelData getPanelData() {
		return panelData;
	}

	public final void markRead() {
		logger.info("setReadMark data:{}", panelData.hashCode());
		ProviderRegistry.getNotification().getPanelProvider()
				.markRead(getContext(), panelData.getId());
		// After marking the record read, panelData is replaced with a fresh copy from the
		// provider, so isRead sees the new status.
		PanelData item=(PanelData)ProviderRegistry.getNotification().getPanelProvider().getContent(getContext(), panelData.getId());
		panelData = item;
	}

	public final boolean isRead() {
		logger.info("getIsReaded data:{} isReaded:{}", panelData.hashCode(),
				panelData.getStatus() == AbstractContentData.Status.readed.ordinal());
		// Read means the stored status equals the ordinal of Status.readed.
		return panelData.getStatus() == AbstractContentData.Status.readed.ordinal();
	}

	public final boolean isEditing() {
		// Only the exact string "1" counts as true; null is logged and treated as false. isShown
		// follows the same rule.
		String editStatus = panelData.getEdit();
		boolean isEdit = false;
		if (editStatus == null)
			logger.debug("getIsEdit editStatus=null,name={}",
					panelData.getName());
		else if ("1".equals(editStatus)) {
			isEdit = true;
		}

		return isEdit;
	}

	public final boolean isShown() {
		String showStatus = panelData.getShow();
		boolean isShow = false;
		if (showStatus == null)
			logger.debug("getIsShow showStatus=null,name={}",
					panelData.getName());
		else if ("1".equals(showStatus)) {
			isShow = true;
		}
		return isShow;
	}

	public final DownloadBuilder getDownloadBuilder() {
		return downloadBuilder;
	}

	/**
	 * Checks only that the icon file exists at its resource path.
	 */
	protected boolean isApkInstalled() {
		return FileUtils.isFile(PathHelper
				.getResourcePath(panelData.getIcon().getPath()));
	}

}
