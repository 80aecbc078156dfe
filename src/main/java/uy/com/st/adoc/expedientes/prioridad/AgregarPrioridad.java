/*
 * Saves the priority maintenance grid. It reads its three columns as parallel lists: code, name
 * and image. For each name row it either updates the matching priority entity or creates a new
 * one. Row order is stored as the priority's order. A missing name or image stops the save at that
 * row with a message, but rows saved before it stay persisted.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AgregarPrioridad extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException {
		
		Entity ent = getCurrentEntity();
		
		// se obtienen y mapean todas las prioridades para modificar insertar
		Attribute attCodigo  = ent.getAttribute("PRIO_CODIGO_ENUM");
		// Each column is copied into its own list. Index i in every list belongs to the same grid
		// row.
		Collection<?> values = attCodigo.getValues();
		ArrayList<Object> prios = new ArrayList<Object>();
		prios.addAll(values);
		
		Attribute attNombre  = ent.getAttribute("MPRIO_NOMBRE_PRIORIDAD_LISTA_STR");
		values = attNombre.getValues();
		ArrayList<Object> nombres = new ArrayList<Object>();
		nombres.addAll(values);
		
		Attribute attImagen  = ent.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR");
		values = attImagen.getValues();
		ArrayList<Object> imagenes = new ArrayList<Object>();
		imagenes.addAll(values);
		
		// se actualizan las prioridades 
		for(int i=0;nombres!= null && i < nombres.size(); i++)
		{
			// A new row has no code yet, so codigo is null and the row is created rather than
			// updated.
			Double codigo = obtenerCodigoPrioridad(i, prios); // puede ser nulo
			Util oUtil = new Util();
			String nombre = null;
			String imagen = null;
			String ordenStr = Integer.toString(i);
			// The order is the zero-based row index, so the third row gets 2.0.
			Double orden = Double.parseDouble(ordenStr);
			
			// validaciones y otras reglas 
			if(nombres != null && nombres.size() > i)
			{
				// The message reports the zero-based row position, so a blank first row is
				// reported as 0.
				if(nombres.get(i) == null || ((String) nombres.get(i)).trim().isEmpty())
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_INGRESO_NOMBRE_PRIORIDAD", this).
							replace("<POS_PRIORIDAD>", i + ""));
					
				}
				nombre = nombres.get(i).toString();
			}
			if(imagenes != null && imagenes.size() > i)
			{
				// The image message names the priority, which was already validated just above for
				// this row.
				if(imagenes.get(i) == null || ((String) imagenes.get(i)).trim().isEmpty())
				{
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_INGRESO_IMAGEN_PRIORIDAD", this).
							replace("<NOMBRE_PRIORIDAD>", nombre));
					
				}
				
				imagen = imagenes.get(i).toString();
			}
			
			// A code that no priority entity matches is also sent to creation. The new entity then
			// gets its own code from its identifier.
			if(codigo != null && oUtil.existePrioridad(this, codigo))
			{
				Entity entPrio = oUtil.obtenerEntidadPrio(this, codigo);
				actualizarPrioridad(entPrio, nombre, codigo, imagen, orden);
			}
			else
			{
				crearPrioridad(nombre, codigo, imagen, orden); // el codigo se asigna a partir del identificador de la entidad
				
			}
		} // end i < nombres
	} // end execute

	/**
	 * Returns the code of row i as a Double, e.g. "4" becomes 4.0. It returns null when the code
	 * column is shorter than i+1 or the cell is null.
	 */
	private Double obtenerCodigoPrioridad(int i, ArrayList<Object> prios) 
	{
		if(prios.size() > i)
		{
			if(prios.get(i) != null)
				return Double.parseDouble(prios.get(i).toString()); 
			else
				return null; // codigo vacio
		}
		return null;
	}
	
	/**
	 * The entity is persisted before the code is set, because the code is taken from the
	 * identifier that persisting assigns. Identifier 15 gives code 15.0, which the second persist
	 * stores. The codigoPrio argument is not written.
	 */
	private void crearPrioridad(String nombrePrio, Double codigoPrio, String nombreImagenPrio, Double orden) throws BusClassException 
	{
		try
		{
			Entity entPrio = createEntity("ENT_PRIORIDAD");
			entPrio.getAttribute("PRIO_LABELS_MOSTRAR_STR").setValue(nombrePrio);
			entPrio.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").setValue(nombreImagenPrio);
			entPrio.getAttribute("PRIO_ORDEN").setValue(orden);
			entPrio.persist();
			// se guarda el codigo (final) 
			entPrio.getAttribute("PRIO_CODIGO_ENUM").setValue(new Double(entPrio.getIdentifierObject().getNumber().intValue()));
			entPrio.persist();
			
			
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
	}

	/**
	 * Overwrites label, code, image and order on the existing entity and saves it with one
	 * persist. Any failure comes back wrapped in a BusClassException.
	 */
	private void actualizarPrioridad(Entity entPrio, String nombrePrio, Double codigoPrio, String nombreImagenPrio, Double orden) throws BusClassException 
	{
		try
		{
			entPrio.getAttribute("PRIO_LABELS_MOSTRAR_STR").setValue(nombrePrio);
			entPrio.getAttribute("PRIO_CODIGO_ENUM").setValue(codigoPrio);
			entPrio.getAttribute("MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR").setValue(nombreImagenPrio);
			entPrio.getAttribute("PRIO_ORDEN").setValue(orden);
			entPrio.persist();
			
			
		}
		catch(Exception e)
		{
			throw new BusClassException(e);
		}
	}

	
}
