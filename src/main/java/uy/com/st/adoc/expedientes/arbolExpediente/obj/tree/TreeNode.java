/*
 * Holds one tree entry: its id, its parent's id, a folder-or-file type, a required name, and
 * optional text, image, link and style strings. The constructor and the protected setters for id,
 * father, type and name enforce the same rules. They throw IllegalArgumentException with a message
 * from Labels. Because construction is protected, Tree in this package creates nodes using its own
 * id counter. Three comparators order nodes by parent id, by id, or by name ignoring case.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.tree;

import java.util.Comparator;

import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;

public class TreeNode {

	//Types
	public static final int TREENODE_TYPE_FOLDER = 0;
	/**
	 * Tree refuses to attach children under a node of this type.
	 */
	public static final int TREENODE_TYPE_FILE = 1;

	//Fields
	private int id;
	/**
	 * 0 means the node is a root; a positive value is another node's id.
	 */
	private int father;
	private int type;
	private String name;
	private String text;
	private String image;
	private String link;
	private String style;

	//Comparators
	public static class CompFather implements Comparator<TreeNode> { public int compare(TreeNode node1, TreeNode node2) {return node1.father-node2.father;}}
	/**
	 * Subtracting gives the sign compare needs, e.g. ids 2 and 5 yield -3, so id 2 sorts first.
	 */
	public static class CompID implements Comparator<TreeNode> { public int compare(TreeNode node1, TreeNode node2) {return node1.id-node2.id;}}
	/**
	 * Case is ignored, so "Anexo" and "anexo" compare equal; name is non-null because the
	 * constructor and setName reject null or empty.
	 */
	public static class CompName implements Comparator<TreeNode> { public int compare(TreeNode node1, TreeNode node2) {return node1.name.compareToIgnoreCase(node2.name);}}

	//Constructor
	protected TreeNode(int id, int father, int type, String name, String text, String image, String link, String style) {

		//Consistency
		if (id<1) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_ID);
		// father may be 0 but id must be at least 1, so no node can occupy the root marker.
		if (father<0) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_FATHER_ID);
		// A node cannot be its own parent.
		if (id==father) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_ID_PAIR);
		if (type!=TREENODE_TYPE_FOLDER && type!=TREENODE_TYPE_FILE) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_TYPE);
		if (name==null || name.length()==0) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_NAME);

		//Variables
		this.id = id;
		this.father = father;
		this.type = type;
		this.name = name;
		// Empty optional strings are stored as null, so these getters return null for both missing
		// and empty input; the public setters below store values as given.
		if (text!=null && text.length()>0) this.text = text;
		if (image!=null && image.length()>0) this.image = image;
		if (link!=null && link.length()>0) this.link = link;
		if (style!=null && style.length()>0) this.style = style;
	}

	//Methods
	public int getId() {return id;}
	/**
	 * Checks against the current father, so changing id and father one after the other must avoid
	 * an intermediate equal pair.
	 */
	protected void setId(int id) {
		if (id<1) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_ID);
		if (id==father) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_ID_PAIR);
		this.id = id;
	}

	public int getFather() {return father;}
	protected void setFather(int father) {
		if (father<0) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_FATHER_ID);
		if (father==id) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_ID_PAIR);
		this.father = father;
	}

	public int getType() {return type;}
	protected void setType(int type) {
		if (type!=TREENODE_TYPE_FOLDER && type!=TREENODE_TYPE_FILE) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_TYPE);
		this.type = type;
	}

	public String getName() {return name;}
	protected void setName(String name) {
		if (name==null || name.length()==0) throw new IllegalArgumentException(Labels.MSG_ERROR_TREENODE_INVALID_NODE_NAME);
		this.name = name;
	}

	public String getText() {return text;}
	/**
	 * Unchecked, unlike the protected setters; any value, including empty, is stored as given.
	 */
	public void setText(String text) {this.text = text;}

	public String getImage() {return image;}
	public void setImage(String image) {this.image = image;}

	public String getLink() {return link;}
	public void setLink(String link) {this.link = link;}

	public String getStyle() {return style;}
	public void setStyle(String style) {this.style = style;}

}
