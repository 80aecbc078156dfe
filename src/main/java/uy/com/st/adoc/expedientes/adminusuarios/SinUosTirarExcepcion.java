package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

/**
 * Valida la existencia de UOs para el usuario que ejecuta la tarea.
 * Si el usuario no administra ninguna UO, se lanza una excepción para impedir la creación de nuevos usuarios.
 *
 */
public class SinUosTirarExcepcion extends ApiaAbstractClass{
	
	/**
	 * Blocks the task only when the flag is exactly "si". Any other value, null included, lets it
	 * continue.
	 */
	protected void executeClass() throws BusClassException {
		/** #################### Parametros y Variables #####################*/
		Entity ent = getCurrentEntity();
		Attribute att = ent.getAttribute("BANDERA_SIN_UOS_STR");
		/** #################### Fin Parametros y Variables #####################*/
		
		/** #################### Algoritmo #####################*/
		if ("si".equals(att.getValue()))
			throw new BusClassException("El usuario aún no administra ninguna Unidad Organizacional. No puede crear usuarios.");		
	}
}
