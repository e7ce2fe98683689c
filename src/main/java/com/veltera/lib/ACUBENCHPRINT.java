/*
 * Dispatches numbered entry points to methods that either configure a shared HTMLRenderer and
 * print or preview an HTML file, or read page setup values back from it. call(int, Object[])
 * creates the renderer lazily before every dispatch. doPrint drops it after a successful read, so
 * settings from page setup or earlier calls last only until a print or preview succeeds, and later
 * getters see a fresh renderer. Every entry point reports its outcome as a one-digit numeric
 * literal, 1 or 0.
 */
package com.veltera.lib;

import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithEntryPoints;
import com.veltera.types.CobolVar;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * ACUBENCHPRINT library: prints or previews HTML files through the
 * HTML renderer and exposes the page setup values.
 */
public class ACUBENCHPRINT implements VelteraCall, WithEntryPoints  {

    /**
     * SUCCESS and ERROR are the 1 and 0 results. INVALID_PARAMETERS is the same object as ERROR,
     * so callers cannot tell a bad argument count from a failed operation.
     */
    protected static final ICobolVar SUCCESS = Factory.getNumLiteral(1L, 1, 0, false);	
    protected static final ICobolVar ERROR = Factory.getNumLiteral(0L, 1, 0, false);	
    protected static final ICobolVar INVALID_PARAMETERS = ERROR;

    /**
     * The array position of each name is the ep index that call(int, Object[]) switches on.
     * Position 0 is preview and 1 is print, so reordering this array without changing the switch
     * routes calls to the wrong method.
     */
    private static final String[] $entryPoints = new String[]{
        "ACUBENCHPRINTEXECWBPREVIEW",
        "ACUBENCHPRINTEXECWBPRINT",
        "ACUBENCHPRINTGETCOPIES",
        "ACUBENCHPRINTGETPRINTERNAME",
        "ACUBENCHPRINTEXECWBPAGESETUP",
        "ACUBENCHPRINTGETORIENTATION",
        "ACUBENCHPRINTGETPAPERNAME",
        "ACUBENCHPRINTGETPAPERSIZE",
        "ACUBENCHPRINTGETMARGINS"
    };
    
    @Override
    public String[] getEntryPoints() {
        return $entryPoints;
    }

    @Override
    public Object call(Object[] argv) {
        // A call without an entry point index does nothing and reports success.
        return SUCCESS;
    }

    @Override
    public Object call(int ep, Object[] argv) {
        
        // This step is needed because doPrint sets the field to null after each successful print
        // or preview. Without it, the next entry point would fail on a null renderer.
        if (renderer == null) {
            renderer = new HTMLRenderer();
        }
        
        switch (ep) {
        case 0: return ACUBENCHPRINTEXECWBPREVIEW(argv);
        case 1: return ACUBENCHPRINTEXECWBPRINT(argv);
        case 2: return ACUBENCHPRINTGETCOPIES(argv);
        case 3: return ACUBENCHPRINTGETPRINTERNAME(argv);
        case 4: return ACUBENCHPRINTEXECWBPAGESETUP(argv);
        case 5: return ACUBENCHPRINTGETORIENTATION(argv);
        case 6: return ACUBENCHPRINTGETPAPERNAME(argv);
        case 7: return ACUBENCHPRINTGETPAPERSIZE(argv);
        case 8: return ACUBENCHPRINTGETMARGINS(argv);
        // Any index outside 0 to 8 returns 0 without touching the renderer.
        default: return INVALID_PARAMETERS;
        }
    }

    @Override
    public void perform(int begin, int end) {
    }

    /**
     * This holds the state shared by all entry points: paper, orientation, printer, copies and
     * header/footer settings accumulate here between calls.
     */
    private HTMLRenderer renderer;

    @Override
    public void finalize() {
    }

