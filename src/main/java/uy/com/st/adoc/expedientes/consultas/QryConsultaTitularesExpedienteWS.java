/*
 * Returns one row for each holder stored on the case whose number arrives in the NroExpediente
 * filter. executeQuery resolves the number to an entity id through ExpedientesUtil, loads the
 * ENT_EXP entity, and for each value of the multi-valued EXP_TIPO_TITULAR_ENUM attribute reads the
 * same index of the other holder attributes into a Titulares object. A configuration flag decides
 * whether the holder shown comes from a stored description or from UtilTitulares. The collected
 * objects are then written into the query data as ten-column rows, with empty strings in place of
 * null optional fields.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Titulares;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.titulares.UtilTitulares;

/**
 * Consulta de titulares de un expediente
 * 
 * <br>Filtros admitidos:
 * <br>- N&uacute;mero de Expediente
 * 
 * <br>
 * 
 */
public class QryConsultaTitularesExpedienteWS extends QueryAbstractClass {

	/**
	 * Set from the query only when an entity id is found; otherwise no rows are added.
	 */
	private QueryData data;	
	static final String filtro1 = "NroExpediente";
	
	/**
	 * executeQuery<br>
	 * Lógica de ejecución de la consulta "QryConsultaTitularesExpedienteWS"
	 */
	protected void executeQuery(Query query) throws BusClassException {		
		Filter filtroExp = query.getFilter(filtro1);
		// The case number is passed to ExpedientesUtil unchanged to find the entity id.
		String nroExp = filtroExp.getValueAsString();
		
		ArrayList<Titulares> arrTits = new ArrayList<Titulares>();
		Titulares titAux = null;
		String idEntidad = "";
		
		new Util();
		try {
			// Any lookup failure is rethrown wrapped in a BusClassException. An empty id skips all
			// processing below.
			idEntidad = (new ExpedientesUtil()).obtenerIdEntidad(this.getCurrentConnection(), nroExp, this.getCurrentEnvironmentId());
		} catch (Exception exc) {
			throw new BusClassException(exc);
		}
		String tipoTitular = "";
		String titular = "";
		String nombreTit = "";
		String nroDocumentoTit = "";
		String tipoDocumento = "";
		String direccionReal = "";
		String domicilioConstituido = "";
		String telefono = "";
		String email = "";
		String razonSocial = "";
		
		boolean usaTitExternos = false;
		// External holder types are used only when this setting reads "true" in any letter case;
		// null or any other text keeps them off.
		String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(),false);
		if (utilizarConfTipoTitularesExternos != null) {
			if (utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")) {
				usaTitExternos = true;
			}
		}
		
		/** PROCESO LA ENTIDAD PEDIDA */
		if (!idEntidad.equals("")) {
			
			// The resolved id is converted to an Integer; an id that isn't numeric throws here.
			Entity entExpediente = this.getEntity("ENT_EXP", new Integer(idEntidad),null);
			
			Attribute attTT = entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM");
			// The loop runs once for each value of EXP_TIPO_TITULAR_ENUM and ends at once when
			// that attribute has no values.
			for (int i = 0; (attTT.getValues() != null && (!attTT.getValues().isEmpty()) && i<attTT.getValues().size() ); i++) {	
				// Turns the stored type value at index i into the name shown in the first column.
				tipoTitular = Util.obtenerNombreTitular(attTT.getValueAsString(i),this.getCurrentConnection(),this.getCurrentEnvironmentId());				
				if(usaTitExternos){
					// With external holder types, the holder shown is the stored description at
					// the same index i.
					titular = entExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").getValueAsString(i);						
				}else{					
					// Otherwise the holder is derived from the type name, the raw type and subtype
					// values at index i, and the entity.
					titular=(new UtilTitulares()).obtenerValorAMostrarTitularPorSubtipoTit(tipoTitular ,
							entExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i), 
							entExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i),
									this, 
									entExpediente, i);
				}
				// The remaining attributes are read at the same index i, so all holder attributes
				// are treated as parallel lists.
				nombreTit =  entExpediente.getAttribute("EXP_NOM_PER_JUR_STR").getValueAsString(i);
				nroDocumentoTit = entExpediente.getAttribute("EXP_NRO_DOC_STR").getValueAsString(i);
				
				tipoDocumento = entExpediente.getAttribute("EXP_TIPO_DOC_STR").getValueAsString(i);
				direccionReal = entExpediente.getAttribute("EXP_DIRECCION_STR").getValueAsString(i);
				domicilioConstituido = entExpediente.getAttribute("EXP_DOMICILIO_CONST_STR").getValueAsString(i);
				telefono = entExpediente.getAttribute("EXP_TELEFONO_STR").getValueAsString(i);
				email = entExpediente.getAttribute("EXP_EMAIL_STR").getValueAsString(i);
				razonSocial = entExpediente.getAttribute("EXP_RAZON_SOCIAL_STR").getValueAsString(i);
				
				//Cargo el titular
				titAux = new Titulares(tipoTitular, titular, nombreTit, nroDocumentoTit, tipoDocumento, direccionReal,
										domicilioConstituido,telefono, email, razonSocial);
				
				// Holders are kept in the order their index appears in the entity.
				arrTits.add(titAux);
			}
			
			//Armo las filas del resultado
			ArrayList<Object> row = new ArrayList<Object>();			
			
			Titulares oTitular = null;
			
			// Taken once and shared by every row added below.
			this.data = query.getData();
			
			if(arrTits != null) {
				for(int i=0; i < arrTits.size(); i++) {
					
					oTitular = arrTits.get(i);
					
					row = new ArrayList<Object>();
					
					// - Tipo Titular
					row.add(oTitular.getTipo());					
					// - Titular
					row.add(oTitular.getTitular());
					// - Nombre
					row.add(oTitular.getNombre());
					// - Nro Documento
					row.add(oTitular.getNroDocumento());
					// - Tipo Documento
					if(oTitular.getTipoDocumentoTitular() != null) {
						// The first four columns are added as they are; from here on a null value
						// becomes an empty string.
						row.add(oTitular.getTipoDocumentoTitular());
					} else {
						row.add("");
					}
					// - Direccion real
					if(oTitular.getDireccionRealTitular() != null) {
						row.add(oTitular.getDireccionRealTitular());
					}else {
						row.add("");
					}
					// - Domicilio constituido
					if(oTitular.getDomicilioConstituidoTitular() != null) {
						row.add(oTitular.getDomicilioConstituidoTitular());
					}else {
						row.add("");
					}
					// - Telefono
					if(oTitular.getTelefonoTitular() != null) {
						row.add(oTitular.getTelefonoTitular());
					}else {
						row.add("");
					}
					// - Email
					if(oTitular.getEmailTitular() != null) {
						row.add(oTitular.getEmailTitular());
					}else {
						row.add("");
					}
					// - Razon social
					if(oTitular.getRazonSocialTitular() != null) {
						row.add(oTitular.getRazonSocialTitular());
					}else {
						row.add("");
					}
											
					//Agrega la fila al resultado
					this.data.addRow(row);					
				}
			}			
		}
	}
}
