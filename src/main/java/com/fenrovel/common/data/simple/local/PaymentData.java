/*
 * Carries a raw parameter map, tagged "paramMap" and starting as an empty HashMap, and reports
 * DATA_NAME.payment_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class PaymentData extends AnnotatedDataObject
{
    @FieldName(name = "paramMap")
    private Map paramMap = new HashMap();

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.payment_data;
    }
}
