/*
 * Stores two int counters, a total and an available count, as an 8-byte record at the start of the
 * file at its own path. The setters change only the in-memory fields, so callers set the values
 * and then call writeFile() to save them, or call readFile() to load them back. Both methods
 * return false instead of throwing when the file cannot be accessed.
 */
package com.fenrovel.connection.http.download.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public final class IndexFile extends File {

	private static final long serialVersionUID = 1L;
	/**
	 * Saved as the first 4 bytes of the file; the available count follows at offset 4.
	 */
	private int totalCount;
	private int avaliableCount;
	private Logger log = LoggerFactory.getLogger(IndexFile.class);
	public IndexFile(File dir, String name) {
		super(dir, name);
	}

	public IndexFile(String path) {
		super(path);
	}

	public IndexFile(String dirPath, String name) {
		super(dirPath, name);
	}

	public IndexFile(URI uri) {
		super(uri);
	}

	/**
	 * count is the retry depth. Each writeInt stores 4 big-endian bytes, and "rws" mode syncs
	 * every write to the device before it returns.
	 */
	private boolean writeFile(int count) {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(this, "rws");
			raf.writeInt(this.totalCount);
			raf.writeInt(this.avaliableCount);
			log.debug("[writeFile()] [totalCount:{}] [avaliableCount:{}]", this.totalCount,this.avaliableCount);
			return true;
		} catch (FileNotFoundException e) {
			// Only a FileNotFoundException whose message contains EBUSY is retried; any other
			// failure logs a warning and returns false.
			if (e.getMessage().contains("EBUSY")) {
				// Device or resource busy
				// 出现此错误时重试，重试几次后仍失败则返回false
				if (count < 10) {
					// rename then delete
					if(anotherFile == null){
						// The sibling path is this path plus ".tmp"; it is created once and kept
						// in anotherFile for later retries.
						String aName = this.getPath()+".tmp";
						anotherFile = new File(aName);
					}
					// Renaming the busy file away and deleting the copy lets the next attempt
					// create a fresh file at this path, which is then filled from the in-memory
					// fields.
					this.renameTo(anotherFile);
					anotherFile.delete();
					log.warn("[EBUSY count:{}]", count + 1);
					return writeFile(count + 1);
				} else {
					log.warn("[writeFile()]", e);
				}
			} else {
				log.warn("[writeFile()]", e);
			}
		} catch (IOException e) {
			log.warn("[writeFile()]", e);
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					log.warn("[writeFile()]", e);
				}
			}
		}
		return false;
	}
	public final int getAvaliableCount() {
		return this.avaliableCount;
	}
	/**
	 * @return the totalCount
	 */
	public final int getTotalCount() {
		return this.totalCount;
	}
	/**
	 * Reads both ints in write order. A file shorter than 8 bytes throws EOFException and returns
	 * false; if at least 4 bytes exist, totalCount is already overwritten by then.
	 */
	public final boolean readFile() {
		RandomAccessFile raf = null;
		try {
			raf = new RandomAccessFile(this, "r");
			this.totalCount = raf.readInt();
			this.avaliableCount = raf.readInt();
			log.debug("[readFile()] [totalCount:{}] [avaliableCount:{}]", this.totalCount,this.avaliableCount);
			return true;
		} catch (FileNotFoundException e1) {
			log.warn("[readFile()]", e1);
		} catch (IOException e1) {
			log.warn("[readFile()]", e1);
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
					log.warn(e);

				}
			}
		}
		return false;
	}
	public final void setAvaliableCount(int avaliableCount) {
		this.avaliableCount = avaliableCount;
	}

	/**
	 * @param totalCount
	 *            the totalCount to set
	 */
	public final void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	/**
	 * Public entry point, which starts the busy-retry counter at zero.
	 */
	public final boolean writeFile() {
		return writeFile(0);
	}
	/**
	 * Created on first use inside writeFile(int).
	 */
	private File anotherFile;

}
