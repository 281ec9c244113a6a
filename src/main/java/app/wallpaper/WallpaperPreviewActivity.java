/*
 * First-run preview screen launched by OpenPreviewTask. onActivityCreate shows a default
 * background scaled to cover the screen, onResume wires the preview button and shows a first
 * alert, and key code 4 shows an exit alert. The button and both alerts end in the same pair of
 * calls. openSetWallpaperIntent starts the HOME_TAG wrapper intent and schedules this screen to
 * finish a second later, then applyWallpaper sets the current paper as wallpaper and lockscreen.
 * previewBitmap is owned here and recycled in onDestroy.
 */
package app.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.component.perference.DialogPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.fenrovel.component.provider.impl.ValueSetter;
import com.fenrovel.component.provider.tools.PluginActivityHandler;
import com.fenrovel.component.stat.UaEvent;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.BitmapUtils;
import com.fenrovel.planting.utils.ContextUtil;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.SafeTimer;
import com.fenrovel.util.function.Function;
import com.selrorix.R;

import java.io.IOException;
import java.io.InputStream;
import com.selrorix.plugin.module.tools.SystemUtils;
import com.selrorix.WallpaperSetter;

public class WallpaperPreviewActivity extends PluginActivityHandler implements View.OnClickListener {
    private Button previewButton;
    private Bitmap previewBitmap;
    Logger log;
    /**
     * Looked up at the end of onResume and nulled in onDestroy; the alert listeners catch any
     * failure from using it while it is null.
     */
    RelativeLayout bottomLayout;
    /**
     * Created together with the activity, so applyWallpaper always has it. It sends the id to
     * WallpaperSetting.setNextTheme while the lockscreen provider is enabled.
     */
    private ValueSetter paperSetter = new PreviewPaperSetter(this);

    public WallpaperPreviewActivity() {
        this.log = LoggerFactory.getLogger(WallpaperPreviewActivity.class);
    }

    /**
     * Both the wallpaper and the lockscreen use the paper id from the status provider, not an
     * intent extra. The lockscreen is cleared before setLockscreen is called with that id.
     */
    final void applyWallpaper() {
        int paperId = ProviderRegistry.getStatus().getPaperId();
        this.log.debug("[gotoSetWallpaper()] [paperID:{}]", Integer.valueOf(paperId));
        this.paperSetter.setWallpaper(String.valueOf(paperId), true);
        ProviderRegistry.getLockscreen().clearLockscreen();
        ProviderRegistry.getLockscreen().setLockscreen(String.valueOf(paperId), false);
        // The live wallpaper picker opens only when lock_screen_version is off and this app is not
        // already the current wallpaper. The plain WallpaperSetter opens it when the lockscreen
        // provider is disabled, and the preview setter opens it otherwise.
        if (!Function.lock_screen_version.isEnable() && !SystemUtils.isCurrentWallpaper(getActivity())) {
            if (!ProviderRegistry.getLockscreen().isEnable()) {
                new WallpaperSetter().showLiveWallpaperPicker();
            } else {
                this.paperSetter.showLiveWallpaperPicker();
            }
        }
        // Both flags are set on every call, whether or not the picker was shown.
        ProviderRegistry.getSuicideManager().setKeepAlive(true);
        DialogPreferences.getInstance().putBoolean("isshowdialog", true);
    }

