/*
 * Creates the expediente for an internet complaint when the next-step attribute holds the
 * create-expediente action. The cover-sheet value object is filled from the entity's attributes
 * and passed to HelperExpedientes.crearExpediente. The returned number is then stored in
 * DEN_NRO_EXP_ASOCIADO_STR and announced to the user through two stored message fragments.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CrearExpedienteParaDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
				
		String strAccion = entActual.getAttribute("DEN_PROXIMO_PASO_STR").getValueAsString();
		if(strAccion.equalsIgnoreCase(ConstantesDenuncia.ACC_CREAR_EXPEDIENTE)){
			
			// Obtengo los datos de la caratula.
			CaratulaExpedienteVo caratula = obtenerDatosCaratula(entActual);
			caratula.Origen = "DENUNCIA";
			
			// Becomes true once the new number is in the attribute; after that point a
			// DogmaException, such as one from the message lookup, is only logged because the
			// expediente and its number are already saved.
			boolean blnNroGuardado = false;
			try 
			{
				// Creo el expediente.
				HelperExpedientes expediente = new HelperExpedientes();
				// A Dogma error before the number is stored stops the class, as does a number
				// format error.
				String strIdExpediente = expediente.crearExpediente(this, caratula, this.getEnvId());
				
				// Cargo el numero de expediente en el atributo.
				entActual.getAttribute("DEN_NRO_EXP_ASOCIADO_STR").setValue(strIdExpediente);
				blnNroGuardado = true;
				
				// The message is the text for the first code, then the expediente number, then the
				// text for the second code.
				String strMensajeCreacion = new MensajeDAO().obtenerMensajePorCodigo("MSG_CREACION_EXPEDIENTE_1", this) 
												+ strIdExpediente
												+ new MensajeDAO().obtenerMensajePorCodigo("MSG_CREACION_EXPEDIENTE_2", this);  

				addMessage(strMensajeCreacion);
			} 
			catch (NumberFormatException e){
				LogDocumentum.error(e.getMessage(), e);				
				throw new BusClassException(e);
			} catch (DogmaException e) {
				
				LogDocumentum.error(e.getMessage(), e);
				// Before the number is stored the error is rethrown and stops the class;
				// afterwards the creation stands and no message is added.
				if (!blnNroGuardado) {
					throw new BusClassException(e);
				}
			}

			
		}
		
	}
	
	/**
	 * Metodo que me devuelve la informacion que se debe mostrar en la caratula.
	 * @param pEntActual
	 * @return
	 * @throws BusClassException
	 */
	private CaratulaExpedienteVo obtenerDatosCaratula(Entity pEntActual) throws BusClassException 
	{
		
		Util oUtil= new Util();
		try 
		{
			CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();
			caratula.NroDocOrigen = pEntActual.getAttribute("DEN_ID_STR").getValueAsString();
			caratula.Fecha = pEntActual.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString();
			HelperExpedientes hE = new HelperExpedientes();
			// The office is taken from the enum attribute and passed through
			// obtenerOficinaFormateada before it reaches the cover sheet.
			caratula.OficinaOrigen = hE.obtenerOficinaFormateada(pEntActual.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
			caratula.TipoExpediente = pEntActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
			// The subject is uppercased for the cover sheet only; the attribute itself keeps its
			// original case.
			caratula.Asunto = pEntActual.getAttribute("EXP_ASUNTO_STR").getValueAsString().toUpperCase();
			// Both titular enum values pass through formatearStringNumerico before they are
			// stored.
			caratula.Titular = oUtil.formatearStringNumerico(pEntActual.getAttribute("EXP_TIPO_TITULAR_ENUM").getValueAsString());
			caratula.SubTitular = oUtil.formatearStringNumerico(pEntActual.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").getValueAsString());
			caratula.Prioridad = pEntActual.getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString();
			caratula.Confidencial = pEntActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();
			caratula.TieneDocumentoFisico = pEntActual.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString();
			return caratula;
		}
		catch(Exception e)
		{
			// Any failure while reading or formatting attributes is wrapped, so no partly filled
			// cover sheet is returned.
			throw new BusClassException(e);
		}
		
	}
	
	

}
