/*
 * Computes MD5 digests of strings, byte arrays and files and renders them as hex. byte2hex gives
 * upper-case digits, while getMD5Str builds lower-case ones, so the same input yields strings
 * differing in case. Failures are printed and returned as an empty string or null rather than
 * thrown.
 */
package com.syverio.pkgtool.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

	/**
	 * Indexes 0 to 15 map a nibble to its upper-case hex digit.
	 */
	protected static char[] Digit = { '0', '1', '2', '3', '4', '5', '6', '7',
			'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/** 把byte[]数组转换成十六进制字符串表示形式 **/
	public static String byte2hex(byte[] b) {
		// Two characters per byte, high nibble first, e.g. 0x3A gives "3A". The masks drop sign
		// bits, so -1 gives "FF".
		char[] out = new char[b.length << 1];
		// two characters from the hex value.
		for (int i = 0, j = 0; i < b.length; ++i) {
			out[j++] = Digit[(0xF0 & b[i]) >>> 4];
			out[j++] = Digit[0x0F & b[i]];
		}
		return new String(out);
	}

	/**
	 * MD5 加密（默认utf-8编码）
	 * 
	 * @param str
	 *            info
	 * @return String
	 */
	public static String getMD5Str(String str) {
		String md5Str = "";
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(str.getBytes("UTF-8"));
			StringBuffer md5StrBuff = new StringBuffer();
			byte[] byteArray = messageDigest.digest();
			for (byte b : byteArray) {
				// Pads single digits, e.g. 0x05 gives "05"; the 0xFF mask makes -1 read as 255,
				// giving "ff".
				if (Integer.toHexString(0xFF & b).length() == 1) {
					md5StrBuff.append("0").append(
							Integer.toHexString(0xFF & b));
				} else
					md5StrBuff.append(Integer.toHexString(0xFF & b));
			}
			md5Str = md5StrBuff.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return md5Str;
	}

	public static void main(String[] args) {
		String info = "123";
		System.out.println(MD5Util.md5(info));
		System.out.println(MD5Util.getMD5Str(info));
	}

	/**
	 * Returns null for null, missing or directory input and for any read error; the file is read
	 * in 1024-byte chunks.
	 */
	public static String md5(File file) {
		if (file == null || !file.exists() || file.isDirectory()) {
			return null;
		}
		MessageDigest messagedigest = null;
		FileInputStream fis = null;
		byte[] buffer = new byte[1024];
		int len;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			fis = new FileInputStream(file);
			while ((len = fis.read(buffer)) > 0) {
				messagedigest.update(buffer, 0, len);
			}
			return byte2hex(messagedigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	public static String md5(String string) {
		byte[] hash;
			// Uses the platform default charset, unlike getMD5Str's UTF-8, so non-ASCII input can
			// hash differently.
			byte[] bytes = string.getBytes();
			hash = MD5Util.md5(bytes, bytes.length);

		if (hash != null) {
			return MD5Util.byte2hex(hash);
		}
		return null;
	}
	
	/**
	 * Digests only the first len bytes; returns null only if MD5 is unavailable.
	 */
	public static byte[] md5(byte[] bytes, int len) {
		MessageDigest messagedigest = null;
		try {
			messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.update(bytes, 0, len);
			return messagedigest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return null;
	}

}
