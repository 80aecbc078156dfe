/*
 * Stores one LogAuditoriaArchivos record through a fresh LogAuditoriaArchivosDao; any exception
 * propagates unchanged.
 */
package uy.com.st.adoc.expedientes.helper;

import uy.com.st.adoc.expedientes.dao.LogAuditoriaArchivosDao;
import uy.com.st.adoc.expedientes.domain.LogAuditoriaArchivos;

public class HelperLAA {

	public void persist(LogAuditoriaArchivos laa) throws Exception {
		new LogAuditoriaArchivosDao().persist(laa);
	}

}
