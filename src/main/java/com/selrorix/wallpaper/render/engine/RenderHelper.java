/*
 * Turns wallpaper resource data into action maps for a scene renderer, each entry carrying a
 * config, a script, a tag, a z-order and touch flags. getRenderData is the main path: it supplies
 * a default wallpaper and a default lock-screen layer when needed, gives every resource a unique
 * tag with buildTag, builds one entry per visible resource through createResourceAction and
 * createConfig, and pairs that list with a global map from createGlobalAction. Script text comes
 * from the resource's own script file or from a per-type script kept in a static cache. The push,
 * callback, lock-screen and pet-preview helpers build other message kinds from the same parts.
 */
package com.selrorix.wallpaper.render.engine;

import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.RenderEngineProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.ActionConverter;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

public class RenderHelper {
    private static Logger log = LoggerFactory.getLogger(RenderHelper.class);

    /**
     * Script text keyed by resource type, filled and read only by getScript and shared by every
     * caller; it is cleared as a whole, never entry by entry.
     */
    private static Map scriptMap = new ConcurrentHashMap();
    /**
     * Time of the last cache clear in milliseconds; starting at 0 makes the first cache lookup in
     * getScript clear the map and stamp the time.
     */
    private static long scriptTime = 0;

    /**
     * Tag written onto pushed resources, which createResourceAction then parses into the integer
     * tag 99999999.
     */
    public static final String PUSH_TAG = "99999999";

    /**
     * Wraps one resource in a "push_add" action that carries the caller's id, the resource's
     * render entry and a delay in milliseconds; the resource's tags are overwritten with PUSH_TAG
     * first, so the tag comes out fixed.
     */
    public static IActionMap buildPushMap(WallpaperResourceData data, String startTime, String id) {
        log.info("Cocos2DPusher buildPushMap start : {} {} {}", data.getId(), startTime, id);
        data.setTags(PUSH_TAG);
        // A missing, unparsable, zero or negative start time falls back to five minutes: "abc"
        // parses to 0, so the delay becomes 300000.
        long startTimeValue = StringUtils.parseLongOr(startTime, 0l);
        if (startTimeValue <= 0) {
            startTimeValue = 5 * 60 * 1000;
        }
        // With no source and no tag, the entry gets no removeChildByTag prefix, and getScript gets
        // no wallpaper id, so it does not try loadScriptBytes.
        IActionMap pushData = createResourceAction(data, null, null);
        IActionMap action = ActionCreator.createActionMap();
        action.setEvent("push");
        action.setAction("push_add");
        action.put("id", ActionCreator.createStringAction(id));
        action.put("data", pushData);
        action.put("delay", ActionCreator.createLongAction(startTimeValue));
        log.info("Cocos2DPusher buildPushMap end : {} {} {}", data.getId(), startTime, id);
        return action;
    }

    /**
     * Gives each resource in list order a tag that is unique within the source, taking its numeric
     * id where it is free and otherwise the next unused counter value. For ids "5", "5" and "x"
     * the tags are 5, then 1 (the counter), then 2, because "x" falls back to 1, which is already
     * taken.
     */
    public static void buildTag(WallpaperSource source) {
        Set tagSet = new HashSet();
        int currentTag = 1;
        for (WallpaperResourceData item : (List<WallpaperResourceData>) source.getResourceList()) {
            // on a collision, fall back to the next sequential number
            int originTag = Math.abs(StringUtils.parseIntOr(item.getId(), 1));
            // The counter only moves forward, so each collision costs at least one counter value,
            // and the loop ends at the first value not yet in the set.
            while (tagSet.contains(originTag)) {
                originTag = currentTag++;
            }
            item.setTags(String.valueOf(originTag));
            tagSet.add(originTag);
        }
    }

