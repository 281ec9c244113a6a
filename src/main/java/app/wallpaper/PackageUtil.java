/*
 * Turns a semicolon-separated key:value string into a launch Intent, and finds and starts the
 * launcher activity of an installed package. openApplication and hasMainActivity share one lookup:
 * check that the package exists, query activities matching MAIN plus LAUNCHER in that package, and
 * take the first match. openApplication starts that activity, while hasMainActivity only reports
 * whether it exists. openFirstInstalled tries packages in order and shows a toast when none can be
 * opened.
 */
package app.wallpaper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Toast;

import com.fenrovel.component.provider.ProviderRegistry;
import com.selrorix.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PackageUtil {

    private static Logger logger = LoggerFactory.getLogger(PackageUtil.class);

    /**
     * Parses, for example, "action:a.b.C;category:x;k:v" into an Intent with action a.b.C,
     * category x and extra k=v. Action and category default to MAIN and DEFAULT when absent.
     */
    public static Intent parseUrlIntent(String clickUrl) {
        // 如果此参数没有设定。则ACTION的默认值为android.intent.action.MAIN
        Map urlmap = new HashMap();
        String[] excludeStrs = clickUrl.split(";");
        String[] temp = null;

        for (int j = 0; j < excludeStrs.length; j++) {
            // Each part is split at every colon and only the first two pieces are used, so a value
            // containing a colon is cut off at it. A part with no colon, or an empty input, throws
            // ArrayIndexOutOfBoundsException.
            temp = excludeStrs[j].split(":");
            // If a key repeats, the last value wins, since put overwrites.
            urlmap.put(temp[0], temp[1]);
        }
        logger.debug("url2Intent urlmap:{}", urlmap.toString());

        Intent intent = new Intent();
        if (urlmap.get("action") != null) {
            intent.setAction((String) urlmap.get("action"));
        } else {
            intent.setAction(Intent.ACTION_MAIN);
        }
        if (urlmap.get("category") != null) {
            intent.addCategory((String) urlmap.get("category"));
        } else {
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }
        for (Iterator it = urlmap.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!"action".equals(key) && !"category".equals(key)) {
                intent.putExtra(key, value);
            }
        }
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void openFirstInstalled(Context context, String[] packages) {
        boolean active = false;

        // Stops at the first package that opens, so earlier entries take priority; an empty array
        // goes straight to the toast.
        for (String pkg : packages) {
            if (openApplication(context, pkg)) {
                active = true;
                break;
            }
        }

        if (!active) {
            Toast.makeText(context, context.getResources().getString(R.string.dont_support_this_feature), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean openApplication(Context context, String pkg) {
        boolean result = false;

        PackageManager pm = context.getPackageManager();
        PackageInfo packageinfo = null;
        try {
            // A package that is not installed returns false at once, and no exception escapes.
            packageinfo = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.debug("openApplication[failed][pkg={}]", pkg);

            return result;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(resolveIntent,
                0);
        ResolveInfo resolveinfo = null;
        // When a package has several launcher activities, only the first match is used.
        if (resolveinfoList.size() > 0) {
            resolveinfo = resolveinfoList.get(0);
        }

        if (resolveinfo != null) {
            // packagename = 参数packname
            String packageName = resolveinfo.activityInfo.packageName;
            // 这个就是我们要找的该APP的LAUNCHER的Activity[组织形式：packagename.mainActivityname]
            String className = resolveinfo.activityInfo.name;

            logger.debug("openApplication[sus][pkg={}][className={}]", packageName, className);

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setComponent(new ComponentName(packageName, className));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The activity is started from the registry's context; the context argument is used
            // only for the package manager lookup.
            ProviderRegistry.getContext().startActivity(intent);

            result = true;
        }

        return result;
    }

    public static boolean hasMainActivity(Context context, String pkg) {
        boolean result = false;

        PackageManager pm = context.getPackageManager();
        PackageInfo packageinfo = null;
        try {
            packageinfo = pm.getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            logger.debug("isHaveMainActivity[failed][pkg={}]", pkg);

            return result;
        }

        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        resolveIntent.setPackage(packageinfo.packageName);
        List<ResolveInfo> resolveinfoList = pm.queryIntentActivities(resolveIntent,
                0);
        ResolveInfo resolveinfo = null;
        if (resolveinfoList.size() > 0) {
            resolveinfo = resolveinfoList.get(0);
        }

        if (resolveinfo != null) {
            String packageName = resolveinfo.activityInfo.packageName;
            String className = resolveinfo.activityInfo.name;

            logger.debug("isHaveMainActivity[sus][pkg={}][className={}]", packageName, className);

            // Reports true without starting anything; the lookup is the same as in
            // openApplication.
            result = true;
        } else {
            logger.debug("isHaveMainActivity[failed][pkg={}]", pkg);
        }

        return result;
    }
}
