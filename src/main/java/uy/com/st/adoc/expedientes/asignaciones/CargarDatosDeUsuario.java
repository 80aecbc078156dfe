/*
 * Copies the current user's personal settings from their ADMINISTRACION_DESCENTRALIZADA entity
 * into the current entity's fields. Helper finds that entity; when none exists, one is created
 * from the platform user's data and the field list in the parameters entity, then persisted. The
 * notification flag, interface choice, photo and signature method are then copied. The photo is
 * also shown as an image tag when TestUrlImg passes.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.TestUrlImg;

/**
 * Carga los datos personales del usuario actual, creando su instancia de
 * ADMINISTRACION_DESCENTRALIZADA si no existe.
 */
public class CargarDatosDeUsuario extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		Helper hp = new Helper();
		Entity entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(this, this.getCurrentConnection(), this.getCurrentUser());
		User usuario = null;
		
		if(entAdmDesc == null) {
			Entity  entidadParametros = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
			// These parameter values become OTROS_DATOS_CAMPO of the new entity, set further down.
			ArrayList<Object> camposParametros = (ArrayList)entidadParametros.getAttribute("AD_PRMT_USR_FIELDS").getValues();
			
			entAdmDesc = this.createEntity("ADMINISTRACION_DESCENTRALIZADA");
			usuario = this.getCurrentUser();
			entAdmDesc.getAttribute("A_LOGIN").setValue(usuario.getLogin());
			entAdmDesc.getAttribute("A_NOMBRE").setValue(usuario.getName());
			entAdmDesc.getAttribute("A_ULTIMOINGRESO").setValue(new Date());
			entAdmDesc.getAttribute("A_EMAIL").setValue(usuario.getEmail());
			entAdmDesc.getAttribute("A_COMENTARIOS").setValue(usuario.getComments());
			// The two user flags are turned into text by string concatenation.
			entAdmDesc.getAttribute("A_PASSRESET").setValue(usuario.getUsrResetPass()+"");
			entAdmDesc.getAttribute("A_NOACTIVE").setValue(usuario.getUsrNoActive()+"");
			entAdmDesc.getAttribute("A_BLOCKDESC").setValue(usuario.getUsrBlockDesc());
			entAdmDesc.getAttribute("OTROS_DATOS_CAMPO").setValues(camposParametros);			
			entAdmDesc.persist();			
		}
		
		
		entActual.getForm("CC_DATOS_PERSONALES").setFormProperty(28,false);
		
		String recNotifEmail =  entAdmDesc.getAttribute("ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR").getValueAsString();
    	Document foto = entAdmDesc.getAttribute("ADM_DESC_FOTO_USR").getDocumentValue();
		
    	entActual.getAttribute("ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR").setValue(recNotifEmail);
    	
    	// Any exception here is ignored, so a failure reading or setting the interface choice does
    	// not stop loading.
    	try{
    		String usarInterfazHtml =  entAdmDesc.getAttribute("ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR").getValueAsString();
        	entActual.getAttribute("ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR").setValue(usarInterfazHtml);
        } catch (Exception e){
        	
        }			
    	
    	// The photo attribute is cleared first, so a user without a photo ends up with no document
    	// rather than one left from before.
    	entActual.getAttribute("ADM_DESC_FOTO_USR").clear();
    	
    	if (foto != null){
			entActual.getAttribute("ADM_DESC_FOTO_USR").addDocument(foto.download(), foto.getName(), foto.getDescription(), foto.isLockedByUser());
	    			    			
			String usr = this.getCurrentUser().getLogin();
    		Integer environmentId = this.getCurrentEnvironmentId();
    		Integer currentLanguage = this.getCurrentLanguageId();
    		String urlFoto = new Helper().getFotoUsr(usr, environmentId, currentLanguage);
			String envId = "&envId=" + environmentId;
			// Example: a URL containing NoPicture.gif is left as is; any other gets "&envId=" and
			// the environment id appended, such as "&envId=1".
			if (!urlFoto.contains("NoPicture.gif")) urlFoto += envId;
			
			if(TestUrlImg.executeTest(usr,environmentId,currentLanguage)){
				String srcImg = "<img name='imgFoto' width='96' height='96' id='imgFoto' onload='resizeImg(this, 150, 150)' src='" + urlFoto + "' complete='complete'>";
				entActual.getForm("CC_DATOS_PERSONALES").getField("LBL_IMG_USUARIO").setProperty(6, srcImg);
			}
    	}
    	
    	String metodoFirmaDigital =  entAdmDesc.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").getValueAsString();
    	
    	// The three signature options are added on every load: empty first, then 2 shown as Si and
    	// 1 shown as No.
    	entActual.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").addPossibleValues(new PossibleValue("",""));
    	entActual.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").addPossibleValues(new PossibleValue("2","Si"));
    	entActual.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").addPossibleValues(new PossibleValue("1","No"));
    	
    	// An empty stored method leaves the field's current value unchanged.
    	if(!metodoFirmaDigital.equals("")) {
    		entActual.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").setValue(entAdmDesc.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").getValueAsString());	
		}			
	}
}
