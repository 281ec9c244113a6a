/*
 * Records a task commit as an event name, a raw parameter map and a success flag, and reports
 * DATA_NAME.task_commit_data as its data name.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class TaskCommitData extends AnnotatedDataObject
{
    @FieldName(name = "event")
    private String event      = null;

    @FieldName(name = "parameters")
    private Map    parameters = new HashMap();

    /**
     * Success is kept as the string "false" by default, not as a boolean.
     */
    @FieldName(name = "isSuccessful")
    private String successful = "false";

    @Override
    public final DATA_NAME getDataName()
    {
        return DATA_NAME.task_commit_data;
    }
}
