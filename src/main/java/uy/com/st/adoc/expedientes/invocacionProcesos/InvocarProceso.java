package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * SI se invoca a un proceso local, se crea una entidad similar a expedientes, con todos sus datos,
 * y con otro estado, para que no lo tome el proceso de alta, sino el proceso implicado.
 *  En caso de que sea a un proceso externo, segun el medio de envio configurado se
 *  envia el correo o se llama al servicio web indicado.
 */
public class InvocarProceso extends ApiaAbstractClass {

	/**
	 * Static, so it is shared by every execution in the JVM. With a limit of 3 the values passed
	 * on run 1, 2, 3, 0, 1, and so on, always within 0 to the limit.
	 */
	static int contadorDownload=0;	// Contador ciclico que se pasa a getFoliadoExpediente
	private int contadorActual=0;	// Valor del contador tomado en esta ejecucion
	
	@Override
	protected void executeClass() throws BusClassException {
		try {
			
			// Update the counter before any early exit, so it advances on every execution,
			// including those that do nothing else.
			synchronized (InvocarProceso.class) {
				if (contadorDownload>=Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET))
					contadorDownload=0;
				else 
					contadorDownload++;
				contadorActual=contadorDownload;
			}

			Entity entActual=super.getCurrentEntity();
			Task tareaActual=super.getCurrentTask();
			Connection conn=super.getCurrentConnection();
			
			// Skip everything when the next step is a rollback, or when it is an external organism
			// sent in ARTEE mode (case ignored).
			if (!entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE) &&
				!(
					entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE) &&
					entActual.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE")
				)
			) {
				// Act only in task FIRMA when the next step is a pass to a process.
				if (
						tareaActual.getTaskName().equals("FIRMA") && // Tarea FIRMA
						entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_A_PROCESO_VALUE)
				){

					String procesoInvocado=entActual.getAttribute("EXP_PROCESOS_A_INVOCAR_STR").getValueAsString();
					String tipoExpediente=entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
					String idEntidad="";

					Entity entidad = null;

					// The name " (Externo)" marks an external process and is stripped before the
					// lookup, e.g. "X (Externo)" becomes "X". Only the form with a leading space
					// is removed.
					if (procesoInvocado.endsWith("(Externo)")) {
						idEntidad = obtenerIdEntidad (conn, "externo", procesoInvocado.replace(" (Externo)", ""), tipoExpediente, super.getCurrentEnvironmentId());
					} else {
						idEntidad = obtenerIdEntidad (conn, "interno", procesoInvocado, tipoExpediente, super.getCurrentEnvironmentId());
					}

					// An empty id means no configuration matched, so nothing is sent, but the list
					// is still cleared below.
					if (!idEntidad.equals("")) {
						// The id must be numeric, or the conversion throws and the whole execution
						// fails.
						entidad=super.getEntity("MNT_INV_PRO", new Integer(idEntidad), null);

						if (entidad!=null) {

							// Only "2" keeps the current next step; any other value, including
							// empty, forces the internal pass.
							String quedaEnEspera = entidad.getAttribute("INV_PRO_QUEDA_ESPERANDO_STR").getValueAsString();

							// Seteo el proximo paso a 'INTERNO' para que no desvie el expediente.
							if (!quedaEnEspera.equals("2"))
								entActual.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_INTERNO_VALUE);

							String esProcesoLocal = entidad.getAttribute("INV_PRO_ES_PROCESO_LOCAL_STR").getValueAsString();	// 1: No, 2:SI
							
							// proceso local
							if (esProcesoLocal.equals("2")) {	

								/* Obtengo el proceso */
								entidad.getAttribute("INV_PRO_PROCESO").getValueAsString();

								// crear similar_expedientes
								Entity entSimilExp = super.createEntity("SIMIL_EXPEDIENTES");
								entSimilExp.getAttribute("EXP_NRO_EXPEDIENTE_STR")		.setValue(
										entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()
								);
								entSimilExp.getAttribute("EXP_FECHA_CREACION_STR")		.setValue(
										entActual.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString()
								);
								// Index 0 of the signer history is used as the creator.
								entSimilExp.getAttribute("EXP_USUARIO_CREADOR_EXP_STR")	.setValue(
										entActual.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").
										getValueAsString(0)
								);		
								entSimilExp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR")	.setValue(
										entActual.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValueAsString()
								);
								entSimilExp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR")	.setValue(
										entActual.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValueAsString()
								);
								entSimilExp.getAttribute("EXP_DEPENDENICA_STR")			.setValue(
										entActual.getAttribute("EXP_DEPENDENICA_STR").getValueAsString()
								);
								entSimilExp.getAttribute("EXP_AREA_STR")				.setValue(
										entActual.getAttribute("EXP_AREA_STR").getValueAsString()
								);

								entSimilExp.getAttribute("EXP_PRIORIDAD_ENUM")			.setValue(
										entActual.getAttribute("EXP_PRIORIDAD_ENUM").getValue()
								);
								// Uses the last history date. With an empty history the index is
								// -1.
								entSimilExp.getAttribute("EXP_FECHA_PASE_STR")			.setValue(
										entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").
										getValueAsString(entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues().size() - 1)
								);

								entSimilExp.getAttribute("EXP_PROCESOS_A_INVOCAR_STR")	.setValue(
										entActual.getAttribute("EXP_PROCESOS_A_INVOCAR_STR").getValueAsString()
								);

								entSimilExp.getAttribute("EXP_FORMA_DOCUMENTAL_STR")	.setValue(
										new Util().obtenerFormaDocumental(this, entActual.getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString())
								);
								
								entSimilExp.getAttribute("EXP_ASUNTO_STR")				.setValue(
										entActual.getAttribute("EXP_ASUNTO_STR").getValueAsString()
								);

								// Copies every value of the _TEMP attribute, not
								// EXP_ACTUACION_STR.
								entSimilExp.getAttribute("EXP_ACTUACION_STR")			.setValues(
										entActual.getAttribute("EXP_ACTUACION_STR_TEMP").getValues()
								);											

								// Obtengo el archivo expediente
								entSimilExp.getAttribute("EXP_DOCUMENTO_FORMA_DOC_STR").addDocument(
										new HelperExpedientes().getFoliadoExpediente(
												super.getCurrentLanguageId().intValue(), super.getCurrentEnvironmentId().intValue(), 
												entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), 
												super.getCurrentUser().getLogin(), "", 
												contadorActual
										), 
										"Expediente-"+entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", 
										"Expediente-"+entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+".pdf", 
										false
								);

								// El campo EXP_ID_NRO_EXP_FECHA_PASE_STR se compondra con el numero de expediente y la fecha del ultimo pase.
								String identificador="";
								//	Obtengo la fecha del ultimo pase
								String fechaUltimoPase= entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").
										getValueAsString(entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues().size() - 1);
								//	Armo el identificador
								identificador=entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()+"_"+fechaUltimoPase;

								// Aplico el identificador
								entSimilExp.getAttribute("EXP_ID_NRO_EXP_FECHA_PASE_STR").setValue(identificador);
								
								// This status lets the invoked process pick up the copy instead of
								// the creation process.
								entSimilExp.setStatus("NO_PROCESADO");	
								
							} else { // proceso externo
								// Obtengo formato: Web-Service o Correo Electronico
								String medioDeEnvio=entidad.getAttribute("INV_PRO_MEDIO_DE_ENVIO_STR").getValueAsString();
								// Exact match, accent included. It must equal the value
								// MostrarCamposProcesoAInvocar checks. Any other medium sends
								// nothing.
								if (medioDeEnvio.equals("Correo Electrónico")) {

									// Obtengo el mail. No lo obtengo de la entidad EXTERNOS, OJO!
									String correo=entidad.getAttribute("INV_PRO_CORREO_STR").getValueAsString();

									//llamo a agregador de correo
									enviarCorreoParaInvocarProcesoExterno(this, correo, procesoInvocado);
								}

								else if (medioDeEnvio.equals("Web-Service")) {

									// Obtengo la URL
									String url=entidad.getAttribute("INV_PRO_URL_STR").getValueAsString();
									// llamo a WS
									llamarAWebServiceParaInvocarProcesoExterno(this, url, procesoInvocado);
								}
							}

						}
					}
					// Cleared on every path through this branch, found or not, so the same
					// invocation is not repeated on a later pass.
					entActual.getAttribute("EXP_PROCESOS_A_INVOCAR_STR").clear();

				}
			}
		} catch (Exception e) {
			// Every failure, from the lookup, the copy or the mail, leaves here as a
			// BusClassException carrying only the message.
			throw new BusClassException(e.getMessage());
		}
	}

	private void llamarAWebServiceParaInvocarProcesoExterno(ApiaAbstractClass aac, String url, String procesoInvocado) throws BusClassException {
	}

	// En el body del e-mail se incorpora el nro_expediente y la fecha del ultimo pase.
	private void enviarCorreoParaInvocarProcesoExterno(ApiaAbstractClass aac, String correo, String procesoInvocado) throws Exception {

		// Same entity as entExpediente, since aac is always this.
		Entity entActual=super.getCurrentEntity();

		String entName="SIMIL_EXPEDIENTES";
		Entity entExpediente=aac.getCurrentEntity();

		// Obtengo el nro_expediente
		String nroExp=entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

		// Configuracion XML
		String pathConf = Parameters.APP_PATH+"/expedientes/conf/archivoConfXMLPaseProceso.txt"; // Ruta al archivo de configuracion
		// Asgino el nombre del archivo XML
		String pathSalida=Parameters.TMP_FILE_STORAGE;
		// Named only by the file number, so repeated sends of one file reuse the same path in
		// temporary storage.
		String nomSalida = nroExp + ".xml";
		// Descripcion
		String descArchivo="Archivo con contenido del expediente";
		// Nombre del atributo donde se deja el archivo xml
		String attSalida = "FIEE_ARCHIVO_XML_STR";
		pathSalida+=File.separator+nomSalida;

		try {
			// The XML must exist before it is attached below. An IOException is logged and then
			// rethrown.
			CreateXML.createEntityXML(entExpediente, entName, pathConf, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}

		ArrayList<String> aLAdjuntos = new ArrayList<String>();
		// Uses the same counter value as executeClass.
		String pathArchivoExpediente = new HelperExpedientes().getFoliadoExpediente(
				aac.getCurrentLanguageId().intValue(), aac.getCurrentEnvironmentId().intValue(), 
				nroExp, aac.getCurrentUser().getLogin(), "", 
				contadorActual
		);

		aLAdjuntos.add(pathSalida);			// Agrego el xml
		aLAdjuntos.add(pathArchivoExpediente);	// Agrego el archivo

		// Only one recipient.
		String[] emailsDestino = new String[1];
		emailsDestino[0]=correo;

		String asunto="INVOCACION A PROCESO, DESDE LA FORMA DOCUMENTAL "+entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

		// Para el body armo el mismo identificador utilizado para "EXP_ID_NRO_EXP_FECHA_PASE_STR".
		String identificador="";		
		//	Obtengo la fecha del ultimo pase
		String fechaUltimoPase= entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").
				getValueAsString(entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValues().size() - 1);
		//	Armo el identificador
		identificador=nroExp+"_"+fechaUltimoPase;

		// Same value as EXP_ID_NRO_EXP_FECHA_PASE_STR: number "123" with last date "d" gives
		// "123_d".
		String cuerpo=identificador;	// nro_expediente_fecha_pase

		super.sendMail(
				emailsDestino, 
				asunto, 
				cuerpo, 
				aLAdjuntos
		);

		super.addMessage("La forma documental fue enviada.");

	}

	/**
	 * Busca el idEntidad del proceso justo para el envID del mismo
	 */
	private String obtenerIdEntidad(Connection conn, String tipo, String contenidoAnd, String tipoExpediente, int envId) throws Exception {
		// Returns the "num" column of the first matching row only, or "" when there is none.
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		try {

			// Any type other than "interno" uses the external query.
			if (tipo.equals("interno")) {
				sql = SQL.OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_INTERNO;
			} else {
				sql = SQL.OBTENER_BUS_ENT_INST_NAME_DE_NOMBRE_PROCESO_EXTERNO;
			}

			pst=conn.prepareStatement(sql);
			// Parameter order is name, file type, then environment id. Both queries must take them
			// in that order.
			pst.setString(1, contenidoAnd);
			pst.setString(2, tipoExpediente);
			pst.setInt(3, envId);

			rst=pst.executeQuery();
			if (rst.next()) {
				return rst.getString("num");
			} else {
				return "";
			}
		} catch(Exception ex) {
			throw new Exception(ex);
		} finally {
			// Closes the statement and result set but not the connection, which comes from
			// getCurrentConnection.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
