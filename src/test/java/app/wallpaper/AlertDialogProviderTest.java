package app.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrovel.component.perference.RefreshWallpaperSchedulePreferences;
import com.fenrovel.component.provider.AlertProvider;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.LoadingDialog;
import com.fenrovel.component.provider.impl.NetworkTask;
import com.fenrovel.component.provider.impl.Startable;
import com.fenrovel.component.provider.impl.Stoppable;
import com.fenrovel.component.provider.impl.StringPrefs;
import com.selrorix.R;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The alert module shows real dialogs built from alert bundles and reports back to the listener. */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogProviderTest {
    private Activity activity;
    private AlertProvider alert;
    int clicked;
    boolean cancelled;
    boolean dismissed;

    @Before
    public void resumeAnActivity() {
        ProviderRegistry.registerProvider(new AlertDialogProvider());
        ((AlertDialogProvider) ProviderRegistry.getAlert()).createModule();
        alert = ProviderRegistry.getAlert();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderRegistry.getSuicideManager().onActivityStart(activity);
        ProviderRegistry.getSuicideManager().onActivityResume(activity);
        clicked = -1;
    }

    @After
    public void stopTheActivity() {
        ProviderRegistry.getSuicideManager().onActivityStop(activity);
    }

    private Stoppable listener() {
        return new Stoppable() {
            public void onCancel() {
                cancelled = true;
            }

            public void onButtonClick(int button) {
                clicked = button;
            }

            public void onDismiss() {
                dismissed = true;
            }
        };
    }

    @Test
    public void aTwoButtonAlertShowsTheBundleAndReportsThePositiveButton() {
        StringPrefs bundle = alert.newAlertBundle();
        bundle.setTitle("Title");
        bundle.setContentLines("line one", "line two");
        bundle.setCancelable(true);
        bundle.setButtonType(5);
        bundle.setButtonText(1, "Yes");
        bundle.setButtonText(4, "No");
        alert.show(0, bundle, false, listener());
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Title", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        assertEquals("line one\nline two", ((TextView) dialog.findViewById(R.id.alert_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.alert_button_layout_2).getVisibility());
        assertEquals("No", ((Button) dialog.findViewById(R.id.alert_btn_2_neg)).getText().toString());
        Button positive = (Button) dialog.findViewById(R.id.alert_btn_2_pos);
        assertEquals("Yes", positive.getText().toString());

        positive.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicked);
        assertTrue(dismissed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aCompactAlertShowsItsListAndStoresThePickedInterval() {
        StringPrefs bundle = alert.newAlertBundle();
        bundle.setCancelable(true);
        bundle.prepare();
        bundle.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "1", "6", "12", "24" }));
        alert.show(0, bundle, false, listener());
        ShadowLooper.idleMainLooper();

        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = (ListView) dialog.findViewById(R.id.alert_dialog_listview);
        assertEquals(View.VISIBLE, list.getVisibility());
        list.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals("360", RefreshWallpaperSchedulePreferences.getInstance().getRefreshSchedule());
        assertTrue(dismissed);
    }

    @Test
    public void loadingDialogsShowAndDismiss() {
        NetworkTask loading = alert.createDialogController(activity);
        loading.setCancelable(false);
        loading.show();
        ShadowLooper.idleMainLooper();
        assertTrue(loading.isShowing());
        loading.dismiss();
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());

        LoadingDialog timed = alert.showLoading(activity, new Startable() {
            public void onCancel() {
                cancelled = true;
            }

            public void onButtonClick(int button) {
            }
        });
        timed.show();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue(cancelled);
    }
}
