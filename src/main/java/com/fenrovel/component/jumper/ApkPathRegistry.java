/*
 * Keeps, for each download key, the source URL, a value from nextId and the target APK path, and
 * turns a key back into a full file path under the user directory. The three maps are created on
 * the first addTask, so a lookup before any task was added returns an empty string.
 */
package com.fenrovel.component.jumper;

import java.util.HashMap;
import java.util.Map;

import app.wallpaper.ApkInstallTask;
import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

import com.fenrovel.common.phone.util.PathHelper;

public class ApkPathRegistry extends ApkInstallTask {
	    private static Logger log= LoggerFactory.getLogger(ApkPathRegistry.class);

		private Map urls;
		private Map timestamps;
		private Map paths;	
	
	    @Override
		protected final String resolveFilePath(String urlPath) {
	    	String path;

			if (this.paths == null) {
				path ="";
				log.debug("[getApkPath] [taskid:{}] [path:{}]", new Object[] { urlPath, path });
			} else {
				// The stored relative path is appended to getUserDir; a key that was never added
				// makes get return null, which string concatenation turns into the text null.
				path= PathHelper.getUserDir()+(String)this.paths.get(urlPath);
				log.debug("[getApkPath] [taskid:{}] [path:{}]", new Object[] { urlPath, path });
			}

			return path;
		}
	   @Override
	    public final void addTask(String taskId, String url, String apkPath)
		  {
		    if (this.urls == null)
		    {
		      this.urls = new HashMap();
		    }

		    if (this.timestamps == null)
		    {
		      this.timestamps = new HashMap();
		    }

		    if (this.paths == null)
		    {
		      this.paths = new HashMap();
		    }

		    this.urls.put(taskId, url);
		    // nextId comes from ApkInstallTask; adding the same taskId again replaces all three
		    // entries for it.
		    this.timestamps.put(taskId, this.nextId());
		    this.paths.put(taskId, apkPath);
		  }

}
