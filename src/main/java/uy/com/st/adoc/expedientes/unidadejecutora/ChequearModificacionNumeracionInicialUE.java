package uy.com.st.adoc.expedientes.unidadejecutora;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.GregorianCalendar;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.scheduler.CrearSecuenciadoresUEExpedientes;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ChequearModificacionNumeracionInicialUE extends com.dogma.busClass.ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	
		Entity entidadActual = this.getCurrentEntity();
		Integer envId = this.getCurrentEnvironmentId();
		Integer langId = this.getCurrentLanguageId();
		
		Integer initSec;
		String ue;
		String inciso;
		
		String initSecTemp = entidadActual.getAttribute("UE_NUMERACION_INICIAL_TMP").getValueAsString();
		String initSecActual = entidadActual.getAttribute("UE_NUMERACION_INICIAL").getValueAsString();
		
		//si se cambio entonces hago el procedimiento
		if ( ! initSecTemp.equalsIgnoreCase(initSecActual) ){
			
			inciso = ConfigurationManager.getIncisoCode(this.getCurrentConnection(), envId, langId.intValue(), false);
			Integer incisoNum = Integer.parseInt(inciso);
			inciso = String.valueOf(incisoNum);
			Integer ueNum = 1;
			try {
				ueNum = Integer.valueOf(entidadActual.getAttribute("UE_CODIGO").getValueAsString());
			} catch (BusClassException e) {
				throw e;
			} catch (Exception e) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_UE_VACIA", this));
			}
			ue = String.valueOf(ueNum);
			
			if(existeExpedienteUnidadEjecutora(entidadActual, envId, langId, this, inciso, ue)){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_EXISTEN_EE_CAMBIAR_NRO_INICIAL_SEC_UE", this));
			}
			
			/* Si no existen expedientes entonces
			 * 1- Borro la secuencia de la UE.
			 * 2- Creo una nueva secuencia para la UE con el nuevo número inicial
			 */
			
			//1- Borro la secuencia de la UE.
			this.borrarSecuenciaUE(this, entidadActual, envId, ue);
			
				
			//2- Creo una nueva secuencia para la UE con el nuevo número inicial
			CrearSecuenciadoresUEExpedientes crearSec = new CrearSecuenciadoresUEExpedientes();
			int anio = new GregorianCalendar().get(GregorianCalendar.YEAR);
			initSec = ((Double)entidadActual.getAttribute("UE_NUMERACION_INICIAL").getValue()).intValue();
			if (initSec < 1)
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_CREAR_UE_INIT_SEC_MENOR_INFIMO", this));
			boolean creo = crearSec.crearSecuenciaPorUEyAño(this.getCurrentConnection(),ue, anio, this.getEnvId(), this, initSec);
			if (!creo)
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_CREAR_UE_SEC_NO_CREADO", this));
		}
	}
	
	

	/**
	 * 
	 * Indica si existen expedientes en la unidad ejecutora.
	 * 
	 * @param entidadActual
	 * @param envId
	 * @param langId
	 * @param aac
	 * @param inciso
	 * @param ue
	 * @return true si existen expedientes de la unidad ejecutora
	 * @throws BusClassException
	 */
	private boolean existeExpedienteUnidadEjecutora(Entity entidadActual, int envId, int langId, ApiaAbstractClass aac, String inciso, String ue) throws BusClassException{
		
		String formatoNroExp = "";
		try {
			formatoNroExp = ConfigurationManager.getExpNumeroTramite(envId, langId, false);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
		String nroExpBusqueda = formatoNroExp.replace("anio", "%").replace("inciso", inciso).replace("unidadEjecutora", ue).replace("secuencia", "%");
		
		// Busco los expedientes que pueda haber ya iniciados por número de expediente
		boolean existenExpedientes = false;
		PreparedStatement pst = null;
		ResultSet rst = null;
		int cantidad;
		String sql = null;
		try {
			cantidad = 0;
			sql = SQL.SQL_EXISTE_EXPEDIENTES_DE_UE_POR_NUMERO;
			pst = aac.getCurrentConnection().prepareStatement(sql);
			
			pst.setString(1, nroExpBusqueda);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if ( rst.next() )
				cantidad = rst.getInt("CANT");
			
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}		

		existenExpedientes = (cantidad > 0);
		
		
		sql = null;
		pst = null;
		rst = null;
		// Busco los expedientes que pueda haber ya iniciados por atributo unidad ejecutora
		int cantidadPorAtributo;
		try {
			cantidadPorAtributo = 0;
			sql = SQL.SQL_EXISTE_EXPEDIENTES_DE_UE_POR_ATT_UE;
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			pst.setString(4, ue);
			pst.setString(5, "0" + ue);
			pst.setString(6, "00" + ue);
			rst = pst.executeQuery();
			if ( rst.next() )
				cantidadPorAtributo = rst.getInt("CANT");
			
		} catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}		

		existenExpedientes = existenExpedientes || (cantidadPorAtributo > 0);
		
		return existenExpedientes;
	}

	/**
	 * Borra la secuencia de la unidad Ejecutora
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
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}		
	}

}
