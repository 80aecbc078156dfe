/*
 * Builds the data the holder ("titulares") screens need from configuration entities. One path
 * turns the parallel multi-valued input-parameter attributes of a holder-type entity into
 * RelacionParametroWSFiltro rows, each tied to a query filter named "filtroN" or "filtroComboN".
 * Another reads a case file entity index by index into Titulares objects. A third resolves the
 * text shown for a holder subtype from a group, a helper or a SQL lookup by prefix. The methods do
 * not call one another, and the only shared state is the two filter caps.
 */
package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfCaratulaExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class UtilTitulares {

	/**
	 * Both counters start at 1 and throw once they reach the cap, so at most 9 visible input
	 * filters (filtro1..filtro9) and 9 combo filters can be assigned; a tenth visible input
	 * parameter finds the counter at 10 and fails.
	 */
	final Integer TOPE_FILTRO_ENTRADA = 10;
	final Integer TOPE_FILTRO_ENTRADA_COMBO = 10;
	
	/**
	 * Metodo que devuelve el nombre del filtro del query y el valor del filtro.
	 * @param query
	 * @param entidadTipoTitular
	 * @param aac
	 * @return ArrayList<RelacionParametroWSFiltro>
	 * @throws BusClassException
	 */
	public ArrayList<RelacionParametroWSFiltro> obtenerTuplaFiltroTitularValorFiltro(Query query, Entity entidadTipoTitular, ApiaAbstractClass aac) throws BusClassException{
		ArrayList<RelacionParametroWSFiltro> resultado = new ArrayList<RelacionParametroWSFiltro>();
	
		// The lists below are parallel, with element i of each describing input parameter i;
		// shorter lists leave the matching fields of later rows unset.
		ArrayList<Object> arregloNombresParamEntrada = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_NOMBRE_STR").getValues();
		ArrayList<Object> arregloNoUsarComoFiltros = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S").getValues();
		ArrayList<Object> arregloEsTipoCombo = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").getValues();
		ArrayList<Object> valorDefecto = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_VALOR_POR_DEFECTO_STR").getValues();
		ArrayList<Object> etiquetaFiltro = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").getValues();
		ArrayList<Object> entidadInfoCombo = (ArrayList<Object>)entidadTipoTitular.getAttribute("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").getValues();
		
		String nombreParam = null;
		String noUsarFiltro= null;
		String esTipoCombo = null;
		int contadorFiltrosInput = 1;
		int contadorFiltrosCombo = 1;
		RelacionParametroWSFiltro auxRel = null;
		
		//Este metodo unifica los valores de las columnas obtenidas previamente en arreglos y forma una tupla nombre de parametro - query filter
		for(int i=0; arregloNombresParamEntrada!=null && i<arregloNombresParamEntrada.size(); i++){
			auxRel = new RelacionParametroWSFiltro();
			nombreParam = (String)arregloNombresParamEntrada.get(i);
			auxRel.nombreParamWs= nombreParam;
			if(arregloNoUsarComoFiltros!=null && i<arregloNoUsarComoFiltros.size()){
				noUsarFiltro = (String)arregloNoUsarComoFiltros.get(i);
				// Only the text "true", in any case, hides the parameter; any other value keeps it
				// visible.
				auxRel.noEsfiltroVisible =  noUsarFiltro.equalsIgnoreCase("true");
			}
			if(arregloEsTipoCombo!=null && i<arregloEsTipoCombo.size()){
				esTipoCombo= (String)arregloEsTipoCombo.get(i);
				auxRel.esTipoCombo =  esTipoCombo.equalsIgnoreCase("true");
			}
			// Hidden parameters get no filter and do not advance either counter, so numbering
			// counts only visible ones. Inputs A, hidden B and input C give A "filtro1" and C
			// "filtro2".
			if(!auxRel.noEsfiltroVisible){
				if (auxRel.esTipoCombo){	//Combo
					if (contadorFiltrosCombo >= TOPE_FILTRO_ENTRADA_COMBO){ //Una vez que se acaban los filtros se retorna el error.
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TOPE_CANTIDAD_FILTROS_TIPO_COMBO_TIT_EXT", aac));
					}
					//Importante, los filtros deben tener dicha nomenclatura para que el sistema lo pueda leer en el exterior.
					auxRel.filtroVisible = query.getFilter("filtroCombo" + contadorFiltrosCombo);
					contadorFiltrosCombo++;					
				} else { //Input
					if (contadorFiltrosInput >= TOPE_FILTRO_ENTRADA){ //Una vez que se acaban los filtros se retorna el error.
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TOPE_CANTIDAD_FILTROS_TIPO_INPUT_TIT_EXT", aac));
					}
					//Importante, los filtros deben tener dicha nomenclatura para que el sistema lo pueda leer en el exterior.
					auxRel.filtroVisible = query.getFilter("filtro" + contadorFiltrosInput);
					contadorFiltrosInput++;					
				}
			}
			// Default value, label and combo source entity are copied even for hidden parameters.
			if(valorDefecto!=null && i<valorDefecto.size()) auxRel.valorDefecto = (String)valorDefecto.get(i);
			if(etiquetaFiltro!=null && i<etiquetaFiltro.size()) auxRel.etiquetaFiltro = (String)etiquetaFiltro.get(i);
			if(entidadInfoCombo!=null && i< entidadInfoCombo.size()) auxRel.entidadFuenteCombo = (String)entidadInfoCombo.get(i);
			resultado.add(auxRel);
		}
		return resultado;
	}
	
	/**
	 * Metodo que obtiene una lista con los titulares cargados en el expediente mediante el objeto Entity pasado por parametro.
	 * @param entidadExpediente
	 * @param aac
	 * @return ArrayList<Titulares> listaTitulares
	 * @throws BusClassException
	 */
	public ArrayList<Titulares> obtenerListaTitularesDelExpediente (Entity entidadExpediente, ApiaAbstractClass aac) throws BusClassException{		
		ArrayList<Titulares> listaTitulares = new ArrayList<Titulares>();
		Util oUtil = new Util();
		// The number of holders is the number of values in EXP_TIPO_TITULAR_ENUM; every other
		// attribute is read at the same index.
		ArrayList<Object> tipoTitularDbl = (ArrayList<Object>)entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValues();
		String tipoTitular = null;
		String titularStr = null;
		String tipoDocumentoTitular=null;
		String nroDocumentoTitular= null;
		String nombreTitular=null;
		String direccionRealTitular=null;
		String domicilioConstituidoTitular=null;
		String telefonoTitular=null;
		String emailTitular=null;
		String razonSocialTitular=null;
		Titulares auxTit = null;
		for(int indice=0; tipoTitularDbl!=null && indice < tipoTitularDbl.size(); indice++){
			// Reset on each pass so that a type matching no branch below gives null rather than
			// the previous holder's text.
			titularStr = null;
			tipoTitular = GeneradorPdfCaratulaExpediente.obtenerNombreTitular(entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(indice), aac.getCurrentConnection(), aac.getCurrentEnvironmentId());
			if (tipoTitular!=null && tipoTitular.equals("OFICINA")){
				titularStr = aac.getGroup(entidadExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(indice)).getDescription();
			}
			else
			if (tipoTitular!=null && tipoTitular.equals("USUARIO")){
				titularStr = new HelperExpedientes().obtenerDescSubTitular(aac, "EXP_TIPO_TITULAR_ENUM" , "EXP_SUB_TIPO_TITULAR_ENUM", entidadExpediente, indice);
			}
			else
			if (tipoTitular!=null && 
					!tipoTitular.equals("PERSONA F\u00cdSICA") && !tipoTitular.equals("PERSONA JUR\u00cdDICA")){
				
				// The prefix for this holder type is loaded first and then used to fetch the
				// description of the subtype value.
				String prefijo= oUtil.cargarRelacionTitulares(aac.getCurrentConnection(), tipoTitular, aac.getCurrentEnvironmentId());
				titularStr = GeneradorPdfCaratulaExpediente.obtenerDatos(entidadExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(indice), aac.getCurrentConnection(), prefijo, aac.getCurrentEnvironmentId());
			}
			tipoDocumentoTitular = entidadExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(indice);
			nroDocumentoTitular =  entidadExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(indice);
			nombreTitular =	 entidadExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(indice);
			direccionRealTitular = entidadExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(indice);
			domicilioConstituidoTitular = entidadExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(indice);
			telefonoTitular = entidadExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(indice);
			emailTitular = entidadExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(indice);
			razonSocialTitular =  entidadExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(indice);
			
			// The constructor receives the name before the document number, and the number before
			// the document type.
			auxTit = new Titulares(tipoTitular,titularStr,nombreTitular,nroDocumentoTitular,tipoDocumentoTitular,direccionRealTitular,
					domicilioConstituidoTitular,telefonoTitular,emailTitular,razonSocialTitular);
			listaTitulares.add(auxTit);
		}	
		return listaTitulares;
	}
	
	/**
	 * Metodo que obtiene el valor a mostrar para subtipo de titular en expediente.
	 * @param nomTipoTitular
	 * @param tipoTitular
	 * @param subTipoTitular
	 * @param aac 
	 * @param entidadExpediente 
	 * @param indice
	 * @return String
	 * @throws BusClassException 
	 */
	public String obtenerValorAMostrarTitularPorSubtipoTit(String nomTipoTitular, String tipoTitular, String subTipoTitular, ApiaAbstractClass aac, Entity entidadExpediente, int indice) throws BusClassException{
		// An empty or null subtype returns "" without touching the group, helper or database.
		if(subTipoTitular==null || subTipoTitular.isEmpty()) return "";
		if(nomTipoTitular!=null && nomTipoTitular.equals("OFICINA")){
			return aac.getGroup(subTipoTitular).getDescription();
		} else if(nomTipoTitular!=null && nomTipoTitular.equals("USUARIO")){
			return new HelperExpedientes().obtenerDescSubTitular(aac, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", entidadExpediente, indice);
		} else {
			// Any type name other than OFICINA or USUARIO, including a null one, falls to this
			// lookup of sub-holders by the type's prefix in the current environment.
			String prefijo= new Util().cargarPrefijoEntidadTitular(aac.getCurrentConnection(), tipoTitular, aac.getCurrentEnvironmentId());
			String sql = SQL.com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
			PreparedStatement pst = null;
			ResultSet rst = null;
			Connection conn = aac.getCurrentConnection();
			try {
				pst = conn.prepareStatement(sql);
				pst.setString(1,prefijo);
				pst.setInt(2, aac.getCurrentEnvironmentId());
				rst = pst.executeQuery();
				while(rst.next()){
					// A row matches when the prefix followed by IDINS equals the subtype ignoring
					// case; prefix "PRE" and IDINS "15" match subtype "pre15". A null prefix is
					// concatenated as the text "null".
					if(rst.getString("IDINS")!=null && !rst.getString("IDINS").isEmpty() && 
							subTipoTitular!=null && !subTipoTitular.isEmpty() && 
							(new StringBuilder(String.valueOf(prefijo)).append(rst.getString("IDINS")).toString()).equalsIgnoreCase(subTipoTitular)){
						// The first matching row wins, and its NOM column is returned.
						return rst.getString("NOM");
					}
				}
			}
			catch (SQLException ex) {
				// SQL failures are rethrown wrapped as BusClassException.
				throw new BusClassException(ex);
			} finally {
				// This runs in finally, also after the early return on a match; only the statement
				// and result set are handed over, while the connection obtained from aac is not.
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
		}
		// Reached when no row matches, so an unknown subtype shows as an empty string.
		return "";
	}
}
