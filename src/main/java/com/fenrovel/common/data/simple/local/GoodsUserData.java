/*
 * A data object with no fields whose getDataName returns goods_user_data.
 */
package com.fenrovel.common.data.simple.local;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;

public class GoodsUserData
  extends AnnotatedDataObject
{
  @Override
  public final DATA_NAME getDataName()
  {
    return DATA_NAME.goods_user_data;
  }
}
