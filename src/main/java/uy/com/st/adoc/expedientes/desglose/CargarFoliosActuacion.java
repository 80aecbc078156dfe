/*
 * Prepares the split form once a row of the actuation grid is chosen. It copies the row's
 * expedient number, actuation number and type into labels, builds the PDF file name, and fills
 * both page combos with the row's page range. It asks DesgloseDao whether a DESGLOSE entity exists
 * for the expedient and, if so, whether this actuation number is in its list. The answers go into
 * two hidden fields as "S" or "N", which ControlesDesglosarActuacion reads later.
 */
package uy.com.st.adoc.expedientes.desglose;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DesgloseDao;

public class CargarFoliosActuacion extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		boolean blnExpYaDesglosado = false;
		boolean blnActYaDesglosada = false;
		DesgloseDao oDsglDao = new DesgloseDao();
		Connection conn = null;
		try {
			conn = getCurrentConnection();
			String strNroExp = entActual.getAttribute("DSGL_NRO_EXP_TXT_FRM").getValueAsString(0);
			
			// INDICE_HISTORIA holds the zero-based grid row, and the same index selects the type
			// and page columns below.
			int intNroAct = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());

			String strTipoAct = entActual.getAttribute("DSGL_TPO_ACT_GRD").getValueAsString(intNroAct);

			int intPagDesde = Integer.parseInt(entActual.getAttribute("DSGL_PAG_INI_GRD").getValueAsString(intNroAct));
			int intPagHasta = Integer.parseInt(entActual.getAttribute("DSGL_PAG_FIN_GRD").getValueAsString(intNroAct));
			String strExpDesgl = "N";
			String strActDesgl = "N";
			// The row index becomes the one-based actuation number, matching
			// CargarGrillaActuacionesExpediente, which writes history entry i to row i-1; row 0
			// gives actuation "1".
			intNroAct++;
			String strNroAct = String.valueOf(intNroAct);
			String strPathArchivo = this.obtenerNombreArchivo(strNroExp, strNroAct);
			entActual.getAttribute("DSGL_NRO_EXP_LBL_FRM").setValue(strNroExp);
			entActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").setValue(strNroAct);
			entActual.getAttribute("DSGL_TPO_ACT_LBL_FRM").setValue(strTipoAct);

			// A positive result is the DESGLOSE entity number. Zero or less leaves the actuation
			// list empty, so the check below yields false.
			int intNroEntidad = oDsglDao.estaDesglosado(strNroExp, conn, this.getCurrentEnvironmentId());
			blnExpYaDesglosado = (intNroEntidad > 0);
			ArrayList<Object> arrActuacionesDesgl = new ArrayList<Object>();
			if (blnExpYaDesglosado){
				strExpDesgl = "S";
				Entity entDesglose = this.getEntity("DESGLOSE", "DSGL", Integer.valueOf(intNroEntidad), null);
				arrActuacionesDesgl = (ArrayList<Object>) entDesglose.getAttribute("DSGL_ACTUACIONES_NUM").getValues();
			}
			entActual.getAttribute("DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM").setValue(strExpDesgl);
			// The label was just set to strNroAct, so this is the same number as a Double, the
			// type the stored list is compared with.
			Double dblNroActuacion = new Double(entActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").getValueAsString());
			
			blnActYaDesglosada = this.actuacionYaDesglosada(dblNroActuacion, arrActuacionesDesgl);
			if (blnActYaDesglosada) {
				strActDesgl = "S";
				// An actuation that was already split gets a distinct file name: a name N.pdf
				// becomes N plus the separator plus EXP_NOMBRE_DESGLOSE plus ".pdf".
				strPathArchivo = strPathArchivo.replaceAll("\\.pdf$", "");
				strPathArchivo = strPathArchivo + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + ".pdf";
			}
			entActual.getAttribute("DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM").setValue(strActDesgl);
			entActual.getAttribute("DSGL_ARCHIVO_HIDD_TXT_FRM").setValue(strPathArchivo);
			ArrayList<PossibleValue> arrPaginas = new ArrayList<PossibleValue>();
			// The range is inclusive: pages 4 to 6 give three options, value 4.0 labelled "4" and
			// so on. A start above the end leaves the combos with no options. Both combos receive
			// the same list.
			for (int i = intPagDesde; i <= intPagHasta; i++) {
				String aux = String.valueOf(i);
				Double dblNro = new Double(aux);
				arrPaginas.add(new PossibleValue(dblNro, aux));
			}
			entActual.getAttribute("DSGL_PAG_DESDE_CBO_FRM").setPossibleValues(arrPaginas);
			entActual.getAttribute("DSGL_PAG_HASTA_CBO_FRM").setPossibleValues(arrPaginas);
			
			// Limpiar el mensaje del formulario
			int propVal = 6;
			Form oForm = entActual.getForm("DESGLOSE_DESGLOSAR");
			oForm.getField("MENSAJE_LBL").setProperty(propVal, "");
		} catch (BusClassException e) {
			throw e;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			try {
				//si la conexion no es null
				if (conn != null) 
					conn.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		} 
	}
	/**
	 * Joins EXP_NOMBRE_ACTUACION, the actuation number and the expedient number with the
	 * separator, after turning every "/" of the expedient into that separator, then adds ".pdf".
	 * For expedient "12/345" and actuation "3", the parts are the prefix, "3", "12" and "345".
	 */
	private String obtenerNombreArchivo(String pNroExpediente, String pNroActuacion) throws BusClassException {
		String strNroExp = pNroExpediente.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
		String strNombreDoc = Mensajes.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + pNroActuacion + Values.EXP_NOMBRE_SEPARADOR
				+ strNroExp + ".pdf";
		return strNombreDoc;
	}
	/**
	 * Searches linearly for an exact Double match, casting each element to Double. It stops at the
	 * first hit and returns false for an empty list.
	 */
	private boolean actuacionYaDesglosada(Double pNroActuacion, ArrayList<Object> pArrActuaciones) throws BusClassException {
		boolean blnDesglosada = false;
		for (Object nroActuacion : pArrActuaciones) {
			if (((Double) nroActuacion).compareTo(pNroActuacion)==0){
				blnDesglosada = true;
				break;
			}
		}
		return blnDesglosada;
	}
}
