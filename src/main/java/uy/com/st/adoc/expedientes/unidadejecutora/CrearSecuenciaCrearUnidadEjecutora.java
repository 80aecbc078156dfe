package uy.com.st.adoc.expedientes.unidadejecutora;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.scheduler.CrearSecuenciadoresUEExpedientes;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Crear una secuencia para los identificadores de los expedientes
 * de la unidad ejecutora
 */
public class CrearSecuenciaCrearUnidadEjecutora extends com.dogma.busClass.ApiaAbstractClass {

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {
		Entity entidadActual = this.getCurrentEntity();
		CrearSecuenciadoresUEExpedientes crearSec = new CrearSecuenciadoresUEExpedientes();
		boolean creo;
		String ue = entidadActual.getAttribute("UE_CODIGO").getValueAsString();
		int anio = new GregorianCalendar().get(GregorianCalendar.YEAR);
		int initSec = ((Double)entidadActual.getAttribute("UE_NUMERACION_INICIAL").getValue()).intValue();
		if (initSec < 1)
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_CREAR_UE_INIT_SEC_MENOR_INFIMO", this));
		
		if (ue == null || !ue.matches("\\w+"))
			throw new BusClassException(new IllegalArgumentException("Código de unidad ejecutora no válido: " + ue));
		//primero modificar el numero de UE, si esta comienza con cero sacarlo (ejemplo 01 = 1), como al crear la secuencia
		if(ue.startsWith("0")){
			if(ue.startsWith("00")){
				ue = ue.substring(ue.length() - 1);
			}else if(ue.length() > 1){
				ue = ue.substring(1);
			}
		}
		if(ApiaParameters.Database.isEngineSqlserver()){
			if (this.existeTablaSecuencia(this.getCurrentConnection(), this, entidadActual, this.getEnvId(), anio, ue))
				this.borrarSecuenciaUESqlServer(this.getCurrentConnection(), this, entidadActual, this.getEnvId(), anio, ue);
			creo = crearSec.crearSecuenciaPorUEyAñoSqlServer(this.getCurrentConnection(),ue, anio, this.getEnvId(), this, initSec);
			//para SQL server hay que establecer el valor inicial de la tabla de secuencia.
			if(initSec > 1){
				setearValorInicialSequence(this.getCurrentConnection(),ue, anio, this.getCurrentEnvironmentId(), this, initSec);
			}
		} else {
			this.borrarSecuenciaUE(this, entidadActual, this.getEnvId(), ue);
			creo = crearSec.crearSecuenciaPorUEyAño(this.getCurrentConnection(),ue, anio, this.getEnvId(), this, initSec);
		}
		if (!creo)
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_CREAR_UE_SEC_NO_CREADO", this.getCurrentLanguageId(), this.getEnvId()));	
	}
	
	/**
	 * Avanza el IDENTITY de SQL server para que arranque con el valor InitSecuencia seteado en el CREAR_UNIDAD_EJECUTORA
	 * 
	 * @param conn
	 * @param ue
	 * @param anio
	 * @param envId
	 * @param aac
	 * @param initSec
	 */
	private void setearValorInicialSequence(Connection conn, String ue, int anio, Integer envId, ApiaAbstractClass aac, int initSec){
		PreparedStatement pst = null;
		ResultSet rst = null;
		int secuencial = -1;
		String tabla_secuencia = "tab_id_expediente_"+anio+"_"+ue+ "_1001";
		while (secuencial < initSec-1){
			try {
				String sql1 = "INSERT INTO "+tabla_secuencia+" (id_txt) values (NULL)";
				pst = conn.prepareStatement(sql1,Statement.RETURN_GENERATED_KEYS);
				pst.executeUpdate();
				rst = pst.getGeneratedKeys();
				
				if ( rst.next() ) {
				    secuencial = rst.getInt(1);
				    LogDocumentum.debug(secuencial + "");
				} else {
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				LogDocumentum.error(ex.getMessage(),ex);
				break;
			} finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
		}
	}
	
	/**
	 * Borrar secuencia de la unidad ejecutora
	 * @param aac
	 * @param entidadActual
	 * @param envId
	 * @param ue
	 * @throws BusClassException
	 */
	private void borrarSecuenciaUE(ApiaAbstractClass aac, Entity entidadActual, int envId, String ue) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		int anio = new GregorianCalendar().get(GregorianCalendar.YEAR);
		try {
			int cantidad = 0;
			sql = SQL.SQL_DELETE_SECUENCIA_UE.
							replace("<UE>", ue).
							replace("<ANIO>", anio + "").
							replace("<ENV_ID>", envId + "");
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.execute();
			
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}		
	}
	
	/**
	 * Borrar la tabla secuencia de la unidad ejecutora en SQL server
	 * @param conn
	 * @param aac
	 * @param entidadActual
	 * @param envId
	 * @param anio
	 * @param ue
	 * @throws BusClassException
	 */
	private void borrarSecuenciaUESqlServer(Connection conn, ApiaAbstractClass aac, Entity entidadActual, int envId, int anio, String ue) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		String anioStr = String.valueOf(anio);
		String tabla_secuencia = "tab_id_expediente_"+anioStr+"_"+ue+ "_1001";
		try {
			sql = "DROP TABLE "+tabla_secuencia;
			pst = conn.prepareStatement(sql);
			pst.execute();
			
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}		
	}
	/**
	 * Retorna TRUE si la tabla secuencia existe, FALSE si no.
	 * @param conn
	 * @param aac
	 * @param entidadActual
	 * @param envId
	 * @param anio
	 * @param ue
	 * @return TRUE si la tabla secuencia existe
	 * @throws BusClassException
	 */
	private Boolean existeTablaSecuencia(Connection conn, ApiaAbstractClass aac, Entity entidadActual, int envId, int anio, String ue) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rs = null;
		
		String anioStr = String.valueOf(anio);
		String tabla_secuencia = "tab_id_expediente_"+anioStr+"_"+ue+ "_1001";
		try {
			sql = "SELECT * FROM sys.objects WHERE name = ? AND TYPE IN (N'U')";
			pst = conn.prepareStatement(sql);
			pst.setString(1, tabla_secuencia);
		   	rs = pst.executeQuery();
		   	if(rs.next()){
		   		return true;
		   	} else {
		   		return false;
		   	}
			
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}	
	}
}
