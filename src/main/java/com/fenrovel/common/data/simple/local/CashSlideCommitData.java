/*
 * Holds an action name, a raw parameter map and a result string, each tagged with a @FieldName
 * key, and getDataName reports cash_slide_commit_data.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

import java.util.HashMap;
import java.util.Map;

public class CashSlideCommitData
  extends AnnotatedDataObject
{
  /**
   * The defaults mean an unfilled instance carries "default", an empty map and "0" rather than
   * nulls.
   */
  @FieldName(name="action")
  private String action = "default";
  @FieldName(name="parameters")
  private Map parameters = new HashMap();
  @FieldName(name="result")
  private String result = "0";
  
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.cash_slide_commit_data;
  }
}
