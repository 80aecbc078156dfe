/*
 * Copies the extra user field names from the parameters entity into OTROS_DATOS_CAMPO and reloads
 * OTROS_DATOS_VALOR so it holds no more values than there are field names. If the entity has a
 * photo document, it builds the photo URL and, when TestUrlImg passes, puts an img tag pointing to
 * it into a label field of FRM_OTROS_DATOS_USR.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.TestUrlImg;

/**Carga los valores de los campos 'Otros Datos' del usuario actual
 * y su foto, si la tiene.
 *
 */
public class CargarOtrosDatosUsr extends ApiaAbstractClass{

	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		Entity adprmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
		Document foto = null;
		String usr = null;
		ArrayList<Object> campos = (ArrayList<Object>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
		
		if (campos!=null){
			ent.getAttribute("OTROS_DATOS_CAMPO").setValues(campos);
			int tamArregoOtrosDatosCampos = campos.size();
			// The old values are read before the clear so they can be written back by index. With
			// 3 field names and 5 saved values, indexes 0 to 2 are kept and 3 and 4 are dropped.
			ArrayList<String> valores = (ArrayList<String>) ent.getAttribute("OTROS_DATOS_VALOR").getValues();
			ent.getAttribute("OTROS_DATOS_VALOR").clear();
			
			for (int i=0;valores!=null && i<valores.size() && i<tamArregoOtrosDatosCampos;i++)
				ent.getAttribute("OTROS_DATOS_VALOR").setValue(valores.get(i),i);	
		}
		
		foto = ent.getAttribute("ADM_DESC_FOTO_USR").getDocumentValue(); 
		if (foto != null){
			usr = ent.getAttribute("A_LOGIN").getValueAsString();
			Integer environmentId = getCurrentEnvironmentId();
			Integer currentLanguage = getCurrentLanguageId();
		    Helper helper = new Helper();
			String urlFoto =  helper.getFotoUsr(usr, environmentId, currentLanguage);
			String envId = "&envId="+environmentId;
			// The environment id is appended only to a real photo URL, not to the no-picture
			// image.
			if (!urlFoto.contains("NoPicture.gif"))
				urlFoto += envId;
			
			if (TestUrlImg.executeTest(usr,environmentId,currentLanguage)){
				String srcImg = "<img name='imgFoto' width='96' height='96' id='imgFoto' onload='resizeImg(this, 150, 150)' src='" + urlFoto + "' complete='complete'/>";
				ent.getForm("FRM_OTROS_DATOS_USR").getField("LBL_FOTO_USR_PRINT").setProperty(6, srcImg);	
			}
		}
	}
}
