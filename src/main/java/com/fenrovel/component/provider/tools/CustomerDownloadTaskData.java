/*
 * Holds a download task's descriptive fields as strings plus two file objects, and exposes them
 * through the WallpaperLocalData getters and setters it overrides. It can also carry them across
 * component or process boundaries as a Parcel. fromTaskInfo builds one by copying the values of
 * another WallpaperLocalData and seeding the start time and retry count. writeToParcel and the
 * Parcel constructor must walk the same 25 values in the same order: a Parcel has no field names,
 * so any mismatch shifts every later read. Field names don't match the accessors they back; for
 * example region backs the cache name and savePath backs the id.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.WallpaperResource;

import com.fenrovel.common.data.simple.local.WallpaperLocalData;

public class CustomerDownloadTaskData extends WallpaperLocalData implements Parcelable {
    /**
     * Backs getThumbnail. It starts as an empty object, so a default-built instance hands
     * fromTaskInfo a non-null target for copyFrom; the Parcel constructor replaces it with
     * whatever was read.
     */
    private FileDataParcelable sourceFile = new FileDataParcelable();
    /**
     * Backs getZipFile; setTargetFile replaces this object rather than changing it.
     */
    private FileDataParcelable targetFile = new FileDataParcelable();

    private String url;
    private String savePath;
    private String title;
    private String category;
    private String author2;
    private String version2;
    private String md5;
    private String fileSize;
    private String priority;
    private String sourceType;
    private String status;
    private String language;
    private String region;
    private String cacheDir2;
    private String packageName;
    private String iconUrl;
    private String description2;
    private String resultPath;

    private String startTime;
    private String retryCount;
    private String errorMessage;
    private String extraData;
    private String extraInfo;

    @Override
    public final String getCacheName() {
        return this.region;
    }

    @Override
    public final String getCachePath() {
        return this.language;
    }

    /**
     * Returns the live sourceFile object, so a caller that changes its path or url changes this
     * task's thumbnail too.
     */
    @Override
    public final WallpaperResource getThumbnail() {
        return this.sourceFile;
    }

    @Override
    public final String getTime() {
        return this.description2;
    }

    /**
     * Copies each value of the source into the field that backs the same accessor here; for
     * example the source's getCacheName() lands in region, which getCacheName() reads back. The
     * one exception is the source's getName(), which goes to author2 and is read back through
     * getName5. The source must not be null. errorMessage, extraInfo and extraData are left null.
     */
    public static CustomerDownloadTaskData fromTaskInfo(WallpaperLocalData wallpaperLocalData) {
        CustomerDownloadTaskData customerDownloadTaskData = new CustomerDownloadTaskData();
        CustomerDownloadTaskData customerDownloadTaskData2 = customerDownloadTaskData;
        customerDownloadTaskData2.packageName = wallpaperLocalData.getAuthor();
        // A fresh task starts with retry count "-1" and, further down, start time "0", both stored
        // as strings.
        customerDownloadTaskData2.retryCount = "-1";
        customerDownloadTaskData2.iconUrl = wallpaperLocalData.getDescription();
        customerDownloadTaskData2.region = wallpaperLocalData.getCacheName();
        customerDownloadTaskData2.version2 = wallpaperLocalData.getDownload();
        customerDownloadTaskData2.status = wallpaperLocalData.getDownloadParam();
        customerDownloadTaskData2.sourceType = wallpaperLocalData.getDownloadType();
        customerDownloadTaskData2.fileSize = wallpaperLocalData.getEnable();
        customerDownloadTaskData2.title = wallpaperLocalData.getHash();
        customerDownloadTaskData2.savePath = wallpaperLocalData.getId();
        customerDownloadTaskData2.cacheDir2 = wallpaperLocalData.getMoney();
        customerDownloadTaskData2.author2 = wallpaperLocalData.getName();
        customerDownloadTaskData2.startTime = "0";
        customerDownloadTaskData2.resultPath = wallpaperLocalData.getPreviewCount();
        customerDownloadTaskData2.language = wallpaperLocalData.getCachePath();
        customerDownloadTaskData2.priority = wallpaperLocalData.getSearch();
        customerDownloadTaskData2.category = wallpaperLocalData.getShortHash();
        customerDownloadTaskData2.description2 = wallpaperLocalData.getTime();
        customerDownloadTaskData2.md5 = wallpaperLocalData.getTotalLength();
        customerDownloadTaskData2.url = wallpaperLocalData.getType();
        FileDataParcelable fileDataParcelable = customerDownloadTaskData2.sourceFile;
        FileDataParcelable fileDataParcelable2 = fileDataParcelable;
        // The source's thumbnail is copied into sourceFile and its zip file into targetFile, the
        // objects that back getThumbnail and getZipFile here.
        fileDataParcelable2.copyFrom(wallpaperLocalData.getThumbnail());
        // The horizontal thumbnail and version are held by the superclass, so they are set through
        // its accessors.
        customerDownloadTaskData2.getThumbnailHorizontal().copyFrom(wallpaperLocalData.getThumbnailHorizontal());
        fileDataParcelable2 = customerDownloadTaskData2.targetFile;
        fileDataParcelable = fileDataParcelable2;
        fileDataParcelable.copyFrom(wallpaperLocalData.getZipFile());
        customerDownloadTaskData2.setVersion(wallpaperLocalData.getVersion());
        return customerDownloadTaskData;
    }

    public final String getExtraData() {
        return this.extraData;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final String getRetryCount() {
        return this.retryCount;
    }

    public final String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public final void setCacheName(String str) {
        this.region = str;
    }

    @Override
    public final void setCachePath(String str) {
        this.language = str;
    }

    @Override
    public final void setTime(String str) {
        this.description2 = str;
    }

    public final void setExtraData(String str) {
        this.extraData = str;
    }

    public final void setStartTime(String str) {
        this.startTime = str;
    }

    public final void setRetryCount(String str) {
        this.retryCount = str;
    }

    public final void setErrorMessage(String str) {
        this.errorMessage = str;
    }

    /**
     * Copies the resource's path, url, name and tag into a new FileDataParcelable, so later
     * changes to the argument don't reach this task. The argument must not be null, since the copy
     * constructor reads from it.
     */
    public final void setTargetFile(WallpaperResource wallpaperResource) {
        this.targetFile = new FileDataParcelable(wallpaperResource);
    }

    @Override
    public final WallpaperResource getZipFile() {
        return this.targetFile;
    }

    /**
     * extraInfo backs the like value; fromTaskInfo does not copy it, so it stays null until
     * setLike is called or a parcel supplies it.
     */
    @Override
    public final String getLike() {
        return this.extraInfo;
    }

    @Override
    public final String getShortHash() {
        return this.category;
    }

    @Override
    public final String getHash() {
        return this.title;
    }

    @Override
    public final String getId() {
        return this.savePath;
    }

    @Override
    public final String getEnable() {
        return this.fileSize;
    }

    @Override
    public final String getMoney() {
        return this.cacheDir2;
    }

    /**
     * Exposes author2, which fromTaskInfo fills from the source's getName(); this class does not
     * override getName itself.
     */
    public final String getName5() {
        return this.author2;
    }

    @Override
    public final String getDownload() {
        return this.version2;
    }

    @Override
    public final String getDownloadParam() {
        return this.status;
    }

    @Override
    public final String getPreviewCount() {
        return this.resultPath;
    }

    @Override
    public final String getTotalLength() {
        return this.md5;
    }

    @Override
    public final String getSearch() {
        return this.priority;
    }

    @Override
    public final String getDescription() {
        return this.iconUrl;
    }

    @Override
    public final String getDownloadType() {
        return this.sourceType;
    }

    @Override
    public final String getAuthor() {
        return this.packageName;
    }

    @Override
    public final String getType() {
        return this.url;
    }

    @Override
    public final void setLike(String str) {
        this.extraInfo = str;
    }

    @Override
    public final void setShortHash(String str) {
        this.category = str;
    }

    @Override
    public final void setHash(String str) {
        this.title = str;
    }

    @Override
    public final void setId(String str) {
        this.savePath = str;
    }

    @Override
    public final void setEnable(String str) {
        this.fileSize = str;
    }

    @Override
    public final void setMoney(String str) {
        this.cacheDir2 = str;
    }

    /**
     * Writes author2, the same field getName5 reads.
     */
    public final void setName3(String str) {
        this.author2 = str;
    }

    @Override
    public final void setDownload(String str) {
        this.version2 = str;
    }

    @Override
    public final void setDownloadParam(String str) {
        this.status = str;
    }

    @Override
    public final void setPreviewCount(String str) {
        this.resultPath = str;
    }

    @Override
    public final void setTotalLength(String str) {
        this.md5 = str;
    }

    @Override
    public final void setSearch(String str) {
        this.priority = str;
    }

    @Override
    public final void setDescription(String str) {
        this.iconUrl = str;
    }

    @Override
    public final void setDownloadType(String str) {
        this.sourceType = str;
    }

    @Override
    public final void setAuthor(String str) {
        this.packageName = str;
    }

    @Override
    public final void setType(String str) {
        this.url = str;
    }

    /**
     * Android looks up this public static field by the name CREATOR when a
     * CustomerDownloadTaskData is read back with readParcelable; it delegates to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator CREATOR = new CustomerDownloadTaskCreator();

    /**
     * Returns 0 because only strings and string-only file objects are written, no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * savePath goes first, and the two file objects sit at fixed positions, second and thirteenth.
     * The flags argument is ignored; the nested objects are written with flag value 1, which
     * Parcelable defines as PARCELABLE_WRITE_RETURN_VALUE. A null file object is written as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.savePath);
        dest.writeParcelable(this.sourceFile, 1);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.category);
        dest.writeString(this.author2);
        dest.writeString(this.version2);
        dest.writeString(this.md5);
        dest.writeString(this.fileSize);
        dest.writeString(this.priority);
        dest.writeString(this.sourceType);
        dest.writeString(this.status);
        dest.writeParcelable(this.targetFile, 1);
        dest.writeString(this.cacheDir2);
        dest.writeString(this.packageName);
        dest.writeString(this.iconUrl);
        dest.writeString(this.description2);
        dest.writeString(this.language);
        dest.writeString(this.region);
        dest.writeString(this.resultPath);
        dest.writeString(this.startTime);
        dest.writeString(this.retryCount);
        dest.writeString(this.errorMessage);
        dest.writeString(this.extraInfo);
        dest.writeString(this.extraData);
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Field initializers run first, so the default
     * empty file objects are replaced by the parcel's values, which come back null if null was
     * written. A new field must be added at the same position in both methods.
     */
    public CustomerDownloadTaskData(Parcel parcel) {
        this.savePath = parcel.readString();
        // FileDataParcelable's class loader is passed so readParcelable can find its CREATOR.
        this.sourceFile = (FileDataParcelable) parcel.readParcelable(FileDataParcelable.class.getClassLoader());
        this.url = parcel.readString();
        this.title = parcel.readString();
        this.category = parcel.readString();
        this.author2 = parcel.readString();
        this.version2 = parcel.readString();
        this.md5 = parcel.readString();
        this.fileSize = parcel.readString();
        this.priority = parcel.readString();
        this.sourceType = parcel.readString();
        this.status = parcel.readString();
        this.targetFile = (FileDataParcelable) parcel.readParcelable(FileDataParcelable.class.getClassLoader());
        this.cacheDir2 = parcel.readString();
        this.packageName = parcel.readString();
        this.iconUrl = parcel.readString();
        this.description2 = parcel.readString();
        this.language = parcel.readString();
        this.region = parcel.readString();
        this.resultPath = parcel.readString();
        this.startTime = parcel.readString();
        this.retryCount = parcel.readString();
        this.errorMessage = parcel.readString();
        this.extraInfo = parcel.readString();
        this.extraData = parcel.readString();
    }

    /**
     * Leaves every string null and both file objects empty until fromTaskInfo or the setters fill
     * them in.
     */
    public CustomerDownloadTaskData() {
    }
}
