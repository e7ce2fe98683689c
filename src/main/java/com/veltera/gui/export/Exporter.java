/*
 * A caller sets the output file, data provider and monitor, then calls export, from which any
 * failure surfaces as an exception.
 */
package com.veltera.gui.export;

/**
 * Writes the data of a control to a file. Implementations are loaded by class name and need a
 * public no-argument constructor.
 */
public interface Exporter {
  void setOutputFile(String filename);

  String getOutputFile();

  void setDataProvider(ExportDataProvider provider);

  ExportDataProvider getDataProvider();

  /**
   * The monitor may be null; tickRate is the number of ticks the whole export reports.
   */
  void setMonitor(ExportMonitor monitor, int tickRate);

  void export() throws Exception;
}
