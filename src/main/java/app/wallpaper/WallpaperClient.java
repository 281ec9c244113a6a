package app.wallpaper;

import android.os.IInterface;
import android.os.RemoteException;

import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionMap;

/**
 * A client process of the wallpaper service (such as the lock screen), as the service sees it: the
 * service hands it actions and gets its answer back.
 */
public interface WallpaperClient extends IInterface {

    IAction exchangeAction(IActionMap action) throws RemoteException;
}
