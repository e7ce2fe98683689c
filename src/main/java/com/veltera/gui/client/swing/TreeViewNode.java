/*
 * Tree node whose user object holds a display text and an arbitrary hidden value, alongside an id,
 * a hint and icon settings. The icon comes from an image stored only on the root, combined with
 * this node's imgNumber and a width taken from the root when unset here. isLeaf also honours a
 * hasChildren flag so a node can show as expandable before children are added.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeViewNode extends DefaultMutableTreeNode {
	private int id;
	private int imgNumber = 1;
	private int imgWidth;
	private String hint;

	private UserObject userObject = new UserObject();
	private class UserObject {
		String text = "";
		Object hiddenData = null;

		public String toString() {
			return text;
		}
	}
	private int hasChildren;
	private boolean expanded;
	private Image image;

	public TreeViewNode(int id, String text) {
		userObject.text = text;
		setUserObject(userObject);

		this.id = id;
	}

	public void setHasChildren(int flag) {
		hasChildren = flag;
	}

	public int getHasChildren() {
		return hasChildren;
	}

	/**
	 * A node with no children but a non-zero hasChildren still counts as a branch, so the tree can
	 * show an expander for children added later.
	 */
	public boolean isLeaf() {
		return (getChildCount() == 0) && (hasChildren == 0);
	}

	public TreeViewNode setText(String s) {
		userObject.text = s;
		return this;
	}

	public String getText() {
		return userObject.text;
	}

	public TreeViewNode setHiddenData(Object s) {
		userObject.hiddenData = s;
		return this;
	}

	public Object getHiddenData() {
		return userObject.hiddenData;
	}

	public int getId() {
		return id;
	}

	void setId(int id) {
		this.id = id;
	}

	public void setImgNumber(int n) {
		imgNumber = n;
	}

	public int getImgNumber() {
		return imgNumber;
	}

	public void setImgWidth(int w) {
		imgWidth = w;
	}

	public int getImgWidth() {
		// A width of zero or less defers to the root's width.
		if (imgWidth > 0)
			return imgWidth;
		return ((TreeViewNode) getRoot()).getImgWidth();
	}

	public void setImage(Image img) {
		// Ignored on any non-root node, since every node reads the image from its root.
		if (isRoot()) {
			this.image = img;
		}
	}

	public Image getImage() {
		return ((TreeViewNode) getRoot()).image;
	}

	public ImageIcon getIcon() {
		Image image = ((TreeViewNode) getRoot()).image;
		if (image == null)
			return null;
		// Passes this node's width and imgNumber with the root image to ScreenUtility.getImage; a
		// null image at either step gives no icon.
		Image strip = ScreenUtility.getImage(getImgWidth(), -1, image, imgNumber);
		if (strip == null)
			return null;
		return new ImageIcon(strip);
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}

	public void setExpanded(boolean e) {
		expanded = e;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String toString() {
		return userObject.toString();
	}
}
