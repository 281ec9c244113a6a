/*
 * Encrypts and decrypts byte payloads with AES in CBC mode with PKCS5 padding, tagging each
 * ciphertext with an eight-character header that decrypt uses to pick the password. encrypt only
 * ever writes the "08310109" format, and only when isEnable is true. decrypt reads that header and
 * three others, sends each to AesCipherUtil or ArchiveDecoder, and returns input with no known
 * header unchanged. File decryption always uses the same password and header as the "19860921"
 * branch.
 */
package app.wallpaper;

import com.fenrovel.common.phone.util.PhoneSystemStatus;
import com.fenrovel.component.provider.EncryptorProvider;
import com.fenrovel.component.provider.IModuleProvider.MODULE_NAME;
import com.fenrovel.component.provider.IStatusProvider.ReleaseType;
import com.fenrovel.component.provider.abs.AbstractModuleProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionProvider
        extends AbstractModuleProvider
        implements EncryptorProvider {

    /**
     * Never reassigned in this class, so isEnable depends only on the release-type check.
     */
    private boolean enabled = true;

    @Override
    public final boolean decrypt(String source, String target)
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException,
            NoSuchPaddingException {

        // Decrypts the file at source into target with the same password and header that
        // decrypt(byte[]) uses for the "19860921" format.
        return AesCipherUtil.decryptFile(source, target,
                "PLACEHOLDER_KEY_1", "19860921");
    }

    @Override
    public final byte[] encrypt(byte[] in) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {


        // When disabled the input is returned untouched, so plaintext is stored; decrypt(byte[])
        // still accepts such data because it passes unheadered input through.
        if (isEnable()) {

            byte[] key = null;
            byte[] head = ByteCodec.encodeUtf8("08310109");

            // Input that already starts with the header is returned as is, so encrypting twice
            // does not wrap the data a second time.
            if (head.length <= 0 || !AesCipherUtil.startsWith(in, head)) {

                String password = "PLACEHOLDER_KEY_2";

                MessageDigest digest = MessageDigest.getInstance("md5");

                digest.update(ByteCodec.encodeUtf8(password));

                // digest() returns the 16-byte MD5 of the password, used as an AES-128 key, and
                // also resets the digest.
                key = digest.digest();

                // Because the previous digest() reset the state, this hash covers only the
                // plaintext, so the IV is MD5(in) and equal inputs always give equal output.
                digest.update(in);

                byte[] iv = digest.digest();

                SecretKeySpec skey = new SecretKeySpec(key, "AES");
                IvParameterSpec ivSpec = new IvParameterSpec(iv);

                ByteArrayOutputStream buf = new ByteArrayOutputStream();

                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.ENCRYPT_MODE, skey, ivSpec);

                byte[] data = cipher.doFinal(in);

                // layout: header, cipher text, iv
                buf.write(head);
                buf.write(data);
                // The IV goes after the ciphertext, so a reader takes the last 16 bytes as IV; a
                // 20-byte input pads to 32 bytes, giving 8 + 32 + 16 = 56 bytes in all.
                buf.write(iv);

                in = buf.toByteArray();
            }
        }
        return in;
    }

    @Override
    public final byte[] decrypt(byte[] in)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] data;
        // All headers are eight characters long and distinct, so the order of these checks does
        // not change which branch runs.
        if (AesCipherUtil.hasPrefix(in, "08310109")) {
            data = AesCipherUtil.decryptBytes(in, "PLACEHOLDER_KEY_2", "08310109");
        } else if (AesCipherUtil.hasPrefix(in, "01170711")) {
            // This format goes through ArchiveDecoder rather than a single AES pass.
            data = ArchiveDecoder.decodeSegments(in, "PLACEHOLDER_KEY_3", "01170711");
        } else if (AesCipherUtil.hasPrefix(in, "19860921")) {
            data = AesCipherUtil.decryptBytes(in, "PLACEHOLDER_KEY_1", "19860921");
        } else if (AesCipherUtil.hasPrefix(in, "19870703")) {
            data = AesCipherUtil.decryptBytes(in, "PLACEHOLDER_KEY_4", "19870703");
        } else {
            // Input without a known header is treated as plaintext and returned unchanged.
            data = in;
        }

        return data;
    }

    @Override
    public final boolean isEnable() {
        // True only when the running build reports the release type.
        return enabled && (PhoneSystemStatus.getReleaseType() == ReleaseType.release);
    }

    @Override
    public final MODULE_NAME moduleName() {
        return MODULE_NAME.encryptor;
    }
}
