package uy.com.st.adoc.expedientes.forminiciales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;

/**
 * Determina si se debe administrar el formulario inicial de forma generica.
 * Si es generica, se oculta el campo FormIni_tipo_expediente y grilla_formularios
 * de la pestana TAB_FORM_INICIO y se muestran las otras, y si no se muestran y
 * se ocultan las nuevas. 
 * 
 *
 */
public class MostrarOcultarAdministracionGenerica extends ApiaAbstractClass {

	/**
     * When the class is executed this method is invoked.
     */
    protected void executeClass() throws BusClassException {
    	// In both branches required=true is paired with visibility=false for the set being shown,
    	// so setting property 31 to true is what hides a field.
    	int propIdRequired = 7;
    	int propIdVisibility = 31;
    	
    	// All five fields must exist on the current form; a missing one makes setProperty fail on
    	// null.
    	Field tipoExpForm1 = this.getCurrentForm().getFieldByAttributeName("FORMINI_TIPO_EXPEDIENTE_STR");
    	Field gridForm1	= this.getCurrentForm().getField("GRD_FORMULARIOS_INICIALES");
    	Field formEspecificoForm2 = this.getCurrentForm().getFieldByAttributeName("FORMINI_GENERICO_STR");
    	Field filtrarFormsForm2 = this.getCurrentForm().getFieldByAttributeName("FORMINI_FILTRAR_FORMINI_GNR");
    	Field btnAsignacionForm2 = this.getCurrentForm().getField("BTN_ASIGNACION_MAS");
    	
    	// Only "2" selects generic administration. Any other value, including empty, selects
    	// per-type administration.
    	if (this.getCurrentEntity().getAttribute("FORMINI_UTILIZAR_ADMINISTRACION_GEN").getValueAsString().equals("2")){
    		formEspecificoForm2.setProperty(propIdRequired, true);
    		filtrarFormsForm2.setProperty(propIdRequired, true);
    		// The assignment button is marked required together with the two generic fields.
    		btnAsignacionForm2.setProperty(propIdRequired, true);
    		
    		formEspecificoForm2.setProperty(propIdVisibility, false);
    		filtrarFormsForm2.setProperty(propIdVisibility, false);
    		btnAsignacionForm2.setProperty(propIdVisibility, false);
    		
    		// The per-type fields stop being required while hidden, so they cannot block
    		// submission.
    		tipoExpForm1.setProperty(propIdRequired, false);
    		gridForm1.setProperty(propIdRequired, false);
    		tipoExpForm1.setProperty(propIdVisibility, true);
    		gridForm1.setProperty(propIdVisibility, true);
    		
    	}else{
    		// Seteo el flag required en false para los campos de la administracion generica
    		// y los oculto.
    		formEspecificoForm2.setProperty(propIdRequired, false);
    		filtrarFormsForm2.setProperty(propIdRequired, false);
    		btnAsignacionForm2.setProperty(propIdRequired, false);
    		
    		formEspecificoForm2.setProperty(propIdVisibility, true);
    		filtrarFormsForm2.setProperty(propIdVisibility, true);
    		btnAsignacionForm2.setProperty(propIdVisibility, true);
    		
    		// Y los campos que no son para la adm generica los muestro y seteo el flag
    		// required en true.
    		tipoExpForm1.setProperty(propIdRequired, true);
    		gridForm1.setProperty(propIdRequired, true);
    		tipoExpForm1.setProperty(propIdVisibility, false);
    		gridForm1.setProperty(propIdVisibility, false);
    	}
    }

}
