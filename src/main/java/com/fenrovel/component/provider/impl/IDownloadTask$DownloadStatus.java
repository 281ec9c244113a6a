package com.fenrovel.component.provider.impl;

/**
 * Status values for a download task; reordering them changes each constant's ordinal.
 */
public enum IDownloadTask$DownloadStatus
{
    start, stop, finish
}
