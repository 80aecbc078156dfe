package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.load;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

import java.util.ArrayList;
import java.util.Map;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.EntityVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.InformationVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.ProcessVo;
import uy.com.st.adoc.fiee.vo.FileVo;

/**
 * Crea en Apia las entidades y procesos leidos por ParserXMLApia. Una entidad sin nombre es la
 * entidad actual (se carga, no se guarda); las demas se crean y se guardan. Cada proceso se crea
 * como proceso de creacion y se cargan sus atributos y los de su entidad.
 */
public class CreateApiaObjects {

	/**
	 * Devuelve la primera entidad cargada. Si addDocs2Ent, los adjuntos se agregan a cada entidad.
	 */
	public Entity createObjects(ApiaAbstractClass aac, InformationVo info, ArrayList<FileVo> adjuntos, boolean addDocs2Ent) throws BusClassException {
		Entity res = null;
		String login = aac.getCurrentUser().getLogin();
		if (info.getEntidades() != null) {
			for (EntityVo e : info.getEntidades()) {
				Entity ent = cargarEntidad(aac, e, null, adjuntos, addDocs2Ent, login);
				if (res == null) res = ent;
			}
		}
		if (info.getProcesos() != null) {
			for (ProcessVo p : info.getProcesos()) {
				Process pro = aac.createCreationProcess(p.getNombre());
				for (Map.Entry<String, ArrayList<String>> att : p.getAtributos().entrySet()) {
					setValores(pro.getAttribute(att.getKey()), att.getValue());
				}
				Entity ent = p.getEntidad() == null ? pro.getEntity() : cargarEntidad(aac, p.getEntidad(), pro.getEntity(), adjuntos, addDocs2Ent, login);
				pro.persist(login);
				if (res == null) res = ent;
			}
		}
		return res;
	}

	private Entity cargarEntidad(ApiaAbstractClass aac, EntityVo vo, Entity ent, ArrayList<FileVo> adjuntos, boolean addDocs2Ent, String login) throws BusClassException {
		boolean actual = ent == null && (vo.getNombre() == null || vo.getNombre().isEmpty());
		if (ent == null) {
			ent = actual ? aac.getCurrentEntity() : aac.createEntity(vo.getNombre());
		}
		for (Map.Entry<String, ArrayList<String>> att : vo.getAtributos().entrySet()) {
			setValores(ent.getAttribute(att.getKey()), att.getValue());
		}
		if (addDocs2Ent && adjuntos != null) {
			for (FileVo f : adjuntos) {
				ent.addDocument(f.getPath(), f.getName());
			}
		}
		if (!actual) {
			ent.persist(login);
		}
		return ent;
	}

	private void setValores(Attribute att, ArrayList<String> valores) {
		att.clear();
		for (int i = 0; i < valores.size(); i++) {
			att.setValue(valores.get(i), i);
		}
	}
}