    /**
     * Callers always run this before applyWallpaper. The wrapper intent is started first, and this
     * screen is finished 1000 ms later by PreviewFinishTask on a SafeTimer rather than at once.
     */
    final void openSetWallpaperIntent() {
        Intent ite = new Intent("android.intent.action.wrapper");
        ite.addCategory("com.selrorix.intent.category.WRAPPER");
        ite.setFlags(268435456);
        ite.putExtra("uikey", "HOME_TAG");
        IntentHelper.startAppActivity(ite);
        new SafeTimer().schedule(new PreviewFinishTask(this), 1000);
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        setContentLayout(R.layout.layout_wallpaper_stage_preview_activity);
        ImageView bg = (ImageView) findContentView(R.id.bg);
        bg.setDrawingCacheEnabled(false);
        bg.setScaleType(ImageView.ScaleType.MATRIX);
        float screenWidth = (float) getActivity().getResources().getDisplayMetrics().widthPixels;
        float screenHeight = (float) getActivity().getResources().getDisplayMetrics().heightPixels;
        Matrix matrix = new Matrix();
        try {
            int i;
            // inputStreamBg stays null when openStream throws or returns null. In that case i
            // becomes 1 and the bundled loading_bg drawable is decoded; otherwise the stream is
            // decoded under the default background name and then closed.
            InputStream inputStreamBg = null;
            try {
                inputStreamBg = ResourceReader.openStream(PathHelper.getDefaultBgName());
            } catch (Exception e) {
                this.log.error("", e);
            }
            if (inputStreamBg == null) {
                i = 1;
            } else {
                i = 0;
            }
            if (i != 0) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inDither = true;
                this.previewBitmap = BitmapUtils.decodeResource(getActivity().getResources(), R.drawable.loading_bg, opts);
            } else {
                this.previewBitmap = BitmapUtils.decodeStream(inputStreamBg, PathHelper.getDefaultBgName());
                inputStreamBg.close();
            }
        } catch (IOException e2) {
            this.log.error("", e2);
        }
        if (this.previewBitmap != null) {
            this.log.info("bitmaptostring" + this.previewBitmap.toString());
            bg.setImageBitmap(this.previewBitmap);
            float imageWidth = (float) this.previewBitmap.getWidth();
            float imageHeight = (float) this.previewBitmap.getHeight();
            // Scale the image so it covers the whole screen, then center it
            if (!(((float) this.previewBitmap.getHeight()) == screenHeight && ((float) this.previewBitmap.getWidth()) == screenWidth)) {
                // The larger of the two ratios is taken, and the overflow is split evenly on both
                // sides. Example: a 1000x1000 image on a 1080x1920 screen gives Ratio 1.08 and
                // screenWidthRatio 1.92. So f is 1.92, the image becomes 1920x1920, and it is
                // shifted by -420 in x and 0 in y. A bitmap that already matches the screen size
                // skips this block.
                float Ratio = screenWidth / imageWidth;
                float screenWidthRatio = screenHeight / imageHeight;
                float f;
                if (Ratio > screenWidthRatio) {
                    f = Ratio;
                } else {
                    f = screenWidthRatio;
                }
                matrix.setScale(f, f);
                matrix.postTranslate(0.5f * (screenWidth - (imageWidth * f)), 0.5f * (screenHeight - (imageHeight * f)));
                bg.setImageMatrix(matrix);
            }
        }
        // frist_preview_page is logged on every create, even when no bitmap could be loaded.
        UaTracker.log(UaEvent.frist_preview_page, null);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an event with key code 4 and a repeat count of 0 opens the exit alert, and
        // returning true keeps it from the base handler. Repeats and other keys go to super.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            final StringPrefs params = ProviderRegistry.getAlert().newAlertBundle();
            params.setCancelable(true);
            // Button type 5 carries texts for ids 1 and 4, which PreviewExitAlertListener maps to
            // start-and-apply and to finish.
            params.setButtonType(5);
            params.setTitle(getActivity().getResources().getString(R.string.preview_alert2_title));
            params.setButtonText(1, getActivity().getResources().getString(R.string.set_wallpaper));
            params.setButtonText(4, getActivity().getResources().getString(R.string.quit));
            params.setContentLines(new String[]{getActivity().getResources().getString(R.string.preview_alert2_message)});
            // With lock_screen_version on, the button 1 text and the message switch to their
            // lockscreen variants, while the action behind button 1 stays the same.
            if (Function.lock_screen_version.isEnable()) {
                params.setButtonText(1, getActivity().getResources().getString(R.string.set_lockscreen));
                params.setContentLines(new String[]{getActivity().getResources().getString(R.string.preview_alert2_message_lock_screen)});
            }
            ProviderRegistry.getAlert().show(0, params, false, new PreviewExitAlertListener(this));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        // Only a bitmap not yet recycled is recycled. bottomLayout becomes null here, and the
        // alert listeners' catch blocks absorb any later use of it.
        super.onDestroy();
        if (this.previewBitmap != null && !this.previewBitmap.isRecycled()) {
            this.previewBitmap.recycle();
        }
        this.bottomLayout = null;
        this.previewButton = null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The button is looked up again on every resume, so the click listener and the lockscreen
        // text are reapplied each time; a missing button is only logged.
        this.previewButton = (Button) findContentView(R.id.preview_btn);
        if (this.previewButton != null) {
            this.previewButton.setOnClickListener(this);
            if (Function.lock_screen_version.isEnable()) {
                this.previewButton.setText(R.string.use_lock_screen);
            }
        } else {
            this.log.error("button object is null!");
        }
        // This first alert is shown on every resume, not once, and bottomLayout is looked up only
        // after the alert is shown.
        StringPrefs params = ProviderRegistry.getAlert().newAlertBundle();
        params.setCancelable(true);
        params.setButtonType(1);
        params.setTitle(getActivity().getResources().getString(R.string.preview_alert1_title));
        params.setButtonText(1, getActivity().getResources().getString(R.string.set_wallpaper));
        params.setContentLines(new String[]{getActivity().getResources().getString(R.string.preview_alert1_message)});
        if (Function.lock_screen_version.isEnable()) {
            params.setButtonText(1, getActivity().getResources().getString(R.string.set_lockscreen));
            params.setContentLines(new String[]{getActivity().getResources().getString(R.string.preview_alert1_message_lock_screen)});
        }
        ProviderRegistry.getAlert().show(0, params, false, new PreviewFirstAlertListener(this));
        this.bottomLayout = (RelativeLayout) findContentView(R.id.preview_bottom_relativelayout);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.preview_btn) {
            openSetWallpaperIntent();
            applyWallpaper();
        }
    }
}
