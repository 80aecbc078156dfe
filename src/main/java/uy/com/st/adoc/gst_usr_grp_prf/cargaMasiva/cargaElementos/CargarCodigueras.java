/*
 * Reads a JExcel sheet and creates platform records from its rows, with one method per kind of
 * record: groups for two kinds of unit, and entities for five catalogs. Every method first logs
 * its column indexes through the RealizarCargaMasiva instance, which also supplies the environment
 * id, group and entity factories and the message and log outputs. Rows are read from index 1
 * onward, so row 0 is treated as a header. The two group loaders skip names already present in the
 * current environment and catch BusClassException per row, while the catalog loaders let it reach
 * the caller.
 */
package uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.cargaElementos;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.util.Collection;

import jxl.Cell;
import jxl.Sheet;

import uy.com.st.adoc.gst_usr_grp_prf.Ejecutar;
import uy.com.st.adoc.gst_usr_grp_prf.cargaMasiva.RealizarCargaMasiva;

public class CargarCodigueras {

	public void cargarMesasDeEntrada(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_MESA_ENTRADA_NOMBRE,Integer COLUMN_MESA_ENTRADA_DESCRIPCION) throws BusClassException {

		rcm.addToLog("cargarMesasDeEntrada");

		rcm.addToLog("Parameter COLUMN_MESA_ENTRADA_NOMBRE loaded with " + COLUMN_MESA_ENTRADA_NOMBRE + ".\n");
		rcm.addToLog("Parameter COLUMN_MESA_ENTRADA_DESCRIPCION loaded with " + COLUMN_MESA_ENTRADA_DESCRIPCION + ".\n");

		// The environment id is read once before the loop and compared against the environments
		// returned for each group name.
		int ambiente = rcm.getCurrentEnvironmentId();

		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			// A row shorter than the description index plus one ends the whole load, not just that
			// row; e.g. with the description in column 1, a one-cell row stops processing.
			if (row == null || row.length <= COLUMN_MESA_ENTRADA_DESCRIPCION)
				break;
			String nameGroupMesaEntrada=row[COLUMN_MESA_ENTRADA_NOMBRE].getContents();
			String descripcionGroupMesaEntrada=row[COLUMN_MESA_ENTRADA_DESCRIPCION].getContents();
			// The first row with a blank name or description (after trimming) marks the end of the
			// data, so later rows are never read even if filled.
			if (nameGroupMesaEntrada == null || nameGroupMesaEntrada.trim().isEmpty() || descripcionGroupMesaEntrada == null || descripcionGroupMesaEntrada.trim().isEmpty())
				break;
			try {
				// Looks up the ids of every environment in which a group with this name exists, so
				// the same name can still be created in a different environment.
				Collection<Integer> ambientesGrupo = new Ejecutar().obtenerAmbientesDeGrupo(rcm, nameGroupMesaEntrada);
				boolean existeEnAmbiente=false;
				if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
					for (Integer ambColIter:ambientesGrupo) {
						// ambiente is an int, so ambColIter is unboxed and compared by value
						// rather than by reference.
						if (ambColIter == ambiente)
							existeEnAmbiente=true;
					}
				}
				if(!existeEnAmbiente){
					// The group is only created through rcm and then stored by persist; both steps
					// can throw BusClassException, which the catch below reports.
					Group group = rcm.createGroup(nameGroupMesaEntrada, descripcionGroupMesaEntrada);
					group.persist();
					rcm.addMessage("Se creó correctamente el group " + nameGroupMesaEntrada + ".");
					rcm.addToLog("Se creó correctamente el group " + nameGroupMesaEntrada + ".");
				} else {
					rcm.addMessage("No se pudo crear el grupo " + nameGroupMesaEntrada + ". Ya existe en el ambiente.");
					rcm.addToLog("No se pudo crear el grupo " + nameGroupMesaEntrada + ". Ya existe en el ambiente.");
				}
			} catch (BusClassException bce) {
				// Catching per row lets one failed group leave the remaining rows running; the
				// user message omits the cause, which goes only to the log.
				rcm.addMessage("No se pudo crear el grupo " + nameGroupMesaEntrada + ". Excepcion");
				rcm.addToLog("No se pudo crear el grupo " + nameGroupMesaEntrada + "." + bce.getMessage());
			}
		}
	}

	/**
	 * Works like cargarMesasDeEntrada but also records each new group in a MANT_GRUPO_TRABAJO
	 * entity.
	 */
	public void cargarGrupoDeTrabajo(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_GRUPO_TRABAJO_NOMBRE,Integer COLUMN_GRUPO_TRABAJO_DESCRIPCION) throws BusClassException{

		rcm.addToLog("cargarGrupoDeTrabajo");

		rcm.addToLog("Parameter COLUMN_GRUPO_TRABAJO_NOMBRE loaded with " + COLUMN_GRUPO_TRABAJO_NOMBRE + ".\n");
		rcm.addToLog("Parameter COLUMN_GRUPO_TRABAJO_DESCRIPCION loaded with " + COLUMN_GRUPO_TRABAJO_DESCRIPCION + ".\n");

		int ambiente = rcm.getCurrentEnvironmentId();

		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			if (row == null || row.length <= COLUMN_GRUPO_TRABAJO_DESCRIPCION)
				break;
			String nameGroupTrabajo=row[COLUMN_GRUPO_TRABAJO_NOMBRE].getContents();
			String descripcionGroupTrabajo=row[COLUMN_GRUPO_TRABAJO_DESCRIPCION].getContents();
			// Unlike the mesas loader, the description is not trimmed here, so a description made
			// only of spaces passes and is stored.
			if (nameGroupTrabajo == null || nameGroupTrabajo.trim().isEmpty() || descripcionGroupTrabajo == null || descripcionGroupTrabajo.isEmpty())
				break;
			try {
				Collection<Integer> ambientesGrupo = new Ejecutar().obtenerAmbientesDeGrupo(rcm, nameGroupTrabajo);
				boolean existeEnAmbiente=false;
				if (ambientesGrupo != null && !ambientesGrupo.isEmpty()) {
					for (Integer ambColIter:ambientesGrupo) {
						if (ambColIter == ambiente)
							existeEnAmbiente=true;
					}
				}
				if(!existeEnAmbiente){
					Group group = rcm.createGroup(nameGroupTrabajo,descripcionGroupTrabajo);
					group.persist();
					// The entity is created after the group is persisted, so if the entity step
					// fails the group already exists while the row is still reported as a failure.
					Entity entGroupTrabajo =  rcm.createEntity("MANT_GRUPO_TRABAJO");
					entGroupTrabajo.getAttribute("GT_GRUPO_NAME").setValue(nameGroupTrabajo);
					entGroupTrabajo.getAttribute("GT_GRUPO_DESCR").setValue(descripcionGroupTrabajo);
					entGroupTrabajo.persist();
					rcm.addMessage("Se creó correctamente el group " + nameGroupTrabajo + ".");
					rcm.addToLog("Se creó correctamente el group " + nameGroupTrabajo + ".");
				} else {
					rcm.addMessage("No se pudo crear el grupo " + nameGroupTrabajo + ". Ya existe en el ambiente.");
					rcm.addToLog("No se pudo crear el grupo " + nameGroupTrabajo + ". Ya existe en el ambiente.");
				}
			} catch (BusClassException bce) {
				rcm.addMessage("No se pudo crear el grupo " + nameGroupTrabajo + ". Excepcion");
				rcm.addToLog("No se pudo crear el grupo " + nameGroupTrabajo + "." + bce.getMessage());
			}
		}

	}

	public void cargarFormasDocumentales(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_FD) throws BusClassException{

		rcm.addToLog("cargarFormasDocumentales");

		rcm.addToLog("Parameter COLUMN_FD loaded with " + COLUMN_FD + ".\n");

		// Here a blank cell skips only that row, and each non-blank value creates a new entity
		// with no check for an existing one, so running the load twice gives duplicates.
		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			// Running out of cells still ends the loop, as in the group loaders.
			if (row == null || row.length <= COLUMN_FD)
				break;
			String nombreFormaDoc=row[COLUMN_FD].getContents();
			if (nombreFormaDoc != null && !nombreFormaDoc.trim().isEmpty()) {
				Entity formaDoc=rcm.createEntity("MNT_FORMA_DOCUMENTAL");
				formaDoc.getAttribute("A_CODIGUERA_VALUE").setValue(nombreFormaDoc);
				formaDoc.persist();
			}
		}
	}

	public void cargarTiposDeExpediente(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_TE) throws BusClassException{

		rcm.addToLog("cargarTiposDeExpediente");

		rcm.addToLog("Parameter COLUMN_TE loaded with " + COLUMN_TE + ".\n");

		// Same pattern as cargarFormasDocumentales: blank cells are skipped, a short or missing
		// row stops the loop.
		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			if (row == null || row.length <= COLUMN_TE)
				break;
			String nombreTipoExpediente=row[COLUMN_TE].getContents();
			if ( nombreTipoExpediente != null && !nombreTipoExpediente.trim().isEmpty()) {
				Entity tipoExp=rcm.createEntity("MANT_TIPO_EXPEDIENTE");
				tipoExp.getAttribute("TIPO_EXP_NOMBRE_STR").setValue(nombreTipoExpediente);
				tipoExp.persist();
			}
		}
	}

	public void cargarTiposDeActuacion(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_TA) throws BusClassException{

		rcm.addToLog("cargarTiposDeActuacion");

		rcm.addToLog("Parameter COLUMN_TA loaded with " + COLUMN_TA + ".\n");
		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			if (row == null || row.length <= COLUMN_TA)
				break;
			String nombreTipoActuacion=row[COLUMN_TA].getContents();
			if (nombreTipoActuacion != null && !nombreTipoActuacion.trim().isEmpty()) {
				Entity tipoAct=rcm.createEntity("MANT_TIPO_ACTUACION");
				tipoAct.getAttribute("TA_NOMB_TIPO_ACTUACION_ENUM").setValue(nombreTipoActuacion);
				// Every action type loaded this way is stored with the text "false" for its
				// numbering flag; the sheet has no column for it.
				tipoAct.getAttribute("TA_REQUIERE_NUMERACION_STR").setValue("false");
				tipoAct.persist();
			}
		}
	}

	public void cargarUnidadesEjecutoras(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_NOMBRE_UE,Integer COLUMN_CODE_UE,Integer COLUMN_ANIO_INICIAL,Integer COLUMN_NUM_INICIAL) throws BusClassException {

		rcm.addToLog("cargarUnidadesEjecutoras");

		rcm.addToLog("Parameter COLUMN_NOMBRE_UE loaded with " + COLUMN_NOMBRE_UE + ".\n");
		rcm.addToLog("Parameter COLUMN_CODE_UE loaded with " + COLUMN_CODE_UE + ".\n");
		rcm.addToLog("Parameter COLUMN_ANIO_INICIAL loaded with " + COLUMN_ANIO_INICIAL + ".\n");
		rcm.addToLog("Parameter COLUMN_NUM_INICIAL loaded with " + COLUMN_NUM_INICIAL + ".\n");

		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			// Only the initial-number column's index is checked against the row length, so it is
			// expected to be the highest of the four.
			if (row == null || row.length <= COLUMN_NUM_INICIAL)
				break;
			String nombreUE=row[COLUMN_NOMBRE_UE].getContents();
			String codigoUE=row[COLUMN_CODE_UE].getContents();
			String anio=row[COLUMN_ANIO_INICIAL].getContents();
			String numInicial=row[COLUMN_NUM_INICIAL].getContents();
			// All four values must be non-empty (untrimmed); the first row missing any of them
			// ends the load instead of being skipped.
			if (nombreUE != null && !nombreUE.isEmpty() &&
				codigoUE != null && !codigoUE.isEmpty() &&
				anio != null && !anio.isEmpty() &&
				numInicial != null && !numInicial.isEmpty()) {
				Entity ue=rcm.createEntity("UNIDAD_EJECUTORA");
				ue.getAttribute("UE_NOMBRE").setValue(nombreUE);
				ue.getAttribute("UE_CODIGO").setValue(codigoUE);
				// Double.valueOf parses the cell text, e.g. "2015" becomes 2015.0; text that is
				// not a number throws NumberFormatException, which is not caught here and leaves
				// the method.
				ue.getAttribute("UE_ANIO_INICIAL").setValue(Double.valueOf(anio));
				ue.getAttribute("UE_NUMERACION_INICIAL").setValue(Double.valueOf(numInicial));
				ue.persist();
			} else
				break;
		}
	}

	public void cargarPrioridades(Sheet page,RealizarCargaMasiva rcm,Integer COLUMN_LABEL_PRIORIDAD,Integer COLUMN_CODE_PRIORIDAD) throws BusClassException{

		rcm.addToLog("cargarPrioridades");

		rcm.addToLog("Parameter COLUMN_LABEL_PRIORIDAD loaded with " + COLUMN_LABEL_PRIORIDAD + ".\n");
		rcm.addToLog("Parameter COLUMN_CODE_PRIORIDAD loaded with " + COLUMN_CODE_PRIORIDAD + ".\n");

		for(int rowPos=1 ; rowPos < page.getRows() ; rowPos++) {
			Cell[] row=page.getRow(rowPos);
			// The code column's index is the one compared against the row length.
			if (row == null || row.length <= COLUMN_CODE_PRIORIDAD)
				break;
			String nombrePrioridad=row[COLUMN_LABEL_PRIORIDAD].getContents();
			String codigoPrioridad=row[COLUMN_CODE_PRIORIDAD].getContents();
			// As with execution units, the first row lacking a label or code stops the whole load.
			if(nombrePrioridad != null && !nombrePrioridad.isEmpty() && codigoPrioridad != null && !codigoPrioridad.isEmpty()){
				Entity prioridad=rcm.createEntity("ENT_PRIORIDAD");
				prioridad.getAttribute("PRIO_LABELS_MOSTRAR_STR").setValue(nombrePrioridad);
				// The code must be numeric text, e.g. "3" becomes 3.0; the label is stored in two
				// separate attributes.
				prioridad.getAttribute("PRIO_CODIGO_ENUM").setValue(Double.valueOf(codigoPrioridad));
				prioridad.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR").setValue(nombrePrioridad);
				prioridad.persist();
			} else
				break;
		}
	}
}
