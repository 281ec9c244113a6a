/*
 * Declares the encryption module from ProviderRegistry.getEncryptor, with a file-to-file decrypt
 * and byte-array encrypt and decrypt.
 */
package com.fenrovel.component.provider;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public interface EncryptorProvider extends IModuleProvider {

    /**
     * The path form returns a boolean and declares IOException. It does not declare
     * BadPaddingException or IllegalBlockSizeException, which both byte-array forms do declare.
     */
    boolean decrypt(String source, String target) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, NoSuchPaddingException;
    byte[] encrypt(byte[] digest) throws IOException,
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException;
    /**
     * Declares no IOException, unlike the other two methods.
     */
    byte[] decrypt(byte[] data) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException;

}
