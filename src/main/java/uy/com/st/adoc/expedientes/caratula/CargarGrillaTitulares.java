/*
 * Adjusts the CARATULA form of the current case entity row by row, according to each grid row's
 * value in EXP_TIPO_TITULAR_ENUM. executeClass reads a configuration flag. When the flag is
 * "true", it enables the BUSQUEDA_TIPO_TITULAR search only in rows whose titular type has a
 * web-service class in ENT_TTIT, sets per-row read-only flags on the personal-data fields and
 * fills a default description. Otherwise it hands each row to mostrarOcultar, cargarSubTitulares
 * and BorrarInfoAtributosGrillaPerFisJur in that order, then switches the form to the description
 * columns. The subtype loaders clear and refill a row's EXP_SUB_TIPO_TITULAR_ENUM options from
 * groups, user queries or obtenerDatos, and close the connection they receive when they finish.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.adoc.titulares.UtilTitulares;

/**
 * Extends ApiaAbstractClass and overrides executeClass; it keeps no fields, so all state is read
 * through getCurrentEntity, getCurrentConnection and getCurrentEnvironmentId on each call.
 */
public class CargarGrillaTitulares extends ApiaAbstractClass{
	/**
	 * Descripción: El despliegue de los datos del titular dependerá de lo configurado para cada 
	 * Tipo de Titular y Subtipo de Titular correspondiente.
	 * Si el Titular configurado es de tipo PERSONA FISICA o PERSONA_JURIDICA se despliegan los 
	 * respectivos panel con los datos del mismo.
	 * 
	 */
	
	protected void executeClass() throws BusClassException {
		
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " +   this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");

		/**
		 * Obtengo la clase dinámica Entity 
		 */
		Entity entidadExpediente = this.getCurrentEntity();
		
