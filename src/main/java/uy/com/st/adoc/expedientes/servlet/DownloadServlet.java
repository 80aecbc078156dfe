/*
 * Serves files for download over HTTP and picks the source from the "tipo" request parameter. Each
 * branch asks a helper or DAO for a server path (pathSalida) and an output name (nameSalida), and
 * several branches first require that the session user's "nroExp" attribute match the requested
 * expediente. One later stage streams whichever path was chosen and writes an audit record through
 * HelperLAA; when a "token" parameter is present, it also stores the outcome in the session under
 * that token. An empty path at that stage renders an access-denied page instead, a marker path
 * renders a mass-transfer notice, and any exception is logged and mailed through EnviarMail.
 */
package uy.com.st.adoc.expedientes.servlet;

import biz.statum.apia.web.bean.BasicBeanStatic;

import com.dogma.Parameters;
import com.dogma.UserData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.Servlet;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.domain.LogAuditoriaArchivos;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperLAA;
import uy.com.st.adoc.expedientes.parametros.RestriccionAccesoPorParametro;
import uy.com.st.adoc.expedientes.util.EnviarMail;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.seguridad.Base64;

/**
 * Because service is overridden directly, GET, POST and other methods all run the same code.
 */
public class DownloadServlet extends HttpServlet implements Servlet {

	static final long serialVersionUID = 1L;
	/**
	 * Request sequence shared by all requests; it is changed only through
	 * obtenerValorEstaticoSecuencial, which keeps it between 1 and 1000.
	 */
	static int contadorDownload = 0;

	public DownloadServlet() {
	}

	/**
	 * Parameters are read first, then each "tipo" value is tested in turn with separate ifs. Only
	 * the matching branch runs, since the tested names differ. A branch that fails its session
	 * check leaves pathSalida empty, and that empty path leads to the denied page at the end.
	 */
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String tipo = "";
		String nroExp = "";
		String tarea = "";
		String nonInline = "";
		String nameArchivo = "";
		String usr = "";
		String paso = "0";
		String usrImg = "";
		String token = "";
		String nivelAcceso = "";
		String nroAct = "";
		String usrFoto = "";
		// Defaults used when there is no session user or its environment cannot be read; the
		// message lookups and helpers receive these values.
		int langId = 1;
		int envId = 1001;
		new MensajeDAO();

