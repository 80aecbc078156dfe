/*
 * Saves the current user's notification choice, signing method, optional HTML-interface flag and
 * photo into the user's decentralized-administration entity, which Helper returns. The values are
 * read from the form entity before that lookup. After the entity is persisted, if a photo was
 * stored, it builds the photo URL through Helper and writes an img tag into LBL_IMG_USUARIO, but
 * only when TestUrlImg accepts the URL. When Helper returns null, nothing is saved and no error is
 * raised.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.TestUrlImg;

public class GuardarDatosDeUsuario extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
        String recNotifEmail;
        String metodoFirmaDigital;
        Entity entActual = this.getCurrentEntity();
        recNotifEmail=entActual.getAttribute("ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR").getValueAsString();
        metodoFirmaDigital=entActual.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").getValueAsString();

        Document foto=null;
        Helper hp= new Helper();

        // An empty string means no photo was uploaded. foto then stays null, and the photo stored
        // below is cleared without a replacement, which removes the saved photo.
        if(!entActual.getAttribute("ADM_DESC_FOTO_USR").getValueAsString().equals("")){
        	foto= entActual.getAttribute("ADM_DESC_FOTO_USR").getDocumentValue();
        }

        //Guarda los datos en la instancia de administración descentralizada del usuario
        Entity entAdmDesc = hp.obtenerInstanciaAdmDescentralizadaUsuario(this, this.getCurrentConnection(),this.getCurrentUser());
        if(entAdmDesc!=null){
	        entAdmDesc.getAttribute("ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR").setValue(recNotifEmail);
	        entAdmDesc.getAttribute("ADM_DESC_METODO_DE_FIRMA_STR").setValue(metodoFirmaDigital);
	        //El atributo puede no existir; en ese caso se ignora el error
	        try{
	        	String usarInterfazHtml = entActual.getAttribute("ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR").getValueAsString();
	        	entAdmDesc.getAttribute("ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR").setValue(usarInterfazHtml);
	        }catch(Exception e){}
	        //Reemplaza la foto guardada por la del formulario
			entAdmDesc.getAttribute("ADM_DESC_FOTO_USR").clear();
			if(foto!=null){
				// The photo is re-added from its downloaded content, name, description and lock
				// flag, not by linking the form's document.
				entAdmDesc.getAttribute("ADM_DESC_FOTO_USR").addDocument(foto.download(), foto.getName(), foto.getDescription(), foto.isLockedByUser());
			}

	        entAdmDesc.persist();

	        // The photo is read back from the persisted entity, so the label is updated only when
	        // the save actually kept a photo.
	        Document foto2= entAdmDesc.getAttribute("ADM_DESC_FOTO_USR").getDocumentValue();
			if(foto2!=null){

				String usr =  this.getCurrentUser().getLogin();
				Integer environmentId = this.getCurrentEnvironmentId();
				Integer currentLanguage = this.getCurrentLanguageId();

				String urlFoto =  new Helper().getFotoUsr(usr, environmentId, currentLanguage);
				String envId = "&envId="+environmentId;
				// The environment id is appended to every URL except the NoPicture.gif
				// placeholder; for environment 3, "&envId=3" is added.
				if (!urlFoto.contains("NoPicture.gif"))
					urlFoto += envId;

				if(TestUrlImg.executeTest(usr, environmentId, currentLanguage)){
		    		String srcImg =  "<img name='imgFoto' width='96' height='96' id='imgFoto' onload='resizeImg(this, 150, 150)' src='"+urlFoto+"' complete='complete'/>";
					// Property 6 of the label receives the whole img markup, including the
					// resizeImg onload call and the 96x96 starting size.
					entActual.getForm("CC_DATOS_PERSONALES").getField("LBL_IMG_USUARIO").setProperty(6, srcImg);
				}
			}
        }
	}

}
