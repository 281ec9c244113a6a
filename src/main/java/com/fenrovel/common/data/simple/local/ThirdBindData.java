/*
 * Declares no fields of its own and only reports DATA_NAME.third_bind_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class ThirdBindData extends AnnotatedDataObject
{
    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.third_bind_data;
    }
}
