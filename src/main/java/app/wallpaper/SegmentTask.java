/*
 * Represents one inclusive byte range of a download that shares a temp file with its sibling
 * ranges. The segment tracks how many bytes have arrived, the whole file's length (kept in
 * duration) and an IndexFile named from the resource path and the segment index. start and stop
 * only change the status; byte counts and the downloading flag come in through setters.
 * DownloadTask reads these values to sum progress, find ready segments and confirm completion.
 * compareTo orders segments by index.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.impl.IDownloadTask.DownloadStatus;
import com.fenrovel.connection.http.download.io.IndexFile;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

public final class SegmentTask extends AbstractDownloadTask implements Comparable {
   private final String url;
   private final String path;
   private int index;
   private long start;
   private long end;
   private long downloadedBytes = 0L;
   /**
    * Holds the whole file's length as copied by DownloadTask, not this range's length;
    * DownloadTask reads it back when its own length is unknown.
    */
   private long duration = 0L;
   private IndexFile indexFile;
   /**
    * Multiplier that turns a fraction into a percentage in getPercent.
    */
   private BigDecimal hundred = new BigDecimal(100);
   private boolean downloading = false;

   public SegmentTask(String url, String path, long start, long end) {
      // The base key encodes path and range, but getKey below returns the index file path instead.
      super(path + ":" + start + "-" + end);
      this.url = url;
      this.path = path;
      this.start = start;
      this.end = end;
   }

   public final void setIndex(int index) {
      this.index = index;
   }

   public final void setDuration(long duration) {
      this.duration = duration;
   }

   public final void setDownloading(boolean downloading) {
      this.downloading = downloading;
   }

   @Override
   public final String getKey() {
      return this.getIndexPath();
   }

   public final void setDownloaded(long downloaded) {
      this.downloadedBytes = downloaded;
   }

   public final boolean isDownloading() {
      return this.downloading;
   }

   /**
    * Builds a fresh index file with zero counts when reset is true or when none exists. Otherwise
    * an existing file is kept for resuming. Returns false only when creating or writing the file
    * throws IOException.
    */
   public final boolean createIndexFile(boolean reset) {
      boolean created = false;
      this.indexFile = new IndexFile(this.getIndexPath());
      if(reset && this.indexFile.exists()) {
         this.indexFile.delete();
      }

      if(reset || !this.indexFile.exists()) {
         try {
            FileUtils.ensureDirectory(this.indexFile.getParentFile());
            this.indexFile.createNewFile();
            this.indexFile.setTotalCount(0);
            this.indexFile.setAvaliableCount(0);
            this.indexFile.writeFile();
         } catch (IOException e) {
            return created;
         }
      }

      created = true;
      return created;
   }

   public final long getDuration() {
      return this.duration;
   }

   public final void setEnd(long end) {
      this.end = end;
   }

   @Override
   public final int compareTo(Object other) {
      SegmentTask segment = (SegmentTask)other;
      int result;
      // Ascending by index, matching the order in which the segments were created.
      if(segment.index < this.index) {
         result = 1;
      } else if(segment.index == this.index) {
         result = 0;
      } else {
         result = -1;
      }

      return result;
   }

   public final long getDownloaded() {
      return this.downloadedBytes;
   }

   public final int getIndex() {
      return this.index;
   }

   @Override
   public final void start() {
      this.setStatus(DownloadStatus.start);
   }

   @Override
   public final void stop() {
      this.setStatus(DownloadStatus.stop);
   }

   public final long getLength() {
      // Inclusive range, so 0–524287 gives 524288.
      return this.end - this.start + 1L;
   }

   public final long getStart() {
      return this.start;
   }

   public final long getEnd() {
      return this.end;
   }

   public final String getUrl() {
      return this.url;
   }

   public final int getPercent() {
      int result;
      // Guards against division by zero when end is start minus 1.
      if(this.end - this.start + 1L == 0L) {
         result = 0;
      } else {
         // Rounding mode 3 is BigDecimal.ROUND_FLOOR. Example: 100000 of 524288 bytes gives
         // 0.190734, floored to 0.190, and then 19.
         result = (new BigDecimal(this.downloadedBytes)).divide(new BigDecimal(this.end - this.start + 1L), 3, 3).multiply(this.hundred).intValue();
      }

      return result;
   }

   public final boolean isFinished() {
      boolean finished;
      if(this.getStatus() == DownloadStatus.finish) {
         finished = true;
      } else {
         finished = false;
      }

      return finished;
   }

   public final String getIndexPath() {
      StringBuilder builder = new StringBuilder();
      // Example: resource path "/d/a.jpg" at index 2 gives "/d/a.jpg.2.index", so each index path
      // is unique per position.
      builder.append(PathHelper.getResourcePath(this.path)).append(".").append(this.index).append(".index");
      return builder.toString();
   }

   public final IndexFile getIndexFile() {
      IndexFile file;
      // Created lazily so deleting or checking works even when createIndexFile was never called.
      if(this.indexFile != null) {
         file = this.indexFile;
      } else {
         this.indexFile = new IndexFile(this.getIndexPath());
         file = this.indexFile;
      }

      return file;
   }

   public final File getTempFile() {
      // Every segment of the same path returns this one file, which DownloadTask measures and
      // renames.
      return new File(PathHelper.getResourcePath(this.path) + ".tmp");
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("ClassName:").append(this.getClass().getName()).append(",").append("ID:").append(Integer.toHexString(this.hashCode())).append(",").append("url:").append(this.url).append(",").append("path").append(this.path).append(",").append("index:").append(this.index).append(",").append("start:").append(this.start).append(",").append("end:").append(this.end);
      return builder.toString();
   }
}
