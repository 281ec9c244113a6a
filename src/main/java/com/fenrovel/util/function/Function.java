/*
 * Feature switches, each constant starting at the release level given in its declaration, which
 * enable, disable, refreshFunctionStatus and setCurrentReleaseType can change at run time.
 * isEnable treats close as off and release as on; any other level is compared by ordinal with a
 * shared threshold, which is set to release when it is read while unset. setCurrentReleaseType
 * also applies the on/off values stored in FunctionPreferences to the matching constants, while
 * refreshFunctionStatus writes a value there and applies it. The levels are held in enum
 * constants, so every change is seen process-wide.
 */
package com.fenrovel.util.function;

import com.fenrovel.component.perference.FunctionPreferences;
import com.fenrovel.component.provider.IStatusProvider.ReleaseType;

import java.util.Set;

public enum Function {

    /**
     * empty is what valueOfDefault returns for an unknown name, so stored preference keys that
     * match no constant end up acting on it.
     */
    empty(ReleaseType.release, Author.nibaogang), dev_statistic(ReleaseType.close,
            Author.nibaogang),
    sdk(ReleaseType.close, Author.nibaogang),
    /**
     * slide_touch 用来检测是否开启触摸功能， disable：触摸功能禁用，enable：触摸功能启用
     */
    slide_touch(ReleaseType.close, Author.nibaogang),
    /**
     * flash_edit_more_items 设置界面是否开放灯具更多选项按钮
     *
     */
    flash_edit_more_items(ReleaseType.close, Author.tianhao),
    /**
     * static_wallpaper 静态壁纸
     */
    static_wallpaper(ReleaseType.close, Author.tianhao),

    /**
     * check_ui_thread 主要用来检测是否调用了UI主线程的同步函数。
     *
     * 本方法只是设置功能开关，具体的检测工作需要在方法里执行
     */
    check_ui_thread(ReleaseType.close, Author.nibaogang),

    /**
     * float_windows_stage_enable 浮动窗口和中间层
     */
    float_windows_stage_enable(ReleaseType.close, Author.bruce),
    /**
     * error 错误代码
     */
    error(ReleaseType.release, Author.nibaogang),

    /**
     * error_share：错误统计分析分享
     */
    error_share(ReleaseType.stage, Author.zhangbo),
    /**
     * log 日志
     */
    log(ReleaseType.stage, Author.nibaogang),
    /**
     * bg_zoom :壁纸放大效果
     */
    bg_zoom(ReleaseType.stage, Author.tianhao),
    /**
     * notification 通知栏
     */
    notification(ReleaseType.release, Author.lixin),
    /**
     * push_flash_props 推送灯具
     */
    push_flash_props(ReleaseType.release, Author.lixin),
    /**
     * flash_edit_tag 是否开启动效编辑Tags
     */
    flash_edit_tag(ReleaseType.release, Author.tianhao),
    /**
     * edit_homebutton 是否使用编辑页首页按钮
     */
    edit_homebutton(ReleaseType.release, Author.zhangbo),
    /**
     * top_layer_wallpaper 顶层壁纸
     */
    top_layer_wallpaper(ReleaseType.stage, Author.caoyundeng),

