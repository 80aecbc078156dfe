package uy.com.st.documentum.seguridad;

import com.dogma.busClass.BusClassException;

import java.io.UnsupportedEncodingException;

import javax.xml.bind.DatatypeConverter;

public class Base64 {
	/**
	 * Codifica en Base64 el texto en UTF-8
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws BusClassException
	 */
	public String encode(String value) throws UnsupportedEncodingException, BusClassException {
		String encodeText = "";
		try{
			// UTF-8 is fixed here and in decode so the two round-trip. A null value fails here.
			byte[] bData = value.getBytes("UTF-8");
			encodeText = DatatypeConverter.printBase64Binary(bData);
		}catch(Exception e) {
			// Every failure reaches the caller as BusClassException.
			throw new BusClassException(e);
		}
		return encodeText;
	}
	
	/**
	 * Decodifica un texto Base64 como UTF-8
	 * 
	 * @throws UnsupportedEncodingException
	 * @throws BusClassException
	 */
	public String decode(String value) throws UnsupportedEncodingException, BusClassException {
		String decodeText = "";
		try{
			byte[] bData = DatatypeConverter.parseBase64Binary(value); 
			// Must use the same charset as encode.
			decodeText = new String(bData, "UTF-8"); 
		}catch(Exception e) {
			throw new BusClassException(e);
		}
		return decodeText;
	}
}
