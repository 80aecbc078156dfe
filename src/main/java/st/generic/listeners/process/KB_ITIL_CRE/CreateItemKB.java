/*
 * Creates or updates one knowledge-base item from the current entity's attributes through the
 * WS_INSERT_UPDATE_ITEM bus class, under the same validatorAtt and fixComp guard as the other
 * Create classes. Section contents are staged in two scratch attributes before the call. On a
 * first creation the returned item identifier is written back to KB_ID_SKB_STR. A zero RESULTCODE
 * ends with a success message; any other code, and any failure of the call, surfaces as a
 * BusClassException.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

import biz.statum.sdk.util.StringUtil;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;
import com.st.db.dataAccess.DAOException;

import java.util.Date;

public class CreateItemKB extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Parameter nomKb = this.getParameter("nomKb");
		Parameter usrKb = this.getParameter("usrKb");
		Parameter pwdKb = this.getParameter("pwdKb");
		Parameter atributosSecciones = this.getParameter("atributosSecciones");
		Parameter sections= this.getParameter("sections");

		Parameter validatorAtt = this.getParameter("validatorAtt");
		Parameter fixComp = this.getParameter("fixComp");

		Attribute validator = validatorAtt.getAttribute();
		Object validador = validator.getValue();
		Object valorFijo = fixComp.getValue();

		if (validador != null && validador.equals(valorFijo)) {

			// sections and atributosSecciones are parallel semicolon lists: entry i of sections
			// pairs with the value of the attribute named at entry i of atributosSecciones. So
			// sections needs at least as many entries, e.g. "S1;S2" with "KB_A;KB_B" pairs S1 with
			// the value of KB_A.
			String sectionString = sections.getValueAsString();
			String atributosString = atributosSecciones.getValueAsString();

			String[] sectionArray = sectionString.split(";");

			String[] atributos = atributosString.split(";");

			Double itemDouble = null;

			Entity ent = this.getCurrentEntity();

			// Both timestamps are taken at execution time and sent as the added and updated dates.
			Date dateAdded = new Date();
			Date dateUpdated = new Date();
			String ident = ent.getAttribute("KB_ID_SKB_STR").getValueAsString();

			boolean esCreacion;
			// An empty KB_ID_SKB_STR marks a new item. After a successful creation the returned id
			// is stored there, so the next run updates that item instead of creating another.
			esCreacion = ident.equals("");
			Double identifier = null;

			String keyWords = ent.getAttribute("KB_PALABRAS_CLAVES_STR").getValuesAsString();

			String langName = ent.getAttribute("KB_IDIOMA_STR").getValuesAsString();
			String idLang = null;
			String mustberelated = "false";

			String relatedTo = ent.getAttribute("KB_ID_KI_REL_STR").getValueAsString();


			int length = atributos.length;
			String[] attValues = new String[length];
			for (int i = 0; i < length; i++) {
				attValues [i] = ent.getAttribute(atributos[i]).getValueAsString();
			}

			Attribute sectionAux = ent.getAttribute("EMPTY_ATT");
			Attribute attValuesAux = ent.getAttribute("EMPTY_ATT_2");

			// Both scratch attributes are cleared first, so values left by an earlier run with
			// more sections do not reach the service. They are filled by index so section i and
			// value i stay together.
			sectionAux.clear();
			for (int i = 0; i < length; i++) {
				sectionAux.setValue(sectionArray[i], Integer.valueOf(i));
			}
			attValuesAux.clear();
			for (int i = 0; i < length; i++) {
				attValuesAux.setValue(attValues[i], Integer.valueOf(i));
			}

			String visibilityValue = ent.getAttribute("KB_NIV_VISIBILIDAD_INPUT_STR").getValueAsString();

			Attribute docNameAtt = ent.getAttribute("KB_ID_NOMBRE_DOC_STR");
			Attribute categoryAtt = ent.getAttribute("KB_CATEGORIA_STR");
			String resumen = ent.getAttribute("KB_DESCRIPCION_STR").getValuesAsString();

			String template = ent.getAttribute("KB_TIPO_KI_STR").getValuesAsString();

			String title = ent.getAttribute("KB_TITULO_STR").getValuesAsString();

			String kbname = nomKb.getValueAsString();
			String identAux = null;
			String name = null;
			String password = pwdKb.getValueAsString();
			String user = usrKb.getValueAsString();

			ApiaAbstractClass aac = this.createBusClass("WS_INSERT_UPDATE_ITEM");


			aac.setParamValue("ITEM",categoryAtt);
			aac.setParamValue("DATEADDED",dateAdded);
			aac.setParamValue("DATEUPDATED",dateUpdated);
			aac.setParamValue("ITEM·I#2",docNameAtt);
			aac.setParamValue("ITEM·I#3",itemDouble);
			aac.setParamValue("IDENT",ident);
			aac.setParamValue("IDENTIFIER",identifier);

			aac.setParamValue("KEYWORDS",keyWords);
			aac.setParamValue("LANGUAGEIDENT",idLang);
			aac.setParamValue("LANGUAGENAME",langName);
			// The clear flags are sent as the string "true", and MUSTREMOVERELATED gets "false"
			// from mustberelated.
			aac.setParamValue("MUSTCLEARCATEGORIES","true");
			aac.setParamValue("MUSTCLEARVISIBLITIES","true");
			aac.setParamValue("ITEM·I#4",sectionAux);
			aac.setParamValue("ITEM·I#5",attValuesAux);
			aac.setParamValue("SUMMARY",resumen);
			aac.setParamValue("TEMPLATE",template);
			aac.setParamValue("TITLE",title);
			aac.setParamValue("USEITEMVISIBLITIESINSECTIONS","true");
			aac.setParamValue("ITEM·I#7",visibilityValue);

			aac.setParamValue("KBNAME",kbname);

			aac.setParamValue("IDENT·I#2",identAux);

			aac.setParamValue("NAME",name);

			aac.setParamValue("PASSWORD",password);

			aac.setParamValue("USER",user);

			aac.setParamValue("MUSTREMOVERELATED",mustberelated);

			aac.setParamValue("ITEM·I#6",relatedTo);

			try {
				aac.execute();
				// ADITIONALMESSAGE holds the new item identifier on success and is appended to the
				// error text otherwise.
				String idKI = (String)aac.getParameter("ADITIONALMESSAGE").getOutValue();
				Double resultado = (Double)aac.getParameter("RESULTCODE").getOutValue();
				if (resultado.equals(new Double(0))){
					if (esCreacion) {
						ent.getAttribute("KB_ID_SKB_STR").setValue(idKI);
					}
					addMessage("Acción realizada con éxito.");
					return;

				} else {
					KBErrorCodeAnalysis errorKB = new KBErrorCodeAnalysis();

					throw new BusClassException(errorKB.procesarError(resultado)+idKI);
				}

			} catch (DAOException e) {
				throw new BusClassException(e.getMessage());
			} catch (DogmaException e) {

				throw new BusClassException(e.getMessage());
			} catch (Throwable t) {
				throw new BusClassException(StringUtil.toString(t));
			}
		}


	}
}
