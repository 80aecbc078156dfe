package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Deletion trigger for holder types. It blocks removal of the protected types, and of any type
 * still referenced by a holder.
 */
public class ControlBorradoTipoTitular extends ApiaAbstractClass
{

	protected void executeClass () throws BusClassException {

		/*
		 * Debe hacerse un control por SQL contra la entidad para verificar que no puede borrarse ei tipo de titular 
		 * si hay algún titular del tipo de que se quiere borrar
		 * 
		 * Se debe verificar si titular tipo tit_nomb = 'OFICINA' y/o 'USUARIO' en caso afirmativo no se puede borrar y avisar que no se puede borrar por setar 
		 * en el core asociados a este tipo de titulares
		 */
		Entity entidad = getCurrentEntity ();
		// The protected-name check below ignores case, so any casing of OFICINA or USUARIO is
		// rejected before the database is queried.
		String nameTipoTit = entidad.getAttribute ("TTI_NOMB").getValueAsString ();
		/*
		 * Tipos de titulares protegidos: OFICINA y USUARIO
		 */
		if ((nameTipoTit.equalsIgnoreCase ("OFICINA")) || (nameTipoTit.equalsIgnoreCase ("USUARIO"))) {
			throw new BusClassException (new MensajeDAO ().obtenerMensajePorCodigo ("MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT", this).replace ("<nameTipoTit>", nameTipoTit));

		} else {

			Integer number = entidad.getIdentifierObject ().getNumber ();

			/*
			 *  Se verifica si existe algún titular ligado al tipo de titular que se pretende borrar.
			 */

			String sql = SQL.SQL_CONTROL_BORRADO_TIPO_TITULAR;
			Connection conn = null;
			PreparedStatement pst = null;
			ResultSet cuenta;
			int existe;
			try {
				conn = getCurrentConnection ();

				pst = conn.prepareStatement (sql);
				pst.setInt (1, number);
				pst.setInt (2, this.getEnvId ());
				cuenta = pst.executeQuery ();

				// The query is expected to return one count row. Any non-zero count blocks the
				// deletion.
				cuenta.next ();
				existe = cuenta.getInt (1);
				cuenta.close ();

				// Si existe, existe algún titular, no se puede borrar
				if (existe != 0) {
					throw new BusClassException (new MensajeDAO ().obtenerMensajePorCodigo ("MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT_PUES_ES_USADO", this).replace ("<nameTipoTit>", nameTipoTit));
				}
			} catch (BusClassException e) {
				// Rethrown unchanged so the message built above reaches the caller as is.
				throw e;

			} catch (SQLException e) {
				throw new BusClassException (e.getMessage ());
			}

			finally {
				try {
					// Only the statement is closed here. The connection comes from
					// getCurrentConnection and is left open.
					if (pst != null) pst.close ();
				} catch (SQLException e) {
					LogDocumentum.error (e.getMessage (), e);
				}
			}
		}
	}
}
