/*
 * Mouse handler for one row-header corner cell. It lets the user resize row-header column idx by
 * dragging its right edge, and reports presses, clicks, releases, sorting and header drags to
 * GridViewS. The constructor registers it on the corner component, and
 * removeListenerAdjustableCorner00 undoes that. A resize runs through four handlers in order:
 * mouseMoved sets resizeCursor near the edge, mousePressed sees that cursor and takes startwidth
 * from w00, mouseDragged resizes live and tracks lastdraggedX, and mouseReleased applies the width
 * delta and restores the cursor. Drags that leave the corner go to the column-header or row-header
 * listener with shifted coordinates.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridTableAdjustableCorner00 extends MouseInputAdapter implements Constants, GridConstant {

    /**
     * mousePressed detects a resize by comparing the corner's cursor against this exact object, so
     * the resize cursor must always be set from this field.
     */
    public Cursor resizeCursor;

    private Cursor otherCursor;

    /**
     * Cursor the corner had at construction. It is restored when a resize ends or the listener is
     * removed.
     */
    private Cursor initialCursor;

    private GridViewS parent;

    private int mousepressedY;

    private int adjustRow = -1;

    private int adjustRowCandidate = -1;

    private int newHeight = -1;

    private int minvalue;

    private int maxvalue;

    private JTable tab;

    String type;

    private boolean isHeader;

    /**
     * Once getcolumnnum has run, numcol always equals idx.
     */
    private int numcol = 0;

    private int numrow = 0;

    boolean startresizecol0;

    Component corner00;

    /**
     * Value of w00 when a resize press happened. It is -1 when no resize is running.
     */
    int startwidth = -1;

    /**
     * Width passed to setULC. It is also the start width of a resize and defines a second resize
     * zone in mouseMoved.
     */
    private int w00 = 0;

    private int idx = -1; // column index in rowheader

    private int offset = -1;

    private javax.swing.JPopupMenu jpop;

    /**
     * Pointer X from the last drag, reduced so the row header plus 20 px fits the grid width. It
     * is -1 when there is none.
     */
    private int lastdraggedX = -1;

    GridTableAdjustableCorner00(GridViewS p, String t, boolean ish, JTable tb, Component corner, final int idx,
            final int offset) {
        parent = p;
        type = t;
        isHeader = ish;
        tab = tb;
        corner00 = corner;
        resizeCursor = Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
        otherCursor = resizeCursor;
        initialCursor = corner00.getCursor();
        // The handler listens on the corner itself, so it keeps receiving that component's events
        // until removeListenerAdjustableCorner00 is called.
        corner00.addMouseListener(this);
        corner00.addMouseMotionListener(this);
        this.idx = idx;
        this.offset = offset;
    }

    public void getrownum(MouseEvent e) {
        numrow = parent.getNumRowFromPixel(e.getY(), true);
    }

    public int getcolumnnum(MouseEvent e) {
        numcol = idx;
        return numcol;
    }

    /**
     * Call this before replacing or dropping the corner; otherwise the listener stays attached and
     * the cursor may stay on resize.
     */
    public void removeListenerAdjustableCorner00() {
        corner00.removeMouseListener(this);
        corner00.removeMouseMotionListener(this);
        corner00.setCursor(initialCursor);
    }

    public void mousePressed(MouseEvent e) {
        // The resize start is checked before the finishentryok gate, so a press on the edge begins
        // a resize even while entry is unfinished.
        if (corner00.getCursor() == resizeCursor) {
            startresizecol0 = true;
            startwidth = w00;
        }
        getrownum(e);
        getcolumnnum(e);
        int colselected = -1;
        int rowselected = -1;
        boolean isindragregion = false;
        boolean isHeaderLoc = isHeader;
        if (!parent.finishentryok) {
            e.consume();
            return;
        }
        if (numrow == -1 || numcol == -1) {
            e.consume();
            return;
        }
        int j = parent.jumpCell(numrow, numcol);

        if (j == PROT_JUMP) {
            e.consume();
            return;
        }

        // The pressed cell is recorded in prop_Y and prop_X before the double-click return. Double
        // clicks are handled in mouseClicked.
        parent.prop_Y = numrow;
        parent.prop_X = idx;
        if (e.getClickCount() == 2) {
            return;
        }
        if (SwingUtilities.isRightMouseButton(e)) {
            parent.sendRet(16426, numcol, numrow);
        }
        colselected = tab.getSelectedColumn();
        rowselected = tab.getSelectedRow();
        int whereclick = -1;
        // A result of 1 is reported, while a result of 2 ends handling here, before any edit stop
        // or popup.
        if ((whereclick = parent.mousePressedOverBitmapOrFilterIcon(e, numrow, numcol, tab, numrow, true)) == 1) { // sopra
                                                                                                                   // bitmap
            parent.sendRet(16400, numcol, numrow);
        } else if (whereclick == 2) { // sopra filter icon
            return;
        }

        if (isHeaderLoc) { // so che siamo nell'angolo
            // A press in the corner ends any active cell edit with finish reason "-3" before the
            // header acts.
            if (parent.getJTable().isEditing()) {
                parent.setFinishReason(String.valueOf(-3));
                parent.defEditor.fireEditingStopped();
            }
        }

        tab.repaint();
        // forza il popup

        if (SwingUtilities.isRightMouseButton(e) && isHeader) {
            // The popup is built when the heading-menu flags contain any of 0x1, 0x4, 0x10 or
            // 0x40, and shown 10 px left of and 5 px above the pointer. jpop is kept so that the
            // release handler can show it again.
            if ((parent.getHeadingMenuPopup() & 1) == 1
                    || (parent.getHeadingMenuPopup() & 4) == 4
                    || (parent.getHeadingMenuPopup() & 0x10) == 16
                    || (parent.getHeadingMenuPopup() & 0x40) == 64) {
                jpop = parent.getjmbpopup(numcol, numcol);
                if (jpop != null) {
                    jpop.show((Component) e.getSource(), e.getX() - 10, e.getY() - 5);

                }

            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        // The resize is finished before the finishentryok gate, so it always ends and the cursor
        // is restored. If lastdraggedX is -1, resizecol changes nothing because -1 is below the
        // minimum width.
        if (startresizecol0) {
            startresizecol0 = false;
            resizecol(lastdraggedX, startwidth);
            startwidth = -1;
            lastdraggedX = -1;
            corner00.setCursor(initialCursor);
        }

        if (!parent.finishentryok) {
            e.consume();
            return;
        }

        getrownum(e);
        int dragtype = 0;
        boolean isHeaderLoc = isHeader;

        if (parent.jumpCell(numrow, numcol) == PROT_JUMP) {
            e.consume();
            return;
        }

        // A double-click release clears the entry reason and does nothing more.
        if (e.getClickCount() == 2) {
            parent.setEntryReason(null);
            return;
        }

        if (SwingUtilities.isRightMouseButton(e)) {
            parent.sendRet(16427, numcol, numrow);
            new MouseEvent(e.getComponent(), e.getID(), e.getWhen(), e.getModifiers(), e.getX(), e
                    .getY(), e.getClickCount(), true);
        } else {
            dragtype = parent.getBeginDrag();

            if (dragtype == CURRENT_DRAG_COLUMN_RESIZED) {

                // -99 is the no-drag-cell value that every release below writes back.
                if (parent.getLastColDragged() != -99) {
                    parent.sendRet(16410, idx, parent
                            .getColWidthInChar(idx), false);
                }

            } else if (dragtype == CURRENT_DRAG_TABLE) {
                // Table and heading drags copy the last dragged cell into prop_Y and prop_X and
                // report it in view coordinates. Heading drags also turn column reordering off
                // first.
                parent.prop_Y = parent.getLastRowDragged();
                parent.prop_X = parent.getLastColDragged();
                parent.sendRet(16407,
                        parent.getModel()
                                .convertColumnIndexToView(parent.getLastColDragged()),
                        parent.getModel()
                                .convertRowIndexToView(parent.getLastRowDragged()));

            } else if (dragtype == CURRENT_DRAG_HEAD_HORZ || dragtype == CURRENT_DRAG_HEAD_VERT) {
                parent.prop_Y = parent.getLastRowDragged();
                parent.prop_X = parent.getLastColDragged();
                if (parent.style_REORDERING_COLUMNS) {
                    JTableHeader jtH = parent.getJTable().getTableHeader();
                    jtH.setReorderingAllowed(false);
                }
                parent.sendRet(16409,
                        parent.getModel()
                                .convertColumnIndexToView(parent.getLastColDragged()),
                        parent.getModel()
                                .convertRowIndexToView(parent.getLastRowDragged()));
            }
        }
        // Any finished drag resets the begin-drag state to 0 and the last cell to -99, so the next
        // press starts fresh.
        if (dragtype != 0) {
            parent.setBeginDrag(0);
            parent.setLastRowColDragged(-99, -99);
        }
        // On a right-button release, the popup built at press time is shown again under the same
        // flag test.
        if (jpop != null && SwingUtilities.isRightMouseButton(e) && isHeader) {
            if ((parent.getHeadingMenuPopup() & 1) == 1
                    || (parent.getHeadingMenuPopup() & 4) == 4
                    || (parent.getHeadingMenuPopup() & 0x10) == 16
                    || (parent.getHeadingMenuPopup() & 0x40) == 64) {
                jpop.show((Component) e.getSource(), e.getX() - 10, e.getY() - 5);
            }
        }
    }

    public void mouseMoved(MouseEvent e) {
        // The resize zone starts 3 px before the column's right edge, or 3 px before w00 when it
        // is set. A 60 px column gives a delta of 57, so X 58 shows the resize cursor. While a
        // resize runs, the cursor is left alone.
        int sizecol0 = parent.getColumnWidth(idx);
        int delta = sizecol0 - 3;
        if (delta > 0 && (e.getX() > delta || (w00 > 0 && e.getX() > (w00 - 3)))) {
            if (!startresizecol0) {
                corner00.setCursor(resizeCursor);
            }
        } else {
            if (!startresizecol0) {
                corner00.setCursor(initialCursor);
            }
        }

    }

    public void mouseDragged(MouseEvent e) {
        // Drags left of the corner's origin are ignored.
        if (e.getX() < 0) {
            e.consume();
            return;
        }
        getcolumnnum(e);
        boolean isHeaderLoc = isHeader;
        int dragtype = 0;
        // ricalcolo lastdraggedX
        int sizecolh = 0;
        // Here idx is the number of row-heading columns, not the field. sizecolh is their total
        // width with the dragged column's width replaced by the pointer X, so widths 50 and 70,
        // column 0 and X 80 give 150.
        int idx = parent.getNumRowHeadings();
        for (int i = 0; i < idx; i++) {
            if (i == numcol) {
                sizecolh = sizecolh + e.getX();
            } else {
                sizecolh = sizecolh + parent.getColumnWidth(i);
            }
        }
        // se precedentemente era stato aggiornato e la dimensione
        // dell'header e' maggiore di quella del jtable allora non consento
        if ((lastdraggedX > 0) && (lastdraggedX < e.getX())
                && parent.getRowHeader().getWidth() + 20 > parent.internalgetBounds().width) {
            e.consume();
            return;
        }

        // verifico se la dimensione dell'header va oltre rispetto alla jtable
        if ((sizecolh + 20) > parent.internalgetBounds().getWidth()) {
            lastdraggedX = e.getX()
                    - (int) ((sizecolh + 20) - parent.internalgetBounds()
                            .getWidth());
        } else {
            lastdraggedX = e.getX();
        }

        if (lastdraggedX < 0) {
            lastdraggedX = -1;
            e.consume();
            return;
        }

        if (SwingUtilities.isRightMouseButton(e)) {
            return;
        }

        // The live resize uses the raw pointer X, while the release uses the reduced lastdraggedX.
        if (startresizecol0) { // colonna 0 in resize
            corner00.setCursor(resizeCursor);
            tab.getTableHeader().setCursor(resizeCursor);
            resizecol(e.getX());
            return;
        }

        getrownum(e);
        getcolumnnum(e);

        // numcol equals idx here, so this forwarding happens only for a corner built with idx -1.
        // X is shifted by offset for the column-header listener.
        if (numcol == -1) {
            parent.gridmousemotionlistenerH.mouseDragged(rebuildMouseEventCol(e));
            return;
        }

        // Points below the first heading row go to the row-header adapter, with Y shifted by the
        // height of data row 0.
        if (numrow > 0) {
            parent.gridmousemotionlisteneradapterRH.mouseDragged(rebuildMouseEventRow(e));
            return;
        }
        // Remaining drags are treated as header drags, with the view column also used as the model
        // column.
        isHeaderLoc = true;
        dragtype = parent.getBeginDrag();
        if (dragtype == 0) { // e' appena iniziato
            parent.setBeginDrag(isHeaderLoc, numrow, numcol, numcol);
            dragtype = parent.getBeginDrag();
            if (dragtype != 0) {

                return;
            }
        }

        boolean changerowcol = parent.changeRowColDragged(numrow, numcol);
        if (dragtype != 0 && changerowcol) {
            if (parent.getBeginDrag() == CURRENT_DRAG_HEAD_HORZ) {
                parent.sendRetDragEvent(16405);
            } else if (parent.getBeginDrag() == CURRENT_DRAG_HEAD_VERT) {
                parent.sendRetDragEvent(16405);
            } else if (!isHeaderLoc) {
                if (!parent.getJTable().isEditing()) {
                    parent.setLastColCursor(numcol);
                    parent.setLastRowCursor(numrow);
                    parent.sendRetDragEvent(16404);
                }
            }
        }
    }

    public void mouseClicked(MouseEvent e) {
        lastdraggedX = -1;
        boolean isHeaderLoc = isHeader;
        int protvalue = 0;

        getrownum(e);
        getcolumnnum(e);
        if (!parent.finishentryok) {
            e.consume();
            return;
        }
        if (numrow == -1 || numcol == -1) {
            e.consume();
            return;
        }

        protvalue = parent.jumpCell(numrow, numcol);
        if (protvalue == PROT_JUMP) {
            e.consume();
            return;
        }

        // On a double click, a hit on the bitmap is reported, and the corner reports its own
        // double click as well.
        if (e.getClickCount() == 2) {
            if (parent.mousePressedOverBitmap(e, numrow, numcol, tab, numrow) == 1) {
                parent.sendRet(16401, numcol, numrow);
            }

            if (isHeaderLoc) { // so che siamo nell'angolo
                parent.sendRet(16403, numcol, numrow);
            }

        } else if (isHeaderLoc) {
            // A single corner click starts a sort only when columns are sortable and both
            // rowHeader and sorter exist, passing the Ctrl and Shift state. The click is then
            // reported with its event.
            if (parent.style_SORTABLE_COLUMNS) {
                if (parent.rowHeader != null && parent.sorter != null) {
                    parent.sorter.sendBeginSort(numcol, e.isControlDown(), e.isShiftDown());
                }

            }
            parent.sendRet(16402, numcol, numrow, true, true, e);
        }
    }

    public void setMinMaxHeight(int min, int hrd, float max) {
        // maxvalue is max times hrd, truncated. For example, min 10, hrd 20 and max 1.5 give 30.
        minvalue = min;
        maxvalue = (int) (max * hrd);
    }

    public int getAdjustRowCandidate() {
        return adjustRowCandidate;
    }

    private MouseEvent rebuildMouseEventRow(MouseEvent e) {
        // adesso considero che il rowheader ha 1 sola colonna
        int heightcol0 = parent.getRowHeightData(0) ;
        MouseEvent Return = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(),
                e.getX(), e.getY() - heightcol0, e.getClickCount(), e.isPopupTrigger());
        return Return;
    }

    private MouseEvent rebuildMouseEventCol(MouseEvent e) {
        // adesso considero che il rowheader ha 1 sola colonna 
        int lencol0 = offset ;
        MouseEvent Return = new MouseEvent((Component) e.getSource(), e.getID(), e.getWhen(), e.getModifiers(), e
                .getX()
                - lencol0, e.getY(), e.getClickCount(), e.isPopupTrigger());
        return Return;
    }

    public int getW() {
        return w00;
    }

    public void setW(int w) {
        this.w00 = w;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int o) {
        this.offset = o;
    }

    public Component getCornerComponent() {
        return corner00;
    }

    /**
     * Live-resize form: with no start width, modifyDisplayColumn is called without a delta.
     */
    private void resizecol(int ex) {
        resizecol(ex, -1);
    }

    /**
     * Widths up to the minimum (the font width, else 5 pixels) are ignored. Min, max and preferred
     * widths are set to the same value, which pins the column. CURRENT_DRAG_COLUMN_RESIZED is then
     * recorded so the release handler treats this as a resize.
     */
    private void resizecol(int ex, int initialwidth) {
        tab.getTableHeader().setCursor(resizeCursor);
        TableColumnModel tcm = parent.rowHeader.getColumnModel();
        TableColumn tc = tcm.getColumn(idx);
        int endwidth = ex;
        int newcolsize = endwidth;
        int minsize = 5;
        if (parent.getGridFont() != null) {
            minsize = parent.getGridFont().getWidth();
        }

        if (endwidth > minsize) {
            // Width bookkeeping runs while holding the columnsWidth lock, so it cannot interleave
            // with other code that locks the same object.
            synchronized (parent.columnsWidth) {
                if (initialwidth != -1) {
                    // The delta is measured from the width at press time: a start width of 100
                    // released at 130 passes 30.
                    parent.modifyDisplayColumn(idx, endwidth - initialwidth);
                } else {
                    parent.modifyDisplayColumn(idx);
                }
            }
            parent.setULC(idx, endwidth, w00);
            tc.setMinWidth(endwidth);
            tc.setMaxWidth(endwidth);
            tc.setPreferredWidth(endwidth);
            // indico l'inizio del resize

            parent.setLastRowColDragged(numrow, numcol);
            parent.setBeginDrag(CURRENT_DRAG_COLUMN_RESIZED);

        }
    }

}
