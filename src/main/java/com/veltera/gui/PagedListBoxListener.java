/*
 * Every request comes on its own method with the same PagedListBoxEvent type: the item and page
 * moves in opposite pairs, and search apart from them.
 */
package com.veltera.gui;

import java.util.EventListener;

/**
 * Receives the requests of a paged list box, which holds only one page of its items and asks the
 * program for the others.
 */
public interface PagedListBoxListener extends EventListener {
	public void firstItem(PagedListBoxEvent e);
	public void lastItem(PagedListBoxEvent e);
	public void prevItem(PagedListBoxEvent e);
	public void nextItem(PagedListBoxEvent e);
	public void prevPage(PagedListBoxEvent e);
	public void nextPage(PagedListBoxEvent e);
	public void search(PagedListBoxEvent e);
}
