/*
 * Runs an Excel export: it settles a target file name, optionally through ExportFileChooser, loads
 * the exporter class for .xlsx or .xls by reflection and runs the exporter on a new thread. When
 * the component sits inside a JFrame or JDialog, a modal ExportMonitorDialog shows progress, and
 * the export thread starts only once that dialog has opened; otherwise the thread starts at once
 * with no progress display. Exceptions are printed rather than passed to the caller.
 */
package com.veltera.gui.export;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class ExportUtilities {
  public static void exportExcel(final boolean showDialog,
      final Component component, final String exportFileName,
      final String exportFileFormat, final String defaultName,
      final String xlsExporterClassName, final String xlsxExporterClassName,
      final String controlType, final ExportDataProvider dataProvider) {
    try {
      File defaultSelection;
      // A null or empty exportFileName falls back to defaultName plus ".xlsx" when the format is
      // "xlsx", and ".xls" for any other format.
      if (exportFileName != null && exportFileName.length() > 0) {
			defaultSelection = new File(exportFileName);
		} else {
        if ("xlsx".equalsIgnoreCase(exportFileFormat)) {
					defaultSelection = new File(defaultName + ".xlsx");
				} else {
					defaultSelection = new File(defaultName + ".xls");
				}
      }
      File dir = defaultSelection.getParentFile();
      if (dir == null) {
		dir = new File(".");
	}
      JFileChooser jfc = null;
      String[] filterDescriptions, extensions;

      if ("xlsx".equalsIgnoreCase(exportFileFormat)) {
        filterDescriptions = new String[] { "Excel Workbook (*.xlsx)" };
        extensions = new String[] { "xlsx" };
      }
      else
      if ("xls".equalsIgnoreCase(exportFileFormat)) {
        filterDescriptions = new String[] { "Excel 97 - Excel 2003 Workbook (*.xls)" };
        extensions = new String[] { "xls" };
      }
      else {
        // Any format other than xlsx or xls offers both filters with xlsx first, which also makes
        // xlsx the extension appended below.
        filterDescriptions = new String[] { "Excel Workbook (*.xlsx)",
            "Excel 97 - Excel 2003 Workbook (*.xls)" };
        extensions = new String[] { "xlsx", "xls" };
      }
      if (showDialog) {
				jfc = new ExportFileChooser(dir, defaultSelection, extensions,
            filterDescriptions, true);
			}

      String fileName = null;
      if (!showDialog) {
        fileName = defaultSelection.getPath();
      }
      else if (jfc.showSaveDialog(component) == JFileChooser.APPROVE_OPTION) {
        fileName = jfc.getSelectedFile().getAbsolutePath();
      }
      // A cancelled chooser leaves fileName null, and nothing is exported.
      if (fileName != null) {
        // check for extension
        String ext = null;
        for (int i = 0; i < extensions.length && ext == null; i++) {
          if (fileName.toLowerCase().endsWith("." + extensions[i])) {
						ext = extensions[i];
					}
        }
        // With no known extension the first offered one is appended: "book" becomes "book.xlsx",
        // and "book." also becomes "book.xlsx" rather than "book..xlsx".
        if (ext == null) {
          ext = extensions[0];
          if (fileName.endsWith(".")) {
						fileName += ext;
					} else {
						fileName += ("." + ext);
					}
        }
        String className;
        // Only an xlsx extension selects the xlsx exporter; xls uses the other class name.
        if ("xlsx".equalsIgnoreCase(ext)) {
					className = xlsxExporterClassName;
				} else {
					className = xlsExporterClassName;
				}
        final Exporter exporter = (Exporter) Class.forName(className)
            .newInstance();
        exporter.setOutputFile(fileName);
        exporter.setDataProvider(dataProvider);
        ExportMonitorDialog monitor = null;
        // The search starts at the component's parent and stops at the first JFrame or JDialog,
        // which becomes the dialog's owner.
        for (Container cnt = component.getParent(); cnt != null
            && monitor == null; cnt = cnt.getParent()) {
          if (cnt instanceof JFrame) {
						monitor = new ExportMonitorDialog((JFrame) cnt, fileName, controlType);
					} else if (cnt instanceof JDialog) {
						monitor = new ExportMonitorDialog((JDialog) cnt, fileName, controlType);
					}
        }
        exporter.setMonitor(monitor, 10);
        final ExportMonitorDialog m = monitor;
        final Thread t = new Thread() {
          @Override
          public void run() {
            try {
              exporter.export();
            }
            catch (final Exception e) {
              e.printStackTrace();
              // Without a monitor the failure is only printed; with one, error shows it in the
              // label and closes the dialog.
              if (m != null) {
				m.error(e.toString());
			}
            }
          }
        };
        // The thread starts once the modal monitor has opened. setVisible blocks the caller
        // until the dialog is disposed.
        if (monitor != null) {
          monitor.addWindowListener(new WindowAdapter() {
            @Override
            public void windowOpened(final WindowEvent e) {
              t.start();
            }
          });
          monitor.setVisible(true);
        } else {
          t.start();
        }
      }
    }
    catch (final Exception ex) {
      ex.printStackTrace();
    }
  }
}
