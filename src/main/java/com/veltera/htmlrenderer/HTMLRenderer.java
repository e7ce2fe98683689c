/*
 * Parses an HTML-like document with SAX and hands each element start, text run and element end to
 * a Drawer, which prints or previews the page. Elements are kept on a stack of Node objects, and
 * each new node gets its CSS from its inline style plus any classes already defined by a closed
 * style element. Mismatched end tags are recovered by closing every element above the matching
 * one. The remaining public methods pass page, margin and printer settings to the Drawer, and the
 * static helpers format fonts, colours, dates and escaped text into ICobolVar values. run gives a
 * command line that collects options, chooses a file or standard input and calls open.
 */
package com.veltera.htmlrenderer;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.CobolGUIJavaBean;
import com.veltera.gui.server.FontCmp;
import com.veltera.preview.PreviewEventsHandler;
import com.veltera.preview.PreviewEventsImpl;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.Color;
import java.awt.Font;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;

import org.xml.sax.Attributes;

/**
 * Usual order of use: construct, apply page and printer settings, then call open or readFromStream
 * once. The Drawer is created in the constructor and closed at the end of a successful
 * readFromStream.
 */
public class HTMLRenderer extends org.xml.sax.helpers.DefaultHandler {

    /**
     * Portrait orientation requests that content be laid out in portrait mode.
     * 
     * @see #getOrientation()
     */
    public final static int OR_PORTRAIT = 1;
    /**
     * Landscape orientation requests that the content be rotated 90 degrees
     * from the portrait orientation.
     * 
     * @see #getOrientation()
     */
    public final static int OR_LANDSCAPE = 2;

    	
	/**
	 * One open or closed element; content holds child Nodes and StringBuffer text runs in document
	 * order. The started and ended flags stop the start and end tags from being written twice,
	 * because print runs once with false when a child begins and again with true when the element
	 * closes.
	 */
	private static class Node implements Cloneable {
	    protected HTMLRenderer main;
	    protected String name;
	    protected int level;
	    protected Attributes attrs;
	    protected boolean started;
	    protected boolean ended;
	    protected boolean containsNode;
	    protected ArrayList content;
	    protected CSSStyle style;
	    
	    /**
	     * Shallow copy of a prototype from nodeTypes; init then gives the copy its own content
	     * list, name and attributes, so copies do not share state in practice.
	     */
	    public Object clone() {
	        try {
                return super.clone();
            } catch (CloneNotSupportedException ex) {
            }
            // Reached only if cloning is refused, which Cloneable on Node rules out.
            return null;
	    }
	    
	    public String getName() {
	        return name;
	    }
	    
	    /**
	     * Only the first style attribute and the first class attribute are used, because of the
	     * breaks. The inline style is parsed first and the class rules are merged into it
	     * afterwards. A parse error is printed and the partly filled style is kept.
	     */
	    void init(HTMLRenderer m, String n, Node p, int l, Attributes a) {
		    content = new ArrayList();
		    name = n;
		    main = m;
		    level = l;
		    attrs = a;
		    if (attrs != null) {
		        int len = attrs.getLength();
		        if (len > 0) {
			        for (int i = 0; i < len; i++) {
			            String key = attrs.getLocalName(i);
			            if ("style".equals(key)) {
			                String str = attrs.getValue(i);
			                style = new CSSStyle(str);
			                try {
                                style.parse();
                            } catch (CSSStyle.BadFormatException e) {
                                e.printStackTrace();
                            }
			                break;
			            }
			        }
			        // Each class token is lowercased before the lookup, so class="Title Big" reads
			        // the keys "title" and "big". A class resolves only if a style element
			        // defining it has already ended.
			        for (int i = 0; i < len; i++) {
			            String key = attrs.getLocalName(i);
			            if ("class".equals(key)) {
			                if (style == null) {
			                    style = new CSSStyle("");
			                }
			                StringTokenizer st = new StringTokenizer(attrs.getValue(i));
			                while (st.hasMoreTokens()) {
			                    style.mixUp((CSSStyle)main.styles.get(st.nextToken().toLowerCase()));
			                }
			                break;
			            }
			        }
		        }
	        }
	    }
	    
	    /**
	     * Setting containsNode makes printEnd put the closing tag on its own indented line.
	     */
	    final void add(Node n) {
	        content.add(n);
	        containsNode = true;
	    }
	    