    public Object ACUBENCHPRINTEXECWBPRINT(Object[] argv) {
        // %1 HTML file to print
        // %2 Not used
        // %3 Padding to the left or the right parameter
        // %4 Header text
        // %5 Footer text
        // %6 Paper size
        // %7 Page Orientation
        // %8 Number of copies
        // %9 Name of the printer
        int orientation = 0;
        String browserPara = null;
        String header = null;
        String footer = null;
        // Arguments are positional and read only while the array is long enough, and a null
        // argument is skipped. Paper size, copies and printer name go to the renderer at once,
        // while orientation is only collected. An empty argv returns 0.
        if(argv.length > 0){
          String fileName = argv[0].toString().trim();
          // Print mode is selected before any other setting is applied. The preview entry point
          // sets true here instead.
          renderer.setPreview(false);
          if (argv.length > 1) {
              if (argv[1] != null) {
                // parameter not used
              }
              if (argv.length > 2) {
                  if (argv[2] != null) {
                      browserPara = argv[2].toString().trim();
                  }
                  if (argv.length > 3) {
                      if (argv[3] != null) {
                          header = argv[3].toString().trim();
                      }
                      if (argv.length > 4) {
                          if (argv[4] != null) {
                              footer = argv[4].toString().trim();
                          }
                          if (argv.length > 5) {
                              if (argv[5] != null) {
                                  renderer.setPaperSize(argv[5].toString().trim());
                              }
                              if (argv.length > 6) {
                                  if (argv[6] != null) {
                                      // The orientation argument must be a CobolVar, since it is
                                      // cast before toint().
                                      orientation = ((CobolVar) argv[6])
                                              .toint();
                                  }
                                  if (argv.length > 7) {
                                      if (argv[7] != null) {
                                          renderer.setCopies(((CobolVar) argv[7])
                                                  .toint());
                                      }
                                      if (argv.length > 8) {
                                          if (argv[8] != null) {
                                              // Unlike the other text arguments, the printer name
                                              // is passed untrimmed.
                                              renderer.setPrinterName(argv[8]
                                                      .toString());
                                          }
                                      }
                                  }
                              }
                          }
                      }
                  }
              }
          }
          // Orientation reaches the renderer only together with the %3 value. For example, argv of
          // length 7 with argv[2] null and argv[6] holding 2 leaves orientation unused.
          if (browserPara != null) {
              renderer.setBrowserParaOrientation(browserPara, orientation);
          }
          // Header and footer are set in one call when either is present, so one of them may be
          // null.
          if (header != null || footer != null){
             renderer.setHeaderFooter(header, footer);
          }
          return doPrint(fileName, argv);          
        }
        return INVALID_PARAMETERS;
    }

    /**
     * The argument list matches the print entry point without its unused second slot, so each
     * index is one lower. It also has no copies argument.
     */
    public Object ACUBENCHPRINTEXECWBPREVIEW(Object[] argv) {
        // %1 HTML file to print
        // %2 Padding to the left or the right parameter
        // %3 Header text
        // %4 Footer text
        // %5 Paper size
        // %6 Page Orientation
        // %7 Name of the printer connected to the preview window
        int orientation = 0;
        String browserPara = null;
        String header = null;
        String footer = null;
        if(argv.length > 0){
          String fileName = argv[0].toString().trim();
          // true selects preview mode. The printer name set below is the one used from the preview
          // window.
          renderer.setPreview(true);
          if (argv.length > 1) {
              if (argv[1] != null) {
                  browserPara = argv[1].toString().trim();
              }
              if (argv.length > 2) {
                  if (argv[2] != null) {
                      header = argv[2].toString().trim();
                  }
                  if (argv.length > 3) {
                      if (argv[3] != null) {
                          footer = argv[3].toString().trim();
                      }
                      if (argv.length > 4) {
                          if (argv[4] != null) {
                              renderer.setPaperSize(argv[4].toString().trim());
                          }
                          if (argv.length > 5) {
                              if (argv[5] != null) {
                                  orientation = ((CobolVar) argv[5]).toint();
                              }
                              if (argv.length > 6) {
                                  if (argv[6] != null) {
                                      renderer.setPrinterName(argv[6].toString());
                                  }
                              }
                          }
                      }
                  }
              }
          }
          if (browserPara != null) {
              renderer.setBrowserParaOrientation(browserPara, orientation);
          }
          if (header != null || footer != null){
             renderer.setHeaderFooter(header, footer);
          }
          // argv is forwarded, but doPrint uses only fileName.
          return doPrint(fileName, argv);          
        }
        return INVALID_PARAMETERS;
    }

