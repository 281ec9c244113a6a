/*
 * Parses wallpaper resource configuration bytes into a WallpaperSource. When the root is resource,
 * the root's attributes fill the source's item data and each item child becomes a
 * WallpaperResourceData added in document order. Any other root is handed as UTF-8 text to the
 * registry's current data parser. serialize always uses that same parser, so output is in its
 * format rather than this resource XML.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.data.simple.local.WallpaperItemData;
import com.fenrovel.common.data.simple.local.WallpaperResourceData;
import com.fenrovel.common.data.simple.local.WallpaperSource;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.xml.vtd.VTDNavParser;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

final class XmlResourceCodec
        extends
        AbstractDataParser {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    @Override
    protected final DataStorage parseBytes(byte[] in) throws VTDNavParserException {
        return parseResourceConfig(in);

    }

    @Override
    protected final String serialize(DataStorage ds) {
        // Throws ClassCastException for any DataStorage that is not a WallpaperSource.
        final WallpaperSource source = (WallpaperSource) ds;
        return ProviderRegistry.getDocument().getDataParser().getStoragePath(source);
    }

    private WallpaperSource parseResourceConfig(byte[] data)
            throws VTDNavParserException {

        WallpaperSource source = null;
        // Null input yields null without any parsing.
        if (data == null) {
            return null;
        }

        // Built outside the try, so errors here reach the caller instead of being logged and
        // turned into null.
        VTDNavParser nav = new VTDNavParser(data);
        String rootTag = nav.getCurrentTagName();

        // anything other than a <resource> root is read through the data parser
        try {
            if (!"resource".equals(rootTag)) {
                String text = ByteCodec.decodeUtf8(data);
                // A result that is not a WallpaperSource fails the cast and, like a parse failure,
                // is logged and turned into null.
                return (WallpaperSource) ProviderRegistry.getDocument().getDataParser().openStorage(text);
            }
        } catch (Exception e) {
            logger.error("", e);
            return null;
        }

        // create WallpaperSource
        source = new WallpaperSource();

        if ("resource".equals(rootTag)) {

            // Fills the item data object the new source already holds rather than creating one.
            WallpaperItemData rConfigData = source.getItemData();
            rConfigData.setId(nav.getAttribute("id"));
            rConfigData.setType(nav.getAttribute("type"));
            rConfigData.setName(nav.getAttribute("name"));
            rConfigData.setDownload(nav.getAttribute("download"));

            rConfigData.setCustom(nav.getAttribute("custom"));

            rConfigData.setSlide(nav.getAttribute("slide"));

            rConfigData.setTime(nav.getAttribute("time"));

            rConfigData.setSlide(nav.getAttribute("slide"));

            rConfigData.setSilver(nav.getAttribute("silver"));
            rConfigData.setGold(nav.getAttribute("gold"));
            rConfigData.setIndex(nav.getAttribute("index"));
            // url, localpath and length on the root describe the thumbnail image.
            rConfigData.getThumbnail().setUrl(nav.getAttribute("url"));
            rConfigData.getThumbnail().setLocalPath(nav.getAttribute("localpath"));
            rConfigData.setDescription(nav.getAttribute("description"));
            rConfigData.setVipType(nav.getAttribute("vip_type"));
            rConfigData.setUpdateWallpaperId(nav.getAttribute("update_wallpaper_id"));

            rConfigData.setLiked(nav.getAttribute("liked"));

            rConfigData.getThumbnail().setLength(nav.getAttribute("length"));
            // The source takes the same id as its item data.
            source.setId(rConfigData.getId());
        }

        /**
         * parse item properties
         */
        if (nav.toFirstChild("item")) {

            // Each item element produces one resource entry; a resource with no item children
            // keeps an empty list.
            do {
                WallpaperResourceData rData = new WallpaperResourceData();
                // url, localpath and length on an item describe its image.
                rData.getImage().setLength(nav.getAttribute("length"));
                rData.setInteract(nav.getAttribute("interact"));
                rData.getImage().setLocalPath(nav.getAttribute("localpath"));
                rData.setType(nav.getAttribute("type"));
                rData.setPosx(nav.getAttribute("posx"));
                rData.setPosy(nav.getAttribute("posy"));
                rData.setId(nav.getAttribute("id"));
                rData.setLayer(nav.getAttribute("layer"));
                rData.getImage().setUrl(nav.getAttribute("url"));
                rData.setScreen(nav.getAttribute("screen"));
                rData.setCovered(nav.getAttribute("covered"));
                rData.setIscale(nav.getAttribute("iscale"));
                rData.setKey(nav.getAttribute("key"));
                rData.setEdit(nav.getAttribute("edit"));
                rData.setAppPackage(nav.getAttribute("app_package"));
                rData.setAppUrl(nav.getAttribute("app_url"));
                rData.setResid(nav.getAttribute("resid"));

                rData.setLimit(nav.getAttribute("limit"));
                rData.setParamType(nav.getAttribute("param_type"));
                rData.setParamValue(nav.getAttribute("param_value"));
                rData.setFlashEdit(nav.getAttribute("flash_edit"));
                rData.setRotation(nav.getAttribute("i_rotation"));
                rData.setHide(nav.getAttribute("hide"));

                // Appended in document order, so list positions follow the XML.
                source.getResourceList().add(rData);

            } while (nav.toNext("item"));
        }

        return source;
    }

}
