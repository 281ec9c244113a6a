/*
 * Supplies default scheduling values for an ISelrorixTask and derives a request code from an MD5
 * of the task identifier, which defaults to the class name.
 */
package com.fenrovel.component.provider.abs;

import app.wallpaper.Md5;
import app.wallpaper.StringUtils;
import com.fenrovel.component.provider.impl.ISelrorixTask;

public abstract class AbstractSelrorixTask implements ISelrorixTask
{
  @Override
  public int getRequestCode()
  {
    String str = identifier();
    int i = 0;
    if (str != null)
    {
      // Keeps the digest from index 25 on and parses it as hex; a null identifier leaves the code
      // at 0, and tasks of the same class share one code.
      str = Md5.md5(str).substring(25);
      i = StringUtils.parseHexOr(str);
    }
    return i;
  }

  @Override
  public long delayTime()
  {
    return 0L;
  }

  @Override
  public long cycleTime()
  {
    return 0L;
  }

  @Override
  public String identifier()
  {
    return getClass().getName();
  }

  @Override
  public boolean isOnlyOnScreen()
  {
    return false;
  }

  @Override
  public long timeOut()
  {
    return 120000L;
  }
}
