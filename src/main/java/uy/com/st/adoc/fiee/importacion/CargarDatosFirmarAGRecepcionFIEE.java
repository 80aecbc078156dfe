/*
 * Prepares the FIRMA_RECEPCION_FIEE form for signing a received FIEE expediente. It fills two
 * parallel lists, contentFiles and nameFiles. The first entry comes from configurarArchivoAFirmar
 * for the current actuation PDF; the second is a base64 SHA digest of the concatenated PKCS#7 data
 * of earlier signatures. Both lists must be complete before crearApplet and crearAppletChrome read
 * them. Their output, the suffixed document number, the user's hierarchy and the environment are
 * stored as user variables. The method then renders an HTML table of the listed files, escaping
 * each name for HTML and JavaScript, into the LINKS_ARCHIVOS field.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.Configuration;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.firma.CargarDatosAFirmar;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperFirma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CargarDatosFirmarAGRecepcionFIEE extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		Connection conn = getCurrentConnection();
		int langId = getCurrentLanguageId();
		MensajeDAO mensajeDao = new MensajeDAO();
		Util util = new Util();
		CargarDatosAFirmar cargarDatosAFirmar = new CargarDatosAFirmar();
		
		// indiceAct is the number of values in EXP_HIS_ACTUACION_PAG_FIN_STR. For example, with 3
		// values and expediente number E1, the loop looks for "Actuacion-3-E1.pdf" and the digest
		// entry is named "FF-Actuacion-3-E1".
		int indiceAct = entidadActual.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size();
		entidadActual.getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").setValue(entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValue());
		
		//Obtengo el numero de expediente de la actuacion actual
		String TMP_NRO_DOC_A_FIRMAR_STR = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		//1°Obtengo a la jerarquia del usuario
		String JEFATURA = new Helper().obtenerJerarquiaUsuario(getCurrentUser().getLogin());
        
		String APIA_SERVIDOR = Configuration.ROOT_PATH;

		//Arreglo con el contenido de los archivos y sus nombres
		ArrayList<String> contentFiles = new ArrayList<String>();
		ArrayList<String> nameFiles = new ArrayList<String>();

		String nombreArchivoAFirmar = "Actuacion-" + indiceAct + "-" + TMP_NRO_DOC_A_FIRMAR_STR + ".pdf";

		// The cast requires getDocuments to return an ArrayList; the name match below is exact and
		// case-sensitive, and every matching document is passed on, not just the first.
		ArrayList<Document> arregloDocsEntidadSimilExpediente = (ArrayList<Document>) entidadActual.getDocuments();
		Document docIter = null;
		for(int i=0; i < arregloDocsEntidadSimilExpediente.size(); i++){
			docIter = arregloDocsEntidadSimilExpediente.get(i);
			if(docIter != null && docIter.getName() != null && docIter.getName().equals(nombreArchivoAFirmar)){
				//Configura en los arreglos que usa applet. 
				cargarDatosAFirmar.configurarArchivoAFirmar(entidadActual, docIter, indiceAct, contentFiles, nameFiles);
			}
		}
		
		String sufijoFirmasRec =  entidadActual.getAttribute("EXP_FIEE_FECHA_SUFIJO_FIRMA_STR").getValueAsString();
		// The signature lookup uses the number followed by the suffix from
		// EXP_FIEE_FECHA_SUFIJO_FIRMA_STR, and the same value is stored later as the
		// TMP_NRO_DOC_A_FIRMAR_STR user variable. The download links use the number without the
		// suffix.
		String nroExpParaFirma = TMP_NRO_DOC_A_FIRMAR_STR + sufijoFirmasRec;

		// This call must come before crearApplet so that the digest entry is already in the lists;
		// any exception it throws is wrapped as the cause of a BusClassException.
		try {
			configurarFirmaDeFirmasFIEE(getCurrentConnection(), entidadActual, TMP_NRO_DOC_A_FIRMAR_STR, nroExpParaFirma, indiceAct,
					contentFiles, nameFiles,this);
		} catch (Exception exc) {
			throw new BusClassException(exc);
		} 
		
		String ci = new Helper().obtenerCIUsuario(this,conn,getCurrentUser());
		
		String APPLET_SRC = cargarDatosAFirmar.crearApplet(this, entidadActual, ci, APIA_SERVIDOR, contentFiles, nameFiles);
		setUserVariable("APPLET_SRC", APPLET_SRC);

		//APPLET_CHROME
		String APPLET_SRC_CHROME = cargarDatosAFirmar.crearAppletChrome(this, entidadActual, ci, APIA_SERVIDOR, contentFiles, nameFiles);
		setUserVariable("APPLET_SRC_CHROME", APPLET_SRC_CHROME);

		//Se inicializan las variables.
		String applet = "";
		
		setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", TMP_NRO_DOC_A_FIRMAR_STR + sufijoFirmasRec);
		setUserVariable("JEFATURA", JEFATURA);
		setUserVariable("ENV_NAME", getCurrentEnvironment());

		//Colocar en la variable VERSION_CARATULA_RELACIONADA el indice de la version mas reciente relacionada a la caratula.
		String versionActual = entidadActual.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
		// An empty version string becomes "0"; any other value is stored unchanged.
		String versionCar = "-1";
		if(versionActual.equals(""))
			versionActual = "0";
		versionCar = versionActual;
		setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

		Form form = entidadActual.getForm("FIRMA_RECEPCION_FIEE");
		// The same property id 6 is used both for APPLET_FIRMA and, further down, for
		// LINKS_ARCHIVOS.
		int propId = 6;
		Field field = form.getField("APPLET_FIRMA");
		field.setProperty(propId, applet);
		
		StringBuffer sbLinks = new StringBuffer();
		sbLinks.append("<table>");
		String icono = "";
		String nombreArchivo = "";
		String funcion = cargarDatosAFirmar.obtenerFuncionVerArchivo(this,getCurrentProcess());
		// docs records the names already rendered, so a name that appears twice in nameFiles
		// produces only one row; empty names produce no row.
		ArrayList<String> docs = new ArrayList<String>();
		for(int i=0; i<nameFiles.size(); i++){
			nombreArchivo = nameFiles.get(i);

			if(!docs.contains(nombreArchivo)){

				docs.add(nombreArchivo);
				if (!nombreArchivo.equals("")){
					sbLinks.append("<tr>");
					sbLinks.append("<td>");
					// The digest entry gets its name in bold with no download link, and only when
					// estaDeshabilitadoFIEEARTEE returns false; otherwise its cell is left empty.
					if(nombreArchivo.startsWith("FF-Actuacion")){
						if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(getCurrentConnection(), getCurrentEnvironmentId(), langId, false)){
							sbLinks.append("<b>" + escaparHtml(nombreArchivo) + "</b>&nbsp;&nbsp;");
						}
					}else{
						if(!nombreArchivo.equals("")){
							//Cargo el icono correspondiente al archivo
							icono = util.cargarIconoArchivo(nombreArchivo);
							
							sbLinks.append(icono + "&nbsp;&nbsp;");
							sbLinks.append("<b>" + escaparHtml(nombreArchivo) + "</b>&nbsp;&nbsp;");
							// The number and the file name are escaped with escaparJs because they
							// sit inside single-quoted JavaScript literals within the href
							// attribute.
							sbLinks.append(	"<a href=\"javascript:" + funcion + "('" + escaparJs(TMP_NRO_DOC_A_FIRMAR_STR) + "', '" + escaparJs(nombreArchivo) + "','TSKFirma')\">" 
								+ mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this) + "</a>");
						}
					}
					sbLinks.append("</td>");
					sbLinks.append("</tr>");
				}
			}
		}
		sbLinks.append("</table>");

		field = form.getField("LINKS_ARCHIVOS");
		field.setProperty(propId, sbLinks.toString());
	}

	/**
	 * Replaces the five HTML-special characters with entities and returns "" for null; for
	 * example, a<b&c becomes a&lt;b&amp;c.
	 */
	private static String escaparHtml(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	private static String escaparJs(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '-' || c == '_' || c == '.') {
				sb.append(c);
			} else {
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	/**
     * Agrega a los arreglos del applet el digest de la concatenacion de las firmas previas.
     * Retorna la concatenacion de las firmas.
     */
    public String configurarFirmaDeFirmasFIEE(Connection conn, Entity entidad, String nroExpediente, String nroExpedienteSufijo, int actActual,
                                    ArrayList<String> contentFiles, ArrayList<String> nameFiles, ApiaAbstractClass aac) throws Exception {
    	
        //Obtengo todas las firmas asociadas 
    	int langId = 1;
		// Falls back to language id 1 when the context has none.
		if(aac.getCurrentLanguageId() != null){
			langId = aac.getCurrentLanguageId();
		}
		HelperFirma hf = new HelperFirma(); 
		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, conn, nroExpedienteSufijo, aac.getCurrentEnvironmentId());
        String concatenacionFirmas = "";
        // Throws only when there are no earlier signatures and the FIEE ARTEE check is not
        // disabled. When it is disabled, an empty list still adds an entry, the digest of the
        // empty string.
        if(arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(conn, aac.getCurrentEnvironmentId(),langId,false)){
            throw new BusClassException("Error: no hay firmas previas para generar la firma de la firma");
        }else{
	        for(int i = 0; i < arrFirmas.size(); i++){
	            // Signatures are concatenated in the order getFirmasParaFirmaDeFirma returns them,
	            // and that order changes the digest.
	            concatenacionFirmas += arrFirmas.get(i).getPkcs7();
	        }
			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
			contentFiles.add(strData);
			// This name has the "FF-Actuacion" prefix that the link loop tests for; the expediente
			// number here has no suffix.
			nameFiles.add("FF-Actuacion-" + actActual + "-" + nroExpediente);
        }
        return concatenacionFirmas;
    }

}
