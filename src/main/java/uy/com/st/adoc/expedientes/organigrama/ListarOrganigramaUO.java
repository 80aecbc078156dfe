package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.nodos.HelperND;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Clase para listar las oficinas que no tienen relación con las UORRHH.
 * @see uy.com.st.adoc.expedientes.nodos.HelperND
 */
public class ListarOrganigramaUO extends ApiaAbstractClass  {


	protected void executeClass() throws BusClassException {
		Connection conn = null;
		try {
			new HelperND();
		
			conn = getCurrentConnection(); 
			StringBuffer sb = new StringBuffer("");
			//Cargar el encabezado del archivo
			sb.append("Código Oficina; Nombre Oficina;\n");
			
			ArrayList<Group> oficinasHuerfanas = obtenerOficinasHuerfanas(this, new Util().getDependencias(this));
			//Recorro las oficinas que no tienen relación con alguna UO
			if (oficinasHuerfanas != null) {
				for (int i = 0; i < oficinasHuerfanas.size(); i++) {
						sb.append(oficinasHuerfanas.get(i).getName());
						sb.append(";");
						sb.append(oficinasHuerfanas.get(i).getDescription());
						sb.append("\n");
				}
			}
			//Escribo el archivo con la información
			String pathDestino = Parameters.TMP_FILE_STORAGE + "/oficinasSinUO.CSV";
			String arbol = sb.toString();
			//Eliminar archivo si ya existiera
			File f = new File(pathDestino);
			String nombArchivo = f.getName();
			if (f.exists()) {
				f.delete();
			}
			Util.writeLog(arbol, pathDestino);
			//Cargar el campo para visualizar dicho archivo
			Form form = getCurrentEntity().getForm("BATCH_ARBOL_RRHH_ND");
			int propId = 6;
			String icono = new Util().cargarIconoArchivo(pathDestino);
			StringBuffer sbLink = new StringBuffer();
			sbLink.append("<table>");
			sbLink.append("<tr>");
			sbLink.append("<td>");
			if ( ! pathDestino.equals( "" ) ) {
				Util util = new Util();
				icono = util.cargarIconoArchivo(pathDestino);
				sbLink.append(icono+"&nbsp;&nbsp;");
				sbLink.append("<b>"+nombArchivo+"</b>&nbsp;&nbsp;");
				sbLink.append("<a href='javascript:verArchivoOrganigramaUO(&#39;"+ nombArchivo +"&#39;)'>Descargar</a>");
			}
			sbLink.append("</td>");
			sbLink.append("</tr>");
			sbLink.append("</table>");
			Field field = form.getField("PATH_ARBOL_UO");
			field.setProperty(propId, sbLink.toString());
		}catch (Exception e) {
			throw new BusClassException(e);
		} finally {
				try {
					if (conn != null)
						conn.close();
				}catch (SQLException e)  {
					throw new BusClassException(e);
				}
			}
	}
	
	/**
	 * Metodo que devuelve un ArrayList con todas las oficinas que no tienen relación con UORRHH.
	 * @param aac ApiaAbstractClass 
	 * @param oficinas ArrayList<Group>
	 * @return ArrayList<Group>
	 * @throws BusClassException 
	 */
	private ArrayList<Group> obtenerOficinasHuerfanas(ApiaAbstractClass aac, ArrayList<Group> oficinas) throws BusClassException {
		ArrayList<Group> resultado = new ArrayList<Group>();
		//Recorro el árbol de grupos para encontrar las oficinas que no tienen relación con alguna UO
		for ( int i = 0; oficinas != null && i < oficinas.size() ; i++ ) {
			if(oficinas.get(i) != null && esOficinaHuerfana(aac, oficinas.get(i))){
				resultado.add(oficinas.get(i));
				resultado.addAll( obtenerOficinasHuerfanas(aac, (ArrayList<Group>)oficinas.get(i).getChild()));
			}
		}
		return resultado;
	}
	
	/**
	 * Metodo que devuelve true si la oficina no tiene relación con alguna 
	 * UORRHH o falso en caso de tener dicha relación
	 * @param aac ApiaAbstractClass 
	 * @param oficina Grupo (Oficina) a analizar
	 * @return boolean
	 * @throws BusClassException 
	 */
	private boolean esOficinaHuerfana(ApiaAbstractClass aac,Group oficina) throws BusClassException {
		boolean esHuerfana = true;
		Entity entUO = getEntityUO(getCurrentEntity());
		int indice = 0;
		Group oficinaUO = null;
			//Verificar si tiene relación con UORRHH
			if (entUO != null) {
				Attribute attUOHCS = entUO.getAttribute("UO_HIS_CODE_STR");
			if (attUOHCS.getValues() != null && !attUOHCS.getValues().isEmpty() ) {
				indice = attUOHCS.getValues().size();
				if (indice != 0) {
					for ( int p= 0; p <  indice; p++) {
						String u = attUOHCS.getValueAsString(p);
						oficinaUO = getGroup(u);
						if ( oficina.getName().equals(oficinaUO.getName()) ) {
							esHuerfana = false;
						}
					}
				}
			}
		}
		return esHuerfana;
	}
	/**
	 * Devuelve el objeto entidad que contiene todas las UO distintas. 
	 * @param entityActual 
	 * @return Entity
	 * @throws BusClassException de despliega la descripción del error
	 */
	private Entity getEntityUO(Entity entityActual) throws BusClassException{
		try{
			return new OrganigramaDao().getEntityUO(entityActual, this);
		}catch (Exception e){
			throw new BusClassException(e);
		}		
	}
}
