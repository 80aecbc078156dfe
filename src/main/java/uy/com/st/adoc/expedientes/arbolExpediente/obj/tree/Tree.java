/*
 * Keeps a tree as a flat list of TreeNode objects, where each node points to its parent by id and
 * father 0 marks a root. The public add methods build a node with the next id from a counter that
 * starts at 1. They pass it to the private addNode, which validates it, stores it and then
 * advances the counter. Lookups, child queries and removals each scan the whole list. Removal
 * deletes a node's children before the node itself.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.tree;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels;

public class Tree {

	/**
	 * Parent links live only in each node's father id; the list itself just keeps insertion order.
	 */
	private ArrayList<TreeNode> nodes;
	/**
	 * Next id to hand out; it only grows, so ids of removed nodes are not reused.
	 */
	private int pos;

	public Tree() {
		nodes = new ArrayList<TreeNode>();
		pos =1;
	}

	public int getSize(){
		return nodes.size();
	}

	/**
	 * Adds a root node (father 0) with the next id; TreeNode's constructor turns empty optional
	 * strings into null.
	 */
	public TreeNode addNode(int type, String name, String text, String image, String link, String style) {
		TreeNode node = new TreeNode(pos, 0, type, name, text, image, link, style);
		this.addNode(node);
		return node;
	}

	public TreeNode addNode(int type, String name) {
		TreeNode node = new TreeNode(pos, 0, type, name, null, null, null, null);
		this.addNode(node);
		return node;
	}

	/**
	 * The child's father is the given node's id; validation rejects it if that id is not in this
	 * tree or belongs to a file node, e.g. adding under a type-1 node throws.
	 */
	public TreeNode addChildNode(TreeNode node, int type, String name, String text, String image, String link, String style) {
		TreeNode childNode = new TreeNode(pos, node.getId(), type, name, text, image, link, style);
		this.addNode(childNode);
		return childNode;
	}

	public TreeNode addChildNode(TreeNode node, int type, String name) {
		TreeNode childNode = new TreeNode(pos, node.getId(), type, name, null, null, null, null);
		this.addNode(childNode);
		return childNode;
	}

	public void removeNode(int id) {
		// getChildNodes returns a fresh list, so removing from nodes during this loop does not
		// disturb the iteration; descendants go first, depth-first.
		if (this.hasChildren(id)) for (TreeNode childNode : this.getChildNodes(id)) removeNode(childNode.getId());
		// If no node has this id, getNode yields null and remove(null) leaves the list unchanged.
		nodes.remove(this.getNode(id));
	}

	public void removeNode(TreeNode node) {
		if (this.hasChildren(node)) for (TreeNode childNode : this.getChildNodes(node)) removeNode(childNode);
		// List removal matches by equals, which TreeNode does not override, so only this same
		// instance is removed.
		nodes.remove(node);
	}

	public TreeNode getNode(int id) {
		for (int i=0; i<nodes.size(); i++) {
			TreeNode currNode = nodes.get(i);
			if (currNode.getId()==id) return currNode;
		}
		return null;
	}

	public boolean hasChildren(int id) {
		for (int i=0; i<nodes.size(); i++) {
			TreeNode currNode = nodes.get(i);
			if (currNode.getFather()==id) return true;
		}
		return false;
	}

	public boolean hasChildren(TreeNode node) {
		for (int i=0; i<nodes.size(); i++) {
			TreeNode currNode = nodes.get(i);
			if (currNode.getFather()==node.getId()) return true;
		}
		return false;
	}

	public ArrayList<TreeNode> getChildNodes(int id) {
		ArrayList<TreeNode> childNodes = new ArrayList<TreeNode>();
		for (int i=0; i<nodes.size(); i++) {
			TreeNode currNode = nodes.get(i);
			if (currNode.getFather()==id) childNodes.add(currNode);
		}
		return childNodes;
	}

	public ArrayList<TreeNode> getChildNodes(TreeNode node) {
		ArrayList<TreeNode> childNodes = new ArrayList<TreeNode>();
		for (int i=0; i<nodes.size(); i++) {
			TreeNode currNode = nodes.get(i);
			if (currNode.getFather()==node.getId()) childNodes.add(currNode);
		}
		return childNodes;
	}

	/**
	 * The id must exist, since a null from getNode is dereferenced here; for a root the result is
	 * null because no node has id 0.
	 */
	public TreeNode getFatherNode(int id) {
		return this.getNode(this.getNode(id).getFather());
	}

	public TreeNode getFatherNode(TreeNode node) {
		return this.getNode(node.getFather());
	}

	/**
	 * A node rejected by validation is never stored and does not consume an id; e.g. after a root
	 * (id 1) and a child (id 2), pos is 3.
	 */
	private void addNode(TreeNode node) {
		this.validateNewNode(node);
		nodes.add(node);
		++pos;
	}

	/**
	 * One pass both checks that the id is unused and records whether the parent id is present.
	 */
	private void validateNewNode(TreeNode node) {
		boolean father = false;
		for (int i=0; i<nodes.size(); i++) {			
			TreeNode currNode = nodes.get(i);
			if (node.getId()==currNode.getId()) throw new IllegalArgumentException(String.format(Labels.MSG_ERROR_TREE_INVALID_NODE_ID,node.getId()));
			if (node.getFather()==currNode.getId()) father = true;
		}
		// Father 0 skips parent checks; no stored node can hold id 0 because TreeNode rejects ids
		// below 1.
		if (node.getFather()!=0) {
			if (!father) throw new IllegalArgumentException(String.format(Labels.MSG_ERROR_TREE_INVALID_FATHER_ID,node.getFather()));
			if (this.getNode(node.getFather()).getType()==TreeNode.TREENODE_TYPE_FILE) throw new IllegalArgumentException(Labels.MSG_ERROR_TREE_INVALID_FILE_TYPE);
		}
	}

}
