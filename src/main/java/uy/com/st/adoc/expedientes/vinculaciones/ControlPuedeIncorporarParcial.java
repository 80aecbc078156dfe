/*
 * Sets property 4 of both VER_ACTS_BTN and INCORPORAR_BTN on form FRM_ALTA_VINC_PARCIAL to the
 * negation of the current user's membership in VIRTUAL_INCORPORADOR_PAR, so the two buttons always
 * receive the same value.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;

import java.sql.Connection;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

public class ControlPuedeIncorporarParcial extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		Connection conn = this.getCurrentConnection();
		final int propDis = 4;
		Field oBtnInc = entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("INCORPORAR_BTN");
		Field oBtnVerAct = entActual.getForm("FRM_ALTA_VINC_PARCIAL").getField("VER_ACTS_BTN");
		// Defaults to true, so if the group does not exist both buttons get false for everyone; a
		// group lookup error becomes a BusClassException and leaves both buttons untouched.
		boolean blnEsArchivador = true;
		
		
		OrganigramaDao oOrgDao = new OrganigramaDao();
		try {
			if( OrganigramaDao.existeGrupo(conn, "VIRTUAL_INCORPORADOR_PAR") ){
				blnEsArchivador = oOrgDao.usuarioPerteneceAGrupo(conn,"VIRTUAL_INCORPORADOR_PAR", this.getCurrentUser().getLogin());
			}
			oBtnVerAct.setProperty((propDis), !blnEsArchivador);
			oBtnInc.setProperty((propDis), !blnEsArchivador);
		} catch (SQLException exSQL) {
			throw new BusClassException( exSQL );
		} catch (Exception ex) {
			throw new BusClassException( ex );
		}finally {
			DBConnectionLocal.closeRecursos(null, conn, null, null);
		}
	}

}
