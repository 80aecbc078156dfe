/*
 * Prepares the BALDUCAR_BTN button of form FRM_ALTA_VINC_BALDUQUE when the class runs: property 6
 * gets the configured message VAL_BTN_BALDUCAR_TXT, and property 4 gets the negation of membership
 * in VIRTUAL_ACORDONADOR.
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
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlPuedeBalducar extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		Connection conn = this.getCurrentConnection();
		
		final int propDis = 4;
		Field oBtnBalducar = entActual.getForm("FRM_ALTA_VINC_BALDUQUE").getField("BALDUCAR_BTN");
		// Texto del botón tomado del mensaje configurado
		oBtnBalducar.setProperty(6,new MensajeDAO().obtenerMensajePorCodigo("VAL_BTN_BALDUCAR_TXT", this) );
		
		// Starts true so that, when the group is not defined, property 4 ends false for every
		// user; once the group exists, members get false and everyone else true.
		boolean blnEsArchivador = true;
		
		OrganigramaDao oOrgDao = new OrganigramaDao();
		try {
			if( OrganigramaDao.existeGrupo(conn, "VIRTUAL_ACORDONADOR") ){
				blnEsArchivador = oOrgDao.usuarioPerteneceAGrupo(conn,"VIRTUAL_ACORDONADOR", this.getCurrentUser().getLogin());
			}
			oBtnBalducar.setProperty((propDis), !blnEsArchivador); 
		} catch (SQLException exSQL) {
			throw new BusClassException( exSQL );
		} catch (Exception ex) {
			throw new BusClassException( ex );
		}finally {
			// The connection is released even when the group lookup fails, after the button text
			// has already been set.
			DBConnectionLocal.closeRecursos(null, conn, null, null);
		}
		
	}

}
