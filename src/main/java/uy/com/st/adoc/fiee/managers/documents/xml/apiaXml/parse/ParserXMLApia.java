/*
 * Turns the XML written by CreateXML back into value objects: top-level entity elements become
 * EntityVo entries and each process element becomes a ProcessVo with its attributes and nested
 * entity. Parse errors are rethrown as XmlException, and both lists are always created, so a
 * document with neither kind of element gives empty lists, not nulls.
 */
package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.parse;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.xmlbeans.XmlException;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.EntityVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.InformationVo;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.vo.ProcessVo;

/**
 * Lee el xml que genera CreateXML: las entidades y los procesos (con su entidad) de &lt;apia&gt;.
 */
public class ParserXMLApia {

	public InformationVo parserApia(String xml) throws XmlException {
		Element raiz;
		try {
			raiz = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw new XmlException(e.getMessage(), e);
		}
		InformationVo info = new InformationVo();
		info.setEntidades(new ArrayList<EntityVo>());
		info.setProcesos(new ArrayList<ProcessVo>());
		for (Element e : hijos(raiz, "entity")) {
			info.getEntidades().add(cargar(e, new EntityVo()));
		}
		for (Element p : hijos(raiz, "process")) {
			ProcessVo pro = cargar(p, new ProcessVo());
			// Each nested entity overwrites the previous one, so only the last is kept; with none,
			// entidad stays null and CreateApiaObjects uses the process's own entity.
			for (Element e : hijos(p, "entity")) {
				pro.setEntidad(cargar(e, new EntityVo()));
			}
			info.getProcesos().add(pro);
		}
		return info;
	}

	private <T extends EntityVo> T cargar(Element elem, T vo) {
		// DOM getAttribute returns an empty string, not null, when name is missing.
		vo.setNombre(elem.getAttribute("name"));
		for (Element att : hijos(elem, "attribute")) {
			ArrayList<String> valores = new ArrayList<String>();
			for (Element v : hijos(att, "value")) {
				valores.add(v.getTextContent());
			}
			// A repeated attribute name replaces the earlier value list, while the LinkedHashMap
			// keeps its first position.
			vo.getAtributos().put(att.getAttribute("name"), valores);
		}
		return vo;
	}

	private ArrayList<Element> hijos(Element padre, String nombre) {
		ArrayList<Element> res = new ArrayList<Element>();
		// Only direct children are scanned, so entity elements nested in a process are not taken
		// as top-level entities.
		for (Node n = padre.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && n.getNodeName().equals(nombre)) {
				res.add((Element) n);
			}
		}
		return res;
	}
}
