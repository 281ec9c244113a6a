/*
 * Shows modal alert dialogs and a separate loading dialog for an Android app. Every alert request
 * goes through show(), which claims the shared atomic showing flag, so only one alert is accepted
 * at a time. The request is then posted as message 101 to a main-looper handler that builds the
 * AlertDialog, its click listeners and its view. A blocking show runs its own HandlerThread that
 * forwards the request with itself attached and waits in join() until a what-0 reply quits its
 * looper. onCreate() must run before show(), because it creates both the flag and the main
 * handler.
 */
package app.wallpaper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrovel.common.phone.util.ThreadHelper;
import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.AlertProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;
import com.fenrovel.component.provider.impl.DismissCallback;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.Stoppable;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.ToggleControl;
import com.selrorix.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Keeps one current alert at a time: dialog, checkBox, listView, imageView and the JSON fields are
 * overwritten by each alert that is built.
 */
@SuppressLint({ "HandlerLeak", "HandlerLeak" })
public final class AlertDialogProvider extends AbstractModuleProvider implements AlertProvider {
    private static AlertDialogProvider instance = null;
    // Set through setActivity(); createAlertBundle and the main handler both need it non-null to
    // build strings and dialogs.
    Activity activity;
    ImageView imageView;
    Logger logger = LoggerFactory.getLogger(getClass());

    // Null until onCreate(). It is set by show() and cleared by button clicks, the dismiss
    // listener and the main handler's early exits.
    AtomicBoolean showing = null;
    // Main-looper handler created in onCreate(); it only acts on what 101.
    Handler handler = null;
    // Holds a copy of a request that arrived while no activity was running, and is reset to null
    // when a request is shown.
    Message pendingMessage = null;
    // The most recently created alert; dismiss() and the click and list listeners act on whatever
    // this field holds when they run.
    AlertDialog dialog = null;
    private CheckBox checkBox = null;
    private ListView listView = null;
    // Mirrors the checkbox state through its change listener.
    boolean checkBoxChecked = false;
    private int alertType = 2;
    private TextView jsonTextView;
    private String jsonText;
    // The current loading dialog; each showLoading() call replaces it.
    NetworkTask dialogController;
    // Timeout task of the latest showLoading() call; the dismiss callback reads this field when it
    // fires.
    Runnable dismissRunnable;

    // Blocks on network I/O, so buildDialogView calls it from a task passed to
    // ThreadHelper.execute. Returns null when any exception is thrown (the exception is logged) or
    // when the stream cannot be decoded as an image.
    private Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        try {

            URL localUrl = new URL(url);
            InputStream in = localUrl.openConnection().getInputStream();
            BufferedInputStream bis = new BufferedInputStream(in);
            bitmap = BitmapFactory.decodeStream(bis);
            bis.close();
        } catch (Exception e) {
            logger.warn(e);
        }

