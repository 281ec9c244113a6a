/*
 * Annotated data record describing a path resource, with each string field tagged by a FieldName;
 * it derives keys and paths from the name and a path template.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;

public class ResourceLocation extends AnnotatedDataObject {
	@FieldName(name = "name")
	private String name = null; // name of resource info

	@FieldName(name = "dir")
	private String dir = null;

	@FieldName(name = "path")
	private String path = null;

	@FieldName(name = "hash_path")
	private String hashPath = null;

	@FieldName(name = "readonly")
	private String readonly = null;

	@FieldName(name = "length")
	private String length = null;

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.path_file;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setDefaultPath(String path) {
		this.path = path;
	}

	public final String getKey(String suffix) {
		if (suffix != null) {
			// For example, name "icon" and suffix "hd" give "icon_hd"; a null suffix gives the
			// bare name.
			return name + "_" + suffix;
		}
		return name;
	}

	public final String getPath(String p) {
		if (p != null) {
			// Replaces every "param" in the template: "/a/param/b" with p "7" gives "/a/7/b".
			return path.replace("param", p);
		}
		return path;
	}

}
