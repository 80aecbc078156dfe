package uy.com.st.adoc.titulares;

import com.dogma.busClass.object.Filter;

/**
 * Links one web service input parameter to its filter settings. The fields are read and written
 * directly.
 */
public class RelacionParametroWSFiltro {

	public String nombreParamWs = "";
	public boolean noEsfiltroVisible = false; // es invisible por administrador o no se mostrar valores defecto
	//por configuración
	public boolean esTipoCombo = false;
	public Filter filtroVisible = null; //se pudo obtener filtro
	/**
	 * Used as the filter value when filtroVisible is null.
	 */
	public String valorDefecto = "";
	public String etiquetaFiltro = "";
	public String entidadFuenteCombo = "";


}