    /**
     * Builds a render entry only for artwork resources and returns null for every other type. It
     * has the same shape as createResourceAction's output, but it always loads the main swf, marks
     * the entry as "callback", and hands both the param map and the given callback action to a
     * fixed scene script. callback must not be null, because its event becomes the callback key.
     */
    public static IActionMap createCallbackAction(WallpaperResourceData resource, WallpaperSource source, IActionMap callback) {
        String type = resource.getType();
        if (EnumUtil.ResourceType.artwork.name().equals(type)) {
            resource.setLocalpath(PathHelper.mapPetExtension(resource.getImage().getPath()));
            resource.setLength(resource.getImage().getLength());
            IActionMap config = ActionCreator.createActionMap();
            IActionMap param = ActionConverter.toActionMap(resource);
            param.put("mode", ActionCreator.createStringAction(getDisplayMode()));
            if (!StringUtils.isEmpty(resource.getResid())) {
                IActionArray photolist = ActionCreator.createActionArray();
                // Collects the source's video resources that share this resource's resid, and as a
                // side effect sets their local path and length from their images.
                for (int i = 0; i < source.getResourceList().size(); i++) {
                    WallpaperResourceData item = (WallpaperResourceData) source.getResourceList().get(i);
                    if (resource.getResid().equals(item.getResid()) && EnumUtil.ResourceType.video.name().equals(item.getType())) {
                        item.setLocalpath(PathHelper.mapPetExtension(item.getImage().getPath()));
                        item.setLength(item.getImage().getLength());
                        photolist.add(ActionConverter.toActionMap(item));
                    }
                }
                param.put("photolist", photolist);
                param.put("photolist_length", ActionCreator.createIntegerAction(photolist.size()));
            }
            // iscale is a percentage: "150" gives 1.5, and a missing value gives 1.0.
            float scale = StringUtils.parseFloatOr(resource.getIscale(), 100) / 100;
            float rotation = StringUtils.parseFloatOr(resource.getRotation(), 0);
            String posx = resource.getPosx();
            String posy = resource.getPosy();
            config.put("image", ActionCreator.createStringAction(getMainSwfPath()));
            config.put("param", param);
            config.put("scale", ActionCreator.createStringAction(String.valueOf(scale)));
            config.put("rotation", ActionCreator.createStringAction(String.valueOf(rotation)));
            config.put("posX", ActionCreator.createStringAction(posx));
            config.put("posY", ActionCreator.createStringAction(posy));
            config.put("callbackkey", ActionCreator.createStringAction(callback.getEvent()));
            config.put("callbackvalue", callback);
            String imagePath = resource.getLocalpath();
            // The root path is the directory of the local path including the slash: "a/b/c.png"
            // gives "a/b/", and a path with no slash gives "".
            config.put("rootpath", ActionCreator.createStringAction(imagePath.substring(0, imagePath.lastIndexOf("/") + 1)));
            // Each extra parameter of the resource is put into the config as a string after the
            // fixed keys.
            for (Iterator params = resource.getParamMap().entrySet().iterator(); params.hasNext();) {
                Entry item = (Entry) params.next();
                config.put((String) item.getKey(), ActionCreator.createStringAction((String) item.getValue()));
            }
            int zorder = StringUtils.parseIntOr(resource.getLayer(), 0);
            int tag = StringUtils.parseIntOr(resource.getTags(), 0);
            IActionMap resourceMap = ActionCreator.createActionMap();
            resourceMap.put("config", config);
            // The scene script reads the "param", "callbackkey" and "callbackvalue" config values
            // by name, so those keys must stay as written above.
            resourceMap.put("script", ActionCreator.createStringAction("sceneController:transParam(tag, loadValueByName('param')) sceneController:callback(tag, loadValueByName('callbackkey'), loadValueByName('callbackvalue'))"));
            resourceMap.put("tag", ActionCreator.createIntegerAction(tag));
            resourceMap.put("zorder", ActionCreator.createIntegerAction(zorder));
            resourceMap.put("touch", ActionCreator.createBooleanAction(true));
            resourceMap.put("fullTouch", ActionCreator.createBooleanAction(EnumUtil.ResourceType.interaction.name().equals(type)));
            resourceMap.put("type", ActionCreator.createStringAction("flash"));
            resourceMap.put("option", ActionCreator.createStringAction("callback"));
            if (EnumUtil.ResourceType.artwork.name().equals(resource.getType()) && "1".equals(resource.getEdit())) {
                resourceMap.put("edit", ActionCreator.createBooleanAction(true));
            } else {
                resourceMap.put("edit", ActionCreator.createBooleanAction(false));
            }
            return resourceMap;
        } else {
            return null;
        }
    }

