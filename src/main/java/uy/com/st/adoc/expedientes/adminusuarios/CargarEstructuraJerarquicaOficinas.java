package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;

import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Stores in ESTRUCTURA_JERARQUICA the area tree for the user's top-level UOs only.
 */
public class CargarEstructuraJerarquicaOficinas extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Connection conn = this.getCurrentConnection();
		Helper h = new Helper();
		ArrayList<Nodo> arrNodo = h.getArbolDestino(conn, this.getCurrentEnvironmentId());
		ArrayList<Integer> areaH = new ArrayList<Integer>();
		OrganigramaDao oDao = new OrganigramaDao();
		ArrayList<Group> madresSinFiltrar = oDao.obtenerUOsDelUsuario(this, this.getCurrentUser(), this.getCurrentEnvironmentId());
		
		// Se descartan las UOs que estan contenidas en otra UO del usuario
		ArrayList<Group> madres = new ArrayList<Group>();
		// i and j are positions, so a group is never compared with itself. A group is dropped if
		// it appears in another group's subtree. Two entries with the same name each match the
		// other, so only the first of them is kept.
		int i = 0;
		int j = 0;
		for (Group g:madresSinFiltrar)
		{
			boolean hijo = false;
			j=0;
			for (Group g2:madresSinFiltrar)
			{
				if ((i != j) && !hijo)
				{
					hijo = esHijo(g, g2) && (j < i || !esHijo(g2, g));
				}
				j++;
			}
			if (!hijo)
				madres.add(g);
			i++;
		}
		
		try{
			Util util = new Util();
			Functions f = new Functions();
			for (Group grupo : madres){
				// areaH keeps each pool id once, even when several UOs map to the same pool.
				if (!areaH.contains(f.getPoolId(util.getUOByOficina(this, grupo).getName(), conn)))
					areaH.add(f.getPoolId(util.getUOByOficina(this, grupo).getName(), conn));
			}
			
			this.setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolAreas(arrNodo, true, areaH, areaH));
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
	}
	
	/**
	 * Returns true when posiblePadre, or any group below it, has the same name as nodo. Any
	 * exception gives false.
	 */
	public boolean esHijo(Group nodo, Group posiblePadre)
	{
		try {
			if (posiblePadre.getName().equals(nodo.getName()))
				return true;
			else
			{
				if (posiblePadre.getChild()==null)
					return false;
				else
				{
					for (Group g:(ArrayList<Group>)posiblePadre.getChild())
					{
						if (esHijo(nodo, g))
							return true;
					}
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

}
