/*
 * Contract implemented by IconsContainer: bind an item and its source data, show or hide the
 * icons, refresh the button state, release, and expose the action proxy.
 */
package com.selrorix.homepage.detail;

import app.wallpaper.ShareItem;

public interface IIconsContainer {
    public void setListener(DetailHandler eventListener);
    public void bindData(ShareItem appTheme);
    public void setUpdateListener(UpdateListener updateListener);
    public void hideIcon();
    public void bindSourceData();
    public void showIcon();
    public void release();
    public void refreshButton();
    public IIconsActionProxy getActionProxy();
}
