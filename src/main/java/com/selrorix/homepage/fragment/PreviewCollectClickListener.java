/*
 * Toggles the like state of the wallpaper shown in the preview. It looks the wallpaper up in the
 * local item store and flips its like flag between "1" and "0". It then reports the new state and
 * swaps the icon, in the options menu when Product.mx is enabled and on previewImage otherwise.
 * Finally it saves the record and inverts fragment.enabled, which holds the current like state
 * that the next click is judged against.
 */
package com.selrorix.homepage.fragment;

import android.view.View;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;
import com.fenrovel.component.perference.UserInfoPreferences;
import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.stat.IUaMap;
import com.fenrovel.component.stat.UaTracker;
import com.fenrovel.planting.utils.IntentHelper;
import com.fenrovel.planting.utils.MenuRegistry;
import com.fenrovel.util.function.Product;
import com.selrorix.R;

import app.wallpaper.WallpaperSourceRepository;

final class PreviewCollectClickListener
  implements View.OnClickListener
{
  final PreviewFragment fragment;

  PreviewCollectClickListener(PreviewFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.fragment.adapter != null)
    {
      // The toast appears on the first like only; clearing the preference keeps it from showing
      // again.
      if (UserInfoPreferences.getInstance().isFirstClickLike())
      {
        IntentHelper.makeToast(ProviderRegistry.getContext(), this.fragment.getResources().getString(R.string.subscribe_success_then_recommend), 0).show();
        UserInfoPreferences.getInstance().clearFirstClickLike();
      }
      String wallpaperId = this.fragment.adapter.getPaperId();
      WallpaperLocalData wallpaperData = ProviderRegistry.getDatabase().getItemStore().findById(wallpaperId);
      // When the wallpaper id has no local record, the click changes nothing, and enabled is not
      // flipped either.
      if (wallpaperData != null)
      {
        if (Product.mx.isEnable())
        {
          MenuRegistry.getInstance().clear();
          // When enabled is true the wallpaper is currently liked, so this branch unlikes it:
          // white icon, flag "0", and a report of false.
          if (this.fragment.enabled)
          {
            MenuRegistry.getInstance().addMenuListener(R.drawable.icon_collect_white, this);
            wallpaperData.setLike("0");
            new WallpaperSourceRepository().reportWallpaperStatus("wallpaper", wallpaperId, false);
          }
          else
          {
            MenuRegistry.getInstance().addMenuListener(R.drawable.icon_collect, this);
            wallpaperData.setLike("1");
            new WallpaperSourceRepository().reportWallpaperStatus("wallpaper", wallpaperId, true);
          }
          // The menu is cleared and rebuilt so the newly registered icon shows.
          this.fragment.menu.clear();
          this.fragment.onPrepareOptionsMenu(this.fragment.menu);
        }
        else if (this.fragment.enabled)
        {
          this.fragment.previewImage.setImageResource(R.drawable.icon_collect_white);
          wallpaperData.setLike("0");
          new WallpaperSourceRepository().reportWallpaperStatus("wallpaper", wallpaperId, false);
        }
        else
        {
          this.fragment.previewImage.setImageResource(R.drawable.icon_collect);
          wallpaperData.setLike("1");
          new WallpaperSourceRepository().reportWallpaperStatus("wallpaper", wallpaperId, true);
        }
        // The flag is written to the store before enabled flips, so the field and the saved flag
        // change together.
        ProviderRegistry.getDatabase().getItemStore().updateLike(wallpaperData);
        this.fragment.enabled = (!this.fragment.enabled);
        IUaMap uaMap = UaTracker.creatUaMap();
        if ("1".equals(wallpaperData.getLike()))
          uaMap.append("ua_action", "on");
        else if ("0".equals(wallpaperData.getLike()))
          uaMap.append("ua_action", "off");
      }
    }
  }
}
