/*
 * Adds a static serializer to the SwingX layout. write walks the node tree recursively. A Split
 * becomes a parenthesised ROW or COLUMN with its children in order, and a Leaf becomes a LEAF
 * entry; any other node writes nothing. The resulting text can later be fed back to parseModel.
 */
package com.veltera.docking.swingx;

import java.util.Iterator;

/**
 * The multi-split layout of the docking panel: SwingX's layout (its Node, Split, Leaf and
 * Divider model and parseModel), plus getModel(Node), which writes a model back in the syntax
 * parseModel reads, so that a docking layout can be saved and restored.
 */
public class MultiSplitLayout extends org.jdesktop.swingx.MultiSplitLayout {

	private static final long serialVersionUID = 1L;

	public MultiSplitLayout() {
		super();
	}

	/**
	 * The model as text, for instance "(ROW (LEAF name=left weight=0.3) (LEAF name=right))".
	 * Dividers are left out, as parseModel adds them.
	 */
	public static String getModel(Node node) {
		StringBuilder sb = new StringBuilder();
		write(sb, node);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Node node) {
		if (node instanceof Split) {
			Split split = (Split) node;
			// isRowLayout picks ROW for side-by-side children and COLUMN for stacked ones.
			sb.append(split.isRowLayout() ? "(ROW" : "(COLUMN");
			attributes(sb, split.getName(), split.getWeight());
			for (Iterator i = split.getChildren().iterator(); i.hasNext();) {
				Node child = (Node) i.next();
				// Only Split and Leaf children are written; Divider nodes are left out.
				if (child instanceof Split || child instanceof Leaf) {
					sb.append(' ');
					write(sb, child);
				}
			}
			sb.append(')');
		} else if (node instanceof Leaf) {
			sb.append("(LEAF");
			attributes(sb, ((Leaf) node).getName(), node.getWeight());
			sb.append(')');
		}
	}

	private static void attributes(StringBuilder sb, String name, double weight) {
		if (name != null && name.length() > 0)
			sb.append(" name=").append(name);
		// Empty names and zero weights are left out. Example: a leaf named left with weight 0.3
		// gives "(LEAF name=left weight=0.3)", while one with no name and weight 0 gives "(LEAF)".
		if (weight != 0.0)
			sb.append(" weight=").append(weight);
	}
}
