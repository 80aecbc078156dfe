package uy.com.st.adoc.expedientes.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import java.sql.Connection;
import java.util.ArrayList;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.expedientes.util.Digest;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Fills the user variables for a signing step. Every variable is written on the pAAC passed in,
 * never on this instance.
 */
public class HelperExpedientes extends ApiaAbstractClass
{
	/**
	 * Builds the signature-of-signatures input for a child file. It joins the PKCS#7 strings of
	 * the previous signatures in the order returned, hashes the result, Base64-encodes it into
	 * slot 3, and returns the joined string. The digest depends on that order.
	 */
	public String configurarFirmaDeFirmasParaHijo(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente, int actActual) throws Exception
	{
		HelperFirma hf = new HelperFirma();

		ArrayList<Firma> arrFirmas = hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());

		String concatenacionFirmas = "";
		// An empty signature list is an error only while the feature is enabled. Otherwise the
		// hash is taken over empty content and still stored.
		if(arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		for (int i = 0; i < arrFirmas.size(); i++)
		{
			concatenacionFirmas += arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR", strData);
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);
		return concatenacionFirmas;
	}

	/**
	 * Same as configurarFirmaDeFirmasParaHijo, but writes to the slot given by
	 * contadorDocsEnviadosAFirmar so each child gets its own. The caller advances the counter.
	 */
	public String configurarFirmaDeFirmasParaHijoMultiBalduque(ApiaAbstractClass pAAC, Entity entidad, String nroExpediente,
			int actActual, int contadorDocsEnviadosAFirmar) throws Exception
	{
		HelperFirma hf = new HelperFirma();

		ArrayList<Firma> arrFirmas = 
				hf.getFirmasParaFirmaDeFirma(nroExpediente, actActual, pAAC.getCurrentConnection(), nroExpediente, pAAC.getCurrentEnvironmentId());

		String concatenacionFirmas = "";
		if(arrFirmas.size() == 0 && !ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
		{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF", pAAC));
		}

		for (int i = 0; i < arrFirmas.size(); i++)
		{
			concatenacionFirmas += arrFirmas.get(i).getPkcs7();
		}

		Digest d = new Digest();
		String strData = d.codificarBase64(d.digestSHAPorContenido(concatenacionFirmas));
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", strData);
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", "FF-Actuacion-" + actActual + "-" + nroExpediente);
		return concatenacionFirmas;
	}

	/**
	 * Loads the data for signing a parent file together with one child. Slot 2 holds the parent's
	 * current file, slot 3 the child's signature-of-signatures digest, and slot 4 the child's
	 * file. Slot 1 is cleared but never set directly here.
	 */
	public void cargarDatosFirmaBalduque(ApiaAbstractClass pAAC, Entity pEntExpediente, Entity pEntExpedienteHijo, String pAccion) throws BusClassException
	{
		// Everything is reset first, so no value from an earlier signing is left behind if a step
		// below fails.
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			String nroExpedienteHijo = pEntExpedienteHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			// Parent and child numbers are joined with ";", so "100" and "200" give "100;200". The
			// version list below follows the same order.
			String numVarExp = nroExpediente+";"+nroExpedienteHijo;
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", numVarExp );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));


			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);
			int indiceActuacionHijo = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpedienteHijo, nroExpedienteHijo);