    /**
     * Builds the config for one resource and returns null for unrecognised types, in which case
     * options and scriptBuilder are left untouched. Otherwise it writes the renderer type and the
     * photo flag into options, and, when the resource has a local path, writes option "add",
     * appends the type's script to scriptBuilder and sets the root path. The caller must already
     * have set the local path.
     */
    private static IActionMap createConfig(IActionMap options, StringBuilder scriptBuilder, WallpaperResourceData resource, WallpaperSource source, String tag) {
        IActionMap config = ActionCreator.createActionMap();
        boolean photo = false;
        String sourceType = resource.getType();
        String type;
        if (EnumUtil.ResourceType.background.name().equals(sourceType)) {
            type = EnumUtil.ResourceType.background.name();
            config.put("image", ActionCreator.createStringAction(resource.getLocalpath()));
            config.put("spritePosX", ActionCreator.createStringAction("0.5"));
            config.put("spritePosY", ActionCreator.createStringAction("0.5"));
        } else if (EnumUtil.ResourceType.e3dmode.name().equals("e" + sourceType)) {
            type = "3dmode";
            config.put("image", ActionCreator.createStringAction(PathHelper.getResourcePath(resource.getLocalpath())));
            log.debug("setCurrentWallpaperType ilegal path:{} type:{}", resource.getLocalpath(), type);
        } else if (EnumUtil.ResourceType.artwork.name().equals(sourceType) || EnumUtil.ResourceType.interaction.name().equals(sourceType) || EnumUtil.ResourceType.dynamic.name().equals(sourceType) || EnumUtil.ResourceType.compound_prop.name().equals(sourceType) || sourceType.startsWith("lockscreen")) {
            // Lock-screen types pass through unchanged, compound_prop keeps its own name, and
            // artwork, interaction and dynamic are all sent as "flash".
            if (sourceType.startsWith("lockscreen")) {
                type = sourceType;
            } else if (EnumUtil.ResourceType.compound_prop.name().equals(sourceType)) {
                type = EnumUtil.ResourceType.compound_prop.name();
            } else {
                type = "flash";
            }
            IActionMap param = ActionConverter.toActionMap(resource);
            param.put("mode", ActionCreator.createStringAction(getDisplayMode()));
            if (!StringUtils.isEmpty(resource.getResid())) {
                IActionArray photolist = ActionCreator.createActionArray();
                for (int i = 0; i < source.getResourceList().size(); i++) {
                    WallpaperResourceData item = (WallpaperResourceData) source.getResourceList().get(i);
                    if (resource.getResid().equals(item.getResid()) && EnumUtil.ResourceType.video.name().equals(item.getType())) {
                        item.setLocalpath(PathHelper.mapPetExtension(item.getImage().getPath()));
                        item.setLength(item.getImage().getLength());
                        photolist.add(ActionConverter.toActionMap(item));
                    }
                }
                param.put("photolist", photolist);
                param.put("photolist_length", ActionCreator.createIntegerAction(photolist.size()));
                photo = true;
            }
            // Each nested resource is tagged with its map key and gets its local path before it is
            // converted, so the renderer receives the key with every list item.
            if (resource.getResourceMap() != null && resource.getResourceMap().size() > 0) {
                IActionArray gamelist = ActionCreator.createActionArray();
                for (String key : (Set<String>) resource.getResourceMap().keySet()) {
                    WallpaperResourceData item = (WallpaperResourceData) resource.getResourceMap().get(key);
                    item.setKey(key);
                    item.setLocalpath(PathHelper.mapPetExtension(item.getImage().getPath()));
                    gamelist.add(ActionConverter.toActionMap(item));
                }
                param.put("resourcelist", gamelist);
                param.put("resourcelist_length", ActionCreator.createIntegerAction(gamelist.size()));
            }
            float scale = 1.0F;
            float rotation = 0;
            String posx = "0";
            String posy = "0";
            // Interaction resources ignore their own transform and always use scale 1, rotation 0
            // and position "0","0".
            if (!EnumUtil.ResourceType.interaction.name().equals(resource.getType())) {
                scale = StringUtils.parseFloatOr(resource.getIscale(), 100) / 100;
                rotation = StringUtils.parseFloatOr(resource.getRotation(), 0);
                posx = resource.getPosx();
                posy = resource.getPosy();
            }
            // Without its own script file, and when the type does not start with "lockscreen_",
            // the resource runs inside the main swf and receives the param map; otherwise its own
            // local path is loaded and no param map is attached.
            if (StringUtils.isEmpty(resource.getScriptFile().getPath()) && !sourceType.startsWith("lockscreen_")) {
                config.put("image", ActionCreator.createStringAction(getMainSwfPath()));
                config.put("param", param);
            } else {
                config.put("image", ActionCreator.createStringAction(resource.getLocalpath()));
            }
            config.put("scale", ActionCreator.createStringAction(String.valueOf(scale)));
            config.put("rotation", ActionCreator.createStringAction(String.valueOf(rotation)));
            config.put("posX", ActionCreator.createStringAction(posx));
            config.put("posY", ActionCreator.createStringAction(posy));
        } else {
            log.debug("setCurrentWallpaperType ilegal id:{} type:{}", resource.getId(), resource.getType());
            return null;
        }
        // A non-empty tag first removes the child already shown with that tag, so the script that
        // follows replaces it instead of stacking a second copy.
        if (!StringUtils.isEmpty(tag)) {
            scriptBuilder.append(" sceneController:removeChildByTag(").append(tag).append(") ");
        }
        if (!StringUtils.isEmpty(resource.getLocalpath())) {
            options.put("option", ActionCreator.createStringAction("add"));
            String fullSourcePackagrName = resource.getScriptFile().getPath();
            String wallpaperId = source == null ? null : source.getId();
            String script = getScript(type, fullSourcePackagrName, wallpaperId);
            if (script != null) {
                scriptBuilder.append(script);
            }
            String imagePath = resource.getLocalpath();
            // The root path is the local path without the file extension plus "/", so "a/b.c/d.png"
            // gives "a/b.c/d/"; a file name with no dot keeps the whole path.
            int extIndex = imagePath.lastIndexOf(".");
            String rootPath = extIndex > imagePath.lastIndexOf("/") ? imagePath.substring(0, extIndex) : imagePath;
            config.put("rootpath", ActionCreator.createStringAction(rootPath + "/"));
        }
        // type and photo are written for every recognised resource, whether or not it has a local
        // path.
        options.put("type", ActionCreator.createStringAction(type));
        options.put("photo", ActionCreator.createBooleanAction(photo));
        return config;
    }

