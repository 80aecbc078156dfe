/*
 * Works on the parameters entity in two steps. Inside the AUXILIAR_PARAMETROS process only, it
 * reads two lists of form-attribute pairs from Values and sets property 2 on each listed field
 * whose attribute already has a value. For the second list this also needs existeExpediente to
 * find a record. In every case it then offers the user custom field names from AD_PRMT_USR_FIELDS
 * of parameters record 1 as choices for three attributes. Each of these is paired with an
 * attribute offering comparison codes 0 to 4.
 */
package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

/**
 * Clase para ocultar los parametros indicados en listaParametrosOcultarConValor y listaParametrosROConValor que poseen valor.
 * Ademas carga los valores posibles de los parametros de restriccion por campos de usuario.
 */
public class OcultarMostrarParametrosAD extends ApiaAbstractClass{
	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = this.getCurrentEntity();

		// The process name is compared ignoring case. With no process or no name, the field
		// handling is skipped, but the choice loading below still runs.
		if(this.getCurrentProcess()!= null && this.getCurrentProcess().getProcessName()!= null && this.getCurrentProcess().getProcessName().equalsIgnoreCase("AUXILIAR_PARAMETROS")){

			String listaParametrosOcultarConValor = Values.PRMT_LISTA_PARAMETROS_RO_SIEMPRE_CON_VALOR;

			String listaParametrosROConValor = Values.PRMT_LISTA_PARAMETROS_RO_CON_EXPEDIENTES_CON_VALOR;

			// The query runs once, before both loops, even when the second list is empty; only the
			// second loop uses its result.
			boolean existeExpediente = existeExpediente(this);

			ArrayList<String> arregloParamOcultarConValor = new ArrayList<String>();

			ArrayList<String> arregloParamROConValor = new ArrayList<String>();

			// A value containing ";" is split on it, so "F1-A;F2-B" gives two entries and "F1-A;"
			// gives one, since split drops trailing empties. Without ";", a single non-blank value
			// other than "EMPTY" (any case) becomes one entry. Null, blank or EMPTY gives no
			// entries.
			if(listaParametrosOcultarConValor != null && listaParametrosOcultarConValor.contains(";")){
				String[] listaAux = listaParametrosOcultarConValor.split(";");
				for(int i=0 ; i < listaAux.length ; i++){
					arregloParamOcultarConValor.add(listaAux[i]);
				}
			}else if(listaParametrosOcultarConValor != null && !listaParametrosOcultarConValor.trim().isEmpty()
					&& !listaParametrosOcultarConValor.equalsIgnoreCase("EMPTY") ){
				arregloParamOcultarConValor.add(listaParametrosOcultarConValor);
			}

			// Same parsing rule as the first list.
			if(listaParametrosROConValor != null && listaParametrosROConValor.contains(";")){
				String[] listaAux = listaParametrosROConValor.split(";");
				for(int i=0 ; i < listaAux.length ; i++){
					arregloParamROConValor.add(listaAux[i]);
				}
			}else if(listaParametrosROConValor != null && !listaParametrosROConValor.trim().isEmpty()
					&& !listaParametrosROConValor.equalsIgnoreCase("EMPTY") ){
				arregloParamROConValor.add(listaParametrosROConValor);
			}

			// Each entry must read "form-attribute". "FRM_X-ATT_Y" reads attribute ATT_Y on the
			// current entity and changes its field in form FRM_X. An entry without "-" throws an
			// index exception, and parts after a second "-" are ignored.
			for(int i= 0 ; i < arregloParamOcultarConValor.size() ; i++){
				//String del campo a ocultar con valor, incluyendo formulario y atributo
				String[] parFrmAtt = arregloParamOcultarConValor.get(i).split("-");
				if(!entidadActual.getAttribute(parFrmAtt[1]).isEmpty()){
					//si el campo tiene valor se oculta el campo
					entidadActual.getForm(parFrmAtt[0]).getFieldByAttributeName(parFrmAtt[1]).setProperty(2, true);
				}
			}

			for(int i= 0 ; i < arregloParamROConValor.size() ; i++){

				//String del campo a ocultar con valor, incluyendo formulario y atributo
				String[] parFrmAtt = arregloParamROConValor.get(i).split("-");

				// Both conditions must hold, so an empty attribute is left untouched even when
				// records exist.
				if(!entidadActual.getAttribute(parFrmAtt[1]).isEmpty()){
					if(existeExpediente){
						//si el campo tiene valor se oculta el campo
						entidadActual.getForm(parFrmAtt[0]).getFieldByAttributeName(parFrmAtt[1]).setProperty(2, true);
					}
				}
			}
		}

		//campos custom de usuario definidos en los parametros
		Entity entAdmParam = this.getEntity("AD_PRMT", "ADPRMT", Integer.valueOf(1), null);
		// The multi-valued attribute's values are used as both code and label. Each loop below
		// checks for null, so a null list leaves only the blank choice.
		ArrayList<Object> camposCustUsuario = (ArrayList) entAdmParam.getAttribute("AD_PRMT_USR_FIELDS").getValues();

