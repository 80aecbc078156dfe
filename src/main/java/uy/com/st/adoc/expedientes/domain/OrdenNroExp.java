package uy.com.st.adoc.expedientes.domain;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Comparador por numero de expediente de las filas de expedientes segun marca
 */
public class OrdenNroExp implements Comparator, Serializable
{
	
	/**
	 * Casts to LineaGrdExpMca and compares the numbers as text, so "10" sorts before "9".
	 */
	@Override
	public int compare(Object linea1, Object linea2)
	{
		LineaGrdExpMca l1 = (LineaGrdExpMca) linea1;
		LineaGrdExpMca l2 = (LineaGrdExpMca) linea2;
		return l1.getStrNroExpediente().compareTo(l2.getStrNroExpediente());
	}

}
