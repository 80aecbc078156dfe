package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Carga los subtipos de instituciones segun el tipo de institucion elegido en la consulta.
 */
public class CargarSubTipoInstitucionConsulta extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Util oUtil = new Util();
		DecimalFormat oDF = new DecimalFormat("0");
		Connection conn = null;
		try {
			try {
				conn = getCurrentConnection();
				Attribute attSubTipoInst = getCurrentEntity().getAttribute("CNS_SUB_TIPO_INSTITUCION_NUM");
				Attribute attTipoInst = getCurrentEntity().getAttribute("CNS_TIPO_INSTITUCION_NUM");

				String strValue = "";
				String strParametro = "";
				// 1 = Numero de titular, 2 = Prefijo de entidad, 3 = Prefijo de parametro ("BD_")
				int intTipoConsulta = 0;

				// Limpiar el combo
				attSubTipoInst.clearPossibleValues();

				// Leo el valor de tipo de institución.
				Double dblValue = (Double) attTipoInst.getValue();

				if (dblValue != null) {
					// The "0" pattern rounds to a whole number with no grouping or decimals, e.g.
					// 12.0 gives "12", so parseInt below can read it.
					strValue = oDF.format(dblValue);

					if (!strValue.equalsIgnoreCase("")) {
						// Desde TPO_TITULAR_DESDE en adelante el valor es un numero de titular.
						if (Integer.parseInt(strValue) >= Integer.valueOf(Values.TPO_TITULAR_DESDE).intValue()) {
							// Es un numero de Titular. Saco los hijos y cargo el combo.
							strParametro = strValue;
							intTipoConsulta = 1;
						} else {
							// Levantar el prefijo de la entidad titular
							strParametro = oUtil.cargarPrefijoEntidadTitular(conn, strValue,
									getCurrentEnvironmentId());
							// A null or empty prefix leaves intTipoConsulta at 0; the combo then
							// stays empty, since it was cleared above.
							if (strParametro != null && !strParametro.equalsIgnoreCase("")) {
								if (!strParametro.startsWith("BD_")) {
									intTipoConsulta = 2;
								} else {
									intTipoConsulta = 3;
								}
							}
						}

						if (intTipoConsulta > 0)
							oUtil.cargarComboSubTitulares(conn, attSubTipoInst, intTipoConsulta, strParametro,
									getCurrentEnvironmentId());
					}// Hay un codigo
				}
			} catch (BusClassException e) {
				// Rethrown unchanged so the generic catch below doesn't wrap it a second time.
				throw e;
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}// try principal
		finally {
			// The connection is closed on every path; a failing close replaces any exception
			// thrown by the body.
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}// finally
	}
}
