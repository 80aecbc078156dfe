/*
 * Prepares the form for invoking another process by filling three combo attributes of the current
 * entity before it is shown. The expediente-type combo is filled first from MANT_TIPO_EXPEDIENTE
 * entities that match the user's dependency and area. The process combo is then filled from a
 * query filtered by environment. Finally, the delivery-medium combo gets two fixed choices. Each
 * loader adds possible values to attributes of the current entity and wraps any failure in
 * BusClassException.
 */
package uy.com.st.adoc.expedientes.invocacionProcesos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * 
 * Esta clase realiza ciertas tareas previas a mostrar el formulario de un determinado Proceso que se desea invocar, entre ellas:
 *  	1. Cargar las variables que podrá llenar el usuario para ser enviadas.
 * 
 */
public class CargarDatosInvocacionProcesos extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		this.cargarTipoExpediente(this);
		
		
		this.cargarProcesosPosiblesAInvocar(this.getCurrentEnvironmentId());
		
		this.cargarMedioDeEnvio();
	}
	
	/**
	 * Both options use the same text as value and label, so the stored value is the displayed
	 * text.
	 */
	private void cargarMedioDeEnvio()throws BusClassException{
		
		Entity entActual=this.getCurrentEntity();
		Attribute attMedioEnvio=entActual.getAttribute("INV_PRO_MEDIO_DE_ENVIO_STR");
		
		attMedioEnvio.addPossibleValues(new PossibleValue("Web-Service","Web-Service"));
		attMedioEnvio.addPossibleValues(new PossibleValue("Correo Electrónico","Correo Electrónico"));
	}
	
	/**
	 * Runs SQL_PROCESOS_A_INVOCAR with the environment id as its only parameter and adds one
	 * option per row, using the "name" column as both value and label.
	 */
	private void cargarProcesosPosiblesAInvocar(int envId)throws BusClassException{
		
		String sql=null;
		PreparedStatement pst=null;
		ResultSet rst=null;
		
		try{
			
			sql=SQL.SQL_PROCESOS_A_INVOCAR;
			
			pst=this.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1, envId);
			
			rst=pst.executeQuery();
			
			Entity entActual=this.getCurrentEntity();
			
			Attribute attPro=entActual.getAttribute("INV_PRO_PROCESO");
			
			// A blank option is added first so that no process is preselected.
			attPro.addPossibleValues(new PossibleValue("", ""));
			
			while(rst.next()){
				String namePro=rst.getString("name");
				attPro.addPossibleValues(new PossibleValue(namePro, namePro));
			}
			
		}catch (Exception ex) {
			throw new BusClassException(ex);
		}finally{
			
			// Only the statement and result set are closed here; the connection comes from
			// getCurrentConnection and this method does not close it.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			
		}
		
	}
	
	/**
	 * The aac argument is handed to the Util helpers as the calling class; executeClass passes
	 * this.
	 */
	public void cargarTipoExpediente(ApiaAbstractClass aac) throws BusClassException{
		
		Connection conn=null;
		
		try{
			conn = this.getCurrentConnection();
			Util oUtil = new Util();
			Entity entidad = this.getCurrentEntity();
			
			String loginUsuarioActual=this.getCurrentUser().getLogin();
	        Util util= new Util();
	        // The dependency and area names of the logged-in user are used below as filters on
	        // which expediente types the combo offers.
	        String dependencia=util.getDependencia(this, loginUsuarioActual).getName();
	        String area= util.getAreaUsuario(this, this.getGroup(dependencia), loginUsuarioActual).getName();

			
			Attribute attTE = entidad.getAttribute("INV_PRO_TIPO_EXPEDIENTE");
			
			//2. Cargar combo tipo de expediente
			String exp=new Util().obtenerIdFormaDocumental(this, Values.VAL_EXPEDIENTE);
			oUtil.cargarCamboConEntidadTipoExpediente(aac, conn, attTE, "MANT_TIPO_EXPEDIENTE", "BUS_ENT_INST_NAME_NUM","ATT_VALUE_1", dependencia, area, exp, aac.getCurrentEnvironmentId());
			String strValor = attTE.getValueAsString();
			// When the attribute already holds a value, for example a type saved earlier that the
			// filters no longer return, the loop looks for it among the new options, comparing
			// case-insensitively; an empty value skips this.
			if(!strValor.equalsIgnoreCase("")){
				ArrayList<CmbDataVo> arrCbo =(ArrayList<CmbDataVo>)attTE.getPossibleValues();
				boolean blnEntro = false;
				for (CmbDataVo cmbDataVo : arrCbo) {
					if(cmbDataVo.getValue().equalsIgnoreCase(strValor)){
						blnEntro = true;
						break;
					}
				}
				// If it is not found, the value is added back with its description read from the
				// database, so the saved selection is still shown.
				if( blnEntro == false){//Quiere decir que ya no está como valor posible
					String strDescripcion = oUtil.cargarDescTipoExpediente(conn, strValor,aac.getCurrentEnvironmentId());
					attTE.addPossibleValues(new PossibleValue(strValor, strDescripcion));
				}
			}
		}catch (Exception ex) {
			throw new BusClassException(ex);
		}finally{
			// The finally closes the connection obtained from getCurrentConnection, and a failure
			// while closing is also wrapped in BusClassException.
			try {
				if(conn!=null){
					conn.close();
				}
			}catch (SQLException e) {
				throw new BusClassException(e); 
			}
		}
	}
}
