/*
 * Wraps one resolved activity as a selectable entry with an intent, label, icon resource, order
 * value and checked flag. The setters and getters only store and return these values. compareTo is
 * the only logic: it orders entries by checked state, then by each package's position in a
 * string-array resource listing market apps. The ResolveInfo must be set before two entries with
 * equal checked state are compared.
 */
package com.selrorix;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.fenrovel.component.provider.ProviderRegistry;

import java.util.Arrays;
import java.util.List;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;

public class ResolveItem
  implements Comparable
{
  /**
   * First sort key in compareTo; order and iconRes play no part in sorting.
   */
  private boolean checked;
  /**
   * compareTo reads activityInfo.packageName from it without null checks whenever the checked
   * flags tie.
   */
  private ResolveInfo resolveInfo;
  private Intent intent;
  private int order;
  private CharSequence label;
  private int iconRes;
  private Logger log = LoggerFactory.getLogger(ResolveItem.class);

  public final void setOrder(int paramInt)
  {
    this.order = paramInt;
  }

  public final void setIntent(Intent paramIntent)
  {
    this.intent = paramIntent;
  }

  public final void setResolveInfo(ResolveInfo paramResolveInfo)
  {
    this.resolveInfo = paramResolveInfo;
  }

  public final void setLabel(CharSequence paramCharSequence)
  {
    this.label = paramCharSequence;
  }

  public final void setIconRes(int iconRes)
  {
    this.iconRes = iconRes;
  }

  public final int getIconRes()
  {
    return this.iconRes;
  }

  public final void setChecked(boolean paramBoolean)
  {
    this.checked = paramBoolean;
  }

  public final boolean isChecked()
  {
    return this.checked;
  }

  public final ResolveInfo getResolveInfo()
  {
    return this.resolveInfo;
  }

  public final int getOrder()
  {
    return this.order;
  }

  // Checked items first, then packages from the market app list in list order
  public int compareTo(Object paramObject)
  {
    // The default of 1 covers two cases: this entry is unchecked while the other is checked, or
    // only the other package is on the list.
    int j = 1;
    ResolveItem localResolveItem = (ResolveItem)paramObject;
    if ((this.checked) || (!localResolveItem.checked))
    {
      if ((this.checked) && (!localResolveItem.checked))
      {
        j = -1;
      }
      else
      {
        // The market list is loaded again from resources on every comparison.
        List localList = Arrays.asList(ProviderRegistry.getContext().getResources().getStringArray(R.array.market_app_list));
        String str1 = this.resolveInfo.activityInfo.packageName;
        String str2 = localResolveItem.resolveInfo.activityInfo.packageName;
        this.log.debug("[compareTo()] [this packageName:{}] [another packageName:{}]", str1, str2);
        if ((localList.contains(str1)) || (!localList.contains(str2)))
        {
          if ((localList.contains(str1)) && (!localList.contains(str2)))
          {
            j = -1;
          }
          else if ((!localList.contains(str1)) && (!localList.contains(str2)))
          {
            // When neither package is listed, the two entries compare as equal.
            j = 0;
          }
          else
          {
            int k = localList.indexOf(str1);
            int m = localList.indexOf(str2);
            this.log.debug("[compareTo()] [this index:{}] [another index:{}]", Integer.valueOf(k), Integer.valueOf(m));
            // When both are listed, the result is the index difference; for example, positions 1
            // and 4 give -3, placing this entry first.
            j = k - m;
          }
        }
      }
    }
    return j;
  }

  public final CharSequence getLabel()
  {
    return this.label;
  }

  public final Intent getIntent()
  {
    return this.intent;
  }
}
