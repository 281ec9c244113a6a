package com.fenrovel.component.download;

/**
 * Receives network transitions to Wi-Fi, mobile data or none.
 */
public interface NetworkChangeListener {
    public void onChangeToWifi();
    public void onChangeToGprs();
    public void onChangeNoNetwork();
}