    /**
     * Builds a one-resource wallpaper with id "0" whose background is the platform's default
     * background image; getRenderData uses it when it is given no source.
     */
    public static WallpaperSource createDefaultWallpaper() {
        WallpaperResourceData sourceData = new WallpaperResourceData();
        sourceData.getImage().setPath(PathHelper.getDefaultBgName());
        sourceData.setId("0");
        sourceData.setEdit("0");
        sourceData.setType("background");
        sourceData.setId("0");
        WallpaperSource source = new WallpaperSource();
        source.setId("0");
        source.addResource(sourceData);
        log.info("setCurrentWallpaper createDefaultWallpaper");
        return source;
    }

    /**
     * Builds the wallpaper-wide settings sent next to the resource list, such as sliding, display
     * mode, background, lock-screen ownership and wallpaper type.
     */
    public static IActionMap createGlobalAction(WallpaperSource source, boolean add, boolean config) {
        IActionMap globalMap = ActionCreator.createActionMap();
        globalMap.put("slideScreen", ActionCreator.createBooleanAction("1".equals(source.getItemData().getSlide())));
        globalMap.put("id", ActionCreator.createStringAction(source.getId()));
        globalMap.put("mode", ActionCreator.createStringAction(getDisplayMode()));
        if (source.getBackgroundImage() != null) {
            globalMap.put("background", ActionCreator.createStringAction(source.getBackgroundImage().getPath()));
        }
        if (add) {
            globalMap.put("option", ActionCreator.createStringAction("add"));
        }
        // When both add and config are true, "config" is put last and replaces "add".
        if (config) {
            globalMap.put("option", ActionCreator.createStringAction("config"));
        }
        if (!"1".equals(source.getLockscreen())) {
            globalMap.put("custom_lockscreen", ActionCreator.createBooleanAction(false));
        } else {
            globalMap.put("custom_lockscreen", ActionCreator.createBooleanAction(true));
        }
        globalMap.put("wallpaper_type", ActionCreator.createStringAction(source.getType()));
        return globalMap;
    }

