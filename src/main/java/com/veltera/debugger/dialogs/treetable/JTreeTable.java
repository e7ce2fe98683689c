/*
 * Shows a tree table by painting one JTree into the tree column, one row-height slice per table
 * row. The constructor wires three helpers together. TreeTableModelAdapter turns the tree's
 * visible rows into table rows and refreshes on every expand or collapse. A shared
 * DefaultTreeSelectionModel gives the table its list selection model, so row and path selections
 * follow each other. TreeTableCellEditor forwards mouse clicks to the tree and never starts an
 * edit. Table and tree must keep equal row heights, or the painted slices stop lining up with the
 * rows.
 */
package com.veltera.debugger.dialogs.treetable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;

/**
 * A table whose first column of type TreeTableModel.class is drawn by a tree: each row of the
 * table is a visible row of the tree.
 */
public class JTreeTable extends JTable {
	private static final long serialVersionUID = 1L;

	private final TreeTableCellRenderer tree;
	private final TreeTableModel treeTableModel;

	public JTreeTable(TreeTableModel model) {
		treeTableModel = model;
		// The tree must exist before the adapter, because the adapter counts its rows from the
		// tree and listens to its expansions.
		tree = new TreeTableCellRenderer(model);
		super.setModel(new TreeTableModelAdapter(model, tree));

		// The tree and the table share one selection.
		final DefaultTreeSelectionModel sel = new DefaultTreeSelectionModel() {
			private static final long serialVersionUID = 1L;
			{
				JTreeTable.this.setSelectionModel(listSelectionModel);
				listSelectionModel.addListSelectionListener(new ListSelectionListener() {
					public void valueChanged(ListSelectionEvent e) {
						updateSelectedPathsFromSelectedRows();
					}
				});
			}

			// resetRowSelection updates the rows from the paths, which fires the list listener,
			// and that listener rebuilds the paths from the rows. Without this flag, each
			// direction would trigger the other again.
			private boolean updating; // the rows and the paths are being matched: no change goes back

			public void resetRowSelection() {
				if (!updating) {
					updating = true;
					super.resetRowSelection();
					updating = false;
				}
			}

			// Clears the paths and adds one for each selected row between min and max. Example:
			// with rows 2 and 4 selected, the loop adds the paths for rows 2 and 4 and skips row
			// 3. When nothing is selected, min is -1 and the i >= 0 test ends the loop at once.
			// Rows with no tree path give null and are skipped.
			void updateSelectedPathsFromSelectedRows() {
				if (updating)
					return;
				updating = true;
				clearSelection();
				int min = listSelectionModel.getMinSelectionIndex();
				int max = listSelectionModel.getMaxSelectionIndex();
				for (int i = min; i >= 0 && i <= max; i++) {
					if (listSelectionModel.isSelectedIndex(i)) {
						TreePath p = tree.getPathForRow(i);
						if (p != null)
							addSelectionPath(p);
					}
				}
				updating = false;
			}
		};
		tree.setSelectionModel(sel);
		// Equal heights make tree row n fall exactly on table row n; the setRowHeight override
		// below keeps them equal afterwards.
		tree.setRowHeight(getRowHeight());
		// The tree itself renders the tree column, so expand handles, icons and indentation come
		// from the JTree.
		setDefaultRenderer(TreeTableModel.class, tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());
		setShowGrid(false);
	}

	public TreeTableModel getTreeTableModel() {
		return treeTableModel;
	}

	/** The tree that draws the first column. */
	public JTree getTreeTableCellRenderer() {
		return tree;
	}

	public void setRootVisible(boolean visible) {
		tree.setRootVisible(visible);
	}

	/** Makes the table fill the height of its viewport. */
	public void fillsViewportHeight() {
		setFillsViewportHeight(true);
	}