        return bitmap;
    }

    // Blocks the calling thread until the alert is dismissed or released. The caller must not be
    // on the main thread, because the main handler has to process message 101 while this thread
    // waits in join().
    private ToggleControl showBlocking(final StringPrefs bundle) {
        logger.debug("vlaert showAlertBlocking.");
        // Only this outer holder is read after join(); the holder sent to the main thread is a
        // separate object whose result is copied back here.
        final AlertMessageHolder messageHolder = new AlertMessageHolder(this);
        HandlerThread handlerThread = new HandlerThread(bundle.getId() + "-" + bundle);
        handlerThread.start();
        new Handler(handlerThread.getLooper()) {
            @Override
            @SuppressWarnings("synthetic-access")
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // Message 1 is the kick-off sent right after the handler is created. Forwarding
                // from this thread lets the main thread address its reply to this handler.
                if (msg.what == 1) {
                    AlertMessageHolder messageHolder2 = new AlertMessageHolder(AlertDialogProvider.this);
                    // Attaching this handler is what makes releaseBlocked() and the dialog's
                    // dismiss listener send a what-0 reply here.
                    messageHolder2.handler = this;
                    messageHolder2.bundle = bundle;
                    Message message = Message.obtain();
                    message.obj = messageHolder2;
                    message.what = 101;
                    // Uses the main-thread handler field, which is null until onCreate() has run.
                    handler.sendMessage(message);
                } else {
                    // the dialog was dismissed: hand its result back to the blocked caller
                    AlertMessageHolder holder = (AlertMessageHolder) msg.obj;
                    // The replied holder is messageHolder2, so this copies the result that the
                    // dialog's listeners filled in.
                    messageHolder.result = holder.result;
                    showing.set(false);
                    logger.debug("vlalert looper quit.");
                    // Quitting the looper ends the HandlerThread's run loop, which is what lets
                    // join() below return.
                    Looper.myLooper().quit();
                }
            }
        }.sendEmptyMessage(1);
        try {
            // If the wait is interrupted, the method goes on and returns whatever result the
            // holder has at that moment.
            handlerThread.join();
        } catch (InterruptedException e) {
            logger.warn("", e);
        }
        logger.debug("OOOOver");
        // A DefaultAlertResult filled by a button click or cancel, or an empty one from
        // releaseBlocked().
        return messageHolder.result;
    }

    // Formats the jsonText field, which buildDialogView sets just before calling this, as one
    // "name:value" line per top-level key. For {"a":1,"b":"x"} the output is "a:1\nb:x\n", with
    // keys in JSONObject iteration order. If parsing fails, the method returns whatever was built
    // so far, which is empty when the constructor throws.
    private String buildJsonText() {
        StringBuilder sb = new StringBuilder();
        try {
            JSONObject things = new JSONObject(jsonText);
            for (Iterator<?> i = things.keys(); i.hasNext();) {
                String name = (String) i.next();
                String value = things.get(name).toString();
                sb.append(name).append(":").append(value).append("\n");
            }
        } catch (Exception e) {
            logger.warn(e);
        }
        return sb.toString();
    }

    // Builds a preset alert for ids 1 to 6 and a cancelable "Err Default" alert for any other id.
    // Ids 4 and 5 request a system window, and id 2 is non-cancelable with button type 5, which
    // selects the two-button layout. The activity field must be set.
    private DefaultAlertBundle createAlertBundle(int alertId) {
        DefaultAlertBundle bundle = null;
        switch (alertId) {
        case 1:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setContentLines(new String[] { activity.getString(R.string.sdcard_not_prepared) });
            bundle.setButtonType(1);
            break;

        case 2:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setCancelable(false);
            bundle.setButtonType(5);
            bundle.setTitle(activity.getString(R.string.system_prompt));
            bundle.setContentLines(new String[] { activity.getString(R.string.iap_error_tip) });
            break;

        case 3:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setButtonType(1);
            bundle.setContentLines(new String[] { activity.getString(R.string.cert_imsi_err) });
            break;

        case 4:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setContentLines(new String[] { activity.getString(R.string.airplane_mode) });
            bundle.setCancelable(false);
            bundle.setSystemWindow();
            bundle.setButtonType(1);
            break;
        case 5:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setTitle(activity.getString(R.string.system_prompt));
            bundle.setContentLines(new String[] { activity.getString(R.string.no_sim) });
            bundle.setButtonType(1);
            bundle.setSystemWindow();
            break;
        case 6:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setTitle(activity.getString(R.string.system_prompt));
            bundle.setContentLines(new String[] { activity.getString(R.string.version_too_old) });
            bundle.setButtonType(1);
            break;
        default:
            bundle = new DefaultAlertBundle();
            bundle.setId(alertId);
            bundle.setContentLines(new String[] { "Err Default" });
            bundle.setButtonType(1);
            bundle.setCancelable(true);
            break;
        }
        // Runs for every id, so each preset alert ends up with the same title string.
        bundle.setTitle(activity.getString(R.string.system_prompt));
        return bundle;
    }

    // Joins the content lines with newlines and drops the last one: ["A","B"] becomes "A\nB\n" and
    // then "A\nB". A null array hides the content view. A non-null array must have at least one
    // element, because the trailing-character removal runs without a length check.
    private static void fillAlertContent(final StringPrefs alertBundle, Window window) {
        TextView alertContent = (TextView) window.findViewById(R.id.alert_content);
        String[] contentLines = alertBundle.getContentLines();
        StringBuilder builder = new StringBuilder();
        if (contentLines != null) {
            for (int index = 0; index < contentLines.length; index++) {
                builder.append(contentLines[index]).append("\n");
            }
            builder.delete(builder.length() - 1, builder.length());
            alertContent.setText(builder);
        } else {
            alertContent.setVisibility(View.GONE);
        }

        // Only non-compact bundles get the dimension-resource padding; compact ones keep the
        // layout's own padding.
        if (!alertBundle.isCompact()) {
            window.findViewById(R.id.alert_content_layout).setPadding(
                    (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_content_padding_left_right),
                    (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_content_padding_top_bottom),
                    (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_content_padding_left_right),
                    (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_content_padding_top_bottom));
        }

        LinearLayout linearLayout = (LinearLayout) window.findViewById(R.id.alert_content_text_layout);
        // Gravity is set to CENTER only when isCentered() returns false; otherwise the layout's
        // XML gravity stays.
        if (!alertBundle.isCentered()) {
            linearLayout.setGravity(Gravity.CENTER);
        }
    }

    // Overrides a label only when the bundle supplies text for that id. Ids 1, 4 and 2 match the
    // result codes of the positive, negative and middle listeners. A null button is skipped, for
    // example btnMid outside button type 7.
    private static void setButtonText(final StringPrefs alertBundle, Button button, int buttonId) {
        if (button != null) {
            String buttonText = alertBundle.getButtonText(buttonId);
            if (buttonText != null) {
                button.setText(buttonText);
            }
        }
    }

    // Used when the main handler cannot show the alert. A blocked caller gets an empty
    // DefaultAlertResult, and its thread is woken with what 0. Async requests have no handler, so
    // nothing is sent for them.
    private void releaseBlocked(Message msg) {
        AlertMessageHolder holder = (AlertMessageHolder) msg.obj;
        if (holder != null && holder.handler != null) {
            holder.result = new DefaultAlertResult();
            Message reply = Message.obtain();
            reply.obj = holder;
            reply.what = 0;
            holder.handler.sendMessage(reply);
        }
    }

    // No handler is attached, so no reply is sent. The caller learns the outcome only through the
    // listener's callbacks.
    private void showAsync(final StringPrefs bundle, Startable listener) {
        AlertMessageHolder alertMessageHolder = new AlertMessageHolder(this);
        alertMessageHolder.bundle = bundle;
        alertMessageHolder.listener = listener;
        Message message = Message.obtain();
        message.obj = alertMessageHolder;
        message.what = 101;
        handler.sendMessage(message);
    }

    // Example: while an alert is showing, a second call finds the flag already true and gets back
    // a fresh result carrying only its alertId and cancelled=false, and nothing is shown. A null
    // bundle falls back to the preset for alertId.
    @Override
    public final ToggleControl show(int alertId, StringPrefs alertBundle, boolean isBlock, Startable alertEventListener) {
        logger.debug("alertDialog mAlertShowing = {},alertId = {},alertBundle = {},blocking = {},alertEventListener = {}", showing, alertId,
                alertBundle, isBlock, alertEventListener);
        // getAndSet claims the flag atomically, so two concurrent callers cannot both pass.
        if (!showing.getAndSet(true)) {
            if (isBlock) {
                // The flag stays set during a blocking show, so a second caller is rejected while
                // this one waits; the dismiss listener clears it.
                if (alertBundle != null) {
                    return showBlocking(alertBundle);
                } else {
                    return showBlocking(createAlertBundle(alertId));
                }
            } else {
                if (alertBundle != null) {
                    showAsync(alertBundle, alertEventListener);
                } else {
                    showAsync(createAlertBundle(alertId), alertEventListener);
                }
                // A non-blocking show returns null; the outcome reaches the caller only through
                // the listener.
                return null;
            }

        } else {
            // No result code is set here, so callers can tell this rejection only by its missing
            // code.
            DefaultAlertResult result = new DefaultAlertResult();
            result.setAlertId(alertId);
            result.setCancelled(false);
            return result;
        }

    }

    // Must be called on the main thread, otherwise IllegalAccessError is thrown. Replaces any
    // loading dialog that is still showing, makes the new one non-cancelable, and auto-dismisses
    // it after 5000 ms, calling listener.onCancel() first. The activity parameter shadows the
    // field, and this method does not use the field.
    @Override
    public final LoadingDialog showLoading(Activity activity, final Startable listener) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalAccessError("please invoke this in ui progress!");
        }

        // Runs before dismissRunnable is replaced, so if the old dialog's dismiss callback fires
        // here, it removes the old pending timeout.
        if (dialogController != null && dialogController.isShowing()) {
            dialogController.dismiss();
        }

        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                // dismisses the loading dialog if it is still showing after the delay
                if (dialogController != null && dialogController.isShowing()) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                    dialogController.dismiss();
                    logger.debug("autoDismiss removeCallbacks dismissRunnable={}", dismissRunnable);
                    // Removes any further posts of this runnable that are still queued.
                    ThreadHelper.getInstance().removeCallbacks(dismissRunnable);
                }
            }
        };

        dialogController = this.createDialogController(activity);

        dialogController.setCancelable(false);

        // Reads the field at dismiss time, so a manual dismissal cancels whichever timeout is
        // current and onCancel() is not called later.
        dialogController.setOnDismissCallback(new DismissCallback() {

            @Override
            public void onDismiss() {
                logger.debug("onDismiss removeCallbacks dismissRunnable={}", dismissRunnable);
                ThreadHelper.getInstance().removeCallbacks(dismissRunnable);
            }
        });
        // Starts the 5000 ms timeout after the dismiss callback is installed.
        ThreadHelper.getInstance().postDelayedMain(dismissRunnable, 5000);

        return dialogController;
    }

    // Fills the custom layout that the main handler has already set on the window, and wires the
    // dialog field's listeners. Button types 1, 2 and 4 use the single-button row; types 3, 5 and
    // 6 use the two-button row; type 7 uses the three-button row; type 0 hides the button bar. Any
    // other type leaves the rows as the layout defines them.
    protected final void buildDialogView(StringPrefs bundle, Window window, View.OnClickListener negativeListener,
            View.OnClickListener positiveListener, View.OnClickListener middleListener, final AlertMessageHolder holder,
            final ToggleControl result) {
        final Startable eventListener = holder.listener;
        final RelativeLayout mainContainer = (RelativeLayout) window.findViewById(R.id.alert_main_container);
        FrameLayout.LayoutParams maiParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);

        // Width mode 0 is wide and 1 is narrow; any other mode keeps WRAP_CONTENT.
        if (bundle.getWidthMode() == 0) {
            maiParams.width = (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_background_width_wide);
        } else if (bundle.getWidthMode() == 1) {
            maiParams.width = (int) ProviderRegistry.getContext().getResources().getDimension(R.dimen.alert_background_width_narrow);
        }
        mainContainer.setLayoutParams(maiParams);

        if (bundle.getTitle() != null) {
            ((TextView) window.findViewById(R.id.alert_title)).setText(bundle.getTitle());
        } else {
            // With no title, the title bar is removed and the content area takes the top-corner
            // background.
            window.findViewById(R.id.alert_title_bar).setVisibility(View.GONE);
            window.findViewById(R.id.alert_content_layout).setBackgroundResource(R.drawable.alert_content_top_corner);
        }

        if (bundle.getSubtitle() != null) {
            TextView subTitle = (TextView) window.findViewById(R.id.alert_content_title);
            subTitle.setVisibility(TextView.VISIBLE);
            subTitle.setText(bundle.getSubtitle());
        }

        fillAlertContent(bundle, window);

        if (bundle.getCustomView() != null) {
            LinearLayout customLayout = (LinearLayout) window.findViewById(R.id.alert_custom_layout);
            customLayout.setVisibility(View.VISIBLE);
            customLayout.addView(bundle.getCustomView());
        }

        Button btnPos = null;
        Button btnNeg = null;
        Button btnMid = null;
        LinearLayout buttonLayoutOne = (LinearLayout) window.findViewById(R.id.alert_button_layout_1);
        LinearLayout buttonLayoutTwo = (LinearLayout) window.findViewById(R.id.alert_button_layout_2);
        LinearLayout buttonLayoutThree = (LinearLayout) window.findViewById(R.id.alert_button_layout_3);
        // Type 4 puts "cancel" on the single button and wires it to the negative listener (result
        // 4). Types 1 and 2 put "confirm" on it with the positive listener (result 1).
        if (bundle.getButtonType() == 1 || bundle.getButtonType() == 4 || bundle.getButtonType() == 2) {
            buttonLayoutOne.setVisibility(View.VISIBLE);
            buttonLayoutTwo.setVisibility(View.INVISIBLE);
            buttonLayoutThree.setVisibility(View.INVISIBLE);
            if (bundle.getButtonType() == 4) {
                btnNeg = (Button) window.findViewById(R.id.alert_btn_1_pos);
                btnNeg.setText(R.string.cancel);
                btnNeg.setOnClickListener(negativeListener);
            } else {
                // The view is made visible at once, and the bitmap arrives later on the UI thread.
                // A failed download sets a null bitmap.
                if (bundle.getImageUrl() != null) {
                    imageView = (ImageView) window.findViewById(R.id.alert_image_webview);
                    final String url = bundle.getImageUrl();
                    ThreadHelper.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final Bitmap bitmap = downloadBitmap(url);
                                ThreadHelper.getInstance().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        logger.debug("loadImage_drawable_run={}", bitmap);
                                        imageView.setImageBitmap(bitmap);
                                    }
                                });
                            } catch (Exception e) {
                                logger.warn(e);
                            }
                        }
                    });
                    imageView.setVisibility(View.VISIBLE);
                }

                if (bundle.getJsonText() != null) {
                    jsonTextView = (TextView) window.findViewById(R.id.alert_json_text_webview);
                    // Stored in the field because buildJsonText() reads it from there.
                    jsonText = bundle.getJsonText();
                    jsonTextView.setText(buildJsonText());
                    jsonTextView.setVisibility(View.VISIBLE);
                }
                btnPos = (Button) window.findViewById(R.id.alert_btn_1_pos);
                btnPos.setText(R.string.confirm);
                btnPos.setOnClickListener(positiveListener);
            }
        } else if (bundle.getButtonType() == 6
                || bundle.getButtonType() == 5
                || bundle.getButtonType() == 3) {
            // Labels come from bundle text ids 1 and 4, falling back to confirm and cancel.
            buttonLayoutOne.setVisibility(View.INVISIBLE);
            buttonLayoutTwo.setVisibility(View.VISIBLE);
            buttonLayoutThree.setVisibility(View.INVISIBLE);
            btnPos = (Button) window.findViewById(R.id.alert_btn_2_pos);
            btnNeg = (Button) window.findViewById(R.id.alert_btn_2_neg);

            String btnPosText = bundle.getButtonText(1);
            if (btnPosText != null) {
                btnPos.setText(btnPosText);
            } else {
                btnPos.setText(R.string.confirm);
            }

            String btnNegText = bundle.getButtonText(4);
            if (btnNegText != null) {
                btnNeg.setText(btnNegText);
            } else {
                btnNeg.setText(R.string.cancel);
            }

            btnPos.setOnClickListener(positiveListener);
            btnNeg.setOnClickListener(negativeListener);
        } else if (bundle.getButtonType() == 7) {
            // The middle button reads "Mid" unless the bundle supplies text for id 2 in the
            // override step below.
            buttonLayoutOne.setVisibility(View.INVISIBLE);
            buttonLayoutTwo.setVisibility(View.INVISIBLE);
            buttonLayoutThree.setVisibility(View.VISIBLE);
            // alert_btn_3_pos
            btnPos = (Button) window.findViewById(R.id.alert_btn_3_pos);

            // alert_btn_3_neg
            btnNeg = (Button) window.findViewById(R.id.alert_btn_3_neg);

            // alert_btn_3_mid
            btnMid = (Button) window.findViewById(R.id.alert_btn_3_mid);

            btnPos.setText(R.string.confirm);
            btnNeg.setText(R.string.cancel);
            btnMid.setText("Mid");

            btnPos.setOnClickListener(positiveListener);
            btnNeg.setOnClickListener(negativeListener);
            btnMid.setOnClickListener(middleListener);
        } else {
            // Only type 0 hides the whole bar; other unlisted types fall through with no buttons
            // wired.
            if (bundle.getButtonType() == 0) {
                ((RelativeLayout) window.findViewById(R.id.alert_button_layout)).setVisibility(View.GONE);
            }
        }

        // Runs after the layout-specific labels, so bundle text wins. For type 4 the single button
        // is btnNeg, so text id 4 applies to it.
        setButtonText(bundle, btnPos, 1);
        setButtonText(bundle, btnNeg, 4);
        setButtonText(bundle, btnMid, 2);

        ImageView btnClose = (ImageView) window.findViewById(R.id.alert_title_close);

        if (bundle.getButtonType() == 1 || bundle.getButtonType() == 4 || bundle.getButtonType() == 2) {
            btnClose.setVisibility(View.GONE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
            btnClose.setOnClickListener(negativeListener);
        }

        // Runs after the branch above, so the close icon ends up hidden for every button type.
        btnClose.setVisibility(View.GONE);

        // A cancel (back key or outside touch) marks the result cancelled, notifies the listener
        // and then dismisses, which also runs the dismiss listener below.
        if (!bundle.isCancelable()) {
            dialog.setCancelable(false);
        } else {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface alertDialog) {
                    result.setCancelled(true);
                    if (eventListener != null) {
                        eventListener.onCancel();
                    }
                    alertDialog.dismiss();
                    logger.debug("vlalert oncancel()");
                }
            });
        }
        // Runs for every dismissal path: button clicks, cancel, list selection and dismiss(). For
        // a blocking show, the what-0 message carries the same holder the main handler filled,
        // which lets showBlocking copy the result and quit its looper.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {

                logger.debug("vlalert onDismiss()");
                if (eventListener instanceof Stoppable) {
                    ((Stoppable) eventListener).onDismiss();
                }
                showing.set(false);
                if (holder.handler != null) {
                    Message msg = Message.obtain();
                    msg.obj = holder;
                    msg.what = 0;
                    holder.handler.sendMessage(msg);
                }

            }
        });

        if (bundle.hasCheckbox()) {
            checkBox = (CheckBox) window.findViewById(R.id.alert_check);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton button, boolean ischeck) {
                    if (ischeck) {
                        checkBoxChecked = true;
                    } else {
                        checkBoxChecked = false;
                    }
                }
            });
        }

        // A list item tap stores a schedule string for positions 0 to 3, and every tap dismisses.
        // No result code is set, so a blocked caller gets a result without one.
        if (bundle.isCompact()) {
            listView = (ListView) window.findViewById(R.id.alert_dialog_listview);
            if (bundle.getListAdapter() != null) {
                listView.setAdapter(bundle.getListAdapter());
                listView.setVisibility(View.VISIBLE);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView parent, View view, int position, long id) {
                        switch (position) {
                        case 0:
                            RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("60");
                            break;
                        case 1:
                            RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("360");
                            break;
                        case 2:
                            RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("720");
                            break;
                        case 3:
                            RefreshWallpaperSchedulePreferences.getInstance().setRefreshSchedule("1440");
                            break;
                        default:
                            break;
                        }
                        dialog.dismiss();
                    }
                });

            } else {
                // The list stays hidden when no adapter is supplied.
                logger.error("alertBundle's listviewadapter is null");
            }

        }
    }

    @Override
    public final StringPrefs newAlertBundle() {
        return new DefaultAlertBundle();
    }

    @Override
    public final Activity getActivity() {
        return activity;
    }

    @Override
    public final void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final NetworkTask createDialogController(Activity context) {
        return new DialogControllerImpl(context);
    }

    @Override
    public final MODULE_NAME moduleName() {
        return MODULE_NAME.alert;
    }

    // Creates the flag and the main handler that show() depends on. Because the handler uses the
    // main looper, every alert dialog is built on the UI thread.
    @Override
    protected final void onCreate() {
        super.onCreate();
        showing = new AtomicBoolean(false);

        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                switch (msg.what) {
                case 101:
                    // The request is copied because the Looper recycles msg after handleMessage
                    // returns. The flag is cleared and any blocked caller is released so it does
                    // not wait forever.
                    if (ProviderRegistry.getSuicideManager().noActivityRunning()) {
                        pendingMessage = Message.obtain(msg);
                        showing.set(false);
                        logger.error("noActivityRunning");
                        releaseBlocked(msg);
                        break;
                    }
                    // Without an activity no dialog can be built, so the request is dropped the
                    // same way.
                    if (activity == null) {
                        showing.set(false);
                        logger.warn("mContext=null.");
                        releaseBlocked(msg);
                        break;
                    }
                    pendingMessage = null;
                    AlertMessageHolder holder = (AlertMessageHolder) msg.obj;
                    final StringPrefs bundle = holder.bundle;
                    // A fresh result is attached to the holder; the listeners write into it and a
                    // blocked thread reads it back through the holder.
                    holder.result = new DefaultAlertResult();
                    final ToggleControl result = holder.result;

                    final Startable listener = holder.listener;

                    dialog = new AlertDialog.Builder(activity).create();
                    final Window window = dialog.getWindow();

                    // The window type is changed before show() so that it takes effect for this
                    // window.
                    if (bundle.isSystemWindow()) {
                        window.setType(2003);
                    }

                    // AlertDialog installs its own layout when it is first shown, so the custom
                    // layout is set afterwards to replace it; buildDialogView looks up its views
                    // in that layout.
                    dialog.show();

                    window.setContentView(R.layout.layout_dialog_main);

                    // Order: clear the flag, set result 1, dismiss, then act on the flags.
                    // Example: with buttonFlags 5 (binary 101), bit 1 is set, so the positive
                    // button calls killGracefully before the listener hears onButtonClick(1).
                    View.OnClickListener positiveListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            logger.debug("vlalert positive button onclick()");
                            showing.set(false);
                            result.setResult(1);
                            dialog.dismiss();
                            if ((bundle.getButtonFlags() & 1) > 0) {
                                ProviderRegistry.getSuicideManager().killGracefully();
                            }
                            if (listener != null) {
                                listener.onButtonClick(1);
                            }
                            logger.debug("vlalert positive button onclick() done.");
                        }
                    };
                    // Same as positive but uses result 4 and flag bit 4; with buttonFlags 5 this
                    // also calls killGracefully.
                    View.OnClickListener negativeListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            logger.debug("vlalert negative button onclick() ");
                            showing.set(false);
                            result.setResult(4);
                            dialog.dismiss();
                            if ((bundle.getButtonFlags() & 4) > 0) {
                                ProviderRegistry.getSuicideManager().killGracefully();
                            }
                            if (listener != null) {
                                listener.onButtonClick(4);
                            }
                            logger.debug("vlalert negative button onclick() done.");
                        }
                    };

                    // The listener is notified before the flag-bit-2 check, and the showing flag
                    // is left for the dismiss listener to clear.
                    View.OnClickListener middleListener = new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            result.setResult(2);
                            dialog.dismiss();
                            if (listener != null) {
                                listener.onButtonClick(2);
                            }

                            if ((bundle.getButtonFlags() & 2) > 0) {
                                ProviderRegistry.getSuicideManager().killGracefully();
                            }
                        }
                    };

                    // The dialog field must already hold this dialog, because buildDialogView sets
                    // its cancel and dismiss listeners.
                    buildDialogView(bundle, window, negativeListener, positiveListener, middleListener, holder, result);

                    logger.debug("vlalert show done.");
                    break;
                default:
                    break;
                }
            }
        };
    }

}
