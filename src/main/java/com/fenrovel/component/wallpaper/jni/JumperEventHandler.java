/*
 * Dispatches flash_jumper actions by sub-action name to navigation helpers. These cover parsing a
 * URL, opening a browser, store or download pages, launching an installed app or a named activity,
 * installing an APK from assets, and opening a wallpaper preview or category list. Each branch
 * reads its arguments from the action map with null defaults. parseURL is the only branch that
 * returns a new map describing the URL. Every other path, including an unrecognised sub-action,
 * returns the incoming map.
 */
package com.fenrovel.component.wallpaper.jni;

import android.content.Context;

import com.fenrovel.component.jumper.ActivityJumper;
import com.fenrovel.component.jumper.AppJumper;
import com.fenrovel.component.jumper.AssetApkInstaller;
import com.fenrovel.component.jumper.DownloadManagerJumper;
import com.fenrovel.component.jumper.GooglePlayJumper;
import com.fenrovel.component.jumper.PreviewJumper;
import com.fenrovel.component.jumper.UrlViewer;
import com.fenrovel.component.jumper.WallpaperListJumper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import java.net.URI;

public class JumperEventHandler implements ActionProvider {

    /**
     * LOG
     */
    private static Logger log = LoggerFactory.getLogger(JumperEventHandler.class);

    @Override
    public final EnumUtil.Event getEvent() {
        return EnumUtil.Event.flash_jumper;
    }

    @Override
    public final IAction handleAction(IActionMap action) {
        String subEvent = action.getAction();
        if ("parseURL".equals(subEvent)) {
            String url = action.getString("url", null);
            return parseUrl(url);
        } else if ("browser".equals(subEvent)) {
            String url = action.getString("url", null);

            new UrlViewer();
            ProviderRegistry.getContext();
            UrlViewer.openUrl(url);
        } else if ("googlePlay".equals(subEvent)) {
            String packageId = action.getString("pkgName", null);
            String url = action.getString("url", null);

            GooglePlayJumper.jump(ProviderRegistry.getContext(), packageId, url);
        } else if ("downloadManager".equals(subEvent)) {
            String packageId = action.getString("pkgName", null);
            String url = action.getString("url", null);
            DownloadManagerJumper.jump2(ProviderRegistry.getContext(), packageId, url);
        } else if ("openApp".equals(subEvent)) {
            Context context = ProviderRegistry.getContext();
            String packageId = action.getString("pkgName", null);
            String className = action.getString("className", null);
            // If the package is not installed, openApp falls back to the download path using the
            // map's url. If it is installed, an empty className launches the app itself and a
            // non-empty one targets that activity.
            if (DownloadManagerJumper.isInstalled(context, packageId)) {
                if (StringUtils.isEmpty(className)) {
                    AppJumper.launchAppSafely(context, packageId);
                } else {
                    ActivityJumper.launchActivity(packageId, className);
                }
            } else {
                String url = action.getString("url", null);
                DownloadManagerJumper.jump2(context, packageId, url);
            }

        } else if ("installApkInAssets".equals(subEvent)) {
            String fileName = action.getString("fileName", null);
            new AssetApkInstaller();
            ProviderRegistry.getContext();
            AssetApkInstaller.installApkFromAssets(fileName);
        } else if ("selrorixDownloadWallpaper".equals(subEvent)) {
            String wallpaperId = action.getString("wallpaperId", null);
            PreviewJumper.openPreview(ProviderRegistry.getContext(), wallpaperId);
        } else if ("selrorixCategory".equals(subEvent)) {
            String tagsId = action.getString("categoryId", null);
            WallpaperListJumper.openWallpaperList(ProviderRegistry.getContext(), tagsId);
        }
        return action;
    }

    /**
     * Builds a map with host, path and protocol strings plus a nested parameters map of decoded
     * query pairs. Any exception is logged, and the map is returned with whatever entries were
     * added before it; a null url makes the URI constructor throw, giving an empty map.
     */
    private static IActionMap parseUrl(String url) {
        IActionMap bean = ActionCreator.createActionMap();
        try {
            URI uri = new URI(url);
            log.info("[JumperEventHandler] parse url : " + url);
            bean.put("host", ActionCreator.createStringAction(uri.getHost()));
            bean.put("path", ActionCreator.createStringAction(uri.getPath()));
            bean.put("protocol", ActionCreator.createStringAction(uri.getScheme()));
            IActionMap parameters = ActionCreator.createActionMap();
            // A URL without a query makes getRawQuery return null, so split throws and the bean
            // keeps host, path and protocol but no parameters. Splitting the raw query before
            // decoding keeps an encoded '&' or '=' from being read as a separator.
            String[] params = uri.getRawQuery().split("&");
            for (String param : params) {
                int index = param.indexOf("=");
                // Pairs with no '=' or an empty key are skipped, and only the first '=' splits a
                // pair. Example: the query 'x=1&=2&flag&k=a=b' yields x→1 and k→'a=b'.
                if (index != -1 && index != 0) {
                    String key = StringUtils.urlDecode(param.substring(0, index));
                    String value = StringUtils.urlDecode(param.substring(index + 1));
                    log.info("[JumperEventHandler] " + key + "  :  " + value);
                    parameters.put(key, ActionCreator.createStringAction(value));
                }
            }
            bean.put("parameters", parameters);
        } catch (Exception e) {
            log.warn("", e);
        }
        return bean;
    }
}
