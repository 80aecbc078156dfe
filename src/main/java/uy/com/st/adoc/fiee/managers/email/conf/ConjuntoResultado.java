/*
 * Mutable holder that groups a process, an entity and a received email recipient so they can be
 * passed around as one result. Each field starts as null and changes only through its setter.
 */
package uy.com.st.adoc.fiee.managers.email.conf;

import biz.statum.sdk.mail.EMailRecipient;

import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

public class ConjuntoResultado {
	private Process procesos = null;
	private Entity entidades = null;
	private EMailRecipient emailRecividos = null;
	
	public Process getProceso(){
		return procesos;
	}
	
	public void setProceso(Process procesos){
		this.procesos = procesos;
	}
	
	public Entity getEntidad(){
		return entidades;
	}
	
	public void setEntidad(Entity entidades){
		this.entidades = entidades;
	}

	public EMailRecipient getEmailRecivido() {
		return emailRecividos;
	}

	public void setEmailRecivido(EMailRecipient emailRecividos) {
		this.emailRecividos = emailRecividos;
	}
}
