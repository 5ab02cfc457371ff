/*
 * Symmetric encryption for saved remote files, with one static key shared by both directions. Each
 * call creates and initialises its own Cipher, so no cipher instance is shared between calls.
 */
package com.zennelio.tvremotecontrol;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of saved remote files: AES with the app's fixed key.
 */
public final class Encryptor {
    private static final SecretKeySpec KEY =
            new SecretKeySpec("tvremotecontrol!".getBytes(StandardCharsets.US_ASCII), "AES");

    private Encryptor() {
    }

    public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        return run(Cipher.DECRYPT_MODE, data);
    }

    /**
     * ECB takes no IV, so decryption needs nothing but the key and the bytes; PKCS5 padding rounds
     * the output up to a 16-byte multiple, so 20 bytes become 32.
     */
    private static byte[] run(int mode, byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, KEY);
        // When decrypting, data that does not end in valid padding, such as a truncated file,
        // makes doFinal throw a GeneralSecurityException subtype.
        return cipher.doFinal(data);
    }
}
