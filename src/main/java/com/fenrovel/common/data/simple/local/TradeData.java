/*
 * Carries a raw parameter map, held in the field params but tagged "paramMap", and reports
 * DATA_NAME.trade_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class TradeData extends AnnotatedDataObject
{
    @FieldName(name = "paramMap")
    private Map params = new HashMap();

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.trade_data;
    }
}
