/*
 * Exposes print and page-setup routines to COBOL callers through numbered entry points, each
 * passing its arguments to one shared HTMLRenderer. call(int, Object[]) creates the renderer on
 * first use and dispatches by position in entryPoints. Setter routines load paper size,
 * orientation, header, footer, copies and printer name into it, and getter routines copy values
 * back into a caller's CobolVar. A successful doPrint drops the renderer, so the next call starts
 * with a fresh one and earlier settings are gone.
 */
package com.veltera.lib_n;

import com.veltera.htmlrenderer.HTMLRenderer;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.WithEntryPoints;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

import java.io.FileInputStream;
import java.io.IOException;

public class ACUBENCHPRINT implements VelteraCall, WithEntryPoints {
    
    /**
     * One-digit numeric result 1, returned on success.
     */
    protected static final ICobolVar SUCCESS = Factory.getNumLiteral((long)1, 1, 0, false);
    protected static final ICobolVar ERROR = Factory.getNumLiteral((long)0, 1, 0, false);
    /**
     * Shares ERROR's value 0, so a caller cannot tell bad arguments from a failed operation.
     */
    protected static final ICobolVar INVALID_PARAMETERS = ERROR;
    
	/**
	 * The position in this array is the entry point number dispatched in call, e.g. index 2,
	 * "ACUBENCHPRINTGETCOPIES", reaches case 2; reordering it changes which routine each caller
	 * reaches.
	 */
	private static final String[] entryPoints = {
		"ACUBENCHPRINTEXECWBPREVIEW",
		"ACUBENCHPRINTEXECWBPRINT",
		"ACUBENCHPRINTGETCOPIES",
		"ACUBENCHPRINTGETPRINTERNAME",
		"ACUBENCHPRINTEXECWBPAGESETUP",
		"ACUBENCHPRINTGETORIENTATION",
		"ACUBENCHPRINTGETPAPERNAME",
		"ACUBENCHPRINTGETPAPERSIZE",
		"ACUBENCHPRINTGETMARGINS"};
    
    /**
     * Null until the first dispatched call and again after a successful doPrint.
     */
    private HTMLRenderer renderer;
	 
	public String[] getEntryPoints() {
		return entryPoints;
	}
    
	public ACUBENCHPRINT() {
    }

    public void perform(int begin, int end) {
    }
    
	/**
	 * A call without an entry point does nothing and reports success.
	 */
	public Object call(Object[] argv) {
	    return SUCCESS;
	}

	public Object call(int entryPoint, Object[] argv) {
		
		// Recreates the renderer when a previous doPrint released it.
		if (renderer == null) {
			renderer = new HTMLRenderer();
		}
		
	    switch (entryPoint) {
	    	case 0: return ACUBENCHPRINTEXECWBPREVIEW(argv);	
	    	case 1: return ACUBENCHPRINTEXECWBPRINT(argv);
	    	case 2: return ACUBENCHPRINTGETCOPIES(argv);
	    	case 3: return ACUBENCHPRINTGETPRINTERNAME(argv);
	    	case 4: return ACUBENCHPRINTEXECWBPAGESETUP(argv);
	    	case 5: return ACUBENCHPRINTGETORIENTATION(argv);
	    	case 6: return ACUBENCHPRINTGETPAPERNAME(argv);
	    	case 7: return ACUBENCHPRINTGETPAPERSIZE(argv);
	    	case 8: return ACUBENCHPRINTGETMARGINS(argv);
	    }
	
	    // Reached for any index outside 0 to 8.
	    return INVALID_PARAMETERS;
	}

	/* Prints an html document. Arguments: file name, an unused slot, browser parameters, header, footer,
	paper size, orientation, copies and printer name; all but the file name are optional. */
	public Object ACUBENCHPRINTEXECWBPRINT(Object[] argv) {
		// Orientation stays 0 unless supplied and only takes effect together with browser
		// parameters.
		int orientation = 0; String browserPara = null; String header = null; String footer = null;
		if (argv.length>0) {
			// The file name must be non-null, since toString is called on it directly.
			String doc = argv[0].toString().trim();
			renderer.setPreview(false);
			// Because this slot is skipped, every later argument sits one position higher than in
			// the preview routine, e.g. header is argv[3] here but argv[2] there.
			if (argv.length>1) { if (argv[1]!=null) {  }
				if (argv.length>2) { 
					if (argv[2]!=null) { browserPara = argv[2].toString().trim(); } // browser parameters
					if (argv.length>3) {  
						if (argv[3]!=null) { header = argv[3].toString().trim(); }
						if (argv.length>4) {  
							if (argv[4]!=null) { footer = argv[4].toString().trim(); }
							if (argv.length>5) {  
								if (argv[5]!=null) { renderer.setPaperSize(argv[5].toString().trim()); }
								if (argv.length>6) {  
									// Orientation must arrive as a CobolVar; other types fail the
									// cast.
									if (argv[6]!=null) { orientation = ((CobolVar)argv[6]).toint(); } // orientation
									if  (argv.length>7) {  
										if (argv[7]!=null) { renderer.setCopies(((CobolVar)argv[7]).toint());}
										if (argv.length>8) {  
											if (argv[8]!=null) { renderer.setPrinterName(argv[8].toString());}
										}
								    }
								 }
							  }
						   }
		               }
	                 }
			}
			
			if (browserPara!=null) { renderer.setBrowserParaOrientation(browserPara, orientation); }
			// A missing header or footer is passed on as null.
			if (header!=null || footer!=null) { renderer.setHeaderFooter(header, footer); }		
			return doPrint(doc, argv);
		}
		return INVALID_PARAMETERS;
	}

