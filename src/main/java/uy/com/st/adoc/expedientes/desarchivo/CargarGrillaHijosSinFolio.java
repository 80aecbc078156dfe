/*
 * Fills the child grid of the current file with the linked child files that still lack a migrated
 * page number. The DAO lists the children of the file number in EXP_NRO_EXPEDIENTE_STR. Each child
 * entity is loaded, and when its EXP_NRO_PAGINA_MIG_STR is blank, its link id, entity number and
 * file number go into the same row of three parallel grid attributes. Finally, property 31 of
 * GRD_HIJOS on the CARATULA form is set from whether any row was written.
 */
package uy.com.st.adoc.expedientes.desarchivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.domain.DatosExpeienteHijo;

public class CargarGrillaHijosSinFolio extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		Connection conn = this.getCurrentConnection();
		ExpedientesDao oExpDao = new ExpedientesDao();
		try {

			String strNroExpediente = entActual.getAttribute(
					"EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			ArrayList<DatosExpeienteHijo> arrExpHijo = (ArrayList<DatosExpeienteHijo>) oExpDao
					.cargarGrillaHijosSinFolio(conn, strNroExpediente,
							this.getCurrentEnvironmentId());

			Iterator<DatosExpeienteHijo> ite = arrExpHijo.iterator();
			// index counts only the rows written, so rows stay contiguous: if the second of three
			// children already has a page number, the first and third fill rows 0 and 1.
			int index = 0;
			boolean blnEntro = false;
			while (ite.hasNext()) {
				DatosExpeienteHijo oExpHijo = ite.next();
				Entity entHijo = this.getEntity("EXPEDIENTE", "ENT_EXP",
						oExpHijo.getEhNroEntidad(), null);

				if (entHijo.getAttribute("EXP_NRO_PAGINA_MIG_STR")
						.getValueAsString().equalsIgnoreCase("")) {
					blnEntro = true;
					// The ids pass through String to build the Double values the numeric grid
					// attributes are set with.
					String strNroVin = String.valueOf(oExpHijo
							.getEhIdVinculo());
					String strNroEnt = String.valueOf(oExpHijo
							.getEhNroEntidad());
					entActual.getAttribute("EXP_ID_VINCULO_HIJO_NUM").setValue(
							new Double(strNroVin), index);
					entActual.getAttribute("EXP_NRO_ENTIDAD_HIJO_NUM")
							.setValue(new Double(strNroEnt), index);
					entActual.getAttribute("EXP_NRO_EXP_HIJO_STR").setValue(
							oExpHijo.getEhNroExpediente(), index);
					index++;
				}
			}
			Form oFrmCaratula = entActual.getForm("CARATULA");
			// propiedad del campo que se activa cuando no hay hijos sin folio
			int intProp = 31;
			// The property is true only when no row was written, which includes the DAO returning
			// no children.
			oFrmCaratula.getField("GRD_HIJOS").setProperty(intProp, !blnEntro);
		} catch (BusClassException e) {
			// BusClassException is rethrown as is, so it is not wrapped a second time.
			throw e;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}

	}
}
