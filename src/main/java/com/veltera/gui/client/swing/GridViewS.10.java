package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements GridConstant, Constants, FocusListener, KeyListener,
        MouseListener, MouseWheelListener, FilterJPanel.FilterListener {

    GridModelHideRowsCols hiderowscols = null;
    public boolean style_ROW_HEADINGS;
    int prop_VPADDING;
    int prop_INSERTION_INDEX;
    int prop_Y = -1;
    int prop_X = -1;
    int prop_NUM_ROWS;
    int prop_CURSOR_Y;
    int prop_CURSOR_X;
    int prop_NUM_COL_HEADINGS;
    int prop_NUM_ROW_HEADINGS;
    int prop_LAST_ROW;
    String prop_ENTRY_REASON;
    String prop_FINISH_REASON;

    String prop_SEARCH_TEXT = "";
    String prop_SEARCH_TEXT_normalized = "";
    String prop_SEARCH_OPTIONS = "";
    int prop_PROTECTION;


    /**
     * One-space item used to pad header rows in insertElement.
     */
    private GridItem textfoo = new GridItem(" "); //$NON-NLS-1$

    private HashMap saveproperties;

    Vector headarraycell = null;


    private class SaveProperties {
        String hint;
        Object hiddendata;
        /**
         * -1 marks protection as not set, so any saved value, including 0, replaces it.
         */
        int protection = -1; // just to be -1 so it accepts all values
        ColorCmp colorCELL = null;
        int colorvalue = -1;
        boolean colorisfg;
        boolean colorisback;
        boolean colorisrgb;
        int font;
        int fontserver;
        LocalFontCmp tmpfont;
        public SaveProperties() {
            hiddendata = null;
            tmpfont = null;
        }

    }

    public Object getHiddenData() {
        if (prop_X < 0 || prop_Y < 0)
            return null;
        Object Return = null;
        if (prop_Y < 0 || prop_X < 0) {
        } else if (prop_Y < getNumColHeadings()) {
            if ((GridCell) getValueAtHead(prop_Y, prop_X) != null)
                Return = ((GridCell) getValueAtHead(prop_Y, prop_X)).getCellHidden();
        } else {
            if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null)
                Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHidden();
        }
        // Saved properties, keyed by row and column, are the fallback only when the cell gives no
        // hidden data.
        if (Return == null) {
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null)
                    Return = sp.hiddendata;
            }
        }

        return Return;
    }

    public String getCellHint() {
        if (prop_X < 0 || prop_Y < 0)
            return ""; //$NON-NLS-1$

        String Return = null;
        if (prop_Y < 0 || prop_X < 0) {
        } else if (prop_Y < getNumColHeadings()) {
            if ((GridCell) getValueAtHead(prop_Y, prop_X) != null)
                Return = ((GridCell) getValueAtHead(prop_Y, prop_X)).getCellHint();
        } else {
            if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null)
                Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHint();
        }
        // The hint is never null: with no cell hint and no saved hint, the result is "".
        if (Return == null) {
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null)
                    Return = sp.hint;
            }
            if (Return == null)
                Return = ""; //$NON-NLS-1$
        }
        return Return;
    }

    public int intgetCellProtection(int row, int col) {
        GridCell gc = null;
        // *************************************
        int Return = 0;
        // Negative coordinates and header cells are always read-only (1). The row index counts
        // header rows.
        if (!(row < 0 || col < 0 || isInHeader(row, col))) {
            // A missing cell yields 0 without checking the row, the column or the default.
            if ((gc = getValueAt(row - getNumColHeadings(), col)) != null)
                Return = gc.getProtection();
        } else
            Return = 1; // Read_only
        // *************************************
        // cell without its own protection: try the row, then the column
        if (Return == -1) {
            // -1 means the cell sets no protection, so the row value is tried. The column value
            // replaces it only when the row value is negative.
            if ((Return = intgetRowProtection(row)) < 0) {
                if ((Return = intgetColumnProtection(col)) >= 0) ;
            }
        }
        // *************************************
        if (Return == -1) {
            // ..fall back to prop_PROTECTION
            if (prop_PROTECTION > Return)
                return prop_PROTECTION;
            return Return; // Nothing to do, no markers
        }
        // *************************************
        return Return;
    }

    public int getCellProtection() {
        GridCell agc = null;
        // With no current cell the protection is 0.
        if (prop_X < 0 || prop_Y < 0)
            return 0;
        if (prop_Y < getNumColHeadings())
            agc = (GridCell) getValueAtHead(prop_Y, prop_X);
        else
            agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
        // A cell object's own value wins. Its -1 reads as 0, and the saved properties are not
        // consulted.
        if (agc != null) {
            int p = -1;
            if ((p = agc.getProtection()) == -1)
                return 0;
            return p;
        }
        if (agc == null) {
            // Saved properties are consulted only for cells with no cell object. Their -1 also
            // means not set.
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null && sp.protection != -1)
                    return sp.protection;

            }
        }
        return 0;
    }

    public int getCellCurrentProtection() {
        return intgetCellProtection(prop_Y, prop_X);
    }

    public int getInsertionIndex() {
        return prop_INSERTION_INDEX;
    }

    public int getLastRow() {
        return prop_LAST_ROW;
    }

    public int getNumRows() {
        return prop_NUM_ROWS;
    }

    public int getNumColHeadings() {
        return prop_NUM_COL_HEADINGS;
    }

    public int getNumRowHeadings() {
        return prop_NUM_ROW_HEADINGS;
    }

    public String getEntryReason() {
        return prop_ENTRY_REASON;
    }

    public int getVpadding() {
        return prop_VPADDING;
    }

    /**
     * Tells an unset finish reason from an empty one, which getFinishReason cannot, since it
     * returns "" for both.
     */
    public boolean isFinishReasonNull() {
        return prop_FINISH_REASON == null;
    }

    public String getFinishReason() {
        if (prop_FINISH_REASON != null)
            return prop_FINISH_REASON;
        return ""; //$NON-NLS-1$
    }

    private void insertElement(int insertIndex, Object text) {
        int rowheight = 0;
        // insertIndex is 1-based and counts header rows first. With 2 header rows, index 4 inserts
        // data row 1.
        if ((insertIndex - 1) < getNumColHeadings()) {
            setHeaderValueAt(text, insertIndex - 1, -1, false, true);
            // altrimenti la sposto di una posizione
            int i = headarraycell.size();
            // When the header list grows past the header count, its last entry moves to the top of
            // the data rows so the count stays fixed.
            if (i > getNumColHeadings()) {
                gridarray.insertElementAt(headarraycell.elementAt(i - 1), 0);
                headarraycell.removeElementAt(i - 1);
            }
        } else {
            // Missing header rows are padded with a one-space item so data rows keep their offset.
            if (prop_INSERTION_INDEX > 0) {
                for (int i = headarraycell.size(); i < getNumColHeadings(); i++) {
                    setHeaderValueAt(textfoo, i, -1, false, true);
                }
            }
            insertValueAt(text, insertIndex - 1 - getNumColHeadings(), -1, false, true);
        }
    }

    /**
     * Search options, one digit each, read from prop_SEARCH_OPTIONS:
     * [0] direction: 0 = forward, otherwise backward
     * [1] wrap: 0 = wrap around at the boundaries, otherwise stop
     * [2] case: 0 = ignore case
     * [3] kind: 0 = find string anywhere, 1 = cell value starts with string, 2 = exact match
     * [4] what: 0 = cell text, 1 = hidden data, 2 = text first, then hidden data
     * [5] start: 0 = start after the current cell
     * [6] type: 0 = move cursor and selection to the found cell
     * [7] column to check (0-based), -1 = all columns
     */
    private int searchOptions[] = new int[8];

    Vector gridarray = new Vector();

    /**
     * Method loadSearchOptions
     *
     * @param value
     * @param length
     */
    void loadSearchOptions(String value, int length) {
        if (length > 1) {
            try {
                searchOptions[0] = Integer.parseInt(value.substring(0, 1));
            } catch (NumberFormatException nfe) {
                searchOptions[0] = 0;
            } // catch (NumberFormatException nfe)
            if (length > 2) {
                try {
                    searchOptions[1] = Integer.parseInt(value.substring(1, 2));
                } catch (NumberFormatException nfe) {
                    searchOptions[1] = 0;
                } // catch (NumberFormatException nfe)
                if (length > 3) {
                    try {
                        searchOptions[2] = Integer.parseInt(value.substring(2, 3));
                    } catch (NumberFormatException nfe) {
                        searchOptions[2] = 0;
                    }
                    if (length > 4) {
                        try {
                            searchOptions[3] = Integer.parseInt(value.substring(3, 4));
                        } catch (NumberFormatException nfe) {
                            searchOptions[3] = 0;
                        }
                        if (length > 5) {
                            try {
                                searchOptions[4] = Integer.parseInt(value.substring(4, 5));
                            } catch (NumberFormatException nfe) {
                                searchOptions[4] = 0;
                            }
                            if (length > 6) {
                                try {
                                    searchOptions[5] = Integer.parseInt(value.substring(5, 6));
                                } catch (NumberFormatException nfe) {
                                    searchOptions[5] = 0;
                                }
                                if (length > 7) {
                                    try {
                                        searchOptions[6] = Integer.parseInt(value.substring(6, 7));
                                    } catch (NumberFormatException nfe) {
                                        searchOptions[6] = 0;
                                    }
                                    if (length > 8) {
                                        try {
                                            // The column number is 1-based and may have several
                                            // digits: "000000012" gives 11. A number above the
                                            // column count becomes the last column. 0 or less, or
                                            // a value that is not a number, means all columns.
                                            searchOptions[7] = Integer.parseInt(value.substring(7)) - 1;
                                            if (searchOptions[7] > getDataColumnSize())
                                                searchOptions[7] = getDataColumnSize() - 1;
                                            else if (searchOptions[7] < 0)
                                                searchOptions[7] = -1; // special case
                                            // when all columns have to be checked
                                        } catch (NumberFormatException nfe) {
                                            searchOptions[7] = -1; // special case when all
                                            // columns have to be checked
                                        } // catch (NumberFormatException nfe)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method checkSearchText. Returns 1 when source matches the search text, otherwise 0.
     *
     * @param source
     * @param matchMinusUnderscore
     * @return int
     */
    int checkSearchText(String source, boolean matchMinusUnderscore) {
        int Return = 0;
        boolean ok = false;
        boolean ok1 = false;
        boolean ok2 = false;
        boolean ok3 = false;
        boolean ok4 = false;
        int idx = -1;
        int idx1 = -1;
        int idx2 = -1;

        // The cell text gets the same case and '-' to '_' transform as the search text, so both
        // sides are compared alike.
        if (searchOptions[2] == 0) // CASE: 0 = case insensitive
            source = source.toUpperCase();

        if (!matchMinusUnderscore) {
            source = source.replace('-', '_'); // Sostituisco - con _
        }

        // devo normalizzare source per
        // -- metterlo uguale a prop_SEARCH_TEXT_NORMALIZED
        // -- prop_SEARCH_TEXT_NORMALIZED <--- prop_SEARCH_TEXT
        // ma se cambia prop_SEARCH_TEXT devo rifare la normalizzazione solo di quest'ultimo
        if (searchOptions[3] == 0) // SEARCH_KIND: 0 = find string anywhere
            idx2 = source.indexOf(prop_SEARCH_TEXT_normalized);
            // pos < 0 == nomatch
        else if (searchOptions[3] == 1) // starts with
            ok3 = source.startsWith(prop_SEARCH_TEXT_normalized);
        else if (searchOptions[3] == 2) // exact match
            ok4 = source.equals(prop_SEARCH_TEXT_normalized);
        if (ok1 || ok2 || ok3 || ok4)
            ok = true; /* found */
        if (idx1 >= 0 || idx2 >= 0)
            idx = 1; /* found */
        if (ok || idx >= 0) /* found */
            Return = 1;
        return Return;
    }


    /**
     * Method goSearchTextElem
     *
     * @param row
     * @param rowmodel
     * @param col
     * @param colmodel
     * @param matchMinusUnderscore
     * @return int
     */
    int goSearchTextElem(int row, int rowmodel, int col, int colmodel, boolean matchMinusUnderscore) {
        GridCell agc;
        String hidd = ""; //$NON-NLS-1$
        int Return = 0;
        // Hidden rows and columns never match, but they still count toward the visited-cell limit.
        if (!hiderowscols.isRowHide(rowmodel) && !hiderowscols.isColumnHide(colmodel)) {
            agc = intgetValueAt(rowmodel, colmodel);
            if (agc != null) {
                if (searchOptions[4] == 0 && agc.getText() != null) // SEARCH:
                    // 0=(default)
                    // check on the text of
                    // the
                    // cell
                    // 1=check on the
                    // hidden-data of the
                    // cell
                    // 2=check on the first
                    // of and on the second
                    // one
                    Return = checkSearchText(agc.getText().trim(), matchMinusUnderscore);
                else if (searchOptions[4] == 1 && agc.getCellHidden() != null) {
                    Return = checkSearchText(agc.getCellHidden().toString().trim(), matchMinusUnderscore);
                } else if (searchOptions[4] == 2) {
                    if (agc.getText() != null)
                        Return = checkSearchText(agc.getText().trim(), matchMinusUnderscore);
                    if (Return == 0 && agc.getCellHidden() != null) {
                        Return = checkSearchText(agc.getCellHidden().toString().trim(), matchMinusUnderscore);
                    }
                }
                // prop_Y counts header rows, so a match in data row 3 with 2 header rows sets
                // prop_Y to 5.
                if (Return == 1) {
                    prop_X = colmodel;
                    prop_Y = rowmodel + getNumColHeadings();
                    // TRACE ----------------------------------------------------------
                    if (searchOptions[6] == 0) { // TYPE:
                        // 0(Default)=trace
                        // 1=search
                        prop_CURSOR_X = colmodel; // cursor moves
                        prop_CURSOR_Y = rowmodel + getNumColHeadings();
                        getJTable().mychangeSelection(rowmodel, colmodel, false, false);
                        repaintTable();
                    }
                    // ---------------------- TRACE --------------------
                } else if (agc.getCellHidden() != null) {
                    hidd = agc.getCellHidden().toString().trim();
                }
            }

        }
        return Return;
    }


    /**
     * Method goSearchTextInRow
     *
     * @param initc
     * @param endc
     * @param row
     * @param countSearch
     * @param idxcolmodel
     * @param matchMinusUnderscore
     * @return int Return
     */
    int goSearchTextInRow(int initc, int endc, int row, long[] countSearch, int[] idxcolmodel, boolean matchMinusUnderscore) {
        int i = 0;
        int Return = 0;
        int maxrow = getRowCount();
        int colmodel;
        int rowmodel = -1;
        // Without a column map the row is already a model index. With one, the view row is
        // converted to a model row.
        if (idxcolmodel == null)
            rowmodel = row;
        else
            rowmodel = getModel().convertRowIndexToModel(row);

        if (searchOptions[0] == 0) { // 0 = forward, otherwise backward
            for (i = initc; i < endc && Return == 0; i++) {
                colmodel = (idxcolmodel == null) ? i : idxcolmodel[i];
                Return = goSearchTextElem(row, rowmodel, i, colmodel, matchMinusUnderscore);
                countSearch[0]++;
            } // for
        } // if(searchOptions[0]==0)
        else {
            // Going backward covers endc down to initc inclusive, while going forward stops before
            // endc.
            for (i = endc; i >= initc && Return == 0; i--) {
                colmodel = (idxcolmodel == null) ? i : idxcolmodel[i];
                Return = goSearchTextElem(row, rowmodel, i, colmodel, matchMinusUnderscore);
                countSearch[0]++;
            } // for
        } // else
        return Return;
    }


    /**
     * Method intgoSearchText
     *
     * @param searchtextview
     * @return int Return;
     */
    private int intgoSearchText(boolean searchtextview) {
        return intgoSearchText(searchtextview, false);
    }


    /**
     * Method intgoSearchText
     *
     * @param searchtextview
     * @param matchMinusUnderscore
     * @return int
     */
    private int intgoSearchText(boolean searchtextview, boolean matchMinusUnderscore) {
        int[] idxcolmodel = null;
        int Return = 0;
        int initrow = -1;
        int initcol = -1;
        if (searchtextview) {
            // map view columns to model columns and start from the current cell as shown
            TableColumnModel tcm = getJTable().getColumnModel();
            TableColumn column = null;
            int numcol = tcm.getColumnCount();
            idxcolmodel = new int[numcol];
            // idxcolmodel[i] holds the model index of the column shown at view position i.
            for (int i = 0; i < numcol; i++) {
                column = tcm.getColumn(i);
                idxcolmodel[i] = column.getModelIndex();
            }
            initcol = (short) getJTable().convertColumnIndexToView(prop_X);
            // A model column that is not shown converts to -1. In that case the model index is
            // used as the start column.
            if (initcol < 0)
                initcol = prop_X;
            initrow = getAbsoluteRowNoHeaderView(prop_Y) - getNumColHeadings();
        } else {
            initrow = prop_Y - getNumColHeadings();
            initcol = prop_X;
        }
        int maxrow = gridarray.size() + headarraycell.size();
        int maxcol = getDataColumnSize();
        int startcol = initcol;
        int startrow = initrow;
        int i = 0;
        int mincol = 0;
        boolean addone = false;
        // Upper bound on cells visited, so a wrapping search with no match stops after one full
        // pass. With 10 rows and 4 columns it is 40, and 30 when one row-heading column is left
        // out.
        long numerocelle = maxrow * maxcol;
        long[] countSearch = new long[1];
        boolean searchwrapped = false;
        countSearch[0] = 0;
        // Row-heading columns are not searched. The search starts after them, and the cell limit
        // drops by one per row.
        if (style_ROW_HEADINGS) {
            mincol = prop_NUM_ROW_HEADINGS;
            numerocelle -= maxrow;
        }

        // The current cell is skipped on the first step only when a valid start cell exists and
        // option 5 is 0. From the second pass on, every step advances.
        if (initrow >= 0 && initcol >= 0 && searchOptions[5] == 0) // start after
            // the current cell
            addone = true;
        if (initrow > maxrow)
            initrow = maxrow;
        else if (initrow < 0)
            initrow = 0;
        if (initcol > maxcol)
            initcol = maxcol;
        else if (initcol < 0)
            initcol = 0;
        if (searchOptions[0] == 0) { // go right
            do {
                if (searchOptions[7] == -1) { // SEARCH_COL:
                    if (addone)
                        initcol++;
                    if (initcol < maxcol) {
                        Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = maxcol;
                    } else {
                        initrow++;
                        initcol = 0;
                        if (style_ROW_HEADINGS)
                            initcol = prop_NUM_ROW_HEADINGS;
                        // Past the last row, the search restarts at row 0 only when the wrap
                        // option is 0. Otherwise Return stays 0 and the loop ends.
                        if (initrow >= maxrow) {
                            if (searchOptions[1] == 0) {
                                initrow = 0;
                                searchwrapped=true;
                                Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                                if (Return == 1)
                                    Return = 2;
                            }
                        } else
                            Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = maxcol;
                    }
                } else { /* searchOptions[7] != -1 */
                    initcol = searchOptions[7];
                    if (addone)
                        initrow++;
                    if (initrow >= maxrow) {
                        if (searchOptions[1] == 0) {
                            initrow = 0;
                            searchwrapped=true;
                            Return = goSearchTextInRow(initcol, initcol + 1, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                            if (Return == 1)
                                Return = 2;
                        }
                    } else
                        Return = goSearchTextInRow(initcol, initcol + 1, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                }
                addone = true;
            } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow <= maxrow));
        } // if(searchOptions[0]==0)
        else { // go left
            // Going backward, the column limit leaves out the row-heading columns.
            if (style_ROW_HEADINGS)
                maxcol -= prop_NUM_ROW_HEADINGS;
            do {
                if (searchOptions[7] == -1) {
                    if (addone)
                        initcol--;
                    if (initcol >= mincol) {
                        Return = goSearchTextInRow(mincol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = mincol;
                    } else {
                        initrow--;
                        if (initrow < 0) {
                            if (searchOptions[1] == 0) {
                                // Wrapping backward restarts at row maxrow, and only when the wrap
                                // option is 0.
                                initrow = maxrow;
                                searchwrapped=true;
                                Return = goSearchTextInRow(mincol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                                if (Return == 1)
                                    Return = 2;
                            }
                        } else
                            Return = goSearchTextInRow(mincol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = mincol;
                    }
                } else { /* searchOptions[7] != -1 */
                    initcol = searchOptions[7];
                    if (addone)
                        initrow--;
                    if (initrow < 0) {
                        if (searchOptions[1] == 0) {
                            initrow = maxrow;
                            searchwrapped=true;
                            Return = goSearchTextInRow(initcol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                            if (Return == 1)
                                Return = 2;
                        }
                    } else
                        Return = goSearchTextInRow(initcol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                }
                addone = true;
            } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow >= 0));
        } // else
        // A match in any row reached after wrapping reports 2, the same as a match in the wrap row
        // itself. Callers get 0 = not found, 1 = found, 2 = found after wrapping.
        if(Return==1 && searchwrapped)
            Return = 2;
        return Return;
    }


    /**
     * Method setSearchOptions
     *
     * @param value
     */
    public void setSearchOptions(String value) {
        prop_SEARCH_OPTIONS = value;
        loadSearchOptions(value, value.length());
    }

    /**
     * Method setSearchText
     */
    public int setSearchText(String value) {
        return setSearchText(value, true);
    }


    /**
     * Method setSearchText
     *
     * @param value
     * @param matchMinusUnderscore
     * @return int Return=intgoSearchText(false, matchMinusUnderscore);
     */
    public int setSearchText(String value, boolean matchMinusUnderscore) {
        // The normalized copy must be built before searching, since checkSearchText compares
        // against it. The case option is read here, so options set after this call do not change
        // the stored text.
        prop_SEARCH_TEXT = value.trim();
        prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
        if (searchOptions[2] == 0) // CASE: 0=case insensitive
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.toUpperCase();
        if (!matchMinusUnderscore) {
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.replace('-', '_'); // Sostituisco - con _
        }
        int Return = 0;
        Return = intgoSearchText(false, matchMinusUnderscore);
        return Return;

    }

    /**
     * Method setSearchTextInView
     *
     * @param value
     * @return int Return = intgoSearchText(true);
     */
    public int setSearchTextInView(String value) {
        // Searches columns in view order from the cell as shown. Only case is normalized here.
        prop_SEARCH_TEXT = value.trim();
        if (searchOptions[2] == 0) // CASE: 0=case insensitive
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT.toUpperCase();
        else
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
        return intgoSearchText(true);
    }
}
