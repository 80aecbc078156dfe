/*
 * Sets per-row properties on the partial-link form's actuation rows, based on the confidentiality
 * of the source expediente and of each listed actuation. executeClass first labels two buttons
 * with texts from MensajeDAO. Then, when the row list is non-empty, it rebuilds the expediente
 * number from the first row's file name, resolves it to an entity id through obtenerIdEntidad and
 * loads that entity. Each row is locked or unlocked by its actuation's confidentiality value and
 * the user's right to see a confidential expediente. Any exception becomes a BusClassException.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Pone en solo lectura las filas de actuaciones confidenciales que el usuario no puede incorporar
 */
public class PonerROFilasIncParcialActConfidenciales extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		try {

			Entity entActual = getCurrentEntity();

			Attribute attNrosActs = entActual.getAttribute("VIN_EXP_NRO_ACT_PAR_NUM");
			Attribute attNomsActs = entActual.getAttribute("VIN_EXP_NOM_ARCHIVO_PAR_STR");

			MensajeDAO mensajeDao = new MensajeDAO();

			// The button labels are set before the row check, so they are applied even when there
			// are no rows.
			entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("VER_ACTS_BTN").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_ACTS_TXT", this));
			entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN").setProperty(6, mensajeDao.obtenerMensajePorCodigo("VAL_BTN_INCORPORAR_TXT", this));			

			// The expediente number comes from the first row's file name only: it is split on "-",
			// pieces 2 to 5 are joined with "-", and the text from ".pdf" on is dropped from the
			// last piece. Example: "A-B-X-Y-Z-W.pdf" gives "X-Y-Z-W". A name with fewer than six
			// pieces throws and ends in the catch below.
			if(attNrosActs.getValues()!= null && !attNrosActs.getValues().isEmpty() && attNrosActs.getValues().size() > 0) {

				//Se obtiene el numero de expediente
				String nroExp = attNomsActs.getValueAsString(0).split("-")[2] + "-" + attNomsActs.getValueAsString(0).split("-")[3] + "-" + attNomsActs.getValueAsString(0).split("-")[4] + "-" + attNomsActs.getValueAsString(0).split("-")[5].split(".pdf")[0];

				Entity entExpediente = null;

				// Returns "" when the query finds no row, and the next test turns that into doing
				// nothing.
				String idEntidad = this.obtenerIdEntidad(getCurrentConnection(), nroExp, getCurrentEnvironmentId());

				if(!idEntidad.equals("")){

					entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);

					if(entExpediente != null){



						// The enumeration value is resolved to its display name through
						// MANT_SI_NO, so the comparison is against the text "Si", not the stored
						// code.
						String esConfidencial = new Util().getValueInstanceEntity(this, entExpediente, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
						boolean esExpConfidencial = esConfidencial.equals("Si");
						boolean puedeverExpConfidencial = true;

						// Permission is checked only for confidential expedientes; otherwise it
						// stays true and the decision rests on each actuation.
						if(esExpConfidencial) puedeverExpConfidencial = new CapaNegocio().puedeVerExpedienteConfidencial(this,entExpediente);


						for(int i = 0; i < attNrosActs .getValues().size(); i++){

							// Each row's actuation number is used as the index into the source
							// expediente's per-actuation confidentiality values.
							String actConfidencial = entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(new Integer(attNrosActs.getValueAsString(i)));

							// Reads as (expediente not confidential and actuation value "2") or
							// (expediente confidential and user not allowed). Example: a
							// confidential expediente that the user may see leaves every row
							// editable, whatever each actuation holds.
							if(!esExpConfidencial && actConfidencial.equals("2") || esExpConfidencial && !puedeverExpConfidencial){

								// Property 2 is set on row i of each column and of the view
								// button; the caratula class names the same id propIdRO.
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_NRO_ACT_PAR_NUM").setProperty(i, 2, true);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_SEL_PAR_STR").setProperty(i, 2, true);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_NOM_ARCHIVO_PAR_STR").setProperty(i, 2, true);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("BTN_VIN_PAR_VER_ACT").setProperty(i, 2, true);
								// The view button label is set in both branches, so every row gets
								// it.
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("BTN_VIN_PAR_VER_ACT").setProperty(i, 6, mensajeDao.obtenerMensajePorCodigo("BTN_VIN_PAR_VER_ACT_TXT", this));

							}
							else{

								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_NRO_ACT_PAR_NUM").setProperty(i, 2, false);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_SEL_PAR_STR").setProperty(i, 2, false);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getFieldByAttributeName("VIN_EXP_NOM_ARCHIVO_PAR_STR").setProperty(i, 2, false);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("BTN_VIN_PAR_VER_ACT").setProperty(i, 2, false);
								entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("BTN_VIN_PAR_VER_ACT").setProperty(i, 6, mensajeDao.obtenerMensajePorCodigo("BTN_VIN_PAR_VER_ACT_TXT", this));
							}	
						}		
					}
				}
			}
		}catch (Exception e) {

			// Any failure is logged and rethrown, so the form does not proceed with rows left
			// editable.
			LogDocumentum.error(e.getMessage(), e);
			// Only the message is carried over; the full exception is kept by the log call above.
			throw new BusClassException(e.getMessage());
		}
	}

	/**
	 * Runs the SQL constant with the expediente number and environment id as parameters. It
	 * returns the num column of the first row as text, or "" when there is no row.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp, int envId) throws Exception{

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {

			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroExp);
			pst.setInt(2, envId);

			rst = pst.executeQuery();

			if (!rst.next()) return "";
			return rst.getString("num");

		} 
		catch (Exception ex) {

			throw new Exception(ex);
		} 
		finally {

			// Only the statement and result set are handed over for closing; the connection came
			// from getCurrentConnection and is left open.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
