/*
 * Business class whose execution step does nothing when the platform runs it.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class TestScheduler extends ApiaAbstractClass
{
    protected void executeClass() throws BusClassException
    {

    }
}
