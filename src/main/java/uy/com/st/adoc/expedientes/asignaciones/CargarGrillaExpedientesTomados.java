/*
 * Fills the work-on-files grid for the user passed in the USUARIO parameter. It first clears every
 * grid column and sets the button labels. It then asks AsignarSuplenteDao for one of two row sets:
 * files the user has taken, either across all offices or in one office, or the office's free files
 * when the status filter is "2". It writes one row per returned line, caching office and user
 * names so each distinct code is looked up only once. It also sets the form title from a message
 * template.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.expedientes.domain.LineaGrdExpTomado;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Runs as a business class on the current entity and uses the connection the framework supplies; a
 * SQLException is rethrown wrapped in a BusClassException.
 */
public class CargarGrillaExpedientesTomados extends ApiaAbstractClass {
	/**
	 * Carga la grilla de expedientes tomados (o libres) del usuario
	 */
	protected void executeClass() throws BusClassException {

		Parameter oParam = getParameter("USUARIO");
		String strUsuario = oParam.getValueAsString();
		Entity entActual = getCurrentEntity();
		// obtener el dao
		AsignarSuplenteDao oAsigDao = new AsignarSuplenteDao();
		Connection conn = null;
		try {
			// Obtenemos la conexion desde la ApiaAbstractClass y le pasamos la conexion activa
			conn = getCurrentConnection();

			// Limpiamos los atributos de la grilla
			entActual.getAttribute("USUAUS_SELECCION_GRD").clear();
			// All columns are cleared before loading so that no rows from a previous, longer
			// result stay visible below the new ones.
			entActual.getAttribute("USUAUS_NRO_EXP_GRD").clear();
			entActual.getAttribute("USUAUS_ASUNTO_GRD").clear();
			entActual.getAttribute("USUAUS_ESTADO_GRD").clear();
			entActual.getAttribute("USUAUS_FCH_CREACION_GRD").clear();
			entActual.getAttribute("USUAUS_OFICINA_CREADORA_GRD").clear();
			entActual.getAttribute("USUAUS_DIAS_GRD").clear();
			entActual.getAttribute("USUAUS_NOMB_ORIGEN_PASE_GRD").clear();
			entActual.getAttribute("USUAUS_ORIGEN_PASE_GRD").clear();
			entActual.getAttribute("USUAUS_IDPROC_GRD").clear();
			entActual.getAttribute("USUAUS_NOMPROC_GRD").clear();
			Attribute attOficina =  entActual.getAttribute("USUAUS_NOMOFICINA_GRD");
			Attribute attIndice = entActual.getAttribute("INDEX_BOTON_DISPARO_GRD");
			// The index of the grid row whose button fired the class selects that row's office;
			// for example, 1.0 reads the office at row 1. With no index, the office stays empty
			// and the search is not limited to an office.
			Double indiceDoub = (Double) attIndice.getValue();
			int indice = 0;
			String oficina = "";
			if(indiceDoub != null){
				indice = indiceDoub.intValue();
				oficina = attOficina.getValueAsString(indice);
			}
			//Obtengo el Mensaje.
			MensajeDAO mensajeDao = new MensajeDAO();
			//Etiqueta del Boton Buscar
			entActual.getForm("TRABAJAR_EXPEDIENTES").getField("BTN_BUSCAR").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_BUSCAR_TRAB_EXP_TXT", this));
			//Etiqueta del Boton Confirmar
			entActual.getForm("TRABAJAR_EXPEDIENTES").getField("REALIZAR_BTN").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_CONFIRMAR_TRAB_EXP_TXT", this));
						
			// Si la clase no recibe el usuario, el parametro vendra vacio por lo tanto no tiene sentido continuar.
			if(strUsuario != null && !strUsuario.equalsIgnoreCase("")){

				// obtener valores del Formulario
				String estado = entActual.getAttribute("EXP_ESTADO_EXPEDIENTES_STR").getValueAsString();
				String nroExp = entActual.getAttribute("USUAUS_NRO_EXP_FILTRAR_STR").getValueAsString();
				// lista de expedientes a mostrar en la grilla
				ArrayList<LineaGrdExpTomado> arrExp = null;
				// Property 6 is the same property the button-label lines set, here used for the
				// title text.
				int propVal 				= 6;
				Form oForm = entActual.getForm("TRABAJAR_EXPEDIENTES");


				// Any status other than "2" loads taken files. Status "2" loads free files
				// instead, so arrExp is assigned on every path before the loop.
				if(!estado.equals("2")){
					// An empty office means the search covers all of the user's offices, and the
					// title's <oficina> placeholder is replaced with " todas".
					if(oficina == null || oficina.isEmpty()){
						// obtener la lista de expedientes tomados por el usuario
						if(nroExp != null && !nroExp.isEmpty()){
							// The overload with nroExp limits the search to that file number; an
							// empty or null number calls the overload without it.
							arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesTomadosDeclararAusencia(strUsuario,conn,nroExp,getCurrentEnvironmentId().intValue());
						}
						else {
							arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesTomadosDeclararAusencia(strUsuario,conn,getCurrentEnvironmentId().intValue());	
						}
						//obtengo el title
						User oTitular = getUser(strUsuario);
						// The message template's <user> placeholder takes the user's name and its
						// <oficina> placeholder takes the office text.
						String strTitular =  new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTES_DEL_USUARIO",this).replace("<user>",oTitular.getName()).replace("<oficina>", " todas");
						oForm.getField(ConstantesAsignaciones.ATT_TITULAR_LBL).setProperty(propVal, strTitular);
					}
					else{
						// obtener la lista de expedientes tomados por el usuario en la oficina
						if(nroExp != null && !nroExp.isEmpty()){
							arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesTomados(strUsuario,oficina,conn,nroExp,getCurrentEnvironmentId().intValue());
						}
						else {
							arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesTomados(strUsuario,oficina,conn,getCurrentEnvironmentId().intValue());	
						}
						//obtengo el usuario y el grupo
						User oTitular = getUser(strUsuario);
						// getGroup may throw BusClassException, which aborts the whole class
						// before any rows are written.
						Group grpOficina = getGroup(oficina);					
						
						//obtengo el title
						String strTitular =  new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTES_DEL_USUARIO", this).replace("<user>",oTitular.getName()).replace("<oficina>", grpOficina.getDescription());
						oForm.getField(ConstantesAsignaciones.ATT_TITULAR_LBL).setProperty(propVal, strTitular);
					}
				}
				else{
					if(nroExp != null && !nroExp.isEmpty()){
						arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesLibres(strUsuario,oficina,conn,nroExp,getCurrentEnvironmentId().intValue());
					}
					else {
						arrExp = (ArrayList<LineaGrdExpTomado>) oAsigDao.cargarExpedientesLibres(strUsuario,oficina,conn,getCurrentEnvironmentId().intValue());	
					}
					// The free-files title is set only when an office was chosen, so with a blank
					// office the title keeps its previous value.
					if(oficina != null && !oficina.trim().isEmpty()){
						//obtengo el grupo
						Group grpOficina = getGroup(oficina);
						
						//obtengo el title
						String strTitular =  new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTES_LIBRES_DE_LA_OFICINA_TXT", this) + " " + grpOficina.getDescription();
						oForm.getField(ConstantesAsignaciones.ATT_TITULAR_LBL).setProperty(propVal, strTitular);
					}
				}

				Iterator<LineaGrdExpTomado>  ite = arrExp.iterator();
				// cont is the grid row index and advances once per returned line, so rows stay in
				// the DAO's order starting at 0.
				int cont = 0;
				LineaGrdExpTomado oLinea = null;
				String strDesc="";
				// Tabla temporal con los nombres de las oficinas de cada expediente.
				HashMap<String, String> nombreOficina = new HashMap<String, String>();
				// Tabla temporal con los nombres de los usuarios de origen del pase.
				HashMap<String, String> nombreUsuario = new HashMap<String, String>();
				while (ite.hasNext()){
					oLinea = ite.next();
					entActual.getAttribute("USUAUS_NRO_EXP_GRD").setValue(oLinea.getStrNroExpediente(), cont);
					entActual.getAttribute("USUAUS_ASUNTO_GRD").setValue(oLinea.getStrAsunto(), cont);
					entActual.getAttribute("USUAUS_ESTADO_GRD").setValue(oLinea.getStrEstado(), cont);
					entActual.getAttribute("USUAUS_FCH_CREACION_GRD").setValue(oLinea.getStrFchCreacion(), cont);
					strDesc = "";
					// This cache is keyed by the creating office code. For example, five rows from
					// the same office cost one getGroup call, and a failed lookup is cached too.
					if(nombreOficina.containsKey(oLinea.getStrOficinaCreadora())){
						strDesc = nombreOficina.get(oLinea.getStrOficinaCreadora());
					}
					else{
						try {
							Group oGrupo = getGroup(oLinea.getStrOficinaCreadora());
							strDesc = oGrupo.getDescription();
						} catch (BusClassException e) {
							// A missing group does not stop loading; the row shows this fixed text
							// instead.
							strDesc = "Grupo no encontrado";
						}
						nombreOficina.put(oLinea.getStrOficinaCreadora(), strDesc);
					}
					entActual.getAttribute("USUAUS_OFICINA_CREADORA_GRD").setValue(strDesc, cont); 
					entActual.getAttribute("USUAUS_DIAS_GRD").setValue(String.valueOf(oLinea.getIntCantDias()), cont);
					entActual.getAttribute("USUAUS_ORIGEN_PASE_GRD").setValue(oLinea.getStrOrigenPase(), cont);
					try {
						
						// Rows with a blank origin skip the name lookup, leaving the name column
						// empty at that index because it was cleared earlier.
						if(oLinea.getStrOrigenPase() != null && !oLinea.getStrOrigenPase().trim().equalsIgnoreCase("")){
							if(nombreUsuario.containsKey(oLinea.getStrOrigenPase())){
								strDesc = nombreUsuario.get(oLinea.getStrOrigenPase());
							}
							else{
								// A getUser failure is caught below and only logged, so that row's
								// name is left empty while the remaining rows still load.
								strDesc = getUser(oLinea.getStrOrigenPase()).getName(); 
								nombreUsuario.put(oLinea.getStrOrigenPase(), strDesc);
							}
							entActual.getAttribute("USUAUS_NOMB_ORIGEN_PASE_GRD").setValue(
									strDesc, cont);
						}
					}
					catch(BusClassException e) {
						LogDocumentum.error(e.getMessage(), e);
					}
					entActual.getAttribute("USUAUS_IDPROC_GRD").setValue(String.valueOf(oLinea.getIntIdProc()), cont);
					entActual.getAttribute("USUAUS_NOMPROC_GRD").setValue(String.valueOf(oLinea.getStrNomProc()), cont);

					cont++;
				}
			}
		} catch (BusClassException ex) {
			// Rethrown as is so that it is not caught again by a broader handler.
			throw ex;
		}
		catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}
	}
}
