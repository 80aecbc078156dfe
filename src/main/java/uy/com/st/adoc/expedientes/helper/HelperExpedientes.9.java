package uy.com.st.adoc.expedientes.helper;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.User;
import com.dogma.dataAccess.DBManagerUtil;
import com.dogma.vo.NotificationVo;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.reservas.EnvioDeEmails;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class HelperExpedientes extends ApiaAbstractClass {

	// Deja las caratulas y solo las actuaciones que se pueden ver; si queda un archivo o ninguno devuelve la lista vacia
	private ArrayList<String> calcularArrConActuacionesQuePuedeVer(ArrayList<String> arr, ArrayList<String> actuacionesQuePuedeVer) {
		ArrayList<String> nuevoArr = new ArrayList<String>();
		for(int i = 0; i < arr.size(); i++){
			if (arr.get(i).contains("Caratula-")){
				nuevoArr.add(arr.get(i));
			}
			if (arr.get(i).contains("Actuacion-")){
				// The text after the first "Actuacion-" must hold a further "-"; the part before
				// it is the actuacion id. For example "Actuacion-12-3.pdf" gives "12". Names
				// without that dash are dropped.
				String actuacion = arr.get(i).split("Actuacion-")[1];
				if (actuacion.contains("-")){
					actuacion = actuacion.split("-")[0];
					if (actuacionesQuePuedeVer.contains(actuacion)){
						nuevoArr.add(arr.get(i));
					}
				}
			}
		}
		if (nuevoArr.size() <= 1){
			nuevoArr = new ArrayList<String>();
		}
		return nuevoArr;
	}

	/**
	 * Joins the cover versions whose file names appear in the actuaciones table into one PDF under
	 * DOCUMENT_STORAGE. Returns "" when none match.
	 */
	public String getCaratulas(int langId, int envId, String nroExpediente, String usr, int contador) throws Exception {
		try {
			Helper helper = new Helper();
			ArrayList<String> arr = helper.obtenerVersionesCaratulas(nroExpediente, usr, envId, contador);
			String nombreArchivo, pathArchivo;
			
			HelperExpedientes hExp = new HelperExpedientes();
			Hashtable<String, String> hashtable = hExp.getFilesActuaciones(langId, envId, nroExpediente, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			for(int i = 0; i < arr.size(); i++){
				// Matching uses only the file name, so the full paths in arr keep their order in
				// the joined PDF.
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))){
					arrFiles.add(arr.get(i));
				}
			}
					
			// The number's separator is swapped so it can go into a file name.
			// getCaratulaExpediente builds this same path for the same expediente.
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO))
					.append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente)
					.append(Values.EXP_NOMBRE_EXTENCION)
					.toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE))
					.append(File.separator)
					.append(nombreArchivo)
					.toString();
			
			if (arrFiles.size() != 0){			
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, 
						envId, nroExpediente); // Generar un archivo PDF concatenando todos los PDF que se mandan.
			}else{
				pathArchivo = "";
			}
			// Temporary files are deleted only after concatPdf has read them, and they are deleted
			// whether or not a PDF was produced.
			for(String tempArch : arr){
				util.borrarArchivo(tempArch);
				}
			return pathArchivo;
		}catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	/**
	 * Same pipeline as getCaratulas, but here the actuacion files are filtered against
	 * getFilesCaratula.
	 */
	public String getCaratulaExpediente(String nroExpediente, String usr, int langId,int envId,int contador) throws Exception {
		try {
			Helper helper = new Helper();
			ArrayList<String> arr = helper.obtenerArchivosDeActuacionesDelExpediente(nroExpediente, usr, envId, null, contador);
			String nombreArchivo, pathArchivo;
			
			HelperExpedientes hExp = new HelperExpedientes();
			Hashtable<String, String> hashtable = hExp.getFilesCaratula(nroExpediente, envId, contador);
			Util util = new Util();
			ArrayList<Object> arrFiles = new ArrayList<Object>();
			for(int i = 0; i < arr.size(); i++){
				if (hashtable.containsKey(util.getNombreArchivo(arr.get(i)))){
					arrFiles.add(arr.get(i));
				}
			}
					
			nroExpediente = nroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
			nombreArchivo = new StringBuilder(String.valueOf(Values.EXP_NOMBRE_FOLIADO))
					.append(Values.EXP_NOMBRE_SEPARADOR)
					.append(nroExpediente)
					.append(Values.EXP_NOMBRE_EXTENCION)
					.toString();
			pathArchivo = new StringBuilder(String.valueOf(Parameters.DOCUMENT_STORAGE))
					.append(File.separator)
					.append(nombreArchivo)
					.toString();
			
			if (arrFiles.size() != 0){			
				PDFFactory pdffactory = new PDFFactory();
				pdffactory.concatPdf(arrFiles, pathArchivo, false, langId, 
						envId, nroExpediente); // Generar un archivo PDF concatenando todos los PDF que se mandan.
			}else{
				pathArchivo = "";
			}
			for(String tempArch : arr){
				util.borrarArchivo(tempArch);
				}
			return pathArchivo;
		}catch (Exception e) {
			throw new Exception(e);
		}
	}
	

	@Override
	protected void executeClass() throws BusClassException {
	}
	
	public void cambiarEstadoExpedientesBalducadosArchivados(ApiaAbstractClass pAAC, Entity pEntMadre, Connection conn) throws BusClassException{

		ArrayList<String> nroExps;
		ExpedientesDao oExpDao = new ExpedientesDao();
		Iterator<String> ite;
		String strNomPro;
		String strNroAux;
		String strNomMasNum;
		String strNumPro;
		String strNroExp;
		
		try {
			// 1) Obtengo los nros de los expedientes vinculados
			nroExps = (ArrayList) oExpDao.expedientesVinculados(pEntMadre.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(),
					conn, pAAC.getCurrentEnvironmentId());

			ite = nroExps.iterator();
			while ( ite.hasNext() ){
				strNroAux = ite.next();
				strNroExp = strNroAux;
				// Empty numbers from the linked list are skipped. Every other linked expediente
				// has its entity set to ACTIVO and persisted under the current user's login.
				if ( !strNroExp.equalsIgnoreCase("")){

					// 2) Busco nombre del proceso y el numero
					strNomMasNum = oExpDao.obtenerNombreProceso(conn, strNroExp, pAAC
							.getCurrentEnvironmentId());
					// obtenerNombreProceso returns "name##number". A value without "##" throws
					// ArrayIndexOutOfBoundsException, which is wrapped in BusClassException below.
					strNomPro = strNomMasNum.split("##")[0];
					strNumPro = strNomMasNum.split("##")[1];

					// 3) Obtengo el proceso hijo
					com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomPro, Constantes.PRO_EXP_PRE,new Integer(strNumPro), null);

					// 4) Obtengo la entidad del proceso hijo
					Entity entHijo = proHijo.getEntity();
					
					//cambio el estado a activo
					entHijo.setStatus("ACTIVO");
					entHijo.persist(pAAC.getCurrentUser().getLogin());
					
					
				}
			}
		} catch (BusClassException e) {
			throw e;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}
		
		}

	/**
	 * Returns the user's NOMBRE, or the login itself when no row matches. Both the Apia connection
	 * and the local one are released in finally.
	 */
	public String obtenerNombreDeUsuario(String usr) throws Exception{
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.OBTENER_NOMBRE_USR;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = (new DBConnectionLocal().getDBConnectionLocal(dbConn));;			
			pst = conn.prepareStatement(sql);
			pst.setString(1, usr);
			rst = pst.executeQuery();
			if (rst.next()){
				return rst.getString("NOMBRE");
			}else{
				return usr;
			}		
		} catch (Exception ex){
			throw new Exception(ex);
		} finally {
			if (dbConn != null)
				dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

	}

	
	public boolean tieneAcordonados(Connection conn, String strExp2, int envId) throws BusClassException{
		String sql = SQL.TIENE_ACORDONADOS;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strExp2);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			// Any row at all means the expediente has acordonados.
			if (rst.next()){
				return true;
			}else{
				return false;
		} 
		
		}catch (Exception ex)
			{
				ex.printStackTrace();
				throw new BusClassException(ex);
			} finally {
				// conn is passed as null so the caller keeps its connection open.
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
	}
	
	/**
	 * Recibo un nro de expediente hijo y verifico si tiene documentacion fisica y 
	 * no tiene elemento fisico ingresado (campo EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR)
	 * @param aac
	 * @param strExp2
	 * @return true/false
	 * @throws BusClassException
	 */
	public boolean hijoAcordonadoConElementoFisicoNoIngresado(ApiaAbstractClass aac,String strExp2) throws BusClassException{
		ExpedientesDao expDao =new ExpedientesDao();
		Entity entidadHijo =  expDao.getNroPrcesoByNroExp(aac, strExp2).getEntity();
		// A value of "2" marks the child as having physical documentation. It counts as not
		// entered when the companion list is null or empty.
		boolean tieneDocFisica =entidadHijo.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2");
		if (tieneDocFisica) {
			Collection  fkHijo = entidadHijo.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").getValues();
			if(fkHijo==null || fkHijo.size()==0)
				return true;
		}
		return false;
	}
	
	public ArrayList<String> obtenerAcordonados(Connection conn, String strExp2, int envId) throws Exception{
		String sql = SQL.TIENE_ACORDONADOS;
		PreparedStatement pst = null;
		ResultSet rst = null;
		FileOutputStream fos = null;
		ArrayList<String> acordonados = new ArrayList<String>(); 
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, strExp2);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while (rst.next()){
				String hijo = rst.getString("hijo");
				acordonados.add(hijo);
			}
			return acordonados;		
		}catch (Exception ex)
			{
				throw new Exception(ex);
			} finally {
				// Unlike tieneAcordonados, this hands the caller's conn to closeRecursos, so the
				// caller should not count on reusing it afterwards.
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	}
	

	public String getFilesRemitos(String nroExp, int envId) throws Exception {
		ExpedientesDao dao = new ExpedientesDao();
		return dao.getFileRemito(nroExp, envId);
	}
	
	public String getFilesRemitosPaseMasivo(Integer nroPM, int envId) throws Exception {
		ExpedientesDao dao = new ExpedientesDao();
		return dao.getFileRemitoPaseMasivo(nroPM, envId);
	}

	/**
	 * busca los expedientes que tienen DOC FISICO y devuelve un array con los procesos de esos expedientes
	 * @param conn
	 * @param aac
	 * @return procesos de los expedientes con DOC FISICO
	 * @throws Exception
	 */
	public ArrayList<com.dogma.busClass.object.Process> obtenerExpedientesConDocFisico(Connection conn, ApiaAbstractClass aac) throws Exception{
		String sql = SQL.OBTENER_EXPS_CON_DOC_FISICO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<com.dogma.busClass.object.Process> p = new ArrayList<com.dogma.busClass.object.Process>(); 
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			com.dogma.busClass.object.Process pAct = null;
			while (rst.next()){
				int nroPro = rst.getInt("pro_inst_name_num");
				String proName = rst.getString("pro_name");
				// Every process is loaded with the "PRO_EXP" prefix, whatever the row's process
				// name.
				pAct = aac.getProcess(proName, "PRO_EXP", Integer.valueOf(nroPro), null);
				
				p.add(pAct);
			}
			return p;	
		}catch (Exception ex)
			{
				throw new Exception(ex);
			} finally {
				// The caller's conn is handed to closeRecursos here as well.
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	}

	/**
	 * Procesa una reserva
	 * @throws BusClassException 
	 */
	public void procesarReserva(ApiaAbstractClass aac,String nroExpediente) throws BusClassException{
		String sql = SQL.SQL_VERIFICA_NRO_RESERVADO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Entity entNroReservado = null;
		Integer busInstNum = null;
		String busInstPre = null;
		String usuarioActual="";
		Boolean permisoTodos;
		Boolean notificar;
		Collection<Object> nrosReservados;
		Connection conn = aac.getCurrentConnection();
		GregorianCalendar gCal = new GregorianCalendar();

		usuarioActual = aac.getCurrentUser().getName();
		try{
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			pst.setString(2, "ENT_RSV_NRO_RESERVADO");
			pst.setString(3, "RSV_NRO_EXP_NUMERO_RESERVADO");
			pst.setString(4, nroExpediente);
			rst = pst.executeQuery();
			if (rst.next()){
				busInstNum = rst.getInt("bus_ent_inst_name_num");
				busInstPre = rst.getString("bus_ent_inst_name_pre");
				entNroReservado = aac.getEntity(busInstPre, busInstNum, null);
				nrosReservados = (Collection) entNroReservado.getAttribute("RSV_NRO_EXP_NUMERO_RESERVADO").getValues();
				Collection<Object> disponibles = (Collection) entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").getValues();
				int indx= 0; 
				// The reserved numbers and the other RSV_NRO_EXP_ attributes are parallel
				// multi-value lists, so indx, the position of nroExpediente here, is used to read
				// and write every one of them. If the number is not in the list, indx ends equal
				// to the list size.
				for (Object nroReservado : nrosReservados) {
					if (nroReservado.equals(nroExpediente)){
					 	break;
					}
						indx++;
				}
				
				// Availability is checked before permissions and notification, so a number already
				// used fails here whatever the caller's groups are.
				if ("false".equals(entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").getValue(indx))){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_DISPONIBLE", aac));
				}
				
				permisoTodos = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_PERM_TODOS").getValue(indx));
				if (!permisoTodos){
					boolean tienePermiso = false;
					Collection<Integer> gruposUsuarioActual = obtenerGruposUsuarioActual(aac);
					String grupos = (String) entNroReservado.getAttribute("RSV_NRO_EXP_PERM_GRUPOS").getValue(indx);
					if (grupos != null && !"".equals(grupos)){
						// Groups are stored as alternating tokens "id;name;id;name", so only even
						// positions hold pool ids and the loop steps by two. A value with no ';'
						// grants no permission.
						String[] notGruArr = grupos.split(";");
						if (notGruArr.length > 1){
							for (int i = 0; i < notGruArr.length; i++, i++) {
								Integer pool_Id = Integer.valueOf(notGruArr[i]);
								if (gruposUsuarioActual.contains(pool_Id)){
									tienePermiso = true;
									break;
								}
							}
						}
					}
					if (!tienePermiso)
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_PERMISOS", aac));
				}
				
				notificar = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOTIFICAR").getValue(indx));
				if (notificar){
					boolean notPorMail, notPorMsg = false;
					notPorMail = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MAIL").getValue(indx));
					notPorMsg = "true".equals(entNroReservado.getAttribute("RSV_NRO_EXP_NOT_POR_MSG").getValue(indx));
					String poolsANotificar = (String) entNroReservado.getAttribute("RSV_NRO_EXP_NOT_GRUPOS").getValue(indx);
					Set<Integer> poolsSet = procesarStrGrupos(poolsANotificar);
					// The notification text comes from the default label set and language, not
					// from the caller's.
					Integer lblSetId = Parameters.DEFAULT_LABEL_SET;
					Integer langId = Parameters.DEFAULT_LANG;
					NotificationVo notificationVo = crearNotificacion(aac.getCurrentEnvironmentId(),
							aac.getCurrentUser().getName(), nroExpediente, aac);
					Collection<User> users = new HelperNotificaciones().getUsers(aac, poolsSet);
					
					if (notPorMail){
						// Mail goes out on its own thread, so its failures never reach this
						// method. The in-app message below runs inline and can abort the
						// reservation.
						Thread thread = new EnvioDeEmails(users, notificationVo);
						thread.start();
					}
					if (notPorMsg){
						new HelperNotificaciones().sendNotificationMsg(conn, poolsSet, notificationVo);
					}
				}

				// The use date, user and availability flag are written only after every check has
				// passed, so any earlier throw leaves this entity's values unchanged.
				entNroReservado.getAttribute("RSV_NRO_EXP_FECHA_UTILIZA").setValue(getFormattedDate(gCal, true), indx);
				entNroReservado.getAttribute("RSV_NRO_EXP_USUARIO_UTILIZA").setValue(usuarioActual, indx);
				entNroReservado.getAttribute("RSV_NRO_EXP_DISPONIBLE").setValue("false", indx);
			} else {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NRO_NO_RESERVADO", aac));	
			}		
		} catch (Exception ex) 	{
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	private Set<Integer> procesarStrGrupos(String notGrupos) {
		Set<Integer> poolsId = new HashSet<Integer>();
		if (notGrupos != null && !"".equals(notGrupos)){
			// Same "id;name" pair format as the permission groups, and only the ids are kept. An
			// odd token count makes notGruArr[i + 1] throw ArrayIndexOutOfBoundsException. A value
			// with no ';' yields an empty set.
			String[] notGruArr = notGrupos.split(";");
			if (notGruArr.length > 1){
				String pool_Id="";
				String poolName="";
				for (int i = 0; i < notGruArr.length; i++) {
					pool_Id = notGruArr[i];
					poolName = notGruArr[i + 1];
					i++;
					poolsId.add(Integer.valueOf(pool_Id));
				}
			}
		}
		return poolsId;
	}

	private NotificationVo crearNotificacion(Integer envId, String usrActual, String nroExp, ApiaAbstractClass aac) throws BusClassException {
		GregorianCalendar gCal = new GregorianCalendar();
		NotificationVo notificationVo = new NotificationVo();
		notificationVo.setEntitySyncType(1);
		notificationVo.setEnvId(envId);
		notificationVo.setNotDate(gCal.getTime());
		notificationVo.setNotFrom(NotificationVo.NOTIFICATION_FROM_PROCESS);
		notificationVo.setNotEvent("R");
		notificationVo.setNotMessage(generarMensajeReserva(gCal, usrActual, nroExp, aac));
		notificationVo.setNotInformation(generarInformacionMensajeReserva());
		return notificationVo;
	}

	private String generarInformacionMensajeReserva() {
		String info = "";		
		return info;
	}

	private String generarMensajeReserva(GregorianCalendar gCal, String usrName, String nroExp, ApiaAbstractClass aac) throws BusClassException {
		String mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NOTIFICACION", aac).
						replace("<USER>", usrName);	
			
		mensaje = mensaje.replace("<NRO_EXP>", nroExp);
		mensaje = mensaje.replace("<TIME>", getFormattedDate(gCal, true));
		return mensaje;
	}
	
	/**
	 * Builds "dd/MM/yyyy H:m". Only day and month are zero-padded: day 5, Calendar.MONTH 2, hour
	 * 9, minute 7 gives "05/03/<year> 9:7". With withTime false the result ends in a space.
	 */
	private String getFormattedDate(GregorianCalendar theDate, boolean withTime){
		Integer year = theDate.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, hence the +1.
		Integer month = theDate.get(Calendar.MONTH) + 1;
		Integer day = theDate.get(Calendar.DATE);
		String monthStr = month.toString();
		if (month < 10)
			monthStr = "0" + month;
		String dayStr = day.toString();
		if (day < 10)
			dayStr = "0" + day;
		String time = "";
		if (withTime){
			Integer hours = theDate.get(Calendar.HOUR_OF_DAY);
			Integer mins = theDate.get(Calendar.MINUTE);
			time = hours + ":" + mins;
		}
		return dayStr + "/" + monthStr + "/" + year + " " + time;
	}
	
	/**
	 * Pool ids of the current login. The caller uses this only to match against the reservation's
	 * group ids.
	 */
	private Collection<Integer> obtenerGruposUsuarioActual(ApiaAbstractClass aac) throws BusClassException{
		String sql = SQL.SQL_RECUPERAR_POOLS_ID_USUARIO;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Collection<Integer> pools  = new ArrayList<Integer>();
		Connection conn = aac.getCurrentConnection();
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, aac.getCurrentUser().getLogin());
			rst = pst.executeQuery();
			while (rst.next()) {
				Integer poolId = rst.getInt("pool_id");
				pools.add(poolId);
			}
		return pools;
		} catch (Exception ex)
		{
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	
	/**
	 * chequea si el expediente en cuestion ingresado por parametro tiene destino para pase
	 * si no tiene oficina, usuario o el proximo paso sea realizar actuacion
	 * @param entidad
	 * @return boolean
	 */
	public boolean checkDestinoPrimerPase(Entity entidad) throws BusClassException{
		boolean pasar = false;
		try{
			Attribute pase = (Attribute) entidad.getAttribute("EXP_PROXIMO_PASO_STR");
			// A null step value throws here and is wrapped in BusClassException.
			boolean realizarActuacion = pase.getValue().equals(Values.PASES_REALIZAR_ACTUACION_VALUE);
			if(realizarActuacion)
				pasar = true;
			else{
				String userDestino = entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
				String oficinaDestino = entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();
				
				if(oficinaDestino.equals("")) //si no hay oficina no puede pasar
					pasar = false;
				else if(userDestino.equals("") && pase.getValue().equals(Values.PASES_ELEVACION_VALUE)) //si no hay usuario y es elevacion no puede pasar (para decirivo si)
					pasar = false;
				else
					pasar = true; //si no se cumplio ninguna excepcion categorica se puede pasar
			}
		}
		catch (Exception ex) {throw new BusClassException(ex);}
		return pasar;
	}

}
