/*
 * Shows one app task as a web page in a WebView above an action area that offers install, download
 * or registration, or a download progress bar with pause and resume. The task is rebuilt from the
 * intent's "data" bundle on create and on every new intent. onResume re-reads its state, redraws
 * the action area and loads the task's jump URL. Download events reach the screen through a
 * DetailDownloadListener that is set as the task's callback and cleared again in onDestroy.
 */
package com.selrorix.cashslide.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.MarketDialog;
import app.wallpaper.StringUtils;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.ui.progress.EngineProgressBar;
import com.selrorix.R;
import com.selrorix.ResolveItem;
import com.selrorix.cashslide.app.AppTask.TaskState;
import com.selrorix.cashslide.util.LoadingWebViewClient;
import com.selrorix.cashslide.util.WebViewHelper;
import com.selrorix.homepage.view.Titlebar;

public class AppDetailActivity extends PluginActivityHandler {
    /**
     * Package-visible so DetailDownloadListener can log through the activity it serves.
     */
    Logger log = LoggerFactory.getLogger(AppDetailActivity.class);

    private WebView webView;
    private View taskLayout;
    private Button taskButton;
    private View downloadLayout;

    private ImageView downloadIcon;
    private ProgressBar progressBar;
    /**
     * Built once with this activity and attached to every AppTask that loadTaskData creates, so
     * download events always reach updateTaskButton and updateProgress here.
     */
    private DownloadCallback listener = new DetailDownloadListener(this);

    /**
     * Replaced on each loadTaskData call; the click listeners and lifecycle methods read the field
     * at the time they run, so they always act on the latest task.
     */
    AppTask task;

