/*
 * Shows or changes the fields of the MANT_TIPO_TITULAR form according to a configuration flag and
 * the holder type name in TTI_NOMB. Only the exact string "true", in any case, counts as on. When
 * the flag is on, the form's fields and grids get one set of properties. The display-type options
 * of each output-parameter row are then rebuilt through ObtenerParametrosClaseNegocioTitulares.
 * For each input-parameter row, the filter and combo columns are blanked where that row's flags
 * call for it. When the flag is off, the same fields get a fixed, mostly opposite set of property
 * values.
 */
package uy.com.st.adoc.titulares;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MostrarCamposConfiguracionTitularesExternos extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		// The flag comes back as a string, so null or any value other than "true" (ignoring case)
		// takes the else branch at the end of the method.
		String utilizarConfTipoTitularesExternos = ConfigurationManager
				.utilizarTipoTitularesExternos(this.getCurrentConnection(),
						this.getCurrentEnvironmentId(),
						this.getCurrentLanguageId(), false);

		Form formulario = null;
		if (utilizarConfTipoTitularesExternos != null
				&& utilizarConfTipoTitularesExternos.equalsIgnoreCase("true"))
		{

			formulario = this.getCurrentEntity().getForm("MANT_TIPO_TITULAR");

			// TTI_PREFIJO_ENT_ASOC_STR gets property 31 true here and false in the else branch,
			// the reverse of the three fields and two grids set below.
			formulario.getFieldByAttributeName("TTI_PREFIJO_ENT_ASOC_STR")
					.setProperty( 31, true );

			// The match is exact and case-sensitive, with the accented letter written as a Unicode
			// escape, so any spelling other than these two names goes to the first branch.
			if( !"PERSONA F\u00cdSICA".equals(this.getCurrentEntity().getAttribute("TTI_NOMB").getValueAsString())
					&&
					!"PERSONA JUR\u00cdDICA".equals(this.getCurrentEntity().getAttribute("TTI_NOMB").getValueAsString())){

				// Type names other than the two fixed ones: the class-name field gets 31 false, 7
				// true and 2 false, and the two regex fields and both parameter grids get 31
				// false.
				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 31, false );

				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 7, true );

				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 2, false );

				formulario.getFieldByAttributeName("TT_EXP_REG_DESRIPCION_STR")
						.setProperty( 31, false );

				formulario.getFieldByAttributeName("TT_EXP_REG_OTROS_DATOS_STR")
						.setProperty( 31, false );

				formulario.getField("GRID_PARAMETROS_ENTRADA")
						.setProperty( 31, false );

				formulario.getField("GRID_PARAMETROS_SALIDA")
						.setProperty( 31, false );

			}
			else{

				// For the two fixed person types the class-name field's properties flip, TTI_NOMB
				// also gets property 2, and the regex fields and grids get 31 true.
				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 7, false );

				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 2, true );

				formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
						.setProperty( 31, true );

				formulario.getFieldByAttributeName("TTI_NOMB")
						.setProperty( 2, true );

				formulario.getFieldByAttributeName("TT_EXP_REG_DESRIPCION_STR")
						.setProperty( 31, true );

				formulario.getFieldByAttributeName("TT_EXP_REG_OTROS_DATOS_STR")
						.setProperty( 31, true );

				formulario.getField("GRID_PARAMETROS_ENTRADA")
						.setProperty( 31, true );

				formulario.getField("GRID_PARAMETROS_SALIDA")
						.setProperty( 31, true );

			}

			//cargar los valores posibles del tipo a mostrar en cada fila de la grilla de salida

			new MensajeDAO();

			// Used only for its public helper, with this class passed as context, so the options
			// come from this execution's messages.
			ObtenerParametrosClaseNegocioTitulares auxOPCNT = new ObtenerParametrosClaseNegocioTitulares();

			Attribute atributo = this.getCurrentEntity().getAttribute("TT_PARAM_SALIDA_TIPO_MOSTRAR_STR");

			// Re-reads the values on each pass, and the loop is skipped when the attribute is null
			// or empty; each row index gets its own options reset and refilled.
			for(int i= 0; atributo.getValues() != null && !atributo.getValues().isEmpty() && i < atributo.getValues().size();i++){

				auxOPCNT.cargarValoresPosiblesTipoMostrar(atributo,i,this);

			}

			Attribute atributoParamEntrada = this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_NOMBRE_STR");
			// The other input-parameter columns are parallel attributes read at the same row index
			// i.
			for(int i= 0; atributoParamEntrada.getValues() != null && !atributoParamEntrada.getValues().isEmpty() && i < atributoParamEntrada.getValues().size();i++){

				// A row marked to be hidden as a filter gets row-level property 2 on its label,
				// combo-flag and combo-source columns, and all three values are blanked.
				if( this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S").getValueAsString(i) != null &&
						this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_OCULTAR_COMO_FILTRO_EN_CONSULTA_S").getValueAsString(i).equalsIgnoreCase("true")){

					formulario.getFieldByAttributeName("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").setProperty(i, 2, true);
					this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ETIQUETA_FILTRO_STR").setValue("",i);
					formulario.getFieldByAttributeName("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").setProperty(i, 2, true);
					this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").setValue("",i);
					formulario.getFieldByAttributeName("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").setProperty(i, 2, true);
					this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").setValue("",i);

				}
				// Runs after the block above, so a row blanked there also passes this check. For
				// example, a row whose combo flag is "false" loses only its combo source, while a
				// hidden row loses all three values.
				if(this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").getValueAsString(i) == null ||
						!this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ES_TIPO_COMBO_STR").getValueAsString(i).equalsIgnoreCase("true")){

					formulario.getFieldByAttributeName("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").setProperty(i, 2, true);
					this.getCurrentEntity().getAttribute("TT_PARAM_ENTRADA_ENT_FUENTE_COMBO_STR").setValue("",i);

				}
			}


		}
		else{

			// ocultar pestaña de parametros

			formulario = this.getCurrentEntity().getForm("MANT_TIPO_TITULAR");

			// Flag off: the settings for the class name, regexes and grids do not depend on
			// TTI_NOMB, and no grid rows are touched.
			formulario.getFieldByAttributeName("TT_CLASE_NEGOCIO_WS_STR")
					.setProperty( 31, true );

			formulario.getFieldByAttributeName("TT_EXP_REG_DESRIPCION_STR")
					.setProperty( 31, true );

			formulario.getFieldByAttributeName("TT_EXP_REG_OTROS_DATOS_STR")
					.setProperty( 31, true );

			formulario.getFieldByAttributeName("TTI_PREFIJO_ENT_ASOC_STR")
					.setProperty( 31, false );

			formulario.getField("GRID_PARAMETROS_ENTRADA")
					.setProperty( 31, true );

			formulario.getField("GRID_PARAMETROS_SALIDA")
					.setProperty( 31, true );

		}
	}

}
