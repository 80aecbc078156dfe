/*
 * Assigns one chosen form, with its filter value, to every expediente type in bulk. It reads the
 * form name and filter from the current entity and queries all expediente types of the
 * environment. For each type that is not already related to the form, it appends a row to that
 * type's existing form entity, or creates a new FORMULARIOS_INICIALES entity when none exists. The
 * three helper queries run as prepared statements and release their resources in finally. Any
 * failure is logged and rethrown as BusClassException carrying the original message.
 */
package uy.com.st.adoc.expedientes.forminiciales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class AsignacionMasivaFormularioATipoExp extends ApiaAbstractClass {
	
    protected void executeClass() throws BusClassException {
		
        try {
            //Obteniendo atributos clientes
            Entity entActual = this.getCurrentEntity();
            
            //Obteniendo conexión
            Connection conn = this.getCurrentConnection();
            int envId = this.getCurrentEnvironmentId();
            
            //Realizando gestión
            String form_especifico = entActual.getAttribute("FRM_DEVOLVER_EXPEDIENTE_ARCHIVO").getValueAsString();
            String filtrar_formulario = entActual.getAttribute("FORMINI_FILTRAR_FORMINI_GNR").getValueAsString();
            ArrayList<String> tipos_expediente = this.obtenerTiposExpediente(conn, envId);
            for(int j=0; j<tipos_expediente.size() && tipos_expediente != null; j++){
            	// Both the relation check and the instance lookup run for each type, even when the
            	// type is already related and will be skipped.
            	Boolean relacionado = this.checkIfFormIsRelatedToTipoExpediente(conn, form_especifico, tipos_expediente.get(j), envId);
            	int id_entidad = this.checkSiExisteInstanciaEntidad(conn,tipos_expediente.get(j),envId);
            	// Skipping related types means running the assignment again adds no duplicate
            	// rows.
            	if(!relacionado){
            		Entity entFormIni = null;
            		if(id_entidad != 0){
            			entFormIni = this.getEntity("formini", id_entidad, null);
            			// New values go at index size, keeping the three parallel attributes
            			// aligned; two listed forms give size 2, so the new row lands at index 2.
            			// An empty first value counts as zero rows, so index 0 is overwritten.
            			int size = 0;
						if (entFormIni.getAttribute("FORMINI_FORMULARIOS_STR") != null
								&& !entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").getValueAsString().equals(""))
							size = entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").getValues().size();
            			entFormIni.getAttribute("FORMINI_TIPO_EXPEDIENTE_STR").setValue(tipos_expediente.get(j), size);
						entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").setValue(form_especifico, size);
						entFormIni.getAttribute("FORMINI_FILTRAR_FORMULARIO_STR").setValue(filtrar_formulario, size);
            			entFormIni.persist();
            		}else{
            			// A fresh entity takes single values at the default index.
            			entFormIni = this.createEntity("FORMULARIOS_INICIALES");
            			entFormIni.getAttribute("FORMINI_TIPO_EXPEDIENTE_STR").setValue(tipos_expediente.get(j));
						entFormIni.getAttribute("FORMINI_FORMULARIOS_STR").setValue(form_especifico);
						entFormIni.getAttribute("FORMINI_FILTRAR_FORMULARIO_STR").setValue(filtrar_formulario);
						entFormIni.persist();
            		}
            	}
            }
            // The success message is shown however many types changed, including none.
            this.addMessage("Se ha asignado m\u00e1sivamente el formulario espec\u00edfico "+form_especifico+", a todos los tipos de expedientes existentes en el sistema exitosamente.");
            
            
        }catch (Exception ex) {
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException("Ha ocurrido un error al intentar asignar m\u00e1sivamente el formulario especifico a todos los tipos de expediente. " + ex.getMessage());
        }
    }

	/**
	 * Returns the instance number from the last row read, or 0 when the type has no form entity.
	 */
	private int checkSiExisteInstanciaEntidad(Connection conn, String tipo_expediente, int envId) throws BusClassException {
		int idEntidad = 0;
		String sql = SQL.SQL_EXISTE_ENTIDAD_TIPO_EXPEDIENTE_FORMINI;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			pst = this.getCurrentConnection().prepareStatement(sql);
			pst.setString(1,tipo_expediente);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while (rst.next()) {
				// The name column must be numeric; otherwise NumberFormatException escapes this
				// method's SQLException catch and reaches executeClass's catch.
				idEntidad = Integer.parseInt(rst.getString("bus_ent_inst_name_num"));
			}
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return idEntidad;
	}

	private ArrayList<String> obtenerTiposExpediente(Connection conn, int envId) throws BusClassException {
		
		ArrayList<String> tipos_expediente = new ArrayList<String>();
		String sql = SQL.SQL_OBTENER_TIPOS_DE_EXPEDIENTE;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			pst = this.getCurrentConnection().prepareStatement(sql);
			// The query has two placeholders, and both take the environment id.
			pst.setInt(1, envId);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			while (rst.next()) {
				tipos_expediente.add(rst.getString("colValor"));
			}
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return tipos_expediente;
	}
	
	private Boolean checkIfFormIsRelatedToTipoExpediente(Connection conn, String form_especifico, String tipo_expediente, int envId) throws BusClassException {

		Boolean relacionado = false;
		String sql = SQL.SQL_CHECK_FORM_IS_RELATED_TO_TIPO_EXPEDIENTE;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			LogDocumentum.debug("Chequeando si formulario " + form_especifico + ", se encuentra relacionado con el tipo de expediente " + tipo_expediente );
			
			pst = this.getCurrentConnection().prepareStatement(sql);
			pst.setString(1, tipo_expediente);
			pst.setString(2, form_especifico);
			//Indicamos el entornoId tres veces, una para cada continuidad que queremos chequear
			pst.setInt(3, envId);
			pst.setInt(4, envId);
			pst.setInt(5, envId);
			rst = pst.executeQuery();
			
			while (rst.next()) {
				// The form counts as related if any returned row has res other than "0".
				if(!rst.getString("res").equals("0")){
					relacionado = true;
				}
			}
		} catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			throw new BusClassException(sqe);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return relacionado;
	}
}
