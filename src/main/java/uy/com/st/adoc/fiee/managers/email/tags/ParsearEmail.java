/*
 * Builds an email body from the template text stored in an email entity by splitting it into
 * literal segments and ${...} tags, then joining everything back with each tag replaced by a
 * value. generarTexto joins the stored fragments, and parsearTextoEmail splits the result using
 * obtenerSiguienteTag. textoConTagsReemplazado then asks each piece for its text, which for a
 * TagEmail triggers the lookup on the entity or process that was passed in.
 */
package uy.com.st.adoc.fiee.managers.email.tags;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import uy.com.st.adoc.fiee.managers.email.conf.Labels;

public class ParsearEmail {
	/**
	 * entidad supplies the template, while entidadValores and proceso supply the values that tags
	 * resolve to.
	 */
	public String generarTexto(Entity entidad, String atributo, Process proceso, Entity entidadValores) throws BusClassException  {
		Attribute textoEmail = entidad.getAttribute(Labels.EMAIL_ATT_TEXTO_EMAILS);
		Collection<Object> colLineas = textoEmail.getValues();
		Iterator<Object> itStr = colLineas.iterator();
		String emailConTags = "";
		//Entidad email ya posee buffers como atributos, por lo tanto leo esos buffers y uno todos los textos del mail
		String aux = null;
		// Fragments are joined with no separator, so a tag split across two stored values still
		// forms one whole tag.
		while (itStr.hasNext()){
			aux = (String)itStr.next();
			emailConTags = emailConTags+aux;
		}
		ArrayList<TextoHTML> email = parsearTextoEmail(emailConTags,entidadValores,proceso);
		return textoConTagsReemplazado(email);
	}
	
	/**
	 * Alternates literal and tag pieces. For example, "Hola ${ENT_INST_NUM}!" gives TextoEmail
	 * "Hola ", TagEmail "${ENT_INST_NUM}", then TextoEmail "!". A tag at the start of a segment
	 * produces an empty literal before it, and empty input returns an empty list.
	 */
	public ArrayList<TextoHTML> parsearTextoEmail(String emailconTags,Entity nomEnt, Process proceso){
		ArrayList<TextoHTML> email = new ArrayList<TextoHTML>();
		
		String textoPrev = null;
		String textoTag = null;
		String TAG = "";
		int tamanioTexto = emailconTags.length();
		int indiceIter = 0;
		int indiceInicioSegmento = 0;
		int indiceTag = 0;
		String aux = emailconTags;
		while(tamanioTexto>0 && indiceIter<tamanioTexto && aux!=null){
			indiceInicioSegmento = indiceIter;
			TAG = obtenerSiguienteTag(aux);
			if(TAG != null){
				// The tag was found in the remainder aux, so its position in the full text is
				// searched from the start of the current segment.
				indiceTag = emailconTags.indexOf(TAG,indiceInicioSegmento);
				indiceIter = indiceTag+TAG.length();
				textoPrev = emailconTags.substring(indiceInicioSegmento,indiceTag);
				TextoHTML tE = new TextoEmail();
				tE.setTexto(textoPrev);
				email.add(tE);
				textoTag = emailconTags.substring(indiceTag,indiceIter);
				TagEmail tG = new TagEmail(nomEnt, proceso);
				tG.setTexto(textoTag);
				email.add(tG);
			}else{
				TextoHTML tE = new TextoEmail();
				tE.setTexto(aux);
				email.add(tE);
				// When no tag is left, the whole remainder becomes one literal and indiceIter
				// reaches the end, which stops the loop.
				indiceIter = indiceIter+aux.length();
			}
			// aux becomes the unconsumed tail; this is what moves the search forward on each pass.
			aux = emailconTags.substring(indiceIter);
		}
		return email;
	}
	
	/**
	 * Returns the match that ends earliest across the four patterns, or null if none match. For
	 * "${PROC_INST_NUM} ${ENT_INST_NUM}", the entity match ends at 32 and the process match at 16,
	 * so the process tag is returned. Because the comparison is strict, a tie keeps the pattern
	 * checked first.
	 */
	public String obtenerSiguienteTag(String texto){
		String resultado = null;
		int offset = texto.length();
		int offsetAux = 0;
		
		Pattern pattern = Pattern.compile(ExpresionesTags.NUM_INSTANCIA_ENTIDAD);
		Matcher matcher = pattern.matcher(texto);
		if(matcher.find()){
			offset = matcher.end();
			resultado = matcher.group();
		}
		
		pattern = Pattern.compile(ExpresionesTags.NUM_INSTANCIA_PROCESO);
		matcher = pattern.matcher(texto);
		if(matcher.find()){
			offsetAux = matcher.end();
			if(offsetAux < offset){
				offset = offsetAux;
				resultado = matcher.group();
			}
		}
		
		pattern = Pattern.compile(ExpresionesTags.ENTIDAD_ATRIBUTO);
		matcher = pattern.matcher(texto);
		if(matcher.find()){
			offsetAux = matcher.end();
			if(offsetAux < offset){
				offset = offsetAux;
				resultado = matcher.group();
			}
		}
		
		pattern = Pattern.compile(ExpresionesTags.PROCESO_ATRIBUTO);
		matcher = pattern.matcher(texto);
		if(matcher.find()){
			offsetAux = matcher.end();
			if(offsetAux < offset){
				offset = offsetAux;
				resultado = matcher.group();
			}
		}
		
		return resultado;
	}
	
	/**
	 * Concatenates the pieces' texts in list order and returns null for an empty list. A null text
	 * is skipped only while nothing has been accumulated yet; after that, string concatenation
	 * appends it as "null".
	 */
	public String textoConTagsReemplazado(ArrayList<TextoHTML> email)throws BusClassException {
		String resultado = null;
		Iterator<TextoHTML> iterEmail = email.iterator();
		TextoHTML text = null;
		while(iterEmail.hasNext()){
			text = iterEmail.next();
			if(resultado==null){
				resultado = text.getTexto();
			}else if(text!=null){
				resultado = resultado+text.getTexto();
			}
		}
		return resultado;
	}
}