		try {
			// This local shadows the static field, so the request keeps its own sequence number
			// even if other requests advance the counter. It is passed to the helpers that
			// generate foliado and carátula files.
			int contadorDownload = obtenerValorEstaticoSecuencial();

			LogAuditoriaArchivos laa = new LogAuditoriaArchivos();
			// May be null when the request has no session user; usr then stays empty and the
			// defaults above are kept.
			UserData uData = BasicBeanStatic.getUserDataStatic(request);

			if (uData != null) {
				usr = uData.getUserId();
				langId = uData.getLangId();
				try {
					// If reading the environment throws, the envId request parameter is tried
					// instead; if it is missing or not numeric, 1001 stays.
					envId = uData.getEnvironmentId();
				} catch (Exception e) {
					try {
						envId = Integer.parseInt(request.getParameter("envId"));
					} catch (Exception ex) {

					}
				}
			}
			LogDocumentum.debug("Contador download:" + contadorDownload + "-" + usr);
			LogDocumentum.debug("1");

			tipo = request.getParameter("tipo");
			LogDocumentum.debug("Tipo: " + tipo);

			nroExp = request.getParameter("nroExp");

			// Manejo informacion codificada
			if ( nroExp != null && !nroExp.equals("") ) {
				// The decoded value replaces the encoded one, so every later use sees the plain
				// number, including the audit record and parametros; an absent or empty value is
				// left as it is.
				nroExp = new Base64().decode(nroExp);
			}

			LogDocumentum.debug("nroExp: " + nroExp);

			nivelAcceso = request.getParameter("nivelAcceso");
			LogDocumentum.debug("nivelAcceso: " + nivelAcceso);

			tarea = request.getParameter("tarea");
			
			LogDocumentum.debug("tarea: " + tarea);

			nonInline = request.getParameter("nonInline");
			LogDocumentum.debug("nonInline: " + nonInline);

			nroAct = request.getParameter("nroAct");
			LogDocumentum.debug("nroAct: " + nroAct);

			usrImg = request.getParameter("usrImg");
			LogDocumentum.debug("usrImg: " + usrImg);

			token = request.getParameter("token");
			LogDocumentum.debug("token: " + token);

			// Positional list: index 0 is the decoded nroExp, 1 to 3 are request fields (null when
			// absent), 4 is fecha up to its first dot and 5 is the signer's name. Only index 0 is
			// read below, where several branches restore nroExp from it.
			ArrayList<String> parametros = new  ArrayList<String>();
			
			try{
				parametros.add(0, nroExp);
				parametros.add(1, request.getParameter("ofiOrigen")); 
				parametros.add(2, request.getParameter("asunto")); 
				parametros.add(3, request.getParameter("ofiDestino")); 
				if(request.getParameter("fecha")!=null){
					// split takes a regex, so "[.]" matches a literal dot; for "10:15:30.0"
					// element 0 is "10:15:30", and a value without a dot is kept whole.
					parametros.add(4, request.getParameter("fecha").split("[.]")[0]);  
				}else{
					parametros.add(4, "");
				}
				String firmante = new HelperExpedientes().obtenerNombreDeUsuario(usr);
				parametros.add(5, firmante);
			}catch(Exception e){
				LogDocumentum.error(e.getMessage(), e);
			}
			
			String nameSalida = "";
			String pathSalida = "";
			boolean mostrarArchvio = true;

			// The audit record gets its base fields now; branches serving stored files overwrite
			// the number, type and file name before the record is persisted after streaming.
			laa.setUsuario(usr);
			laa.setNroExp(nroExp);
			laa.setTipo(tipo);
			laa.setEnvId(envId);

			if (tipo.equals("ACTUACION_EMBED")) {
				nameArchivo = request.getParameter("nameArchivo");

				pathSalida = new HelperExpedientes().getFile(nroExp, nameArchivo, envId);
				// replaceAll treats EXP_NUMERO_SEPARADOR as a regex; the result is framed by the
				// expediente prefix and extension to form the download name, the same pattern the
				// other generated-file branches use.
				String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
				nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;

			}

			LogDocumentum.debug("2");
			if (tipo.equals("FOLIADO")) {

				// Session check also used by FOLIADOACT, VerActCa and ARCHIVO: the session
				// attribute "nroExp" must equal the decoded request number exactly. If it does
				// not, only a debug line is written and pathSalida stays "", so the final stage
				// shows the access-denied page.
				if ((uData.getUserAttributes() != null) && ((String) uData.getUserAttributes().get("nroExp")).equals(nroExp)) {

					LogDocumentum.debug("3");
					LogDocumentum.debug("4");

					pathSalida = new HelperExpedientes().getFoliadoExpediente(langId, envId, nroExp, usr, nivelAcceso, contadorDownload);

					
					String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
					nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;
					LogDocumentum.debug("5");
				} else {

					LogDocumentum.debug("error nroExp no recibido por session");
				}

			}

			if (tipo.equals("FOLIADOACT")) {

				if ((uData.getUserAttributes() != null) && ((String) uData.getUserAttributes().get("nroExp")).equals(nroExp)) {

					HelperExpedientes hp = new HelperExpedientes();
					pathSalida = hp.getFoliadoExpedienteHastaActuacion(langId, envId, nroExp, usr, nroAct, contadorDownload);

					String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
					nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;
				} else {
					LogDocumentum.debug("error nroExp no recibido por session");
				}

			}

			if (tipo.equals("IMAGE")) {

				mostrarArchvio = false;
				OrganigramaDao od = new OrganigramaDao();
				usrFoto = request.getParameter("usrImg");
				pathSalida = od.getFileFoto(usrFoto, envId);
				// The output name is the expediente prefix plus the stored photo name from
				// OrganigramaDao; images are streamed by their own path further below.
				nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + od.getNameFileFoto(usrFoto, envId);
				mostrarArchvio = true;

			}

			if (tipo.equals("VerActCa")) {

				if ((uData.getUserAttributes() != null) && ((String) uData.getUserAttributes().get("nroExp")).equals(nroExp)) {

					String archivo = nroAct;
					// Here nroAct carries a file name. Names starting with "Caratula-" regenerate
					// the carátula; any other name is fetched as a stored file under the decoded
					// expediente number and served under its own name.
					if (archivo.startsWith("Caratula-")) {
						mostrarArchvio = true;
						pathSalida = new HelperExpedientes().getCaratulaExpediente(nroExp, usr, langId, envId, contadorDownload);
						String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
						nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;

					} else {
						mostrarArchvio = true;

						nroExp = parametros.get(0);
						nameArchivo = archivo;
						pathSalida = new HelperExpedientes().getFile(nroExp, nameArchivo, envId);
						nameSalida = nameArchivo;
					}

				} else {

					LogDocumentum.debug("error nroExp no recibido por session");
				}

			}

			if (tipo.equals(Values.VAL_HIST_CARATULAS)) {
				UtilidadesDao utilidadesDao = new UtilidadesDao();
				Entidad entExpediente = utilidadesDao.getEntidadExpediente(nroExp, envId);

				mostrarArchvio = true;
				if (mostrarArchvio) {

					LogDocumentum.debug("4");
					// Like CARATULA below, this branch generates the file without the session
					// check used by the foliado branches.
					pathSalida = new HelperExpedientes().getCaratulas(langId, envId, nroExp, usr, contadorDownload);
					String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
					nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;
					LogDocumentum.debug("5");
				}

			}

			if (tipo.equals("CARATULA")) {

				mostrarArchvio = true;
				if (mostrarArchvio) {
					pathSalida = new HelperExpedientes().getCaratulaExpediente(nroExp, usr, langId, envId, contadorDownload);
					String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
					nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;

				}
			}

			if (tipo.equals("REMITO")) {

				mostrarArchvio = true;
				if (mostrarArchvio) {
					pathSalida = new HelperExpedientes().getFilesRemitos(nroExp, envId);
					nameSalida = "Remito_" + nroExp + ".html";
				}
			}

			if (tipo.equals("REMITO_PASE_MASIVO")) {
				// Integer.valueOf requires nroExp to be a plain integer here; any other value
				// throws and goes to the mail-and-log handler.
				pathSalida = new HelperExpedientes().getFilesRemitosPaseMasivo(Integer.valueOf(nroExp), envId);
				nameSalida = "Remito_" + nroExp + ".html";

			}

			if (tipo.equals("PDFRECEPCION")) {

				nroExp = parametros.get(0);
				// When the number contains ";", nothing is assigned and pathSalida stays "", so
				// the denied page is shown.
				if (!nroExp.contains(";")) { //Si el nroExp tiene ";" debe ser archivo de pase masivo
					nameArchivo = request.getParameter("nameArchivo");
					laa.setNroExp(nroExp);
					laa.setTipo("ARCHIVO");
					laa.setNombArchivo(nameArchivo);
					LogDocumentum.debug("24");
					pathSalida = new HelperExpedientes().getFileRecepcion(nroExp, nameArchivo,envId);
					LogDocumentum.debug("25");
					nameSalida = nameArchivo;
				}

			}

			if (tipo.equals("MODCLA")) {

				nameArchivo = request.getParameter("nameArchivo");
				// Here the request supplies the full path. The check below throws IOException
				// unless it resolves inside TMP_FILE_STORAGE, and the file is offered under the
				// fixed name "Archivo.pdf".
				pathSalida = nameArchivo;
				verificarRutaEnCarpeta(Parameters.TMP_FILE_STORAGE, pathSalida);
				nameSalida = "Archivo.pdf";

			}

			if (tipo.equals("ARCHIVO")) {
				if ((uData.getUserAttributes() != null) && ((String) uData.getUserAttributes().get("nroExp")).equals(nroExp)) {
					
					nroExp = parametros.get(0);
					
					mostrarArchvio = true;
					nameArchivo = request.getParameter("nameArchivo");
					
					// Manejo informacion codificada
					if ( nameArchivo != null && !nameArchivo.equals("") ) {
						// The file name also arrives encoded and is decoded before the lookup and
						// the audit record use it.
						nameArchivo = new Base64().decode(nameArchivo);
					}
					// Numbers without ";" are read through getFile, others through
					// getFilePaseMasivo. In both cases the download name ends up as the decoded
					// file name, because the earlier nameSalida is overwritten.
					if (!nroExp.contains(";")) { //Si el nroExp tiene ";" debe ser archivo de pase masivo
						String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
						nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp + Values.EXP_NOMBRE_EXTENCION;
	
						mostrarArchvio = true;
						laa.setNroExp(nroExp);
						laa.setTipo("ARCHIVO");
						laa.setNombArchivo(nameArchivo);
						LogDocumentum.debug("24");
						pathSalida = new HelperExpedientes().getFile(nroExp, nameArchivo, envId);
						LogDocumentum.debug("25");
						nameSalida = nameArchivo;
					} else {
						laa.setNroExp(nroExp);
						laa.setTipo("ARCHIVO");
						laa.setNombArchivo(nameArchivo);
						LogDocumentum.debug("24");
						pathSalida = new HelperExpedientes().getFilePaseMasivo(nroExp, nameArchivo,envId);
						LogDocumentum.debug("25");
						nameSalida = nameArchivo;
					}
				} else {
					LogDocumentum.debug("error nroExp no recibido por session");					
				}
			}

			LogDocumentum.debug("26");

			if (tipo.equals("VER_ACTUACION")) {

				nroExp = parametros.get(0);

				nameArchivo = request.getParameter("nameArchivo");

				// Manejo informacion codificada
				if ( nameArchivo != null && !nameArchivo.equals("") ) {
					nameArchivo = new Base64().decode(nameArchivo);

				}

				String strNroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
				// Removing the actuación prefix, the expediente number, the extension and the
				// separator (each as a regex) must leave only digits. For example, a remainder of
				// "3" asks obtenerActuacion for actuación 3, while leftover text makes parseInt
				// throw NumberFormatException into the handler.
				String strNameArchivo = nameArchivo.replaceAll(Mensajes.EXP_NOMBRE_ACTUACION, "");
				strNameArchivo = strNameArchivo.replaceAll(strNroExp, "");
				strNameArchivo = strNameArchivo.replaceAll(Values.EXP_NOMBRE_EXTENCION, "");
				strNameArchivo = strNameArchivo.replaceAll(Values.EXP_NOMBRE_SEPARADOR, "");
				LogDocumentum.debug("27");

				// The stored name comes from obtenerActuacion, but the download is still offered
				// under the name the client sent.
				String nombActuacion = new Helper().obtenerActuacion(nroExp, usr, Integer.parseInt(strNameArchivo), envId);

				pathSalida = new HelperExpedientes().getFile(nroExp, nombActuacion, envId);
				laa.setNroExp(nroExp);
				laa.setTipo("ARCHIVO");
				laa.setNombArchivo(nameArchivo);
				nameSalida = nameArchivo;
				LogDocumentum.debug("28");

			}

			if (tipo.equals("VISTA_PREVIA")) {
				nameArchivo = request.getParameter("nameArchivo");
				nameSalida = nameArchivo;
				LogDocumentum.debug("57");
				// The path is TMP_FILE_STORAGE, then the generated-files folder, then the client's
				// name. The check rejects names such as "../x" whose canonical path leaves that
				// folder; the two branches below work the same way.
				pathSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nameSalida;
				verificarRutaEnCarpeta(Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL, pathSalida);
			}
			LogDocumentum.debug("58");
			if (tipo.equals("VER_ARBOL_ND")) {
				nameArchivo = request.getParameter("nameArchivo");

				nameSalida = nameArchivo;
				LogDocumentum.debug("59");
				pathSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nameSalida;
				verificarRutaEnCarpeta(Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL, pathSalida);
			}
			if (tipo.equals("verArchivoOrganigramaUO")) {
				nameArchivo = request.getParameter("nameArchivo");
				nameSalida = nameArchivo;
				LogDocumentum.debug("69");
				pathSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + nameSalida;
				verificarRutaEnCarpeta(Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL, pathSalida);
			}

			LogDocumentum.debug("60");
			// Streaming happens only when mostrarArchvio is true: IMAGE is sent with its MIME
			// type, the other branches as attachments.
			if (mostrarArchvio) {
				LogDocumentum.debug("61");

				if (tipo.equals("IMAGE")) {
					ServletContext cntx = getServletContext();
					// The MIME type is looked up from the file name through the container. An
					// unknown type ends the request with status 500 and no body, and the image
					// branch writes no audit record.
					String mime = cntx.getMimeType(pathSalida);
					if (mime == null) {
						response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
						return;
					}
					response.setContentType(mime);
					File file = new File(pathSalida);
					response.setContentLength((int) file.length());
					FileInputStream in = new FileInputStream(file);
					try {
					OutputStream outputStream = response.getOutputStream();
					byte buf[] = new byte[1024];
					int count = 0;
					// read returns -1 at end of file, which ends the loop; the finally block
					// closes the input even if writing fails.
					while ((count = in.read(buf)) >= 0)
						outputStream.write(buf, 0, count);
					outputStream.close();
					} finally {
					in.close();
					}
				} else if (!pathSalida.equals("") && !pathSalida.equals("notieneremitoasociado") && (!pathSalida.endsWith(".pdf") || nonInline != null && nonInline.equalsIgnoreCase("true"))) {
					// This branch handles non-PDF files and PDFs requested with nonInline=true. An
					// empty path or the "notieneremitoasociado" marker skips both streaming
					// branches.
					OutputStream outputStream = response.getOutputStream();
					response.setContentType("application/x-msdownload;charset=ISO-8859-1");

					response.setCharacterEncoding(Parameters.APP_ENCODING);
					
					// The file name is sent unquoted, so spaces are turned into underscores; "Acta
					// final.doc" is sent as "Acta_final.doc".
					response.setHeader("Content-Disposition", "attachment; filename=" + nameSalida.replace(" ", "_"));

					FileInputStream in = new FileInputStream(pathSalida);
					LogDocumentum.debug("62");
					try {

					byte[] buffer = new byte[8192];
					int count = 0;
					do {

						// The first pass writes zero bytes because count starts at 0. Each later
						// pass writes what the previous read returned, and the loop stops when
						// read returns -1.
						outputStream.write(buffer, 0, count);
						count = in.read(buffer, 0, buffer.length);

					} while (count != -1);
					LogDocumentum.debug("63");
					} finally {
					in.close();
					}
					outputStream.close();

					File f = new File(pathSalida);
					LogDocumentum.debug("64");
					// An empty audit file name is replaced by the served file's name. HelperLAA
					// stores the record only after the whole file has been written.
					if (laa.getNombArchivo().equals("")) {
						laa.setNombArchivo(f.getName());
					}
					LogDocumentum.debug("65");
					HelperLAA hLAA = new HelperLAA();
					hLAA.persist(laa);
					LogDocumentum.debug("67");
					f = null;

				}else if (!pathSalida.equals("") && !pathSalida.equals("notieneremitoasociado") && pathSalida.endsWith(".pdf")) {
					
					// PDFs without nonInline are downloaded the same way, plus an explicit
					// Content-Length taken from the file size.
					OutputStream outputStream = response.getOutputStream();
					response.setContentType("application/x-msdownload;charset=ISO-8859-1");
					response.setCharacterEncoding(Parameters.APP_ENCODING);
					response.setHeader("Content-Disposition", "attachment; filename=" + nameSalida.replace(" ", "_"));

					response.setHeader("Content-Length", String.valueOf(new File(pathSalida).length()));
					
					FileInputStream in = new FileInputStream(pathSalida);
					LogDocumentum.debug("62");
					try {
					byte[] buffer = new byte[8192];
					int count = 0;
					do {

						outputStream.write(buffer, 0, count);
						// flushBuffer after each chunk commits the response and sends every 8 KB
						// block as soon as it is read.
						response.flushBuffer();
						count = in.read(buffer, 0, buffer.length);

					} while (count != -1);
					LogDocumentum.debug("63");
					} finally {
					in.close();
					}
					outputStream.close();

					File f = new File(pathSalida);

					LogDocumentum.debug("64");
					if (laa.getNombArchivo().equals("")) {
						laa.setNombArchivo(f.getName());
					}
					LogDocumentum.debug("65");
					HelperLAA hLAA = new HelperLAA();
					hLAA.persist(laa);
					LogDocumentum.debug("66");
					f = null;
				}

			}

			// The marker path means no file and no audit record. The notice page is written; with
			// a token its body stays empty and the session stores "error" with the notice's title
			// and message.
			if (pathSalida.equals("notieneremitoasociado")) {
				if (pathSalida.equals("notieneremitoasociado")) {
					PrintWriter out = response.getWriter();
					out.println("<html>");
					out.println("<head><title>Impresión Remito - Pase másivo </title></head>");
					out.println("<body>");
					if(token==null){
						out.println("<br>");
						out.println("<p align=center><image src='" + Parameters.ROOT_PATH + "/expedientes/iconos/warning.gif" + "'><p>");
						out.println("<div style=\"font-family:tahoma;font-size:13px\">Los expedientes que fueron pasados masivamente no contienen elementos físicos.</div>");
						out.println("<br>");
					}
					out.println("</body></html>");
					if(token!=null){
						request.getSession().setAttribute(token, "error");
						request.getSession().setAttribute(token+"Title", "Impresión Remito - Pase másivo");
						request.getSession().setAttribute(token+"Message", "Los expedientes que fueron pasados masivamente no contienen elementos físicos.");
					}
				}

			} else {

				Boolean vistaClasica = ConfigurationManager.utilizaVistaClasicaCuadroDialogoConsultaGlobal(envId, langId, false);
				LogDocumentum.debug("Parametro mostrarArchvio:"+mostrarArchvio);
				LogDocumentum.debug("Parametro pathSalida:"+pathSalida);
				// A non-empty path with mostrarArchvio true means the file was streamed above;
				// with a token, the session entry is set to "true".
				if(mostrarArchvio && !pathSalida.equals("")){
					// Ok
					if(token!=null){
						request.getSession().setAttribute(token, "true");
					}
				} else {

					LogDocumentum.debug("Parametro vistaClasica:"+vistaClasica);
					// Both views load the expediente and the names of users allowed by its
					// confidentiality settings, but use them differently. The classic view joins
					// them with newlines into the session message only. The other view prints them
					// on the page and stores "-" in the session.
					if(vistaClasica) { //VISTA CLASICA

						Helper helper = new Helper();
						Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(nroExp, envId);
						ArrayList<String> aL = new  ArrayList<String>();
						aL = helper.obtenerNombresUsusConPermisoConfidencialidadExpediente(entExpediente, usr, envId);

						
						PrintWriter out = response.getWriter();
						response.setContentType("text/html");
						String messageTitle = MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO", langId, envId);
						out.println("<html>");
						out.println("<head><title>" + messageTitle + " </title></head>");
						out.println("<body>");
						if(token==null){
							out.println("<br>");
							out.println("<p align=center><image src='" + Parameters.ROOT_PATH + "/expedientes/iconos/warning.gif" + "'><p>");
							out.println("<div style=\"font-family:tahoma;font-size:13px\">" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO_VER_DOCUMENTO", langId, envId) + "</div>");
							out.println("<br>");
						}
						String message = "";
						if(aL.size()>0){

							message += MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_OFICINAS_AUTORIZADAS", langId, envId);
							for(int i = 0; i < aL.size(); i++) {
								message += "\n" + aL.get(i);
							}
							if(helper.estaSeteadoQueLoPuedeVerSoloElQueLoTiene(entExpediente, usr, envId)) {
								message += "\n" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_SOLO_USUARIO_ACTUAL", langId, envId);
							}

						}

						out.println("</body></html>");

						if(token!=null){
							request.getSession().setAttribute(token, "error");
							request.getSession().setAttribute(token+"Title", messageTitle);
							request.getSession().setAttribute(token + "Message", message);
						}
						
					} else {

						Helper helper = new Helper();
						Entidad entExpediente = new UtilidadesDao().getEntidadExpediente(nroExp, envId);
						ArrayList<String> aL = new  ArrayList<String>();
						aL = helper.obtenerNombresUsusConPermisoConfidencialidadExpediente(entExpediente, usr, envId);						
						PrintWriter out = response.getWriter();
						response.setContentType("text/html");
						out.println("<html>");
						out.println("<head><title>" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO", langId, envId) + " </title></head>");
						out.println("<body>");

						if(token==null){
							out.println("<br>");
							out.println("<p align=center><image src='" + Parameters.ROOT_PATH + "/expedientes/iconos/warning.gif" + "'><p>");
							out.println("<div style=\"font-family:tahoma;font-size:13px\">" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO_VER_DOCUMENTO", langId, envId) + "</div>");
						}
						if(aL.size()>0){
								
								out.println("<br>");
								out.println("<div style=\"font-family:tahoma;font-size:13px\">" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_OFICINAS_AUTORIZADAS", langId, envId) + "</div>");
								for(int i = 0; i < aL.size(); i++) {
									out.println("<div style=\"font-family:tahoma;font-size:13px;margin-left:10px;font-weight:bold;\"> - " + aL.get(i) + " </div>");
								}
								if(helper.estaSeteadoQueLoPuedeVerSoloElQueLoTiene(entExpediente, usr, envId)) {
	
									out.println("<br>");
									out.println("<div style=\"font-family:tahoma;font-size:13px;margin-left:10px;font-weight:bold;\">" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_SOLO_USUARIO_ACTUAL", langId, envId) + "</div>");
								}
	
						}

						RestriccionAccesoPorParametro rapp = new RestriccionAccesoPorParametro();
						String campo = rapp.obtenerCampoRestringidoUsuario(usr, langId, envId);
						// The restricted-field line appears only when the user has a restricted
						// field, the expediente's ATT_VALUE_7 holds a value other than the current
						// user id (ignoring case), and RestriccionAccesoPorParametro denies
						// access. The template's placeholders are then replaced by the field name
						// and both users' values.
						if(campo != null && entExpediente.getATT_VALUE_7() != null &&
								!entExpediente.getATT_VALUE_7().equalsIgnoreCase(usr) && !new RestriccionAccesoPorParametro().tieneUsuarioAccesoExpediente(entExpediente.getATT_VALUE_7(), usr, langId, envId)) {

							out.println("<br>");
							out.println("<div style=\"font-family:tahoma;font-size:13px;margin-left:10px;font-weight:bold;\">" 
									+ MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_ATTRIBUTO_RESTRINGIDO_VALORES_ACTUANTE_VIS_TXT", langId, envId)
									.replace("<ATT_CUST_USR>", campo)
									.replace("<VAL_USR_ACTUAL>", rapp.obtenerValorCampoRestringidoUsuario(entExpediente.getATT_VALUE_7(), langId, envId)+"")
									.replace("<VAL_USR_VIS>", rapp.obtenerValorCampoRestringidoUsuario(usr, langId, envId)+"")
									+ "</div>");
						}

						out.println("<br>");
						out.println("</body></html>");

						if(token!=null){
							request.getSession().setAttribute(token, "error");
							request.getSession().setAttribute(token+"Title", "-");
							request.getSession().setAttribute(token+"Message", "-");
						}
					}
				}
			}
		} catch (Exception e) {
			// With a token, a failure is stored as "error" with "-" for the title and message,
			// since no page is written here.
			if(token!=null){
				request.getSession().setAttribute(token, "error");
				request.getSession().setAttribute(token+"Title", "-");
				request.getSession().setAttribute(token+"Message", "-");
			}

			// The mail gathers the type, expediente number, file name, user and step together with
			// the exception text. Each label is fetched for langId and envId, which still hold
			// their defaults if the failure came before they were read.
			String asunto = MensajeDAO.obtenerMensajePorCodigo("MSG_ASUNTO_ERROR_BAJAR_ARCHIVO", langId, envId);
			String texto = MensajeDAO.obtenerMensajePorCodigo("MSG_TEXTO_ERROR_BAJAR_ARCHIVO", langId, envId);
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_DATOS_ERROR_BAJAR_ARCHIVO", langId, envId);
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_TIPO_ERROR_BAJAR_ARCHIVO", langId, envId) + tipo + "\n";
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_NRO_EXP_ERROR_BAJAR_ARCHIVO", langId, envId) + nroExp + "\n";
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_NAME_ARCHIVO_ERROR_BAJAR_ARCHIVO", langId, envId) + nameArchivo + "\n";
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_USR_ERROR_BAJAR_ARCHIVO", langId, envId) + usr + "\n";
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_PASO_ERROR_BAJAR_ARCHIVO", langId, envId) + paso + "\n\n";
			texto += MensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_ERROR_BAJAR_ARCHIVO", langId, envId) + e + "\n";
			EnviarMail.enviarEmail(asunto, texto);

			LogDocumentum.error(e.getMessage(), e);


		}
	}

	// Secuencial compartido entre peticiones, vuelve a 1 al llegar a 1000
	private synchronized int obtenerValorEstaticoSecuencial() {
		// The first call returns 1. After 999 the next call returns 1000 and the following one
		// returns 1, so values stay between 1 and 1000. Being synchronized, each increment and
		// read happen as one step for calls on this servlet instance.
		int valor = 1;
		if (contadorDownload == 1000) {
			contadorDownload = 1;
		} else {
			contadorDownload++;
		}
		valor = contadorDownload;
		return valor;
	}

	// Comprueba que la ruta quede dentro de la carpeta indicada
	private static void verificarRutaEnCarpeta(String carpeta, String ruta) throws IOException {
		// getCanonicalPath resolves ".", ".." and symbolic links. The trailing separator stops a
		// sibling folder such as "/tmp/files2" from matching the base "/tmp/files".
		String base = new File(carpeta).getCanonicalPath() + File.separator;
		if (!new File(ruta).getCanonicalPath().startsWith(base)) {
			// The IOException reaches the catch in service, which mails the error, and no file is
			// served.
			throw new IOException("Ruta no permitida: " + ruta);
		}
	}
}
