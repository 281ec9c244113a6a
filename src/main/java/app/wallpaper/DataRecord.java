/*
 * Mutable holder for six values: key, value, node, tag, path and hash. The node has no setter, so
 * it can only be supplied through a constructor. The no-argument constructor gives every string
 * field an empty string and creates a new WallpaperResource, so none starts as null. The
 * six-argument constructor stores exactly what it receives, nulls included.
 */
package app.wallpaper;

public final class DataRecord {
	private String key;
	private String value;
	private WallpaperResource node;
	private String tag;
	private String path;
	private String hash;

	public DataRecord() {
		key = "";
		value = "";
		node = new WallpaperResource();
		tag = "";
		path = "";
		hash = "";
	}

	public DataRecord(String key, String value, WallpaperResource node, String tag, String path, String hash) {
		this.key = key;
		this.value = value;
		this.node = node;
		this.tag = tag;
		this.path = path;
		this.hash = hash;
	}

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

	public final WallpaperResource getNode() {
		return node;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getTag() {
		return tag;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getPath() {
		return path;
	}

	public final void setHash(String hash) {
		this.hash = hash;
	}

	public final String getHash() {
		return hash;
	}
}
