/*
 * Produces file names, a storage path and HTML print pages for the remito of an expediente.
 * obtenerNombrePdf builds the file name from two attributes of the process entity, and
 * obtenerNombreCompletoPdf puts the temporary storage directory in front of it. generarPdfRemito
 * returns an HTML string that crearArchivoHTML builds from a RemitoExpedienteVo. For the
 * PASE_MASIVO and EMITIR_REMITO tasks that HTML is built in pieces: the call with y equal to 0
 * opens the page and writes the header, and only the call whose y equals the last argument closes
 * the table and page. The caller joins the returned pieces in order.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.RemitoExpedienteVo;

/**
 * Extends GeneradorPdf and supplies the remito-specific naming, form dispatch and HTML rendering.
 */
public class GeneradorPdfRemitoExpediente extends GeneradorPdf
{	
	public GeneradorPdfRemitoExpediente()
	{
		// Gives the superclass a RemitoPdfPageEventHelper instance, so page events come from the
		// remito helper.
		super(new RemitoPdfPageEventHelper());
	}
	
	/**
	 * Obtiene el nombre del archivo .pdf a generar.
	 * 
	 * @return Nombre del .pdf.
	 * @throws BusClassException 
	 */
	public String obtenerNombrePdf(Entity entidad) throws BusClassException
	{		
		// Becomes the number of values in EXP_HIS_ACTUACION_FIRMANTE_STR, or stays 0 when the
		// attribute or its value list is missing or empty.
		int indice = 0; 
		// The three checks run in this order, so that a missing attribute or a null value list
		// stops the test before the next call would dereference it.
		if (entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR") != null && entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues() != null && !entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().isEmpty()) 
		{
			indice = entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
		}
		// The entity must carry EXP_NRO_EXPEDIENTE_STR, because its attribute is dereferenced
		// without a check.
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Replaces each slash in the expediente number, because the name is appended to a
		// directory path and a slash would act as a path separator. The replacement goes through
		// replaceAll, so a dollar sign or backslash in the separator would be read as a
		// replacement pattern.
		nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
		
		// With two signer values and number "15/20", the name is the remito prefix, separator,
		// "2", separator, "15", separator, "20", then ".pdf".
		String nombreDestinoDoc = Values.EXP_NOMBRE_REMITO + Values.EXP_NOMBRE_SEPARADOR + indice + Values.EXP_NOMBRE_SEPARADOR + nroExp + ".pdf";		
		
		return nombreDestinoDoc;
	}
	
	/**
	 * Obtiene el nombre con toda la ruta del .pdf a generar.
	 * 
	 * @return Nombre con la ruta completa del .pdf.
	 * @throws BusClassException 
	 */
	public String obtenerNombreCompletoPdf(Entity entidad) throws BusClassException
	{
		// The parts are joined with no separator, so TMP_FILE_STORAGE and
		// PATH_DESTINO_EXP_GENERADOS_REL must each end in a path separator.
		return Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + obtenerNombrePdf(entidad); 
	}
	
	/**
	 * Agrega el Remito al documento Pdf.
	 * 
	 * @param documento Documento al que se agregan los campos.
	 * @param datosVO Informacion para generar el Remito.
	 * @throws BusClassException Excepcion que se produce.
	 */
	protected void agregarFormulario(Document documento, Object datosVO, PdfWriter writer) throws BusClassException
	{
		// The cast gives the argument the static type RemitoExpedienteVo, so Java picks the more
		// specific overload and this method does not call itself. An object of another type throws
		// ClassCastException.
		agregarFormulario(documento, (RemitoExpedienteVo) datosVO, writer);
	}

	/**
	 * The y argument is the position of the current expediente. cantExpedientes is passed on as
	 * the index that closes the page. Any failure, including a bad cast, is rethrown wrapped in a
	 * BusClassException.
	 */
	@Override
	public String generarPdfRemito(Object datosVO, ApiaAbstractClass pAAC, int y, int cantExpedientes) throws BusClassException
	{
		String strHtml = "";
		try 
		{
			RemitoExpedienteVo remito = (RemitoExpedienteVo) datosVO;
			
			strHtml = crearArchivoHTML(remito, pAAC, y, cantExpedientes);				
		}
		catch (Exception ex) 
		{
			
			throw new BusClassException(ex);
		}
		return strHtml;
	}
	
	/**
	 * Builds one HTML piece by joining Metadata, which holds the html/head/script/body opening,
	 * with HTMLArchivo, which holds the table rows. Each field value from the remito goes through
	 * HTMLEntityEncode before it is inserted.
	 */
	private String crearArchivoHTML(RemitoExpedienteVo remito ,  ApiaAbstractClass pAAC, int y, int ultimoIndice) throws BusClassException{

		
		String HTMLFinal = "";
		Util oUtil = new Util();
		String Metadata = "";
		// The logo URL is chosen by current environment and language. It is inserted into the img
		// tag unencoded.
		String urlImg = ConfigurationManager.getDirGetLogoCaratula(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false);
		try
		{
			String HTMLArchivo = "";
			// PASE_MASIVO and EMITIR_REMITO build a page from several calls; any other task gets
			// the full header on every call.
			if(pAAC.getCurrentTask().getTaskName().equals("PASE_MASIVO") || pAAC.getCurrentTask().getTaskName().equals("EMITIR_REMITO"))
			{
				// Only the first piece writes the page opening, logo, title and origin and
				// destination offices. Later pieces add rows to the table it opened.
				if(y==0){
		            // inicio
					Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset=" + ApiaParameters.Encoding.java() + "\">";
					Metadata += "<meta http-equiv=\"Content-Script-Type\" content=\"text/javascript; charset=" + ApiaParameters.Encoding.java() + "\">";
					// On load, the script asks whether to print, prints on confirmation, and
					// closes the window whether or not the user printed.
					Metadata += "<SCRIPT LANGUAGE=\"javascript\">";
					Metadata += "function imprimir(){ var mensaje = '¿Desea imprimir el remito del pase?'; if (confirm(mensaje)) { window.focus(); window.print(); } window.close(); }";
					Metadata += "</SCRIPT></head><body onLoad=\"imprimir()\">";
	
					HTMLArchivo += "<table width=\"90%\" align=\"center\">";
					HTMLArchivo += "<tr><td><img src='" + urlImg + "'></td></tr>";
					HTMLArchivo += "<tr><td>&nbsp;</td></tr>";
					HTMLArchivo += "<tr><td><font size=6>Remito</font></td></tr></table><br>";
					HTMLArchivo += "<table width=\"90%\" align=\"center\" style = \"table-layout:fixed\">";		//table-layout:fixed Es para que se adapte al ancho de la tabla.
					HTMLArchivo += "<col width=\"20%\">";
					HTMLArchivo += "<col width=\"70%\">";
					HTMLArchivo += "<tr><td colspan=\"2\"><hr></td></tr>";
					HTMLArchivo += "<tr><td><font size=3><b>Oficina&nbsp;Origen:&nbsp;</font></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.OficinaOrigen) + "</b></font></td></tr>";
					HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
					HTMLArchivo += "<tr><td><font size=3><b>Oficina&nbsp;Destino:&nbsp;</b></font></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.OficinaDestino) + "</b></font></td></tr>";
					HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
					// For PASE_MASIVO, user, date and signer are written once, in the header.
					// EMITIR_REMITO writes them in every piece, at the block below.
					if(pAAC.getCurrentTask().getTaskName().equals("PASE_MASIVO")){
						// usuarioDestino must not be null, since equals is called on it; an empty
						// value omits the row.
						if (!remito.usuarioDestino.equals(""))
						{
							HTMLArchivo += "<tr><td><font size=3><b>Usuario&nbsp;Destino:&nbsp;</b></font></td>";
							HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.usuarioDestino) + "</b></font></td></tr>";
							HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
						}
						HTMLArchivo += "<tr><td><font size=3><b>Fecha:&nbsp;</b></font></td>";
						HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Fecha) + "</b></font></td></tr>";
						HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
						HTMLArchivo += "<tr><td><font size=3><b>Firmante:&nbsp;</b></font></td>";
						HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Firmante) + "</b></font></td></tr>";
						HTMLArchivo += "<tr><td colspan=\"2\"><hr></td></tr>";
					}else{
						HTMLArchivo += "<tr><td colspan=\"2\"><hr></td></tr>";
					}
				}
				// This runs for every EMITIR_REMITO piece, including the first, after the header
				// rows.
				if(pAAC.getCurrentTask().getTaskName().equals("EMITIR_REMITO")){
					if (!remito.usuarioDestino.equals(""))
					{
						HTMLArchivo += "<tr><td><font size=3><b>Usuario&nbsp;Destino:&nbsp;</b></font></td>";
						HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.usuarioDestino) + "</b></font></td></tr>";
						HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
					}		
					HTMLArchivo += "<tr><td><font size=3><b>Fecha:&nbsp;</b></font></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Fecha) + "</b></font></td></tr>";
					HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";	
					HTMLArchivo += "<tr><td><font size=3><b>Firmante:&nbsp;</b></font></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Firmante) + "</b></font></td></tr>";
				}				
			}
			else
			{
				// inicio
				Metadata = "<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset=" + ApiaParameters.Encoding.java() + "\">";
				Metadata += "<meta http-equiv=\"Content-Script-Type\" content=\"text/javascript; charset=" + ApiaParameters.Encoding.java() + "\">";
				Metadata += "<SCRIPT LANGUAGE=\"javascript\">";
				Metadata += "function imprimir(){ var mensaje = '¿Desea imprimir el remito del pase?'; if (confirm(mensaje)) { window.focus(); window.print(); } window.close(); }";
				Metadata += "</SCRIPT></head><body onLoad=\"imprimir()\">";
	
				// Here every call writes a full page opening and header, whatever the value of y.
				HTMLArchivo += "<table width=\"90%\" align=\"center\">";
				HTMLArchivo += "<tr><td><img src='" + urlImg + "'></td></tr>";
				HTMLArchivo += "<tr><td>&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td><font size=6>Remito</font></td></tr></table><br>";
				HTMLArchivo += "<table width=\"90%\" align=\"center\" style = \"table-layout:fixed\">";		//table-layout:fixed Es para que se adapte al ancho de la tabla.
				HTMLArchivo += "<col width=\"20%\">";
				HTMLArchivo += "<col width=\"70%\">";
				HTMLArchivo += "<tr><td colspan=\"2\"><hr></td></tr>";
				HTMLArchivo += "<tr><td><font size=3><b>Oficina&nbsp;Origen:&nbsp;</font></td>";
				HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.OficinaOrigen) + "</b></font></td></tr>";
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td><font size=3><b>Oficina&nbsp;Destino:&nbsp;</b></font></td>";
				HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.OficinaDestino) + "</b></font></td></tr>";
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				if (!remito.usuarioDestino.equals(""))
				{
					HTMLArchivo += "<tr><td><font size=3><b>Usuario&nbsp;Destino:&nbsp;</b></font></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.usuarioDestino) + "</b></font></td></tr>";
					HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				}
				HTMLArchivo += "<tr><td><font size=3><b>Fecha:&nbsp;</b></font></td>";
				HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Fecha) + "</b></font></td></tr>";
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td><font size=3><b>Firmante:&nbsp;</b></font></td>";
				HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Firmante) + "</b></font></td></tr>";
			}
			// The expediente number, subject and optional lists are written in every piece, for
			// every task.
			HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
			HTMLArchivo += "<tr><td><font size=3><b>Nro.&nbsp;Expediente:&nbsp;</b></font></td>";
			HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.NumeroExpediente) + "</b></font></td></tr>";
			HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr><tr>";
			HTMLArchivo += "<td><font size=3><b>Asunto:&nbsp;</b></font></td>";
			HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.Asunto) + "" +"</b></font></td></tr>";
			HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
			
			//Descripción del expediente en el caso de ser expediente físico.
			if(remito.descripcionesExpediente != null && !remito.descripcionesExpediente.isEmpty()) {
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td valign = \"top\"><font size=3><b>" + "Elemento f&iacute;sicos:" + "&nbsp;</b></font></td>";
				// The first description shares a row with the label. Each later one gets its own
				// row with an empty first cell so it lines up under it. The break-all style lets
				// long text wrap inside the fixed-width column.
				HTMLArchivo += "<td style = \"word-break:break-all\"><font size=4>" + oUtil.HTMLEntityEncode(remito.descripcionesExpediente.get(0)) + "</font></td></tr>";
				for (int i = 1; i < remito.descripcionesExpediente.size(); i++) {
					HTMLArchivo += "<tr><td></td>";
					HTMLArchivo += "<td style = \"word-break:break-all\"><font size=4>" + oUtil.HTMLEntityEncode(remito.descripcionesExpediente.get(i)) + "</font></td></tr>";
				}
			}
			
			//Expedientes acordonados 
			if(remito.acordonados != null && !remito.acordonados.isEmpty()) {
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td valign = \"top\"><font size=3><b>Acordonados:&nbsp;</b></font></td>";
				HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.acordonados.get(0)) + "</b></font></td></tr>";
				// The acordonados list has the same layout: the label with the first item, then
				// one row per remaining item.
				for(int i = 1; i < remito.acordonados.size(); i++) {
					HTMLArchivo += "<tr><td></td>";
					HTMLArchivo += "<td><font size=4><b>" + oUtil.HTMLEntityEncode(remito.acordonados.get(i)) + "</b></font></td></tr>";
				}
			}
				
			//Descripción del acordonado en el caso de ser expediente físico.
			if(remito.descripcionesAcordonado != null && !remito.descripcionesAcordonado.isEmpty()) {
				HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
				HTMLArchivo += "<tr><td valign = \"top\"><font size=3><b>" + "Doc. F&iacute;sica Acordonados:" + "&nbsp;</b></font></td>";
				HTMLArchivo += "<td style = \"word-break:break-all\"><font size=4>" + oUtil.HTMLEntityEncode(remito.descripcionesAcordonado.get(0)) + "</font></td></tr>";
				// Same layout for the physical descriptions of acordonados, wrapped with
				// break-all.
				for (int i = 1; i < remito.descripcionesAcordonado.size(); i++) {
					HTMLArchivo += "<tr><td></td>";
					HTMLArchivo += "<td style = \"word-break:break-all\"><font size=4>" + oUtil.HTMLEntityEncode(remito.descripcionesAcordonado.get(i)) + "</font></td></tr>";
				}
			}
			HTMLArchivo += "<tr><td colspan=\"2\">&nbsp;</td></tr>";
			HTMLArchivo += "<tr><td colspan=\"2\"><hr></td></tr>";
			// The table, body and html close only in the piece whose y equals ultimoIndice. With y
			// from 0 to 2 and ultimoIndice 2, only the third piece closes them.
			if(ultimoIndice == y)
				HTMLArchivo += "</table></body></html>";
			
			//metadatos
			HTMLFinal = Metadata + HTMLArchivo;

			// This is one piece, not a whole page, unless y is both 0 and the last index.
			return HTMLFinal;

		}
		catch (BusClassException ex)
		{
			// A BusClassException is rethrown unchanged.
			throw ex;
		} 
	}
	
}
