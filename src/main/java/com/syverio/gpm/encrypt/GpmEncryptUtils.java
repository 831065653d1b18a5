package com.syverio.gpm.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The protocol between GpmSender and the GPM server: bodies are AES/CBC/PKCS5Padding encrypted with
 * the SHA-256 of the app key, the random 16-byte IV in front; the request sign is the HMAC-SHA256,
 * keyed with the app key, of "apiPath\ntimestamp\ngid".
 */
public final class GpmEncryptUtils {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private GpmEncryptUtils() {
    }

    public static byte[] encrypt(byte[] content, String appKey) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key(appKey), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(content);
        byte[] result = Arrays.copyOf(iv, IV_LENGTH + encrypted.length);
        System.arraycopy(encrypted, 0, result, IV_LENGTH, encrypted.length);
        return result;
    }

    public static byte[] deEncrypt(byte[] content, String appKey) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key(appKey), new IvParameterSpec(content, 0, IV_LENGTH));
        return cipher.doFinal(content, IV_LENGTH, content.length - IV_LENGTH);
    }

    /**
     * Null when the sign can't be computed.
     */
    public static byte[] getSign(String appKey, String apiPath, String timestamp, String gid) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(appKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return mac.doFinal((apiPath + "\n" + timestamp + "\n" + gid).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    private static SecretKeySpec key(String appKey) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(appKey.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(hash, "AES");
    }
}