    /**
     * Global message that only switches between the "lock_screen" and "unlock_screen" options,
     * with sliding off and an empty id.
     */
    public static IActionMap createLockScreenGlobalAction(boolean lock) {
        IActionMap globalMap = ActionCreator.createActionMap();
        globalMap.put("slideScreen", ActionCreator.createBooleanAction(false));
        globalMap.put("id", ActionCreator.createStringAction(""));
        globalMap.put("mode", ActionCreator.createStringAction(getDisplayMode()));
        if (lock) {
            globalMap.put("option", ActionCreator.createStringAction("lock_screen"));
        } else {
            globalMap.put("option", ActionCreator.createStringAction("unlock_screen"));
        }
        return globalMap;
    }

    /**
     * Global message with sliding off, an empty id and the caller's option.
     */
    public static IActionMap createPushGlobalAction(String option) {
        IActionMap globalMap = ActionCreator.createActionMap();
        globalMap.put("slideScreen", ActionCreator.createBooleanAction(false));
        globalMap.put("id", ActionCreator.createStringAction(""));
        globalMap.put("mode", ActionCreator.createStringAction(getDisplayMode()));
        globalMap.put("option", ActionCreator.createStringAction(option));
        return globalMap;
    }

    /**
     * Builds one render entry: the config from createConfig, the script that createConfig
     * assembled, the tag from buildTag or PUSH_TAG, a z-order, touch flags, the resource key and
     * edit mode. It returns null when createConfig rejects the type.
     */
    public static IActionMap createResourceAction(WallpaperResourceData resource, WallpaperSource source, String tag) {
        // createConfig reads the local path to pick the image, the script and the root path, so it
        // must be set before the call.
        resource.setLocalpath(PathHelper.mapPetExtension(resource.getImage().getPath()));
        resource.setLength(resource.getImage().getLength());
        String type = resource.getType();
        IActionMap options = ActionCreator.createActionMap();
        StringBuilder scriptBuilder = new StringBuilder();
        IActionMap config = createConfig(options, scriptBuilder, resource, source, tag);
        if (config != null) {
            for (Iterator params = resource.getParamMap().entrySet().iterator(); params.hasNext();) {
                Entry item = (Entry) params.next();
                config.put((String) item.getKey(), ActionCreator.createStringAction((String) item.getValue()));
            }
            // A positive script index wins over the layer; the default lock-screen layer uses
            // "9999999" to sit above everything else.
            int zorder = StringUtils.parseIntOr(resource.getScriptIndex(), 0);
            if (zorder <= 0) {
                zorder = StringUtils.parseIntOr(resource.getLayer(), 0);
            }
            int tagValue = StringUtils.parseIntOr(resource.getTags(), 0);
            IActionMap resourceMap = ActionCreator.createActionMap();
            resourceMap.put("config", config);
            resourceMap.put("script", ActionCreator.createStringAction(scriptBuilder.toString()));
            resourceMap.put("tag", ActionCreator.createIntegerAction(tagValue));
            resourceMap.put("zorder", ActionCreator.createIntegerAction(zorder));
            resourceMap.put("touch", ActionCreator.createBooleanAction(true));
            resourceMap.put("fullTouch", ActionCreator.createBooleanAction(EnumUtil.ResourceType.interaction.name().equals(type)));
            resourceMap.put("key", ActionCreator.createStringAction(resource.getKey()));
            // show_type is sent only when it is set.
            if (!StringUtils.isEmpty(resource.getShowType())) {
                resourceMap.put("show_type", ActionCreator.createStringAction(resource.getShowType()));
            }
            // Only artwork marked "1" is editable.
            if (EnumUtil.ResourceType.artwork.name().equals(resource.getType()) && "1".equals(resource.getEdit())) {
                resourceMap.put("edit", ActionCreator.createBooleanAction(true));
            } else {
                resourceMap.put("edit", ActionCreator.createBooleanAction(false));
            }
            return resourceMap;
        } else {
            return null;
        }
    }

