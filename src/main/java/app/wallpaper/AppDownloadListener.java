/*
 * Mirrors a download task's progress onto one panel icon's views. The download callbacks each turn
 * an event into a status code and pass it to postStatus. postStatus moves the update to the UI
 * thread and checks that the icon view still belongs to this item before updateStatusUi changes
 * visibility. Once the view's tag stops matching the item, timedOut latches and later callbacks do
 * nothing. For business icons, onFinish also installs the downloaded APK.
 */
package app.wallpaper;

import android.view.View;
import android.widget.TextView;

import com.fenrovel.common.data.simple.local.PanelData;
import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DownloadListener;
import com.fenrovel.component.provider.impl.DownloadTask;
import com.fenrovel.component.provider.tools.DownloadBuilder;
import com.fenrovel.component.provider.tools.TaskException;
import com.fenrovel.planting.utils.DownloadUtil;
import com.selrorix.R;

public class AppDownloadListener
  implements DownloadListener
{
  private Logger logger = LoggerFactory.getLogger(AppDownloadListener.class);
  private PanelItem icon;
  private View iconView;
  private View progressView;
  private View progressContainer;
  private View startView;
  private DownloadTask task;
  private TextView progressText;
  /**
   * Set to true the first time isTimeout finds the view reassigned and never reset, so a listener
   * tied to a rebound view stays silent.
   */
  boolean timedOut;

  public AppDownloadListener(PanelItem item, View view)
  {
    this.logger.info("AppDownloadTskListener");
    this.icon = item;
    this.iconView = view;
    this.task = null;
    this.progressView = view.findViewById(R.id.icon_download_progress);
    this.progressContainer = view.findViewById(R.id.icon_download_progress_container);
    this.progressText = ((TextView)view.findViewById(R.id.progress_number));
    this.startView = view.findViewById(R.id.panel_icon_start);
  }

  /**
   * The tag check compares references: the view counts as owned only while its tag is the very
   * PanelItem given to the constructor.
   */
  final boolean isTimeout() {
    if (this.iconView.getTag() != this.icon) {
      this.timedOut = true;
      this.logger.debug("isTimeout");
      if (this.task != null) {
        this.task.removeListener(this);
      }
      return true;
    }
    return false;
  }
  /**
   * The check runs again inside the Runnable because the view can be rebound between the callback
   * and the UI-thread run; checking only before posting could let a stale update draw over another
   * item.
   */
  private void postStatus(final int status, final String text) {
    ThreadHelper.getInstance().runOnUiThread(new Runnable() {
      public final void run() {
        if ((!AppDownloadListener.this.timedOut) && (!AppDownloadListener.this.isTimeout())) {
          AppDownloadListener.this.updateStatusUi(status, text);
        }
      }
    });
  }

  /**
   * Status 1 shows the progress view, container and percentage text (0 is VISIBLE) and removes the
   * start view (8 is GONE). Statuses 2, 4 and 5 bring back the start view and hide the text. Any
   * other code, including 3 from onFinish, hides the container and start view and leaves only the
   * text visible.
   */
  public final void updateStatusUi(int status, String progress) {
    this.logger.info("changeDownloadStatusUI status:{},progressText:{},appId={},view={}", new Object[] { Integer.valueOf(status), progress, this.icon.getHint(), this.iconView });
    if (status == 1) {
      this.progressView.setVisibility(0);
      this.progressContainer.setVisibility(0);
      this.progressText.setText(progress);
      this.progressText.setVisibility(0);
      this.startView.setVisibility(8);
    } else if ((status == 2) || (status == 5)) {
      this.progressView.setVisibility(8);
      this.startView.setVisibility(0);
      this.progressText.setVisibility(8);
      this.progressContainer.setVisibility(0);
    } else if (status == 4) {
      this.progressView.setVisibility(8);
      this.progressContainer.setVisibility(0);
      this.progressText.setVisibility(8);
      this.startView.setVisibility(0);
    } else {
      this.progressContainer.setVisibility(8);
      this.progressView.setVisibility(8);
      this.startView.setVisibility(8);
      this.progressText.setVisibility(0);
    }
  }

  @Override
  public boolean onCancel(DownloadTask task) {
    this.logger.debug("onCancel");
    if (!isTimeout()) {
      postStatus(2, "");
    }
    return false;
  }

  @Override
  public boolean onException(DownloadTask task, TaskException e) {
    this.logger.warn("onException e:{}", e);
    // This posts without calling isTimeout first; the check inside postStatus's Runnable still
    // drops the update for a reassigned view.
    postStatus(5, "");
    return false;
  }

  @Override
  public boolean onFinish(DownloadTask task) {
    this.logger.debug("onFinish");
    if (!isTimeout()) {
      postStatus(3, "");
      if ((this.icon instanceof BusinessIcon)) {
        DownloadBuilder builder = ((BusinessIcon)this.icon).getDownloadBuilder();
        PanelData data = ((BusinessIcon)this.icon).getPanelData();
        ProviderRegistry.getContext();
        DownloadUtil.installApk(builder.getPath(), data.getName(), "panel", new StringBuilder().append("panel_").append(data.getId()).toString());
      }

      // Removes the listener from the task passed in, so no further callbacks arrive after
      // completion.
      if (task != null) {
        task.removeListener(this);
      }
      this.logger.info("onFinish");
    }
    return false;
  }

  @Override
  public boolean onRun(DownloadTask task, long total, long downloadSize) {
    this.logger.debug("onRun");
    if (!isTimeout()) {
      // The percentage is an integer, multiplied before dividing: total 2000 and downloadSize 500
      // give 500*100/2000 = 25, shown as "25%". A total of 0 or less shows "0%" and avoids
      // dividing by zero.
      postStatus(1, ((total > 0 ? downloadSize * 100L / total : 0)+"%"));
    }
    return false;
  }

  @Override
  public void onSizeChanged(DownloadTask task, long total, long downloadSize) {
    if (isTimeout())
      return;
  }

  @Override
  public boolean onStart(DownloadTask task) {
    this.logger.debug("onStart");
    if (!isTimeout()) {
      postStatus(1, "");
    }
    return false;
  }
}
