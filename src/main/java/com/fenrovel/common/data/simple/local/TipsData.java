/*
 * Holds a tip text with a from time and a to time, all as strings read through getters, and
 * reports DATA_NAME.tips_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class TipsData extends AnnotatedDataObject
{
    /**
     * Kept as a string with no parsing or checks here, so either time may be null and the two need
     * not be in order.
     */
    @FieldName(name = "from_time")
    private String fromTime;

    @FieldName(name = "to_time")
    private String toTime;

    @FieldName(name = "tips")
    private String tips;

    /**
     * @return the fromTime
     */
    public final String getFromTime()
    {
        return fromTime;
    }

    /**
     * @return the toTime
     */
    public final String getToTime()
    {
        return toTime;
    }

    /**
     * @return the tips
     */
    public final String getTips()
    {
        return tips;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.tips_data;
    }
}
