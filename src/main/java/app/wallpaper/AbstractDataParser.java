/*
 * Base for DataParser implementations that moves a DataStorage to and from a file path. Subclasses
 * supply parseBytes and serialize, while the final loadDocument and saveDocument do the reading,
 * writing, logging and error handling. Failures are caught and logged, so callers get null or
 * false rather than an exception.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.common.phone.util.PathHelper;
import com.fenrovel.common.phone.util.ResourceReader;
import com.fenrovel.xml.vtd.exception.VTDNavParserException;

abstract class AbstractDataParser implements DataParser {
	private final Logger logger = LoggerFactory.getLogger(getClass());

	protected abstract DataStorage parseBytes(byte[] bytes) throws VTDNavParserException;

	protected abstract String serialize(DataStorage info);

	@Override
	public final boolean saveDocument(String path, DataStorage data) {
		boolean isSuccess = true;
		try {
			if (data == null) {
				String p = PathHelper.getResourcePath(path);
				logger.debug("write_null={}", p);
				FileUtils.deleteFile(p);
			} else {
				String content = serialize(data);
				logger.debug("write={}", path);
				ResourceReader.writeFile(path, ByteCodec.encodeUtf8(content));
			}
		} catch (Exception e) {
			logger.error("", e);
			isSuccess = false;
		}
		return isSuccess;
	}

	@Override
	public final DataStorage loadDocument(String path) {
		DataStorage info = null;
		long now = System.currentTimeMillis();
		try {
			byte[] bytes = com.fenrovel.common.phone.util.ResourceReader.readFileBytes(path);
			if (bytes == null) {
				return null;
			}
			logger.info("parser file path : {} length:{}", path, bytes.length);
			info = parseBytes(bytes);
		} catch (Exception e) {
			logger.error("", e);
		} finally {
			logger.info("parser file path : {} use time:{}", path, (System.currentTimeMillis() - now));
		}
		return info;
	}
}
