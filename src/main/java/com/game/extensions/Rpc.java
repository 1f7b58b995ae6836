/*
 * Sends an encrypted JSON request to a server by HTTP POST on a worker thread and hands the
 * decrypted reply to Lua. post wraps the data in a head/body envelope, AES-CBC encrypts it with
 * ENC_KEY, then reads the response body, cuts it to the Enc-Length header and decrypts it. On
 * success the session callback gets the session id before the result callback gets the JSON text;
 * failures give the result callback the string error.
 */
package com.game.extensions;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Rpc {
	/**
	 * Computed once at class load and shared by requests and replies; decrypt needs it to be
	 * exactly 16 characters.
	 */
	private static final String ENC_KEY = KeyUtils.createKey();

	private static byte[] encrypt(byte[] dat, String key) {
		byte[] raw = null;

		if (key != null) {
			raw = key.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			try {
				Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
				IvParameterSpec iv = new IvParameterSpec("1234567890123456"
						.getBytes());// 使用CBC模式，需要一个向量iv
				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

				raw = cipher.doFinal(dat);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return raw;
	}

	/**
	 * Returns null if either argument is null or the key is not 16 characters long; any cipher
	 * failure is rethrown as a generic Exception.
	 */
	private static byte[] decrypt(byte[] dat, String key) throws Exception {
		byte[] raw = null;

		if (dat != null && key != null) {
			try {
				if (key.length() == 16) {
					raw = key.getBytes("ASCII");
					SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
					IvParameterSpec iv = new IvParameterSpec(
							"1234567890123456".getBytes());// 使用CBC模式，需要一个向量iv
					cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
					raw = cipher.doFinal(dat);
				}
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("解密异常");
			}

		}

		return raw;
	}
	
	/**
	 * Reads 10240-byte chunks until read returns -1, skipping zero-length reads, so the whole body
	 * is buffered in memory.
	 */
	private static byte[] readAllBytes(InputStream is) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(10240);
        final byte[] data = new byte[10240];
        int len = is.read(data);
        while(len >= 0) {
            if(len > 0) out.write(data,0,len);
            len = is.read(data);
        }
        return out.toByteArray();
    }
	
	public static void post(final String ip,
			final String clientId, 
			final String deviceId,
			final String sessionId,
			final String version, 
			final String servlet,
			final String data,
			final int sessionCallback,
			final int callback) {
		// Retained before the thread starts so both handles stay valid until the asynchronous
		// reply uses them.
		Cocos2dxLuaJavaBridge.retainLuaFunction(sessionCallback);
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				String newsessionId = sessionId;
				
				try {
					URL url = new URL("http://" + ip + "/" + servlet);
					Log.d("cocos2d-x", "url:" + url);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();

					conn.setDoOutput(true);
					conn.setDoInput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST");
					conn.addRequestProperty("Content-type", "multipart/form-data");

					// 最新的版本
					conn.setRequestProperty("APP_VERSION", "1.0.1");

					if (sessionId != null && sessionId.trim().length() > 0) {
						conn.setRequestProperty("Cookie", sessionId);
					}

					String json = null;
					if (clientId != null) {
						// data goes in verbatim as the body value, so it must already be JSON;
						// clientId joins the head only when it is non-null.
						json = "{head:{deviceId:\"" + deviceId + "\",clientId:\"" + clientId + "\",version:\"" + version + "\"},body:" + data + "}";
					} else {
						json = "{head:{deviceId:\"" + deviceId + "\",version:\"" + version + "\"},body:" + data + "}";
					}
					
					byte[] bytes = json.getBytes("UTF-8");
					// 加密
					bytes = encrypt(bytes, ENC_KEY);

					conn.addRequestProperty("Content-Length", "" + bytes.length);
					OutputStream os = conn.getOutputStream();
					DataOutputStream dos = new DataOutputStream(os);

					dos.write(bytes);
					dos.flush();
					dos.close();
					os.close();

					final int code = conn.getResponseCode();
					// At 400 or above the body is never read and the session callback is skipped.
					if (code >= 400) {
						System.out.println(conn.getResponseMessage());
						Utils.callLuaFunction(callback, "error");
					} else {
						final String cookieValue = conn.getHeaderField("Set-Cookie");
						if (cookieValue != null) {
							System.out.println("cookieValue received");
							// Keeps only the name=value part, e.g. JSESSIONID=abc; Path=/ becomes
							// JSESSIONID=abc.
							newsessionId = cookieValue.split(";")[0];
						}

						InputStream is = conn.getInputStream();
						byte[] received = readAllBytes(is);
						is.close();

						// Only the first Enc-Length bytes are decrypted, e.g. a 48-byte body with
						// Enc-Length 32 keeps bytes 0 to 31; a missing header or a length past the
						// body throws into the catch.
						int encLen = Integer.parseInt(conn.getHeaderField("Enc-Length"));
						byte[] encData = new byte[encLen];
						System.arraycopy(received, 0, encData, 0, encLen);
						byte[] decData = decrypt(encData, ENC_KEY);

						String jsonCode = new String(decData, "UTF-8");
						
						Utils.callLuaFunction(sessionCallback, newsessionId);
						Utils.callLuaFunction(callback, jsonCode);
					}

				} catch (Exception e) {
					e.printStackTrace();

					Utils.callLuaFunction(callback, "error");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(sessionCallback);
				}
			}
		}).start();
	}
}