    public Object doPrint(String fileName, Object[] argv) {
      try { 
      //
      // Parse the HTML file; the renderer is recreated on the next call.
      //
        renderer.setPaperUrl(fileName);
        renderer.readFromStream(new FileInputStream(fileName));
        // The renderer is discarded only after a successful read, so the next entry point builds a
        // new one with default settings. If opening or reading the file throws IOException, the
        // renderer and its settings are kept and 0 is returned.
        renderer = null;        
      } catch (IOException ex) {
          return ERROR;
      }
      return SUCCESS;
    }    
    
    public Object ACUBENCHPRINTGETCOPIES(Object[] argv) {
      //
      // ACUBENCHPRINTGETCOPIES: return the number of copies
      //
      return Factory.getNumLiteral(renderer.getCopies(), 9, 0, false);
    }

    public Object ACUBENCHPRINTGETPRINTERNAME(Object[] argv) {
      //
      // ACUBENCHPRINTGETPRINTERNAME: return the printer name
      //
      if(argv.length > 0){
        ((CobolVar) argv[0]).set(renderer.getPrinterName());
        return SUCCESS;
      }
      return ERROR;
  }


    /**
     * Applies the passed settings to the renderer and returns the boolean result of setup() as 1
     * or 0. Because the renderer persists until a successful print or preview, later getters read
     * values from this setup. It uses setPrinter rather than setPrinterName.
     */
    public Object ACUBENCHPRINTEXECWBPAGESETUP(Object[] argv) {
    //
    // ACUBENCHPRINTEXECWBPAGESETUP: page setup ala webbrowser
    //
    // returns 1 for ok, 0 for abort
    // 
    // pass in parameters are:
    //
    // %1 browser paramters
    // %2 paper size
    // %3 page orientation
    // %4 default printer
    //
    
        int orientation = 0;
        String browserPara = null;
        if(argv.length > 0){
          if (argv[0] != null){
            browserPara = argv[0].toString().trim();
          }
          if (argv.length > 1) {
            if (argv[1] != null){
              renderer.setPaperSize(argv[1].toString().trim());
            }
            if (argv.length > 2) {
              if (argv[2] != null){
                orientation = ((CobolVar) argv[2]).toint();
              }
              if (argv.length > 3){
                if (argv[3] != null){
                  renderer.setPrinter(argv[3].toString().trim());
                }
              }
            }
          }
        }
        // As in print and preview, orientation is applied only when the first argument is present.
        if (browserPara != null){
          renderer.setBrowserParaOrientation(browserPara, orientation);
        }
        // call setup
        if(renderer.setup()){
          return SUCCESS;
        }
        return ERROR;
    }
    
    public Object ACUBENCHPRINTGETORIENTATION(Object[] argv) {
    //
    // ACUBENCHPRINTGETORIENTATION: return the paper orientation
    //
      return Factory.getNumLiteral(renderer.getOrientation(), 1, 0, false);
    }

    public Object ACUBENCHPRINTGETPAPERNAME(Object[] argv) {
    //
    // ACUBENCHPRINTGETPAPERNAME: get the name of the paper
    //     
      if(argv.length > 0){
        ((CobolVar) argv[0]).set(renderer.getPaperName());
        return SUCCESS;
      }
      return ERROR;
    }

    public Object ACUBENCHPRINTGETPAPERSIZE(Object[] argv) {
    //
    // ACUBENCHPRINTGETPAPERSIZE: return the paper size
    //
      if(argv.length > 0){
        ((CobolVar) argv[0]).set(renderer.getPaperSize(0));
        return SUCCESS;
      }
      return ERROR;
    }

    public Object ACUBENCHPRINTGETMARGINS(Object[] argv) {
    //
    // ACUBENCHPRINTGETMARGINS: return the margins
    //
      if(argv.length > 0){
        ((CobolVar) argv[0]).set(renderer.getMargins(0));
        return SUCCESS;
      }
      return ERROR;
    }

}
