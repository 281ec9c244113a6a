package com.fenrovel.common.data.simple.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

/** The beans codec carries byte[] fields as Base64 through this class. */
public class Base64CodecTest {

    @Test
    public void encodesAndDecodesEveryTailLength() {
        assertEquals("c2Vscm9yaXg=", Base64Codec.encode("selrorix".getBytes(StandardCharsets.UTF_8)));
        for (String text : new String[] {"a", "ab", "abc", "abcd"}) {
            byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
            assertEquals(java.util.Base64.getEncoder().encodeToString(bytes), Base64Codec.encode(bytes));
            assertArrayEquals(bytes, Base64Codec.decode(Base64Codec.encode(bytes)));
        }
    }

    @Test
    public void decodesLinesBrokenWithCrLf() {
        byte[] bytes = new byte[120];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        String wrapped = java.util.Base64.getMimeEncoder().encodeToString(bytes);
        assertArrayEquals(bytes, Base64Codec.decode(wrapped));
    }
}
