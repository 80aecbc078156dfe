/*
 * Writes entity and process data to an indented UTF-8 XML file under an apia root, exporting only
 * the attributes listed in a configuration file. Both public entry points build a DOM with
 * newDocument, fill it through entidad and atributo using the pairs read by conf, and save it with
 * write, which first creates missing parent folders. Every error, from the business objects, the
 * configuration, the DOM or the output, is rethrown as IOException.
 */
package uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import uy.com.st.adoc.fiee.helper.FileIOHelper;

/**
 * Genera el xml (UTF-8) de una entidad o de un proceso con su entidad, con los atributos que lista
 * el archivo de configuracion: una entrada por linea (o separadas por ";"), "ATRIBUTO" o
 * "ATRIBUTO=NOMBRE_EN_EL_XML". Formato:
 * &lt;apia&gt;&lt;entity name=".."&gt;&lt;attribute name=".."&gt;&lt;value&gt;..&lt;/value&gt;...
 * y &lt;process name=".."&gt; con sus atributos y su &lt;entity&gt;. Lo lee ParserXMLApia.
 */
public class CreateXML {

	/**
	 * Produces an apia root holding one entity element; the configuration file is read on each
	 * call.
	 */
	public static void createEntityXML(Entity ent, String entName, String pathConf, String pathSalida) throws IOException {
		Document doc = newDocument();
		doc.getDocumentElement().appendChild(entidad(doc, ent, entName, pathConf));
		write(doc, pathSalida);
	}

	/**
	 * Process attributes come first inside the process element, followed by its entity element
	 * built from the second configuration file.
	 */
	public static void createProcessXML(Process p, String proName, String entName, String pathConfP, String pathConfE, String pathSalida) throws IOException {
		Document doc = newDocument();
		Element pro = doc.createElement("process");
		pro.setAttribute("name", proName);
		try {
			for (String[] att : conf(pathConfP)) {
				// att[0] is the attribute name looked up on the process, att[1] the name written
				// to the XML.
				pro.appendChild(atributo(doc, p.getAttribute(att[0]), att[1]));
			}
		} catch (BusClassException e) {
			throw new IOException(e.getMessage(), e);
		}
		pro.appendChild(entidad(doc, p.getEntity(), entName, pathConfE));
		doc.getDocumentElement().appendChild(pro);
		write(doc, pathSalida);
	}

	/** Variante de fieeextendido: el mismo xml del proceso. */
	public static void createProcessXML(ApiaAbstractClass aac, Process p, String proName, String entName, String pathConfP, String pathConfE, String pathSalida) throws IOException {
		// Ignores aac and delegates, so both overloads write identical files.
		createProcessXML(p, proName, entName, pathConfP, pathConfE, pathSalida);
	}

	private static Element entidad(Document doc, Entity ent, String entName, String pathConf) throws IOException {
		Element e = doc.createElement("entity");
		// A null entity name is written as an empty name, which ParserXMLApia reads back as empty
		// and CreateApiaObjects treats as the current entity.
		e.setAttribute("name", entName == null ? "" : entName);
		try {
			for (String[] att : conf(pathConf)) {
				e.appendChild(atributo(doc, ent.getAttribute(att[0]), att[1]));
			}
		} catch (BusClassException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
		return e;
	}

	private static Element atributo(Document doc, Attribute att, String nombre) throws BusClassException {
		Element a = doc.createElement("attribute");
		a.setAttribute("name", nombre);
		// A null value list yields an attribute element with no value children; otherwise each
		// value is written in index order.
		int cant = att.getValues() == null ? 0 : att.getValues().size();
		for (int i = 0; i < cant; i++) {
			Element v = doc.createElement("value");
			String valor = att.getValueAsString(i);
			// Null values become empty text so the value element is still written and the later
			// values keep their positions.
			v.setTextContent(valor == null ? "" : valor);
			a.appendChild(v);
		}
		return a;
	}

	/** Pares {atributo, nombre en el xml}. */
	private static List<String[]> conf(String pathConf) throws IOException {
		List<String[]> res = new ArrayList<String[]>();
		// Splits on semicolon, CR and LF, so entries may be one per line, separated by semicolons,
		// or both; blank tokens are dropped. Example: "NRO=numero;FECHA" gives {NRO, numero} and
		// {FECHA, FECHA}.
		for (String token : FileIOHelper.readFileWithEncoding(pathConf, "UTF-8").split("[;\r\n]")) {
			token = token.trim();
			if (!token.isEmpty()) {
				// Limit 2 keeps any later equals sign in the XML name: "A=b=c" maps A to "b=c".
				String[] par = token.split("=", 2);
				res.add(new String[] { par[0].trim(), par.length > 1 ? par[1].trim() : par[0].trim() });
			}
		}
		return res;
	}

	private static Document newDocument() throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			doc.appendChild(doc.createElement("apia"));
			return doc;
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	private static void write(Document doc, String pathSalida) throws IOException {
		try {
			File f = new File(pathSalida);
			// A bare file name has no parent, so no folder is created.
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			// Indentation adds whitespace text nodes; ParserXMLApia only takes element children,
			// so it skips them on reading.
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(f));
		} catch (Exception e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