	/** Redraws the table after the model changed, keeping the expanded rows that still exist. */
	public void reload() {
		// getExpandedDescendants returns null when the root is not expanded, hence the empty list.
		// The paths are captured before the structure change because that change collapses the
		// JTree's expanded state.
		java.util.Enumeration<TreePath> exp = tree.getExpandedDescendants(new TreePath(treeTableModel.getRoot()));
		java.util.List<TreePath> paths = exp != null ? java.util.Collections.list(exp) : java.util.Collections.<TreePath>emptyList();
		// Only AbstractTreeTableModel offers fireTreeStructureChanged. Other models skip straight
		// to re-expanding and refreshing the table.
		if (treeTableModel instanceof AbstractTreeTableModel)
			((AbstractTreeTableModel) treeTableModel).fireTreeStructureChanged();
		// Each expandPath fires an expansion event that refreshes the adapter. The final
		// fireTableDataChanged covers the case where nothing was expanded.
		for (TreePath p : paths)
			tree.expandPath(p);
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	public void setRowHeight(int rowHeight) {
		super.setRowHeight(rowHeight);
		// JTable's constructor calls setRowHeight before this class's fields are assigned, so tree
		// can still be null here. The inequality test avoids a redundant set on the tree.
		if (tree != null && tree.getRowHeight() != rowHeight)
			tree.setRowHeight(rowHeight);
	}

	public int getEditingRow() {
		// The tree column is edited only to pass the clicks on; the row must not stay in edit.
		return getColumnClass(editingColumn) == TreeTableModel.class ? -1 : editingRow;
	}

	/**
	 * One JTree serves every row. getTableCellRendererComponent records the row, setBounds makes
	 * the tree as tall as the table starting at y 0, and paint shifts the drawing up so only that
	 * row lands in the cell. Example: row 3 with a row height of 16 translates by -48.
	 */
	private class TreeTableCellRenderer extends JTree implements TableCellRenderer {
		private static final long serialVersionUID = 1L;
		private int visibleRow;

		TreeTableCellRenderer(TreeTableModel model) {
			super(model);
			setCellRenderer(new DefaultTreeCellRenderer());
		}

		public void setBounds(int x, int y, int w, int h) {
			// Ignoring the given y and height keeps every tree row inside the component's bounds,
			// so any row can be painted; the cell clip then shows only one of them.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		public void paint(Graphics g) {
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {
			// Background and foreground follow the table's selection state, so the tree cell
			// matches the other cells of its row.
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			if (getCellRenderer() instanceof DefaultTreeCellRenderer) {
				DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) getCellRenderer();
				r.setBackgroundNonSelectionColor(table.getBackground());
				r.setTextNonSelectionColor(table.getForeground());
				r.setFont(table.getFont());
			}
			// paint reads this value, and the table paints the returned component right after this
			// call, so it must be set here.
			visibleRow = row;
			return this;
		}
	}

	private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,
				int r, int c) {
			return tree;
		}

		public Object getCellEditorValue() {
			return null;
		}

		/** Passes the click to the tree (to expand or collapse) and never starts an edit. */
		public boolean isCellEditable(EventObject e) {
			// Rebuilds the click in the tree's coordinates and dispatches it so the tree can
			// expand or collapse. The x offset is the left edge of the tree column, found by
			// scanning columns from the right for TreeTableModel.class. y is unchanged because the
			// tree spans the table from y 0. Returning false keeps the table from ever entering
			// edit mode.
			if (e instanceof MouseEvent) {
				MouseEvent me = (MouseEvent) e;
				for (int c = getColumnCount() - 1; c >= 0; c--) {
					if (getColumnClass(c) == TreeTableModel.class) {
						MouseEvent ne = new MouseEvent(tree, me.getID(), me.getWhen(), me.getModifiersEx(),
								me.getX() - getCellRect(0, c, true).x, me.getY(), me.getClickCount(),
								me.isPopupTrigger());
						tree.dispatchEvent(ne);
						break;
					}
				}
			}
			return false;
		}
	}

	/** Shows the visible rows of the tree as the rows of the table. */
	private static class TreeTableModelAdapter extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private final TreeTableModel model;
		private final JTree tree;

		TreeTableModelAdapter(TreeTableModel model, JTree tree) {
			this.model = model;
			this.tree = tree;
			// Expanding or collapsing shifts which node sits on which row, so the whole table is
			// reported as changed.
			tree.addTreeExpansionListener(new TreeExpansionListener() {
				public void treeExpanded(TreeExpansionEvent e) {
					fireTableDataChanged();
				}

				public void treeCollapsed(TreeExpansionEvent e) {
					fireTableDataChanged();
				}
			});
		}

		public int getColumnCount() {
			return model.getColumnCount();
		}

		public String getColumnName(int column) {
			return model.getColumnName(column);
		}

		public Class getColumnClass(int column) {
			return model.getColumnClass(column);
		}

		public int getRowCount() {
			return tree.getRowCount();
		}

		/**
		 * A row past the tree's current row count has no path and yields null. The callers then
		 * return null or false, or do nothing.
		 */
		private Object nodeForRow(int row) {
			TreePath p = tree.getPathForRow(row);
			return p != null ? p.getLastPathComponent() : null;
		}

		public Object getValueAt(int row, int column) {
			Object node = nodeForRow(row);
			return node != null ? model.getValueAt(node, column) : null;
		}

		public boolean isCellEditable(int row, int column) {
			Object node = nodeForRow(row);
			return node != null && model.isCellEditable(node, column);
		}

		public void setValueAt(Object value, int row, int column) {
			Object node = nodeForRow(row);
			if (node != null)
				model.setValueAt(value, node, column);
		}
	}
}
