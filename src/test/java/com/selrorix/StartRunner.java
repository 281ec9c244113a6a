package com.selrorix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * Starts the app in Robolectric the way a launcher does: the Application from the manifest, then
 * an activity, then the main looper, starting the activities the app starts (AppHost). Prints the
 * visible texts of the window on top and of its dialogs and writes a picture of them to
 * target/start.png. Run it with
 * mvn test -Dtest=StartRunner [-Dstart.activity=class] [-Dstart.action=action]
 *     [-Dstart.extra=key=value,...] [-Dstart.millis=6000]
 * Without either property it starts the manifest's launcher activity. The app runs as the process
 * the manifest puts its screens in (main_page) and talks to the replacement server, started
 * in-process (MainProcessApplication).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = MainProcessApplication.class)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The application silences System.out when it starts; the report goes to stderr.
        PrintStream out = System.err;
        Intent intent = startIntent();
        out.println("start: " + intent);
        AppHost host = new AppHost();
        host.start(intent);
        // The main looper runs (the splash waits 2 s); the activities the app starts are started.
        host.run(Long.getLong("start.millis", 6000L));
        Activity activity = host.topActivity();
        if (activity == null) {
            out.println("the app finished every activity it showed: " + intent);
            return;
        }
        View root = activity.getWindow().getDecorView();
        out.println("window of " + activity.getClass().getName() + " " + activity.getIntent() + ":");
        printTexts(root, out);
        List<Dialog> dialogs = AppHost.showingDialogs();
        for (Dialog dialog : dialogs) {
            out.println("dialog over it:");
            printTexts(dialog.getWindow().getDecorView(), out);
        }
        for (Intent asked : host.outsideIntents()) {
            out.println("asked the system for another app's screen: " + asked);
        }
        File picture = new File("target/start.png");
        writePicture(root, dialogs, picture);
        out.println("picture: " + picture.getAbsolutePath());
    }

    private static Intent startIntent() {
        String packageName = RuntimeEnvironment.getApplication().getPackageName();
        String activity = System.getProperty("start.activity");
        String action = System.getProperty("start.action");
        Intent intent;
        if (activity != null && activity.length() > 0) {
            intent = new Intent().setClassName(packageName, activity);
        } else {
            intent = action != null && action.length() > 0 ? new Intent(action) : AppHost.launcherIntent();
        }
        // -Dstart.extra=key=value[,key=value...]: string extras of the intent
        String extras = System.getProperty("start.extra", "");
        for (String extra : extras.split(",")) {
            int equals = extra.indexOf('=');
            if (equals > 0) {
                intent.putExtra(extra.substring(0, equals), extra.substring(equals + 1));
            }
        }
        return intent;
    }

    private static void printTexts(View view, PrintStream out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), out);
            }
        }
    }

    /** The window, and the dialogs over it centred on it, as the screen shows them. */
    private static void writePicture(View root, List<Dialog> dialogs, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        for (Dialog dialog : dialogs) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.save();
            canvas.translate((width - window.getWidth()) / 2f, (height - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
    }
}
