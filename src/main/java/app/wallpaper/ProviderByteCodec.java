/*
 * Bridges bytes and DataStorage by decoding UTF-8 text and passing it to the data parser of the
 * registry's current document; serialize uses that same parser's getStoragePath.
 */
package app.wallpaper;

import com.fenrovel.common.data.simple.DataStorage;
import com.fenrovel.component.provider.ProviderRegistry;

final class ProviderByteCodec
        extends
        AbstractDataParser {

    @Override
    protected final DataStorage parseBytes(byte[] in) {
        final String text = ByteCodec.decodeUtf8(in);
        return ProviderRegistry.getDocument().getDataParser().openStorage(text);
    }

    @Override
    protected final String serialize(DataStorage ds) {
        return ProviderRegistry.getDocument().getDataParser().getStoragePath(ds);
    }
}
