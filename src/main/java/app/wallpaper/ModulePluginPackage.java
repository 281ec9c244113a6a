/*
 * Wraps an installed plugin APK described by a PackageInfo. On setListener it loads the APK's
 * application class through a custom DexClassLoader and lets that class build its application with
 * the given PluginConfig. When plugin code asks for a native library, the loader looks in libDir
 * and extracts the library from the APK's lib folder on first use. Classes not found through the
 * parent or the APK are loaded by the loader that loaded this code. getClassLoader returns null
 * until a setListener call has finished without error.
 */
package app.wallpaper;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selrorix.plugin.module.PluginConfig;
import com.selrorix.plugin.module.tools.FileUtils;
import com.selrorix.plugin.module.tools.SystemUtils;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ModulePluginPackage implements PluginModule {
	private final String packageName;
	private final String appClassName;
	/**
	 * Taken from the application's sourceDir. Both the dex loader and the library extraction read
	 * this file.
	 */
	final String apkPath;
	final String libDir;
	private final String optDir;
	private final android.content.Context context;
	private ClassLoader classLoader;
	Logger logger = LoggerFactory.getLogger(ModulePluginPackage.class);
	private int versionCode;
	private String versionName;
	
	public ModulePluginPackage(Context context,PackageInfo info,String opt,String libDir) {
		super();
		this.context = context;
		this.packageName=info.packageName;
		this.appClassName = info.applicationInfo.className;
		this.apkPath =info.applicationInfo.sourceDir;
		this.versionCode = info.versionCode;
		this.versionName = info.versionName;
		this.libDir = libDir;
		// Directory where DexClassLoader writes its optimized dex output.
		this.optDir = opt;
		logger.info("apkPath:{} className:{}", apkPath,appClassName);
	}
	@Override
	public final String getName() {
		return packageName;
	}
	@Override
	public final void setListener(PluginConfig app) {
		final String libDir = this.libDir;
		try {
			// With the system loader as parent, a class is looked up there first, then in the APK,
			// and last in the host loader through loadClass below.
			ClassLoader parent = ClassLoader.getSystemClassLoader();
			DexClassLoader loader = new DexClassLoader(apkPath, optDir, libDir, parent){
				private ZipFile zipFile;
				// Extracts the native library from the plugin APK when it is not yet in the library folder
				@Override
				public final String findLibrary(String libName) {
					// Example: libName "foo" maps to libDir + "/libfoo.so" on Android. This path
					// is returned whether or not extraction succeeds.
					final String name = new StringBuilder(String.valueOf(libDir)).append("/")
							.append(System.mapLibraryName(libName)).toString();
					File libFile = new File(name);
					if (!libFile.exists()) {
						try {
							logger.info("find name:{}",name);
							String cpuAbi = SystemUtils.getCpuAbi();
							// Every ABI starting with armeabi, such as armeabi-v7a, is read from
							// lib/armeabi inside the APK.
							if (cpuAbi.startsWith("armeabi")) {
								cpuAbi = "armeabi";
							}
							String path = new StringBuilder("lib").append("/")
									.append(cpuAbi).append("/")
									.append(System.mapLibraryName(libName))
									.toString();
							// Opened once per loader and kept for later library lookups.
							if (zipFile == null) {
								zipFile = new ZipFile(apkPath);
							}
							ZipEntry zipEntry = zipFile
									.getEntry(path);
							logger.info("findLibary path:{}",path);
							// If the APK has no entry for this ABI, nothing is copied and the
							// returned path names a file that does not exist.
							if (zipEntry != null) {
								InputStream input = zipFile.getInputStream(zipEntry);
								FileUtils.copyStream(input, name);
							}

						} catch (Exception e) {
							// Failures are only logged, so the caller still gets the path.
							logger.warn(e);
						}
					}
					return name;
				}
				// Falls back to the host's class loader for classes the plugin does not contain
				@SuppressWarnings("rawtypes")
				@Override
				public final Class loadClass(String name)
						throws ClassNotFoundException {
					Class<?> clazz = null;
					try {
						// Only a ClassNotFoundException from both the parent and the APK reaches
						// the fallback.
						clazz = super.loadClass(name);
					} catch (ClassNotFoundException e) {
						clazz = getClass().getClassLoader().loadClass(name);
					}
					logger.info("name:{} loader:{}", name,clazz.getClassLoader().getClass());
					return clazz;
				}
			};
			// appClassName must name a PluginConfig with a public no-argument constructor.
			// Otherwise the cast or newInstance throws, and the error is only logged below.
			Class<?> clazz = loader.loadClass(appClassName);
			PluginConfig p = (PluginConfig) clazz.newInstance();
			logger.info("build Application");
			p.buildApplication(context, app);
			// Stored only after buildApplication returns. A failure anywhere above leaves
			// getClassLoader returning the earlier value, which starts as null.
			classLoader = loader;
		} catch (Throwable e) {
			logger.error(apkPath, e);
		}
	}
	
	@Override
	public final ClassLoader getClassLoader() {
		return classLoader;
	}
	@Override
	public final String getPath() {
		return apkPath;
	}
	@Override
	public final int getVersion() {
		return versionCode;
	}
	@Override
	public final String getLabel() {
		// Returns the version name, not an application label.
		return versionName;
	}
	
}
