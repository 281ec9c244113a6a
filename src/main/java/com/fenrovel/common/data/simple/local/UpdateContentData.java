/*
 * Carries a raw item map tagged "itemMap" and reports DATA_NAME.update_content as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class UpdateContentData extends AnnotatedDataObject
{
    /**
     * Final, so the map object is never replaced; only its contents can change.
     */
    @FieldName(name = "itemMap")
    private final Map items = new HashMap();

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.update_content;
    }

}