    /**
     * Must run after taskLayout has been looked up, because it toggles that view. An empty or
     * missing APK URL hides the whole action area.
     */
    private void loadTaskData(Intent intent) {
        Bundle data = intent.getBundleExtra("data");
        task = new AppTask(data);
        task.setWallpaperSetter(listener);

        log.debug("initTaskData url={},title={},apkUrl={}", task.getJumpUrl(), task.getJumpUrl(), task.getApkUrl());
        if (StringUtils.isEmpty(task.getApkUrl())) {
            taskLayout.setVisibility(View.GONE);
        } else {
            taskLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created in onActivityCreate on the thread running it; download callbacks post view updates
     * through it onto that thread.
     */
    Handler handler;

    @SuppressLint("DefaultLocale")
    void updateProgress(int progress) {
        // the bar never shows less than 1, the text uses the reported value
        int shownProgress = progress <= 0 ? 1 : progress;
        progressBar.setProgress(shownProgress);
        // The length is treated as bytes and converted to megabytes, then scaled by the
        // percentage. A 10485760-byte APK at 50 gives 10.00 and 5.00, shown as "5.00Mb/10.00Mb".
        float apkLength = task.getApkLength();
        apkLength = apkLength / 1024f / 1024f;
        float current = apkLength * progress / 100f;
        final String text = String.format("%.2fMb/%.2fMb", current, apkLength);
        // Only the text change goes through the handler; the bar above is set on the calling
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressText.setText(text);
            }
        });

    }

    /**
     * Resets to the plain button with the download layout hidden, then each state either relabels
     * the button or swaps it for the download layout. A state with no case keeps the button and
     * its previous text.
     */
    final void updateTaskButton() {
        taskButton.setVisibility(View.VISIBLE);
        downloadLayout.setVisibility(View.INVISIBLE);
        TaskState state = task.getTaskState();
        log.debug("updateTaskButton state={}", state);
        switch (state) {
            case install:
                taskButton.setText(R.string.cashslide_app_detail_install);
                break;
            case download:
                taskButton.setText(R.string.cashslide_app_detail_download);
                break;
            // Downloading shows the pause icon so the next tap pauses; downloadPaused below shows
            // the continue icon instead.
            case downloading:
                taskButton.setVisibility(View.INVISIBLE);
                updateProgress(task.getDownloadProgress());
                downloadLayout.setVisibility(View.VISIBLE);
                downloadIcon.setImageResource(R.drawable.icon_pause_selector);
                log.debug("updateTaskButton1");
                break;
            case downloadPaused:
                taskButton.setVisibility(View.INVISIBLE);
                updateProgress(task.getDownloadProgress());
                downloadIcon.setImageResource(R.drawable.icon_continue_selector);
                downloadLayout.setVisibility(View.VISIBLE);
                break;
            case registration:
                taskButton.setText(R.string.cashslide_app_detail_registration);
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        log.debug("onNewIntent");
        loadTaskData(intent);
        // Clears the previous task's page. The new task's URL is loaded by onResume, which also
        // redraws the action area for it.
        webView.loadUrl("about:blank");
    }

    @Override
    public void onActivityCreate(Bundle savedInstanceState) {
        log.debug("onCreate");
        // The window feature request has to come before setContentView.
        getActivity().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getActivity().setContentView(R.layout.layout_cashslide_app_detail);
        handler = new Handler();
        taskLayout = getActivity().findViewById(R.id.id_doTask_layout);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.id_cashslide_download_progress_bar);
        webView = (WebView) getActivity().findViewById(R.id.app_detail_webview);
        downloadIcon = (ImageView) getActivity().findViewById(R.id.id_cashslide_download);
        downloadLayout = getActivity().findViewById(R.id.id_cashslide_download_layout);
        progressText = (TextView) getActivity().findViewById(R.id.id_cashslide_download_progress);
        Intent intent = getActivity().getIntent();

        loadTaskData(intent);
        // Looked up after loadTaskData because that method only touches taskLayout, not the
        // button.
        taskButton = (Button) getActivity().findViewById(R.id.id_doTask);

        taskButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the download state a market dialog opens first. If the tapped ResolveItem tag
                // is checked, only the market-click event is logged; otherwise the task runs here
                // and the button is redrawn.
                if (task.getTaskState() == TaskState.download) {
                    task.logUaEvent(UaEvent.apply_click_download);
                    MarketDialog.showMarketDialog(ProviderRegistry.getSuicideManager().getCurrentActivity(),task.getPkgName(),new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ResolveItem item = (ResolveItem) view.getTag();
                            if(item.isChecked()){
                                log.debug("third market download from appdetail");
                                task.logUaEvent(UaEvent.apply_click_market);
                            } else {
                                task.runTask(getActivity());
                                updateTaskButton();
                            }
                        }
                    });
                } else {
                    // Every other state runs the task straight away, then redraws so the label
                    // follows the task's new state.
                    task.runTask(getActivity());
                    updateTaskButton();
                }
            }
        });
        downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the two download states change anything, but the action area is redrawn
                // after every tap.
                if (task.getTaskState().equals(TaskState.downloading)) {
                    task.pauseDownload();
                } else if (task.getTaskState().equals(TaskState.downloadPaused)) {
                    task.continueDownload();
                }
                updateTaskButton();
            }
        });

        // This local variable hides the progressBar field; it tracks page loading, not the APK
        // download.
        EngineProgressBar progressBar = (EngineProgressBar) getActivity().findViewById(R.id.load_progressbar);
        LoadingWebViewClient webViewClient = new LoadingWebViewClient(progressBar);
        webViewClient.setLoadingDialogIsCanCancel();
        WebViewHelper.setupWebView(getActivity(), webView, webViewClient);
        log.debug("onCreate[end]");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        log.debug("onDestroy");
        // Detaching the callback keeps later download events from updating the views of a
        // destroyed activity.
        task.setWallpaperSetter(null);
    }

    @Override
    public void onResume() {
        log.debug("onResume");
        super.onResume();
        Titlebar titlebar = (Titlebar) getActivity().findViewById(R.id.web_titlebar);
        titlebar.setLeftTitle(R.drawable.icon_return_arrow_p, task.getTitle(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // The state is re-read on every resume, before the button is drawn and the page reloaded.
        task.initTaskState(getActivity());
        updateTaskButton();
        webView.loadUrl(task.getJumpUrl());
    }

    /**
     * Written only from the runnable that updateProgress posts to the handler.
     */
    TextView progressText;
}
