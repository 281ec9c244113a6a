/*
 * Answers the default_image_folder_file action with image file paths from one folder, filtered by
 * suffix and minimum file size and capped by count. When no path is given it takes the first
 * folder from the media query, preferring one ending in DCIM/Camera/. Results are written back
 * into the same map as images and count. Any other action returns null.
 */
package com.fenrovel.component.wallpaper.jni;

import com.fenrovel.component.provider.ProviderRegistry;
import com.fenrovel.component.provider.impl.ActionProvider;
import com.fenrovel.planting.utils.EnumUtil;
import com.fenrovel.planting.utils.ImageFolderInfo;
import com.fenrovel.planting.utils.MediaUtil;
import com.selrorix.plugin.card.impl.action.ActionCreator;
import com.selrorix.plugin.card.impl.action.IAction;
import com.selrorix.plugin.card.impl.action.IActionArray;
import com.selrorix.plugin.card.impl.action.IActionMap;

import app.wallpaper.Logger;
import app.wallpaper.LoggerFactory;
import app.wallpaper.StringUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class LuaImageFolderHandler implements ActionProvider {
  private Logger log = LoggerFactory.getLogger(getClass());

  @Override
  public EnumUtil.Event getEvent() {
    return EnumUtil.Event.lua_image_folder;
  }

  @Override
  public IAction handleAction(IActionMap actionMap) {
    String name = "default_image_folder_file";
    int count = 0;
    if (name.equals(actionMap.getAction())) {
      int total = actionMap.getInt("count", 0);
      int minFileSize = actionMap.getInt("minfilesize", 0);
      String path = actionMap.getString("path", null);
      // The default "" still splits into one empty suffix, so the set is never empty. What that
      // empty suffix matches is decided by MediaUtil.listFilteredFiles.
      String suffixs = actionMap.getString("suffixs", "");
      Set<String> suffixSet = new HashSet<String>();
      if (suffixs != null) {
        for (String one : suffixs.split(";")) {
          suffixSet.add(one);
        }
      }
      log.debug("lua_image_folder path:{} count:{} minfilesize:{} suffixs:{}", path, total,
              minFileSize, suffixs);
      if (StringUtils.isEmpty(path)) {
        List<ImageFolderInfo> list = MediaUtil.queryImageFolders(ProviderRegistry.getContext());
        if (list != null && list.size() > 0) {
          // Starting from the first folder ensures a path even without a camera folder. The loop
          // then switches to the first folder ending in DCIM/Camera/.
          path = list.get(0).getFolderPath();
          // prefer the camera folder when present
          for (ImageFolderInfo f : list) {
            if (f.getFolderPath() == null) {
              continue;
            }
            if (f.getFolderPath().endsWith("DCIM/Camera/")) {
              path = f.getFolderPath();
              break;
            }
          }
        }
      }
      List<String> list = MediaUtil.listFilteredFiles(path, suffixSet, minFileSize);
      if (list != null && list.size() > 0) {
        IActionArray actionArray = ActionCreator.createActionArray();
        for (String one : list) {
          actionArray.add(ActionCreator.createStringAction(one));
          ++count;
          // A total of 0 or less means no cap. Example: total 3 with 10 matching files adds 3
          // paths and leaves count at 3.
          if (total > 0 && count >= total) {
            break;
          }
        }
        actionMap.put("images", actionArray);
      }
      // count is overwritten with the number of paths actually added. When nothing matched it is 0
      // and no images key is added.
      actionMap.put("count", ActionCreator.createIntegerAction(count));
      return actionMap;
    }
    return null;
  }

}
