/*
 * Extends the HTML report renderer with spreadsheet export (XLS or XLSX) and PDF output. Page
 * setup passed to setMargins, setLandscape, setPaperSize and setCustomPaperSize goes to the base
 * renderer and is also cached, so createExporter can give it to each exporter. Export starts
 * either from menu entries that exist only while open runs, on a background thread with a
 * duplicated runtime environment, or from exportXLS/exportXLSX on the caller's thread without
 * dialogs. When VelteraSystem.isAS() is true, export writes to a temporary file first and copies
 * it to the chosen name through c$copy. main reads margin and custom paper size options and passes
 * the remaining arguments to run.
 */
package com.veltera.htmlexporter;

import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.htmlexporter.xls.XLSExporter;
import com.veltera.htmlexporter.xlsx.XLSXExporter;
import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.preview.PreviewEventsHandler;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.JOptionPane;

public class ExtendedHTMLRenderer extends HTMLRenderer {
    /**
     * Runtime variables passed by reference to runtime calls in export; RETURN_CODE receives the
     * result of the c$copy call.
     */
    private NumericVar RETURN_CODE = Factory.getVarBinary(Factory.getMem(8),
            0, 8, false,
            Factory.getNumLiteral(0L, 1, 0, false),
            null, null,
            "RETURN-CODE",
            false, 0x12, 0, true, false,false);
    /**
     * Destination name for c$copy, 256 bytes, set to the chosen output name with the @[DISPLAY]:
     * prefix.
     */
    private PicX FILENAME = Factory.getVarAlphanum(Factory.getMem(256),
            0, 256, false, null, null, null, "FILENAME", false,false);
    /**
     * Filled by c$create_tmp_file and read back trimmed as the exporter's output path.
     */
    private PicX TMPFILENAME = Factory.getVarAlphanum(Factory.getMem(256),
            0, 256, false, null, null, null, "TMPFILENAME", false,false);

    /**
     * Export type codes for createExporter; any value other than XLSX_EXPORT also gets the XLS
     * exporter.
     */
    public static final int XLS_EXPORT  = 1;
    public static final int XLSX_EXPORT = 2;
    
    /**
     * Thread that constructed the renderer; runInBackground copies this thread's runtime
     * environment into each worker.
     */
    private Thread thread;

    /**
     * Page setup cached for createExporter; the margins stay 0 until setMargins is called.
     */
    private double leftMargin;

    private double rightMargin;

    private double topMargin;

    private double bottomMargin;

    private boolean landscape;

    /**
     * Stays null until setPaperSize is called; setCustomPaperSize sets it to "Custom".
     */
    private String paperSize;

    public ExtendedHTMLRenderer() {
        thread = Thread.currentThread();
    }

    /**
     * Chooses the exporter by type (2 gives XLSX; 1, 0 or anything else gives XLS) and applies the
     * cached page setup. setupPage takes its margins in the order top, left, bottom, right, which
     * differs from setMargins.
     */
    private RptExporter createExporter(int exportType, String reportName, String inputFile,
            String outputFile) {
        RptExporter exporter;
        switch (exportType) {
        case XLSX_EXPORT:
            exporter = new XLSXExporter(reportName, inputFile, outputFile);
            break;
        case XLS_EXPORT:
        default:
            exporter = new XLSExporter(reportName, inputFile, outputFile);
        }
        exporter.setupPage(paperSize, topMargin, leftMargin, bottomMargin,
                rightMargin, landscape);
        return exporter;
    }

    /**
     * Runs the task on a new thread that shares a copy of the constructing thread's runtime
     * environment; the finally block destroys that copy even when the task throws.
     */
    private void runInBackground(Runnable run) {
        Thread t = new Thread() {
            public void run() {
                try {
                    run.run();
                } finally {
                    VelteraSystem.destroyEnv(this);
                }
            }
        };
        // The environment must be duplicated before start, or the worker could run without one.
        VelteraSystem.duplicateEnv(thread, t);
        t.start();
    }