    /**
     * 首页编辑按钮
     */
    home_edit_btn(ReleaseType.close, Author.tianhao),
    /**
     * product_walkcount 产品走步统计相关功能
     */
    product_walkcount(ReleaseType.close, Author.caoyundeng),
    /**
     * wallpaper_preview 切换锁屏时预览功能
     */
    wallpaper_preview(ReleaseType.close, Author.zhangbo),
    /**
     * android_control_fullscreen_in 全屏时控制android导航条的显示方式
     */
    android_control_fullscreen_in(ReleaseType.close, Author.caoyundeng),
    /**
     * public_page_main主界面 是否允许公告页进行界面切换
     */
    public_page_main(ReleaseType.release, Author.lixin),
    /**
     * edit_show_guide_pager 编辑第一次打开的指导页
     */
    edit_show_guide_pager(ReleaseType.release, Author.tianhao),
    /**
     * public_page_cache主界面 是否允许先读取公告页缓存，后更新再显示
     */
    public_page_cache(ReleaseType.close, Author.lixin),
    /**
     * camera_support 使用网页活动结束方式向服务器上传照片（网页上传照片）
     */
    camera_support(ReleaseType.close, Author.tianhao),
    /**
     * setting_update_wallpaper 壁纸管理界面 水果详情常态页面的更换按钮 和 购买成功后出现的“立即更换”按钮， 是否支持 把管理界面水果图标显示出来
     */
    setting_update_wallpaper(ReleaseType.stage, Author.zhangbo),
    /**
     * forbid_slide_drawer 是否禁用触摸抽屉
     */
    forbid_slide_drawer(ReleaseType.close, Author.zhangbo),
    /**
     * suspension_view_visible 悬浮view是否可见
     */
    suspension_view_visible(ReleaseType.close, Author.lixin),
    /**
     * wallpaper_update 数据库壁纸更新
     */
    wallpaper_update(ReleaseType.release, Author.xuliang),
    /**
     * 弹出页具备跳转编辑的功能
     */
    suspend_to_edit(ReleaseType.close, Author.tianhao),
    /**
     * 系统锁屏自带锁屏 和中间层是否共存
     */
    lock_screen_version(ReleaseType.close, Author.caoyundeng),

    /**
     * 添加快捷方式
     */
    shortcut(ReleaseType.close, Author.zhangbo),
    /**
     * 是否使用测试url
     */
    usa_test_url(ReleaseType.close, Author.lixin),

    real_keyguard(ReleaseType.close, Author.caoyundeng),

    /**
     * lock_screen_panel return key to lock screen
     */
    lock_screen_panel(ReleaseType.close, Author.baien),

    start_lock_screen(ReleaseType.close, Author.liujianghui),
    jump_wallpaper_preview(ReleaseType.close, Author.liujianghui),
    /**
     * Lock screen and wallpaper are independent
     */
    lock_screen_and_wallpaper_independent(ReleaseType.close, Author.caoyundeng),
    /**
     * 设置界面
     */
    setting_page(ReleaseType.stage, Author.liuxinyao),
    /**
     * 开启Lock_daemon管理
     */
    lock_daemon(ReleaseType.close, Author.beibei),

    /**
     * 开启渲染状态显示
     */
    render_show_status(ReleaseType.stage, Author.caoyundeng),
    /**
     * real_keyguard 打开打电话页面
     */
    real_keyguard_call_phone_problem(ReleaseType.close, Author.caoyundeng),
    /**
     * 壁纸列表显示id
     */
    wallpaper_list_id_show(ReleaseType.stage, Author.liuxinyao),
    show_cashslide(ReleaseType.close, Author.liuxinyao),
    /**
     * 推广便捷显示推广方式
     */
    stage_push_convenience(ReleaseType.close, Author.liujianghui),
    /**
     * 显示spotify图表
     */
    show_spotify(ReleaseType.close, Author.liuxinyao),

    curl_selrorix_store(ReleaseType.release, Author.liuxinyao),
    /**
     * 是否限制点击图片进入home主页
     */
    forbid_open_homepage(ReleaseType.close, Author.liujianghui),
    /**
     * 默认的解锁方式
     */
    engine_default_unlock_prop(ReleaseType.release, Author.yaoyao),
    /**
     * 系统主页
     */
    selrorix_homekey(ReleaseType.release, Author.sunqiang),
    /**
     * 流量控制，通过wifi下载
     */
    network_controller_just_wifi(ReleaseType.close, Author.liujianghui),

    /**
     * 关闭底部panel
     */
    panel_bottom_gone(ReleaseType.close, Author.liuxinyao),
    
