/*
 * Static facade that passes initialization and activity lifecycle calls to one shared
 * MunionManager, and keeps per-ad-type settings in two SharedPreferences files: "ca" for
 * activation codes and "template" for template URLs. The setters and getters pick the preference
 * key by the bean class's simple name, BannerEntity or InterstitialEntity. getBean works only
 * after init has built the manager's container.
 */
package com.taobao.munion;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.munion.base.Log;
import com.taobao.munion.base.ioc.BeanContainer;
import com.taobao.munion.controller.InitCallback;
import com.taobao.munion.controller.MunionManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class Munion {
    /**
     * Log tag.
     */
    public final static String LOG_KEY = "Munion";

    public final static String VERISON = "7.2.0.20140714";

    public static final String CHANNEL = "";

    public static final String OS = "android";

    public static final String SP_KEY_BANNER_CA = "banner_ca";

    public static final String SP_KEY_INTERSTITAL_CA = "interstital_ca";


    public final static int TEMPLATE_BANNER = 0;
    public final static int TEMPLATE_INTERSTITIAL = 1;

    public static final String SP_KEY_BANNER = "banner";
    public static final String SP_KEY_INTERSTITAL = "interstital";
    public static final String SP_TEMPLATE_KEY = "template";
    public static final String SP_CA_KEY = "ca";

    /**
     * Not final, so it can be changed at runtime; getTemplateUrl reads it on each call to build
     * its default URLs.
     */
    public static String HOST = "http://ads.example";

    /**
     * singleton instance
     */
    static final MunionManager instance = new MunionManager();

    /**
     * Init and get the bean container.
     *
     * @param context application context
     * @return bean container
     */
    public static BeanContainer init(Context context) {
        // The application context is passed instead of the caller's context, so the manager keeps
        // no reference to an Activity.
        return instance.init(context.getApplicationContext());
    }

    /**
     * Init asynchronous.
     *
     * @param context
     */
    public static void initAsync(Context context) {
        instance.initAsync(context.getApplicationContext(), null);
    }

    public static void initAsync(Context context, InitCallback cb) {
        instance.initAsync(context.getApplicationContext(), cb);
    }

    /**
     * lifecycle
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        instance.onActivityCreate(activity, savedInstanceState);
    }

    public static void onDestroy(Activity activity) {
        instance.onActivityPause(activity);
    }

    public static void destroy(Context context) {
        if (instance != null) {
            instance.release();
        }
    }




    static Object getBean(String key) {
        // Before init has built the container, this logs a warning and returns null instead of
        // throwing.
        if (instance.getContainer() == null) {
            Log.w("service has no initized.");
            return null;
        }
        return instance.getContainer().getBean(key);
    }

    public static void setCa(Class<?> bean, Context context, String activationCode) {
        SharedPreferences sp = context.getSharedPreferences(
                SP_CA_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The class is matched by simple name only, so any class named BannerEntity matches
        // whatever its package. Other names store nothing, but the commit still runs.
        String simpleName = bean.getSimpleName();
        if ("BannerEntity".equals(simpleName)) {
            editor.putString(SP_KEY_BANNER_CA, activationCode);
        } else if ("InterstitialEntity".equals(simpleName)) {
            editor.putString(SP_KEY_INTERSTITAL_CA, activationCode);
        }
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded; that result is ignored here.
        editor.commit();
    }

    /**
     * Returns null if the "ca" file is empty or cannot be read, otherwise a flat map built from
     * every stored value.
     */
    public static Map getCa(Context context) {
        Map allCa = null;
        try {

            SharedPreferences sp = context.getSharedPreferences(
                    SP_CA_KEY,
                    Context.MODE_PRIVATE);
            Map all = sp.getAll();
            if (all != null && all.size() > 0) {
                allCa = new HashMap();
                Iterator<Map.Entry> iterator = all.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry next = iterator.next();
                    // A value that is not a String throws ClassCastException here. The outer catch
                    // then stops the loop and returns whatever was collected so far.
                    String value = (String) next.getValue();
                    if (!TextUtils.isEmpty(value)) {
                        // Each stored value is parsed as a JSON object and its keys are merged
                        // into the map. For example, banner_ca={"a":"1"} and
                        // interstital_ca={"b":"2"} give {a=1, b=2}. When both objects share a key,
                        // the entry read last wins, and getAll gives no iteration order.
                        JSONObject jsonObject = new JSONObject(value);
                        Iterator<String> caValueIt = jsonObject.keys();
                        while (caValueIt.hasNext()) {
                            try {
                                String k = caValueIt.next();
                                allCa.put(k, jsonObject.optString(k));
                            } catch (Exception e) {
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allCa;
    }

    public static void setTemplateUrl(Class<?> bean, Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences(
                SP_TEMPLATE_KEY,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        String simpleName = bean.getSimpleName();
        if ("BannerEntity".equals(simpleName)) {
            editor.putString(SP_KEY_BANNER, url);
        } else if ("InterstitialEntity".equals(simpleName)) {
            editor.putString(SP_KEY_INTERSTITAL, url);
        }
        editor.commit();
    }

    /**
     * Returns the stored URL, or, if none is stored, a default built from HOST: HOST +
     * "/sdk/static/banner/5" for banners. Any other class gets an empty string, not null.
     */
    public static String getTemplateUrl(Class<?> bean, Context context) {
        SharedPreferences sp = context.getSharedPreferences(
                SP_TEMPLATE_KEY,
                Context.MODE_PRIVATE);
        String simpleName = bean.getSimpleName();
        String url = "";
        if ("BannerEntity".equals(simpleName)) {
            url = sp.getString(SP_KEY_BANNER, HOST + "/sdk/static/banner/5");
        } else if ("InterstitialEntity".equals(simpleName)) {
            url = sp.getString(SP_KEY_INTERSTITAL, HOST + "/sdk/static/interstice");
        }
        return url;
    }

}
