package com.selrorix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.List;

/**
 * Starts the app in Robolectric the way a launcher does: the Application from the manifest, then
 * an activity, then the main looper. Prints the visible texts of the window and writes a picture
 * of it to target/start.png. Run it with
 * mvn test -Dtest=StartRunner [-Dstart.activity=class] [-Dstart.action=action]
 * Without either property it starts the manifest's launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @Test
    public void start() throws Exception {
        // The application silences System.out when it starts; the report goes to stderr.
        PrintStream out = System.err;
        Intent intent = startIntent();
        out.println("start: " + intent);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                .setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        out.println("window of " + activity.getClass().getName() + ":");
        printTexts(root, out);
        File picture = new File("target/start.png");
        writePicture(root, picture);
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
            intent = action != null && action.length() > 0 ? new Intent(action)
                    : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageName);
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no activity of the manifest handles " + intent);
            }
            intent.setClassName(packageName, found.get(0).activityInfo.name);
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

    private static void writePicture(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
    }
}
