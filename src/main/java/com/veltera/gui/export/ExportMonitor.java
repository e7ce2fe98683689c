/*
 * Receives progress callbacks from an Exporter while it exports.
 */
package com.veltera.gui.export;

/**
 * Progress of an export: worked reports the ticks done so far (up to the tick rate given to the
 * exporter), done reports the end.
 */
public interface ExportMonitor {
  void worked(int work);

  void done();
}
