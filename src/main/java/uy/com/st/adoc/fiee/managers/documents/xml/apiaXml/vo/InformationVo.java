/*
 * Value object pairing a list of entities with a list of processes; setters store the given lists
 * directly, so both are null until set.
 */
package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo;

import java.util.ArrayList;

public class InformationVo {
	
	private ArrayList<EntityVo> entidades;

	private ArrayList<ProcessVo> procesos;

	public ArrayList<EntityVo> getEntidades() {
		return entidades;
	}

	public void setEntidades(ArrayList<EntityVo> entidades) {
		this.entidades = entidades;
	}

	public ArrayList<ProcessVo> getProcesos() {
		return procesos;
	}

	public void setProcesos(ArrayList<ProcessVo> procesos) {
		this.procesos = procesos;
	}

}
