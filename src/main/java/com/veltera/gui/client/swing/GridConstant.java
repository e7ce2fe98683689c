/*
 * Integer codes shared by the grid classes, including GridCellRenderer, which implements this
 * interface to use them unqualified. Some groups are enumerations: drag kind, sort data type,
 * protection, editing state and click-over-bitmap result. Others are bit flags meant to be OR-ed:
 * selection mode and kind, heading menu entries, and hit-test layout.
 */
package com.veltera.gui.client.swing;

public interface GridConstant {

	// CURRENT DRAG TYPE
	public final static int NO_CURRENT_DRAG = 0;
	/**
	 * Drag codes are spaced by 10, and 0 means no drag is in progress.
	 */
	public final static int CURRENT_DRAG_HEAD_HORZ = 10;
	public final static int CURRENT_DRAG_HEAD_VERT = 20;
	public final static int CURRENT_DRAG_TABLE = 30;
	public final static int CURRENT_DRAG_COLUMN_RESIZED = 40;
	public final static int CURRENT_DRAG_ROW_RESIZED = 50;

	// DATA TYPE SORTING
	public final static int DATA_TYPE_X = 1;
	public final static int DATA_TYPE_U = 2;
	public final static int DATA_TYPE_L = 3;
	public final static int DATA_TYPE_9 = 4;
	public final static int DATA_TYPE_Z = 5;
	public final static int DATA_TYPE_I = 6;
	public final static int DATA_TYPE_P = 7;
	public final static int DATA_TYPE_D = 8;
	public final static int DATA_TYPE_E = 9;
	public final static int DATA_TYPE_D_SDF = 10;
	public final static int DATA_TYPE_E_SDF = 11;
	/**
	 * Sort data types run from 1 to 11, with 12 marking data that is not sorted.
	 */
	public final static int NO_SORT_DATA = 12;

	// PROTECT TYPE
	public static final int PROT_NO = 0;
	public static final int PROT_PROT = 1;
	public static final int PROT_JUMP = 2;

	// STATE EDITING
	public static final int EDT_NOT_EDITING = 0;
	public static final int EDT_EDITING = 1;
	public static final int EDT_PENDING_STOP = 2;

	// SELECTION
	public final static int SINGLE_SELECTION = 1;
	public final static int SINGLE_INTERVAL_SELECTION = 2;
	public final static int MULTIPLE_INTERVAL_SELECTION = 4;
	/**
	 * The mask is 7 and extracts the mode from a combined value. For example,
	 * MULTIPLE_INTERVAL_SELECTION | ROW_SELECTION is 12, and 12 & 7 gives 4.
	 */
	public final static int TYPE_SELECTION_MASK = (
			SINGLE_SELECTION |
			SINGLE_INTERVAL_SELECTION |
			MULTIPLE_INTERVAL_SELECTION);
	/**
	 * Row, column and cell selection use bits above the mode mask, so they can be combined with
	 * any mode.
	 */
	public final static int ROW_SELECTION = 8;
	public final static int COLUMN_SELECTION = 16;
	public final static int CELL_SELECTION = 32;

	// Hyou menu tipi
	public final static int HMENU_NO_MENU = 0x00;
	/**
	 * Each menu entry has its own bit, with a right-click form and a button form. For example,
	 * 0x01 | 0x04 offers both columns and export on right click.
	 */
	public final static int HMENU_COLUMNS_ON_RIGHT_CLICK = 0x01;
	public static final int HMENU_COLUMNS_ON_BUTTON = 0x02;
	public final static int HMENU_EXPORT_ON_RIGHT_CLICK = 0x04;
	public static final int HMENU_EXPORT_ON_BUTTON = 0x08;
	public final static int HMENU_COPY_ON_RIGHT_CLICK = 0x10;
	public static final int HMENU_COPY_ON_BUTTON = 0x20;
	public final static int HMENU_FIND_ON_RIGHT_CLICK = 0x40;
	public static final int HMENU_FIND_ON_BUTTON = 0x80;

	// costanti per GetRowCellHit GridLib per usare i valori di GridLib
	public final static int GRCHL_HORIZONTAL = 0x0000;
	public final static int GRCHL_VERTICAL_LEFT = 0x0001;
	public final static int GRCHL_VERTICAL_RIGHT = 0x0002;
	/**
	 * The vertical mask is 3. A value with neither bit set is horizontal, since HORIZONTAL is 0.
	 */
	public final static int GRCHL_VERTICAL_MASK = GRCHL_VERTICAL_LEFT | GRCHL_VERTICAL_RIGHT;
	/**
	 * Alignment flags occupy separate bits from 0x04 to 0x40 and can be combined with the vertical
	 * bits.
	 */
	public final static int GRCHL_ALIGN_CENTER = 0x0004;
	public final static int GRCHL_ALIGN_LEFT = 0x0008;
	public final static int GRCHL_ALIGN_RIGHT = 0x0010;
	public final static int GRCHL_ALIGN_TOP = 0x0020;
	public final static int GRCHL_ALIGN_BOTTOM = 0x0040;

	// click position relative to the bitmap
	public final static int NO_CLICK_OVER_BITMAP = 0;
	public final static int CLICK_OVER_BITMAP = 1;
	public final static int CLICK_OVER_FILTER_BITMAP = 2;
}
