/*
 * Maps a logical document name to a storage path and a parser, then loads or saves the document
 * through that parser. buildParam is a fixed table from name to default path. resolveParser
 * chooses XmlResourceCodec for the two saved-settings names and ProviderByteCodec for any other
 * path ending in ".xml", so the .vlm, .png and .vla entries get no parser. read and putData both
 * run this same lookup chain. The provider also returns its DataFormatRegistry and builds VTD
 * navigators from raw bytes or strings.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataManager;
import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.component.provider.IModuleProvider;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.xml.vtd.IParser;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

public class DocumentProvider extends AbstractModuleProvider implements com.fenrovel.component.provider.DocumentProvider {
	private final Logger logger = LoggerFactory.getLogger(DocumentProvider.class);
	/**
	 * One registry per provider instance, returned unchanged by getDataParser.
	 */
	private final DataFormatRegistry dataFormats = new DataFormatRegistry();

	/**
	 * Default paths used by buildParam for the saved resources, saved config and paper_action
	 * names.
	 */
	private static final String RESOURCE_PATH = "user/papersetting/save-param.xml";
	private static final String CONFIG_PATH = "user/paperconfig/save-param.xml";
	private static final String PAPER_ACTION_PARAM_PATH = "user/paperaction/action_param.xml";

	@Override
	public final DataManager getDataParser() {
		return dataFormats;
	}

	@Override
	public final IParser parse(byte[] bytes) throws VTDNavParserException {
		return new VTDNavParser(bytes);
	}

	/**
	 * The name is checked first, so the two saved-settings names always get XmlResourceCodec
	 * whatever their path. Otherwise only the extension matters: "local/scene.vlm" yields null. A
	 * null path with any other name throws NullPointerException from endsWith.
	 */
	private static DataParser resolveParser(final String name, final String path) {
		DataParser parser = null;

		if ("wallpaper_saved_resources".equals(name) || "wallpaper_saved_config".equals(name)) {
			parser = new XmlResourceCodec();
		} else if (path.endsWith(".xml")) {
			parser = new ProviderByteCodec();
		}
		return parser;
	}

	@Override
	public final boolean putData(String name, String param, DataStorage storage) {
		boolean flag = false;

		ResourceLocation resourceLocation = buildParam(name);
		logger.info("put Data name:{} pathfile:{}", name, resourceLocation);
		if (resourceLocation != null) {
			final String key = resourceLocation.getKey(param);
			final String path = resourceLocation.getPath(param);
			DataParser parser = resolveParser(name, path);
			if (parser == null) {
				logger.warn("parser name:{} is null", name);
			} else {
				logger.info("update key:{}  path:{}", key, path);
				flag = parser.saveDocument(path, storage);
			}
		}
		return flag;
	}

	@Override
	public final DataStorage read(String name) {
		// Same as read(name, null): the key and path are resolved with no parameter.
		return read(name, null);
	}

	@Override
	public final DataStorage read(final String name, String param) {
		DataStorage document = null;
		try {
			logger.info("get document data name:{} param:{}", name, param);
			final ResourceLocation resourceLocation = buildParam(name);
			if (resourceLocation == null) {
				logger.info("path file is null name:{}", name);
			} else {
				final String key = resourceLocation.getKey(param);
				final String path = resourceLocation.getPath(param);
				logger.info("key:{} path:{}", key, path);
				final DataParser parser = resolveParser(name, path);
				if (parser == null) {
					logger.info("parser is null name:{}", resourceLocation.getName());
				} else {
					long now = System.currentTimeMillis();
					document = parser.loadDocument(path);
					logger.debug("parser key:{} use time:{},path={},{}", new Object[] { key, System.currentTimeMillis() - now, path, document });
				}
			}
		} catch (Exception e) {
			logger.warn("Can't parser document:{}", name, e);
			document = null;
		}
		return document;
	}

	/**
	 * Always returns a new ResourceLocation: an unknown name still gets one carrying the name,
	 * just with no default path set. Example: "schedules" maps to "local/schedules.xml", which
	 * resolveParser then serves with ProviderByteCodec.
	 */
	private static ResourceLocation buildParam(String name) {
		ResourceLocation resourceLocation = new ResourceLocation();
		resourceLocation.setName(name);
		if ("wallpaper_list".equals(name)) {
			resourceLocation.setDefaultPath("software/wallpaper_list_param.xml");
		} else if ("content".equals(name)) {
			resourceLocation.setDefaultPath("software/content/param.xml");
		} else if ("paper_action".equals(name)) {
			resourceLocation.setDefaultPath(PAPER_ACTION_PARAM_PATH);
		} else if ("wallpaper_saved_config".equals(name)) {
			resourceLocation.setDefaultPath(CONFIG_PATH);
		} else if ("wallpaper_saved_resources".equals(name)) {
			resourceLocation.setDefaultPath(RESOURCE_PATH);
		} else if ("wallpaper_tags".equals(name)) {
			resourceLocation.setDefaultPath("software/wallpaper_tags_param.xml");
		} else if ("wallpaper_item".equals(name)) {
			resourceLocation.setDefaultPath("software/wallpaper_item_param.xml");
		} else if ("wallpaper".equals(name)) {
			resourceLocation.setDefaultPath("software/wallpaper/wallpaper_item_param.xml");
		} else if ("wallpaper_update".equals(name)) {
			resourceLocation.setDefaultPath("software/update/wallpaper_update_param.xml");
		} else if ("schedules".equals(name)) {
			resourceLocation.setDefaultPath("local/schedules.xml");
		} else if ("script_controller".equals(name)) {
			resourceLocation.setDefaultPath("local/scenecontroller.vlm");
		} else if ("script_editscene".equals(name)) {
			resourceLocation.setDefaultPath("local/editscene.vlm");
		} else if ("script_globalconfig".equals(name)) {
			resourceLocation.setDefaultPath("local/globalconfig.vlm");
		} else if ("script_scene".equals(name)) {
			resourceLocation.setDefaultPath("local/scene.vlm");
		} else if ("script_localconfig".equals(name)) {
			resourceLocation.setDefaultPath("local/localconfig.vlm");
		} else if ("script_type_background".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_background.vlm");
		} else if ("script_type_lockscreen".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_lockscreen.vlm");
		} else if ("script_type_lockscreen_wallpaper".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_lockscreen_wallpaper.vlm");
		} else if ("script_type_lockscreen_static".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_lockscreen_static.vlm");
		} else if ("script_type_flash".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_flash.vlm");
		} else if ("script_type_compound_prop".equals(name)) {
			resourceLocation.setDefaultPath("local/script_type_compound_prop.vlm");
		} else if ("script_ccbreaderload".equals(name)) {
			resourceLocation.setDefaultPath("local/ccbreaderload.vlm");
		} else if ("image_edit_delete".equals(name)) {
			resourceLocation.setDefaultPath("local/edit_delete_item.png");
		} else if ("image_edit_point".equals(name)) {
			resourceLocation.setDefaultPath("local/edit_point.png");
		} else if ("image_edit_rect".equals(name)) {
			resourceLocation.setDefaultPath("local/edit_rect.png");
		} else if ("image_edit_scale".equals(name)) {
			resourceLocation.setDefaultPath("local/edit_scale_rotate.png");
		} else if ("swf_add_photo_icon_ch".equals(name)) {
			resourceLocation.setDefaultPath("local/add_photo_icon_ch.vla");
		} else if ("swf_add_photo_icon_en".equals(name)) {
			resourceLocation.setDefaultPath("local/add_photo_icon_en.vla");
		} else if ("swf_lockscreen".equals(name)) {
			resourceLocation.setDefaultPath("local/lockscreen.vla");
		} else if ("swf_main".equals(name)) {
			resourceLocation.setDefaultPath("local/main.vla");
		} else if ("swf_upgrade".equals(name)) {
			resourceLocation.setDefaultPath("local/upgrade.vla");
		}

		return resourceLocation;
	}

	@Override
	public final String getDocumentPath(final String name) {
		// The parameter is always null here, both in the log and in the getPath call below.
		logger.info("getPath name:{} param:{}", name, null);
		String path = null;
		final ResourceLocation resourceLocation = buildParam(name);
		if (resourceLocation != null) {
			path = resourceLocation.getPath(null);
		}
		return path;
	}

	@Override
	public final IParser parseDocument(String xml) throws VTDNavParserException {
		// Same VTD parser as parse(byte[]), but built from a string.
		return new VTDNavParser(xml);
	}

	@Override
	public IModuleProvider.MODULE_NAME moduleName() {
		return IModuleProvider.MODULE_NAME.document;
	}
}
