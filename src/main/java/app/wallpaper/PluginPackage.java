package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selrorix.plugin.card.impl.ICard;
import com.selrorix.plugin.card.impl.IEvent;

import dalvik.system.DexClassLoader;

/**
 * A card plugin APK found by CardPluginLoader: its application class is the card, loaded from the
 * APK in its own class loader (classes the APK lacks come from the host) the first time the card
 * is asked for.
 */
final class PluginPackage extends AbstractPlugin {
	private final Logger logger = LoggerFactory.getLogger(PluginPackage.class);
	private final Context context;
	private final PackageInfo packageInfo;
	private final String dexDir;
	private final String libDir;
	private ICard card;

	PluginPackage(Context pluginContext, PackageInfo packageInfo, String dexDir, String libDir) {
		this.context = pluginContext;
		this.packageInfo = packageInfo;
		this.dexDir = dexDir;
		this.libDir = libDir;
	}

	@Override
	public final String getSourceDir() {
		return packageInfo.applicationInfo.sourceDir;
	}

	@Override
	public final String getName() {
		return packageInfo.packageName;
	}

	@Override
	public final synchronized ICard getCard() {
		if (card == null) {
			try {
				ClassLoader loader = new DexClassLoader(getSourceDir(), dexDir, libDir,
						PluginPackage.class.getClassLoader());
				card = (ICard) loader.loadClass(packageInfo.applicationInfo.className).newInstance();
				card.onCreate(this);
			} catch (Throwable e) {
				logger.error(getSourceDir(), e);
			}
		}
		return card;
	}

	@Override
	public final IEvent getEvent() {
		return getCard();
	}

	@Override
	public final String getPath(String libraryName) {
		return new StringBuilder(libDir).append("/").append(System.mapLibraryName(libraryName)).toString();
	}

	@Override
	public final int getVersion() {
		return packageInfo.versionCode;
	}

	@Override
	public final Context getContext() {
		return context;
	}
}
