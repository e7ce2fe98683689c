/*
 * Modal progress dialog for an export run: a label naming the target file sits above a bar that
 * runs from 0 to 10, the same scale ExportUtilities passes to setMonitor. The exporter reports
 * through worked. Then done or error replaces the label text, pauses half a second and disposes
 * the dialog, which also releases the caller blocked in setVisible.
 */
package com.veltera.gui.export;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

class ExportMonitorDialog extends JDialog implements ExportMonitor {
  private static final long serialVersionUID = 1L;
  JLabel label;
  JProgressBar progress;
  final String controlType;

  ExportMonitorDialog(final JDialog owner, final String fileName,
      final String controlType) {
    super(owner, "Export", true);
    this.controlType = controlType;
    init(owner, fileName);
  }

  ExportMonitorDialog(final JFrame owner, final String fileName,
      final String controlType) {
    super(owner, "Export", true);
    this.controlType = controlType;
    init(owner, fileName);
  }

  void init(final Window owner, final String fileName) {
    // The window close button is ignored, so only done or error closes the dialog.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    label = new JLabel("Export " + controlType + " content to '" + fileName
        + "'.");
    getContentPane().add(label, BorderLayout.NORTH);
    progress = new JProgressBar(JProgressBar.HORIZONTAL, 0, 10);
    progress.setPreferredSize(new Dimension(300, 25));
    progress.setStringPainted(true);
    getContentPane().add(progress, BorderLayout.CENTER);
    pack();
    setLocationRelativeTo(owner);
  }

  public void worked(final int work) {
    progress.setValue(work);
  }

  void error(final String msg) {
    label.setText(msg);
    pack();
    disposeDelayed();
  }

  void disposeDelayed() {
    // The half-second pause runs on the calling thread; an interrupt just cuts it short before
    // dispose.
    try {
      Thread.sleep(500);
    }
    catch (final InterruptedException e) {}
    dispose();
  }

  public void done() {
    label.setText("Export completed.");
    disposeDelayed();
  }
}
