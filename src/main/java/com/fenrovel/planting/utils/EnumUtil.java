/*
 * Groups the enums used by wallpaper code for resources, events, wallpaper kinds, tasks, downloads
 * and tags. Event and DownloadType offer lenient lookups that return a fallback constant instead
 * of throwing on unknown names. WallpaperType maps each constant to the short string other code
 * passes around, and DownloadPriority compares by declaration order.
 */
package com.fenrovel.planting.utils;

public final class EnumUtil {
    public static enum ResourceType {
        background, e3dmode, artwork, interaction, intro, dynamic, video, mode, compound_prop, static_wallpaper
    }

    public static enum Event {
        /**
         * Only empty, music, recorder and lua_notify_show are PUSH; every other constant is GET,
         * either through the no-argument constructor or, for wallpaper_update, explicitly.
         */
        empty(Type.PUSH),
        engine_function,
        music(Type.PUSH),
        recorder(Type.PUSH),
        wallpaper,
        scale,
        accer,
        wallpaper_diy,
        walkcount,
        play_movie,
        open_website,
        play_youtube,
        open_gp_search,
        edit_wallpaper,
        push,
        full_screen,
        shake,
        persist,
        send_and_load,
        flash_jumper,
        free_cache,
        uadata,
        base,
        message,
        livewallpaper,
        lua_ua,
        lua_stat,
        lua_notify_edit,
        sportgame,
        weixin,
        lua_notify_show(Type.PUSH),
        lua_image_folder,
        update,
        lock_screen,
        on_key_down,
        phone_system_event,
        viberate,
        wallpaper_update(Type.GET),
        battery_change,
        sprint,
        blow,
        touch_function,
        webview_function,
        open_edittext,
        voice_recognition,
        share_link_to_wx,
        pet;

        private Type type;

        Event() {
            this(Type.GET);
        }

        Event(Type type) {
            this.type = type;
        }

        /**
         * Any failure of valueOf, including a null or unknown name, maps to empty. For example,
         * "music" gives music, but "Music" gives empty because enum names are case-sensitive.
         */
        static public Event valueOfDefault(String value) {
            Event status;
            try {
                status = Event.valueOf(value);
            } catch (Exception e) {
                status = empty;
            }
            return status;
        }

        public Type getType() {
            return this.type;
        }
    }

    public static enum WallpaperType {

        live_wallpaper("wallpaper"),

        static_wallpaper("static"),

        cocos2dx_wallpaper("2d"),

        selrorix_3d_wallpaper("3d"),

        resource_packet("resource_packet"),

        selrorix_pet("pet");

        private final String value;

        private WallpaperType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /**
         * Compares exactly and case-sensitively with this constant's value, so
         * selrorix_3d_wallpaper matches "3d" but not its own constant name.
         */
        public boolean isWallpaperType(String type) {
            return this.value.equals(type);
        }

        public static boolean isWallpaper(String type) {
            // resource_packet is the only constant whose value does not count as a wallpaper; null
            // or unknown strings give false.
            return live_wallpaper.getValue().equals(type) || static_wallpaper.getValue().equals(type) || cocos2dx_wallpaper.getValue().equals(type) || selrorix_3d_wallpaper.getValue().equals(type) || selrorix_pet.getValue().equals(type);
        }

    }

    public static enum TaskName {
        ua_time_send,
        wallpaper_update,
        sprint_wallpaper_update,
        get_push_message,
        advertisement,
        plugin_update
    }

    public static enum DownloadType {
        wallpaper, thumbnail, ad, apk, update;

        /**
         * Null or unknown names fall back to wallpaper, and "app" is accepted as an alias, so
         * valueOfDefault("app") returns apk.
         */
        public static DownloadType valueOfDefault(String type) {
            DownloadType value = wallpaper;
            try {
                if ("app".equals(type)) {
                    type = "apk";
                }
                value = valueOf(type);
            } catch (Exception e) {

            }
            return value;
        }
    }

    public static enum DownloadPriority {
        lowest, low, middle, high, highest;

        /**
         * Priorities rank by declaration from lowest to highest, so low.isLessOrEquals(high) is
         * true and highest.isLessOrEquals(low) is false. A null argument throws
         * NullPointerException.
         */
        public boolean isLessOrEquals(DownloadPriority downloadPriority) {
            return this.ordinal() <= downloadPriority.ordinal();
        }
    }

    public static enum WallpaperTagType {
        wallpaper_static, wallpaper_live, resource_packet
    }

    public static enum Type {
        PUSH, GET
    }

}
