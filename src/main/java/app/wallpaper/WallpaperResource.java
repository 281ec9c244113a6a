package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

/**
 * A file of the server's ("file" bean): where it is downloaded from, where it is kept locally, and
 * the hash and length that check it. Lengths are strings, like the other bean values.
 */
public class WallpaperResource extends AnnotatedDataObject {

	@FieldName(name = "id")
	private String id;

	@FieldName(name = "path")
	private String path;

	@FieldName(name = "url")
	private String url;

	@FieldName(name = "length")
	private String length;

	@FieldName(name = "hash")
	private String hash;

	@FieldName(name = "short_hash")
	private String shortHash;

	@FieldName(name = "name")
	private String name;

	@FieldName(name = "tag")
	private String tag;

	@FieldName(name = "localpath")
	private String localPath;

	/**
	 * Download state of the file on this device; not part of the bean.
	 */
	private String status;

	public final String getId() {
		return this.id;
	}

	public final String getPath() {
		return this.path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getUrl() {
		return this.url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getLength() {
		return this.length;
	}

	public final void setLength(String length) {
		this.length = length;
	}

	public final String getHash() {
		return this.hash;
	}

	public final void setHash(String hash) {
		this.hash = hash;
	}

	public final String getShortHash() {
		return this.shortHash;
	}

	public final void setShortHash(String shortHash) {
		this.shortHash = shortHash;
	}

	public final String getName() {
		return this.name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getTag() {
		return this.tag;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getLocalPath() {
		return this.localPath;
	}

	public final void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public final void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Takes over every value of the other file, so the two describe the same file afterwards.
	 */
	public final void copyFrom(WallpaperResource other) {
		this.id = other.id;
		this.path = other.path;
		this.url = other.url;
		this.length = other.length;
		this.hash = other.hash;
		this.shortHash = other.shortHash;
		this.name = other.name;
		this.tag = other.tag;
		this.localPath = other.localPath;
		this.status = other.status;
	}

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.file;
	}
}
