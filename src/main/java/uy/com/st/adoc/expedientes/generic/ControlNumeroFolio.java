package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * trigger que verifica que se inserten únicamente números en el atributo Nº de
 * Folio
 *
 */
public class ControlNumeroFolio extends ApiaAbstractClass {

	/**
	 * Método principal del bpm
	 * 
	 * @throws BusClassException
	 */
	@Override
	protected void executeClass() throws BusClassException {

		// Obtenemos la entidad actual
		Entity entActual = this.getCurrentEntity();
		Connection conn = this.getCurrentConnection();
		ExpedientesDao oExpDao = new ExpedientesDao();

		try {
			// Obtenemos el valor del nuevo folio
			String strFolioEntidad = entActual.getAttribute("EXP_NRO_PAGINA_MIG_STR")
					.getValueAsString();
			// An empty folio is treated as 0 so the parsing below does not fail on it.
			if (strFolioEntidad.equalsIgnoreCase("")) {
				strFolioEntidad = "0";
			}

			// Obtenemos el Nro del Expediente
			int intNroEntidad = entActual.getIdentifierObject().getNumber();

			// Obtenemos el numero de la entidad automatica (expediente)
			long lngNroEntAuto = oExpDao.obtenerNroEntidadAuto(conn, intNroEntidad,
					this.getCurrentEnvironmentId());

			// Obtenemos el valor del ultimo folio disponible en Historial
			/*
			 * Obtenemos el valor del ultimo folio disponible en Historial
			 * (Folio anterior + Carga de web realizada)
			 */
			String strFolioHistoria = oExpDao.obtenerFolioHistoriaExpediente(conn, lngNroEntAuto,
					this.getCurrentEnvironmentId());

			// Obtenemos el valor del ultimo folio disponible de Historial
			/*
			 * Obtenemos el ultimo valor del ultimo folio disponible en Historial
			 * (Ultimo folio disponible, independientemente de si fue guardado
			 * o no)
			 */
			String nroUltimoFolioHistorial = oExpDao.obtenerFolioHistoriaExpedienteUltimaPagina(conn,
					lngNroEntAuto, this.getCurrentEnvironmentId());

			// Convertimos a Integer el folio de la Histroria y el folio de la
			// Entidad
			int intFolioEntidad = -1;
			int intFolioHistoria = -1;
			int intFolioUltimoHistorial = -1;
			// If any of the three values is not an integer, including a null value from history,
			// the result is the "no letters" message instead of a NumberFormatException.
			try {
				intFolioEntidad = Integer.valueOf(strFolioEntidad);
				intFolioHistoria = Integer.valueOf(strFolioHistoria);
				intFolioUltimoHistorial = Integer.valueOf(nroUltimoFolioHistorial);
			}
			catch (Exception e) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_SIN_LETRAS",
						this));
			}

			// The save is rejected only when all of these hold: the last history page is above 0,
			// the history folio exceeds the entered one, and the date attribute holds more than
			// one value. For example, history 12 with entry 10 fails, while entry 12 or 14 passes.
			Attribute attEHAFS = entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");

			/**
			 * Si es la actuación Nro 1, entonces no seguimos ejecutando el
			 * Trigger, ya que no existirá control por que el Folio siempre es
			 * igual al Folio de la Historia
			 */
			if ((intFolioUltimoHistorial > 0) && (intFolioHistoria > intFolioEntidad)
					&& (attEHAFS.getValues() != null) && !attEHAFS.getValues().isEmpty()
					&& (attEHAFS.getValues().size() > 1)) {
				/*
				 * Si se intenta guardar un Folio diferente al Folio del
				 * Historia entonces NO SE PUEDE GUARDAR
				 */
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
						"MSG_ERROR_AUTO_GUARDAR_DATOS_ACTUALES_NO_COINCIDEN_CON_BASE", this));
			}

		}
		catch (BusClassException e) {
			// Rethrown unchanged so the generic handler below does not wrap a message that is
			// already built.
			throw e;
		}
		catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}
		catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}

	/**
	 * Variant called with an explicit class, process and task. It does nothing unless both process
	 * and task are given, and it only rejects in task REALIZAR ACTUACION.
	 */
	public void chequearNroDeFolioEnActuacion(ApiaAbstractClass aac, Entity entActual, Connection conn,
			com.dogma.busClass.object.Process procesoActual, Task tareaActual) throws BusClassException {

		ExpedientesDao oExpDao = new ExpedientesDao();
		if (procesoActual != null && tareaActual != null) {

			// Obtenemos el valor del nuevo folio
			String strFolioEntidad = entActual.getAttribute("EXP_NRO_PAGINA_MIG_STR")
					.getValueAsString();
			if (strFolioEntidad.equalsIgnoreCase("")) {
				strFolioEntidad = "0";
			}

			try {

				// Obtenemos el Nro del Expediente
				int intNroEntidad = entActual.getIdentifierObject().getNumber();

				// Obtenemos el numero de la entidad automatica (expediente)
				long lngNroEntAuto = oExpDao.obtenerNroEntidadAuto(conn, intNroEntidad, aac.getCurrentEnvironmentId());

				// Obtenemos el valor del ultimo folio disponible en Historial
				/*
				 * Obtenemos el valor del ultimo folio disponible en Historial
				 * (Folio anterior + Carga de web realizada)
				 */
				String strFolioHistoria = oExpDao.obtenerFolioHistoriaExpediente(conn, lngNroEntAuto,
						aac.getCurrentEnvironmentId());

				// Convertimos a Integer el folio de la Histroria y el folio de
				// la
				// Entidad
				int intFolioEntidad = -1;
				int intFolioHistoria = -1;
				try {
					intFolioEntidad = Integer.valueOf(strFolioEntidad);
					intFolioHistoria = Integer.valueOf(strFolioHistoria);
				}
				catch (Exception e) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_NUMERO_FOLIO_SIN_LETRAS",
							aac));
				}
				// Unlike executeClass, any mismatch fails here. History 12 rejects entry 14 as
				// well as entry 10.
				Attribute attEHAFS = entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_STR");
				/**
				 * Si es la actuación Nro 1, entonces no seguimos ejecutando el
				 * Trigger, ya que no existirá control por que el Folio siempre
				 * es igual al Folio de la Historia
				 */

				if ((tareaActual.getTaskName() != null)
						&& tareaActual.getTaskName().equalsIgnoreCase("REALIZAR ACTUACION")
						&& (attEHAFS.getValues() != null) && !attEHAFS.getValues().isEmpty()
						&& (attEHAFS.getValues().size() > 1) && (intFolioHistoria != intFolioEntidad)) {
					/*
					 * Si se intenta guardar un Folio diferente al Folio del
					 * Historia entonces NO SE PUEDE GUARDAR
					 */
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo(
							"MSG_ERROR_AUTO_GUARDAR_DATOS_ACTUALES_NO_COINCIDEN_CON_BASE", aac));
				}
			}
			catch (BusClassException e) {
				// Only BusClassException and SQLException are caught, so other runtime errors
				// propagate unwrapped.
				throw e;
			}
			catch (SQLException sexc) {
				throw new BusClassException(sexc);
			}
		}
	}

}
