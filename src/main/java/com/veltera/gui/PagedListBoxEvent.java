/*
 * Action event for paged list box navigation. The id picks one of the codes 2099 to 2105, the
 * command string is always "pagedlistbox", and the search text may be null.
 */
package com.veltera.gui;

import java.awt.event.ActionEvent;

public class PagedListBoxEvent extends ActionEvent {
	private static final long serialVersionUID = 5635463546356L;
	public static final int FIRST = 2099;
	public static final int PREV = 2100;
	public static final int PREVPAGE = 2101;
	public static final int NEXTPAGE = 2102;
	public static final int NEXT = 2103;
	public static final int LAST = 2104;
	public static final int SEARCH = 2105;
	private String searchText;

	public PagedListBoxEvent(Object source, int id) {
		this(source, id, null);
	}

	public PagedListBoxEvent(Object source, int id, String sub) {
		super(source, id, "pagedlistbox");
		searchText = sub;
	}

	public String getSearchText() {
		return searchText;
	}
}