	    /**
	     * SAX may deliver one text run in several chunks. A chunk is appended to the last
	     * StringBuffer when text came last, and a new buffer is started after a child node, so
	     * text and children stay in order.
	     */
	    final void add(char[] c, int start, int length) {
	        int size = content.size();
	        Object obj;
	        if (size > 0 && (obj = content.get(size - 1)) instanceof StringBuffer) {
	            ((StringBuffer)obj).append(c, start, length);
	        } else {
	            StringBuffer sb = new StringBuffer();
	            sb.append(c, start, length);
	            content.add(sb);
	        }
	    }

	    /**
	     * Indents by one space per nesting level; the root, at level 0, has none.
	     */
	    protected void printIndent(StringBuffer sb) {
	        for (int i = 0; i < level; i++) {
	            sb.append(' ');
	        }
	    }
	    
	    /**
	     * Writes the start tag at most once. The style is rebuilt from the CSSStyle, and the other
	     * attributes follow in their original order. class is left out because its rules are
	     * already merged into style.
	     */
	    protected void printStart() {
	        if (!started) {
		        StringBuffer sb = new StringBuffer();
		        sb.append('\n');
		        printIndent(sb);
                sb.append('<');
	            sb.append(name);
                if (style != null) {
                    sb.append(' ');
                    sb.append("style=\"");
                    sb.append(style.getContent());
                    sb.append('"');
                }
                if (attrs != null) {
                    int len = attrs.getLength();
                    if (len > 0) {
                        for (int i = 0; i < len; i++) {
                    	    String key = attrs.getLocalName(i);
                    	    if (!"class".equals(key) && !"style".equals(key)) {
                    	        sb.append(' ');
		                        sb.append(attrs.getLocalName(i));
		                        sb.append('=');
		                        sb.append('"');
	                            sb.append(attrs.getValue(i));
	                            sb.append('"');
	                        }
                        }
                    }
                }
                sb.append('>');
		        main.printString(sb);
		        started = true;
	        }
	    }

	    /**
	     * Runs only when end is true. For example, a td with child nodes gets a newline and indent
	     * before </td>, while a text-only td closes on the same line.
	     */
	    protected final void printEnd(boolean end) {
	        if (end && !ended) {
	            StringBuffer sb = new StringBuffer();
	            if (containsNode) {
	                sb.append('\n');
			        printIndent(sb);
	            }
	            sb.append('<');
	            sb.append('/');
	            sb.append(name);
	            sb.append('>');
	            sb.append('\n');
	            main.printString(sb);
	            ended = true;
	        }
	    }
		
		/**
		 * Writes the start tag, each child (closed fully), each text run and then the end tag if
		 * requested. Clearing content afterwards keeps a later print call from writing the same
		 * pieces again.
		 */
		protected void print(boolean end) {
		    printStart();
		    int i, size = content.size();
		    Object obj;
		    for (i = 0; i < size; i++) {
		        if ((obj = content.get(i)) instanceof Node) {
		            ((Node)obj).print(true);
		        } else {
		            main.printString((StringBuffer)obj);
		        }
			}
			printEnd(end);
			content.clear();
		}
		
		public String toString() {
		    return "<" + name + ">";
		}
	}

	/**
	 * Prototype for style elements. Its text is parsed as a stylesheet into main.styles instead of
	 * being written as content.
	 */
	private static class NodeStyle extends Node {