    /**
     * 是否允许锁屏GC显示panel上设置的快捷功能
     */
    setting_in_panel(ReleaseType.release, Author.beibei),
    
    /**
     * 是否允许锁屏GC显示panel上微博 twitter等社交软件的未读消息显示
     */
    push_social_info(ReleaseType.release, Author.beibei),
    
    /**
     * panel里是否显示广告文案
     */
    panel_inform(ReleaseType.release, Author.tianhao),

    ;

    /**
     * Threshold for constants whose level is neither close nor release; null until
     * setCurrentReleaseType runs or isEnable fills in its default.
     */
    private static ReleaseType currentReleaseType = null;

    /**
     * Stores the threshold first, then sets every constant that has a stored key to release or
     * close, which takes that constant out of any threshold comparison.
     */
    public static void setCurrentReleaseType(ReleaseType currentReleaseType) {
        Function.currentReleaseType = currentReleaseType;

        // getAll is used only for its key set; each value is read again through isFunctionEnabled.
        Set<String> functionNames = FunctionPreferences.getInstance().getAll().keySet();
        for (String functionName : functionNames) {
            // A key that matches no constant maps to empty, so its stored value sets empty's
            // level; with several such keys the last one visited wins.
            Function function = Function.valueOfDefault(functionName);
            boolean isFunctionEnabled = FunctionPreferences.getInstance().isFunctionEnabled(
                    function);
            if (isFunctionEnabled) {
                function.releaseType = ReleaseType.release;
            } else {
                function.releaseType = ReleaseType.close;
            }
        }
    }

    /**
     * Any exception from valueOf, such as IllegalArgumentException for an unknown name or
     * NullPointerException for null, yields empty, so the result is never null.
     */
    public static Function valueOfDefault(String name) {
        Function function = null;
        try {
            function = valueOf(name);
        } catch (Exception ex) {
            function = empty;
        }
        return function;
    }

    /**
     * Per-constant level; it starts at the declared value and is changed by setCurrentReleaseType,
     * enable, disable and refreshFunctionStatus.
     */
    private ReleaseType releaseType;

    private Function(ReleaseType releaseType, Author author) {
        this.releaseType = releaseType;
    }

    /**
     * Changes only the in-memory level and writes nothing to FunctionPreferences, so the next
     * setCurrentReleaseType can undo it for a stored key.
     */
    public final void disable() {
        this.releaseType = ReleaseType.close;
    }

    /**
     * Like disable, this is in memory only and can be overwritten by a stored value on the next
     * setCurrentReleaseType.
     */
    public final void enable() {
        this.releaseType = ReleaseType.release;
    }

    /**
     * Any third level, such as stage, is on only when its ordinal is at least the threshold's
     * ordinal, so the declaration order of ReleaseType decides the result. With the threshold
     * unset it becomes release, which means a stage constant is on only if stage is declared at or
     * after release.
     */
    public final boolean isEnable() {
        boolean currentStatus = false;
        if (ReleaseType.close == releaseType) {
            currentStatus = false;
        } else if (ReleaseType.release == releaseType) {
            currentStatus = true;
        } else {
            if (currentReleaseType == null) {
                // This default stays in place, and only setCurrentReleaseType can replace it
                // later.
                currentReleaseType = ReleaseType.release;
            }
            if (releaseType.ordinal() >= currentReleaseType.ordinal()) {
                currentStatus = true;
            }
        }
        return currentStatus;
    }

    /**
     * Writes the choice to FunctionPreferences before applying it, so setCurrentReleaseType, which
     * reads those stored values, sees the same choice.
     */
    public final void refreshFunctionStatus(boolean status) {
        FunctionPreferences.getInstance().setFunctionEnabled(this, status);
        if (status) {
            this.releaseType = ReleaseType.release;
        } else {
            this.releaseType = ReleaseType.close;
        }
    }
}
