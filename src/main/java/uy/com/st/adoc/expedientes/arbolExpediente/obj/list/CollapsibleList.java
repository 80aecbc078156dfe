/*
 * Renders a Tree as a nested HTML unordered list built in a DOM Document. The constructor builds
 * the whole list at once, so later changes to the tree are not reflected. Type 0 nodes become
 * folder items and type 1 nodes become file items. A folder with children gets a checkbox tied to
 * its label by a generated id, followed by a sublist built recursively. getListAsString serializes
 * the document, and getList exposes the live document itself.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.list;

import java.io.StringWriter;
import java.util.concurrent.atomic.AtomicLong;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang.StringEscapeUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.tree.Tree;
import uy.com.st.adoc.expedientes.arbolExpediente.obj.tree.TreeNode;

public class CollapsibleList {
	
	/**
	 * Static, so the ids it produces stay distinct across every list built in the same JVM, even
	 * when lists are built from several threads.
	 */
	private static final AtomicLong LIST_NODE_COUNTER = new AtomicLong();
	
    private Tree tree;
	/**
	 * Owns every element created here; nodes from another Document could not be appended to it.
	 */
	private Document doc;
	
	
	public CollapsibleList(Tree tree) {		
		this.tree = tree;
		try {
			this.doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new RuntimeException(String.format(Labels.MSG_ERROR_CREATE_DOCUMENT, e.getMessage()), e);
		}
		createList();
	}
	
	
	/**
	 * An empty tree still yields an empty root ul with the tree class.
	 */
	private void createList() {		
		Element listRoot = doc.createElement(Labels.HTML_ELEMENT_UL);
		listRoot.setAttribute(Labels.HTML_ATTRIBUTE_CLASS, Labels.CSS_CLASS_TREE);
		if (tree.getSize() > 0) {
			for (TreeNode treeNode : tree.getChildNodes(0)) {
				Node listNode = createListNode(treeNode);
				listRoot.appendChild(listNode);
			}
		}		
		doc.appendChild(listRoot);
	}
	
	
	/**
	 * Recursion depth equals the depth of the tree. A node whose type is neither 0 nor 1 yields an
	 * empty li that carries only its style.
	 */
	private Element createListNode(TreeNode treeNode) {
		Element listNode = doc.createElement(Labels.HTML_ELEMENT_LI);
		if (treeNode.getType() == 0) {
			listNode.setAttribute(Labels.HTML_ATTRIBUTE_CLASS, Labels.CSS_CLASS_FOLDER);
			Element listNodeLabel = doc.createElement(Labels.HTML_ELEMENT_LABEL);
			listNodeLabel.appendChild(doc.createTextNode(StringEscapeUtils.escapeHtml(treeNode.getName())));			
			if (treeNode.getImage() != null && treeNode.getImage().length() > 0) {
				listNodeLabel.setAttribute(Labels.HTML_ATTRIBUTE_STYLE, String.format(Labels.CSS_BACKGROUND_IMAGE, StringEscapeUtils.escapeHtml(treeNode.getImage())));
			}
			// A folder without children gets no checkbox and no sublist, only its label, as with
			// "Folder 6 SIMPLE" in the sample tree.
			if (tree.hasChildren(treeNode)) {
				// Aunque el usuario no pueda editar el id, necesitamos generarlo para poder asociar el label y la caja de selección 
				String listNodeID = String.format(Labels.LIST_NODE_ID, String.valueOf(LIST_NODE_COUNTER.incrementAndGet()));
				// Child order is checkbox, then label, then sublist, and the checkbox starts out
				// checked.
				Element listNodeCheck = doc.createElement(Labels.HTML_ELEMENT_INPUT);
				listNodeCheck.setAttribute(Labels.HTML_ATTRIBUTE_TYPE, Labels.HTML_TYPE_CHECKBOX);
				
				listNodeCheck.setAttribute(Labels.HTML_ATTRIBUTE_ID, listNodeID);
				listNodeCheck.setAttribute(Labels.HTML_ATTRIBUTE_CHECKED, Labels.HTML_ATTRIBUTE_CHECKED);
				listNode.appendChild(listNodeCheck);
				listNodeLabel.setAttribute(Labels.HTML_ATTRIBUTE_FOR, listNodeID);
				listNode.appendChild(listNodeLabel);
				Element listNodeSublist = doc.createElement(Labels.HTML_ELEMENT_UL);
				
				for (TreeNode childTreeNode : tree.getChildNodes(treeNode)) {
					Node childListNode = createListNode(childTreeNode);
					listNodeSublist.appendChild(childListNode);
				}
				listNode.appendChild(listNodeSublist);
			} else {
				listNode.appendChild(listNodeLabel);
			}
		}		
		if (treeNode.getType() == 1) {
			listNode.setAttribute(Labels.HTML_ATTRIBUTE_CLASS, Labels.CSS_CLASS_FILE);
			Element listNodeSpan = doc.createElement(Labels.HTML_ELEMENT_SPAN);
			if (treeNode.getImage() != null && treeNode.getImage().length() > 0) {
				listNodeSpan.setAttribute(Labels.HTML_ATTRIBUTE_STYLE, String.format(Labels.CSS_BACKGROUND_IMAGE, StringEscapeUtils.escapeHtml(treeNode.getImage())));
			}
			Element listNodeLink = null;
			// An empty link is treated like a missing one, so no anchor is produced.
			if (treeNode.getLink() != null && treeNode.getLink().length() > 0) {
				listNodeLink = doc.createElement(Labels.HTML_ELEMENT_A);
				listNodeLink.setAttribute(Labels.HTML_ATTRIBUTE_HREF, StringEscapeUtils.escapeHtml(treeNode.getLink()));
				listNodeLink.setAttribute(Labels.HTML_ATTRIBUTE_TARGET, Labels.HTML_TARGET_PARENT);
			}
			Text listNodeText = null;
			if (treeNode.getText() != null && treeNode.getText().length() > 0) {
				listNodeText = doc.createTextNode(StringEscapeUtils.escapeHtml(treeNode.getText()));
			}
			// With both a link and text, as for "FILE 01", the span holds an anchor showing the
			// name, then the separator, then "más texto". With text but no link, only the text
			// appears and the name is dropped. With neither, the name is shown as plain text.
			if (listNodeLink != null) {
				listNodeLink.appendChild(doc.createTextNode(StringEscapeUtils.escapeHtml(treeNode.getName())));
				listNodeSpan.appendChild(listNodeLink);
				if (listNodeText != null) {
					listNodeSpan.appendChild(doc.createTextNode(Labels.TITLE_SEPARATOR));
					listNodeSpan.appendChild(listNodeText);					
				}
			} else if (listNodeText != null) {
				listNodeSpan.appendChild(listNodeText);
			} else {
				listNodeSpan.appendChild(doc.createTextNode(StringEscapeUtils.escapeHtml(treeNode.getName())));
			}
			listNode.appendChild(listNodeSpan);
		}
		
		// The inline style goes on the li itself, after the class has been chosen, for folders and
		// files alike.
		if (treeNode.getStyle() != null && treeNode.getStyle().length() > 0) {
			listNode.setAttribute(Labels.HTML_ATTRIBUTE_STYLE, StringEscapeUtils.escapeHtml(treeNode.getStyle()));
		}
		return listNode;
	}
	
	
	public Document getList() {
        return this.doc;
    }
	
	
	/**
	 * Text was escaped before it entered the DOM, and the serializer escapes the resulting
	 * ampersands again, so the final unescape removes one level. For example, "á" becomes
	 * "&aacute;", is serialized as "&amp;aacute;", and returns as "&aacute;".
	 */
	public String getListAsString() {
		Transformer tf = null;
		String strList = "";
		try {
			tf = TransformerFactory.newInstance().newTransformer();
			tf.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter writer = new StringWriter();
			tf.transform(new DOMSource(doc), new StreamResult(writer));
			strList = writer.getBuffer().toString();
        } catch (Exception e) {
            throw new RuntimeException(String.format(Labels.MSG_ERROR_CONVERT_TO_STRING, e.getMessage()), e);
        }
		strList = StringEscapeUtils.unescapeHtml(strList);
        return strList;
	}
	
	
	/**
	 * Prints the markup for the sample tree to standard output.
	 */
	public static void main(String[] args) {
		CollapsibleList list = new CollapsibleList(armarArbolPrueba());
		System.out.println(list.getListAsString());
	}
	
	
	/**
	 * Builds a sample tree with four levels of folders, several empty subfolders that hold one
	 * file each, and top-level files with and without links, images and styles, so that each
	 * branch of createListNode is exercised.
	 */
	public static Tree armarArbolPrueba() {
		Tree tree = new Tree();
		TreeNode node01 = tree.addNode(0, "Folder 1", null, "img.png", null, "color: blue");
		TreeNode node02 = tree.addNode(0, "Folder 2");
		TreeNode node03 = tree.addNode(0, "Folder 3", null, null, null, "color: #0955C4");
		TreeNode node04 = tree.addNode(0, "Folder 4");
		TreeNode node05 = tree.addChildNode(node01, 0, "Subfolder 1");
		TreeNode node06 = tree.addChildNode(node01, 0, "Subfolder 2", null, null, null, "color: #6666FF");
		TreeNode node07 = tree.addChildNode(node02, 0, "Subfolder 3", null, null, null, "color: #FF00FF");
		TreeNode node08 = tree.addChildNode(node03, 0, "Subfolder 4");
		TreeNode node09 = tree.addChildNode(node04, 0, "Subfolder 5", null, "img.png", null, null);
		TreeNode node10 = tree.addChildNode(node05, 0, "Sub Subfolder 1", null, null, null, "color: #00FFFF");
		TreeNode node11 = tree.addChildNode(node05, 0, "Sub Subfolder 2", null, "img.png", null, "color: #FFFF00");
		TreeNode node12 = tree.addChildNode(node05, 0, "Sub Subfolder 3");
		TreeNode node13 = tree.addChildNode(node05, 0, "Sub Subfolder 4");
		TreeNode node14 = tree.addChildNode(node05, 0, "Sub Subfolder 5");
		tree.addNode(0, "Folder 6 SIMPLE");
		tree.addChildNode(node01, 1, "FILE 01", "más texto", "img.png", "http://www.twitch.tv/", "color: #F0A050");
		tree.addChildNode(node06, 1, "FILE 02");
		tree.addChildNode(node07, 1, "FILE 03");
		tree.addChildNode(node08, 1, "FILE 04", "texto", null, "https://www.google.com/ncr", null);
		tree.addChildNode(node09, 1, "FILE 05");
		tree.addChildNode(node10, 1, "FILE 06");
		tree.addChildNode(node11, 1, "FILE 07");
		tree.addChildNode(node12, 1, "FILE 08", "lalala", "img.png", "http://www.youtube.com/", "color: #002200");
		tree.addChildNode(node13, 1, "FILE 09");
		tree.addChildNode(node14, 1, "FILE 10");
		tree.addNode(1, "File 11");
		tree.addNode(1, "File 12", null, "img.png", "http://arstechnica.com/", "color: #000055");
		tree.addNode(1, "File 13", null, "img.png", null, "color: #001111");
		tree.addNode(1, "File 14");
		tree.addNode(1, "File 15");
		return tree;
	}

}
