package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.expedientes.domain.LineaGrdUsuariosSubordinados;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills the office list of EXP_OFICINA_JEFE_STR and the grid of subordinate users of the office in
 * EXP_OFICINA_DEP_STR, optionally filtered by name.
 */
public class CargarGrillaUsuariosSubordinados extends ApiaAbstractClass {
	/**
	 * Carga la grilla de usuarios subordinados de la oficina seleccionada
	 */
	protected void executeClass() throws BusClassException {
 		Entity entActual = getCurrentEntity();

		// obtener el dao
		AsignarSuplenteDao oAsigDao = new AsignarSuplenteDao();
		boolean blnSeguir = true;
		Connection conn = null;
		try {
			// Obtenemos la conexion desde la ApiaAbstractClass y le pasamos la conexion activa
			conn = getCurrentConnection();
			// obtener las Oficinas a las que peternece el usuario
			ArrayList<Group> oficinas = new Util().getOficinasDelUsuario(this);
			
			ArrayList<PossibleValue> arrPV2 	= new ArrayList<PossibleValue>();
			
			// The first possible value is blank so the list can show no office selected.
			arrPV2.add(new PossibleValue("", ""));
			for (int i = 0; i < oficinas.size(); i++) {
				arrPV2.add(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription()));
			}
			//Seteamos las Oficinas
			entActual.getAttribute("EXP_OFICINA_JEFE_STR").setPossibleValues(arrPV2);
 			//Limpiar los atributos de la grilla
			entActual.getAttribute("USUAUS_USUARIO_GRD").clear();
			// The grid columns are cleared before loading so that rows from the previously chosen
			// office do not remain.
			entActual.getAttribute("USUAUS_OFICINA_GRD").clear();
			entActual.getAttribute("USUAUS_NOMOFICINA_GRD").clear();
			entActual.getAttribute("USUAUS_LOGIN_GRD").clear();
			//Obtengo el Mensaje.
			MensajeDAO mensajeDao = new MensajeDAO();
			//Etiqueta del boton Buscar
			entActual.getForm("ADMINISTRAR_AUSENCIA").getField("BTN_BUSCAR").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BUSCAR_ADM_AUSENCIA_TXT", this));
						
			// obtener datos del textField 
			String strOficina = entActual.getAttribute("EXP_OFICINA_DEP_STR").getValueAsString();
			String usuarioABuscar = entActual.getAttribute("EXP_USUARIO_A_BUSCAR_STR").getValueAsString();
			Form oFormulario = entActual.getForm("ADMINISTRAR_AUSENCIA");
			// The search field and button get propId false before loading and true at the end, so
			// they end in the true state whether or not an office was chosen.
			int propId = 31;
							
			// obtener la lista de usuarios de una oficina
			if(!strOficina.equalsIgnoreCase("")){
				//Antes de buscar desactivo los campos necesarios.
				oFormulario.getFieldByAttributeName("EXP_USUARIO_A_BUSCAR_STR").setProperty(propId,false);
				oFormulario.getField("BTN_BUSCAR").setProperty(propId,false);
				//Empezar a cargar usuarios
				ArrayList<LineaGrdUsuariosSubordinados> arrUsuSub = (ArrayList<LineaGrdUsuariosSubordinados>) oAsigDao.obtenerUsuariosSubordinados(this,strOficina,getCurrentUser().getLogin(),conn);
				
				Iterator<LineaGrdUsuariosSubordinados>  ite = arrUsuSub.iterator();
				LineaGrdUsuariosSubordinados oLinea = null;
				// cont only grows for loaded rows, so filtered rows stay contiguous starting at
				// index 0.
				int cont = 0;
				//si el usuario ingreso un nombre o parte del mismo para buscar.
				if(!usuarioABuscar.equals("") && !usuarioABuscar.equals(" ") && !usuarioABuscar.equals("  ")){
					while (ite.hasNext()){
						oLinea = ite.next();
						//Si el nombre ingresado por el Usuario coincide con lo encontrado en la busqueda... procedemos a "mostrarlo"
						if(oLinea.getStrNombre().toUpperCase().contains(usuarioABuscar.toUpperCase())){
							entActual.getAttribute("USUAUS_USUARIO_GRD").setValue(oLinea.getStrNombre(), cont);
							entActual.getAttribute("USUAUS_OFICINA_GRD").setValue(oLinea.getStrOficina(), cont);
							entActual.getAttribute("USUAUS_NOMOFICINA_GRD").setValue(oLinea.getStrNomOficina(), cont);
							entActual.getAttribute("USUAUS_LOGIN_GRD").setValue(oLinea.getStrLogin(), cont);
							//Etiqueta del boton de expedientes por Usuario
							entActual.getForm("ADMINISTRAR_AUSENCIA").getField("BTN_EXPEDIENTES_DE_USUARIO_LIB").setProperty(6,  mensajeDao.obtenerMensajePorCodigo("VAL_BTN_EXPEDIENTES_DE_USUARIO_LIB_TXT", this));
							cont++;
						}
					}
				}
				else{
					while (ite.hasNext()){
						oLinea = ite.next();
						entActual.getAttribute("USUAUS_USUARIO_GRD").setValue(oLinea.getStrNombre(), cont);
						entActual.getAttribute("USUAUS_OFICINA_GRD").setValue(oLinea.getStrOficina(), cont);
						entActual.getAttribute("USUAUS_NOMOFICINA_GRD").setValue(oLinea.getStrNomOficina(), cont);
						entActual.getAttribute("USUAUS_LOGIN_GRD").setValue(oLinea.getStrLogin(), cont);					
						entActual.getForm("ADMINISTRAR_AUSENCIA").getField("BTN_EXPEDIENTES_DE_USUARIO_LIB").setProperty(6,  mensajeDao.obtenerMensajePorCodigo("VAL_BTN_EXPEDIENTES_DE_USUARIO_LIB_TXT", this));
						cont++;
					}
				}
			}
			//Al finalizar el filtro de usuarios, habilitar el textField y el boton buscar 
			oFormulario.getFieldByAttributeName("EXP_USUARIO_A_BUSCAR_STR").setProperty(propId,true);
			oFormulario.getField("BTN_BUSCAR").setProperty(propId,true);

		} catch (BusClassException ex) {
			throw ex;
		}
		catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}
	    catch (Exception ex) {
		     throw new BusClassException(ex);
	    }
		finally {
			// The connection is closed on every path. An error while closing is thrown from
			// finally and replaces any exception already in flight.
			try{
				if(conn != null){
					conn.close();
				}
			}catch(SQLException e){
				throw new BusClassException(e);
			}
		}
	}
}
