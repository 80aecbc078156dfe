/*
 * Business class that reads a QR image attached to the current entity and checks that it belongs
 * to the entity's procedure number. It first clears QR_CODIGO_DECODIFICADO_STR and sets property
 * 31 on its form field to true. It then downloads the image, decodes it with ZXing, and compares
 * the text before the first line separator with EXP_NRO_EXPEDIENTE_STR. The attribute receives
 * either the decoded text or a "not valid" message. Property 31 goes back to false only when a
 * decode finishes; on early return or exception it stays true.
 */
package uy.com.st.adoc.expedientes.qrBarcode;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class validarQrBarcode extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		/*
		 * Obtengo la entidad actual
		 */
		Entity ent= getCurrentEntity();
		
		String nroExp= ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		Form form = getCurrentForm();
		/*
		 * Obtengo el campo del atributo QR_CODIGO_DECODIFICADO_STR
		 */
		Field field = form.getFieldByAttributeName("QR_CODIGO_DECODIFICADO_STR");
		// Runs before any check, so the field keeps this property even when no procedure number or
		// image is present.
		field.setProperty(31, true);
		
		Attribute decode = ent.getAttribute("QR_CODIGO_DECODIFICADO_STR");
		// Cleared up front so a stale decoded value never survives a failed or skipped reading.
		decode.clear();
		
		Document doc = null;
		// With a null or empty procedure number nothing is read, and the attribute stays cleared.
		if(nroExp!= null && !nroExp.equals("")){
			try{
				doc = ent.getAttribute("QR_CODIGO_STR").getDocumentValue();
			}catch(Exception e){
				LogDocumentum.error(e.getMessage(), e);
				// A failure reading the document attribute is only logged; the class returns
				// without an error message to the user.
				return;
			}
			if (doc != null) {
				// download() yields a local path that FileInputStream then opens.
				String imgPath=ent.getAttribute("QR_CODIGO_STR").getDocumentValue().download();
				FileInputStream qrCode = null;
				
				BufferedImage image;
				BinaryBitmap bitmap;
				try {
					 qrCode = new FileInputStream(imgPath);
					 image = null;
					 bitmap = null;
				} catch (FileNotFoundException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_AL_BUSCAR_ARCHIVO", this));
				}
	
				try {
					// ImageIO.read returns null when no reader handles the format. The luminance
					// source then fails, and the generic catch turns that into
					// MSG_ERROR_AL_DESCARGAR_IMAGEN.
					image = ImageIO.read(qrCode);
					LuminanceSource source = new BufferedImageLuminanceSource(image);

					bitmap = new BinaryBitmap(new HybridBinarizer(source));
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_AL_DESCARGAR_IMAGEN", this));
				} finally {
					try {
						// Runs whether or not the image was decoded, so the stream is closed
						// before decoding starts.
						qrCode.close();
					} catch (IOException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
				}
	
				QRCodeReader reader = new QRCodeReader();

				Result result;
				try {
					// Decodes with no hints. A missing, corrupt or unreadable code raises
					// ReaderException, which is reported as MSG_ERROR_AL_LEER_DATOS.
					result = reader.decode(bitmap, null);
				} catch (ReaderException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_AL_LEER_DATOS", this));
				}
				
				String decodificado = result.getText();
				// Sin salto de linea se compara el texto completo
				int finNroExp = decodificado.indexOf(System.getProperty("line.separator"));
				if (finNroExp < 0) {
					finNroExp = decodificado.length();
				}
				// True when nroExp has exactly finNroExp characters and equals that prefix.
				if (finNroExp == nroExp.length() && decodificado.regionMatches(0, nroExp, 0, finNroExp)) {	  
					// The stored value holds the whole decoded text, including any lines after the
					// separator.
					decode.setValue("Expediente: " + decodificado);
				} else {
					decode.setValue(new MensajeDAO().obtenerMensajePorCodigo("MSG_CODIGO_QR_NO_VALIDO", this));
			 	}
				field.setProperty(31, false);
			 }
		}
	}
}
