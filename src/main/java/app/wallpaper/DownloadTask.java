/*
 * Coordinates one file download split into SegmentTask byte ranges, and listens to each segment as
 * its TaskCallback. When a segment finishes while the total length is still unknown, the segment's
 * duration is taken as the length and initSegments rebuilds the ranges. Once every segment has
 * finished, onFinish2 checks the shared temp file against the length and may decrypt it. It then
 * renames the file to its final path, deletes the index files and reports finish. onProgress sums
 * the bytes from all segments into a percentage. onError either stops the task or rebuilds the
 * segments while retries remain. The segment list is guarded by this object's lock.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.IDownloadTask.DownloadStatus;
import com.fenrovel.component.provider.impl.TaskCallback;
import com.fenrovel.component.provider.tools.TaskError;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.connection.http.download.io.IndexFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public final class DownloadTask extends AbstractDownloadTask implements TaskCallback {
   private String url;
   private String savePath;
   /**
    * Segments in index order; each segment's index equals its position because addSegment assigns
    * it from the list size.
    */
   private List segments = new ArrayList();
   /**
    * 0 while unknown, -1 after a retry found it unknown, and otherwise the total byte count that
    * segments and the temp file are checked against.
    */
   private AtomicLong contentLength = new AtomicLong();
   /**
    * Byte total from the last onProgress sum; start compares it with contentLength to skip work
    * that is already complete.
    */
   private long downloadedBytes;
   private int percent;
   /**
    * Decremented before it is tested, so a retry happens only while the decremented value is still
    * above zero.
    */
   private int retryCount;
   /**
    * Set when the final file is known to have exactly contentLength bytes; isFinished2 and
    * getPercent depend on it.
    */
   private boolean confirmed;
   /**
    * When true and the file is large, the file is cut into about ten equal segments instead of
    * fixed 512 KiB pieces.
    */
   private boolean segmentable;
   private Logger logger = LoggerFactory.getLogger(DownloadTask.class);

   protected DownloadTask() {
      // The base key is null; getKey is overridden to derive the key from savePath instead.
      super(null);
   }

   /**
    * Output path for decryption: the resource path with ".en" appended.
    */
   private static String encryptedPath(String path) {
      return path + ".en";
   }

   private void setContentLength(long length) {
      this.contentLength.set(length);
   }

   private synchronized void addSegment(SegmentTask segment) {
      // Duplicates are skipped by addListener2, so the extra registrations in initSegments do no
      // harm.
      segment.addListener2(this);
      // Taking the index from the size before adding gives 0, 1, 2…, which also determines each
      // segment's index file name.
      segment.setIndex(this.segments.size());
      this.segments.add(segment);
      this.logger.debug("add segment {}:{}  {}-->{}", segment, Integer.valueOf(segment.getIndex()), Long.valueOf(segment.getStart()), Long.valueOf(segment.getEnd()));
   }

   private boolean decryptFile(String source, String target) {
      boolean decrypted = false;
      // A source ending in ".vlp.tmp" is never decrypted. Any decryptor exception is logged and
      // reported as false, so the caller renames the temp file unchanged.
      if(!source.endsWith(".vlp.tmp")) {
         try {
            decrypted = ProviderRegistry.getEncryptor().decrypt(source, target);
         } catch (Exception e) {
            this.logger.error("", e);
         }
      }

      return decrypted;
   }

   private synchronized void onFinish2(SegmentTask segment) {
      long tempLength = 0L;
      // A known length means this is a completion to confirm; otherwise the segment is a probe
      // whose duration supplies the length.
      if(this.contentLength.get() > 0L) {
         this.logger.debug("[onFinish()] [segment size:{}]", Integer.valueOf(this.segments.size()));

         // nothing to confirm until every segment has finished
         Iterator iterator = this.segments.iterator();
         while(iterator.hasNext()) {
            if(!((SegmentTask)iterator.next()).isFinished()) {
               return;
            }
         }

         // Same path as SegmentTask.getTempFile, the file that all segments write into.
         String tempPath = PathHelper.getResourcePath(this.savePath) + ".tmp";
         this.logger.info("[toConfirm()] [getDownloadTempFilePath:{}]", tempPath);
         File tempFile = new File(tempPath);
         if(tempFile.exists()) {
            tempLength = tempFile.length();
         } else {
            File targetFile = new File(PathHelper.getResourcePath(this.savePath));
            if(targetFile.exists() && targetFile.length() == this.contentLength.get()) {
               this.confirmed = true;
            }
         }

         this.logger.info("[toConfirm()] [file length:{}]", Long.valueOf(tempLength));
         // Example: with a length of 1048576 and a temp file of 1048576 bytes, decryption is
         // tried. On success the ".en" output is renamed into place; on failure the temp file
         // itself is renamed.
         if(!this.confirmed && tempLength == this.contentLength.get()) {
            String decryptPath = encryptedPath(PathHelper.getResourcePath(this.savePath));
            this.logger.info("[toConfirm()] [decrypet path:{}]", decryptPath);
            if(this.decryptFile(tempPath, decryptPath)) {
               this.logger.info("[toConfirm()] [toDecrypt result is true]");
               FileUtils.deleteFile(tempPath);
               tempPath = encryptedPath(PathHelper.getResourcePath(this.savePath));
               this.logger.info("[toConfirm()] [new decrypet path is :{}]", tempPath);
            }

            FileUtils.renameFile(tempPath, PathHelper.getResourcePath(this.savePath));
            Iterator segmentIterator = this.segments.iterator();

            while(segmentIterator.hasNext()) {
               SegmentTask finishedSegment = (SegmentTask)segmentIterator.next();
               IndexFile indexFile = finishedSegment.getIndexFile();
               if(indexFile.exists()) {
                  indexFile.delete();
               }
            }

            this.confirmed = true;
         } else {
            // Reached on a length mismatch, for example a temp file of 900 bytes against an
            // expected 1000, or when the final file was already confirmed.
            this.logger.warn("to confirm count:{} length:{}", Long.valueOf(tempLength), Long.valueOf(this.contentLength.get()));
         }

         // Either the existing final file or the rename confirmed the download; otherwise
         // listeners get fileError.
         if(this.confirmed) {
            this.finishAndClean();
            return;
         }

         this.notifyError(new TaskException(TaskError.fileError));
      } else {
         this.setContentLength(segment.getDuration());
         // If the duration is also zero or negative, initSegments builds a single 0–0 segment.
         this.initSegments();
      }

   }

   /**
    * Rebuilds the segment list from contentLength. Example with segmentable and a length of
    * 5000123: 5000123 minus 123 is 5000000, divided by 10 gives 500000. That makes 11 segments,
    * the last covering 5000000–5000122. Without segmentable, a length of 1000000 yields 0–524287
    * and 524288–999999.
    */
   private void initSegments() {
      this.percent = 0;
      this.segments.clear();
      int segmentLength;
      if(this.segmentable && this.contentLength.get() > 524288L) {
         segmentLength = (int)((this.contentLength.get() - this.contentLength.get() % 1000L) / 10L);
      } else {
         segmentLength = 524288;
      }

      this.logger.debug("initSegment segmentLength={},getContentLength()={}", Integer.valueOf(segmentLength), Long.valueOf(this.contentLength.get()));
      SegmentTask segment;
      // Covers small files and unknown lengths; a negative length clamps the end to 0.
      if(this.contentLength.get() < (long)segmentLength) {
         String segmentUrl = this.url;
         String segmentPath = this.savePath;
         long end;
         if(this.contentLength.get() < 0L) {
            end = 0L;
         } else {
            end = this.contentLength.get();
         }

         segment = new SegmentTask(segmentUrl, segmentPath, 0L, end);
         segment.setDuration(this.contentLength.get());
         this.addSegment(segment);
         segment.addListener2(this);
         segment.createIndexFile(this.isReset());
      } else {
         for(int start = 0; start < this.contentLength.get(); start += segmentLength) {
            String segmentUrl = this.url;
            String segmentPath = this.savePath;
            // Ends are inclusive and capped at the last byte, so the final segment may be shorter.
            segment = new SegmentTask(segmentUrl, segmentPath, start, Math.min(start + segmentLength - 1, this.contentLength.get() - 1L));
            segment.setDuration(this.contentLength.get());
            this.addSegment(segment);
            segment.addListener2(this);
            // isReset decides whether an existing index file is deleted or kept for resuming.
            segment.createIndexFile(this.isReset());
         }
      }

   }

   private void finishAndClean() {
      // Listeners are told first; index files are removed afterwards for every segment.
      this.notifyFinish();
      Iterator iterator = this.segments.iterator();

      while(iterator.hasNext()) {
         SegmentTask segment = (SegmentTask)iterator.next();
         segment.getIndexFile().delete();
      }

   }

   @Override
   public final void onFinish(Object task) {
      // Only SegmentTask instances may report to this callback, because of the cast.
      this.onFinish2((SegmentTask)task);
   }

   @Override
   public final void onError(Object task, TaskException exception) {
      SegmentTask segment = (SegmentTask)task;
      this.logger.error("DownloadTask Excepiton:" + segment.getKey() + "  " + exception + " retry:" + this.retryCount, exception);
      // stop halts all segments and forwards the error; retry rebuilds the segments; any other
      // option is ignored.
      switch(exception.getError().getOption()) {
      case stop:
         this.stop();
         this.notifyError(exception);
         break;
      case retry:
         --this.retryCount;
         if(this.retryCount > 0) {
            // Marks an unknown length as -1, so the rebuilt list is a single 0–0 probe segment. A
            // known length is left as it is and the full ranges are rebuilt.
            this.contentLength.compareAndSet(0L, -1L);
            this.initSegments();
            this.start();
         } else {
            this.stop();
            // When retries run out, the original cause is wrapped in a taskStop error.
            this.notifyError(new TaskException(TaskError.taskStop, exception.getThrowable()));
         }
         break;
      default:
         break;
      }

   }

   public final void appendDetails(StringBuilder builder) {
      // Writes one summary line for the task and then one line per segment, each ending in CRLF.
      builder.append("task:").append(PathHelper.getResourcePath(this.savePath)).append(" percent:").append(this.getPercent()).append(" status:").append(this.getStatus()).append("\r\n");
      Iterator iterator = this.segments.iterator();

      while(iterator.hasNext()) {
         SegmentTask segment = (SegmentTask)iterator.next();
         builder.append("index:").append(segment.getIndexPath()).append(" percent:").append(segment.getPercent()).append(" start:").append(segment.getStart()).append(" end:").append(segment.getEnd()).append(" finish:").append(segment.getDownloaded()).append(" status:").append(segment.getStatus()).append(" isDownloading:").append(segment.isDownloading()).append(" spend:").append(segment.getElapsed()).append("ms\r\n");
      }

   }

   @Override
   public final String getKey() {
      return PathHelper.getResourcePath(this.savePath);
   }

   /**
    * Returns the first segment that is started but not downloading, or null if there is none.
    */
   public final SegmentTask findStartedSegment() {
      Iterator iterator = this.segments.iterator();

      SegmentTask segment;
      do {
         do {
            if(!iterator.hasNext()) {
               return null;
            }

            segment = (SegmentTask)iterator.next();
         } while(!segment.isStarted());
      } while(segment.isDownloading());

      this.logger.debug("[searchSegmentTask()] [segment is started]");
      return segment;
   }

   @Override
   public final void onProgress(Object task) {
      SegmentTask segment = (SegmentTask)task;
      this.logger.info("download segment key:{} percent:{} status:{} finished:{} thread:{}", new Object[]{segment.getKey(), Integer.valueOf(segment.getPercent()), segment.getStatus(), Long.valueOf(segment.getDownloaded()), Thread.currentThread()});
      long downloaded = 0L;
      // Summed under the same lock that addSegment and onFinish2 hold, so the list is not changed
      // mid-loop.
      synchronized(this) {
         for(int i = 0; i < this.segments.size(); ++i) {
            SegmentTask current = (SegmentTask)this.segments.get(i);
            downloaded += current.getDownloaded();
         }
      }

      this.downloadedBytes = downloaded;
      // The first progress report after an unknown length adopts the segment's duration as the
      // total.
      if(this.contentLength.get() <= 0L) {
         this.setContentLength(segment.getDuration());
      }

      if(this.contentLength.get() > 0L) {
         // Example: 262144 of 1048576 bytes gives 25.
         this.percent = (int)((float)downloaded / (float)this.contentLength.get() * 100.0F);
      }

      this.logger.info("download task key:{} percent:{} status:{} finished:{}", new Object[]{PathHelper.getResourcePath(this.savePath), Integer.valueOf(this.getPercent()), this.getStatus(), Long.valueOf(this.downloadedBytes)});
      this.notifyProgress();
   }

   public final long getContentLength2() {
      return this.contentLength.get();
   }

   public final int getPercent() {
      // Reports 100 only after confirmation, even if the byte sum already reached the total.
      return this.isFinished2()?100:this.percent;
   }

   public final boolean isFinished2() {
      Iterator iterator = this.segments.iterator();

      boolean finished;
      SegmentTask segment;
      do {
         // Reached only when every segment is finished; with no segments at all, the result is
         // simply the value of confirmed.
         if(!iterator.hasNext()) {
            this.logger.debug("[isFinished()] [thread name:{}] [every segmentTask is finish,confirm:{}] [path:{}]", new Object[]{Thread.currentThread().getName(), Boolean.valueOf(this.confirmed), this.savePath});
            finished = this.confirmed;
            return finished;
         }

         segment = (SegmentTask)iterator.next();
      } while(segment.isFinished());

      finished = false;
      return finished;
   }

   @Override
   public final void start() {
      this.setStatus(DownloadStatus.start);
      // If every byte was already counted, the task finishes at once without restarting segments.
      if(this.contentLength.get() > 0L && this.downloadedBytes == this.contentLength.get()) {
         this.logger.verbose("[start()] [will finish]");
         this.finishAndClean();
      } else {
         this.logger.verbose("[start()] [segments size:{}]", Integer.valueOf(this.segments.size()));
         Iterator iterator = this.segments.iterator();

         while(iterator.hasNext()) {
            SegmentTask segment = (SegmentTask)iterator.next();
            this.logger.verbose("[start()] [segment set status start]");
            segment.start();
         }
      }

   }

   @Override
   public final void stop() {
      // A finished task stays finished, because setStatus ignores changes after finish.
      this.setStatus(DownloadStatus.stop);
      this.logger.info("[stop()] [segmentTaskStop] [segments size:{}]", Integer.valueOf(this.segments.size()));
      Iterator iterator = this.segments.iterator();

      while(iterator.hasNext()) {
         SegmentTask segment = (SegmentTask)iterator.next();
         this.logger.info("[stop()] [segmentTaskStop:{}]", segment.getIndexPath());
         segment.stop();
      }

   }
}
