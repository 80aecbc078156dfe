package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Entidad leida del xml: nombre (vacio = la entidad actual) y valores de cada atributo.
 */
public class EntityVo {

	private String nombre;

	private LinkedHashMap<String, ArrayList<String>> atributos = new LinkedHashMap<String, ArrayList<String>>();

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public LinkedHashMap<String, ArrayList<String>> getAtributos() {
		return atributos;
	}
}
