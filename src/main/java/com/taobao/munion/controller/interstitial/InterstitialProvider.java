/*
 * Builds interstitial ad requests and applies their JSON replies to an InterstitialEntity. The
 * MunionEntity-typed overrides cast to InterstitialEntity and delegate to createRequest,
 * parseEntity and the typed buildParams, while getBaseUrl names the interstitial path. Opacity,
 * layer and the pty, title, duration and category values behind the ctx parameter are provider
 * fields set by the setters, and the rt map is also provider state shared by every parsed reply.
 */
package com.taobao.munion.controller.interstitial;

import com.taobao.munion.Munion;
import com.taobao.munion.base.BaseListener;
import com.taobao.munion.base.caches.CacheType;
import com.taobao.munion.controller.MunionProvider;
import com.taobao.munion.controller.net.MunionRequest;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.interstitial.InterstitialEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class InterstitialProvider extends MunionProvider {
    private final static String EQUALS = "=";
    private final static String AMPERSAND = "&";

    private float transparency = 1.0f;
    private int hierarchy = 1;
    private String pty = "";
    private String title = "";
    private String duration = "";
    private String category = "";

    /**
     * Package-visible and never cleared in this class, so rt entries from earlier replies stay and
     * newer replies overwrite matching keys; every entity is passed this same map.
     */
    Map rtParams = new HashMap();

    @Override
    public MunionRequest buildRequest(MunionEntity entity, BaseListener listener) throws MunionException {
        return createRequest((InterstitialEntity)entity,listener);
    }

    public MunionRequest createRequest(InterstitialEntity entity,BaseListener listener) throws MunionException {
        return new InterstitialRequest(buildUrl(entity),listener);
    }

    @Override
    public MunionEntity applyResponse(MunionEntity entity, JSONObject jObj) {
        return parseEntity((InterstitialEntity)entity,jObj);
    }

    /**
     * A missing ru or td becomes an empty string; without a ca object the entity's caParams are
     * left untouched, but setRtParams runs on every call.
     */
    public InterstitialEntity parseEntity(InterstitialEntity entity, JSONObject jObj){
        String ru = jObj.optString("ru","");
        JSONObject caParam = jObj.optJSONObject("ca");
        JSONObject rtParam = jObj.optJSONObject("rt");
        String td = jObj.optString("td","");

        entity.setTd(td);

        if(caParam!=null) {
            String ca = caParam.toString();
            // The ca object is cached as JSON text under the InterstitialEntity class before its
            // keys are copied into a string map.
            Munion.setCa(InterstitialEntity.class, CacheType.CA_DATA, ca);
            Map preCaParam = new HashMap();
            Iterator keys = caParam.keys();
            while (keys.hasNext()) {
                try {
                    String key = (String) keys.next();
                    String value = caParam.optString(key);
                    preCaParam.put(key, value);
                }catch (Exception e){}
            }
            entity.setCaParams(preCaParam);

        }
        if(rtParam!=null) {
            Iterator keys = rtParam.keys();

            while (keys.hasNext()) {
                try {
                    String key = (String) keys.next();
                    String value = rtParam.optString(key);
                    rtParams.put(key, value);
                }catch (Exception e){}
            }

        }
        entity.setRtParams(rtParams);
        entity.setRu(ru);

        return entity;
    }

    @Override
    protected String getBaseUrl() {
        return Munion.HOST+"/sdk/setting/interstice?";
    }

    @Override
    protected Map buildParams(MunionEntity entity) throws MunionException {
        return buildParams((InterstitialEntity)entity);
    }

    protected Map buildParams(InterstitialEntity entity) throws MunionException {
        Map params = super.buildParams(entity);
        params.put("opac", transparency);
        params.put("zix", hierarchy);
        // The four values are joined unencoded into one string, e.g. pty x, title t and empty
        // duration and category give pty=x&tt=t&dur=&ca=; a null setter argument appears as the
        // text null.
        String ctx = "pty=" + pty + AMPERSAND + "tt=" + title + AMPERSAND + "dur="
                + duration + AMPERSAND + "ca=" + category;
        params.put("ctx", ctx);
        return params;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setPty(String pty) {
        this.pty = pty;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTransparent(float transparency) {
        this.transparency = transparency;
    }

}