		// The flag is compared case-insensitively with "true"; null or any other value selects the
		// else branch, which uses mostrarOcultar and the subtype loaders.
		String utilizarConfTipoTitularesExternos = ConfigurationManager.utilizarTipoTitularesExternos(this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
		
		if (utilizarConfTipoTitularesExternos != null && utilizarConfTipoTitularesExternos.equalsIgnoreCase("true")){
			Entity entidadTit = null;
			
			// Properties 31 and 2 are first set for the whole field; inside the loop property 2 is
			// set again per row with setProperty(i, 2, ...).
			Form formulario = entidadExpediente.getForm("CARATULA");
			
			// Propiedad 31: visibilidad del campo; propiedad 2: solo lectura
			formulario.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM").setProperty(31, true);
			//Oculto los campos actuales del caso EXTERNO
			formulario.getFieldByAttributeName("EXP_TIPO_DOC_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_NRO_DOC_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_NOM_PER_JUR_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_DIRECCION_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_DOMICILIO_CONST_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_TELEFONO_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_EMAIL_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_RAZON_SOCIAL_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_TITULAR_DESCRIPCION_STR").setProperty(31, false);
			formulario.getFieldByAttributeName("EXP_TITULAR_OTROS_DATOS_STR").setProperty(31, false);
			formulario.getField("BUSQUEDA_TIPO_TITULAR").setProperty(31, false);
			
			// The search column is read-only for the whole field here; each row then receives its
			// own flag in the loop, editable only where the titular type has a web-service class
			// configured.
			formulario.getField("BUSQUEDA_TIPO_TITULAR").setProperty(2, true);
			
			Attribute attTT = entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM");
			String titular = null;
			Util util = new Util();
			String auxDatosPrimarios = "";
			String auxDatosSecundarios = "";
			// Rows are walked by index, and the same index addresses row i of every other
			// attribute and field; the null and empty checks run on each pass, so a null value
			// collection gives zero iterations.
			for (int i = 0; (attTT.getValues() != null) && (!attTT.getValues().isEmpty()) && (i < attTT.getValues().size()); i++){
				// The name lookup runs before the blank check; a null name falls into the
				// all-read-only default branch below and counts as a non-predefined type in the
				// description step.
				titular = util.obtenerNombreTitular(attTT.getValueAsString(i), this.getCurrentConnection(), this.getCurrentEnvironmentId());
				if(!attTT.getValueAsString(i).isEmpty()){
					// The row value is parsed as the numeric id of the ENT_TTIT record; a
					// non-empty TT_CLASE_NEGOCIO_WS_STR marks the type as configured for external
					// search.
					entidadTit = this.getEntity("ENT_TTIT", new Double(attTT.getValueAsString(i)), null); //Busco en entidad Tabla de Titulares
					if (entidadTit != null && !entidadTit.getAttribute("TT_CLASE_NEGOCIO_WS_STR").getValueAsString().isEmpty()){
						formulario.getField("BUSQUEDA_TIPO_TITULAR").setProperty(i, 2, false); //configurado en caso EXTERNO Habilitado
					}
					else {
						// No warning is raised for the two predefined types, which need no
						// web-service class; <nombreTipoTitular> is replaced by TTI_NOMB when the
						// record was found, else by the looked-up name.
						if (titular!= null && (!titular.equals("PERSONA F\u00cdSICA")) && (!titular.equals("PERSONA JUR\u00cdDICA"))){
							addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_WARN_TIPO_TITULAR_NO_CONFIGURADO", this).replace("<nombreTipoTitular>", (entidadTit != null ? entidadTit.getAttribute("TTI_NOMB").getValueAsString() : titular)));
						}
						// Row-level property 2 set to true: blank rows and rows of unconfigured
						// types cannot use the search.
						formulario.getField("BUSQUEDA_TIPO_TITULAR").setProperty(i, 2, true); //Deshabilito si el caso EXTERNO no está configurado
					}
				}
				else{
					formulario.getField("BUSQUEDA_TIPO_TITULAR").setProperty(i, 2, true); //Deshabilito si no se seleccionó ningún tipo de titular
				}
				// In this mode the description and extra-data cells are read-only in every row, so
				// they change only through the default text written below.
				formulario.getFieldByAttributeName("EXP_TITULAR_DESCRIPCION_STR").setProperty(i, 2, true);
				formulario.getFieldByAttributeName("EXP_TITULAR_OTROS_DATOS_STR").setProperty(i, 2, true);
			
				int propIdRO = 2;
				Field fieldNombres= formulario.getFieldByAttributeName("EXP_NOM_PER_JUR_STR");
				Field fieldApellidos= formulario.getFieldByAttributeName("EXP_APE_PER_JUR_STR");
				Field fieldDocumento= formulario.getFieldByAttributeName("EXP_DOC_PER_JUR_STR");
				Field fieldTipoDoc= formulario.getFieldByAttributeName("EXP_TIPO_DOC_STR");
				Field fieldNroDoc= formulario.getFieldByAttributeName("EXP_NRO_DOC_STR");
				Field fieldDireccion= formulario.getFieldByAttributeName("EXP_DIRECCION_STR");
				Field fieldDomicilioConst= formulario.getFieldByAttributeName("EXP_DOMICILIO_CONST_STR");
				Field fieldTelefono= formulario.getFieldByAttributeName("EXP_TELEFONO_STR");
				Field fieldEmail= formulario.getFieldByAttributeName("EXP_EMAIL_STR");
				Field fieldRazonSocial= formulario.getFieldByAttributeName("EXP_RAZON_SOCIAL_STR");	
				// Per-row permissions: PERSONA FÍSICA may edit every personal field except
				// EXP_RAZON_SOCIAL_STR, PERSONA JURÍDICA may edit all of them, and any other or
				// null name gets all of them read-only; unlike mostrarOcultar, there is no OTROS
				// case here.
				if((titular!= null)&&(titular.equals("PERSONA F\u00cdSICA"))){
					/* Mostrar configuración para Tipo de Titular PERSONA FISICA */
					fieldNombres.setProperty(i, propIdRO, false);
					fieldApellidos.setProperty(i, propIdRO, false);
					fieldDocumento.setProperty(i, propIdRO, false);
					fieldTipoDoc.setProperty(i, propIdRO, false);
					fieldNroDoc.setProperty(i, propIdRO, false);
					fieldDireccion.setProperty(i, propIdRO, false);
					fieldTelefono.setProperty(i, propIdRO, false);
					fieldEmail.setProperty(i, propIdRO, false);
					fieldRazonSocial.setProperty(i, propIdRO, true);
					fieldDomicilioConst.setProperty(i, propIdRO, false);
				}
				else if((titular!= null)&&titular.equals("PERSONA JUR\u00cdDICA")){
					/* Mostrar configuración para Tipo de Titular PERSONA JURIDICA */
					fieldNombres.setProperty(i, propIdRO, false);
					fieldApellidos.setProperty(i, propIdRO, false);
					fieldDocumento.setProperty(i, propIdRO, false);
					fieldTipoDoc.setProperty(i, propIdRO, false);
					fieldNroDoc.setProperty(i, propIdRO, false);
					fieldDireccion.setProperty(i, propIdRO, false);
					fieldTelefono.setProperty(i, propIdRO, false);
					fieldEmail.setProperty(i, propIdRO, false);
					fieldRazonSocial.setProperty(i, propIdRO, false);
					fieldDomicilioConst.setProperty(i, propIdRO, false);
				}
				else{
					/* Mostrar configuración para Tipo de Titular POR DEFECTO (se deshabilitan todos los campos) */ 
					fieldNombres.setProperty(i, propIdRO, true);
					fieldApellidos.setProperty(i, propIdRO, true);
					fieldDocumento.setProperty(i, propIdRO, true);
					fieldTipoDoc.setProperty(i, propIdRO, true);
					fieldNroDoc.setProperty(i, propIdRO, true);
					fieldDireccion.setProperty(i, propIdRO, true);
					fieldTelefono.setProperty(i, propIdRO, true);
					fieldEmail.setProperty(i, propIdRO, true);
					fieldRazonSocial.setProperty(i, propIdRO, true);
					fieldDomicilioConst.setProperty(i, propIdRO, true);
				}
				
				// A default description is written only for a non-predefined type whose
				// description and extra-data cells are both empty and whose subtype is chosen, so
				// text already in a row is never overwritten.
				if(	((titular== null)||((!titular.equals("PERSONA F\u00cdSICA"))&&(!titular.equals("PERSONA JUR\u00cdDICA"))))&&
					(entidadExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").isEmpty(i))&&
					(entidadExpediente.getAttribute("EXP_TITULAR_OTROS_DATOS_STR").isEmpty(i))&&
					(!entidadExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").isEmpty(i))){
						/* Obtencion del Tipo de Titular (Otros) Descripcion string a mostrar en caso de que no se tenga una descripcion adecuada o dato relevante
						 * en los datos secundarios dado que el tipo de titular es Otros y el usuario aún no explayó información relacionada al titular
						 */
						UtilTitulares oUtilTitulares = new UtilTitulares();
						// UtilTitulares receives the name, the type id, the subtype and the row
						// index together with the entity, so the text is built for this single
						// row.
						String valorAMostrar = oUtilTitulares.obtenerValorAMostrarTitularPorSubtipoTit(titular, entidadExpediente.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString(i), entidadExpediente.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString(i), this, entidadExpediente, i);
						entidadExpediente.getAttribute("EXP_TITULAR_DESCRIPCION_STR").setValue(valorAMostrar,i);
					}
			}
		}
		else {
			/**
			 * Obtengo la clase dinámica Entity
			 */
			Entity entActual = this.getCurrentEntity();
			
			/**
			 * Instancio el objeto Attribute: TipoTitular
			 */
			Attribute attTT = entActual.getAttribute("EXP_TIPO_TITULAR_ENUM");
			
			/**
			 * Instancio el objeto Attribute: Subtipo de Titular
			 */
			Attribute attSubTT = this.getCurrentEntity().getAttribute("EXP_SUB_TIPO_TITULAR_ENUM");
			
			
			// The values are copied into an ArrayList so they can be read by index; each element
			// is cast to Double, and a null element makes mostrarOcultar leave that row's flags
			// unchanged.
			Collection colTipoTitulares = attTT.getValues();
			
			Util oUtil = new Util();
			
			if (colTipoTitulares != null){
				ArrayList tipoTitulares = new ArrayList();
				tipoTitulares.addAll(colTipoTitulares);
				Double attDblValue = null;
				/**
				 * Busco el Tipo de Titular y el Form para de estar Obligatorio o Visible en función de ello.
				 */
				String titular = null;
				Form form = entActual.getForm("CARATULA");
				
				
				for (int i = 0; i < tipoTitulares.size(); i++) {
					/**
					 * Obtengo el id del Tipo de Titulares
					 */
					attDblValue = (Double) tipoTitulares.get(i);
					
					// The helpers below compare this display name with literal names such as
					// PERSONA FÍSICA, PERSONA JURÍDICA, OTROS, OFICINA and USUARIO.
					titular = oUtil.obtenerNombreTitular(attTT.getValueAsString(i), this.getCurrentConnection(), this.getCurrentEnvironmentId());
					
					// The order is fixed: permissions first, then the subtype options are
					// reloaded, then personal data may be cleared; cargarSubTitulares closes the
					// connection it is given in its finally block.
					mostrarOcultar(entActual, form, attDblValue, i, titular);
					
					
					/**
					 * Cargo el Subtipo de Titulares en función del Tipo de Titular seleccionado.
					 */
					cargarSubTitulares(attTT, attSubTT, i, titular, entActual, this.getCurrentConnection(), this.getCurrentEnvironmentId());
					
					// Personal data is kept only for PERSONA FÍSICA, PERSONA JURÍDICA and OTROS;
					// the inner branch does nothing, so any other name, including null or empty,
					// reaches the else and the row's ten personal cells are blanked.
					if((titular != null) && (!titular.isEmpty()) && ((titular.equals("PERSONA F\u00cdSICA"))||(titular.equals("PERSONA JUR\u00cdDICA"))||(titular.equals("OTROS")))) {
						if((titular.equals("PERSONA F\u00cdSICA"))||(titular.equals("PERSONA JUR\u00cdDICA"))){
							// Los tipos predeterminados conservan los datos cargados
						}
					}
					else {
						/**
						 * Para los demás tipos de titular se borran los datos personales de la fila.
						 */
						BorrarInfoAtributosGrillaPerFisJur(i);
					}
				} //END FOR
			} //END IF
		
			// After the row loop the form switches to the summary view: the personal and subtype
			// columns are hidden; the description, extra-data and search columns are shown; the
			// search column is read-only at field level.
			Form form = this.getCurrentEntity().getForm("CARATULA");
			/****************************************************************************
			 * FORMULARIO
			 *
			 * Ocultar los datos del titular y mostrar su descripción.
			 ***************************************************************************
			 * 
			 */
			form.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM").setProperty(31, false);
			form.getFieldByAttributeName("EXP_TIPO_DOC_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_NRO_DOC_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_NOM_PER_JUR_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_DIRECCION_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_DOMICILIO_CONST_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_TELEFONO_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_EMAIL_STR").setProperty(31, false);
			form.getFieldByAttributeName("EXP_RAZON_SOCIAL_STR").setProperty(31, false);
			
			form.getFieldByAttributeName("EXP_TITULAR_DESCRIPCION_STR").setProperty(31, true);
			form.getFieldByAttributeName("EXP_TITULAR_OTROS_DATOS_STR").setProperty(31, true);
			form.getField("BUSQUEDA_TIPO_TITULAR").setProperty(31, true);
			
			form.getField("BUSQUEDA_TIPO_TITULAR").setProperty(2, true);
			
		} //END ELSE
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " +   this.getClass().getName() + " <-----");

	} //END EXECUTE
	
	/**
	 * Writes an empty string into row i of the ten personal-data attributes; other rows, the type
	 * and subtype columns, and EXP_TITULAR_DESCRIPCION_STR and EXP_TITULAR_OTROS_DATOS_STR stay
	 * unchanged.
	 */
	private void BorrarInfoAtributosGrillaPerFisJur(int i) throws BusClassException{
		/* Borrar la información actual en los atributos secundarios */
		getCurrentEntity().getAttribute("EXP_NOM_PER_JUR_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_APE_PER_JUR_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_DOC_PER_JUR_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_TIPO_DOC_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_NRO_DOC_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_DIRECCION_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_TELEFONO_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_EMAIL_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_RAZON_SOCIAL_STR").setValue("", i);
		getCurrentEntity().getAttribute("EXP_DOMICILIO_CONST_STR").setValue("", i);
	}
	
	/**
	 * Sets property 2 (read-only) on row i of the ten personal-data fields from the titular name:
	 * PERSONA FÍSICA leaves only EXP_RAZON_SOCIAL_STR read-only, PERSONA JURÍDICA and OTROS leave
	 * every field editable, and any other or null name makes every field read-only. When
	 * attDblValue is null nothing is changed.
	 */
	private void mostrarOcultar(Entity entActual, Form form, Double attDblValue, int i, String titular) throws BusClassException{
		if (attDblValue != null){
			int propIdRO = 2;
			Field fieldNombres= form.getFieldByAttributeName("EXP_NOM_PER_JUR_STR");
			Field fieldApellidos= form.getFieldByAttributeName("EXP_APE_PER_JUR_STR");
			Field fieldDocumento= form.getFieldByAttributeName("EXP_DOC_PER_JUR_STR");
			Field fieldTipoDoc= form.getFieldByAttributeName("EXP_TIPO_DOC_STR");
			Field fieldNroDoc= form.getFieldByAttributeName("EXP_NRO_DOC_STR");
			Field fieldDireccion= form.getFieldByAttributeName("EXP_DIRECCION_STR");
			Field fieldDomicilioConst= form.getFieldByAttributeName("EXP_DOMICILIO_CONST_STR");
			Field fieldTelefono= form.getFieldByAttributeName("EXP_TELEFONO_STR");
			Field fieldEmail= form.getFieldByAttributeName("EXP_EMAIL_STR");
			Field fieldRazonSocial= form.getFieldByAttributeName("EXP_RAZON_SOCIAL_STR");	
			if((titular!= null)&&(titular.equals("PERSONA F\u00cdSICA"))){
				/* Mostrar configuración para Tipo de Titular PERSONA FISICA */
				fieldNombres.setProperty(i, propIdRO, false);
				fieldApellidos.setProperty(i, propIdRO, false);
				fieldDocumento.setProperty(i, propIdRO, false);
				fieldTipoDoc.setProperty(i, propIdRO, false);
				fieldNroDoc.setProperty(i, propIdRO, false);
				fieldDireccion.setProperty(i, propIdRO, false);
				fieldTelefono.setProperty(i, propIdRO, false);
				fieldEmail.setProperty(i, propIdRO, false);
				fieldRazonSocial.setProperty(i, propIdRO, true);
				fieldDomicilioConst.setProperty(i, propIdRO, false);
			}
			else if((titular!= null)&&titular.equals("PERSONA JUR\u00cdDICA")){
				/* Mostrar configuración para Tipo de Titular PERSONA JURIDICA */
				fieldNombres.setProperty(i, propIdRO, false);
				fieldApellidos.setProperty(i, propIdRO, false);
				fieldDocumento.setProperty(i, propIdRO, false);
				fieldTipoDoc.setProperty(i, propIdRO, false);
				fieldNroDoc.setProperty(i, propIdRO, false);
				fieldDireccion.setProperty(i, propIdRO, false);
				fieldTelefono.setProperty(i, propIdRO, false);
				fieldEmail.setProperty(i, propIdRO, false);
				fieldRazonSocial.setProperty(i, propIdRO, false);
				fieldDomicilioConst.setProperty(i, propIdRO, false);
			}
			else if ((titular!= null)&&titular.equals("OTROS")){
				/* Mostrar configuración para Tipo de Titular OTROS */
				fieldNombres.setProperty(i, propIdRO, false);
				fieldApellidos.setProperty(i, propIdRO, false);
				fieldDocumento.setProperty(i, propIdRO, false);
				fieldTipoDoc.setProperty(i, propIdRO, false);
				fieldNroDoc.setProperty(i, propIdRO, false);
				fieldDireccion.setProperty(i, propIdRO, false);
				fieldTelefono.setProperty(i, propIdRO, false);
				fieldEmail.setProperty(i, propIdRO, false);
				fieldRazonSocial.setProperty(i, propIdRO, false);
				fieldDomicilioConst.setProperty(i, propIdRO, false);
			}
			else{
				/* Mostrar configuración para Tipo de Titular POR DEFECTO (se deshabilitan todos los campos) */ 
				fieldNombres.setProperty(i, propIdRO, true);
				fieldApellidos.setProperty(i, propIdRO, true);
				fieldDocumento.setProperty(i, propIdRO, true);
				fieldTipoDoc.setProperty(i, propIdRO, true);
				fieldNroDoc.setProperty(i, propIdRO, true);
				fieldDireccion.setProperty(i, propIdRO, true);
				fieldTelefono.setProperty(i, propIdRO, true);
				fieldEmail.setProperty(i, propIdRO, true);
				fieldRazonSocial.setProperty(i, propIdRO, true);
				fieldDomicilioConst.setProperty(i, propIdRO, true);
			}
		}
	}
	
	/* Cargar los sub tipos titulares en función del tipo titular 
	 */
	public void cargarSubTitularesRegCaratula(ApiaAbstractClass Pacc,Attribute attTT, Attribute attSubTT, int i,
			String titular, Entity entActual, Connection conn, int envId) throws BusClassException {
		// Follows the same steps as cargarSubTitulares, but groups and the context for the
		// hierarchy check and the combo loader come from Pacc instead of this instance, and
		// titular is compared without a null check.
		Util oUtil = new Util();
		
		String strParametro = "";
		String strValue = "";
		Double dblValue = null;
		int intTipoConsulta = 0;
		// The pattern "0" prints the type id with no decimals, e.g. 12.0 becomes "12"; this is the
		// form parsed as an integer in the USUARIO branch and passed to
		// cargarPrefijoEntidadTitular.
		DecimalFormat oDF = new DecimalFormat("0");
		
		try {
			// Linpio los posibles valores del Subtipo de Titular
			attSubTT.clearPossibleValues(i);
			
			// Obtengo el prefijo segun cada fila de la grilla
			dblValue = (Double)attTT.getValue(i);
			// A null value in row i leaves the row with no subtype options, because they were
			// cleared just above.
			if (dblValue != null){
				strValue = oDF.format(dblValue);
				if (!strValue.equalsIgnoreCase("")){
					if(titular.equals("OFICINA")){
						// Cargo todas las OFICINAS configuradas
						ArrayList<Group> group = (ArrayList<Group>)Pacc.getGroups();
						//Ordeno el ArrayList
						for (int z = 0; z <group.size(); z++){
							// Bubble sort by description in ascending String.compareTo order, done
							// in place on the list from getGroups: size passes of size-1 adjacent
							// comparisons, e.g. C, A, B becomes A, C, B and then A, B, C in the
							// first pass. Pairs with a null group or null description are not
							// swapped.
							for (int x = 0; x <(group.size()-1); x++){
								if ((group.get(x) != null) && (group.get(x+1) != null)){
									if ((group.get(x).getDescription() != null) && (group.get(x+1).getDescription() != null)){
										if (group.get(x).getDescription().compareTo(group.get(x+1).getDescription())>0){
											Group temp= group.get(x);
											group.set(x, group.get(x+1));
											group.set(x+1, temp);
										}
									}
								}
							}
						}
						//Primero el vacio
						attSubTT.addPossibleValues(i, new PossibleValue("", ""));
						// The empty option comes first, then one option per group with a non-empty
						// description that noPerteneceGrupoAEstructuraJerarquica does not reject;
						// the group name is the option value and the description is its label.
						for (int j = 0; j < group.size(); j++) {
							if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(Pacc, group.get(j))){
								if ((group.get(j).getDescription() != null) && (!group.get(j).getDescription().equals(""))){
									attSubTT.addPossibleValues(i, new PossibleValue(group.get(j).getName(), group.get(j).getDescription()));
								}
							}
						}
					}
					else if(titular.equals("USUARIO")){
						// Cargo todos los USUARIOS configurados
						if (Integer.parseInt(strValue) >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()){
							// Type ids at or above Values.TPO_TITULAR_DESDE are passed as they are
							// with query type 1. Lower ids are resolved to an entity prefix, which
							// selects type 3 when it starts with BD_ (e.g. BD_X) and type 2
							// otherwise.
							strParametro = strValue;
							intTipoConsulta = 1; 
						}
						else{
							strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue, envId);
							if (strParametro != null && !strParametro.equalsIgnoreCase("")){
								if (!strParametro.startsWith("BD_")){
									intTipoConsulta = 2;
								}
								else{
									intTipoConsulta = 3;
								}
							}
						}
						// A null or empty prefix leaves intTipoConsulta at 0, so no combo query
						// runs and the row keeps no options.
						if (intTipoConsulta>0){
						oUtil.cargarComboSubTitularesGrilla(conn, attSubTT, intTipoConsulta, strParametro, i, Pacc);
						}
					}
					else if(!titular.equals("PERSONA F\u00cdSICA")&&(!titular.equals("PERSONA JUR\u00cdDICA"))){
						// Cargo los otros tipos de titulares configurados no predeterminados
						String prefijo = oUtil.cargarRelacionTitulares(conn, titular, envId);
						// Subtypes for the other configured types come from entity instances whose
						// name prefix is mapped to this titular; the empty option goes first.
						ArrayList<String> orgs = this.obtenerDatos(conn, prefijo, envId);
						attSubTT.addPossibleValues(i, new PossibleValue("",""));
						for (int j = 0; j < orgs.size(); j++) {
							// obtenerDatos returns each row as label#value, so index 1 is the
							// option value (prefix plus number) and index 0 is the label; e.g.
							// "Norte#ORG15" gives value ORG15 and label Norte.
							String id = orgs.get(j).split("#")[1];
							String nom= orgs.get(j).split("#")[0];
							attSubTT.addPossibleValues(i,new PossibleValue(id, nom));
						}
					}
					else if(titular.equals("PERSONA F\u00cdSICA")||titular.equals("PERSONA JUR\u00cdDICA")){
						// Si es de tipo PERSONA_FISICA o PERSONA_JURIDICA los datos se cargan manualmente
					}
				}
			}
		} catch (BusClassException e) {
			// Platform exceptions pass through unchanged; any other exception, such as a
			// NumberFormatException from parseInt, is wrapped.
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			// The connection passed in is closed on every exit path, after success as well; an
			// SQLException while closing is thrown in place of any exception already in flight.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
	
	public void cargarSubTitulares(Attribute attTT, Attribute attSubTT, int i,
			String titular, Entity entActual, Connection conn, int envId) throws BusClassException {
		// This is the row subtype loader used by executeClass; every branch checks titular for
		// null, so a null name only clears the row's options.
		Util oUtil = new Util();
		
		String strParametro = "";
		String strValue = "";
		Double dblValue = null;
		int intTipoConsulta = 0;
		DecimalFormat oDF = new DecimalFormat("0");
		
		try {
			// Linpio los posibles valores del Subtipo de Titular
			attSubTT.clearPossibleValues(i);
			
			// Obtengo el prefijo segun cada fila de la grilla
			dblValue = (Double)attTT.getValue(i);
			if (dblValue != null){
				strValue = oDF.format(dblValue);
				if (!strValue.equalsIgnoreCase("")){
					if((titular != null)&&(titular.equals("OFICINA"))){
						// Cargo todas las OFICINAS configuradas
						ArrayList<Group> group = (ArrayList<Group>)this.getGroups();
						//Ordeno el ArrayList
						for (int z = 0; z <group.size(); z++){
							for (int x = 0; x <(group.size()-1); x++){
								if ((group.get(x) != null) && (group.get(x+1) != null)){
									if ((group.get(x).getDescription() != null) && (group.get(x+1).getDescription() != null)){
										if (group.get(x).getDescription().compareTo(group.get(x+1).getDescription())>0){
											Group temp= group.get(x);
											group.set(x, group.get(x+1));
											group.set(x+1, temp);
										}
									}
								}
							}
						}
						//Primero el vacio
						attSubTT.addPossibleValues(i, new PossibleValue("", ""));
						for (int j = 0; j < group.size(); j++) {
							// The hierarchy check and the combo loader below receive this instance
							// as their context.
							if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(this, group.get(j))){
								if ((group.get(j).getDescription() != null) && (!group.get(j).getDescription().equals(""))){
									attSubTT.addPossibleValues(i, new PossibleValue(group.get(j).getName(), group.get(j).getDescription()));
								}
							}
						}
					}
					else if((titular != null)&&(titular.equals("USUARIO"))){
						// Cargo todos los USUARIOS configurados
						if (Integer.parseInt(strValue) >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()){
							// Same threshold rule as in cargarSubTitularesRegCaratula: ids at or
							// above Values.TPO_TITULAR_DESDE use query type 1 with the id itself.
							strParametro = strValue;
							intTipoConsulta = 1; 
						}
						else{
							strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue, envId);
							if (strParametro != null && !strParametro.equalsIgnoreCase("")){
								if (!strParametro.startsWith("BD_")){
									intTipoConsulta = 2;
								}
								else{
									intTipoConsulta = 3;
								}
							}
						}
						if (intTipoConsulta>0){
						oUtil.cargarComboSubTitularesGrilla(conn, attSubTT, intTipoConsulta, strParametro, i, this);
						}
					}
					else if((titular != null)&&(!titular.equals("PERSONA F\u00cdSICA"))&&(!titular.equals("PERSONA JUR\u00cdDICA"))){
						// Cargo los otros tipos de titulares configurados no predeterminados
						String prefijo = oUtil.cargarRelacionTitulares(conn, titular, envId);
						ArrayList<String> orgs = this.obtenerDatos(conn, prefijo, envId);
						attSubTT.addPossibleValues(i, new PossibleValue("",""));
						for (int j = 0; j < orgs.size(); j++) {
							String id = orgs.get(j).split("#")[1];
							String nom= orgs.get(j).split("#")[0];
							attSubTT.addPossibleValues(i,new PossibleValue(id, nom));
						}
					}
					else if((titular != null)&&((titular.equals("PERSONA F\u00cdSICA"))||(titular.equals("PERSONA JUR\u00cdDICA")))){
						// Si es de tipo PERSONA_FISICA o PERSONA_JURIDICA los datos se cargan manualmente
					}
				}
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally{
			// This closes the connection that executeClass obtained from getCurrentConnection, on
			// success and on failure alike.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
	
	/**
	 * Returns, for one name prefix and environment, the rows of BUS_ENT_INSTANCE with REG_STATUS =
	 * 0, ordered by ATT_VALUE_1, each encoded as ATT_VALUE_1#prefix followed by the instance
	 * number; no match gives an empty list.
	 */
	public ArrayList<String> obtenerDatos(Connection conn,String prefijo, int envId)throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;

		String sql = "SELECT BEI.BUS_ENT_INST_NAME_PRE as prefijo, bei.bus_ent_inst_name_num as id, BEI.ATT_VALUE_1 AS NOM FROM BUS_ENT_INSTANCE BEI "+
				 "WHERE BEI.BUS_ENT_INST_NAME_PRE = ? AND REG_STATUS = 0 AND BEI.ENV_ID = ? "+
				 "ORDER BY BEI.ATT_VALUE_1";
		
		try {
			pst = conn.prepareStatement(sql);
			pst.setString(1, prefijo);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			
			ArrayList<String> organismos = new ArrayList<String>();
			while(rst.next()){	
				// Prefix and number are joined with no separator, e.g. prefix ORG and number 15
				// give ORG15, which the subtype loaders use as the option value.
				organismos.add(rst.getString("NOM")+"#"+rst.getString("prefijo")+rst.getString("id"));
			}
			return organismos;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// Only the statement and result set are passed to closeRecursos; the connection is not
			// passed, so the caller keeps ownership of it.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
}
