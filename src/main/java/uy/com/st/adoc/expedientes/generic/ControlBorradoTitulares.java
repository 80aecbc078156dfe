package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.def.EntityDef;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * trigger de la entidad de titulares. Este trigger controla que al tratar de
 * borrar un titular se verifica si el mismo está siendo usado. En tal caso, se
 * debe informar que no se puede borrar dicho titular.
 */
public class ControlBorradoTitulares extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Connection conn = null;
		PreparedStatement pst = null;
		try {

			Entity titular = getCurrentEntity();
			EntityDef edef = this.getEntityDef (titular.getEntityType ().getName ());
			String prefijo = edef.getPrefix ();
			// Without a prefix the key used by the usage query cannot be built, so the holder is
			// rejected before any SQL runs.
			if (prefijo == null || prefijo.equals("")) {
				throw new BusClassException (new MensajeDAO ().obtenerMensajePorCodigo ("MSG_ERROR_TITULAR_INVALIDO", this));
			}

			conn = this.getCurrentConnection ();
			pst = conn.prepareStatement (SQL.SQL_CONTROL_BORRADO_TITULARES);
			// The first parameter joins prefix and number. For example, prefix "P" and number 15
			// give "P15".
			pst.setString (1, prefijo + titular.getIdentifierObject ().getNumber ());
			pst.setString (2, prefijo);
			pst.setInt (3, this.getCurrentEnvironmentId());
			ResultSet cuenta = pst.executeQuery ();
			cuenta.next ();
			int existe = cuenta.getInt (1);
			cuenta.close ();
			if (existe != 0) {
				// A plain Exception is used so the catch below turns it into a BusClassException
				// carrying only the message text, like any other failure.
				throw new Exception (new MensajeDAO ().obtenerMensajePorCodigo ("MSG_ERROR_NO_SE_PUEDE_BORRAR_TITULAR_PUES_ES_USADO", this));
			}
		} catch (Exception e) {
			throw new BusClassException (e.getMessage ());
		} finally {
			try {
				if (conn != null)
				    conn.close ();
				if (pst != null)
					pst.close ();
			} catch (SQLException e) {
				LogDocumentum.error (e.getMessage (), e);
			}
		}
	}
}
