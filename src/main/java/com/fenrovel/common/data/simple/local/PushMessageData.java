/*
 * Holds a push message's type and time as strings with plain getters and setters, and reports
 * DATA_NAME.push_message_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class PushMessageData extends AnnotatedDataObject
{
    @FieldName(name = "type")
    private String  type;

    /**
     * Defaults to "0" instead of null, so getTime gives "0" for a message whose time was never
     * set; setTime(null) does make it null.
     */
    @FieldName(name = "time")
    private String  time  = "0";

    /**
     * @return the type
     */
    public final String getType()
    {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public final void setType(String type)
    {
        this.type = type;
    }

    /**
     * @return the time
     */
    public final String getTime()
    {
        return time;
    }

    /**
     * @param time
     *            the time to set
     */
    public final void setTime(String time)
    {
        this.time = time;
    }

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.push_message_data;
    }
}
