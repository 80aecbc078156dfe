/*
 * Fills the three link grids of the current case file from one query keyed by file number and
 * environment: simple links, partial incorporations, and balduque/cordoned groups. Each row goes
 * to a grid chosen by its tipovinc value. The per-grid row counter restarts whenever tipovinc
 * changes, so rows of one type must arrive together, or a type seen again would restart at row 0
 * and overwrite. Cell values come partly from the query and partly from the linked process entity
 * opened with getProcess. Nothing is loaded when FRM_HIST_VINC_BALDUQUE has no DESBALDUCAR_BTN
 * field.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
* Carga las agregaciones que tiene el expediente actual.
*
* @see ApiaAbstractClass
*/
public class CargarGrillaAgregaciones extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Connection conn = getCurrentConnection();
		ExpedientesDao oExpDao = new ExpedientesDao();
		MensajeDAO mensajeDao = new MensajeDAO();
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		String sql = SQL.SQL_CARGAR_AGREGACIONES;
		String nroExpMadre = null;
		String nroExpVinculado = null;
		String nomPro = null;
		Entity entActual = getCurrentEntity();
		// Desabilitar is the property index passed to setProperty with a per-row boolean for the
		// grid buttons below.
		int Desabilitar = 4;
		Field oBtnDesbalducar;
		try {
			oBtnDesbalducar = entActual.getForm("FRM_HIST_VINC_BALDUQUE")
					.getField("DESBALDUCAR_BTN");
		} catch (BusClassException ex) {
			// A missing form or field leaves oBtnDesbalducar null. The check at the start of the
			// try then skips the whole load, because the balduque branch dereferences this field
			// without a check.
			oBtnDesbalducar = null;
		}
		// This stays true when the VIRTUAL_ACORDONADOR group does not exist, so then every user
		// can use the button on open cordoned rows.
		boolean blnEsDesAcordonador = true;

		OrganigramaDao oOrgDao = new OrganigramaDao();
		try {
			if (oBtnDesbalducar != null) {
				if (OrganigramaDao.existeGrupo(conn, "VIRTUAL_ACORDONADOR")) {
					blnEsDesAcordonador = oOrgDao.usuarioPerteneceAGrupo(conn, "VIRTUAL_ACORDONADOR",
							getCurrentUser().getLogin());
				}
				pst = conn.prepareStatement(sql);
				nroExpMadre = entActual.getAttribute(Constantes.ATT_EXP_NRO_EXPEDIENTE).getValueAsString();
				// The query binds the file number and the environment id twice, at positions 1-2
				// and 3-4.
				pst.setString(1, nroExpMadre);
				pst.setInt(2, getCurrentEnvironmentId());
				pst.setString(3, nroExpMadre);
				pst.setInt(4, getCurrentEnvironmentId());

				rstAgr = pst.executeQuery();
				int tipoVincAnt = 0;
				int cont = 0;
				int esMadre = 0;
				Integer idProceso = null;
				Integer idTipoTram = null;
				String valor = null;
				String attExp2 = null;
				String attTipoTram = null;
				String attAsunTram = null;
				String attActsInc = null;
				String attFIni = null;
				String attFFin = null;
				String attVincId = null;
				String attProc2 = null;
				String attNomProc2 = null;
				String attNomArch = null;
				String attIncTotal = null;

				while (rstAgr.next()) {
					// Example: tipovinc values 1,1,3 fill simple rows 0 and 1, then reset cont so
					// the partial row lands at 0. tipoVincAnt starts at 0, so a first row with any
					// other type also resets.
					if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() != tipoVincAnt) {
						// Significa que vamos para la otra grilla
						tipoVincAnt = Integer.valueOf(rstAgr.getString("tipovinc"));
						cont = 0;
					}
					esMadre = rstAgr.getInt("esmadre");
					// esmadre 0 takes the second-process columns (idproc2, nomPro2) and the child
					// label. Any other value takes the first-process columns and the mother label.
					// The label is stored only in the balduque branch and is overwritten later in
					// the row.
					if (esMadre == 0) {
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_HIJO_AGREGACION_TXT", this);
						idProceso = new Integer(rstAgr.getString("idproc2"));
						nomPro = rstAgr.getString("nomPro2");

					} else {
						valor = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_MADRE_AGREGACION_TXT", this);
						idProceso = new Integer(rstAgr.getString("idproc1"));
						nomPro = rstAgr.getString("nomPro1");

					}
					// el atributo nroexp refiere al nroexpediente
					// del vinculado al actual, sea este padre o hijo
					nroExpVinculado = rstAgr.getString("nroexp");

					// Only VAL_SIMPLE_1 and VAL_INTEGRACION_PAR_3 have their own branches. Every
					// other tipovinc value is treated as balduque.
					if (Integer.valueOf(rstAgr.getString("tipovinc")).equals(Values.VAL_SIMPLE_1)) {
						// Es Vinculacion simple
						attExp2 = "VIN_EXP_VINC_SIM_STR";
						attTipoTram = "VIN_EXP_VINC_TIPO_SIM_STR";
						attAsunTram = "VIN_EXP_VINC_ASUN_SIM_STR";
						attFIni = "VIN_FCH_INI_SIM_STR";
						attFFin = "VIN_FCH_FIN_SIM_STR";
						attVincId = "VIN_ID_SIM_NUM";
						attProc2 = "VIN_PROC_VINC_SIM_STR";
						attNomProc2 = "VIN_NOM_PROC_VINC_SIM_STR";
						// Null attribute names make the optional file-name and total-incorporation
						// writes further down skip this grid.
						attNomArch = null;
						attIncTotal = null;

						// VER EXPEDIENTES
						entActual.getForm("FRM_HIST_VINC_SIMPLE")
								.getField("BTN_VER_EXPEDIENTE_VINC_SIMPLE").setProperty(cont, 6,
										mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_EXPEDIENTE_VINC_SIMPLE_TXT", this));

						// DESVINCULAR EXPEDIENTES
						entActual.getForm("FRM_HIST_VINC_SIMPLE").getField("BTN_DESVINCULAR")
								.setProperty(cont, 6,
										mensajeDao.obtenerMensajePorCodigo("VAL_BTN_DESVINCULAR_TXT", this));

					} else if (Integer.valueOf(rstAgr.getString("tipovinc")).equals(Values.VAL_INTEGRACION_PAR_3)) {
						// Es vinculacion parcial
						attExp2 = "VIN_EXP_VINC_PAR_STR";
						attTipoTram = "VIN_EXP_VINC_TIPO_PAR_STR";
						attAsunTram = "VIN_EXP_VINC_ASUN_PAR_STR";
						attActsInc = "VIN_EXP_VINC_ACTS_PAR_STR";
						attFIni = "VIN_FCH_INI_PAR_STR";
						attFFin = "VIN_FCH_FIN_PAR_STR";
						attVincId = "VIN_ID_PAR_NUM";
						attProc2 = "VIN_PROC_VIN_PAR_STR";
						attNomProc2 = "VIN_NOM_PROC_VIN_PAR_STR";
						attNomArch = "VIN_EXP_NOM_ARCH_STR";
						attIncTotal = null;

						// Only rows with esmadre 0 get partial-grid buttons. The other partial
						// rows are dropped after the branch.
						if (esMadre == 0) {
							Field oBtnVerActIncorporadas = entActual.getForm("FRM_HIST_VINC_PARCIAL")
									.getField("BTN_VER_ACT_INCOR");
							oBtnVerActIncorporadas.setProperty(cont, 6,
									mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_ACT_INCOR_TXT", this));
							
							// A non-empty ffin sets Desabilitar to true for this row's
							// view-incorporated-actions button.
							if (!(rstAgr.getString("ffin") == null || rstAgr.getString("ffin").equalsIgnoreCase(""))) {
								oBtnVerActIncorporadas.setProperty(cont, Desabilitar, true);
							}

							// DESINCORPORAR
							entActual.getForm("FRM_HIST_VINC_PARCIAL")
									.getField("DESINCORPORAR_BTN").setProperty(cont, 6,
											mensajeDao.obtenerMensajePorCodigo("VAL_BTN_DESINCORPORAR_BTN_TXT", this));

						}

					} else { // seria balduque/acordonado
						attExp2 = "VIN_EXP_VINC_BAL_STR";
						attTipoTram = "VIN_EXP_VINC_TIPO_BAL_STR";
						attAsunTram = "VIN_EXP_VINC_ASUN_BAL_STR";
						attFIni = "VIN_FCH_INI_BAL_STR";
						attFFin = "VIN_FCH_FIN_BAL_STR";
						attVincId = "VIN_ID_BAL_NUM";
						attProc2 = "VIN_PROC_VINC_BAL_STR";
						attNomProc2 = "VIN_NOM_PROC_VINC_BAL_STR";
						attIncTotal = "EXP_INC_TOTAL_STR";
						attNomArch = null;
						entActual.getAttribute("VIN_ES_MADRE_BAL_STR").setValue(valor, cont);

						// Rows with an ffin set Desabilitar true and set the selector's property 2
						// to true. Open rows instead take the button state from group membership,
						// so with blnEsDesAcordonador true they get false.
						if (!(rstAgr.getString("ffin") == null || rstAgr.getString("ffin").equalsIgnoreCase(""))) {
							oBtnDesbalducar.setProperty(cont, Desabilitar, true);
							// VIN_SEL_DESBALDUQUE
							entActual.getForm("FRM_HIST_VINC_BALDUQUE")
									.getFieldByAttributeName("VIN_SEL_DESBALDUQUE_STR").setProperty(cont, 2, true);
						} else {
							oBtnDesbalducar.setProperty(cont, Desabilitar, !blnEsDesAcordonador);
							// VIN_SEL_DESBALDUQUE
							entActual.getForm("FRM_HIST_VINC_BALDUQUE")
									.getFieldByAttributeName("VIN_SEL_DESBALDUQUE_STR").setProperty(cont, 2, false);

						}
						// DESACORDONAR
						oBtnDesbalducar.setProperty(cont, 6,
								mensajeDao.obtenerMensajePorCodigo("VAL_BTN_DESACORDONAR_TXT", this));

						// VER EXPEDIENTE
						entActual.getForm("FRM_HIST_VINC_BALDUQUE")
								.getField("BTN_VER_EXPEDIENTE_GRILLA_ACORDONADO").setProperty(cont, 6, mensajeDao
										.obtenerMensajePorCodigo("VAL_BTN_VER_EXPEDIENTE_GRILLA_ACORDONADO_TXT", this));
					}

					if (Integer.valueOf(rstAgr.getString("tipovinc")).equals(Values.VAL_INTEGRACION_PAR_3)
							&& esMadre != 0) {
						// Skipping here, before cont++, leaves the slot free for the next row.
						// Partial links where the current file is the mother never show up in that
						// grid.
						continue;

					}

					String strNomPro = null;
					// The name from the query is preferred. Otherwise the DAO resolves it from the
					// linked number, process id and environment.
					if (nomPro != null && !nomPro.isEmpty()) {
						strNomPro = nomPro;
					} else {
						// obtengo el nombre del proceso
						strNomPro = oExpDao.obtenerNombreProcesoExpedientes(conn, nroExpVinculado, idProceso,
								getCurrentEnvironmentId());
					}
					// NROHIJO NRO PADRE
					Entity entExp = getProcess(strNomPro, "PRO_EXP", idProceso, null).getEntity();
					valor = entExp.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
					entActual.getAttribute(attExp2).setValue(valor, cont);
					// TIPO TRAMITE
					String strIdTipoTram = entExp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
					// An empty type enum leaves a null cell. A failed lookup in
					// MANT_TIPO_EXPEDIENTE writes the MSG_VALOR_NO_ENCONTRADO text instead of
					// aborting.
					if (!strIdTipoTram.equalsIgnoreCase("")) {
						idTipoTram = new Integer(strIdTipoTram);

						try {
							Entity entTipoTram = getEntity("MANT_TIPO_EXPEDIENTE", "ENT_TEXP", idTipoTram, null);
							valor = entTipoTram.getAttribute("TIPO_EXP_NOMBRE_STR").getValueAsString();
						} catch (BusClassException ex) {
							valor = new MensajeDAO().obtenerMensajePorCodigo("MSG_VALOR_NO_ENCONTRADO", this);
						}
						entActual.getAttribute(attTipoTram).setValue(valor, cont);
					} else {
						entActual.getAttribute(attTipoTram).setValue(null, cont);
					}
					// ASUNTO
					valor = entExp.getAttribute("EXP_ASUNTO_STR").getValuesAsString();
					entActual.getAttribute(attAsunTram).setValue(valor, cont);
					// FECHA INICIO
					valor = rstAgr.getString("finicio");
					entActual.getAttribute(attFIni).setValue(valor, cont);
					// FECHA FIN
					valor = rstAgr.getString("ffin");
					entActual.getAttribute(attFFin).setValue(valor, cont);
					// ID VINCULACION
					entActual.getAttribute(attVincId).setValue(new Double(rstAgr.getDouble("idvinc")), cont);
					// idproc
					valor = idProceso.toString();
					entActual.getAttribute(attProc2).setValue(valor, cont);
					// Nomproc
					entActual.getAttribute(attNomProc2).setValue(strNomPro, cont);

					if (attNomArch != null) {
						String nomArch = rstAgr.getString("nomArch");
						entActual.getAttribute(attNomArch).setValue(nomArch, cont);
					}

					if (attIncTotal != null) {
						// getDouble returns 0 for SQL NULL, and autoboxing turns that into a
						// non-null Double. So only a stored 1 shows VAL_SI_TXT; NULL or any other
						// value shows VAL_NO_TXT.
						Double inc = rstAgr.getDouble("inctotal");
						if (inc != null && inc.equals(new Double(1))) {
							entActual.getAttribute(attIncTotal)
									.setValue(mensajeDao.obtenerMensajePorCodigo("VAL_SI_TXT", this), cont);
						} else {
							entActual.getAttribute(attIncTotal)
									.setValue(mensajeDao.obtenerMensajePorCodigo("VAL_NO_TXT", this), cont);
						}
					}
					// A partial row whose incorporated-actions cell is still empty is filled with
					// the joined values of VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR.
					if (Integer.valueOf(rstAgr.getString("tipovinc")).equals(Values.VAL_INTEGRACION_PAR_3)
							&& entActual.getAttribute(attActsInc).getValueAsString(cont).equals("")) {
						// sin actuaciones incorporadas cargadas se toman las temporales
						entActual.getAttribute(attActsInc).setValue(entActual
								.getAttribute("VIN_EXP_VINC_ACTUACIONES_INC_TEMP_STR").getValuesAsString(), cont);
					}

					// cont advances only for rows actually written, which keeps each grid dense.
					cont++;
				}
			}

		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// The statement, result set and connection go to closeRecursos on every path,
			// including the skipped load and the exception paths.
			DBConnectionLocal.closeRecursos(pst, conn, null, rstAgr);
		}

	}
}
