package uy.com.st.adoc.expedientes.helper;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Helper for expediente entities. It copies state from a mother expediente to the expedientes
 * linked to it, and it creates actuaciones with their page ranges recorded in the history.
 */
public class HelperExpedientes extends ApiaAbstractClass {

	/**
	 * For each linked child in VIN_EXP_VINC_BAL_STR whose end date is still empty, copies current
	 * user, office, external organism, destination and status from the current entity, then
	 * persists the child. Every exception is printed and swallowed, so callers never see a
	 * failure.
	 */
	public void actualizarHistorialHijos(ApiaAbstractClass pAAC) throws Exception {
		try {

			Entity entActual = pAAC.getCurrentEntity();
			Entity entExpediente = null;

			String fechaFin = "";
			Attribute attExpsHijos = entActual.getAttribute("VIN_EXP_VINC_BAL_STR");

			if (attExpsHijos.getValues() != null && !attExpsHijos.getValues().isEmpty()) {
				int cantVinculadosTotales = attExpsHijos.getValues().size();

				for (int i = 0; i < cantVinculadosTotales; i++) {
					// The end date is read at the same index as the child number, so the two
					// attributes are treated as parallel lists.
					fechaFin = entActual.getAttribute("VIN_FCH_FIN_BAL_STR").getValueAsString(i);

					if (fechaFin.equals("")) // Unicamente se actualizan
												// aquellos expedientes
												// balducados que no finalizaron
												// su balducacion
					{
						String nroFormaDocHija = "";
						String idEntidad = "";

						nroFormaDocHija = attExpsHijos.getValueAsString(i);
						idEntidad = obtenerIdEntidad(pAAC.getCurrentConnection(), nroFormaDocHija, pAAC.getCurrentEnvironmentId());

						// An empty id means no row matched, and that child is skipped.
						if (!idEntidad.equals("")) {
							entExpediente = pAAC.getEntity("ENT_EXP", new Integer(idEntidad), null);

							entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(entActual.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());
							entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString());
							entExpediente.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(entActual.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").getValueAsString());
							//Los expedientes hijos toman la dependencia y el area destino del expediente madre
							
							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").clear();
							entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").clear();

							entExpediente.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(entActual.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValue());
							entExpediente.getAttribute("EXP_AREA_DESTINO_NUM").setValue(entActual.getAttribute("EXP_AREA_DESTINO_NUM").getValue());
							// A child with no status or no status name keeps its status, and so
							// does one whose status is ARCHIVADO_POR_INCORPORACION_TOTAL. A failed
							// status copy is printed and the child is still persisted.
							if (entExpediente.getStatus() != null
									&& entExpediente.getStatus().getName() != null
									&& !entExpediente.getStatus().getName()
											.equalsIgnoreCase(
													"ARCHIVADO_POR_INCORPORACION_TOTAL"))
								try {
									entExpediente.setStatus(entActual
											.getStatus());
								} catch (Exception e) {
									e.printStackTrace();
								}

							entExpediente.persist();
						}
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns column "num" of the first matching row, or "" when there is none. Errors are
	 * rethrown wrapped in Exception, and the statement and result set are always closed.
	 */
	private String obtenerIdEntidad(Connection pConn, String pNroExp, int pEnvId) throws Exception {

		String sql = null;
		String id = "";

		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;


			pst=pConn.prepareStatement(sql);

			pst.setString(1, pNroExp);
			pst.setInt(2, pEnvId);

			rst=pst.executeQuery();

			if(rst.next())
			{
				id = rst.getString("num");
			}

		} catch (Exception ex) {

			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return id;
	}
	
	/**
	 * Passes every expediente linked to pEntMadre to the mother's pase destination, then recurses
	 * into each child's own linked expedientes. The recursion ends only where an expediente has no
	 * linked numbers. Every failure except BusClassException is wrapped in a BusClassException.
	 */
	public void paseExpedientesBalducados(ApiaAbstractClass pAAC,Entity pEntMadre,String pDestino, Connection pConn) throws BusClassException 
	{

		String 		strNroExpMadre					= pEntMadre.getAttribute(Constantes.ATT_EXP_NRO_EXPEDIENTE).getValueAsString();		
		ExpedientesDao 	oExpDao 						= new ExpedientesDao();
		ArrayList< String > 	nroExps				= null;
		
		Iterator< String > 		iteNrosExps 		= null;

		try
		{
			nroExps = (ArrayList) oExpDao.expedientesVinculados(strNroExpMadre,pConn,pAAC.getCurrentEnvironmentId());
			
			iteNrosExps = nroExps.iterator();
					
			if(iteNrosExps.hasNext())
			{		
				
				// Si la madre no tiene dependencia o area destino, los hijos quedan en 0
				Double dblDestinoDep = new Double(0); 
				Double dblDestinoAre = new Double(0); 
				
				String strDestinoUsu = pEntMadre.getAttribute(Constantes.ATT_EXP_USUARIO_DESTINO_PASE).getValueAsString(); 
				String strDestinoOfi = pEntMadre.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
				String strDestinoDep = pEntMadre.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").getValueAsString();
				String strDestinoAre = pEntMadre.getAttribute("EXP_AREA_DESTINO_NUM").getValueAsString();

				// An empty dependency or area leaves 0. A non-numeric value throws
				// NumberFormatException, which becomes a BusClassException.
				if (!strDestinoDep.equalsIgnoreCase(""))
					dblDestinoDep = Double.parseDouble(strDestinoDep);
				
				if (!strDestinoAre.equalsIgnoreCase(""))
					dblDestinoAre = Double.parseDouble(strDestinoAre);
				
				//Los expedientes hijos toman el destino del pase del expediente madre
				//y luego su usuario y oficina actual
				
				while (iteNrosExps.hasNext())
				{
					String 	strNomMasNum =	"";
					String 	strNomPro 	 =	"";
					String 	strNumPro 	 =	"";
					String 	strNroAux		 =	"";
					String 	strNroExp		 =	"";

					strNroAux = iteNrosExps.next();
					strNroExp = strNroAux;

					if(!strNroExp.equalsIgnoreCase(""))
					{				        
						strNomMasNum =	oExpDao.obtenerNombreProceso(pConn,strNroExp,pAAC.getCurrentEnvironmentId());
						// obtenerNombreProceso is expected to return "name##number". For example,
						// "X##42" gives process name "X" and number 42. A value without "##" makes
						// index 1 throw, and the outer catch wraps that as a BusClassException.
						strNomPro			= strNomMasNum.split("##")[0];
						strNumPro 		=	strNomMasNum.split("##")[1];
						
									
  					// Cargo la entidad hija
						com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro,Constantes.PRO_EXP_PRE,new Integer(strNumPro),null);
						Entity entHijo = proHijo.getEntity();

						
						entHijo.getAttribute(Constantes.ATT_EXP_USUARIO_DESTINO_PASE).setValue(strDestinoUsu);
						entHijo.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(strDestinoOfi);
						entHijo.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(dblDestinoDep);
						entHijo.getAttribute("EXP_AREA_DESTINO_NUM").setValue(dblDestinoAre);
						
						entHijo.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
						entHijo.getAttribute("EXP_EN_MODO_BORRADOR_NUM").setValue(new Double(0));
						entHijo.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(strDestinoOfi);						

						try
						{
							// A failed resume is only printed. The child is still persisted and
							// its task is still used.
							proHijo.resume();							
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
						
						proHijo.persist(pAAC.getCurrentUser().getLogin());
						
						// Se cambia el pool de la tarea del hijo para poder pasarlo
						
						ArrayList < com.dogma.busClass.object.Task > arrTsk = (ArrayList )proHijo.getAvailableTasks();
						// Only the first available task is used. An empty list throws here and
						// aborts the whole pass. An empty pDestino leaves the task pool unchanged.
						Task oTarea = arrTsk.get(0);
						
						if(!pDestino.equals(""))
							oTarea.changeTaskPool(pDestino);
						
						entHijo.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(pEntMadre.getAttribute("EXP_USUARIO_ACTUAL_STR").getValueAsString());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_STR").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_STR").getValueAsString());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValue());
						entHijo.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").setValue(pEntMadre.getAttribute("EXP_OFICINA_ACTUAL_NOMB_STR").getValueAsString());
						
						entHijo.getAttribute("EXP_FECHA_PASE_DTM").setValue(pEntMadre.getAttribute("EXP_FECHA_PASE_DTM").getValue());
						
						entHijo.persist(pAAC.getCurrentUser().getLogin());
						
						
						try 
						{
							// The child is suspended again after its pass. A failed suspend is
							// only printed, and the process is still persisted.
							proHijo.suspend();
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

						proHijo.persist(pAAC.getCurrentUser().getLogin());
						
						// The child becomes the mother for the next level, so grandchildren get
						// the child's values, which were just copied from this mother.
						paseExpedientesBalducados(pAAC,entHijo,pDestino,pConn);
					}
				}
			}
		}

		catch(BusClassException e)
		{			
			throw e;
		}
		catch(SQLException exSQL)
		{     
			throw new BusClassException(exSQL);
		}
		catch(Exception ex)
		{
			throw new BusClassException(ex);
		}
	}

	/**
	 * Works out the page before this actuacion, generates its PDF and records the start and end
	 * pages in the history. If paginaMig is "10", the history gets start page 11 and the end page
	 * that generarActuacion returns.
	 */
	public void crearActuacion(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException{

		
		Entity entidad = aac.getCurrentEntity();
		
		Util u = new Util();
		
		String oficinaOrigen = actuacion.OficinaOrigen;
		
		//se setea el asunto en la variable asunto desde actuacion
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		
		entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
		String usr = aac.getCurrentUser().getLogin();
		String tipoActuacion = actuacion.TipoActuacion;
		String multiTipoActuacion = actuacion.TipoActuacionMulti;
		String esConfidencial = actuacion.Confidencial;
		String clasificacion = actuacion.Clasificacion;
		String observaciones = actuacion.Observaciones;
		
		int paginaIni = 0;		
		int paginaFin = 0;
		
		ExpedientesUtil eu = new ExpedientesUtil();
		
		int indiceActuacion = eu.getIndiceUltimaActuacion(entidad, actuacion.NumeroExpediente);
		
		if (entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR") != null
				&& entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString() != "")
		{
			//se traen las fechas de actuacion
			Attribute att = entidad.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");
			//del formulario se obtiene la cant de folios iniciales
			String ret = entidad.getAttribute("EXP_CANTIDAD_FOLIOS_INICIALES_STR").getValueAsString();
			// Blank initial folios count as 0. A non-numeric value stops the actuacion with a
			// message.
			ret = ret.trim();
			if (ret.equalsIgnoreCase(""))
				ret = "0";
			else if (!u.isNumeric(ret))
				//si los folios no son numericos salir
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO", this));

			// With no history dates, or exactly one, the page counter is reset to the initial
			// folios. With two or more dates the stored counter is kept.
			if (att != null
					&& (att.getValues() == null || att.getValues().isEmpty())) {
				// el numero de pagina no esta inicializado, entonces primera
				// actuacion del expediente
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			} else if (att != null
					&& (att.getValues() != null && !att.getValues().isEmpty()
							&& att
							.getValues()
							.size() < 2)) {
				// inicializar num pagina (si se perdio)
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
				entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(ret);
			}

			// The trimmed value is written back, so the stored counter has no surrounding spaces.
			String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
			paginaMig = paginaMig.trim();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
			
			if(paginaMig != null && !"".equals(paginaMig))
			{
				try
				{
					// Parsing here is only a check, so a non-integer gives the folio message
					// instead of a NumberFormatException.
					Integer.parseInt(paginaMig);
				}
				catch (Exception e) 
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
				}
				
				paginaIni = Integer.parseInt(paginaMig);
			}
		}
		
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		aac.setUserVariable("fechaActuacion",cadenaFecha);
		
		// se genera el pdf de la actuacion
		HelperPDF oHelperPdf = new HelperPDF();
		paginaFin = oHelperPdf.generarActuacion(aac, entidad, paginaIni,actuacion,indiceActuacion,0,0,0); 
		
		// paginaIni held the last page before this actuacion, and adding one gives its first page.
		paginaIni++;
		// se actualiza el historial de actuacion con sus paginas inicial y
		// final
		guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen,
				usr, tipoActuacion, multiTipoActuacion, esConfidencial,
				paginaIni, paginaFin,usr, clasificacion, observaciones, actuacion.CodOficinaOrigen);

		// Any value other than "NO" counts as locked. The empty type is cleared only in that case.
		if (!entidad.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO") 
				&& entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValueAsString().equals(""))
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();

		entidad.persist(aac.getCurrentUser().getLogin());
	}

	/**
	 * Like crearActuacion, but the initial folios are not reread. The signer at this actuacion's
	 * index is set to the server certificate user in both signer attributes, and the actuacion
	 * type and text are cleared.
	 */
	public void crearActuacionConFirmantesDePaseParaFirma(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException {

		Entity entidad = aac.getCurrentEntity();

		String oficinaOrigen = actuacion.OficinaOrigen;
		
		//se setea el asunto en la variable asunto desde actuacion
		actuacion.Asunto = entidad.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
		
		entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
		
		String usr = aac.getCurrentUser().getLogin();
		String tipoActuacion = actuacion.TipoActuacion;
		String multiTipoActuacion = actuacion.TipoActuacionMulti;
		
		String esConfidencial = actuacion.Confidencial;
		String clasificacion = actuacion.Clasificacion;
		String observaciones = actuacion.Observaciones;
		
		int paginaIni = 0;		
		int paginaFin = 0;
		
		ExpedientesUtil eu = new ExpedientesUtil();
		
		int indiceActuacion = eu.getIndiceUltimaActuacion(entidad, actuacion.NumeroExpediente);

		if (entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR") != null
				&& entidad.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValueAsString() != "")
		{
			String paginaMig = entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString();
			paginaMig = paginaMig.trim();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
			entidad.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue(paginaMig);
			
			if(paginaMig != null && !"".equals(paginaMig))
			{
				try
				{
					Integer.parseInt(paginaMig);
				}
				catch (Exception e) 
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO", aac));
				}
				
				paginaIni = Integer.parseInt(paginaMig);
			}
		}
		
		//se setea la variable fechaActuacion con la fecha actual
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		Date d = new Date();
		String cadenaFecha = formatter.format(d);
		aac.setUserVariable("fechaActuacion",cadenaFecha);
		
		// se genera el pdf de la actuacion
		HelperPDF oHelperPdf = new HelperPDF();
		paginaFin = oHelperPdf.generarActuacionConFirmantesDePaseParaFirma(aac, entidad, paginaIni,actuacion,indiceActuacion);
		paginaIni++;
		
		//se actualiza el historial de actuacion con sus paginas inicial y final
		guardarHistoriaExpediente(aac, entidad, indiceActuacion, oficinaOrigen, usr, tipoActuacion, multiTipoActuacion,
								  esConfidencial, paginaIni, paginaFin,usr, clasificacion, observaciones, actuacion.CodOficinaOrigen);
	
		String usuarioCert = "";
		try {
			// Configuration errors reach the caller as BusClassException.
			usuarioCert  = ConfigurationManager.getUsuarioCertificadoServidor(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false);
		} catch (BusClassException e1) {
			throw e1;			
		} catch (DogmaException e) {
			throw new BusClassException(e);
		}
		
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(usuarioCert, indiceActuacion);				
		entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(usuarioCert, indiceActuacion);
		
		entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").clear();
		entidad.getAttribute("EXP_ACTUACION_STR").clear();

		entidad.persist(aac.getCurrentUser().getLogin());
	}

	/**
	 * Uses the current entity when the current process and entity are both EXPEDIENTE and carry
	 * actuacion.NumeroExpediente. Otherwise it loads the expediente's process by number. Nothing
	 * is persisted and the call throws when no office group is found.
	 */
	public void crearActuacionParaFirmar(ApiaAbstractClass aac, ActuacionExpedienteVo actuacion)  throws BusClassException{		
		
			Entity entidad = aac.getCurrentEntity();
			
			com.dogma.busClass.object.Process processExpediente = null;
			
			boolean procesoActual = false;
			
			if(aac.getCurrentProcess().getName().equals("EXPEDIENTE") 
					&& entidad.getEntityType().getName().equals("EXPEDIENTE") 
					&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR") != null 
					&& entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(actuacion.NumeroExpediente)){
				procesoActual = true;
			}
			
			if(!procesoActual){
				processExpediente = (new ExpedientesDao()).getNroPrcesoByNroExp(aac, actuacion.NumeroExpediente);
				entidad = processExpediente.getEntity();
			}

			String oficinaOrigen = actuacion.OficinaOrigen;
			
			entidad.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(oficinaOrigen);
			
			String usr = aac.getCurrentUser().getLogin();
			
			entidad.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(actuacion.IdTipoActuacionAG);
			entidad.getAttribute("EXP_ACTUACION_STR").setValue(actuacion.Actuacion);
			
			entidad.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").setValue(actuacion.Confidencial);

			Group grp = null;
			Attribute attOficinaActual=entidad.getAttribute("EXP_OFICINA_ACTUAL_ENUM");
			attOficinaActual.setPossibleValues(null);		
				
			// The user's office group is looked up only when it is not yet kept in the
			// OFICINA_ORIGEN user variable.
			if (aac.getUserVariable("OFICINA_ORIGEN")== null )
			{
				grp =new Util().getOficinaDelUsuario(aac, usr);
				aac.setUserVariable("OFICINA_ORIGEN", grp);
			}
			else
				grp = (Group)aac.getUserVariable("OFICINA_ORIGEN");
			
			if (grp!=null)
				attOficinaActual.setValue(grp.getName());
			
			entidad.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);
			entidad.getAttribute("EXP_OPCION_PASE_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);		
			
			entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(usr);
			if (grp!=null)
			{
				entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(grp.getName());
				entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(grp.getDescription());
				Attribute documentos = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
				ArrayList<Object> arr = actuacion.Adjuntos;
				// Each attachment entry is cast to String and added at its own index.
				for (int i =0; i<arr.size();i++)
				{
					String archivo = (String) arr.get(i);
					String nombArchivo = new Util().getNombreArchivo(archivo);
					documentos.addDocument(i, archivo,nombArchivo, "", false);
				}
				entidad.persist(aac.getCurrentUser().getLogin());

				// For these origins, a first task named REALIZAR ACTUACION is completed. The next
				// first task, if it is FIRMA, is acquired for the user, and the process is
				// persisted after each step. processExpediente is assigned only when the
				// expediente was loaded by number.
				if(actuacion.Origen != null){
					if((actuacion.Origen.equals("MEMO") || actuacion.Origen.equals("NOTA") ||
							actuacion.Origen.equals("DENUNCIA") || actuacion.Origen.equals(Values.VAL_CONSULTA))){
						Task t = ((ArrayList <com.dogma.busClass.object.Task> )processExpediente.getAvailableTasks()).get(0);
						if(t.getTaskName().equalsIgnoreCase("REALIZAR ACTUACION")){
							t.complete(usr);
						}
						processExpediente.persist(aac.getCurrentUser().getLogin());

						t = ((ArrayList <com.dogma.busClass.object.Task> )processExpediente.getAvailableTasks()).get(0);
						if(t.getTaskName().equalsIgnoreCase("FIRMA")){
							if(!t.isAcquired()){
								t.acquire(usr);
							}
							processExpediente.persist(aac.getCurrentUser().getLogin());
						}						
					}
				}
				
				// Attachments are removed and the entity persisted again once the tasks have been
				// advanced.
				Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
				if(attDoc.getValues()!=null && !attDoc.getValues().isEmpty()){
					int cant = attDoc.getValues().size();
					for(int i=cant;i>=0;i--){
						attDoc.removeValue(i);
					}
				}
				attDoc.clear();
				entidad.persist(aac.getCurrentUser().getLogin());
			}
			else				
			{
				throw new BusClassException(
				new MensajeDAO().obtenerMensajePorCodigo(
				"MSG_ERROR_OBTENER_OFICINA_DESTINO_PASE", aac));			
			}
			
	}
	
}
