/*
 * Stands in for the monitor host's business class MONITOREAR, which EnviarInfoMonitor runs through the host web service:
 * each call is kept as a new MONITOR_EXPEDIENTES instance holding the parameters (attribute name, value).
 */
package host.ws;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

public class Monitorear extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        Entity monitor = createEntity("MONITOR_EXPEDIENTES");
        for (Parameter p : hostParameters().values()) {
            monitor.getAttribute(p.getName()).setValue(p.getValueAsString());
        }
        monitor.persist();
    }
}
