package uy.com.st.adoc.expedientes.domain;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparador por descripcion de la marca de las filas de expedientes
 * segun marca.
 */
public class OrdenTipoMca implements Comparator, Serializable
{
	
	/**
	 * Casts to LineaGrdExpMca; a null description throws, and the order is case-sensitive string
	 * order.
	 */
	@Override
	public int compare(Object linea1, Object linea2)
	{
		LineaGrdExpMca l1 = (LineaGrdExpMca) linea1;
		LineaGrdExpMca l2 = (LineaGrdExpMca) linea2;
		return l1.getStrDescMarca().compareTo(l2.getStrDescMarca());
	}

}
