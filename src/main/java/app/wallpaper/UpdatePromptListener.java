/*
 * Receives the user's choice from WallpaperUpdatePrompt's update dialog.
 */
package app.wallpaper;

/**
 *
 * 有更新，是否更新提示交互的接口
 */
public interface UpdatePromptListener {
    void onUpdate();

    void onIgnore();
}
