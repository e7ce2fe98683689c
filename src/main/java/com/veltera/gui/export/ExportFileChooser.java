/*
 * Save dialog that offers one file filter per extension and description pair, without the
 * accept-all filter, and keeps the chosen name's extension in step with the active filter.
 * Switching filters through setFileFilter swaps the old extension for the new one. Approving
 * appends the active filter's extension when the name lacks it, so getSelectedFile afterwards
 * returns the extended file. A name that already exists is approved only after the user answers
 * yes to a replace prompt.
 */
package com.veltera.gui.export;

import com.veltera.rts.Factory;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class ExportFileChooser extends JFileChooser {
  private static final long serialVersionUID = 1L;
  private boolean ignoreCase = false;

  private static class MyFileFilter extends FileFilter {

  private String extension; // extension without leading point (e.g. pdf)
    private String description;
    private boolean ignoreCase = false;

    MyFileFilter(final String extension, final String description,
        final boolean ignoreCase) {
    	this.extension = extension;
        // Strips one leading dot, so ".pdf" and "pdf" both store "pdf"; later matching is a plain
        // suffix test on this value.
        if (this.extension.startsWith(".")) {
			this.extension = this.extension.substring(1);
		}
        this.description = description;
        this.ignoreCase = ignoreCase;
    }

    public boolean accept(final File f) {
      return f.isDirectory() || endsWith(f.getName(), extension, ignoreCase);
    }

    public String getDescription() {
      return description;
    }

    public String getExtension() {
      return extension;
    }
  }

  /**
   * Suffix test shared by the filter and the name adjustment; with ic set both strings are
   * upper-cased first, so "Book.XLSX" matches "xlsx".
   */
  private static boolean endsWith(final String name, final String sfx, final boolean ic) {
    return ic ? name.toUpperCase().endsWith(sfx.toUpperCase()) : name
        .endsWith(sfx);
  }

  public ExportFileChooser(final File dir, final File selFile,
      final String[] extensions, final String[] descriptions,
      final boolean ignoreCase) {
    super(dir);
    this.ignoreCase = ignoreCase;
    setSelectedFile(selFile);
    setAcceptAllFileFilterUsed(false);
    // Pairs are taken up to the shorter array, and surplus extensions or descriptions are ignored.
    for (int i = 0; i < extensions.length && i < descriptions.length; i++) {
      addChoosableFileFilter(new MyFileFilter(extensions[i], descriptions[i],
          ignoreCase));
    }
  }

  public void approveSelection() {
    adjustSelectedFile(getSelectedFile(), false);
    final File selFile = getSelectedFile();
    // A no answer returns without calling the superclass, which leaves the dialog open for another
    // choice.
    if (selFile.exists()) { // selected file already exists
            if (JOptionPane.showConfirmDialog(this,
                    Factory.getSysMsg("replace_file"),
                    Factory.getSysMsg("save"),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                super.approveSelection();
      }
    }
    else {
      super.approveSelection();
    }
  }

  private void adjustSelectedFile(final File selFile,
      final boolean replaceExtension) {
    final FileFilter ff = getFileFilter();
    if (selFile != null && ff instanceof MyFileFilter) {
      final MyFileFilter mff = (MyFileFilter) ff;
      String name = selFile.getName();
      if (!endsWith(name, mff.getExtension(), ignoreCase)) {
        int idx;
        // Only setFileFilter passes true, so under the "xlsx" filter "report.xls" becomes
        // "report.xlsx"; a name with no dot, or any name on approval, gets the extension appended,
        // e.g. "report.txt" becomes "report.txt.xlsx".
        if (replaceExtension && (idx = name.lastIndexOf('.')) >= 0) {
          name = name.substring(0, idx + 1) + mff.getExtension();
        }
        else {
			name += "." + mff.getExtension();
		}
        setSelectedFile(selFile
            .getParentFile() != null ? new File(selFile.getParentFile()
            .getAbsolutePath()
            + File.separator + name) : new File(name));
      }
    }
  }

  public void setFileFilter(final FileFilter filter) {
    // Read before the superclass switches filters, so the adjustment starts from the name picked
    // under the old filter.
    final File selFile = getSelectedFile();
    super.setFileFilter(filter);
    adjustSelectedFile(selFile, true);
  }
}
