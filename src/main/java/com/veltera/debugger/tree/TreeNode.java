/*
 * Holds one named value with its offset and length. addNode links parent and child both ways, so
 * the structure can be walked up and down. Apart from that link, the fields are fixed at
 * construction, and the class is serializable along with its children.
 */
package com.veltera.debugger.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A data item of a displayed tree: name, value, and its offset and length in the record.
 */
public class TreeNode implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final String varName;
	private final String varValue;
	private final int varOffset;
	private final int varLength;
	private TreeNode parent;
	private final List<TreeNode> children = new ArrayList<TreeNode>();

	public TreeNode(String varName, String varValue) {
		// A node built without position data gets offset 0 and length 0.
		this(varName, varValue, 0, 0);
	}

	public TreeNode(String varName, String varValue, int varOffset, int varLength) {
		this.varName = varName;
		this.varValue = varValue;
		this.varOffset = varOffset;
		this.varLength = varLength;
	}

	public void addNode(TreeNode node) {
		// Only this method sets parent. Adding one node under two parents leaves it in both child
		// lists, with its parent pointing to the second.
		node.parent = this;
		children.add(node);
	}

	public TreeNode[] getChildren() {
		// Returns a fresh array on every call, so changing the array does not change the children
		// list.
		return children.toArray(new TreeNode[children.size()]);
	}

	public TreeNode getParent() {
		return parent;
	}

	public String getName() {
		return varName;
	}

	public String getVarName() {
		return varName;
	}

	public String getVarValue() {
		return varValue;
	}

	public int getVarOffset() {
		return varOffset;
	}

	public int getVarLength() {
		return varLength;
	}
}
