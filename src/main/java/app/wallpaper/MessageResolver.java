package app.wallpaper;

import android.content.Context;

import com.fenrovel.component.provider.ProviderRegistry;

/**
 * Resolves a message key to the app's string resource of that name in the current locale; an
 * unknown key is returned as it is.
 */
public class MessageResolver {

    public static String getMessage(String key) {
        if (StringUtils.isEmpty(key)) {
            return key;
        }
        Context context = ProviderRegistry.getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? key : context.getString(id);
    }
}
