package uy.com.st.adoc.expedientes.desglose;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DesgloseDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesDesglosarActuacion extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		DesgloseDao oDsglDao = new DesgloseDao();
		DecimalFormat oDF = new DecimalFormat("0");
		Util oUtil = new Util();
		HelperExpedientes oHelperExp = new HelperExpedientes();
		boolean blnExpYaDesglosado = false;
		boolean blnActYaDesglosada = false;
		boolean blnPagYaDesglosada = false;
		Connection conn = null;
		try {
			conn = getCurrentConnection();
			String strNroExp = entActual.getAttribute("DSGL_NRO_EXP_LBL_FRM").getValueAsString();
			// Inicializar el mensaje
			int propVal = 6;
			Form oForm = entActual.getForm("DESGLOSE_DESGLOSAR");
			oForm.getField("MENSAJE_LBL").setProperty(propVal, "");

			// The label stays empty until a grid row is selected, because
			// CargarGrillaActuacionesExpediente clears it.
			if (strNroExp.equalsIgnoreCase(""))
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SELECCIONAR_ACTUACION_A_DESGLOSAR", this));
			// Verificar si la actuaci\u00f3n ya fue desglosada
			// Verificar si ya se hab\u00edan desglosado las p\u00e1ginas seleccionadas
			blnExpYaDesglosado = (entActual.getAttribute("DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM").getValueAsString().equalsIgnoreCase("S"));
			blnActYaDesglosada = (entActual.getAttribute("DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM").getValueAsString().equalsIgnoreCase("S"));
			// An empty or non-numeric combo value throws NumberFormatException, which the generic
			// catch turns into BusClassException.
			Double dblFolioDesde = new Double(entActual.getAttribute("DSGL_PAG_DESDE_CBO_FRM").getValueAsString());
			Double dblFolioHasta = new Double(entActual.getAttribute("DSGL_PAG_HASTA_CBO_FRM").getValueAsString());
			// Pages can only clash when this actuation was split before, so only then is the
			// DESGLOSE entity fetched. Its entity number is looked up again here rather than
			// carried over from the earlier step.
			if (blnExpYaDesglosado && blnActYaDesglosada) {
				int intNroEntidad = oDsglDao.estaDesglosado(strNroExp, conn, this.getCurrentEnvironmentId());
				Entity entDesglose = this.getEntity("DESGLOSE", "DSGL", Integer.valueOf(intNroEntidad), null);
				ArrayList<Object> arrPaginasDesgl = (ArrayList<Object>) entDesglose.getAttribute("DSGL_PAGINAS_NUM").getValues();
				blnPagYaDesglosada = this.paginaYaDesglosada(dblFolioDesde, dblFolioHasta, arrPaginasDesgl);
			}
			if (blnPagYaDesglosada)
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ALGUNAS_PAGINAS_SELECCIONADAS_DESGLOSAR_FUERON_DESGLOSADAS", this));
			String strIdProc = entActual.getAttribute("DSGL_ID_PROC_HIDD_TXT_FRM").getValueAsString();
			// The id is parsed with new Integer, so an empty or non-numeric result ends in
			// NumberFormatException wrapped as BusClassException.
			strIdProc = oUtil.formatearStringNumerico(strIdProc);
			// Obtener los datos del expediente
			com.dogma.busClass.object.Process proExpediente = this.getProcess("EXPEDIENTE", "PRO_EXP", new Integer(strIdProc), null);
			Entity entExpediente = proExpediente.getEntity();
			String strTitular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM", entExpediente);
			String strSubTitular = oHelperExp.obtenerDescSubTitular(this, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", entExpediente);
			// The subtitle is added only when present, so Titular reads either "T" or "T - S".
			if (!strSubTitular.equalsIgnoreCase(""))
				strSubTitular = " - " + strSubTitular;
			// Definir mensaje para actuación
			String strTextoAct = "";
			String strNroAct = entActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").getValueAsString();

			// Distinct ends give a range text and equal ends give a single-folio text.
			// DecimalFormat("0") prints 4.0 as "4", so folios 4.0 and 7.0 read as from 4 to 7.
			if (Double.compare(dblFolioDesde.doubleValue(), dblFolioHasta.doubleValue()) != 0) {
				strTextoAct = "Se desglos&oacute;, de la actuaci&oacute;n " + strNroAct + ", desde el folio n&uacute;mero " + oDF.format(dblFolioDesde) + " hasta el folio n&uacute;mero " + oDF.format(dblFolioHasta);
			} else {
				strTextoAct = "Se desglos&oacute;, de la actuaci&oacute;n " + strNroAct + ",  el folio n&uacute;mero " + oDF.format(dblFolioDesde);
			}
			// Generar actuación
			ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
			ArrayList<User> arrFirmantes = new ArrayList<User>();
			actuacion.Adjuntos = null;
			actuacion.TipoActuacion = Values.TXT_PREFIJO_ACT_AUTOGENERADA + " Desglose de Expediente";
			actuacion.NroDocOrigen = "";
			actuacion.Titular = strTitular + strSubTitular;
			actuacion.Asunto = entExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString();
			actuacion.Actuacion = strTextoAct;
			actuacion.NumeroExpediente = strNroExp;
			// Unidad Gestora Actual del expediente
			String strOficinaActual = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			HelperExpedientes hE = new HelperExpedientes();
			// The formatted office is stored as the origin code. It is also used to look up the
			// group whose description becomes the origin office name.
			strOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);

			actuacion.CodOficinaOrigen = strOficinaActual;
			strOficinaActual = this.getGroup(strOficinaActual).getDescription();
			actuacion.OficinaOrigen = strOficinaActual;

			// Confidencialidad Actual del expediente
			actuacion.Confidencial = entExpediente.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
			// The current user is the only signer.
			arrFirmantes.add(this.getCurrentUser());
			actuacion.UsuariosFirmantes = arrFirmantes;
			// The actuation is created first, and the signing data with the split signing message
			// is attached afterwards.
			oHelperExp.crearActuacion(this, actuacion);
			// Asociar datos a la firma
			oHelperExp.cargarDatosFirma(this, entExpediente, Mensajes.MSG_FIRMAR_DESGLOSE);
		} catch (BusClassException e) {
			throw e;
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
	 * Walks each page from pPagDesde to pPagHasta in steps of 1 and searches the stored list for
	 * an exact Double match, leaving both loops at the first hit. For range 3 to 5 and stored
	 * [5.0], it checks 3 and 4, finds 5 and returns true. A start above the end returns false at
	 * once.
	 */
	private boolean paginaYaDesglosada(Double pPagDesde, Double pPagHasta, ArrayList<Object> pArrPaginas) throws BusClassException {
		boolean blnDesglosada = false;
		for (Double i = pPagDesde; i <= pPagHasta; i++) {
			for (Object nroPagina : pArrPaginas) {
				if (((Double) nroPagina).compareTo(i)==0){
					blnDesglosada = true;
					break;
				}
			}
            if (blnDesglosada)
				break;
		}
		return blnDesglosada;
	}

}
