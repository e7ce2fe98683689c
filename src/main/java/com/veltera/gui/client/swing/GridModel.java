package com.veltera.gui.client.swing;

import javax.swing.table.TableModel;

/**
 * A table model whose rows and columns may be sorted, reordered or hidden, so view and model
 * indices can differ. Callers must convert a view index with convertRowIndexToModel or
 * convertColumnIndexToModel before reading cell data, as the cell renderer does. The isRowHide and
 * isColumnHide calls take model indices.
 */
public interface GridModel extends TableModel {
	/**
	 * Notifica che le righe indicate sono state inserite
	 */
	public void fireTableRowsInserted(int firstRow, int lastRow);
	/**
	 * Notifica che le righe indicate sono state rimosse
	 */
	public void fireTableRowsDeleted(int firstRow, int lastRow);
	/**
	 * Notifica che le righe indicate sono state aggiornate
	 */
	public void fireTableRowsUpdated(int firstRow,int lastRow);
	/**
	 * Notifica un cambiamento in una precisa cella indicata da row e colonna
	 * ATTENZIONE GLI INDICI SONO QUELLI DEL DATA MODEL
	 */
	public void fireTableCellUpdated(int row,int column);
	/**
	 * Richiede il ridisegno della cella indicata
	 */
	public void fireTableCellRepaint(int row,int column);
	/**
	 * Notifica cambiamenti nella struttura della table per il caricamento dei dati
	 */
	public void fireTableStructureChanged();
	/**
	 * Notifica che i dati della table sono cambiati
	 */
	public void fireTableDataChanged();

	/**
	 * Converte la riga di un indice la convertita in un indice di un modello una volta che la riga è stata ordinata in base ai criteri
	 * @param viewRowIndex
	 * @return int row converted
	 */
	public int convertRowIndexToModel(int viewRowIndex);
	/**
	 * Converte la riga di un indice di modello in una riga di indice alla visualizzazione e una volta che la riga è stata ordinata in base ai criteri
	 * @param modelRowIndex
	 * @return int row converted
	 */
	public int convertRowIndexToView(int modelRowIndex);
	/**
	 * Converte l'indice della colonna specificato nella vista in un indice di un modello 
	 * @param viewColumnIndex
	 * @return int column converted
	 */
	public int convertColumnIndexToModel(int viewColumnIndex);
	/**
	 * Converte l'indice della colonna specificato in un modello in indice di una vista
	 * @param modelColumnIndex
	 * @return int column converted
	 */
	public int convertColumnIndexToView(int modelColumnIndex);
	/**
	 * Verifica se la colonna indicata e' nascosta
	 * @param col la colonna nel modello
	 */
	public boolean isColumnHide(int col);
	/**
	 * Verifica se la riga indicata e' nascosta
	 * @param row La riga nel modello
	 */
	public boolean isRowHide(int row);
}
