/*
 * Business class whose executeClass body is empty, so running it performs no work.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class ObtenerDirectorioOrganismosCN extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
    }

}
