/*
 * Creates a case file from the process parameters, then records its first action and forwards it.
 * executeClass reads the cover data into a CaratulaExpedienteVo and has HelperExpedientes create
 * the file and return its id. RealizarActuacion then looks up the file's process by that id, fills
 * the action attributes on its entity, attaches the parameter documents, persists, and completes
 * the first available task as the current user. A failure at any step ends the class with a
 * BusClassException, and the creation message is added only after the action has been completed.
 */
package uy.com.st.documentum;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Business Class que permite crear un expediente en el sistema Adoc
 */

public class EDCrearExpediente extends ApiaAbstractClass {

    /* (non-Javadoc)
     * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
     */
    @Override
    protected void executeClass() throws BusClassException {
        CaratulaExpedienteVo caratula = this.obtenerDatosCaratula();
        String idExpediente = null;
        try {
            // Both NumberFormatException and DogmaException are logged and rethrown wrapped, so no
            // id reaches the action step when creation fails.
            idExpediente = new HelperExpedientes().crearExpediente(this, caratula, getCurrentEnvironmentId());
        } catch (NumberFormatException e) {
            LogDocumentum.error(e.getMessage(),e);
            throw new BusClassException(e);
        } catch (DogmaException e) {
            LogDocumentum.error(e.getMessage(),e);
             throw new BusClassException(e);
        }
        this.RealizarActuacion(idExpediente, this);
        // The message is the two text keys joined around the id with no separator; id 123 gives
        // MSG_CREACION_EXPEDIENTE_1123MSG_CREACION_EXPEDIENTE_2.
        StringBuilder mensajeCreacion = new StringBuilder(
                "MSG_CREACION_EXPEDIENTE_1")
                .append(idExpediente).append(
                        "MSG_CREACION_EXPEDIENTE_2");
        addMessage(mensajeCreacion.toString());
    }

    /**
     * Obtiene los datos informados de la caratula del expediente en un CaratulaExpedienteVo
     * @return CaratulaExpedienteVo
     * @throws BusClassException
     */
    private CaratulaExpedienteVo obtenerDatosCaratula() throws BusClassException {
        CaratulaExpedienteVo caratula;
        // Any exception while reading a parameter, such as one not being defined, is wrapped in a
        // BusClassException. Titular and SubTitular are not read from parameters and are always
        // empty strings.
        try {
            caratula = new CaratulaExpedienteVo();
            caratula.OficinaOrigen = (getParameter("PRMT_OFICINA_ORIGEN_EXPEDIENTE")).getValueAsString();
            caratula.TipoExpediente = (getParameter("PRMT_TIPO_EXPEDIENTE")).getValueAsString();
            caratula.Asunto = (getParameter("PRMT_ASUNTO_EXPEDIENTE")).getValueAsString();
            caratula.Prioridad = (getParameter("PRMT_PRIORIDAD_EXPEDIENTE")).getValueAsString();
            caratula.Confidencial = (getParameter("PRMT_CONFIDENCIALIDAD_EXPEDIENTE")).getValueAsString();
            caratula.TieneDocumentoFisico = (getParameter("PRMT_DOCUMENTACION_FISICA_EXPEDIENTE")).getValueAsString();
            caratula.Titular = "";
            caratula.SubTitular = "";
        } catch (Exception e) {
            throw new BusClassException(e);
        }
        return caratula;
    }

    /**
     * Genera la primera actuacion del expediente
     * @param nroExp
     * @param aac
     * @throws BusClassException
     */
    private void RealizarActuacion(String nroExp, ApiaAbstractClass aac) throws BusClassException{

    	ExpedientesDao expDao=new ExpedientesDao();
    	com.dogma.busClass.object.Process proExp=expDao.getNroPrcesoByNroExp(this, nroExp);
		Entity entExp = proExp.getEntity();
		entExp.getAttribute("EXP_TIPO_ACTUACION_ENUM").setValue(getParameter ("PRMT_TIPO_ACTUACION_EXPEDIENTE").getValue());
		entExp.getAttribute("EXP_ACTUACION_STR").setValue(getParameter ("PRMT_CONTENIDO_ACTUACION_EXPEDIENTE").getValueAsString());
		// The next step is fixed to the direct-pass value from Values, not read from a parameter.
		entExp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_DIRECTO_VALUE);
		entExp.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(getParameter("PRMT_OFICINA_DESTINO_EXPEDIENTE").getValueAsString());
		// The area parameter holds a group name; the attribute stores that group's description.
		entExp.getAttribute("EXP_AREA_STR").setValue(aac.getGroup(getParameter("PRMT_AREA_DESTINO_EXPEDIENTE").getValueAsString()).getDescription());


		AdjuntarDocumentos(entExp);


		// Attachments are added before persisting, so a failed download stops the class before
		// anything is persisted by this call.
		proExp.persist();
		entExp.persist();

		// Busco la tarea
		ArrayList<Task> tareas = (ArrayList<Task>) proExp.getAvailableTasks();
		// The first available task of the process is the one completed, and completing it with the
		// current user's login performs the pass.
		Task tareaActual = tareas.get(0);

		//realizar el pase
		tareaActual.complete(getCurrentUser().getLogin());

    }


    /**
     * Adjunta al expediente los documentos del parametro
     * @param ent
     * @throws BusClassException
     */
    private void AdjuntarDocumentos(Entity ent) throws BusClassException{

	    		Attribute adjuntos = ent.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
		    	ArrayList<Document> edDocs = (ArrayList<Document>)getParameter("PRMT_DOCUMENTOS_EXPEDIENTE").getAttribute().getDocumentValues();
				byte[] documento;
				String nombreFich;
				String nombreDoc;
				// The index starts at -1 and grows only for non-null documents, so attachments get
				// contiguous positions; documents [a, null, b] go to 0 and 1.
				int i = -1;
				for (Document doc : edDocs){
					if (doc != null){
						i ++;
						nombreFich = doc.getName();
						nombreDoc  = doc.getDescription();
						try {
							// Each document is downloaded and read fully into memory; a failure
							// stops the loop and is rethrown wrapped.
							documento = new Digest().readbytesFile(doc.download());
						} catch (Exception e) {
							throw new BusClassException(e);
						}
						adjuntos.addDocument(i,documento,nombreFich, nombreDoc,false);
					}

				}

    }
}
