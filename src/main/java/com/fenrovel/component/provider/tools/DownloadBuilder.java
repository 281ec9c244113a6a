/*
 * Collects the settings of one download request: url, path, file name, type, priority, optional
 * task data, tag and the auto-start flag. Most setters return this for chaining, and the whole
 * request can be carried across a Parcel. The Parcel constructor calls readFromParcel, which must
 * read exactly what writeToParcel wrote, in the same order. getFileData falls back to a file
 * object built from path and url when none was set.
 */
package com.fenrovel.component.provider.tools;

import android.os.Parcel;
import android.os.Parcelable;

import app.wallpaper.WallpaperResource;

import com.fenrovel.component.provider.impl.ToastFactory;
import com.fenrovel.planting.utils.EnumUtil;

public class DownloadBuilder implements Parcelable {
    // url
    private String url;
    // 路径
    private String path;
    // 文件名
    private String name;
    /**
     * Only set through the deprecated setToastFactory and never written to the parcel, so a
     * rebuilt builder has it null.
     */
    private ToastFactory callback;
    /**
     * Null until setFileData or getFileData fills it.
     */
    private FileDataParcelable fileData;
    // 类型
    private EnumUtil.DownloadType type;
    // 优先级
    private EnumUtil.DownloadPriority priority;
    // 自定义信息
    private CustomerDownloadTaskData taskData;
    private String tag;
    /**
     * Travels through the parcel as the first element of the boolean array.
     */
    private boolean cancelled = false;
    /**
     * Defaults to true and travels as the second element of the boolean array.
     */
    private boolean autoStart=true;

    public DownloadBuilder() {
    }

    @Deprecated
    public final DownloadBuilder setToastFactory(ToastFactory toastFactory) {
        this.callback = toastFactory;
        return this;
    }

    /**
     * Stores a copy of the resource's path, url, name and tag; the argument must not be null.
     */
    public final DownloadBuilder setFileData(WallpaperResource wallpaperResource) {
        this.fileData = new FileDataParcelable(wallpaperResource);
        return this;
    }

    public final DownloadBuilder setName(String str) {
        this.name = str;
        return this;
    }

    public final DownloadBuilder setPath(String str) {
        this.path = str;
        return this;
    }

    public final DownloadBuilder setPriority(EnumUtil.DownloadPriority downloadPriority) {
        this.priority = downloadPriority;
        return this;
    }

    public final DownloadBuilder setType(EnumUtil.DownloadType downloadType) {
        this.type = downloadType;
        return this;
    }

    public final DownloadBuilder setUrl(String str) {
        this.url = str;
        return this;
    }

    /**
     * Unlike the setters above, this one, setTaskData and setTag return nothing, so they can't be
     * chained.
     */
    public final void setAutoStart(boolean z) {
        this.autoStart = z;
    }

    public final void setTaskData(CustomerDownloadTaskData customerDownloadTaskData) {
        this.taskData = customerDownloadTaskData;
    }

    // Lazily builds the file data from path and url when none was set
    public final WallpaperResource getFileData() {
        // Once built, the object is kept, so a later setPath or setUrl doesn't change it, and the
        // name is not copied in.
        if (this.fileData == null) {
            this.fileData = new FileDataParcelable();
            this.fileData.setPath(this.path);
            this.fileData.setUrl(this.url);
        }
        return this.fileData;
    }

    public final boolean isAutoStart() {
        return this.autoStart;
    }

    public final EnumUtil.DownloadType getType() {
        return this.type;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getName() {
        return this.name;
    }

    public final EnumUtil.DownloadPriority getPriority() {
        return this.priority;
    }

    public final CustomerDownloadTaskData getTaskData() {
        return this.taskData;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String str) {
        this.tag = str;
    }

    public static final Parcelable.Creator CREATOR = new DownloadBuilderCreator();

    /**
     * Type and priority are stored by enum name, so valueOf throws if the string is null or names
     * no constant of that enum. The boolean array must have length 2 to match the one written.
     */
    public final void readFromParcel(Parcel parcel) {
        boolean zArr[] = new boolean[2];

        this.name = parcel.readString();
        this.fileData = (FileDataParcelable) parcel.readParcelable(FileDataParcelable.class.getClassLoader());
        this.url = parcel.readString();
        this.path = parcel.readString();
        this.type = EnumUtil.DownloadType.valueOf(parcel.readString());
        this.priority = EnumUtil.DownloadPriority.valueOf(parcel.readString());
        this.taskData = (CustomerDownloadTaskData) parcel.readParcelable(CustomerDownloadTaskData.class.getClassLoader());
        this.tag = parcel.readString();
        parcel.readBooleanArray(zArr);
        this.cancelled = zArr[0];
        this.autoStart = zArr[1];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(this.name);
        // A null fileData is written as null; on the receiving side getFileData then rebuilds it
        // from path and url.
        dest.writeParcelable(this.fileData, 1);
        dest.writeString(this.url);
        dest.writeString(this.path);
        // Type and priority must be set before writing, since name() is called on them.
        dest.writeString(this.type.name());
        dest.writeString(this.priority.name());
        dest.writeParcelable(this.taskData, 1);
        dest.writeString(this.tag);
        boolean zArr[] = new boolean[2];
        zArr[0] = this.cancelled;
        zArr[1] = this.autoStart;
        dest.writeBooleanArray(zArr);
    }

    /**
     * Resets both flags to their defaults before readFromParcel overwrites them from the parcel's
     * array.
     */
    public DownloadBuilder(Parcel parcel) {
        this.cancelled = false;
        this.autoStart = true;
        readFromParcel(parcel);
    }

}
