package com.veltera.gui.export;

/**
 * The data of a GUI control handed to an Exporter; GridDataProvider and ListBoxDataProvider say
 * what each kind of control supplies.
 */
public interface ExportDataProvider {
}