        protected void print(boolean end) {
            printStart();
            int i, size = content.size();
            Object obj;
            StringBuffer sb;
            StringBuffer style = new StringBuffer();
            for (i = 0; i < size; i++) {
                // Joins all text runs, skipping any child nodes.
                if (!((obj = content.get(i)) instanceof Node)) {
                    style.append(obj.toString());
                }
            }
            size = style.length();
            // Whitespace and control characters are skipped. At each other character a CSSStyle
            // starts at offset i, and parse returns the index where scanning resumes after the
            // loop's increment. If a rule fails, i is unchanged and scanning restarts one
            // character later. A later rule with the same name replaces an earlier one in styles.
            for (i = 0; i < size; i++) {
                char c = style.charAt(i);
                if (c > ' ') {
                    CSSStyle s = new CSSStyle(style, i); 
                    try {
                        i = s.parse();
                        main.styles.put(s.getName(), s);
                    } catch (CSSStyle.BadFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            content.clear();
            // The debug dump of every known style is written only while the end tag is still
            // pending.
            if (!ended) {
	            sb = new StringBuffer("<!--debug-->");
	            Iterator it = main.styles.keySet().iterator();
	            while (it.hasNext()) {
	                sb.append(((CSSStyle)main.styles.get(it.next())).toString());
	                sb.append("\n");
	            }
	            main.printString(sb);
	            printEnd(end);
            }
        }
    }
	
	/**
	 * Maps an element's local name to its prototype; any name not listed becomes a plain Node.
	 */
	private static final HashMap nodeTypes = new HashMap();

	static {
		nodeTypes.put("style", new NodeStyle());
	}
	
	/**
	 * Class name to CSSStyle for this renderer. NodeStyle fills it and Node.init reads it.
	 */
	private final HashMap styles = new HashMap();
	/**
	 * Open elements, innermost on top; its size before a push becomes the new node's level.
	 */
	private final Stack nodeStack = new Stack();
	private final Drawer drawer;
	private String fileName;

	private PreviewEventsImpl events = new PreviewEventsImpl();

    /**
     * The Drawer receives events, so handlers registered through addMenu are reachable from the
     * preview. IOException is rethrown unchecked because a constructor can't return a status.
     */
    public HTMLRenderer() {
        try {
            drawer = new Drawer(events);
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        }
    }
    
    /**
     * Prints the file set with setPaperUrl, or the stdin.
     * @return 0 if successful
     */
    public int open() {
        // the InputStream is closed by readFromStream at the end of parsing.
        try {
            // Uses the file stored by setPaperUrl, otherwise standard input.
            InputStream in;
            if (fileName != null) {
                in = new FileInputStream(fileName);
            } else {
                in = System.in;
            }
            // Close-after-print is turned off for both the printer and the PDF output while the
            // document renders and turned back on afterwards. If readFromStream throws, the
            // exception propagates before the flags are set back to true.
            CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), "setCloseWindowAfterPrint", Boolean.FALSE);
            CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), "setCloseWindowAfterPrintPdf", Boolean.FALSE);
            int ret = readFromStream(in);
            CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), "setCloseWindowAfterPrint", Boolean.TRUE);
            CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), "setCloseWindowAfterPrintPdf", Boolean.TRUE);
            return ret;
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        }
    }
    
    /**
     * Prints the content read from the given stream.
     * @return 0 if successful
     */
    public int readFromStream(InputStream in) {
        try {
            // The parser calls back into startElement, characters and endElement on this object.
            new SAHParser(in, null).parse(this);
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        } catch (org.xml.sax.SAXException e) {
            // Unwraps the nested exception so that an IOException wrapped by drawStartTag or
            // drawEndTag becomes the runtime exception's cause.
            if (e.getException() != null) {
                throw new VelteraRuntimeException(e.getException());
            } 
            throw new VelteraRuntimeException(e);
        }
        // Reached only after a successful parse. The stream is closed here, so the caller must not
        // reuse it.
        try {
            if (drawer != null) {
                drawer.close();
            }
            in.close();
            return 0;
        } catch (IOException e) {
            throw new VelteraRuntimeException(e);
        }
    }

    /**
     * Wraps IOException in SAXException so it can leave a SAX callback; readFromStream unwraps it
     * again.
     */
    private void drawStartTag(Node n) throws org.xml.sax.SAXException {
        try {
            drawer.startTag(n.name, n.attrs, n.style);
        } catch (IOException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    private void drawEndTag(Node n) throws org.xml.sax.SAXException {
        try {
            drawer.endTag();
        } catch (IOException e) {
            throw new org.xml.sax.SAXException(e);
        }
    }

    /**
     * A non-null prototype is cloned, so each style element gets a fresh NodeStyle.
     */
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws org.xml.sax.SAXException {
		Node n = (Node)nodeTypes.get(localName);
		if (n == null) {
			n = new Node();
		} else {
			n = (Node)n.clone();
		}
		Node p;
		if (nodeStack.isEmpty()) {
		    p = null;
		} else {
		    p = (Node)nodeStack.peek();
		    // Writes the parent's pending start tag and text before the child joins it, so output
		    // order follows the document.
		    p.print(false);
		    p.add(n);
		}
        // level is the depth before the push, so the root gets 0 and its children 1.
        n.init(this, localName, p, nodeStack.size(), attributes);
		nodeStack.push(n);
		drawStartTag(n);
    }
	
    /**
     * Example with stack [html, body, p, b] and </p>: b is popped and does not match, and p is
     * found at index 2. The loop closes b and pops p, and p is then closed. With no open element
     * of that name, the popped node is pushed back and the end tag is ignored.
     */
    public void endElement(String uri, String localName, String qName) throws org.xml.sax.SAXException {
		if (!nodeStack.isEmpty()) {
		    Node p = (Node)nodeStack.pop();
		    if (!localName.equals(p.getName())) {
		        int i = nodeStack.size() - 1;
		        for (; i >= 0; --i) {
		            if (localName.equals(((Node)nodeStack.get(i)).getName())) {
		                break;
		            }
		        }
		        if (i >= 0) {
		            for (; !localName.equals(p.getName()); p = (Node)nodeStack.pop()) {
		                p.print(true);
					    drawEndTag(p);
		            }
		            p.print(true);
				    drawEndTag(p);
		        } else {
		            nodeStack.push(p);
		        }
	        } else {
			    p.print(true);
			    drawEndTag(p);
		    }
		} else {
		    // An end tag with nothing open aborts the parse; readFromStream wraps the exception.
		    throw new org.xml.sax.SAXException("Empty stack! " + localName);
		}
    }
    
    public void characters(char[] ch, int start, int length) throws org.xml.sax.SAXException {
        // Text outside every element (before the root or after it closes) is dropped.
        if (nodeStack.isEmpty()) {
            return;
        }
        // Text is both buffered in the innermost node and drawn straight away.
        Node p = (Node)nodeStack.peek();
		p.add(ch, start, length);
		drawer.characters(ch, start, length);
    }

    private void printString(StringBuffer s) {
    }

	/**
	 * Displays the 'Page Setup' dialog box.
	 */
    public boolean setup() {
        try {
            // An IOException reports false, as if the dialog had been cancelled.
            return drawer.thePrinter.setup();
        } catch (IOException e) {
            return false;
        }
    }

	/**
	 * Sets the name of the printer retrieved by the method <code>getPrinterName</code>.
	 * @param name  the name of the printer
	 */
    public void setPrinter(String name) {  
        try {
           // An IOException from the printer is ignored here and in the other setters below.
           drawer.thePrinter.setPrinter(name);
        } catch (IOException e) {
        }
    }

	/**
	 * Sets whether the output is a Pdf file.
	 * @param pdf  <code>true</code> for Pdf output
	 */
    public void setPDF(boolean pdf) {   
        try {
           drawer.thePrinter.setPDF(pdf);
        } catch (IOException e) {
        }
    }

   
   /**
	* Set the job name and the output for the printed file.
	* @param jobName the name of the job
	* @param output the output
	* @see #setPrinter
	* @see #setPDF
	* @see #getPrinterName()
	 */
    public void setJobName(String jobName, String output) {
        try {
            drawer.thePrinter.setJobName(jobName, output);
        } catch (IOException e) {
        }
    }
    
    public void setPreview(boolean prvw)
    {
    	try
		{
			drawer.thePrinter.setPreview(prvw);	
	    }
	    catch(IOException e)
	    {		
	    }
	}
    
	/**
	 * Sets the requested number of copies to be printed.
	 * @param nc the number of requested copies
	 */
    public void setCopies(int nc) {
        try {
           drawer.thePrinter.setCurrCopies(nc);
        } catch (IOException e) {
        }
    }
	
	/**
	 * Get the number of requested copies.
	 * @return the number of requested copies
	 */	
	public int getCopies() {
        try {
            // The getters below return 0 when the printer raises an IOException.
            return drawer.thePrinter.getCurrCopies();
        } catch (IOException e) {
            return 0;
        }
	}

	public void setQuality(int q) {  
        try {
           drawer.thePrinter.setQuality(q);
        } catch (IOException e) {
        }
	}

	public int getQuality() {  
        try {
            return drawer.thePrinter.getQuality();
        } catch (IOException e) {
            return 0;
        }
	}

	public void setChromacity(int c) {  
        try {
           drawer.thePrinter.setChromaticity(c);
        } catch (IOException e) {
        }
	}

	public int getChromacity() {  
        try {
            return drawer.thePrinter.getChromaticity();
        } catch (IOException e) {
            return 0;
        }
	}

	public void setCollate(int c) {  
        try {
           drawer.thePrinter.setCollate(c);
        } catch (IOException e) {
        }
	}

	public int getCollate() {  
        try {
            return drawer.thePrinter.getCollate();
        } catch (IOException e) {
            return 0;
        }
	}

	public void setDuplexPrinting(int dp) {  
        try {
           drawer.thePrinter.setDuplexPrinting(dp);
        } catch (IOException e) {
        }
	}

	public int getDuplexPrinting() {  
        try {
            return drawer.thePrinter.getDuplexPrinting();
        } catch (IOException e) {
            return 0;
        }
	}

	/**
	 * Get the name of the current printer.
	 * @return the name of the current printer
	 */
    public String getPrinterName() {
        try {
            // Looks up the name of the current printer and falls back to "" on an IOException.
            return drawer.thePrinter.getPrinterName(drawer.thePrinter.getCurrPrinter());
        } catch (IOException e) {
        }
        return "";
    }

    /**
     * para holds "left|right|top|bottom" as integers in hundredths of the unit setMargins takes. A
     * missing value is -1, an unparsable left stays -1 and any other unparsable value becomes 0.
     * Landscape rotates them: "100|200|300|400" gives left 3.0, right 4.0, top 2.0, bottom 1.0.
     */
    public void setBrowserParaOrientation(String para, int or) {
        para = para.trim();
        StringTokenizer st = new StringTokenizer(para, "|");
        int marginLeft = -1;
        int marginRight = -1;
        int marginTop = -1;
        int marginBottom = -1;
        if (st.hasMoreTokens()) {
            try {
                marginLeft = Integer.parseInt(st.nextToken());
            } catch (NumberFormatException e) {
            }
            if (st.hasMoreTokens()) {
                try {
                    marginRight = Integer.parseInt(st.nextToken());
                } catch (NumberFormatException e) {
                    marginRight = 0;
                }
                if (st.hasMoreTokens()) {
                    try {
                        marginTop = Integer.parseInt(st.nextToken());
                    } catch (NumberFormatException e) {
                        marginTop = 0;
                    }
                    if (st.hasMoreTokens()) {
                        try {
                            marginBottom = Integer.parseInt(st.nextToken());
                        } catch (NumberFormatException e) {
                            marginBottom = 0;
                        }
                    }
                }
            }
        }
        // Any orientation other than the two constants leaves the landscape flag unchanged and
        // uses the margins as given.
        switch (or) {
            case OR_PORTRAIT:
                drawer.setLandscape(false);
                break;
            case OR_LANDSCAPE:
                int saveTop = marginTop;
                marginTop = marginRight;
                marginRight = marginBottom;
                marginBottom = marginLeft;
                marginLeft = saveTop;
                drawer.setLandscape(true);
                break;
        }
        // Margins are applied only if the final bottom and left are both set. For example,
        // "100|200" in portrait leaves bottom at -1, so nothing changes.
        if (marginBottom >= 0 && marginLeft >= 0) {
            drawer.setMargins(marginLeft / 100d, marginRight / 100d, marginTop / 100d, marginBottom / 100d);
        }
    }
    
    /**
     * Set the header and the footer.
     */
    public void setHeaderFooter(String h, String f) {
        try {
            drawer.setHeaderFooter(h, f);
        } catch (IOException e) {
        }
    }

    /**
     * Set a title for the page.
     */
    public void setPaperTitle(String w) {
        drawer.setTitle(w);
    }
    
    /**
     * Set an url for the page; it is also the file read by open().
     */
    public void setPaperUrl(String u) {
        // fileName is stored before the Drawer call, so open reads it even if setUrl fails.
        fileName = u;
        try {
            drawer.setUrl(u);
        } catch (IOException e) {
        }
    }
    
    public String getPaperUrl() {
        return fileName;
    }

    /**
     * Sets how much space to reserve at the edges of the paper.
     * @param left  left margin
     * @param right  right margin
     * @param top  top margin
     * @param bottom  bottom margin
     */
    public void setMargins(double left, double right, double top, double bottom) {
        drawer.setMargins(left, right, top, bottom);
    }
    
    /**
     * Sets whether the content is laid out horizontally (landscape mode) instead of vertically (portrait mode).
     * @param lndscp <code>true</code> for landscape
     */
    public void setLandscape(boolean lndscp) {
        drawer.setLandscape(lndscp);
    }

	public void setCustomPaperSize(float width, float height)
	{
		drawer.setCustomPaperSize(width, height);
	}
	
	public void setPaperSize(String s)
	{
		drawer.setPaperSize(s);
	}
    
	public int getOrientation() {
		return drawer.isLandscape() ? OR_LANDSCAPE : OR_PORTRAIT;
	}
	
	public void setPrinterName(String s)
	{
       try {
           drawer.thePrinter.setPrinter(s);
        } catch (IOException e) {
        }
	}
	
	public String getPaperName() {
	    return drawer.getPaperName();
	}
	
	/**
	 * Get the current paper size.
	 * @param unit the unit of measure
	 */
	public String getPaperSize(int unit) {
	    // The unit is passed to the Drawer. The result is "WWWWWW|HHHHHH" in hundredths, so 21.0
	    // by 29.7 gives "002100|002970".
	    return getPaperSize(drawer.getPaperSize(unit));
	}

	private static String getPaperSize(float[] size) {
	    String Return = "";
	    Return += fillZero(Math.round(size[0] * 100));
	    Return += "|";
	    Return += fillZero(Math.round(size[1] * 100));
	    return Return;
	}
	
	/**
	 * Pads a non-negative value to six digits, so 42 gives "000042". Values above 999999 come out
	 * longer.
	 */
	private static String fillZero(int val) {
	    if (val <= 9) {
	        return "00000" + val;
	    } else if (val <= 99) {
	        return "0000" + val;
	    } else if (val <= 999) {
	        return "000" + val;
	    } else if (val <= 9999) {
	        return "00" + val;
	    } else if (val <= 99999) {
	        return "0" + val;
	    }
        return "" + val;
	}

	/**
	 * Get the current page margins.
	 */
	public String getMargins(int unit) {
	    return getMargins(drawer.getMargins(), getOrientation());
	}	

	/**
	 * Portrait keeps the stored order 0,1,2,3, and landscape emits indices 3,2,0,1, each padded by
	 * fillZero.
	 */
	private static String getMargins(int[] margins, int orientation) {
	    if (orientation == OR_PORTRAIT) {
	        return   fillZero(margins[0]) + "|"
	               + fillZero(margins[1]) + "|"
	               + fillZero(margins[2]) + "|"
	               + fillZero(margins[3]);
	    } else {
	       return   fillZero(margins[3]) + "|"
	               + fillZero(margins[2]) + "|"
	               + fillZero(margins[0]) + "|"
	               + fillZero(margins[1]);
	    }
	}
	
	/**
	 * The first entry follows "usage: java <class name>" and the others print one per line.
	 */
	final static String[] usage = {
	        " [-h|-l|-q|-p papername] [filename]", 
	        "        -h   prints this help", 
	        "        -l   set the orientation landscape (default=portrait)",
	        "        -p   set the paper sheet size (default=a4)", 
	        "        -q   prints directly without preview",
	        "        -w   set the title", 
	        "        -H   set the header", 
	        "        -F   set the footer"};


	private static void showHelp() {
	    System.out.println("usage: java " + HTMLRenderer.class.getName() + usage[0]);
	    for (int i = 1; i < usage.length; i++) {
	        System.out.println(usage[i]);
	    }
	    // Ends the program with status 2; invPaper uses 3 and run uses 0.
	    System.exit(2);
	}

	private static void invOpt(String m) {
	    System.out.println("invalid option: " + m);
	    showHelp();
	}
	
	private static void invPaper(String m) {
	    String fill = "                          ";
		System.out.println("unsupported paper: " + m + ". Supported papers are:");
		// Lists the media names from index 1 in 26-character columns and starts a new line after
		// every index divisible by 3. "custom" comes last.
		for (int i = 1; i < Drawer.media.length; i++) {
		    if (i % 3 == 0) {
		        System.out.println((Drawer.media[i] + fill).substring(0, 26));
		    } else {
		        System.out.print((Drawer.media[i] + fill).substring(0, 26));
		    }
		}
		System.out.println("custom");
		System.exit(3);
	}
	
    public static void main(String[] argv) throws Exception {
    	HTMLRenderer hr = new HTMLRenderer();
    	run(argv, hr);
    }
    
    /**
     * Options must come before the file name. The first argument not starting with "-" is the
     * file, and any arguments after it are ignored. An option value can be attached (-pA4) or
     * given as the next argument. Preview is on unless -q is given.
     */
    public static void run(String[] argv, HTMLRenderer hr) throws Exception
    {
    	String header = "&w&bPage &p of &P";
    	String footer = "&u&b&d";
    	hr.setPreview(true);
        int idx = 0;			
        for (idx = 0; idx < argv.length && argv[idx].startsWith("-"); idx++) {
            if ("-h".equals(argv[idx])) {
                showHelp();
            } else if ("-q".equals(argv[idx])) {
    			hr.setPreview(false);
            } else if ("-l".equals(argv[idx])) {
                hr.drawer.setLandscape(true);
            } else if (argv[idx].startsWith("-p")) {
                String paper = null;
                if (argv[idx].length() > 2) {
                    paper = argv[idx].substring(2);
                } else if (++idx < argv.length) {
                    paper = argv[idx];
                } else {
                    // invPaper exits the program, so a null paper name never reaches setPaperSize.
                    invPaper("");
                }
                if (!hr.drawer.setPaperSize(paper)) {
                    invPaper(paper);
                } else {
                    // Reports the accepted size using unit 0.
                    System.out.println("paper size=" + hr.getPaperSize(0));
                }
            } else if (argv[idx].startsWith("-H")) {
                if (argv[idx].length() > 2) {
                    header = argv[idx].substring(2);
                } else if (++idx < argv.length) {
                    header = argv[idx];
                } else {
                    invOpt("-H");
                }
            } else if (argv[idx].startsWith("-F")) {
                if (argv[idx].length() > 2) {
                    footer = argv[idx].substring(2);
                } else if (++idx < argv.length) {
                    footer = argv[idx];
                } else {
                    invOpt("-F");
                }
            } else if (argv[idx].startsWith("-w")) {
                String title = null;
                if (argv[idx].length() > 2) {
                    title = argv[idx].substring(2);
                } else if (++idx < argv.length) {
                    title = argv[idx];
                } else {
                    invOpt("-w");
                }
                hr.setPaperTitle(title);
            } else {
                invOpt(argv[idx]);
            }
        }
        String fileName;
        if (idx < argv.length) {
            fileName = argv[idx];
            hr.setPaperUrl(fileName);
        } else {
            fileName = null;
            // With no file, "(stdin)" goes to the Drawer as the page URL, but fileName is reset so
            // open reads standard input rather than a file of that name.
            hr.setPaperUrl("(stdin)");
            hr.fileName = null;
        }
        hr.setHeaderFooter(header, footer);
        hr.open();
        System.exit(0);
    }

    
    /** Display the setup dialog and return the standard parameters.
     *  @param paperSizeVar  where the modified paper size will be saved
     *  @param paperMarginVar  where the modified paper margins will be saved
     */
    public boolean setup(ICobolVar paperSizeVar, ICobolVar paperMarginVar) {
        // A null result or any length other than 7 returns false and changes nothing. d[0] is
        // compared with OR_PORTRAIT, d[1] and d[2] give the size, and d[3] to d[6] give the
        // margins.
        double[] d = drawer.setupPrint();
        if (d != null && d.length == 7) {
            float[] size = {(float)d[1], (float)d[2]};
            paperSizeVar.set(getPaperSize(size));
            // margini
            int[] margins = new int[]{
                    (int)Math.round(d[5] * 100), (int)Math.round(d[6] * 100), 
                    (int)Math.round(d[3] * 100), (int)Math.round(d[4] * 100)};
            boolean landscape = (int)d[0] != OR_PORTRAIT;
            paperMarginVar.set(getMargins(margins, landscape ? OR_LANDSCAPE : OR_PORTRAIT));
            // setMargins receives d4,d3,d5,d6 in landscape and d5,d6,d3,d4 in portrait.
            if (landscape) {
                setMargins(d[4], d[3], d[5], d[6]);
            } else {
                setMargins(d[5], d[6], d[3], d[4]);
            }
            setLandscape(landscape);
            return true;
        }
        return false;
    }

    public static void getFontValue(String fontName, ICobolVar font) {
        // Builds a CSS declaration with the size rounded to whole points, for example
        // "font-size:12pt; font-family:Serif;".
        FontCmp fcmp = FontCmp.getStdFont(fontName, "veltera.report.font.");
        StringBuffer sb = new StringBuffer();
        sb.append("font-size:");
        sb.append(Math.round(fcmp.getSize()));
        sb.append("pt; font-family:");
        sb.append(fcmp.getName());
        sb.append(";");
        font.set(sb.toString());
    }
    
    /**
     * Takes a String src and replaces all of its HTML characters with their escaping representation.
     * @param src  the source string.
     * @param dst  the destination variable where the escaped string is saved.
     */
    public static void escapeText(ICobolVar src, ICobolVar dst) {
        dst.set(escapeText(src.toString()));
    }
    
    /**
     * For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. A no-break space becomes &nbsp;,
     * a euro sign becomes &euro; and every other character is kept.
     */
    private static String escapeText(String text) {
        StringBuffer sb = new StringBuffer();
        char[] c = text.toCharArray();
        for (int i = 0; i < c.length; i++) {
            switch (c[i]) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\u00A0': sb.append("&nbsp;"); break;
                case '\u20AC': sb.append("&euro;"); break;
                default:  sb.append(c[i]);
            }
        }
        return sb.toString();
    }

    /**
     * Two characters, bold then italic, each "y" or "n", so a bold-only font gives "yn".
     */
    public static void getFontFlags(String fontName, ICobolVar fontFlags) {
        FontCmp fcmp = FontCmp.getStdFont(fontName, "veltera.report.font.");
        String s = "";
        if ((fcmp.getStyle() & Font.BOLD) == Font.BOLD) {
            s += "y";
        } else {
            s += "n";
        }
        if ((fcmp.getStyle() & Font.ITALIC) == Font.ITALIC) {
            s += "y";
        } else {
            s += "n";
        }
        fontFlags.set(s);
    }
    
    /**
     * The value packs two indices as background times 32 plus foreground. For 70, background index
     * 70/32-1 = 1 and foreground index 70%32-1 = 5. A zero part gives -1, which leaves that target
     * blank.
     */
    public static void getRGBValues(ICobolVar colorVar, ICobolVar fg, ICobolVar bg) {
        GuiFactory gf = ScreenUtility.getGuiFactory();
        int color = colorVar.toint();
        getRGBValue(color / 32 - 1, gf, bg);
        getRGBValue(color % 32 - 1, gf, fg);
    }
    
    private static void getRGBValue(int colorIndex, GuiFactory gf, ICobolVar dest) {
        Color c = null;
        try {
            if (colorIndex >= 0) {
                c = gf.getColor(colorIndex);
            }
        } catch (IOException e) {}
        // A blank is also set when the index is negative or the GuiFactory raises an IOException.
        if (c != null) {
            dest.set(getRgbString(c.getRGB()));
        } else {
            dest.setSpace();
        }
    }
    
    /**
     * Drops alpha and pads to six lowercase hex digits, so 0xFF0000FF gives "#0000ff".
     */
    private static String getRgbString(int rgb) {
        String h = Integer.toHexString(rgb & 0xFFFFFF);
        StringBuffer sb = new StringBuffer("#");
        int n = 6 - h.length();
        for (int i = 0; i < n; i++) {
            sb.append('0');
        }
        sb.append(h);
        return sb.toString();
    }

    public static void getCurrentDate(String format, ICobolVar dest) {
        // The format is a SimpleDateFormat pattern; an invalid pattern throws
        // IllegalArgumentException.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        dest.set(sdf.format(Calendar.getInstance().getTime()));
    }
    
    public static int inchToPixel(float inch) {
        // Uses 96 pixels per inch, so 1.5 inches gives 144.
        return Math.round(inch * 96.0F);
    }

    /**
     * Permette di aggiungere un menu alla preview.
     * <pre>
     * path    - la path del menu
     * title   - il titolo che apparira' nel menu
     * icon    - l'icona che apparira' nel menu
     * id      - l'id dell'evento
     * handler - <code>PreviewEventsHandler</code>
     * </pre>
     */
    public void addMenu(String path, String title, ImageIcon icon, int id, PreviewEventsHandler handler) {
        // The menu is added to the preview through SpoolPrinter, and id links it to the handler
        // registered in events, which the Drawer holds.
        CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), 
                "addMenu", 
                new Object[] {path, title, icon, new Integer(id)}
            );
        events.addEventHandler(id, handler);
    }
    
    /**
     * Rimuovi un menu dalla preview.
     */
    public void removeMenu(String path) {
        // Only the menu is removed; a handler added with it stays registered in events.
        CobolGUIJavaBean.callStaticMethod(SpoolPrinter.class.getName(), "removeMenu", new Object[] {path});
    }
}
