/*
 * Abstract base that only creates a logger; its constructor is package-private, so subclasses must
 * live in this package.
 */
package app.wallpaper;

public abstract class TaskBase {
   private Logger logger;

   TaskBase() {
      this.logger = LoggerFactory.getLogger(TaskBase.class);
   }
}
