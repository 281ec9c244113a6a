/*
 * Streams an HTTP entity into a file, appending for a resume, reporting progress to
 * ProgressCallback and stopping when it answers false. A completed file may then take the
 * server-given name, but only if that name stays in the same directory.
 */
package app.wallpaper;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpEntity;

/**
 * 将响应实体写入文件的工具类
 */
public final class DownloadUtils {
	
	/**
	 * @return 目标文件；entity 或路径为空时返回 null
	 * @throws IOException
	 */
	public static File writeEntityToFile(HttpEntity entity,
                                         ProgressCallback callBack, String target, boolean isResume, String responseFileName) throws IOException {
		File targetFile = null;
		if (entity != null && !TextUtils.isEmpty(target)) {
            targetFile = new File(target);
			Log.v("xUtils", "target path:" + target);
			// A missing file is created after its parent directories; if they can't be made,
			// createNewFile is skipped.
			if (!targetFile.exists()) {
				File dir = targetFile.getParentFile();
				if (dir.exists() || dir.mkdirs()) {
					targetFile.createNewFile();
				}
			}
			long current = 0;
			if (isResume) {
				current = targetFile.length();
                Log.v("xUtils", "file already length:" + current);
			}
			FileOutputStream fileOutputStream = null;
			// Resume opens in append mode; otherwise opening truncates the file before any data is
			// read, even if the first callback then cancels.
			if (isResume) {
				fileOutputStream = new FileOutputStream(target, true);
			} else {
				fileOutputStream = new FileOutputStream(target);
			}
			BufferedInputStream bis = null;
			long total = entity.getContentLength();
			// The total counts the resumed part: 1000 bytes on disk plus an entity length of 500
			// gives 1500, and progress starts at 1000.
			total += current;
            Log.v("xUtils", "http length:" + entity.getContentLength() + ",total length:" + total);
			BufferedOutputStream bos = null;
			byte[] tmp = null;
			try {
				bis = new BufferedInputStream(entity.getContent());
				bos = new BufferedOutputStream(fileOutputStream);
                if (callBack != null) {
                    if (!callBack.onProgress(total, current, true)) {
                        return targetFile;
                    }
                }
				// prepare size
				int size = 4096;
				tmp = new byte[size];
				do {
					int len = bis.read(tmp);
					if (len == -1) {
						break;
					}
					bos.write(tmp, 0, len);
					current += len;
					if (callBack != null) {
						// 取消下载：保留已写入部分，不重命名
						if (!callBack.onProgress(total, current, false)) {
							Log.v("xUtils", "cancel :" + current + "/" + total);
							bos.flush();
							return targetFile;
						}
					}

				} while (true);
				bos.flush();
                if (callBack != null) {
                    callBack.onProgress(total, current, true);
                }
			} catch (Throwable ex) {
				throw ex;
			} finally {
				com.lidroid.xutils.util.b.a(bis);
				com.lidroid.xutils.util.b.a(bos);
			}

			if (!TextUtils.isEmpty(responseFileName)) {
                if (targetFile.exists()) {

					File newfile = new File(targetFile.getParent(),
							responseFileName);
					// A name already taken gets the current milliseconds prefixed, retried until
					// it is free.
					while (newfile.exists()) {
						newfile = new File(targetFile.getParent(),
								System.currentTimeMillis() + responseFileName);
					}
					// Rejects names that lead outside the download directory, such as ones with
					// "../"; the file then keeps its original name, as it also does when renameTo
					// fails.
					if (!isInsideDir(targetFile.getAbsoluteFile().getParentFile(), newfile)) {
						return targetFile;
					}
					boolean success = targetFile.renameTo(newfile);
					if (success) {
						return newfile;
					}
				}
			}
		}
		return targetFile;
	}

	private static boolean isInsideDir(File dir, File file) throws IOException {
		if (dir == null) {
			return false;
		}
		// Both sides are canonicalized and the base ends with a separator, so "/data/dl" does not
		// count "/data/dl2/x" as inside.
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}


}
