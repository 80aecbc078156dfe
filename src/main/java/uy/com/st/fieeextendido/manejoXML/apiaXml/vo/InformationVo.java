/*
 * Holds two lists for an XML export, one of entity value objects and one of process value objects,
 * exposed through plain getters and setters.
 */
package uy.com.st.fieeextendido.manejoXML.apiaXml.vo;

import java.util.ArrayList;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.EntityVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.ProcessVo;

public class InformationVo {
 
	/**
	 * Both lists stay null until their setters run, and each getter returns the stored list
	 * itself, so callers share and can change it.
	 */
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
