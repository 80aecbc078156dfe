/*
 * Stand-in for the host program's document managers (biz.statum.managers.documents.odt): fills an
 * OpenDocument template. Fields are user fields (text:user-field-get) named as the callers' keys.
 */
package biz.statum.managers.documents.odt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Template rules: a scalar value replaces each user field of its name. A list of maps repeats, once
 * per map, the table row (else list item, else paragraph) holding fields named KEY.subkey, each
 * filled from the map. A Boolean.FALSE under showTable_X, showParagraph_X or showListItem_X removes
 * each table, paragraph or list item named X or holding a field named X. Unset fields stay as they are.
 */
public class ODTTemplate {

    private static final String TEXT = "urn:oasis:names:tc:opendocument:xmlns:text:1.0";
    private static final String TABLE = "urn:oasis:names:tc:opendocument:xmlns:table:1.0";
    private static final String[] FILLED = { "content.xml", "styles.xml" };

    private final Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

    public void openFile(String path) throws IOException {
        entries.clear();
        ZipInputStream zip = new ZipInputStream(new FileInputStream(path));
        try {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null;) {
                entries.put(entry.getName(), IOUtils.toByteArray(zip));
            }
        } finally {
            zip.close();
        }
    }

    public void setField(String name, Object value) {
        fields.put(name, value);
    }

    public void saveFile(String path) throws Exception {
        for (String name : FILLED) {
            if (entries.containsKey(name)) {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(entries.get(name)));
                fill(document);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(out));
                entries.put(name, out.toByteArray());
            }
        }
        File file = new File(path);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
        try {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                ZipEntry zipEntry = new ZipEntry(entry.getKey());
                if ("mimetype".equals(entry.getKey())) {
                    CRC32 crc = new CRC32();
                    crc.update(entry.getValue());
                    zipEntry.setMethod(ZipEntry.STORED);
                    zipEntry.setSize(entry.getValue().length);
                    zipEntry.setCrc(crc.getValue());
                }
                zip.putNextEntry(zipEntry);
                zip.write(entry.getValue());
                zip.closeEntry();
            }
        } finally {
            zip.close();
        }
    }

    private void fill(Document document) {
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            String key = field.getKey();
            int cut = key.indexOf('_');
            if (key.startsWith("show") && cut > 0 && Boolean.FALSE.equals(field.getValue())) {
                String kind = key.substring(4, cut);
                String[] tags = "Table".equals(kind) ? new String[] { TABLE, "table" }
                        : "Paragraph".equals(kind) ? new String[] { TEXT, "p", TEXT, "h" }
                        : "ListItem".equals(kind) ? new String[] { TEXT, "list-item" } : new String[0];
                for (int t = 0; t < tags.length; t += 2) {
                    for (Element element : elements(document, tags[t], tags[t + 1])) {
                        if (named(element, key.substring(cut + 1)) && element.getParentNode() != null) {
                            element.getParentNode().removeChild(element);
                        }
                    }
                }
            }
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            if (field.getValue() instanceof List) {
                String prefix = field.getKey() + ".";
                List<Element> blocks = new ArrayList<Element>();
                for (Element get : elements(document, TEXT, "user-field-get")) {
                    Element block = block(get);
                    if (get.getAttributeNS(TEXT, "name").startsWith(prefix) && block != null && !blocks.contains(block)) {
                        blocks.add(block);
                    }
                }
                for (Element block : blocks) {
                    for (Object row : (List<?>) field.getValue()) {
                        Element copy = (Element) block.cloneNode(true);
                        for (Element get : elements(copy, TEXT, "user-field-get")) {
                            String name = get.getAttributeNS(TEXT, "name");
                            if (name.startsWith(prefix)) {
                                replace(get, ((Map<?, ?>) row).get(name.substring(prefix.length())));
                            }
                        }
                        block.getParentNode().insertBefore(copy, block);
                    }
                    block.getParentNode().removeChild(block);
                }
            }
        }
        for (Element get : elements(document, TEXT, "user-field-get")) {
            Object value = fields.get(get.getAttributeNS(TEXT, "name"));
            if (value != null && !(value instanceof List)) {
                replace(get, value);
            }
        }
    }

    /** The part repeated for each row of a list: the table row, else the list item, else the paragraph. */
    private static Element block(Element field) {
        String[] preferred = { TABLE, "table-row", TEXT, "list-item", TEXT, "p", TEXT, "h" };
        for (int i = 0; i < preferred.length; i += 2) {
            for (Node node = field.getParentNode(); node instanceof Element; node = node.getParentNode()) {
                if (preferred[i].equals(node.getNamespaceURI()) && preferred[i + 1].equals(node.getLocalName())) {
                    return (Element) node;
                }
            }
        }
        return null;
    }

    private static boolean named(Element element, String name) {
        if (name.equals(element.getAttributeNS(TABLE, "name")) || name.equals(element.getAttributeNS(TEXT, "name"))) {
            return true;
        }
        for (Element get : elements(element, TEXT, "user-field-get")) {
            if (name.equals(get.getAttributeNS(TEXT, "name"))) {
                return true;
            }
        }
        return false;
    }

    /** Puts the value's text in place of the field, each line break as an ODF line break. */
    private static void replace(Element field, Object value) {
        Node parent = field.getParentNode();
        String[] lines = String.valueOf(value == null ? "" : value).split("\r?\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (i > 0) {
                parent.insertBefore(field.getOwnerDocument().createElementNS(TEXT, "text:line-break"), field);
            }
            parent.insertBefore(field.getOwnerDocument().createTextNode(lines[i]), field);
        }
        parent.removeChild(field);
    }

    private static List<Element> elements(Node root, String namespace, String name) {
        NodeList nodes = root instanceof Document ? ((Document) root).getElementsByTagNameNS(namespace, name)
                : ((Element) root).getElementsByTagNameNS(namespace, name);
        List<Element> list = new ArrayList<Element>();
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }
}
