/*
 * Holds one variable of a tree: its name, hex dump, printable text, offset, length, parent and
 * ordered children. A hex dump passed in may carry the text after a '$'; otherwise the text is
 * decoded from the hex on first request and again after setHexDump. Equality and hash code come
 * from the chain of names and child positions up to the root, so nodes of two separately built
 * trees can compare equal.
 */
package com.veltera.debugger.dialogs.treetable.model;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.TreeNode;

public class VariableNode implements TreeNode {

	// Variable name
	private String name;

	// Variable hex dump
	private String hexDump;

	// Variable text value
	private String textValue;

    // Variable offset 
    private int offset;
    
    // Variable length
    private int length;
    
	// Variable list
	private Vector children = new Vector();

	// Parent node
	private VariableNode parent;

	public VariableNode(String name, String hexDump, VariableNode parent) {
        this(name, hexDump, 0, 0, parent);
    }

    public VariableNode(String name, String hexDump, int offset, int length, VariableNode parent) {
        this.name = name;
        this.hexDump = hexDump;
        this.offset = offset;
        this.length = length;
        // Splits at the first '$': "4142$AB" keeps hex "4142" and text "AB", and "4142$" gives
        // empty text; with no '$' the text stays null to be decoded later.
        if ( this.hexDump != null) {
            int idx = hexDump.indexOf("$");
            if (idx >= 0) {
                if (idx == this.hexDump.length() - 1)
                    this.textValue = "";
                else
                    this.textValue = this.hexDump.substring(idx + 1);
                this.hexDump = this.hexDump.substring(0, idx);
            }
        }
		this.parent = parent;
		// Constructing a child appends it to the given parent's list.
		if (this.parent != null)
			this.parent.children.addElement(this);
	}

	public Object[] getPath() {
		List list = new ArrayList();
		VariableNode vn = this;
		while (vn != null) {
			list.add(0, vn);
			vn = vn.parent;
		}
		return list.toArray();
	}

	private int indexOf(VariableNode vn) {
		for (int i = 0; i < children.size(); i++)
			if (children.elementAt(i) == vn)
				return i;
		return -1;
	}

	/**
	 * Builds "name#index" segments from the root down, joined by '/': child "A" at index 1 of root
	 * "R" gives "R/A#1". Renaming or moving a node changes this string, and so its hash code.
	 */
	private String getPathStr() {
		StringBuffer buf = new StringBuffer();
		VariableNode vn = this;
		while (vn != null) {
			if (buf.length() > 0)
				buf.insert(0, "/");

			String name = vn.name;
			if (vn.parent != null)
				name += "#" + vn.parent.indexOf(vn);

			buf.insert(0, name);
			vn = vn.parent;
		}
		return buf.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof VariableNode))
			return false;

		return getPathStr().equals(((VariableNode) o).getPathStr());
	}

	public int hashCode() {
		return getPathStr().hashCode();
	}

	public String toString() {
		return this.name;
	}

	// TreeNode implementation
	public void addChild(TreeNode newChild) {
		// Sets the new parent link but does not remove the node from any earlier parent's list.
		children.add(newChild);
		((VariableNode) newChild).parent = this;
	}

	public void removeAllChildren() {
		children.removeAllElements();
	}

	public void removeChildAt(int childIndex) {
		children.removeElementAt(childIndex);
	}

	public TreeNode getChildAt(int childIndex) {
		return (VariableNode) children.elementAt(childIndex);
	}

	public int getChildCount() {
		return children.size();
	}

	public TreeNode getParent() {
		return parent;
	}

	public int getIndex(TreeNode node) {
		return children.indexOf(node);
	}

	public boolean getAllowsChildren() {
		return true;
	}

	public boolean isLeaf() {
		return children.size() == 0;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHexDump() {
		return hexDump;
	}

	public void setHexDump(String hexDump) {
		this.hexDump = hexDump;
		this.textValue = null;
	}

	public String getTextValue() {
		if (this.textValue == null && this.hexDump != null) {
			this.textValue = getTextValue(this.hexDump);
		}
		return this.textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public Vector getChildren() {
		return children;
	}

	public void setChildren(Vector children) {
		this.children = children;
	}

	public Enumeration children() {
		return children.elements();
	}

	// Utility methods
	private static String getTextValue(String hexDump) {
		StringBuffer buf = new StringBuffer();
		int c;
		if (hexDump != null && hexDump.length() > 0) {
			for (int i = 0; i < hexDump.length(); i += 2) {
				c = Integer.parseInt(hexDump.substring(i, i + 2), 16);
				if (isPrintableChar(c)) {
					buf.append((char) c);
				} else {
					buf.append('.');
				}
			}
		}
		return buf.toString();
	}

	private static boolean isPrintableChar(int c) {
		return (c >= 32) && (c <= 126);
	}
    
    /**
     * @return Returns the length.
     */
    public int getLength() {
        return length;
    }
    
    /**
     * @return Returns the offset.
     */
    public int getOffset() {
        return offset;
    }
}
