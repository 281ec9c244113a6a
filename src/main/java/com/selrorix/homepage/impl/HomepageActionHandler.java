package com.selrorix.homepage.impl;

/**
 * Told by a wallpaper's downloader how the download of that wallpaper goes, so the page showing
 * it can update its buttons and messages.
 */
public interface HomepageActionHandler {
    void onItemSelected(int progress);

    void onNameChanged(String paperId);

    void onCountChanged(String paperId, int percent);

    void onLinkClick(String paperId);

    void onTitleChanged(String paperId);

    void onErrorShown(String paperId);

    void onMessageShown(String paperId);

    void onRefresh();

    void onPathSelected(String paperId);

    void onBack();

    void onUrlOpen(String paperId);
}