    /**
     * Maps the render engine's mode to a name: 1 is "preview", 2 is "edit", and anything else,
     * including a missing engine (read as 0), is "show".
     */
    public static String getDisplayMode() {
        RenderEngineProvider renderEngineProvider = ProviderRegistry.getRenderEngine();
        int mode = renderEngineProvider != null ? renderEngineProvider.getDisplayMode() : 0;
        String modename;
        switch (mode) {
        case 1:
            modename = "preview";
            break;
        case 2:
            modename = "edit";
            break;
        default:
            modename = "show";
            break;
        }
        return modename;
    }

    public static String getLockscreenSwfPath() {
        return ProviderRegistry.getDocument().getDocumentPath("swf_lockscreen");
    }

    public static String getMainSwfPath() {
        return ProviderRegistry.getDocument().getDocumentPath("swf_main");
    }

    /**
     * Returns a two-element array: a one-item list holding a preview entry for the resolved pet
     * path, with placeholder config and script, and a global map whose wallpaper type is
     * "pet_preview".
     */
    public static IAction[] getPetPreviewData(String petpath) {
        IActionArray previewAction = ActionCreator.createActionArray();
        IActionMap previewMap = ActionCreator.createActionMap();
        previewMap.put("type", ActionCreator.createStringAction("preview"));
        previewMap.put("config", ActionCreator.createStringAction("empty"));
        previewMap.put("script", ActionCreator.createStringAction("empty"));
        String imagePath = PathHelper.getResourcePath(petpath);
        log.debug("getPetPreviewData {} {}", petpath, imagePath);
        previewMap.put("image", ActionCreator.createStringAction(imagePath));
        previewMap.put("zorder", ActionCreator.createStringAction("1"));
        previewMap.put("tag", ActionCreator.createStringAction("1"));
        previewAction.add(previewMap);
        IActionMap globalMap = ActionCreator.createActionMap();
        globalMap.put("wallpaper_type", ActionCreator.createStringAction("pet_preview"));
        IAction[] action = { previewAction, globalMap };
        return action;
    }

