/*
 * Draws each cell of the grid as a two-level Swing panel: an outer panel whose background shows
 * through as the divider strips, and an inner panel sized to the cell's data area. The inner panel
 * holds either the cell's own control or a reusable label. Colours, fonts, alignment and sizes all
 * come from the parent grid view. The panels are stored back on the GridCell after each render and
 * picked up again on the next render of that cell. When the table has focus, the focused cell also
 * gets a solid or dotted frame whose width is the view's cursor frame width.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

class GridCellRenderer implements TableCellRenderer,GridConstant {
	// the outermost panel, it's the one who manages the background color
	JPanel contjp=null;
	// the JPanel reused
	JPanel jp=null;
	// We need to speedup the cell rendering selecting a specific JLabel
	// if we don't have special properties to manage
	GUIGridCell outjl=null;
	// the parent
	GridViewS parent;
	/**
	 * Cached dotted focus frame, rebuilt only when the requested offset changes.
	 */
	CellDottedBorder cdborder=null;
	/**
	 * Cached solid focus frame, paired with mbordersize so it is rebuilt only when the frame width
	 * changes.
	 */
	Border mborder=null;
	int mbordersize=-1;
	/**
	 * Shared Dimension reused for every size call, so its value at any point is whatever the last
	 * setSize left in it.
	 */
	Dimension ddr=null;
	JComponent crbgc=null; //caricata da RemoteBaseGUIControl.getComponent
	// the last cell rendered
	GridCell gc=null;


	/**
	 * Focus frame drawn as a dotted rectangle inset by ofs pixels, with insets of ofs on every
	 * side.
	 */
	class CellDottedBorder implements Border {
		int ofs = 0;
		public CellDottedBorder(int o) {
			super();
			ofs = o;
		}
		public void paintBorder(Component c, Graphics g, int x, int y,
				int width, int height) {
			Graphics2D g2D = (Graphics2D) g; 
			g2D.setColor(Color.black);
			// The dash array {1, 1} alternates one pixel drawn with one pixel skipped.
			g2D.setStroke ( new BasicStroke(1,
					BasicStroke.CAP_BUTT, 
					BasicStroke.JOIN_MITER,
					10,
					new float[] { 1, 1 },
					0));
			// drawRect covers width+1 pixels, hence the -1. With ofs 2 and width 50, it spans x+2
			// to x+47 and leaves the two inset pixels on the right untouched.
			g2D.drawRect(x+ofs, y+ofs, width-ofs*2-1, height-ofs*2-1);
		}
		public Insets getBorderInsets(Component c) {
			return new Insets(ofs,ofs,ofs,ofs);
		}
		public boolean isBorderOpaque() {
			return true;
		}
		public int getOfs() {
			return ofs;
		}
	}

	public GridCellRenderer(GridViewS p) {
		super();
		ddr=new Dimension();
		parent=p;
		createPanels();
	}
	private void createPanels() {
		outjl = new GUIGridCell();
		outjl.setText(null);
		outjl.setIcon(null);

		jp=new JPanel();
		jp.setLayout(null);
		jp.add(outjl,0);

		contjp=new JPanel();
		contjp.setLayout(null);
		contjp.add(jp);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, 
			boolean isSelected, boolean hasFocus, int row, int column) {

		ColorCmp acolor=null;
		Vector rd=null;
		String align=null;
		Dimension dim=null;

		LocalFontCmp lfc = null;

		// The view indices are kept because region checks, sizes and getValueAt work in view
		// space, while colours and fonts use model indices.
		int origcolumn = column;
		boolean hasfocusorig = hasFocus;
		// From here on, hasFocus means that the whole table owns keyboard focus, not that this
		// cell is the lead cell.
		hasFocus = parent.getJTable().hasFocus();
		int origrow = row;

		boolean isinregion = false;
		boolean isindragregion = false;
		boolean fontismulti = false;

		int cfw = parent.prop_CURSOR_FRAME_WIDTH;
		// Offset for placing a sized control inside the frame. Width 3 gives 3, -2 gives 3, and 0
		// gives 1.
		int cfwpos = cfw >0 ? cfw :  (cfw*-1)+1; 

		column = parent.getModel().convertColumnIndexToModel(origcolumn);
		row = parent.getModel().convertRowIndexToModel(origrow);
		// Region tests take the table row, which is the view row plus the column heading rows
		// above the data.
		isinregion = parent.isInRegion(origrow + parent.getNumColHeadings(), origcolumn);
		isindragregion = parent.isInDragRegion(origrow + parent.getNumColHeadings(), origcolumn);

		// the currently selected cell of the table is rendered as selected
		if (!isSelected && 
				row == parent.getJTable().getSelectedRow() && 
				column == parent.getJTable().getSelectedColumn()) {
			isSelected = true;
		}

		// if there is no value if dispose of it!!!!!!!
		// this also for a empty JTable
		if (parent.getValueAt(origrow,origcolumn)==null) {
			jp.setBorder(null);
			contjp.setBorder(null);
			return contjp;
		}

		int colwidth=0;
		int colDividers=1;
		colwidth = parent.getColWidth(origcolumn);
		colDividers = parent.getDividersCell((GridCell)value, column);

		// For row heading columns, an adjustable corner with a positive width overrides the
		// column's normal width.
		if (origcolumn<parent.prop_NUM_ROW_HEADINGS &&
				parent.rowHeader!=null &&
				parent.trrAdjustableCorner00 != null && parent.trrAdjustableCorner00.length > origcolumn &&
				parent.trrAdjustableCorner00[origcolumn]!=null &&
				parent.trrAdjustableCorner00[origcolumn].getW() > 0) {
			colwidth = parent.trrAdjustableCorner00[origcolumn].getW();
		}

		// The inner panel is narrower by the divider width, so the outer panel's background shows
		// as the divider. For example, width 80 with 1 divider gives 79.
		colwidth -= colDividers;

		int rowheightdata= parent.getRowHeightData(origrow);

		if (value instanceof GridCell) {
			// Reuses the panels cached on this cell, otherwise builds fresh ones that are saved on
			// it at the end.
			if ( (contjp = ((GridCell)value).getContjp()) != null ) {
				jp = ((GridCell)value).getJp();
				outjl = ((GridCell)value).getOutjl();
			} else {
				createPanels();
			}
			jp.setBorder(null);
			contjp.setBorder(null);

			RemoteBaseGUIControl rbgc = null;

			int uno = colwidth;
			int due = rowheightdata + parent.getRowHeightDividers();
			TableColumnModel tcm = parent.getJTable().getColumnModel();
			// A column that is not last widens the outer panel by the divider, so 79+1=80. In the
			// last column, with width 80 and 3 dividers, the outer width stays 77 while the inner
			// width grows to 79 and the divider count becomes 1.
			if (column+1 < tcm.getColumnCount()) {
				uno+=colDividers;
			} else {
				colwidth+=colDividers-1;
				colDividers=1;
			}

			contjp.setBounds(0, 0, uno, due);
			ddr.setSize(uno, due);
			contjp.setSize(ddr);
			contjp.setPreferredSize(ddr);
			contjp.setMinimumSize(ddr);
			contjp.setMaximumSize(ddr);

			jp.setBorder(null);
			// The inner panel sits at the origin and is shorter than the outer one by the row
			// divider height, which leaves the bottom strip showing.
			jp.setBounds(0, 0, colwidth, rowheightdata);
			ddr.setSize(colwidth, rowheightdata);
			jp.setSize(ddr);
			jp.setPreferredSize(ddr);
			jp.setMaximumSize(ddr);
			jp.setMinimumSize(ddr);
			
			contjp.setToolTipText(((GridCell)value).getCellHint());

			// Vertical heading columns prefer the heading divider colour and fall back to the
			// ordinary divider colour. If neither is set, the outer background is left as it was.
			if (parent.isInHeaderV(column)) {
				if ((acolor=parent.getColorHeadingDivider()) != null) {
					contjp.setBackground(parent.getColor(acolor.getForeground()));
				} else if ((acolor=parent.getColorDivider()) != null) {
					contjp.setBackground(parent.getColor(acolor.getForeground()));
				}
			} else {
				if ((acolor=parent.getColorDivider()) != null) {
					contjp.setBackground(parent.getColor(acolor.getForeground()));
				}
			}

			// row+parent.getNumColHeadings() is the real table row holding the cell
			lfc = parent.getCellFont((GridCell)value,row+parent.getNumColHeadings(),column);

			gc = (GridCell)value;
			// The cell's own control is used only when one exists for this column, has a
			// component, and either renders itself or the column always shows its editor.
			if (gc != null &&
					(rbgc=gc.getCellRenderer(column)) != null &&
					(crbgc = (JComponent)rbgc.getComponent()) != null &&
					(rbgc.usedToRender() || parent.getEditorShowAlways(column))) {
				// A null cell text clears the control with an empty value instead of pushing null.
				if (gc.getText() != null) {
					rbgc.putEditorValue(gc.getText());
				} else {
					rbgc.setValue("");
				}		
				Component[] cs = jp.getComponents();
				// Slot 0 of the inner panel is swapped only when it holds a different component,
				// so repaints of the same cell avoid remove/add.
				if (cs == null || cs.length == 0 || cs[0] != crbgc) { // veloccizza rendering
					if (jp.getComponentCount() > 0) 
						jp.remove(0);
					jp.add(crbgc,0);
				}

				if (crbgc != null && crbgc instanceof AbstractButton) {
					((AbstractButton)crbgc).setBorderPainted(true);
				}
				crbgc.setBorder(null);
				Dimension d = rbgc.getRendererSize();
				// Without a preferred size the control fills the data area, and ddr still holds
				// colwidth x rowheightdata from above. With a size, it is centred vertically. For
				// example, right-aligned in width 79 with size 20x14, row height 20 and offset 1,
				// it goes to x=58, y=3. An unknown alignment letter leaves its location unchanged.
				if ( d == null) {
					crbgc.setBounds(0, 0, colwidth, rowheightdata);
				} else {
					ddr.setSize(d.width, d.height);
					if ((align=parent.getAlignmentCell((GridCell)value,column)) != null) {
						if (align.startsWith("R") || align.startsWith("r")) {	
							crbgc.setLocation(colwidth-d.width-cfwpos,
									(rowheightdata/2-d.height/2)); 
						} else if (align.startsWith("L") || align.startsWith("l")) { 
							crbgc.setLocation(cfwpos+5, 
									(rowheightdata/2-d.height/2)); 
						} else if (align.startsWith("C") || align.startsWith("c")) { 
							crbgc.setLocation((colwidth/2-d.width/2)+cfwpos,
									(rowheightdata/2-d.height/2)); 
						}
					} else {
						crbgc.setLocation(cfwpos, (rowheightdata/2-d.height/2)); 
					}
				}
				crbgc.setVisible(true);
				crbgc.setSize(ddr);
				crbgc.setPreferredSize(ddr);
				crbgc.setMaximumSize(ddr);
				crbgc.setMinimumSize(ddr);
				if (lfc != null && lfc.getFont() != null) {
					crbgc.setFont(lfc.getFont());
				} else if (table.getFont() != null) {
					crbgc.setFont(table.getFont());
				}

				// Table colours are the defaults, and any colour the grid resolves for selection,
				// focus, region or drag region then overrides foreground or background separately.
				crbgc.setForeground(table.getForeground());
				rbgc.startCellRendering();

				jp.setBackground(table.getBackground());
				crbgc.setBackground(table.getBackground());
				// row+parent.getNumColHeadings() is the real table row holding the cell
				if ((acolor=parent.getCellColor((GridCell)value,row+parent.getNumColHeadings(),
						column,isSelected,hasFocus,false,isinregion,isindragregion,origrow+parent.getNumColHeadings())) != null) {
					if (acolor.isForegroundSet()) {
						jp.setForeground(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(),parent.getForeIntensity(acolor))));
						crbgc.setForeground(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(),parent.getForeIntensity(acolor))));
					}
					if (acolor.isBackgroundSet()) {
						jp.setBackground(parent.getColor(ColorCmp.getRealColor(acolor.getBackground(),parent.getBackIntensity(acolor))));
						crbgc.setBackground(parent.getColor(ColorCmp.getRealColor(acolor.getBackground(),parent.getBackIntensity(acolor))));
					}
				}

			} else {
				// Puts the shared label back in slot 0 if a control occupied it, or adds it to an
				// empty panel.
				if (jp.getComponentCount() > 0 && jp.getComponent(0) != outjl) {
					jp.remove(0);
					jp.add(outjl,0);
				} else if (jp.getComponentCount() == 0) {
					jp.add(outjl,0);
				}
				outjl.initialize();
				outjl.setCol(colwidth,colDividers);
				outjl.setRowDim(rowheightdata,parent.getRowHeightDividers());
				outjl.setCell((GridCell)value);
				outjl.setVerticalAlignment(SwingConstants.CENTER);

				if (lfc != null && lfc.getFont() != null) {
					outjl.setFont(lfc.getFont());
				} else {
					if (table.getFont() != null)
						outjl.setFont(table.getFont());
					// Marks that no cell-specific font exists, so the multi-line test below
					// measures with the table font instead.
					fontismulti=true;
				}

				outjl.setBounds(0, 0, colwidth, rowheightdata);
				
				// ddr still holds colwidth x rowheightdata from the inner panel sizing.
				outjl.setSize(ddr);
				outjl.setPreferredSize(ddr);
				outjl.setMaximumSize(ddr);
				outjl.setMinimumSize(ddr);

				// A trailing-bitmap value of 0 puts the text to the right of the icon, and any
				// other value puts it to the left.
				if (((GridCell)value).getBitmapTrailing() == 0)
					outjl.setHorizontalTextPosition(SwingConstants.RIGHT);
				else 
					outjl.setHorizontalTextPosition(SwingConstants.LEFT);
				outjl.setHorizontalAlignment(SwingConstants.LEADING);
				// Only the first letter of the alignment counts, in either case. "H" does not
				// align, but switches the label to HTML text.
				if ((align=parent.getAlignmentCell((GridCell)value,column)) != null) {

					if (align.startsWith("R") || align.startsWith("r"))
						outjl.setHorizontalAlignment(SwingConstants.RIGHT);
					else if (align.startsWith("L") || align.startsWith("l"))
						outjl.setHorizontalAlignment(SwingConstants.LEFT);
					else if (align.startsWith("C") || align.startsWith("c"))
						outjl.setHorizontalAlignment(SwingConstants.CENTER);
					else if (align.startsWith("H") || align.startsWith("h"))
						outjl.setTextInHtml(true);
				}

				outjl.setSeparation(parent.getSeparationCell((GridCell)value,column));

				// Heading cells get the raised border when headings are tiled, and the label is
				// told its insets. Their colour is asked for with selection and focus off and the
				// heading flag on. A returned colour sets both foreground and background.
				if (parent.isInHeaderV(column)) {
					if (parent.style_TILED_HEADINGS) {
						jp.setBorder(parent.getRaise());               
						outjl.setSkip(parent.getRaise().getBorderInsets(outjl),false,true);
					}
					if ((acolor=parent.getCellColor((GridCell)value,row+parent.getNumColHeadings(),
							column,false,false,true,isinregion,isindragregion,origrow+parent.getNumColHeadings())) != null) {
						outjl.setForeground(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(),parent.getForeIntensity(acolor))));    
						jp.setBackground(parent.getColor(ColorCmp.getRealColor(acolor.getBackground(),parent.getBackIntensity(acolor))));
					} else {
						outjl.setForeground(table.getForeground());    
						jp.setBackground(table.getBackground());
					}
				} else {
					jp.setBorder(null);
					outjl.setForeground(table.getForeground());
					jp.setBackground(table.getBackground());
					// row+parent.getNumColHeadings() is the real table row holding the cell
					if ((acolor=parent.getCellColor((GridCell)value,row+parent.getNumColHeadings(),
							column,isSelected,hasFocus,false,isinregion,isindragregion,origrow+parent.getNumColHeadings())) != null) {
						if (acolor.isForegroundSet())
							outjl.setForeground(parent.getColor(ColorCmp.getRealColor(acolor.getForeground(),parent.getForeIntensity(acolor))));    
						if (acolor.isBackgroundSet())
							jp.setBackground(parent.getColor(ColorCmp.getRealColor(acolor.getBackground(),parent.getBackIntensity(acolor))));
					}
				}

				if (((GridCell)value).getIcon() != null) {
					outjl.setIcon(((GridCell)value).getIcon());
				} else {
					outjl.setIcon(null);
				}
				outjl.setmatcheridx(((GridCell)value).getmatcher(),((GridCell)value).getmatcherstart(),
						((GridCell)value).getmatcherend(),((GridCell)value).getmatchert());
				
				if (((GridCell)value).getText() != null) {
					// Plain text is used when the label is not in HTML mode and either multi-row
					// display is off or the text fits one line. A new object is never null, so the
					// inner assignment only sets lfc to the table font before isMultiLine measures
					// with it.
					if (!outjl.getTextInHtml() &&
							(parent.rowin2rows <= 0 ||
									(
											(fontismulti && 
											 (lfc=new SwingFontCmp(parent.getGuiFactory(), table.getFont())) == null
											) || !outjl.isMultiLine(((GridCell)value).getText(),lfc)
									 )
							)
					) {
						// rbgc can be non-null here when the cell has a control that does not
						// render itself. A date entry then supplies its formatted text.
						if (rbgc != null && rbgc instanceof RemoteDateEntry) {
							((GridCell)value).setTextGUI(outjl.setTextGUI(((RemoteDateEntry)rbgc).getTextFormatted()));
						} else {
							((GridCell)value).setTextGUI(outjl.setTextGUI(((GridCell)value).getText()));
						}
					} else {
						// Multi-line and HTML text is shifted right by 2 pixels, top-aligned and
						// wrapped by buildTitle. Text starting with "<HTML", in any case, is
						// trimmed first.
						outjl.setTextInHtml(true);

						outjl.setBounds(2, 0, colwidth, rowheightdata);
						outjl.setVerticalAlignment(SwingConstants.TOP);
						if ( ((GridCell)value).getText().toUpperCase().startsWith("<HTML")) {
							((GridCell)value).setTextGUI(outjl.setTextGUI(RemoteBaseGUIControl.buildTitle(((GridCell)value).getText().trim())));
						} else {
							((GridCell)value).setTextGUI(outjl.setTextGUI(RemoteBaseGUIControl.buildTitle(((GridCell)value).getText())));
						}
					}
				} else {
					((GridCell)value).setTextGUI(outjl.setTextGUI(null));
				}
			}

			// focus convert to model
			int km = column;
			int rm = row;
			// The focus frame is drawn only while the table has focus, on a non-heading cell whose
			// model indices equal the table's selected row and column.
			if ( hasFocus && 
					!parent.isInHeaderV(km) && 
					table.getSelectedColumn() == km && 
					table.getSelectedRow() == rm) {

				if (parent.style_REORDERING_COLUMNS &&
						km != table.getSelectedColumn()) {
					parent.getJTable().mychangeRC(table.getSelectedRow(), km);
				}

				// consider cursor frame width
				if (cfw > 0) {
					if (mborder == null || mbordersize != cfw) {
						mborder = BorderFactory.createMatteBorder(cfw,cfw,cfw,cfw,Color.black);
						mbordersize = cfw;
					}
					jp.setBorder(mborder);
					outjl.setSkip(mborder.getBorderInsets(outjl),false,false);
					// A control gets the frame only when it fills the whole cell, meaning it has
					// no preferred size.
					if (crbgc != null && rbgc != null && rbgc.getRendererSize() == null) {
						if (crbgc instanceof AbstractButton) {
							((AbstractButton)crbgc).setBorderPainted(true);
						}
						crbgc.setBorder(mborder);
					}
				} else if (cfw < 0) {
					cfw *= -1;
					if (cdborder == null ||
							cdborder.getOfs() != cfw) { 
						cdborder = new CellDottedBorder(cfw);
					}
					jp.setBorder(cdborder);
					outjl.setSkip(cdborder.getBorderInsets(outjl),true,false);
					if (crbgc != null && rbgc != null && rbgc.getRendererSize() == null) {
						if (crbgc instanceof AbstractButton) {
							((AbstractButton)crbgc).setBorderPainted(true);
						}
						crbgc.setBorder(cdborder);
					}
				} 
			}
			((GridCell)value).setContjp(contjp);
			((GridCell)value).setJp(jp);
			((GridCell)value).setOutjl(outjl);
		}
		return contjp;
	}

	/**
	 * Builds a new dotted frame with the given inset, separate from the cached one.
	 */
	public CellDottedBorder getCellDottedBorder(int o) {
		return new  CellDottedBorder(o);
	}
}
