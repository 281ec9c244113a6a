/*
 * Holds one item's id, title, path, remark, integer state and attached WallpaperResource. Every
 * field except the resource has a getter and setter; the resource is set only through the
 * constructor.
 */
package app.wallpaper;

public final class ContentItem {

	/**
	 * String fields start empty and the resource starts as a new instance, so the no-argument
	 * constructor leaves nothing null.
	 */
	private String id = "";
	private String title = "";
	private String path = "";
	private WallpaperResource info = new WallpaperResource();
	private String remark = "";
	private int state = 0;

	public ContentItem() {

	}

	public ContentItem(String id, String title, String path,
			WallpaperResource info, String remark) {
		this.id = id;
		this.title = title;
		this.path = path;
		this.info = info;
		this.remark = remark;
		state = 0;
	}

	public final WallpaperResource getInfo() {
		return info;
	}

	public final void setState(int value) {
		state = value;
	}

	public final void setTitle(String value) {
		title = value;
	}

	public final String getTitle() {
		return title;
	}

	public final void setPath(String value) {
		path = value;
	}

	public final String getPath() {
		return path;
	}

	public final void setRemark(String value) {
		remark = value;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setId(String value) {
		id = value;
	}

	public final String getId() {
		return id;
	}

	public final int getState() {
		return state;
	}
}
