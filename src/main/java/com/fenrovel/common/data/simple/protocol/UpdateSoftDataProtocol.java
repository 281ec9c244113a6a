/*
 * Carries a software update exchange under category "interactive", namespace
 * "jabber:iq:interactive" and element "simple:update", with priority 0 and data name get_update.
 * It holds an UpdateSoftData object and a map labelled "contentMap". Both fields are final, so an
 * instance keeps the same two objects for its whole life. Only the UpdateSoftData has a getter.
 */
package com.fenrovel.common.data.simple.protocol;

import com.fenrovel.common.data.simple.local.UpdateSoftData;
import com.fenrovel.common.data.simple.parent.AbstractSimpleProtocol;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class UpdateSoftDataProtocol extends AbstractSimpleProtocol
{

    /**
     * Final and created eagerly, so getUpdateSoftData returns a non-null object from construction
     * on.
     */
    @FieldName( name = "updateSoftData" )
    private final UpdateSoftData updateSoftData = new UpdateSoftData();

    @FieldName( name = "contentMap" )
    private final Map contentMap = new HashMap();

    @Override
    public final String getCategory()
    {
        return "interactive";
    }

     @Override
     public final String getNamespace()
     {
         return "jabber:iq:interactive";
     }

     @Override
     public final String getElementName()
     {
         return "simple:update";
     }

    @Override
    public final int getPriority()
    {
        return 0;
    }

     @Override
     public final DATA_NAME getDataName()
     {
         return DATA_NAME.get_update;
     }

     public final UpdateSoftData getUpdateSoftData()
     {
         return updateSoftData;
     }
}
