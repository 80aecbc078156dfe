/*
 * Sends a start notification to the grupoAvisos group, runs the pase check, then sends an end
 * notification. Both message texts are looked up by code and end with the run date, formatted with
 * VAL_DATE_FORMAT_1. The check queries pases for the current environment and, for each row, builds
 * a text and a list holding the origin user.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AvisarAtraso extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		// The same one-group list and the same date string serve both messages, so the end message
		// also shows the start time.
		ArrayList arr = new ArrayList();
		Group g = getGroup("grupoAvisos");
		arr.add(g);
		Date fecha = new Date();
		SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
	    String cadenaFecha = formato.format(fecha);
		sendMessageNotification(arr,new MensajeDAO().obtenerMensajePorCodigo("MSG_INICIO_PRUEBA_SCHEDULER", this) + cadenaFecha);
		// The end message goes out only if this call returns without throwing.
		controlarFechaDePases(this);
		sendMessageNotification(arr,new MensajeDAO().obtenerMensajePorCodigo("MSG_FIN_PRUEBA_SCHEDULER", this) + cadenaFecha);
	}

	public void controlarFechaDePases(ApiaAbstractClass aac) throws BusClassException{

		PreparedStatement pst = null;
		ResultSet result = null;
		Connection conn = null;
		try {
			String sql = SQL.com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia;
			conn = getCurrentConnection();
			pst = conn.prepareStatement(sql);
			pst.setInt(1, aac.getCurrentEnvironmentId());
			result = pst.executeQuery();
			StringBuffer sb  = null;
			while (result.next()) {
				String nro_exp = result.getString("nro_exp");
				String asunto = result.getString("asunto");
				String usuario_origen = result.getString("usuario_origen");
				String usuario_destino = result.getString("usuario_destino");
				String oficina_destino = result.getString("oficina_destino");
				String fecha_pase = result.getString("fecha_pase");
				String hora_pase = result.getString("hora_pase");

				sb = new StringBuffer("");
				sb.append("El expediente nro: "+nro_exp+", ");
				sb.append("con asunto: "+asunto+", ");
				// A null or empty usuario_destino means the pase went only to an office, so the
				// text names just the office.
				if(usuario_destino!=null && !usuario_destino.equals("")){
					sb.append("enviado al usuario: "+usuario_destino+", ");
					sb.append("en la oficina: "+oficina_destino+", ");
				}else{
					sb.append("enviado a la oficina: "+oficina_destino+", ");
				}
				sb.append("el d\u00eda "+fecha_pase+" ");
				sb.append("a las "+hora_pase+", ");
				sb.append("no fue tomado a\u00fan.");


				User user = getUser(usuario_origen);
				ArrayList userCol = new ArrayList();
				userCol.add(user);
			}
		} catch (Exception e) {
			// Any failure, whether in the query or in getUser, is rethrown wrapped, and the
			// finally block still hands statement, connection and result set to closeRecursos.
			throw new BusClassException(e);
		}finally{
			 DBConnectionLocal.closeRecursos(pst, conn, null, result);
		}

	}

}