    private void export(int exportType, String filters, String defExt,
            boolean showDialogs) {
        // Only the save dialog path can return null, so cancelling the dialog ends the export with
        // no message.
        String outFile = getOutputFilename(filters, defExt, showDialogs);
        if (outFile == null)
            return;
        RptExporter exporter = null;
        if (VelteraSystem.isAS()) {
            try {
                // Creates a temporary file name with prefix "rpt" and the export extension; the
                // runtime writes it into TMPFILENAME.
                Factory.call("c$create_tmp_file", null, new Object[] {
                        TMPFILENAME.byRef(),
                        Factory.getStrLiteral("rpt").byVal(),
                        Factory.getStrLiteral("." + defExt).byVal() });
            } catch (CallOverflowException e) {
                // A failed call only reports the error, and the export still goes on with whatever
                // TMPFILENAME holds.
                if (showDialogs)
                    showMessageDialog(e.getMessage(), e.getClass().getName(),
                            JOptionPane.ERROR_MESSAGE);
            }
            exporter = createExporter(exportType, getBasename(getPaperUrl()),
                    getPaperUrl(), TMPFILENAME.toString().trim());
            try {
                exporter.export();
                // The bare output name from getOutputFilename gets the @[DISPLAY]: prefix before
                // it is used as the copy destination.
                FILENAME.set("@[DISPLAY]:" + outFile);
                try {
                    RETURN_CODE.set(Factory.call("c$copy", null,
                            new CobolVar[] { TMPFILENAME.byRef(),
                                    FILENAME.byRef() }));
                    if (showDialogs)
                        showMessageDialog("Created file '" + outFile + "'");
                } catch (CallOverflowException e) {
                    if (showDialogs)
                        showMessageDialog(e.getMessage(),
                                e.getClass().getName(),
                                JOptionPane.ERROR_MESSAGE);
                }
            } catch (IOException e) {
                if (showDialogs)
                    showMessageDialog(e.getMessage(), e.getClass().getName(),
                            JOptionPane.ERROR_MESSAGE);
            }
        } else {
            // Without the temporary file step, the exporter writes straight to the chosen path.
            exporter = createExporter(exportType, getBasename(getPaperUrl()),
                    getPaperUrl(), outFile);
            try {
                exporter.export();
                if (showDialogs) {
                    showMessageDialog("Created file '" + outFile + "'");
                }
            } catch (IOException e) {
                if (showDialogs)
                    showMessageDialog(e.getMessage(), e.getClass().getName(),
                            JOptionPane.ERROR_MESSAGE);
            }
        }
        // The exporter is disposed after success and after failure alike, once both branches have
        // finished.
        if (exporter != null)
            exporter.dispose();
    }

    /**
     * Both dialog helpers call JOptionPane.showMessageDialog by reflection through
     * CobolGUIJavaBean, with a null parent component.
     */
    private static void showMessageDialog(String message) {
        CobolGUIJavaBean.callStaticMethod("javax.swing.JOptionPane", "showMessageDialog", null,
                message);
    }

    private static void showMessageDialog(String message, String title,
            int type) {
        // The message type is boxed so it can go into the reflective argument list.
        CobolGUIJavaBean.callStaticMethod("javax.swing.JOptionPane", "showMessageDialog",
                null, message, title, new Integer(type));
    }

    /**
     * Strips the directory and the last extension from the paper URL's file name, so
     * /out/sales.q1.htm gives sales.q1 and a name without a dot is kept whole.
     */
    private String getBasename(String fileName) {
        String result = new File(getPaperUrl()).getName();
        int idx = result.lastIndexOf('.');
        if (idx >= 0) {
            result = result.substring(0, idx);
        }
        return result;
    }

    /**
     * The Export menu and its XLS/XLSX items are added before super.open and removed after it
     * returns. Each item runs the export with dialogs on a background thread, so the event handler
     * returns at once.
     */
    public int open() {
        addMenu("export", "Export", null, 0, null);
        addMenu("export/xls", "Export to XLS", null, 1,
                new PreviewEventsHandler() {
                    public void handleEvent() {
                        runInBackground(new Runnable() {
                            public void run() {
                                intExportXLS(true);
                            }
                        });
                    }
                });
        addMenu("export/xlsx", "Export to XLSx", null, 2,
                new PreviewEventsHandler() {
                    public void handleEvent() {
                        runInBackground(new Runnable() {
                            public void run() {
                                intExportXLSX(true);
                            }
                        });
                    }
                });
        int ret = super.open();
        removeMenu("export");
        return ret;
    }

    /**
     * Exports with no dialogs on the caller's thread; the output name comes from the paper URL
     * with the extension replaced.
     */
    public void exportXLS() {
        intExportXLS(false);
    }
    
    private void intExportXLS(boolean showDialogs) {
        export(XLS_EXPORT, "XLS files (*.xls)|*.xls", "xls", showDialogs);
    }

    private void intExportXLSX(boolean showDialogs) {
        export(XLSX_EXPORT, "XLSX files (*.xlsx)|*.xlsx", "xlsx", showDialogs);
    }

    public void exportXLSX() {
        intExportXLSX(false);
    }

    /**
     * Derives the PDF name without a dialog, switches the base renderer to PDF mode and sets the
     * job name, all before super.open renders.
     */
    public void exportPDF() {
        String outFile = getOutputFilename(null, "pdf", false);
        setPDF(true);
        setJobName(outFile, "P");
        super.open();
    }
    
