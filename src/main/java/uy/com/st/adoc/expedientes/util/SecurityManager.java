/*
 * Reads files into bytes or text, converts bytes to and from text forms (space-separated signed
 * decimal values, and Base64 through two different encoders), and checks a signature against a
 * public key. Key bytes pass through convertByteToPk, which returns null on any failure;
 * verifySigByKP then returns false instead of throwing. The class has no fields, so its methods
 * share no state and can be called in any order.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.BusClassException;
import com.st.util.Base64;
import com.sun.jndi.toolkit.chars.BASE64Decoder;
import com.sun.jndi.toolkit.chars.BASE64Encoder;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

import uy.com.st.adoc.expedientes.conf.ConfigurationApplet;
import uy.com.st.adoc.log.LogDocumentum;

public class SecurityManager{
	
	/**
	 * Reads the whole file into memory one byte at a time. Any failure, including a missing file,
	 * is rethrown wrapped in a plain Exception, and the stream is closed in finally.
	 */
	public byte[] getFileToByte(String archivo) throws Exception{
		byte[] fileData;
		FileInputStream fis = null;
		try{		
			fis = new FileInputStream(archivo);
	
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			
			int b;		    
		    while ((b = fis.read()) != -1) {
		        baos.write(b);		       
		    }  
		    fileData=baos.toByteArray();
			
		}catch(Exception e){
			throw new Exception(e);
		}finally{
			if(fis!=null){
				fis.close();
			}
		}
		return fileData;
	}
	
	/**
	 * Decodes X.509 SubjectPublicKeyInfo bytes with the algorithm named by
	 * ConfigurationApplet.KEY_FACTORY. Any failure gives null, which verifySigByKP treats as a
	 * failed check.
	 */
	public PublicKey convertByteToPk(byte[] encKey){
		try{		
		    KeyFactory kf;	    
		    kf = KeyFactory.getInstance(ConfigurationApplet.KEY_FACTORY);
		    X509EncodedKeySpec encodedKey = new X509EncodedKeySpec(encKey);
		    PublicKey key = kf.generatePublic(encodedKey);
			return key;
		}catch (Exception e){
		    return null;
		}
	}
	
	/**
	 * Writes each signed byte in decimal followed by one space, so {1, -2, 3} becomes "1 -2 3"
	 * after the last space is deleted. An empty array has no space to delete and throws
	 * StringIndexOutOfBoundsException.
	 */
	public String formatToStringOLD(byte[] bytes){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<bytes.length;i++){
			sb.append(bytes[i] + " ");
		}
		sb.deleteCharAt(sb.length()-1);
		return sb.toString();
	}
	
	/**
	 * Reverses formatToStringOLD. Digits collect until a space, which parses them into the next
	 * slot, and the last character also flushes the buffer. For "1 -2 3", the spaces store 1 and
	 * -2, and the final '3' stores 3. Each value must be within -128..127, or Byte.parseByte
	 * throws.
	 */
	public byte[] formatToByteOLD(String cadena){
		int cant=bytesDeOLD(cadena);
		byte[] preRet=new byte[cant];
		int pos=0;
		int largoEntrada=cadena.length();
		StringBuffer sbAux=new StringBuffer();
		for(int i=0;i<largoEntrada;i++){	
			if(cadena.charAt(i)!=' '){
				sbAux.append(cadena.charAt(i));			
			}else{
				preRet[pos]=Byte.parseByte(sbAux.toString());
				pos++;
				sbAux=new StringBuffer();
			}
			if(i==largoEntrada-1){
				preRet[pos]=Byte.parseByte(sbAux.toString());
			}
		}
		return preRet;
	}
	
	/**
	 * Counts the spaces after the first character of the trimmed text and adds one. For "1 -2 3"
	 * that is two spaces, giving 3 slots.
	 */
	private int bytesDeOLD(String cadena){
		int preRet=0;
		cadena=cadena.trim();
		int posEnc=0;
		while(cadena.indexOf(' ', posEnc+1)!=-1){		
			preRet++;
			posEnc=cadena.indexOf(' ', posEnc+1);
		}
		return preRet+1;
	}	
	
	/**
	 * Signature.getInstance runs before the null check, so an unknown algorithm still throws even
	 * when the key is null.
	 */
	public boolean verifySigByKP(byte[] data, PublicKey pk, byte[] signature) throws Exception{	
		java.security.Signature sig = Signature.getInstance(ConfigurationApplet.SIGNATURE);
		if(pk!=null){
			sig.initVerify(pk);
			sig.update(data);
		
			if(sig.verify(signature)){
	    		return true;
			}
		}
		return false;
	}
	
	/**
	 * Formats each chunk of up to 8192 bytes and joins the chunks with one space, so the result
	 * equals formatting the whole file at once. An empty file gives "". Close errors are only
	 * logged.
	 */
	public String convertFileToStringOLD(String pathFile) throws BusClassException{
		FileInputStream inStream =null;
		try{
			File f = new File(pathFile);
			StringBuffer sb = new StringBuffer("");
			String tmp = "";
			byte[] buf= new byte[8192];
			inStream= new FileInputStream(f);

			int sizeRead = 0;
           
           
			while((sizeRead = inStream.read(buf, 0, buf.length)) > 0)
			{
				byte[] leidos = new byte[sizeRead];
				System.arraycopy(buf, 0, leidos, 0, sizeRead);
				tmp=formatToStringOLD(leidos);
				if(sb.length()>0){
					sb.append(" ");
				}
				sb.append(tmp);
			}                           
			return sb.toString();
		}catch(Exception e){
			throw new BusClassException(e);
		}	    	
		finally{
			try {
				if(inStream!=null){
					inStream.close();
				}
			} catch (IOException exc) {
				LogDocumentum.error(exc.getMessage(), exc);
			}
		}

	}	
	
	public static String readIntoStr4OLD(String pathFile) throws BusClassException {
		FileInputStream file;
		try{
			file = new FileInputStream(pathFile);
		    byte[] b = new byte[file.available()];
		    file.read(b);
		    file.close();
		    String result = new String(b);
		    return result;
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	 
	}
	
	public static String readIntoStr1OLD(String pathFile) throws BusClassException {

		int c;
		FileInputStream file;
		try{
			file = new FileInputStream(pathFile);
		    ByteArrayOutputStream bout = new ByteArrayOutputStream();
		    while ((c = file.read()) != -1)
		      bout.write(c);
		    file.close();
		    bout.close();
		    String result = bout.toString();
		    
		    return result;
		   
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	 
	  }
	
	/**
	 * readLine strips each line terminator and CRLF is appended, so "a\nb" becomes "a\r\nb\r\n".
	 * Bytes are decoded with the platform default charset.
	 */
	public static String readIntoStr3OLD(String pathFile) throws BusClassException {
		  String thisLine;
		  StringBuffer strb = new StringBuffer("");
		  try{
		      FileInputStream fin = new FileInputStream (pathFile);
		      BufferedReader myInput = new BufferedReader(new InputStreamReader(fin));
		      while ((thisLine = myInput.readLine()) != null)  {
		    	  strb.append(thisLine + "\r\n");    
		      }
		      String result = strb.toString();
		      myInput.close();
		      return result;
		      }
		  catch(Exception e){
			   LogDocumentum.error(e.getMessage(), e);
		      throw new BusClassException(e);
		  }
	}
	
	public static String encodeBytesOLD(byte[] buf) throws BusClassException{	
		String result = Base64.encodeBytes(buf);
		return result;
		
	}	
	
	public String encodeFromFileOLD(String pathFile) throws BusClassException{		
		String result = Base64.encodeFromFile(pathFile);
		return result;
		
	}
	
	public byte[] decodeOLD(String texto) throws BusClassException{
		byte[] buf = Base64.decode(texto);
		return buf;
	}
	
	public String codifica(byte[] byteArrayToEncode){
		   BASE64Encoder b64enc = new BASE64Encoder();
		   String coded = b64enc.encode(byteArrayToEncode);
		   return coded;
	}
	
	public String codificaFromFile(String pathFile) throws Exception{
		
		byte[] fileData=getFileToByte(pathFile);
		String result = this.codifica(fileData);
				
		return result;
		
	}
	
	public byte[] decodifica(String coded) throws Exception{
		
		BASE64Decoder b64dec = new BASE64Decoder();
		byte[] output = b64dec.decodeBuffer(coded);
		return output;
	}	

}
