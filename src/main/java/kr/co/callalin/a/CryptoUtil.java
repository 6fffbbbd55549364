/*
 * Static helpers for HMAC-SHA256, AES encryption and decryption, and hex conversion. Every AES
 * method ends in aesCipher, which fits the key to exactly 16 bytes; string keys become UTF-8 bytes
 * first. The Hex variants pass byte results through toHex, which maps null to null, so a null
 * result from hmacSha256 or aesCipher reaches callers as a null string. The two core methods print
 * the stack trace of each caught exception and then rethrow it unchanged.
 */
package kr.co.callalin.a;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	public CryptoUtil() {
	}

	public static byte[] hmacSha256(String key, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		
		// A null key or null data returns null instead of throwing, and hmacSha256Hex then returns
		// null as well.
		if (key == null || data == null) return null;
		
		byte[] hash = null;
		try {
			SecretKeySpec secret = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(secret);
			// The MAC is always 32 bytes, so hmacSha256Hex yields 64 hex characters.
			hash = mac.doFinal(data.getBytes("UTF-8"));
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw e;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			throw e;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		return hash;
	}
	
	public static String hmacSha256Hex(String key, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
		return toHex(hmacSha256(key, data));
	}
	
	public static String toHex(byte[] buffer) {
		StringBuilder sb = new StringBuilder("");
		if (buffer == null) { 
			return null;
		}
		
		for (int i = 0; i < buffer.length; i++) {
			// %02X formats a Byte as unsigned and always as two digits, so byte -91 becomes "A5"
			// and 5 becomes "05". An empty array gives an empty string.
			sb.append(String.format("%02X", buffer[i]));
		}
		return sb.toString();
	}
	
	public static byte[] fromHex(String string) {
		// Each output byte takes two hex characters.
		byte[] bytes = new byte[string.length() / 2];
		for (int i = 0; i < string.length();) {
			// The array index on the left is evaluated before charAt(i++) advances i, so both
			// lines write the same byte. For "A5": 10 << 4 = 160, cast to byte is -96, then adding
			// 5 gives -91, which is 0xA5.
			bytes[i/2] = (byte)(Character.digit(string.charAt(i++), 16) << 4);
			bytes[i/2] += (byte)(Character.digit(string.charAt(i++), 16));
		}
		return bytes;
	}
	
	public static byte[] encryptAesWithStringKey(String key, byte[] plainText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return aesCipherWithStringKey(key, plainText, Cipher.ENCRYPT_MODE);
	}
	
	public static byte[] decryptAesWithStringKey(String key, byte[] encData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return aesCipherWithStringKey(key, encData, Cipher.DECRYPT_MODE);
	}
	
	private static byte[] aesCipherWithStringKey(String key, byte[] input, int direction) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The key string's UTF-8 bytes go through the same 16-byte fitting. A non-ASCII character
		// takes two or more bytes, so a short string can still fill or exceed 16 bytes.
		return aesCipher(key.getBytes("UTF-8"), input, direction);
	}
	
	public static byte[] encryptAes(byte[] key, byte[] plainText) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return aesCipher(key, plainText, Cipher.ENCRYPT_MODE);
	}
			
	public static byte[] decryptAes(byte[] key, byte[] encData) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return aesCipher(key, encData, Cipher.DECRYPT_MODE);
	}
	
	private static byte[] aesCipher(byte[] key, byte[] input, int direction) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// A null key or input, or a mode other than encrypt or decrypt, returns null without
		// creating a cipher.
		if (key == null || input == null) return null;
		if (direction != Cipher.ENCRYPT_MODE && direction != Cipher.DECRYPT_MODE) return null;
		
		byte[] result = null;
		try {
			// 16 byte (128bit) 으로 변환 
			byte[] keys = new byte[16];
			// A shorter key keeps zero bytes at the end and a longer one is cut. A 10-byte key
			// ends with 6 zero bytes, and a 20-byte key uses only its first 16.
			System.arraycopy(key, 0, keys, 0, Math.min(key.length, 16));
			
			// 암호화 Key 지정. (Secret Key 기반으로 생성)
			SecretKeySpec newKey = new SecretKeySpec(keys, "AES");
			
			// PKCS5 padding adds 1 to 16 bytes: 20 plaintext bytes encrypt to 32, and exactly 16
			// also encrypt to 32. Decrypt input must be a multiple of 16 bytes or
			// IllegalBlockSizeException is thrown, and a mismatched key typically fails the
			// padding check with BadPaddingException.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(direction, newKey);
			result = cipher.doFinal(input);
			
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			throw e;
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			throw e;
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			throw e;
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			throw e;
		} catch (BadPaddingException e) {
			e.printStackTrace();
			throw e;
		}
		
		return result;
	}
	
	public static String encryptAesHex(String key, byte[] plainText) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Returns the ciphertext as uppercase hex, twice its byte length.
		return toHex(aesCipherWithStringKey(key, plainText, Cipher.ENCRYPT_MODE));
	}
	
	public static String decryptAesHex(String key, byte[] encData) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Hex-encodes the decrypted plaintext bytes. The encrypted input is taken as raw bytes,
		// not hex.
		return toHex(aesCipherWithStringKey(key, encData, Cipher.DECRYPT_MODE));
	}
}
