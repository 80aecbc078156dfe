/*
 * Serves a foliated expediente PDF as an attachment or, when access is denied, a short HTML page.
 * The user, environment and language come from ThreadData, with defaults "", 1001 and 1 when
 * absent. For tipo "FOLIADO", Helper decides access and ArmadoDocumento builds the file. The
 * optional token session attribute is set to "true" or "error", with Title and Message attributes,
 * so the outcome can be read from the session. Requests that finish without an exception are
 * audited through HelperLAA and timed in LogTiemposDescargas; exceptions are logged and not
 * rethrown.
 */
package uy.com.st.adoc.expedientes.downloadExp;

import com.dogma.Parameters;
import com.dogma.UserData;
import com.dogma.controller.ThreadData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.servlet.Servlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.domain.LogAuditoriaArchivos;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperLAA;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Servlet implementation class ServletDescargaFoliadoExpedientes
 */
public class ServletDescargaFoliadoExpedientes extends HttpServlet implements Servlet {
	static final long serialVersionUID = 1L;

    /**
     * Verifica errores y arma el documento
     */
	@Override
	public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		String strNroExp = "";
		// fin stays 0 unless a file is sent, so the logged delay reflects the real duration only
		// for a successful download.
		long ini = System.currentTimeMillis();
		long fin = 0;
		
		String tipo = "";
		String nroExp = "";
		String nivelAcceso = "";
		String tarea = "";
		String token = "";
		boolean mostrarArchvio = true;
		String usr = "";
		int envId = 1001;
		int langId = 1;
		
		String nameSalida = "";
		int contentLenght = 0;
		try {
			
			// Persisted near the end for every type and outcome, but skipped when an exception is
			// thrown first.
			LogAuditoriaArchivos laa = new LogAuditoriaArchivos();
			
			tipo = request.getParameter("tipo");
			nroExp = request.getParameter("nroExp");
			nivelAcceso = request.getParameter("nivelAcceso");
			tarea = request.getParameter("tarea");
			token = request.getParameter("token");
			request.getSession();
            
			if(ThreadData.getUserData() != null) {
	            UserData uData = ThreadData.getUserData();
	            usr = uData.getUserId();
	            envId = uData.getEnvironmentId();
	            langId = uData.getLangId();
	        }
			laa.setUsuario(usr);
			laa.setNroExp(nroExp);
			laa.setTipo(tipo);
			laa.setEnvId(envId);
			// A missing tipo or tarea raises a NullPointerException, which the catch below turns
			// into a token error without auditing.
			if (tipo.equals("FOLIADO")) {
	            
				UtilidadesDao u = new UtilidadesDao();
				Entidad entExpediente = u.getEntidadExpediente(nroExp,envId);
				
				// Desde las tareas de firma y en OE no se controla la oficina
				if (tarea.equals("TSKFirma") || tarea.equals("TSKEnOE"))
				{
					// true means the file is sent; false leads to the denial page.
					mostrarArchvio = new Helper().verificarAccesoAlExpedienteSinCheckOficina(entExpediente,usr,envId);
				}
				else
					mostrarArchvio = new Helper().verificarAccesoAlExpedienteNew(entExpediente,usr,envId);
				
				if (mostrarArchvio){
					
					strNroExp = request.getParameter("nroExp");
					// For example, number N gives MSG_EXPEDIENTE_GUIONADO + N + the extension
					// constant; spaces become underscores in the header.
					nameSalida = Mensajes.MSG_EXPEDIENTE_GUIONADO + strNroExp+Values.EXP_NOMBRE_EXTENCION;
					
					ByteArrayOutputStream baos = ArmadoDocumento.obtenerDocumentos(strNroExp, usr);
					// The whole PDF is held in memory. Its byte count is what gets written, and it
					// is later logged in whole megabytes by integer division, so 3,500,000 bytes
					// shows as 3 and anything under 1,048,576 as 0.
					int inputStreamLength =  baos.toByteArray().length;
					contentLenght = inputStreamLength;
					
					if (response instanceof HttpServletResponse) {
						HttpServletResponse httpResponse = response;
						// reset clears any buffered output and headers before the download headers
						// are set.
						httpResponse.reset();		

						response.setContentType("application/x-msdownload;charset=ISO-8859-1");
						response.setCharacterEncoding(Parameters.APP_ENCODING);			
						response.setHeader("Content-Disposition", "attachment; filename="+nameSalida.replace(" ", "_"));
					}

					OutputStream out = response.getOutputStream();
					out.write(baos.toByteArray(),0,contentLenght);
					out.flush();
					baos = null;
					
					fin = System.currentTimeMillis();
					
					// Set only after the bytes have been written and flushed.
					if (token != null) {
						request.getSession().setAttribute(token, "true");
					}
				}
				else {
					Helper helper = new Helper();		            
					ArrayList<String> aL = new ArrayList<String>();
					aL = helper.obtenerNombresUsusConPermisoConfidencialidadExpediente(entExpediente, usr,envId);
					PrintWriter out = response.getWriter();
					response.setContentType("text/html");
					String message = "";
					
					String messageTitle = MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO", langId, envId);
					// With a token, the page carries only the title; without one, it also shows a
					// warning icon and the not-authorized text.
					if(token != null) {
						out.println("<html>");
						out.println("<head><title>" + messageTitle + " </title></head>");
						out.println("<body>");
					}else {
						out.println("<html>");
						out.println("<head><title>" + messageTitle + " </title></head>");
						out.println("<body>");
						out.println("<br>");

						out.println("<p align=center>" + "<image src='" + Parameters.ROOT_PATH +"/expedientes/iconos/warning.gif" + "'>" +
									"<p>");
						out.println("<div style=\"font-family:tahoma;font-size:13px\">" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_NO_AUTORIZADO_VER_DOCUMENTO", langId, envId) + "</div>");
						out.println("<br>");
						
					}
					
					// message lists the helper's names one per line, plus an extra line when only
					// the current holder may see the file. It is used only in the session
					// attributes, not in the page.
					if (aL.size()>0) {
						message += MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_OFICINAS_AUTORIZADAS", langId, envId);
						for (int i=0;i<aL.size();i++) {
							message += "\n" + aL.get(i);
						}
						
						if(helper.estaSeteadoQueLoPuedeVerSoloElQueLoTiene(entExpediente, usr,envId))
							message+="\n" + MensajeDAO.obtenerMensajePorCodigo("MSG_ACCESO_SOLO_USUARIO_ACTUAL", langId, envId);
					}
										
					out.println("</body></html>");
					
					if (token != null) {
						request.getSession().setAttribute(token, "error");
						request.getSession().setAttribute(token+"Title", messageTitle);
						request.getSession().setAttribute(token+"Message", message);
					}
					
					
				}
			}
			
			HelperLAA l = new HelperLAA();
			l.persist(laa);
			
			LogTiemposDescargas.debug("Expediente: " + strNroExp + " - Usuario: " + usr + " - Demora: " + (fin- ini) + " milisegundos / Tama\u00f1o: " + String.valueOf(contentLenght/1024/1024) + " Mb.");
		} catch (Exception e) {
			// A token still gets "error", with "-" as title and message, so a reader of the
			// session sees a failure.
			if (token != null) {
				request.getSession().setAttribute(token, "error");
				request.getSession().setAttribute(token+"Title", "-");
				request.getSession().setAttribute(token+"Message", "-");
			}
			LogTiemposDescargas.error(e.getMessage(), e);
		}
	}
}