    /**
     * Builds a default name from the spooler's default save name, or from the paper URL when there
     * is none, with its extension replaced. For example, /out/report.htm with xls gives
     * report.xls. With dialogs the user's choice gets the extension appended when it does not
     * already end with it, ignoring case: "sales" becomes "sales.xls", and "SALES.XLS" is kept as
     * it is.
     */
    private String getOutputFilename(String filters, String defExt, boolean showDialog) {
        String defFile = null;
        if (showDialog)
            defFile = (String) CobolGUIJavaBean.callStaticMethod("com.veltera.rts.print.SpoolPrinter", "getSaveDefaultFilename");
        if (defFile == null)
            defFile = getPaperUrl();
        File f = new File(defFile);
        defFile = f.getName();
        int idx = defFile.lastIndexOf('.');
        if (idx >= 0) {
            defFile = defFile.substring(0, idx);
        }
        defFile += "." + defExt;
        if (showDialog) {
            String result = (String) CobolGUIJavaBean.callStaticMethod("com.veltera.preview.Preview", "openSaveDialog", 
                    new Object[] {null, defExt, filters, defFile });
            if (result != null && !result.toUpperCase().endsWith(defExt.toUpperCase()))
                result += "." + defExt;
            return result;
        } else {
            // Without a dialog the default goes back into the source directory (/out/report.xls),
            // except when isAS() is true or the path has no parent, where the bare name is
            // returned.
            return (VelteraSystem.isAS() || f.getParent() == null)? defFile: f.getParent() + File.separator + defFile;
        }
    }
    
    /**
     * Each setter below forwards to the base renderer and caches the value for later exporter page
     * setup.
     */
    public void setLandscape(boolean lndscp) {
        super.setLandscape(lndscp);
        landscape = lndscp;
    }

    public void setMargins(double left, double right, double top, double bottom) {
        super.setMargins(left, right, top, bottom);
        leftMargin = left;
        rightMargin = right;
        topMargin = top;
        bottomMargin = bottom;
    }

    public void setPaperSize(String s) {
        super.setPaperSize(s);
        paperSize = s;
    }

    public void setCustomPaperSize(float width, float height) {
        super.setCustomPaperSize(width, height);
        paperSize = "Custom";
    }
    
    /**
     * Free-form name/value settings held per renderer; getExportProperty returns null for a name
     * that was never set.
     */
    private Properties exportProperties = new Properties();
    public void setExportProperty(String propName, String value) {
        exportProperties.setProperty(propName, value);
    }
    
    public String getExportProperty(String propName) {
        return exportProperties.getProperty(propName);
    }

    /**
     * Options -lm, -rm, -tm and -bm take a number, and -cps takes "width,height" such as "8.5,11".
     * An unparsable value is skipped and leaves 0, but it is still consumed as the option's value.
     * Every other argument goes to run in its original order.
     */
    public static void main(String[] argv) throws Exception {
        ExtendedHTMLRenderer hr = new ExtendedHTMLRenderer();
        int idx = 0;
        double lm = 0, rm = 0, tm = 0, bm = 0;
        float cpw = 0, cph = 0;
        List<String> hrArgs = new ArrayList<String>();
        for (idx = 0; idx < argv.length; idx++) {
            if ("-rm".equals(argv[idx])) {
                try {
                    rm = Double.parseDouble(argv[++idx]);
                } catch (Exception e) {
                }
            } else if ("-lm".equals(argv[idx])) {
                try {
                    lm = Double.parseDouble(argv[++idx]);
                } catch (Exception e) {
                }
            } else if ("-tm".equals(argv[idx])) {
                try {
                    tm = Double.parseDouble(argv[++idx]);
                } catch (Exception e) {
                }
            } else if ("-bm".equals(argv[idx])) {
                try {
                    bm = Double.parseDouble(argv[++idx]);
                } catch (Exception e) {
                }
            } else if ("-cps".equals(argv[idx])) {
                String cps = argv[++idx];
                try {
                    String[] wh = cps.split("\\,");
                    cpw = Float.parseFloat(wh[0]);
                    cph = Float.parseFloat(wh[1]);
                } catch (Exception e) {
                }
            } else {
                hrArgs.add(argv[idx]);
            }
        }
        // Margins are always applied, as 0 for any option not given; the custom paper size is used
        // only when both dimensions are positive.
        hr.setMargins(lm, rm, tm, bm);
        if (cpw > 0 && cph > 0)
            hr.setCustomPaperSize(cpw, cph);
        run(hrArgs.toArray(new String[hrArgs.size()]), hr);
    }
}
