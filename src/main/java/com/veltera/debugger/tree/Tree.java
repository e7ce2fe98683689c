/*
 * Pairs a root TreeNode with a hex flag. Both are final and the class is serializable, so a whole
 * node structure travels as one object.
 */
package com.veltera.debugger.tree;

/**
 * The structure of a displayed data item, sent from the program to the debugger.
 */
public class Tree implements java.io.Serializable {
	private static final long serialVersionUID = 1L;

	private final TreeNode root;
	private final boolean hex;

	public Tree(TreeNode root, boolean hex) {
		this.root = root;
		this.hex = hex;
	}

	public TreeNode getRoot() {
		return root;
	}

	public boolean isHex() {
		return hex;
	}
}
