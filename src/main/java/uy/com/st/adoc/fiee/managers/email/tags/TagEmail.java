/*
 * Template piece standing for one ${...} tag. It holds the raw tag text, and on the first getTexto
 * call it resolves that text against the entity or process given to the constructor. The result is
 * cached in textoASustituir, so later calls return it without another lookup.
 */
package uy.com.st.adoc.fiee.managers.email.tags;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

public class TagEmail implements TextoHTML{
	private String texto;
	private String textoASustituir = null; 
	private Entity entidad=null;
	private Process proceso=null;
	
	public TagEmail(Entity entidad, Process proceso){
		this.entidad = entidad;
		this.proceso = proceso;
	}
	
	public boolean esTag(){
		return true;
	}
	
	/**
	 * Reads and writes the same field as setTexto.
	 */
	public String getTextoTag(){
		return texto;
	}
	
	public void setTextoTag(String textoTag){
		this.texto=textoTag;
	}
	
	public String getTextoASustituir(){
		return textoASustituir;
	}
	
	/**
	 * Only an instance built with both entity and process null accepts a preset value; otherwise
	 * the call is ignored and the value comes from the lookup.
	 */
	public void setTextoASustituir(String textoASustituir){
		if(this.entidad==null && this.proceso==null){
			this.textoASustituir = textoASustituir;
		}
	}
	
	@Override
	public String getTexto() throws BusClassException{
		if(textoASustituir != null){
			return textoASustituir;
		}else{
			// Patterns are tried in this order. An attribute name is derived by stripping the
			// prefix and suffix, so "${ENT_ATT_NOMBRE}" looks up "NOMBRE". If no pattern matches,
			// null is returned and nothing is cached, so the checks run again on the next call.
			if(texto.matches(ExpresionesTags.NUM_INSTANCIA_ENTIDAD)){
				textoASustituir = entidad.getIdentifier(); 
			}else if(texto.matches(ExpresionesTags.NUM_INSTANCIA_PROCESO)){
				textoASustituir = proceso.getIdentifier();
			}else if(texto.matches(ExpresionesTags.ENTIDAD_ATRIBUTO)){
				String aux = texto.replace(ExpresionesTags.PREFIJO_ATRIBUTO_ENTIDAD, ExpresionesTags.BORRADOR);
				aux = aux.replace(ExpresionesTags.SUFIJO_ATRIBUTO, ExpresionesTags.BORRADOR);
				Attribute att = entidad.getAttribute(aux);
				textoASustituir = att.getValueAsString();
			}else if(texto.matches(ExpresionesTags.PROCESO_ATRIBUTO)){
				String aux = texto.replace(ExpresionesTags.PREFIJO_ATRIBUTO_PROCESO, ExpresionesTags.BORRADOR);
				aux = aux.replace(ExpresionesTags.SUFIJO_ATRIBUTO, ExpresionesTags.BORRADOR);
				Attribute att = proceso.getAttribute(aux);
				textoASustituir = att.getValueAsString();
			}
			return textoASustituir;
		}
	}

	@Override
	public void setTexto(String textoNuevo) {
		this.texto = textoNuevo;
	}
}
