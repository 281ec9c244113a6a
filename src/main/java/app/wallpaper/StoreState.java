package app.wallpaper;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Whether the curl has gone past the last wallpaper into the store page.
 */
public class StoreState {
    private static boolean showing;

    public static boolean isShowing() {
        return showing;
    }

    public static void setShowing(boolean isShowing) {
        showing = isShowing;
    }

    /**
     * The panel takes touches again at once, as with a closed store; the store page itself stays
     * marked as showing until the current wallpaper is restored.
     */
    public static void prepareClose() {
        ProviderRegistry.getPanel().setTouchable(true);
    }
}
