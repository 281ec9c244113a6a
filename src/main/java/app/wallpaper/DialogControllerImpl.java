/*
 * Shows and hides one loading dialog, an animated image over a loading text, on behalf of the
 * activity given to the constructor. show and dismiss both post their work to the UI thread
 * through ThreadHelper, so they can be called from any thread, and show swaps any dialog still
 * showing for a newly built one. The cancelable, canceled-on-touch-outside and window type
 * settings are read only when createLoadingDialog builds a dialog, so changing them affects the
 * next show, not the dialog already on screen.
 */
package app.wallpaper;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.DismissCallback;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.selrorix.R;

public final class DialogControllerImpl implements NetworkTask {
    final Logger logger;
    private boolean cancelable;
    private boolean canceledOnTouchOutside;
    private Activity activity;
    /**
     * Replaced only inside the posted UI-thread runnables, while isShowing reads it from whatever
     * thread calls it.
     */
    Dialog loadingDialog;
    private int windowType;
    private DismissCallback callback;

    public DialogControllerImpl(Activity activity) {
        super();
        this.logger = LoggerFactory.getLogger(this.getClass());
        this.activity = activity;
        this.windowType = 0;

    }

    @Override
    public final void show() {
        try {
            // The catch covers only posting the runnable; exceptions thrown later inside it on the
            // UI thread are not caught here.
            ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                public final void run() {
                    // Nothing is shown while the registry has no current activity, although the
                    // dialog itself is built on the constructor's activity.
                    if (ProviderRegistry.getAlert().getActivity() != null) {
                        // Dismissing first keeps a single dialog alive, since the field is about
                        // to be overwritten and the old dialog could no longer be reached.
                        if (DialogControllerImpl.this.loadingDialog != null && DialogControllerImpl.this.loadingDialog.isShowing()) {
                            DialogControllerImpl.this.loadingDialog.dismiss();
                        }

                        DialogControllerImpl.this.loadingDialog = DialogControllerImpl.this.createLoadingDialog();
                        DialogControllerImpl.this.logger.info("[show(.)] Activity() = {}", ProviderRegistry.getAlert().getActivity());
                        DialogControllerImpl.this.loadingDialog.show();
                    }
                }
            });
        } catch (Exception e) {
            logger.error("[WebviewLoadingDialog] e = {}", e);
        }
    }

    @Override
    public final void setOnDismissCallback(DismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    @Override
    public final void dismiss() {
        // The callback runs synchronously on the caller's thread, before the posted dismissal; if
        // it throws, the error is logged and the dialog is still dismissed.
        if (this.callback != null) {
            try {
                this.callback.onDismiss();
            } catch (Exception e) {
                logger.error("[WebviewLoadingDialog] e = {}", e);
            }
        }

        ThreadHelper.getInstance().runOnUiThread(new Runnable() {
            public final void run() {
                try {
                    if (DialogControllerImpl.this.loadingDialog != null && DialogControllerImpl.this.loadingDialog.isShowing()) {
                        DialogControllerImpl.this.logger.info("[show(.)] Activity() = {}", ProviderRegistry.getAlert().getActivity());
                        DialogControllerImpl.this.loadingDialog.dismiss();
                    } else {
                        DialogControllerImpl.this.logger.warn("dialog = {}", DialogControllerImpl.this.loadingDialog);
                    }
                } catch (Exception e) {
                    logger.error("[WebviewLoadingDialog] e = {}", e);
                }
            }
        });
    }

    @Override
    public final boolean isShowing() {
        // False until the first show has created a dialog.
        return this.loadingDialog == null ? false : this.loadingDialog.isShowing();
    }

    @Override
    public final void resetCanceledOnTouchOutside() {
        this.canceledOnTouchOutside = false;
    }

    public final Dialog createLoadingDialog() {
        this.logger.debug("createLoadingDialog");
        View view = LayoutInflater.from(ProviderRegistry.getContext()).inflate(R.layout.loading_dialog, null);
        LinearLayout dialogView = (LinearLayout) view.findViewById(R.id.dialog_view);
        ImageView image = (ImageView) view.findViewById(R.id.img);
        TextView tip = (TextView) view.findViewById(R.id.tipTextView);
        image.startAnimation(AnimationUtils.loadAnimation(ProviderRegistry.getContext(), R.anim.loading_animation));
        tip.setText(ProviderRegistry.getContext().getResources().getString(R.string.webview_loading));
        Dialog dialog = new Dialog(this.activity, R.style.loading_dialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // -1 for both sizes is MATCH_PARENT, so the content fills the dialog window.
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(-1, -1));
        if (this.windowType > 0) {
            Window window = dialog.getWindow();
            window.setType(2002);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        return dialog;
    }

}
