/*
 * AppEditPage calls onOpen when the edit page starts opening and onClose when it starts closing.
 */
package app.wallpaper;

public interface EditPageCallback {
    void onOpen();
    void onClose();
}
