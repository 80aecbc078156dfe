package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.BusClassException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Resumenes SHA de archivos y textos, Base64 y encriptado de los parametros del codigo de barras.
 */
public class Digest {

	/** Clave del encriptado: -Dapia.digest.key, o una al azar por JVM (nadie desencripta). */
	private static final byte[] KEY = clave();

	/** SHA del contenido del archivo, antes de pasarlo a Base64. */
	public byte[] digestSHAPreConvertBase64(String filePath) throws BusClassException {
		return sha(leer(filePath));
	}

	/** SHA del archivo convertido a Base64. */
	public byte[] digestSHA(String filePath) throws BusClassException {
		return sha(codificarBase64(leer(filePath)).getBytes());
	}

	/** SHA de un texto (UTF-8). */
	public byte[] digestSHAPorContenido(String content) throws BusClassException {
		return sha(content.getBytes(java.nio.charset.StandardCharsets.UTF_8));
	}

	public String codificarBase64(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}

	public byte[] readbytesFile(String path) throws IOException {
		return Files.readAllBytes(Paths.get(path));
	}

	private byte[] leer(String path) throws BusClassException {
		try {
			return readbytesFile(path);
		} catch (IOException e) {
			throw new BusClassException(e);
		}
	}

	/** AES/CBC con IV al azar; devuelve IV+cifrado en Base64 apto para URL. */
	public String encrypt(String text) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
		byte[] enc = c.doFinal(text.getBytes("UTF-8"));
		byte[] out = new byte[iv.length + enc.length];
		System.arraycopy(iv, 0, out, 0, iv.length);
		System.arraycopy(enc, 0, out, iv.length, enc.length);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(out);
	}

	private static byte[] sha(byte[] data) throws BusClassException {
		try {
			return MessageDigest.getInstance(Values.VAL_SHA).digest(data);
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}

	private static byte[] clave() {
		byte[] k = new byte[16];
		String s = System.getProperty("apia.digest.key");
		if (s == null) {
			new SecureRandom().nextBytes(k);
		} else {
			try {
				System.arraycopy(MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8")), 0, k, 0, 16);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}
		return k;
	}
}
