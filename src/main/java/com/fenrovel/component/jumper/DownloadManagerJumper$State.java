package com.fenrovel.component.jumper;

public enum DownloadManagerJumper$State {
	downloading, downloaded, not_download;
}
