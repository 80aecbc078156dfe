/*
 * Checks a role entity before it is saved and throws BusClassException at the first rule it
 * breaks. The description must be non-empty and must differ from every other PERMISOS instance in
 * the environment. At least one of the two grids on FRM_CARGA_PERMISOS must have a row, and
 * neither the group nor the profile values may hold an empty string. The uniqueness check loads
 * each other instance named by the query and reads its description.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.helper.GridHelper;

/**
 * Contiene las validaciones para saber si el Rol Organizacional está vacio o no, si la
 * descripción ingresada ya fue usada o no, entre otras.
 *
 */
public class ValidacionesRO extends ApiaAbstractClass{
	
	protected void executeClass() throws BusClassException {
		/** Parameters y Attributes */
		Entity ent = getCurrentEntity();
		getCurrentEnvironment();
		
		String sql = SQL.SQL_OBTENER_PRE_IDENT_POS_INSTANCIAS_ENTIDAD_POR_NOMBRE;
		PreparedStatement statGet = null;
		ResultSet resultSet = null;
		try {
			Connection conn = getCurrentConnection();
			statGet = StatementFactory.getStatement(conn, sql, true);
			statGet.setString(1, "PERMISOS");
			statGet.setInt(2, getCurrentEnvironmentId());
			// The environment id fills both the second and the third placeholder.
			statGet.setInt(3, getCurrentEnvironmentId());
			
			resultSet = statGet.executeQuery();		
			
			// An entity without an identifier keeps -1, so the loop below excludes only a row that
			// carries that number.
			Integer idEnt = -1;
			if (ent.getIdentifierObject()!=null) {
				idEnt = ent.getIdentifierObject().getNumber();
			}
						
			Attribute attDescRO = ent.getAttribute("ATT_DESCRIPCION_PERMISO_STR");
			String descRO = attDescRO.getValueAsString();
			
			if (descRO.equals(""))
				throw new BusClassException("Debe ingresar una descripción para el Rol Organizacional.");
					
			// Rows are matched to the current entity by number alone; prefix and suffix are not
			// compared.
			while (resultSet.next()) {
				// Si es una modificación a un objeto existente, éste estará involucrado en la lista resultSet, por lo que se excluye.
				if (!idEnt.equals(resultSet.getInt("BUS_ENT_INST_NAME_NUM")))
				{
					Entity entAux = getEntity(resultSet.getString("BUS_ENT_INST_NAME_PRE"), resultSet.getInt("BUS_ENT_INST_NAME_NUM"), resultSet.getString("BUS_ENT_INST_NAME_POS"));
					Attribute attDescROAux = entAux.getAttribute("ATT_DESCRIPCION_PERMISO_STR");
					String descROAux = attDescROAux.getValueAsString();
					// The comparison is exact, so "Admin" and "admin" count as different
					// descriptions.
					if (descRO.equals(descROAux))
						throw new BusClassException("Ya existe un Rol Organizacional con esta descripción.");
				}
			}			
			conn.close();
		} catch (Exception e){
			// Validation errors thrown inside the try also pass through here and keep their text,
			// since the message is copied.
			throw new BusClassException(e.getMessage());
		} finally {
			try { if (resultSet != null) resultSet.close(); } catch (Exception e) {}
			try { if (statGet != null) statGet.close(); } catch (Exception e) {}
		}		
		
		
		Form form = ent.getForm("FRM_CARGA_PERMISOS");
		Field grid1 = form.getField("GRUPOS_PERMISO");
		Field grid2 = form.getField("PERFILES_PERMISO");
		// The check fails only when both grids are empty.
		boolean gridvacia = GridHelper.emptyGrid(grid1) && GridHelper.emptyGrid(grid2);					
		if (gridvacia) {
			throw new BusClassException("Al menos una de las grillas del formulario debe tener un valor ingresado.");
		}
		
		Attribute attPerf = ent.getAttribute("ATT_PERFILES_PERMISO_STR");
		Attribute attGrp = ent.getAttribute("ATT_GRUPOS_PERMISO_STR");

		ArrayList<Object> perfs = (ArrayList<Object>)attPerf.getValues();
		ArrayList<Object> grps = (ArrayList<Object>)attGrp.getValues();

		// A null value list means the attribute has no rows and is skipped; any row equal to an
		// empty string stops the save.
		if (grps!=null){
			for(Object s: grps){
				if("".equals((String) s)){
					throw new BusClassException("La grilla de grupos tiene filas sin valor. Elimínelas o asígneles un valor.");
				}
			}				
		}
		
		if (perfs!=null){
			for(Object s: perfs){
				if("".equals((String) s)){
					throw new BusClassException("La grilla de perfiles tiene filas sin valor. Elimínelas o asígneles un valor.");
				}
			}				
		}		
	}
}
