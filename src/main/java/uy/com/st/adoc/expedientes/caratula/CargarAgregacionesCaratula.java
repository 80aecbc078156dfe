/*
 * Builds the link summaries shown on the CARATULA form. It runs SQL_CARGAR_AGREGACIONES for the
 * current dossier number and environment. It then sorts each row whose FFIN is null by link type
 * and by the esmadre flag into five comma-separated lists, prefixes each list with a label from
 * MensajeDAO, and writes them out through completarCampos. When a current task exists and its name
 * is not "INICIAR EXPEDIENTE", it also renders an HTML table with a download link into
 * EXP_LINK_FOLIADO on the current form. SQL and other exceptions are wrapped in BusClassException.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.seguridad.Base64;

public class CargarAgregacionesCaratula extends ApiaAbstractClass
{

	@Override
	protected void executeClass() throws BusClassException
	{
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");

		Connection conn = this.getCurrentConnection();
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		String sql = SQL.SQL_CARGAR_AGREGACIONES;

		String strBalducadoA = null;
		String strBalducadoCon = null;
		String strRelacionadoA = null;
		String strIncorporacionParcialCon = null;
		String strIncorporacionParcialA = null;
		// The five accumulators start as empty strings rather than null, so that += can append to
		// them and the emptiness checks after the loop work.
		String strAuxRel = "";
		String strAuxA = "";
		String strAuxCon = "";
		String strAuxIncParA = "";
		String strAuxIncParCon = "";
		String nroExpediente = null;

		Entity entActual = this.getCurrentEntity();
		MensajeDAO mensajeDao = new MensajeDAO();
		try
		{
			pst = conn.prepareStatement(sql);

			nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

			// The query takes the dossier number and the environment id twice, at parameters 1 to
			// 4. These bindings must keep this order to match the placeholders in
			// SQL_CARGAR_AGREGACIONES.
			pst.setString(1, nroExpediente);
			pst.setInt(2, this.getCurrentEnvironmentId());
			pst.setString(3, nroExpediente);
			pst.setInt(4, this.getCurrentEnvironmentId());
			rstAgr = pst.executeQuery();

			// Crear mensajes
			strRelacionadoA = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_RELACIONADO_A_EN_CARATULA_TXT", this) + " ";
			// Each label gets a trailing space so that the joined dossier numbers follow it
			// directly. The labels are loaded even when the query returns no rows.
			strBalducadoA = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACORDONADO_A_EN_CARATULA_TXT", this) + " ";
			strBalducadoCon = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_ACORDONADO_CON_EN_CARATULA_TXT", this) + " ";
			strIncorporacionParcialA = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_INCORPORADO_A_EN_CARATULA_TXT", this) + " ";
			strIncorporacionParcialCon = mensajeDao.obtenerMensajePorCodigo("VAL_LBL_INCORPORADO_CON_EN_CARATULA_TXT", this) + " ";

			// Obtener INFO
			while (rstAgr.next())
			{
				// tipovinc is read as a string and parsed. A non-numeric value throws
				// NumberFormatException, which the generic catch wraps in BusClassException. Rows
				// of type VAL_SIMPLE_1 go to the related list whatever their esmadre value is.
				if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_SIMPLE_1)
				{
					if (rstAgr.getString("FFIN") == null)
					{
						// Each dossier number is followed by ", ", and the trimming step after the
						// loop removes that separator from the last one.
						strAuxRel += rstAgr.getString("nroexp") + ", ";
					}
				}
				else if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_BALDUQUE_2) // SI ES BALDUCADO
				{
					// For VAL_BALDUQUE_2 rows, esmadre 0 goes to the "con" list and any other
					// value goes to the "a" list. Rows with a non-null FFIN are skipped in every
					// branch.
					if (rstAgr.getInt("esmadre") == 0)
					{
						if (rstAgr.getString("FFIN") == null)
						{
							strAuxCon += rstAgr.getString("nroexp") + ", ";
						}
					}
					else
					{
						if (rstAgr.getString("FFIN") == null)
						{
							strAuxA += rstAgr.getString("nroexp") + ", ";
						}
					}
				}
				else if (Integer.valueOf(rstAgr.getString("tipovinc")).intValue() == Values.VAL_INTEGRACION_PAR_3) // SI ES INCORPORACION PARCIAL
				{
					// This applies the same esmadre split to VAL_INTEGRACION_PAR_3 rows, feeding
					// the two partial-incorporation lists.
					if (rstAgr.getInt("esmadre") == 0)
					{
						if (rstAgr.getString("FFIN") == null)
						{
							strAuxIncParCon += rstAgr.getString("nroexp") + ", ";
						}
					}
					else
					{
						if (rstAgr.getString("FFIN") == null)
						{
							strAuxIncParA += rstAgr.getString("nroexp") + ", ";
						}
					}
				}
			}

			// Cortar final de cadena
			if (!strAuxRel.equalsIgnoreCase(""))
			{
				// Drops the trailing comma and space. For example, "A, B, " becomes "A, B", and
				// the label then reads "label A, B</b>".
				strAuxRel = strAuxRel.substring(0, strAuxRel.length() - 2);
				strRelacionadoA += strAuxRel + "</b>";
			}
			else
			{
				// When there are no open links of this kind, the label itself is blanked as well,
				// so the field shows nothing rather than a bare label.
				strRelacionadoA = "";
			}
			if (!strAuxA.equalsIgnoreCase(""))
			{
				strAuxA = strAuxA.substring(0, strAuxA.length() - 2);
				strBalducadoA += strAuxA + "</b>";
			}
			else
			{
				strBalducadoA = "";
			}
			if (!strAuxCon.equalsIgnoreCase(""))
			{
				strAuxCon = strAuxCon.substring(0, strAuxCon.length() - 2);
				strBalducadoCon += strAuxCon + "</b>";
			}
			else
			{
				strBalducadoCon = "";
			}
			if (!strAuxIncParA.equalsIgnoreCase(""))
			{
				strAuxIncParA = strAuxIncParA.substring(0, strAuxIncParA.length() - 2);
				strIncorporacionParcialA += strAuxIncParA + "</b>";
			}
			else
			{
				strIncorporacionParcialA = "";
			}
			if (!strAuxIncParCon.equalsIgnoreCase(""))
			{
				strAuxIncParCon = strAuxIncParCon.substring(0, strAuxIncParCon.length() - 2);
				strIncorporacionParcialCon += strAuxIncParCon + "</b>";
			}
			else
			{
				strIncorporacionParcialCon = "";
			}

			// Completar todos los campos
			this.completarCampos(entActual, strRelacionadoA, strBalducadoA, strBalducadoCon, strIncorporacionParcialA, strIncorporacionParcialCon);
			
			//completar el link de foliado
			if(this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null && !this.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE"))
			{
				//si el expediente esta en tarea y no iniciando
		        final Form form = this.getCurrentForm();
				// Property 6 is the same property that completarCampos writes its messages to.
				// Here it targets EXP_LINK_FOLIADO on the current form, not on the CARATULA form.
				final int propId = 6;
				Field field = form.getField("EXP_LINK_FOLIADO");
				StringBuffer sbLinks = new StringBuffer();
				
				String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				// The dossier number goes into the JavaScript call Base64-encoded, while the
				// displayed file name uses the plain number, for example "Expediente X.pdf".
				String nroExpB64 = new Base64().encode(nroExp);
				String nombreArchivo = "Expediente "+ nroExp + ".pdf";
				String icono = new Util().cargarIconoArchivo(nombreArchivo);
				String funcion = "verFoliado";
				
				sbLinks.append("<table>");
				sbLinks.append("<tr>");
				sbLinks.append("<td>");
				sbLinks.append("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+icono+"&nbsp;&nbsp;");
				sbLinks.append("<b>"+nombreArchivo+"</b>"+"&nbsp;&nbsp;");
				
				//el retorno a la caratula depende de la tarea actual
				if(this.getCurrentTask().getTaskName().equals("FIRMA"))
				{
					// &#39; is the HTML entity for a single quote, needed because the href value
					// is itself delimited by single quotes.
					sbLinks.append("<a href='" + "javascript:"+funcion+"(&#39;"+ nroExpB64 +"&#39;,&#39;TSKFirma&#39;)" + "'>"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)+"</a>");
				}
				else if(this.getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO"))
				{
					// The second verFoliado argument names where to return: TSKFirma for the FIRMA
					// task, TSKEnOE for EN_ORGANISMO_EXTERNO, and TSKOtra for any other task.
					sbLinks.append("<a href='" + "javascript:"+funcion+"(&#39;"+ nroExpB64 +"&#39;,&#39;TSKEnOE&#39;)" + "'>"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)+"</a>");
				}
				else 
				{
					sbLinks.append("<a href='" + "javascript:"+funcion+"(&#39;"+ nroExpB64 +"&#39;,&#39;TSKOtra&#39;)" + "'>"+mensajeDao.obtenerMensajePorCodigo("LBL_BOTON_DESCARGA", this)+"</a>");
				}
				
				sbLinks.append("</td>");
				sbLinks.append("</tr>");
				sbLinks.append("</table>");
				
				// The whole table replaces the field's property 6 value on each run.
				field.setProperty(propId, sbLinks.toString());
			}
			
		}
		catch (BusClassException ex)
		{
			// A BusClassException is rethrown unchanged so that the generic Exception catch below
			// does not wrap it a second time.
			throw ex;
		}
		catch (SQLException exSQL)
		{
			throw new BusClassException(exSQL);
		}
		catch (Exception ex)
		{
			throw new BusClassException(ex);
		}
		finally
		{
			// Releases the statement and the result set whether or not an exception occurred.
			DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
		}

		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}

	/**
	 * Writes the five link messages into property 6 of their CARATULA fields. Empty strings are
	 * written too, so text from a previous run is replaced. Nothing is written when the dossier
	 * number is empty, and in that case the fields keep whatever they held before.
	 */
	private void completarCampos(Entity pEntActual, String pRelacionadoA, String pBalducadoA, String pBalducadoCon, String pIncorporadoParcialA, String pIncorporadoParcialCon) throws BusClassException
	{
		if (!pEntActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString().equals(""))
		{

			final Form form = pEntActual.getForm("CARATULA");
			final int propId = 6;
			Field field = form.getField("EXP_MSG_RELACIONADOS");
			field.setProperty(propId, pRelacionadoA);

			field = form.getField("EXP_MSG_BALDUCADO_A");
			field.setProperty(propId, pBalducadoA);

			field = form.getField("EXP_MSG_BALDUCADO_CON");
			field.setProperty(propId, pBalducadoCon);

			field = form.getField("EXP_MSG_INC_PARCIAL_A");
			field.setProperty(propId, pIncorporadoParcialA);

			field = form.getField("EXP_MSG_INC_PARCIAL_CON");
			field.setProperty(propId, pIncorporadoParcialCon);

		}

	}
}
