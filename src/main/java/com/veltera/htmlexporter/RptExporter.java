/*
 * Styles, page setup and components are handed over one call at a time, split into pages by
 * newPage; export writes the result and may throw IOException, and dispose releases the exporter.
 */
package com.veltera.htmlexporter;

import java.io.IOException;

/**
 * Receives a report parsed from the renderer's HTML (styles, pages and components) and writes
 * it out in another format.
 */
public interface RptExporter {
	void addStyle(RptStyle style);

	void newPage();

	void addGroupComponent(RptComponent cmp);

	void addComponent(RptComponent cmp);

	void setupPage(String paperSize, double top, double left, double bottom, double right, boolean landscape);

	void export() throws IOException;

	void dispose();
}
