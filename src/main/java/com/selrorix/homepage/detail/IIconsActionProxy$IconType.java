package com.selrorix.homepage.detail;

/**
 * Declaration order differs from ActionButtonType: here share is 1 and download is 2.
 */
public enum IIconsActionProxy$IconType {
	like, share, download;
}
