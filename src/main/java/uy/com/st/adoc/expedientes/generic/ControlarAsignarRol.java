package uy.com.st.adoc.expedientes.generic;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import uy.com.st.ConverterPDF.TestDisponibilidadWsPdf;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.UtilidadesDao;
import uy.com.st.adoc.expedientes.elementosFisicos.ControlesCambioEleFisicoExp;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.rollback.VolverFormaDocUnPasoAtras;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * This runs when a step of an expedient is confirmed. It validates the step, snapshots the history
 * fields for a later rollback, and then either rolls back to the previous step or resolves the
 * pass destination and assigns the processing role.
 */
public class ControlarAsignarRol extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		try {
			Entity entidad = getCurrentEntity();
			
			// Confirming an actuation requires the cover-page fields to be locked first.
			if ( (getCurrentTask().getTaskName().equals( "REALIZAR ACTUACION" )) 
				&& ( entidad.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO") ) ) {

				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CARATULA_NO_BLOQUEADA_CONFIRMAR_ACTUACION",this));
			}
			
			if ( entidad.getAttribute("EXP_ASUNTO_STR").isEmpty() 
					&& entidad.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true") ) {
				
				// Only a FIEE expedient without a subject can trigger this check. Even then, it
				// throws only when the last history type is the FIEE reception from an external
				// organism and the configuration asks for the cover page to be regenerated.
				Boolean regenerarCaratulaPrimeraActuacion = false;
				
				// Obtengo el tipo de la ultima actuacion
				if ( entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR")
						.getValueAsString( new ExpedientesUtil().getIndiceUltimaActuacion(this, entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString()) - 1 )
						.equals(Values.TXT_AG_RECIBIR_EXP_FIEE_ORGANISMO_EXTERNO) ) {
						
					try {
						// A configuration failure is logged and treated as false, so it never
						// blocks the step.
						regenerarCaratulaPrimeraActuacion = Boolean.parseBoolean(ConfigurationManager.getRegenerarCaratulaFIEE(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
					} catch (Exception e) {
						LogDocumentum.error(e.getMessage(), e);
					}

				}
				
				if (regenerarCaratulaPrimeraActuacion) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_REGENERAR_CARATULA_FIEE_CONFIRMAR_ACTUACION",this));
				}
				
			}
			
			chequearValidacionClasificacionLeyDeAcceso(this, entidad);
			
			// Controla el numero de folio que ingresa en la actuacion
			ControlNumeroFolio nroFoliosActuacion = new ControlNumeroFolio();
			nroFoliosActuacion.chequearNroDeFolioEnActuacion(this, getCurrentEntity(), getCurrentConnection(), getCurrentProcess(), getCurrentTask());
			
			//guardo todos los valores del historial en un campo temporal por si necesito volver a un paso anterior
			guardarAtributosRedundantes(entidad);
			
			/* Se obtienen y guardan los usuarios autorizados a ver el expediente en un objeto propio
			 * que no debe versionar porque filtraba la informacion */
			CapaNegocio capaNegocio = new CapaNegocio();			
			// By this point the history snapshot has already been taken. It has to happen before
			// the pass clears EXP_ACTUACION_STR and the physical-document fields further down;
			// otherwise a later rollback would restore the cleared values.
			capaNegocio.obtenerUsuariosAutorizadosVerActuacionesConf(this);
			
			//limpio el atributo temporal de numero de expediente
			entidad.getAttribute("AC_NRO_EXPEDIENTE_TEMP_STR").clear();
			
			// Si no es un paso a rollback controla que se haya ingresado la documentacion fisica cuando corresponde.
			if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {
				
				// Physical documentation is required only when this attribute holds "2".
				boolean tieneDocFisica = entidad.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
				if (tieneDocFisica) {
					
					int cantDocFisica = 0;
					// getValues may return null. That counts as zero reservations.
					ArrayList<Object> arregloReservas = (ArrayList) entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues();
					if (arregloReservas != null) {
						
						cantDocFisica += arregloReservas.size();
						
					}
					
					// Si no hay reservas de folios, verifico si hay algún elemento fisico ingresado actualmente activo
					if (cantDocFisica <= 0) {
						
						// With no folio reservations, an active physical element is enough to
						// continue.
						if ( new ControlesCambioEleFisicoExp().tieneEleFisicosActualmenteActivos(entidad, true) == false ) {
							
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_DEBE_INGRESAR_DOC_FISICA",this));
							
						}
						
					}
					
				}
				
			}				
			
			// This is the rollback branch. The history index is taken from the size of
			// EXP_HIS_ACTUACION_PAG_FIN_STR, so the last entry of the type history is read at size
			// minus one. Example: four page entries read the type at position 3.
			if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)) {

				// Compruebo que el ultimo pase no haya sido un pase a firma o un pase a organismo externo antes de realizar el rollback
				int indiceAct =  entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-1; 
				// A rollback is refused when the last history entry is a signature pass or a
				// signature-pass record.
				if( entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceAct).equals("Pase a Firma") ||
						entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceAct).equals(
								Values.TXT_AG_CONSTANCIA_PASE_A_FIRMA) 
					) throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_FIRMA",this));
				
				// A rollback is also refused when the step before this one was a signature pass,
				// whatever the history says.
				if (entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString().startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)) {
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_FIRMA",this));
				}
								
				if(entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").
						getValueAsString(entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-1).
						equals(Values.TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO))	{
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_ORG_EXT",this));
				}
				
				if(entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").
						getValueAsString(entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValues().size()-1).
						startsWith(Values.TXT_AG_PASE_MASIVO))	{
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_MASIVO",this));										
				}

				if ( (entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceAct)
						.startsWith(Values.TXT_PREFIJO_ACT_AUTOGENERADA)
					)
					&& (!entidad.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(indiceAct)
					   .equalsIgnoreCase(Values.TXT_AG_ENVIO_ESPERA) )
				){
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_AG",this));
				}
			
				VolverFormaDocUnPasoAtras volverAtras = new VolverFormaDocUnPasoAtras();	
				String funcionalidadDesdeLaQueSeLLama = entidad.getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR").getValueAsString();
				// The attribute is set to the "devolver" value, while the string passed to
				// volverFormaDocUnPasoAtras becomes the MSG_ACCION_DEVOLVER constant. Only
				// modify-actuation and undo-pass callers keep their own value.
				if ( ! (funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_MODIFICAR_ACTUACION) || funcionalidadDesdeLaQueSeLLama.equals(Values.TXT_AG_DESHACER_PASE) ) ) { 
					entidad.getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR").setValue(Values.TXT_AG_DEVOLVER_EXPEDIENTE);
					funcionalidadDesdeLaQueSeLLama = Mensajes.MSG_ACCION_DEVOLVER;
				}
				volverAtras.volverFormaDocUnPasoAtras(this, funcionalidadDesdeLaQueSeLLama);
			
				// The marker is reset after the rollback so the next execution does not inherit
				// the calling function.
				entidad.getAttribute("EXP_FUNC_DEVOLVER_O_MODIF_STR").setValue("");
				
			} else {
				
				// Si el expediente es migrado y no esta siendo migrado controla el numero de pagina
				if (
						entidad.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("SI") && 
						!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("SI")
					) {
					
					if (entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR") == null)
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_FOLIO_EXP_PAPEL",this));
					
					if (entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().equals("") ) {
						
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_FOLIO_EXP_PAPEL",this));
						
					} else {
						
						// debe ser un número
						if (!Util.isNumeric(entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().trim())) {
							
							throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO",this));
							
						} else {
							
							// The value is stored back trimmed, so later reads get the number
							// without surrounding spaces.
							String nroPaginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().trim();
							entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
							entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(nroPaginaMig.trim());
							
						}					
					}
				}
				
				/*
				 * No deben quedar documentos adjuntos sin convertir
				 */

				Attribute documentosPDF = entidad.getAttribute("EXP_DOC_ADJUNTO_A_CONVERTIR_STR");
				// Any document still waiting for conversion blocks the pass.
				if(documentosPDF.getValues().size() != 0)
					throw new BusClassException("Debe adjuntarse y convertirse el documento que se agregó a la actuación");
				
				/*
				 * Verifico si el Expediente es confidencial
				 */
				String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");

				// Si el documento no va por espera, o va por espera y genera actuacion.
				if ((!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)) || (((entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE)) && entidad.getAttribute("ESPERA_GENERA_ACT").getValueAsString()
						.equals("2")))) {
					// Transition passes skip the empty-actuation check, because a default
					// actuation text is prepended to them further down.
					if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().equals(Values.PASES_PASE_TRANSICION_VALUE)) {
						// Si es el expediente esta confidencial, requerimos que ingrese la actuacion y el destino del pase		
						if(esConfidencial.equals("Si")){
							// Chequea si existe actuación ingresada unicamente sobre las tareas Realizar Actuacion
							if (getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
								
								// Only users allowed to see the confidential expedient must write
								// an actuation. Others may pass without one.
								boolean puedeVerExpedietneConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this);
								
								// Si el usuario puede ver el expediente confidencial, debe obligatoriamente ingresar la actuacion
								if (puedeVerExpedietneConfidencial) {
									
									// esVacioHTML also rejects editor content made only of tags
									// and non-breaking spaces.
									if (entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString().trim().equals("") || esVacioHTML(entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString())) {
										
										throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA",this));
	
									}
								
								}
								
							}
							
							// The authorized-viewer list holds at most the current destination
							// user. It is emptied whenever the flag is not VAL_SI.
							String esAutorizadoaVerConfidencial = new Util().getValueInstanceEntity(this, "EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR", "MANT_SI_NO", "SN_NOMBRE");
							// Si el usuario destino del pase esta autorizado se guarda en el atributo de usuarios autorizados a ver la presentacion
							if(esAutorizadoaVerConfidencial.equals(Values.VAL_SI)){
								// Clear de usuarios
								entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").clear();
								entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").setValue(entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString() );
							}else{
								// Clear de usuarios
								entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").clear();
							}
						}else{
		
							// Controla que el atributo EXP_ACTUACION_STR no se encuentre vacio limpiando los espacios en blanco y en caso de estarlo lanzar una excepcion
			
							if (entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString().trim().equals("") || esVacioHTML(entidad.getAttribute("EXP_ACTUACION_STR").getValuesAsString())) 
							{
								throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ACTUACION_VACIA",this));
							}							
						}	
					} 
				}
	
				// Comprueba la disponibilidad del Web Service de conversion
				TestDisponibilidadWsPdf test = new TestDisponibilidadWsPdf();
				// The conversion service is checked before any pass data is changed.
				if ( ! test.test(this) ) {
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_CHK_WS_PDF",this));
				}
			
				// Rutina que desencadena en caso de tarea que se tiene que hacer un paso/t.expediente
				// de acuerdo al codigo tipoRuta ingresado por el usuario y de una instancia de Exprediente
				// en la cual tambien se almacenan otros datos de interes
				try 
				{

					// Each pass type below fills destino. An empty or "undefined" result is
					// rejected further down.
					String destino = "";
					Attribute att = entidad.getAttribute("EXP_PROXIMO_PASO_STR");
					// A missing pass type stops here, before any equals call on it.
					if(att.getValue() == null) throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_TIPO_PASE",this));

					if(att.getValue().equals(Values.ACCION_CREAR_EXPEDIENTE_VALUE)) destino = "usuario_demo";
					
					if(att.getValue().equals(Values.PASES_PASE_SUGERIDO_VALUE))
					{
						// The destination user is preferred. The destination office is used only
						// when no user is set.
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						if (destino.equals(""))
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					}

					if(
						att.getValue().equals(Values.PASES_PASE_INTERNO_VALUE) ||
						att.getValue().equals(Values.PASES_PASE_DIRECTO_VALUE)
					){
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						if (destino.equals(""))
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
										
					}
					
					if(att.getValue().equals(Values.PASES_PASE_A_PROCESO_VALUE))
					{
						// If the login is empty, the current office is used instead.
						destino = getCurrentUser().getLogin();
						if (destino.equals("")) {
							destino = entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
						}
					}
					
					if(att.getValue().equals(Values.PASES_PASE_TRANSICION_VALUE)) 
					{					
						destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
						if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
						
						// agrego por defecto la actuación de pase transicion
						new MensajeDAO();
						// This prepends the default transition text as its own paragraph. Example:
						// an existing "<p>x</p>" becomes "<p>" + message + "</p>\n<p>x</p>".
						String actuacionStr = MensajeDAO.obtenerMensajePorCodigo("MSG_ACT_PASE_TRANSICION", getCurrentLanguageId(), getCurrentEnvironmentId());
						Attribute attActuacion = entidad.getAttribute("EXP_ACTUACION_STR");
						String act = attActuacion.getValueAsString();
						attActuacion.setValue("<p>"+actuacionStr+"</p>"+"\n"+act);
						
					}
					
					if(att.getValue().equals(Values.PASES_PASE_EXTERNO_VALUE))
					{
						destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
					}					

					// Cancellation first checks relationships and actuations, and only then
					// targets the current user.
					if(att.getValue().equals(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE))
					{
						/*Valida si el expediente es padre, hijo o esta integrado a otro expediente. Si tiene un valor distinto
						 del consultado lanza una excepcion.*/
						controlarEstadoExpediente(getCurrentEnvironmentId(), this);
						destino = getCurrentUser().getLogin();	
					}
					
					if(att.getValue().equals(Values.PASES_PASE_GRUPO_TRABAJO_VALUE)) 
					{
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						if (destino.equals("")) {
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
						}
					}
										
					if(att.getValue().equals(Values.PASES_DELEGACION_VALUE)) {
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						if (destino.equals("")) {
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();						
						}
					}
					// Elevation needs an explicit user, and that user must resolve through
					// getUser.
					if(att.getValue().equals(Values.PASES_ELEVACION_VALUE)) {
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
						if (destino.equals("")) {
							String mensaje = "Por favor, seleccione el usuario superior correspondiente.";					
							
							throw new BusClassException(mensaje);						
						} else {
							verificarUsuarioDestinoPaseValido(this, destino); // verifica que el usuario destino exista
						}
					}	
					if(att.getValue().equals(Values.PASES_REALIZAR_ACTUACION_VALUE))
					{	
						destino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();					
					}
					if(att.getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE))
					{
						//Recuperar los rol tramitador de este atributo:
						destino = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValuesAsString();
						// An empty recipient list for the signature pass is rejected before the
						// signers are counted.
						if (destino.equals("")){
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DESTINO_VALIDO",this));
						}
					
						// Se chequea si existen firmantes definidos.
						int indice = 0;
						
						// indice ends up as the number of defined signers, or 0 when the list
						// attribute is missing, null or empty. Zero aborts the pass just below.
						if ( (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR") != null)
								&& (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues() != null)
								&& (!entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().isEmpty()))
						{
							indice = entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValues().size();	
						}
						
						// Si no hay firmantes se arroja una excepcion que no permite continuar.
						if (indice < 1) {
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PASE_FIRMA_SIN_FIRMANTES",this));
						}					
						String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
						// The joined recipient list is split on the parameter separator and then
						// deduplicated. eliminarRepetidos also strips every space, so " ana" and
						// "ana" count as the same recipient.
						String[] vecReturn = destino.split(sep2);
						//Quitamos los repetidos
						vecReturn = eliminarRepetidos(vecReturn);	
						double cant = vecReturn.length;
						boolean yaFirmo = false;	
						int cantAFirmar = 0;	
						
						// Cuenta variables para agregar o no el proximo paso para el paso para firma
						Attribute att_ppPF = entidad.getAttribute("EXP_PROXIMO_PASO_PASE_FIRMA_STR"); // Proximo paso para pase a firma
						String proximoPasoPaseFirma = att_ppPF.getValueAsString();
						
						Attribute att_oppf = entidad.getAttribute("EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR"); // Oficina Destino PP PF 
						String oficinaDestinoPaseFirma = att_oppf.getValueAsString();
						
						Attribute att_coppf = entidad.getAttribute("EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR"); // Oficina Destino PP (cód.)
						String codOficinaDestinoPaseFirma = att_coppf.getValueAsString();
						
						Attribute att_upf = entidad.getAttribute("EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR"); // Usuario destino PP PF
						String usuarioDestinoPaseFirma = att_upf.getValueAsString();
						
						/* Me aseguro que si el proximo paso para el pase de origen es elegido,
						 * la oficina destino del mismo (nombre y código) sea elegida */
						if (
							!proximoPasoPaseFirma.isEmpty()
							&& (oficinaDestinoPaseFirma.isEmpty() || codOficinaDestinoPaseFirma.isEmpty())) {
							
							// Si el proximo paso fue elegido pero la oficina no lo fue
							throw new BusClassException("Eligió un próximo paso posterior al pase a firma pero no especificó el destino.");
							
						}
						
						// Variable entidad de control de los atributos multivaluados
						Attribute att_ppm;
						
						// This is cleared before the loop so that only recipients written in this
						// pass carry "2" at their position.
						entidad.getAttribute("EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR").clear();						
						// The per-recipient attributes are written at the recipient's position i,
						// but setRol receives the running count cantAFirmar. Skipped recipients
						// therefore leave their position in the _PP_M attributes unwritten while
						// the role ordinals stay consecutive. Example: with recipients a, b, c
						// where b already signed, a and c get ordinals 1 and 2 at positions 0 and
						// 2.
						for (int i=0; i<cant; i++){
							yaFirmo = false;

							for (int j=0; j<indice; j++){
								// Si el usuario se encuentra en la lista de firmantes verifica si ya firmó.
								if (entidad.getAttribute("EXP_LST_FIRMA_USUARIO_STR").getValue(j).equals( vecReturn[i] ) ) {
									// Deja la cantidad de firmantes original si el firmante ya habia firmado.
									yaFirmo = entidad.getAttribute("EXP_LST_FIRMA_ESTADO_STR").getValueAsString(j).equals("true");
								}							
							}
							
							if (!yaFirmo) {
								
								cantAFirmar++;
								getCurrentProcess().setRol("ROL TAMITADOR", vecReturn[i], cantAFirmar);
								
								att_ppm = entidad.getAttribute("EXP_OFICINA_DESTINO_PP_M_STR");								
								att_ppm.setValue(oficinaDestinoPaseFirma, i);
								
								att_ppm = entidad.getAttribute("EXP_USUARIO_DESTINO_PP_M_STR");								
								att_ppm.setValue(usuarioDestinoPaseFirma, i);
								
								att_ppm = entidad.getAttribute("EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR");								
								att_ppm.setValue("2", i);
							
							}
							
						}		
																				
						// This stores how many recipients still have to sign. Example: three
						// distinct recipients with one already signed stores 2.0.
						getCurrentProcess().getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue( Double.parseDouble( cantAFirmar + ""));

						//Envio de email de notificacion segun corresponda
						envioMailNotificacion(entidad, this);
					}
					if(att.getValue().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE))
					{	
						// Finishing requires an archiving node. Without one, destino stays empty
						// and the pass is rejected.
						if ((entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR") != null) && (!entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString().equals(""))){
							destino = entidad.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
						}
						if (destino.equals("")){
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_NODO_ARCHIVADOR",this));
						}
					}
					if(att.getValue().equals(Values.PASES_EN_ESPERA_VALUE))	
					{							
						// PongoVacio el usuario para que la tarea quede en la bandeja del niv superior de la oficina destino
						entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").clear();					
						// The current user was cleared just above, so the task goes to the office
						// role only.
						destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
						if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
					}
					if(att.getValue().equals(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE))
					{
						// The default target is virtual. In ARTEE mode, both the organism and its
						// reception desk must be chosen, and the target changes.
						destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
						
						if(entidad.getAttribute("EXP_MODO_ENVIO_OE_STR").getValueAsString().equalsIgnoreCase("ARTEE")){
							if(entidad.getAttribute("EXP_ID_ORGANISMO_EXT_STR").getValueAsString()!=null){
								if(entidad.getAttribute("EXP_ID_ORGANISMO_EXT_STR").getValueAsString().trim().equalsIgnoreCase("")){
									throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ELEGIR_OE_PARA_PASE_A_ARTEE",this));
								}
							}
							if(entidad.getAttribute("EXP_ID_MESA_ENTRADA_OE_STR").getValueAsString()!=null){
								if(entidad.getAttribute("EXP_ID_MESA_ENTRADA_OE_STR").getValueAsString().trim().equalsIgnoreCase("")){
									throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ELEGIR_ME_PARA_PASE_A_ARTEE",this));
								}
							}
							destino = "VIRTUAL_PUEDE_VER_FIEE_ENVIADO";
						}
						
					}
					
					if(att.getValue().equals(Values.PASES_INICIAR_NOTIFICACION_VALUE))
					{					
						destino = getCurrentUser().getLogin();
					}
					
					if(att.getValue().equals(Values.PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE))
					{					
						destino = getCurrentUser().getLogin();
					}
					
					// For every pass except the signature pass, the role is given to the current
					// user's login (not to destino) with ordinal 1, and one recipient is recorded.
					// The signature pass already set its own roles and count above.
					int cantANotificar = 0;
					if (!att.getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE))
					{
						if( (destino.equals("")) || (destino.trim().equalsIgnoreCase("undefined")) || (destino.trim().startsWith("undefined")) ){
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DESTINO_VALIDO",this));
						}
						String usr = getCurrentUser().getLogin();
						if (usr.equals("")){
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DESTINO_VALIDO",this));
						}
						cantANotificar = 1;
						getCurrentProcess().setRol("ROL TAMITADOR", usr, cantANotificar);
						
						getCurrentProcess().getAttribute("GENERIC_CANTDIDAD_DESTINATARIOS_NUM").setValue(Double.parseDouble( cantANotificar + ""));
					}
					
								
					//Fin Control de tipos de pase
					
					if( 
							((destino.equals("")) || (destino.trim().equalsIgnoreCase("undefined")) || (destino.trim().startsWith("undefined")))
							&& ((!att.getValue().equals(Values.PASES_INICIAR_NOTIFICACION_VALUE)))
						) {
						// Start-notification passes are exempt from this final destination check.
						// In that case the pass value is appended to the error message.
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_DESTINO_VALIDO",this) + att.getValueAsString());
					}
					
					/************ Fin Codigo que Almacena en la Instancia la operacion a 
					 * Realizar con el Expediente y el usuario al cual se lo dirige y accede a la BD************/
					Attribute paseSinFirma = getCurrentEntity().getAttribute("EXP_PASE_SIN_FIRMA_STR");
					// Destination fields, office bookkeeping, persistence and the wizard are
					// updated only when EXP_PASE_SIN_FIRMA_STR is "true".
					if(paseSinFirma.getValueAsString().equalsIgnoreCase("true"))
								{			
						// pues no me cambie de persona o grupo.
						if( 
							att.getValue().equals(Values.PASES_PASE_INTERNO_VALUE) ||
							att.getValue().equals(Values.PASES_PASE_DIRECTO_VALUE)
						)
						{
							// Group names are parsed as numbers. A non-numeric name throws
							// NumberFormatException, which the outer catch wraps in a
							// BusClassException.
							entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
							
							Group grpDep = new Util().getDependenciaByOficina(this,destino);
							if(grpDep != null)	entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").
													setValue(Double.parseDouble(grpDep.getName()));
														
							if(grpDep != null){
								// carga el area destino
								Group grpAreaNodo = new Util().getAreaNodoByOficina(this, grpDep, destino);							
								if(grpAreaNodo != null)	entidad.getAttribute("EXP_AREA_DESTINO_NUM").
															setValue(Double.parseDouble(grpAreaNodo.getName()));													
							}								
							
							// The role is assigned again here, this time to the destination
							// office, when one is given.
							if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
						}
						
						if(att.getValue().equals(Values.PASES_ELEVACION_VALUE)){
							entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();	
							Group grpDep = new Util().getDependenciaByOficina(this,destino);
							// Elevation requires both a dependency and an area to be found.
							// Internal and direct passes just leave these fields cleared when
							// nothing is found.
							if(grpDep == null){
								throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_DEPENDENCIA_DESTINO_NULA",this));
							}
							entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.parseDouble(grpDep.getName()));
							// carga el area destino
							Group grpAreaNodo = new Util().getAreaNodoByOficina(this, grpDep, destino);							
							if(grpAreaNodo == null){
								throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_DEPENDENCIA_AREA_NULA",this));
							}
							entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.parseDouble(grpAreaNodo.getName()));													
							if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
						}											
						
						// Realiza el paseExpediente
						if(att.getValue().equals(Values.PASES_PASE_EXTERNO_VALUE))
						{	
							entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();						
							new Util().setDependenciaByNodo(this,destino,entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM"), entidad.getAttribute("EXP_AREA_DESTINO_NUM"));														
							if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
						}
						// Esto se cumple cuando se hizo una sugerencia.
						if(att.getValue().equals(Values.PASES_PASE_GRUPO_TRABAJO_VALUE))
						{	
							entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							entidad.getAttribute("EXP_AREA_DESTINO_NUM").clear();
							destino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
							Group grpDep = new Util().getDependenciaByGrupoTrabajo(this, destino);
							if(grpDep != null)	entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").
														setValue(Double.parseDouble(grpDep.getName()));						
							Group grpAreaNodo = new Util().getAreaByGrupoTrabajo(this, destino);
							if(grpAreaNodo != null)	{
								entidad.getAttribute("EXP_AREA_DESTINO_NUM").
										setValue(Double.parseDouble(grpAreaNodo.getName()));	
							}
							if(!destino.equals("")) getCurrentProcess().setRol("ROL TAMITADOR", destino);
						}
						
						// Pongo vacía la fecha adquirido.
						entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						// The expedient leaves draft mode on every pass handled here.
						entidad.getAttribute("EXP_EN_MODO_BORRADOR_NUM").setValue(new Double(0));
						Group grp = null;
						try
						{
							// Any lookup failure is ignored. The office name then falls back to
							// the raw destination-office value.
							grp = getGroup(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
						} 
						catch (Exception e) {}
						
						if (grp != null){
							entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").
								setValue(grp.getDescription());
						} else {
							entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").
							setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
						}
						entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").
							setValue(entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString());
						entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").
							setValue(entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());
						/* Esto se realiza porque al iniciar un expediente no me conviene
						 * hacerlo aca sino cuando creo la instancia, de lo contrario me 
						 * generara un HISTACTUACION fantasma. Pero como a partir del tercer paso,
						 * me conviene limpiar los campos pues sera obligacion vovler a elegirlos
						 * caso contrario se realiza un paseExpediente con los datos de la ultima actuacion elegida.
						 * */
						if(getCurrentTask()!=null){
							if (!getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")){
								entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();
							}
						} 
						// The actuation and physical-document fields are emptied only after the
						// snapshot in guardarAtributosRedundantes. This forces the next step to
						// enter them again.
						entidad.getAttribute("EXP_ACTUACION_STR").setValues(new ArrayList<Object>());
						entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").clear();
						entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").clear();											
						entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").clear();
						entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").clear();
						entidad.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").clear();
						entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").clear();
						entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").clear();						
						entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").clear();	
						entidad.getAttribute("EXP_FCH_PASE_A_FIRMA_AUX_FCH").clear();
						
						//Ahora hago que el expediente pase a este usuario/oficina, en la bandeja de tareas, 
						//como tarea pendiente de realizar por parte de éste
						entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString());
						
						// After a pass to an external organism, the current office is left empty
						// instead of taking the destination office.
						String pasoAnt = entidad.getAttribute("EXP_PROXIMO_PASO_ANT_STR").getValueAsString(); 
						if ( (pasoAnt != null)
								&& (!pasoAnt.isEmpty()) 
								&& (pasoAnt.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)) ) {
							// Limpia el campo EXP_OFICINA_ACTUAL_ENUM y EXP_OFICINA_ACTUAL_NOMB_STR
							entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").clear();
							entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").clear();
						}
						// Va pasando la oficina actual pues en caso de hacerlo todo al principio se pisan
						//datos y quedan todos igual.
						else {
							entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString());
							entidad.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").getValueAsString());
							
						}
						
						HelperExpedientes oHelper = new HelperExpedientes();	
						// The pass date is set just before persisting, so it is saved along with
						// the rest.
						entidad.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());			
						// Every field change made above is written in this single persist call,
						// before the balduque helper runs.
						entidad.persist(getCurrentUser().getLogin());
						
						if ((!att.getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)) && (!entidad.getAttribute("EXP_SIENDO_MIGRADO_STR").getValueAsString().equals("Sí"))){
							// Llama a la funcion paseExpedientesBalducados
							oHelper.paseExpedientesBalducados(this, entidad, destino, getCurrentConnection());
						}
						
						/*
						 * Si el usuario que realiza el pase no es el mismo que el que recibe
						 * tengo que cerrar el dialogo actual
						 */
						if(!entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString().equalsIgnoreCase(getCurrentUser().getLogin()))
						{
							
							// The wizard is closed only when the receiving user differs from the
							// current login, compared case-insensitively.
							disableCurrentWizzard();				
						}
					 }  						
				}
				catch(BusClassException e)
				{
					// BusClassException is rethrown unchanged so its user message survives.
					// Anything else is wrapped.
					throw e;
				}
				catch(Exception e)
				{
					throw new BusClassException(e);
				}
			}
		}
		catch(BusClassException e)
		{
			throw e;
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Controla que se haya validado la clasificacion inicial del expediente cuando la ley de acceso lo requiere.
	 */
	private void chequearValidacionClasificacionLeyDeAcceso(ApiaAbstractClass aac, Entity entidad) throws BusClassException {
		
		// If reading the access-law flag fails, the failure is logged and the flag stays false,
		// which disables the check.
		boolean leyAcceso 					= false;
		boolean validarClasificacion 		= false;
		
		try {
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		
		// Validation is demanded only when the access-law flag and the initial-classification
		// setting are both on. The user who did the initial classification is exempt.
		if (leyAcceso) {
			
			boolean validarClasificacionPRMT = ConfigurationManager.seDebeValidarClasificacionInicialLeyAcceso(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
			
			// Si se desea validar expedientes
			if (validarClasificacionPRMT) {
				
				// Si el expediente tiene marca de validación y es distinto del usuario que tiene la tarea
				validarClasificacion = 		entidad.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR")
												.getValueAsString().equalsIgnoreCase("true")
											&& !entidad.getAttribute("EXP_USUARIO_CLASIFICADOR_INICIAL_STR")
												.getValueAsString().equalsIgnoreCase(aac.getCurrentUser().getLogin());
				
			}
			
		}
		
		if (validarClasificacion) {
			
			// Only "2" counts as agreement. Agreement clears the pending mark, so later passes do
			// not ask again.
			if ( !entidad.getAttribute("EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR").getValueAsString().equalsIgnoreCase("2") ) {
				
				throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_VALIDO_CLASIFICACION_EXP_TXT", aac) );
				
			} else {
				
				entidad.getAttribute("EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR").setValue("false");
				
			}
			
		}
		
	}
	
	
	/**
	 * Copia cada uno de los valores de la coleccion a otra nueva.
	 * 
	 * @param Collection<Object> 
	 * @return Collection<Object>
	 * @throws BusClassException 
	 */
	public Collection<Object> copyAttValues(Collection<Object> col) throws BusClassException{
		// Null input returns null. Otherwise the result is a new list with the same elements in
		// iteration order, so the TEMP attribute never receives the same collection object as the
		// source.
		Collection<Object> destino = null;		
		if (col != null) 
		{
			Iterator<Object> iter = col.iterator();
			if(iter != null)
			{
				destino = new ArrayList<Object>();
				while (iter.hasNext()) 
				{
					destino.add(iter.next());	
				}
				return destino;
			}		
		}
		return destino;
	}
	
	/**
	 * Guarda todos los atributos redundantes necesarios para en caso de un rollback volver al paso anterior.
	 * 
	 * @throws BusClassException 
	 */
	public void guardarAtributosRedundantes(Entity entidad) throws BusClassException{
		
		// Si no es un paso a rollback guarda los valores actuales en el _TEMP.
		if (!entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)){
			
			//comienzo limpiando el historial porque voy a poner el anterior
			entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP").clear();
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP").clear();
			entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP").clear();	
			entidad.getAttribute("EXP_DEPENDENICA_STR_TEMP").clear();
			entidad.getAttribute("EXP_AREA_STR_TEMP").clear();		
			entidad.getAttribute("EXP_ACTUACION_STR_TEMP").clear();	
			entidad.getAttribute("EXP_EXPEDIENTE_EN_RUTA_TEMP").clear();
			entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR_TEMP").clear();
			entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR_TEMP").clear();
			entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR_TEMP").clear();						
			entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR_TEMP").clear();
			entidad.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").clear();
			entidad.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR_TEMP").clear();
			entidad.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM_TEMP").clear();	
			entidad.getAttribute("EXP_NUMERO_ACTUACION_STR_TEMP").clear();
			entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR_TEMP").clear();
			entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR_TEMP").clear();
			entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR_TEMP").clear();
			entidad.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").clear();
			entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR_TEMP").clear();
			entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM_TEMP").clear();	
			entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM_TEMP").clear();	
			entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM_TEMP").clear();
			entidad.getAttribute("EXP_AREA_DESTINO_NUM_TEMP").clear();
			entidad.getAttribute("EXP_NUM_PASO_ACTUACION_NUM_TEMP").clear();
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM_TEMP").clear();
			entidad.getAttribute("EXP_ACT_CLASIFICACION_STR_TEMP").clear();
			entidad.getAttribute("EXP_HIS_FECHA_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_TIPO_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_USR_DOC_FISICO_TMP_STR").clear();
			entidad.getAttribute("EXP_HIS_BAJA_DOC_FISICO_TMP_STR").clear();
			
			//agrego los valores actuales
			entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").getValues()));
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").getValues()));
			entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValues()));
			entidad.getAttribute("EXP_DEPENDENICA_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_DEPENDENICA_STR").getValues()));
			entidad.getAttribute("EXP_AREA_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_AREA_STR").getValues()));
			entidad.getAttribute("EXP_ACTUACION_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_ACTUACION_STR").getValues()));
			entidad.getAttribute("EXP_EXPEDIENTE_EN_RUTA_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_EXPEDIENTE_EN_RUTA").getValues()));
			entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").getValues()));
			entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").getValues()));
			entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues()));
			entidad.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues()));
			entidad.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValues()));
			entidad.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").getValues()));
			entidad.getAttribute("EXP_NUMERO_ACTUACION_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_NUMERO_ACTUACION_STR").getValues()));
			entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_DESC_DOC_ADJ_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR").getValues()));
			entidad.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_EXP_MOTIVO_NO_ACOMPANIA_STR").getValues()));
			entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues()));
			entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_FOLIO_RESERVADO_NUM").getValues()));
			entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValues()));
			entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValues()));
			entidad.getAttribute("EXP_AREA_DESTINO_NUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_AREA_DESTINO_NUM").getValues()));
			entidad.getAttribute("EXP_NUM_PASO_ACTUACION_NUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValues()));
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValues()));
			entidad.getAttribute("EXP_ACT_CLASIFICACION_STR_TEMP").setValues(copyAttValues(entidad.getAttribute("EXP_ACT_CLASIFICACION_STR").getValues()));
			entidad.getAttribute("EXP_HIS_FECHA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_TIPO_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_USR_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").getValues()));
			entidad.getAttribute("EXP_HIS_BAJA_DOC_FISICO_TMP_STR").setValues(copyAttValues(entidad.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValues()));
			
		}			
	}
	
	/**
	 * Verifica que el expediente no sea padre, ni hijo, ni se encuentre integrado o relacionado
	 * a otro expediente, y que no contenga actuaciones.
	 * 
	 * @throws SQLException 
	 * @throws DogmaException 
	 */
	private void controlarEstadoExpediente(int envId, ApiaAbstractClass aac) throws BusClassException, SQLException, DogmaException {
		
		// A null or "0" relationship code means none. Any other code aborts the cancellation with
		// a message chosen by the code.
		UtilidadesDao uD = new UtilidadesDao();
		String nroExp = getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		//Verifico si el expediente seleccionado para cancelar es hijo
		String esHijo = uD.esHijoActivoDeOtroExp(nroExp, envId);		
		
		if(esHijo!=null){
			if((!esHijo.equalsIgnoreCase("0"))){
				if( esHijo.equalsIgnoreCase( Values.VAL_BALDUQUE_2+"" ) ){
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_ES_HIJO_OTRO_EXPEDIENTE",aac));
				}else{
					if( esHijo.equalsIgnoreCase( Values.VAL_INTEGRACION_PAR_3 +"") ){
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_ESTA_INCORPORADO_A_OTRO_EXPEDIENTE",aac));
					}else{
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_ESTA_RELACIONADO_A_OTRO_EXPEDIENTE",aac));
					}											
				}
			}
		}				
		//Verifico si el expediente seleccionado para cancelar es padre
		String esPadre = uD.esPadreActivoDeOtroExp(nroExp, envId);				
		if(esPadre!=null){
			if((!esPadre.equalsIgnoreCase("0"))){					
				if( esPadre.equalsIgnoreCase( Values.VAL_BALDUQUE_2 + "") ){
					throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_ES_PADRE_DE_OTRO_EXPEDIENTE",aac));					
				}else{
					if( esPadre.equalsIgnoreCase( Values.VAL_INTEGRACION_PAR_3 +"" ) ){
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_TIENE_INCORPORADO_OTRO_EXPEDIENTE",aac));
					}else{
						throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_CANCELAR_TIENE_RELACIONADO_OTRO_EXPEDIENTE",aac));
					}
				}
			}
		}				
				
		
		// Verifica que en el expediente no se hayan ingresado actuaciones.
		int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this,nroExp);
		// Cancellation is allowed only while the last-actuation index is below 2.
		if(indice>=2){
			throw new BusClassException( "Sólo se pueden cancelar expedientes que no contienen actuaciones." );
		}			
	}
	
	/*
	 * Verifico que usuario exista para poder lanzar el error customizado
	 */
	private void verificarUsuarioDestinoPaseValido(ApiaAbstractClass aac, String destino) throws BusClassException {
		
		// The user object is not kept; the lookup only proves the user exists. BusClassException
		// passes through unchanged, and any other failure becomes the user-facing message.
		try {
			
			getUser(destino); // Intento recuperar el usuario
			return;
			
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {			
			throw new BusClassException( new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_PASE_NO_CORRECTO", aac) );
		}
		
	}
	
	/**
	 * Permite enviar un correo de notificacion a los usuarios destino del pase a firma con
	 * las variables aportadas
	 * */
	public void envioMailNotificacion(Entity entidad, ApiaAbstractClass aac) throws BusClassException{
		
		// Language 1 is used when the current one is null.
		int langId = 1;
		if (aac.getCurrentLanguageId() != null){
			langId = aac.getCurrentLanguageId();
		}
		
		// Realiza el envio de mail.
		String serverAddress;
		try {
			serverAddress = ConfigurationManager.getServerAddress(aac.getCurrentEnvironmentId(), langId);
						
			String sendEmailMode = ConfigurationManager.getSendEmails(aac.getCurrentConnection(), aac.getCurrentEnvironmentId(), langId, false);
					
			//Si mandar mails esta habilitado entonces mando el mail correspondiente al usuario.
			if(sendEmailMode.equals("true")){
				
				//Chequea que el proximo paso sea a firma:
				if (entidad.getAttribute("EXP_PROXIMO_PASO_STR").getValue().equals(Values.PASES_PASE_PARA_FIRMA_VALUE)){
					
					// Se deberá notificar al usuario por email.
					ArrayList<User> arrDestinatarioUsr= new ArrayList<User>();
					ArrayList<Group> arrDestinatarioGroup= new ArrayList<Group>();					
					// Mensaje del email.					
					String msgMail = new MensajeDAO().obtenerMensajePorCodigo("MSG_MAIL_FIRMA_STR", aac);
					// Origen.
					msgMail = msgMail.replace("<ORIGEN>", getCurrentUser().getName());
					msgMail = msgMail.replace("<NRO-EXPEDIENTE>", entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
					msgMail = msgMail.replace("<ASUNTO>", entidad.getAttribute("EXP_ASUNTO_STR").getValueAsString());
					// Parte que se agrega para la direccion del server.
					msgMail = msgMail.replaceAll("<APIA_SERVER>", serverAddress);
					
					// Prioridad.
					new MensajeDAO();
					// An empty or non-numeric priority throws NumberFormatException. It is not
					// caught here; the caller's generic catch wraps it.
					Integer prio = Integer.parseInt( entidad.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString() ); 
					String prioridad = "";
					
					if (prio != null) {
						
						// Only 0 and 1 map to a label. Any other priority leaves the placeholder
						// empty.
						if (prio.intValue() == 0) {
							
							prioridad = MensajeDAO.obtenerMensajePorCodigo("VAL_PRIO_URGENTE_TXT", getCurrentLanguageId(), getCurrentEnvironmentId());
							
						} else if (prio.intValue() == 1) {							
							
							prioridad = MensajeDAO.obtenerMensajePorCodigo("VAL_PRIO_NORMAL_TXT", getCurrentLanguageId(), getCurrentEnvironmentId());
						}
								
					}
					
					msgMail = msgMail.replaceAll("<PRIORIDAD>", prioridad);
					
					//Recuperar los rol tramitador de este atributo:
					String destino = entidad.getAttribute("EXP_DESTINATARIO_PASE_PARA_FIRMA_STR").getValueAsString();
					String sep2 = Values.EXP_SEPARADOR_PARAMETROS2;
					String[] vecReturn = destino.split(sep2);
					double cant = vecReturn.length;					

					User user;
					Group grp;
					boolean agregar;		
					
					StringBuffer buf_USR_DEST = new StringBuffer("\n");
					Entity entAdmDesc = null;
					Helper hp = new Helper();
					for (int i=0; i<cant;i++){
						user  = getUser(vecReturn[i]);
						agregar = true;
						
						// Se valida la configuracion de los usuarios con el TAB de administracion descentralizada
						entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(aac, aac.getCurrentConnection(), user);					
						// Users whose decentralized-admin setting is "1" get no mail, but they are
						// still listed in the <DESTINO> text.
						if (entAdmDesc != null && entAdmDesc.getAttribute("ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR").getValueAsString().equalsIgnoreCase("1")) {
							agregar = false;
						}						
						
						grp = getGroup(vecReturn[i]);
						if(agregar) arrDestinatarioUsr.add(user);
						arrDestinatarioGroup.add(grp);
						buf_USR_DEST.append(" * ");
						buf_USR_DEST.append(user.getName());
						buf_USR_DEST.append("\n");						
					}							
										
					// Notifica al usuario por  mail.						
					msgMail = msgMail.replace("<DESTINO>", buf_USR_DEST.toString());
					
					// Mail is attempted only when at least one user remains. Send failures are
					// logged and never abort the pass.
					if(arrDestinatarioUsr.size() != 0 ){
						String subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE",aac) +" - "+ entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();					
						// Envia el mail a traves de la lista.
						try{
							sendMail( arrDestinatarioUsr, subject, msgMail);					
						} catch (Throwable t){
							LogDocumentum.error(t.getMessage(), t);
						}						
					}					
				}
				// Finaliza el envio de mail.
			}	
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw e;
		} catch (DogmaException e1) {
			LogDocumentum.error(e1.getMessage(), e1);
			throw new BusClassException(e1);
		}				
	}
	
    /**
     * Crea un array de strings sin valores repetidos, quitando los espacios de cada valor.
     *
     * */
	private String[] eliminarRepetidos(String[] arreglo){
		String[] arregloDepurado = null;
		List lista = new ArrayList();
		for (int x = 0; x < arreglo.length; x++) {
			// All spaces are removed, not only the outer ones. The first occurrence of each value
			// keeps its order. Example: {"ana", " ana", "luis"} gives {"ana", "luis"}.
			String valor = arreglo[x].replaceAll(" ","");
			Object valorObjeto = valor;

			if (!lista.contains(valorObjeto))
				lista.add(valorObjeto);
		
		}
		
		arregloDepurado = new String[lista.size()];
		
		for (int y = 0; y < lista.size(); y++) {
		
			String valorObjeto = (String) lista.get(y);
			arregloDepurado[y] = valorObjeto;
		
		}	
		
		return arregloDepurado;
		
	}	
	
	  /**
	 * Removes the tags, in order to get text only
	 * @param code
	 * @return
	 */
	public static String removeTags (String code) 
	{
		if(code == null)return code;
		
		// Tags are matched non-greedily and replaced by a space, as are both spellings of the
		// non-breaking-space entity. Example: "<p>&nbsp;</p>" becomes three spaces.
		return code.replaceAll("\\<.*?\\>", " ").replaceAll("&nbps;", " ").replaceAll("&nbsp;", " ");      
	}    
	
	/**
	 * Indicará si el texto es vacio.
	 * @param txtHTML
	 * @return
	 */
	public boolean esVacioHTML(String txtHTML) {
		
		// Null, blank text and markup without visible text all count as empty.
		if ((txtHTML == null) || (txtHTML.trim().equalsIgnoreCase("")) || (removeTags(txtHTML).trim().equalsIgnoreCase("") )) return true;
		else return false;
				
	}

}
