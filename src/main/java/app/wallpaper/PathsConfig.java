/*
 * Data object identified by DATA_NAME.paths whose only content is an ordered map annotated with
 * the field name "fileMap".
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.parent.AnnotatedDataObject;
import com.fenrovel.common.data.simple.util.DATA_NAME;
import com.fenrovel.common.data.simple.util.FieldName;
import com.fenrovel.common.data.simple.util.OrderedMap;

public class PathsConfig extends AnnotatedDataObject {

	@FieldName(name = "fileMap")
	private final OrderedMap fileMap = new OrderedMap();

	@Override
	public final DATA_NAME getDataName() {
		return DATA_NAME.paths;
	}
}