	/* Previews an html document. Arguments: file name, browser parameters, header, footer,
	paper size, orientation and printer name; all but the file name are optional. */
	public Object ACUBENCHPRINTEXECWBPREVIEW(Object[] argv) {
		int orientation = 0; String browserPara = null; String header = null; String footer = null;
		if (argv.length>0) {
			String doc = argv[0].toString().trim();
			renderer.setPreview(true);
			if (argv.length>1) {  
				if (argv[1]!=null) { browserPara = argv[1].toString().trim(); }
				if (argv.length>2) {
					if (argv[2]!=null) { header = argv[2].toString().trim(); }
					if (argv.length>3) {  
						if (argv[3]!=null) { footer = argv[3].toString().trim(); }
						if (argv.length>4) {  
							if (argv[4]!=null) { renderer.setPaperSize(argv[4].toString().trim()); }
							if (argv.length>5) {  
								// Like printing, orientation is applied only if browser parameters
								// were given.
								if (argv[5]!=null) { orientation = ((CobolVar)argv[5]).toint(); }
								if (argv.length>6) {   
									if (argv[6]!=null) { renderer.setPrinterName(argv[6].toString()); }
				                }
			                 }
		                  }
	                  }
	              }
			}
				
			if (browserPara!=null) { renderer.setBrowserParaOrientation(browserPara, orientation); }
			if (header!=null || footer!=null) { renderer.setHeaderFooter(header, footer); }
			return doPrint(doc, argv);
		}
		return INVALID_PARAMETERS;
	}

	public Object doPrint(String doc, Object[] argv) {
		try {
			// The renderer receives the path before reading, so it knows the document's location.
			renderer.setPaperUrl(doc);
			renderer.readFromStream(new FileInputStream(doc));
			// Runs only after a successful read; on an IOException, such as a missing file, the
			// renderer and its settings are kept.
			renderer = null;
	    } catch (IOException ex) {
	    	return ERROR;
	    }
	    return SUCCESS;
	}

	public Object ACUBENCHPRINTGETCOPIES(Object[] argv) {
		// Copies are returned as a nine-digit numeric literal.
		return Factory.getNumLiteral(renderer.getCopies(), 9, 0, false);
	}

	public Object ACUBENCHPRINTGETPRINTERNAME(Object[] argv) {
		// argv[0] must be a CobolVar that receives the printer name.
		if (argv.length>0) {
			((CobolVar)argv[0]).set(renderer.getPrinterName());
			return SUCCESS;
		}
		return ERROR;
	}
	 
	/* Opens the page setup dialog. Optional arguments: browser parameters, paper size,
	orientation and printer name. */
	public Object ACUBENCHPRINTEXECWBPAGESETUP(Object[] argv) {
		int orientation = 0; String browserPara = null; 
		// Without a file name, arguments start at index 0: browser parameters, paper size,
		// orientation, printer.
		if (argv.length>0) {
			if (argv[0]!=null) { browserPara = argv[0].toString().trim(); } // browser parameters
			if (argv.length>1) {  
				if (argv[1]!=null) { renderer.setPaperSize(argv[1].toString().trim()); } // set paper size
				if (argv.length>2) {  
					if (argv[2]!=null) { orientation = ((CobolVar)argv[2]).toint(); } // orientation
					if  (argv.length>3) {
						if (argv[3]!=null) { renderer.setPrinter(argv[3].toString().trim()); } // set printer name
				    }
                }
            }
		}
		if (browserPara!=null) { renderer.setBrowserParaOrientation(browserPara, orientation); }
		// The result follows the dialog outcome reported by setup.
		if (renderer.setup()) {
			return SUCCESS;
		}
		return ERROR;
	}

	public Object ACUBENCHPRINTGETORIENTATION(Object[] argv) {
		// Orientation is returned as a one-digit numeric literal.
		return Factory.getNumLiteral(renderer.getOrientation(), 1, 0, false);
	}

	public Object ACUBENCHPRINTGETPAPERNAME(Object[] argv) {
		if (argv.length>0) {
			((CobolVar)argv[0]).set(renderer.getPaperName());
			return SUCCESS;
		}
		return ERROR;
	}

	public Object ACUBENCHPRINTGETPAPERSIZE(Object[] argv) {
		if (argv.length>0) {
			((CobolVar)argv[0]).set(renderer.getPaperSize(0));
			return SUCCESS;
		}
		return ERROR;
	}

	public Object ACUBENCHPRINTGETMARGINS(Object[] argv) {
		if (argv.length>0) {
			((CobolVar)argv[0]).set(renderer.getMargins(0));
			return SUCCESS;
		}
		return ERROR;
	}

	public void finalize() {
    }
}
