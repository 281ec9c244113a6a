/*
 * Builds banner ad requests and copies the fields of their JSON replies onto a BannerEntity.
 * buildRequest and applyResponse are the MunionEntity-typed overrides; each casts to BannerEntity
 * and hands off to createRequest or parseEntity, so any other entity type throws
 * ClassCastException. Size, transparency and hierarchy are provider fields set through the
 * setters, so one value applies to every request this provider builds until it is changed.
 */
package com.taobao.munion.controller.banner;

import com.taobao.munion.Munion;
import com.taobao.munion.base.BaseListener;
import com.taobao.munion.base.caches.CacheType;
import com.taobao.munion.controller.MunionProvider;
import com.taobao.munion.controller.net.MunionRequest;
import com.taobao.munion.exception.MunionException;
import com.taobao.munion.models.MunionEntity;
import com.taobao.munion.models.banner.BannerEntity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class BannerProvider extends MunionProvider {
    /**
     * Values sent when no setter has run: an empty size, opacity 1.0 and layer 1.
     */
    private String size = "";
    private float transparency = 1.0f;
    private int hierarchy = 1;

    public MunionRequest createRequest(BannerEntity entity,BaseListener listener) throws MunionException {
        return new BannerRequest(buildUrl(entity),listener);
    }

    @Override
    public MunionRequest buildRequest(MunionEntity entity, BaseListener listener) throws MunionException {
        return createRequest((BannerEntity)entity,listener);
    }

    /**
     * A missing ru or td becomes an empty string; when the reply has no ca object, caParams on the
     * entity is left as it was.
     */
    public BannerEntity parseEntity(BannerEntity entity, JSONObject jObj) {
        String ru = jObj.optString("ru","");
        String td = jObj.optString("td","");
        JSONObject caList = jObj.optJSONObject("ca");

        entity.setTd(td);

        if(caList!=null) {
            String ca = caList.toString();
            // The whole ca object is cached as JSON text before its keys are flattened into a
            // string map, e.g. {"a":1} gives a mapped to "1" through optString.
            Munion.setCa(BannerEntity.class,CacheType.CA_DATA,ca);
            Map preCaList = new HashMap();
            Iterator keys = caList.keys();
            while (keys.hasNext()) {
                // A failure on one key is swallowed so the remaining keys are still copied.
                try {
                    String key = (String) keys.next();
                    String value = caList.optString(key);
                    preCaList.put(key, value);
                }catch (Exception e){}
            }
            entity.setCaParams(preCaList);
        }
        entity.setRu(ru);
        return entity;
    }

    @Override
    public MunionEntity applyResponse(MunionEntity entity, JSONObject jObj) {
        return parseEntity((BannerEntity)entity,jObj);
    }

    @Override
    protected String getBaseUrl() {
        return Munion.HOST + "/sdk/setting/banner?";
    }

    protected Map buildParams(BannerEntity entity) throws MunionException {
        Map params = super.buildParams(entity);
        params.put("sz", size);
        params.put("opac", transparency);
        params.put("zix", hierarchy);
        return params;
    }

    @Override
    protected Map buildParams(MunionEntity entity) throws MunionException {
        return buildParams((BannerEntity)entity);
    }

    public void setHierarchy(int hierarchy) {
        this.hierarchy = hierarchy;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTransparent(float transparent) {
        this.transparency = transparent;
    }

}