			// When the feature is disabled, both parent and child signature-of-signatures steps
			// are skipped and slot 3 stays empty.
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}

			// The last history entry is taken as the current file, so the history must not be
			// empty.
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			// The document is looked up by this name with "-Confidencial" removed, compared
			// ignoring case. replace removes every occurrence, not just a suffix.
			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			// If no document matches, the path stays empty and is passed to the digest as is.
			String pathArchivo = "";

			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();

			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{

				configurarFirmaDeFirmasParaHijo(pAAC, pEntExpedienteHijo, nroExpedienteHijo, indiceActuacionHijo);
			}

			int indiceHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;      
			String nameArchivoHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indiceHijo);



			if(nameArchivoHijo.contains("-Confidencial"))
			{
				nameArchivoHijo = nameArchivoHijo.replace("-Confidencial", "");
			}

			String pathArchivoHijo = "";

			ArrayList<Document> arrDocHijo = (ArrayList<Document>) pEntExpedienteHijo.getDocuments();

			for (Document document : arrDocHijo)
			{
				if(document.getName().equalsIgnoreCase(nameArchivoHijo))
				{
					pathArchivoHijo = document.download();
					break;
				}
			}

			String strDataHijo = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivoHijo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR", strDataHijo);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR", nameArchivoHijo);


			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);


			String versionActual =  pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();

			String versionCar = "-1";
			// An empty version counts as "0", so a parent "" and a child "2" give "0;2".
			if(versionActual.equals(""))
				versionActual = "0";          			

			versionCar=versionActual;


			versionActual =  pEntExpedienteHijo.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
			if(versionActual.equals(""))
				versionActual = "0";

			versionCar+=";"+versionActual;

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			// Set last, so the action is recorded only when every earlier step succeeded.
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
		}
		catch (Exception e)
		{
			// A BusClassException from inside, such as the missing-previous-signatures error, is
			// wrapped again here. cargarDatosFirma instead rethrows it unchanged.
			throw new BusClassException(e);
		}
	}
	
	/**
	 * Multi-child variant. The parent file goes in slot 2, then each child, in list order, fills
	 * slots from 3 onward. Document numbers and cover versions are joined with ";" in the same
	 * order.
	 */
	public void cargarDatosFirmaMultiBalduque(ApiaAbstractClass pAAC, Entity pEntExpediente, ArrayList<Entity> entidadesHijos, String pAccion) throws BusClassException
	{
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR","");
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR","");
		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");
		
		// Only slots 1 to 4 are cleared. Slots above 4 left by an earlier run are overwritten only
		// up to the count reached now, so MAX_FILES marks which slots are current.
		pAAC.setUserVariable("MAX_FILES", "");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();			
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));

			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);
			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}
			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			String pathArchivo = "";
			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();
			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);

			String versionCar= pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
			if(versionCar.equals(""))
				versionCar = "0";
			String numVarExp = nroExpediente;
			Entity pEntExpedienteHijo = null;
			// Slots 1 and 2 belong to the parent file; the children start at slot 3
			int contadorDocsEnviadosAFirmar = 3;
			for(int i=0; i < entidadesHijos.size(); i++)
			{
				pEntExpedienteHijo = entidadesHijos.get(i);
				String nroExpedienteHijo = pEntExpedienteHijo.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				String versionActual =  null;
				int indiceActuacionHijo = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpedienteHijo, nroExpedienteHijo);
				if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
				{	
					// When enabled, each child takes two consecutive slots: this one for its
					// signature-of-signatures digest and the next for its own file. The counter
					// therefore advances here and again after the file.
					configurarFirmaDeFirmasParaHijoMultiBalduque(pAAC, pEntExpedienteHijo, nroExpedienteHijo, indiceActuacionHijo, contadorDocsEnviadosAFirmar);
					contadorDocsEnviadosAFirmar++;
				}
				int indiceHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().size() - 1;      
				String nameArchivoHijo = pEntExpedienteHijo.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indiceHijo);

				if(nameArchivoHijo.contains("-Confidencial"))
				{
					nameArchivoHijo = nameArchivoHijo.replace("-Confidencial", "");
				}

				String pathArchivoHijo = "";
				ArrayList<Document> arrDocHijo = (ArrayList<Document>) pEntExpedienteHijo.getDocuments();
				for (Document document : arrDocHijo)
				{
					if(document.getName().equalsIgnoreCase(nameArchivoHijo))
					{
						pathArchivoHijo = document.download();
						break;
					}
				}
				String strDataHijo = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivoHijo));
				pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", strDataHijo);
				pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + contadorDocsEnviadosAFirmar + "_STR", nameArchivoHijo);
				contadorDocsEnviadosAFirmar++;
				
				versionActual = pEntExpedienteHijo.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
				if(versionActual.equals(""))
					versionActual = "0";
				// Parent version "1" and children "" and "3" give "1;0;3".
				versionCar+= ";" + versionActual;
				
				numVarExp += ";" + nroExpedienteHijo;
			}

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", numVarExp);
			// MAX_FILES is one past the last slot written. With two children and
			// signature-of-signatures enabled, the slots are 3 and 4 for the first child and 5 and
			// 6 for the second, so this stores "7". With the feature disabled the children use 3
			// and 4, giving "5". With no children it stays "3".
			pAAC.setUserVariable("MAX_FILES", contadorDocsEnviadosAFirmar + "");
			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);

		}
		catch (Exception e)
		{
			throw new BusClassException(e);
		}
	}



	



	/**
	 * Single-file variant. Only slots 1 and 2 are cleared, and only slot 2 is written directly.
	 */
	public void cargarDatosFirma(ApiaAbstractClass pAAC, Entity pEntExpediente, String pAccion) throws BusClassException
	{
		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_1_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR","");

		pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR","");
		pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR","");

		pAAC.setUserVariable("ASUNTO","");
		pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR","");
		pAAC.setUserVariable("JEFATURA","");
		pAAC.setUserVariable("CI", "");

		pAAC.setUserVariable("ENV_NAME", "");
		pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA","");

		Connection conn = null;

		try
		{
			conn = pAAC.getCurrentConnection();
			String nroExpediente = pEntExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			pAAC.setUserVariable("ASUNTO", pEntExpediente.getAttribute("EXP_ASUNTO_STR").getValueAsString() );
			pAAC.setUserVariable("TMP_NRO_DOC_A_FIRMAR_STR", nroExpediente );
			pAAC.setUserVariable("JEFATURA", new Helper().obtenerJerarquiaUsuario( pAAC.getCurrentUser().getLogin()));


			int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(pEntExpediente, nroExpediente);

			if(!ConfigurationManager.estaDeshabilitadoFIEEARTEE(pAAC.getCurrentConnection(), pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false))
			{
				configurarFirmaDeFirmas(pAAC, pEntExpediente, nroExpediente, indiceActuacion);
			}

			int indice = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").getValues().size() - 1;
			String nameArchivo = pEntExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValueAsString(indice);

			if(nameArchivo.contains("-Confidencial"))
			{
				nameArchivo = nameArchivo.replace("-Confidencial", "");
			}

			String pathArchivo = "";

			ArrayList<Document> arrDoc = (ArrayList<Document>) pEntExpediente.getDocuments();

			for (Document document : arrDoc)
			{	
				if(document.getName().equalsIgnoreCase(nameArchivo))
				{
					pathArchivo = document.download();
					break;
				}
			}

			Digest d = new Digest();
			String strData = d.codificarBase64(d.digestSHAPreConvertBase64(pathArchivo));
			pAAC.setUserVariable("TMP_ARCHIVO_A_FIRMAR_2_STR", strData);
			pAAC.setUserVariable("TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR", nameArchivo);

			String ci = new Helper().obtenerCIUsuario(pAAC, conn, pAAC.getCurrentUser());
			pAAC.setUserVariable("CI", ci);


			String versionActual =  pEntExpediente.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();

			String versionCar = "-1";
			if(versionActual.equals(""))
				versionActual = "0";          			

			versionCar=versionActual;

			pAAC.setUserVariable("ENV_NAME", pAAC.getCurrentEnvironment());

			pAAC.setUserVariable("VERSION_CARATULA_RELACIONADA", versionCar);

			pAAC.getCurrentEntity().getAttribute("GRAL_FIRMAR_AG_STR").setValue(pAccion);
		}
		catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e);
		}
	}
}
