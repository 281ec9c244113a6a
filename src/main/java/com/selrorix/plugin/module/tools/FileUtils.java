/*
 * Stream and file helpers: copyStream writes a stream to a path after creating its directory,
 * renameFile moves a file over another while keeping a backup until the move succeeds, and
 * readBytes drains a stream into memory. Both readers close the stream they are given.
 * ensureParentDir creates the directory it is passed, not that directory's parent, and the other
 * helpers call it that way.
 */
package com.selrorix.plugin.module.tools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

/**
 * 封装对文件的读写操作
 */
public class FileUtils {
	private static Logger logger = LoggerFactory.getLogger(FileUtils.class);

	/**
	 * 从InputStream读取文件，并保存到相应的path中，完成后关闭两个流
	 * CAUTION:在copy之前，检查了parentDir
	 * 
	 * @param stream
	 * @param specifiedPath
	 */
	public static void copyStream(InputStream stream, final String specifiedPath) {
		try {
			logger.debug("[copy to] [{}]", specifiedPath);
			final File xFile = new File(specifiedPath);
			// Passes the parent directory, which ensureParentDir creates together with any missing
			// ancestors.
			ensureParentDir(xFile.getParentFile());

			final OutputStream out = new FileOutputStream(xFile);
			try {
				byte[] buf = new byte[10 * 1024];
				for (;;) {
					int n = stream.read(buf);
					if (n == -1) {
						// Returning inside the try still runs the finally block, so both streams
						// close at end of input as well as on error.
						return;
					}

					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				stream.close();
			}
		} catch (Throwable t) {
			// rethrow throws the original Throwable unwrapped, checked ones included; its return
			// type only lets this line be written as a throw.
			throw rethrow(t);
		}
	}

	public static byte[] readBytes(InputStream in) throws IOException {
		return readStreamBytes(in);
	}

	/**
	 * 确认file的parentDir可写，并确认file本身作为目录存在<br>
	 * true:file已存在或创建成功
	 * 
	 * @param file
	 */
	public static boolean ensureParentDir(final File file) {
		boolean retval = false;

		final File parentDir = file.getParentFile();
		if (parentDir != null) {
			logger.info("parentDir:{} exists:{} canWrite:{}", parentDir, parentDir.exists(),
				parentDir.canWrite());
			if (parentDir.exists()) {
				try {
					if (!parentDir.canWrite()) {
						// An existing ancestor that cannot be written is made writable for all
						// users; a failure there is logged and ignored.
						parentDir.setWritable(true, false);
					}
				} catch (Exception ex) {
					logger.error("", ex);
				}
			} else {
				// Missing ancestors are created by recursion before this level, so a deep path is
				// built from the top down.
				ensureParentDir(parentDir);
			}

			if (file.exists()) {
				retval = true;
			} else {
				logger.info("mkdir:{}", file);
				// mkdir makes only this one level, which works because the parent was handled
				// above; a path with no parent returns false without any check.
				retval = file.mkdir();
			}
		}

		return retval;
	}

	/**
	 * 重命名文件
	 * 判断src是否是文件<br>
	 * 1.是：另存为dest，失败时恢复原dest<br>
	 * 2.否：return false;
	 * 
	 * @param src
	 * @param dest
	 */
	public static boolean renameFile(final String src, final String dest) {
		final File srcFile = new File(src);
		final File destFile = new File(dest);
		final File tmpFile = new File(dest + ".backup");

		boolean result = false;
		if (srcFile.isFile()) {
			if (destFile.isFile()) {
				// The current target is moved aside to dest + ".backup"; after the move the backup
				// is deleted on success, or renamed back so the old target survives.
				destFile.renameTo(tmpFile);
			}

			// CAUTION 在mkdir()的保护下
			ensureParentDir(destFile.getParentFile());

			result = srcFile.renameTo(destFile);
			if (result) {
				tmpFile.delete();
			} else {
				tmpFile.renameTo(destFile);
			}

			logger.info("src:{} rename to dest{} result:{}", src, dest, result);
		} else {
			logger.info("rename failed :{} is not a file", srcFile.getAbsolutePath());
		}

		return result;
	}

	/**
	 * 对给定的输入流读操作，返回相应的byte数组，输入流为空时返回null
	 * 
	 * @param in
	 * @throws IOException
	 */
	private static byte[] readStreamBytes(InputStream in) throws IOException {
		byte[] retval = null;

		// A null stream gives null rather than an exception.
		if (in == null) {
			retval = null;
		} else {
			try {
				final ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[10 * 1024];
				for (;;) {
					int n = in.read(buf);
					if (n == -1) {
						break;
					}

					out.write(buf, 0, n);
				}

				retval = out.toByteArray();
			} finally {
				in.close();
			}
		}

		return retval;
	}

	/**
	 * 不经包装地抛出受检异常
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
