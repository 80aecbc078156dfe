/*
 * Fills the possible values of the att_value_10 filter with the current user's organisational
 * units, using the group name as the value and its description as the label. A user with no units
 * gets an error instead.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/*
 *Clase que carga las UO del usuario logueado en el combo de búsqueda de flujos de una UO
 */
public class CargarFiltroConsultaUO extends QueryAbstractClass {

    @SuppressWarnings("unchecked")
    @Override
    protected void executeQuery(Query qry) throws BusClassException {
        
        Filter filt = qry.getFilter("att_value_10"); //uo de consulta
        User usuario = this.getCurrentUser();
        OrganigramaDao oDao = new OrganigramaDao();
        ArrayList<Group> uos = oDao.obtenerUOsDelUsuario(this, usuario, this.getCurrentEnvironmentId());
        MensajeDAO mensajeDao = new MensajeDAO();
        // A null list and an empty list both throw a BusClassException whose text is the
        // MSG_USER_NO_PERTENECE_UO message, so the filter values are not set.
        if(uos != null && uos.size() != 0){
        	ArrayList<PossibleValue> valores = new ArrayList<PossibleValue>();
        	for (Group uo : uos)
        	{
        		valores.add(new PossibleValue(uo.getName(), uo.getDescription()));
        	}
        	filt.setPossibleValues(valores);
        }else{
        	throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_USER_NO_PERTENECE_UO", this));
        }
    }
}