		//restriccion de visibilidad
		Attribute attUsrRestVisCG = entidadActual.getAttribute("AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD");
		// The blank choice comes first. Custom fields ["NIVEL","AREA"] give the choices "", NIVEL
		// and AREA.
		attUsrRestVisCG.addPossibleValues(new PossibleValue("", ""));
		for(int i = 0 ; camposCustUsuario != null && i < camposCustUsuario.size() ; i++){
			attUsrRestVisCG.addPossibleValues(new PossibleValue(camposCustUsuario.get(i), camposCustUsuario.get(i)));
		}
		Attribute attTipoRestVisCG = entidadActual.getAttribute("AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD");
		// Code "0" has a blank label. Codes 1 to 4 stand for >, >=, <= and < between the current
		// user and the viewing user.
		attTipoRestVisCG.addPossibleValues(new PossibleValue("0", ""));
		attTipoRestVisCG.addPossibleValues(new PossibleValue("1", "usuarioActual > usuarioVisualiza"));
		attTipoRestVisCG.addPossibleValues(new PossibleValue("2", "usuarioActual >= usuarioVisualiza"));
		attTipoRestVisCG.addPossibleValues(new PossibleValue("3", "usuarioActual <= usuarioVisualiza"));
		attTipoRestVisCG.addPossibleValues(new PossibleValue("4", "usuarioActual < usuarioVisualiza"));

		//restriccion de escala de clasificacion nivel 2
		Attribute attUsrRestNivel2 = entidadActual.getAttribute("AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2");
		attUsrRestNivel2.addPossibleValues(new PossibleValue("", ""));
		for(int i = 0 ; camposCustUsuario != null && i < camposCustUsuario.size() ; i++){
			attUsrRestNivel2.addPossibleValues(new PossibleValue(camposCustUsuario.get(i), camposCustUsuario.get(i)));
		}
		Attribute attTipoRestNivel2 = entidadActual.getAttribute("AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2");
		// Uses the same code set as the visibility restriction, so "1" again means strictly
		// greater, here between classifier and reclassifier.
		attTipoRestNivel2.addPossibleValues(new PossibleValue("0", ""));
		attTipoRestNivel2.addPossibleValues(new PossibleValue("1", "usuarioClasificador > usuarioReClasificador"));
		attTipoRestNivel2.addPossibleValues(new PossibleValue("2", "usuarioClasificador >= usuarioReClasificador"));
		attTipoRestNivel2.addPossibleValues(new PossibleValue("3", "usuarioClasificador <= usuarioReClasificador"));
		attTipoRestNivel2.addPossibleValues(new PossibleValue("4", "usuarioClasificador < usuarioReClasificador"));

		//validacion de clasificacion nueva
		Attribute attAttUsrValClasNueva = entidadActual.getAttribute("AD_PRMT_VALIDA_CAMPO_USR_STR");
		attAttUsrValClasNueva.addPossibleValues(new PossibleValue("", ""));
		for(int i = 0 ; camposCustUsuario != null && i < camposCustUsuario.size() ; i++){
			attAttUsrValClasNueva.addPossibleValues(new PossibleValue(camposCustUsuario.get(i), camposCustUsuario.get(i)));
		}
		Attribute attTipoRestValClasNueva = entidadActual.getAttribute("AD_PRMT_RESTRIC_VALIDA_STR");
		// Same 0 to 4 codes, comparing the classifier against the value set in parameters.
		attTipoRestValClasNueva.addPossibleValues(new PossibleValue("0", ""));
		attTipoRestValClasNueva.addPossibleValues(new PossibleValue("1", "usuarioClasificador > valorParametros"));
		attTipoRestValClasNueva.addPossibleValues(new PossibleValue("2", "usuarioClasificador >= valorParametros"));
		attTipoRestValClasNueva.addPossibleValues(new PossibleValue("3", "usuarioClasificador <= valorParametros"));
		attTipoRestValClasNueva.addPossibleValues(new PossibleValue("4", "usuarioClasificador < valorParametros"));

	}

	/**
	 * Runs SQL_EXISTE_ALGUN_EXPEDIENTE with the current environment id as its only parameter and
	 * returns true as soon as one row comes back. Any exception is wrapped in BusClassException.
	 * The statement and result set are released in finally, whether or not the query succeeded.
	 */
	private boolean existeExpediente(ApiaAbstractClass aac) throws BusClassException{
		boolean existe = false;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			sql = SQL.SQL_EXISTE_ALGUN_EXPEDIENTE;
			pst = aac.getCurrentConnection().prepareStatement(sql);
			pst.setInt(1,aac.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			if(rst.next()){
				existe = true;
			}
		}catch(Exception ex){
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst,null,null,rst);
		}
		return existe;
	}

}
