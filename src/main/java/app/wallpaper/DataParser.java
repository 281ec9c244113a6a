package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;

/**
 * Loads and saves a document at a path.
 */
interface DataParser {

	DataStorage loadDocument(String path);

	boolean saveDocument(String path, DataStorage data);
}