    /**
     * Builds the full scene as a two-element array of the resource entry list and the global map,
     * or returns null after logging any exception. The source's resource list is changed in place:
     * a lock-screen resource may be appended and every tag is rewritten.
     */
    public static IAction[] getRenderData(WallpaperSource source) {
        try {
            if (source == null) {
                source = createDefaultWallpaper();
            }
            // Unless the source provides its own lock screen ("1"), a default lock-screen layer
            // showing the background image is appended: "lockscreen_static" for static wallpapers
            // and "lockscreen_wallpaper" otherwise.
            if (!"1".equals(source.getLockscreen())) {
                WallpaperResourceData data = new WallpaperResourceData();
                if ("static".equals(source.getType())) {
                    data.setType("lockscreen_static");
                } else {
                    data.setType("lockscreen_wallpaper");
                }
                data.getImage().setPath(source.getBackgroundImage().getPath());
                data.setLocalpath(data.getImage().getPath());
                data.setId("9999999");
                data.setKey("default_lockscreen");
                data.setEdit("0");
                data.setPosx("0");
                data.setPosy("0");
                data.setInteract("show");
                data.setIscale("100");
                data.setScriptIndex("9999999");
                source.getResourceList().add(data);
            }
            log.info("setCurrentWallpaper id:{}", source.getId());
            // Tags must be assigned before the entries are built, because createResourceAction
            // reads each resource's tag.
            buildTag(source);
            List resources = source.getResourceList();
            IActionArray renderAction = ActionCreator.createActionArray();
            for (int i = 0; i < resources.size(); i++) {
                WallpaperResourceData sourceData = (WallpaperResourceData) resources.get(i);
                if ("1".equals(sourceData.getHide())) {
                    log.debug("setCurrentWallpaper ilegal hide id:{} type:{}", sourceData.getId(), sourceData.getType());
                    continue;
                }
                // A static wallpaper skips its background resources and is drawn through the
                // lock-screen layer added above.
                if ("static".equals(source.getType()) && "background".equals(sourceData.getType())) {
                    continue;
                }
                IActionMap resourceMap = RenderHelper.createResourceAction(sourceData, source, null);
                if (resourceMap != null) {
                    renderAction.add(resourceMap);
                }
            }
            IActionMap globalMap = RenderHelper.createGlobalAction(source, false, false);
            log.debug("jordan-setwallpaper");
            IAction[] action = { renderAction, globalMap };
            return action;
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }

    /**
     * Returns the resource's own script when sourcePath names a readable, non-empty file, falling
     * back to loadScriptBytes when the file is empty or missing and an id is given; such scripts
     * are never cached. Otherwise it returns the shared script for the type, or null when none
     * exists or reading fails. Bytes are decoded with the platform default charset.
     */
    public static String getScript(String type, String sourcePath, String id) {
        try {
            String script = null;
            if (!StringUtils.isEmpty(sourcePath)) {
                byte[] scriptByte = ResourceReader.readFileBytes(sourcePath);
                // A file that yields no bytes falls back to loading by wallpaper id, but only when
                // an id exists.
                if (id != null && (scriptByte == null || scriptByte.length == 0)) {
                    scriptByte = ResourceReader.loadScriptBytes(sourcePath, id);
                }
                if (scriptByte != null) {
                    script = new String(scriptByte);
                    log.info(script);
                    return script;
                }
            }
            // the per-type script cache is dropped once an hour
            if (System.currentTimeMillis() - scriptTime > 3600000) {
                scriptMap.clear();
                scriptTime = System.currentTimeMillis();
            }
            // The type is checked before any read, so a cached script is served until the next
            // hourly clear.
            if (scriptMap.containsKey(type)) {
                script = (String) scriptMap.get(type);
                return script;
            }
            // The per-type script lives at the document path "script_type_" plus the type; only a
            // successful read is cached, so a missing one is read again on every call.
            byte[] scriptByte = ResourceReader.readFileBytes(ProviderRegistry.getDocument().getDocumentPath("script_type_" + type));
            if (scriptByte != null) {
                script = new String(scriptByte);
                scriptMap.put(type, script);
            }
            return script;
        } catch (Exception e) {
            log.error("", e);
        }
        return null;
    }
}
