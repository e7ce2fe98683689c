/*
 * Runs a SAX parse of a source string as a series of callbacks, and builds XML text from a tree of
 * variables. For parsing, the constructor captures the source and four shared variables. parse()
 * runs a SAX parser with this object as content, lexical and error handler. Each parser event
 * writes a padded event name and its text into the shared variables, then calls the subclass's
 * processing() through progProcess, which can stop the parse when the code variable comes back as
 * -1. For generation, generate() walks a variable with scanElement and writeElement, expanding
 * array dimensions and escaping leaf values, then stores the text and reports its length.
 */
package com.veltera.rts;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

public abstract class XMLParseGenerate extends DefaultHandler 
implements LexicalHandler {
    
    
    /**
     * Indices into events; each constant selects the padded name written to the event variable
     * before processing() runs.
     */
    static final int START_OF_DOCUMENT=0;
    static final int VERSION_INFORMATION=1;
    static final int ENCODING_DECLARATION=2;
    static final int STANDALONE_DECLARATION=3;
    static final int DOCUMENT_TYPE_DECLARATION=4;
    static final int COMMENT=5; 
    static final int START_OF_ELEMENT=6;
    static final int ATTRIBUTE_NAME=7;
    static final int ATTRIBUTE_CHARACTERS=8;
    static final int ATTRIBUTE_CHARACTER=9;
    static final int ATTRIBUTE_NATIONAL_CHARACTER=10;
    static final int END_OF_ELEMENT=11;
    static final int PROCESSING_INSTRUCTION_TARGET=12;
    static final int PROCESSING_INSTRUCTION_DATA=13;
    static final int CONTENT_CHARACTERS=14;
    static final int CONTENT_CHARACTER=15;
    static final int CONTENT_NATIONAL_CHARACTER=16;
    static final int START_OF_CDATA_SECTION=17;
    static final int END_OF_CDATA_SECTION=18;
    static final int UNKNOWN_REFERENCE_IN_ATTRIBUTE=19;
    static final int UNKNOWN_REFERENCE_IN_CONTENT=20;
    static final int END_OF_DOCUMENT=21;
    static final int EXCEPTION=22;

    /**
     * Event names padded with trailing spaces; the order must match the index constants above, and
     * getBytes uses the platform default charset.
     */
    static final byte[][] events={
      "START-OF-DOCUMENT             ".getBytes(),
      "VERSION-INFORMATION           ".getBytes(),
      "ENCODING-DECLARATION          ".getBytes(),
      "STANDALONE-DECLARATION        ".getBytes(),
      "DOCUMENT-TYPE-DECLARATION     ".getBytes(),
      "COMMENT                       ".getBytes(),
      "START-OF-ELEMENT              ".getBytes(),
      "ATTRIBUTE-NAME                ".getBytes(),
      "ATTRIBUTE-CHARACTERS          ".getBytes(),
      "ATTRIBUTE-CHARACTER           ".getBytes(),
      "ATTRIBUTE-NATIONAL-CHARACTER  ".getBytes(),
      "END-OF-ELEMENT                ".getBytes(),
      "PROCESSING-INSTRUCTION-TARGET ".getBytes(),
      "PROCESSING-INSTRUCTION-DATA   ".getBytes(),
      "CONTENT-CHARACTERS            ".getBytes(),
      "CONTENT-CHARACTER             ".getBytes(),
      "CONTENT-NATIONAL-CHARACTER    ".getBytes(),
      "START-OF-CDATA-SECTION        ".getBytes(),
      "END-OF-CDATA-SECTION          ".getBytes(),
      "UNKNOWN-REFERENCE-IN-ATTRIBUTE".getBytes(),
      "UNKNOWN-REFERENCE-IN-CONTENT  ".getBytes(),
      "END-OF-DOCUMENT               ".getBytes(),
      "EXCEPTION                     ".getBytes()
    };
	
	
	private final boolean versionOn=false;
	private final boolean standaloneOn=false;
    
	/**
	 * Variables shared with processing(): code carries the return code both ways, event the padded
	 * event name, text the event data, and errmsg the parse error description.
	 */
	private final ICobolVar code;
	private final ICobolVar event;
	private final ICobolVar text;
	private final ICobolVar errmsg;
	
	private String source;
	/**
	 * One preallocated exception thrown to abort the parse; because it wraps no cause, parse()
	 * rethrows it as an XMLException.
	 */
	private final SAXException stopParsing=new SAXException("");

	private SAXParser saxParser;
	private String version;
	private String encoding;
	private String standalone;

	public XMLParseGenerate(ICobolVar src,ICobolVar c,ICobolVar e,
							ICobolVar t,ICobolVar err)
	{
		// The source is read into a String once, and every event text and error position refers to
		// it.
		source=src.toString();
		code=c;
		event=e;
		text=t;
		errmsg=err;
	}

	public void parse()
	{
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Do not resolve external entities or external DTDs
		String[] disabledFeatures={
			"http://xml.org/sax/features/external-general-entities",
			"http://xml.org/sax/features/external-parameter-entities",
			"http://apache.org/xml/features/nonvalidating/load-external-dtd"
		};
		// Each feature is disabled on its own, so a parser that rejects one still gets the others;
		// rejections are ignored.
		for(String feature : disabledFeatures) {
			try {
				factory.setFeature(feature,false);
			} catch(Exception ex) {
				// feature not supported by this parser
			}
		}
		try {
			saxParser = factory.newSAXParser();

			// Registering as lexical handler makes comments, CDATA bounds and the DOCTYPE reach
			// this object; it has to be set before parse runs.
			saxParser.getXMLReader().setProperty("http://xml.org/sax/properties/lexical-handler",this);

			saxParser.parse(new InputSource(new StringReader(source)),this);

		} catch (IOException ioe) {
			throw new VelteraRuntimeException(ioe);
		} catch (ParserConfigurationException pce) {
			throw new VelteraRuntimeException(pce);
		} catch (SAXException se) {
			// A SAXException that wraps a cause is unwrapped. A plain SAX error, including the
			// stop signal from progProcess, becomes an XMLException, and a wrapped non-SAX cause
			// becomes a VelteraRuntimeException.
			Exception e = se.getException();
			if(e == null)
				e = se;
			if(e instanceof SAXException) {
				throw new XMLException(e);
			} else {
				throw new VelteraRuntimeException(e);
			}
		}
	}
	/**
	 * Subclass callback run once per event; it reads event, text and code, and may set code to -1
	 * to stop the parse.
	 */
	public abstract void processing();

	/**
	 * ercd is written to code before the callback and read back afterwards, so the callback's
	 * final code stays visible in code; a -1 aborts the parse.
	 */
	private void progProcess(int ercd) throws SAXException {
	  code.set(ercd);
	  processing();
	  ercd=code.toint();
	  if(ercd==-1) throw stopParsing;
	}

	/**
	 * Computes standalone only once, on the first element, comment, CDATA or DTD event; any
	 * failure to query the feature yields unknown.
	 */
	private void setStandalone(){
        if(standalone==null) {
			try {
				standalone = saxParser.getXMLReader()
									  .getFeature("http://xml.org/sax/features/is-standalone") ? "yes" : "no";
			} catch(Throwable t) {
				standalone = "unknown";
			}
		}
	}

	/**
	 * Reads the version and encoding by reflection because Locator does not declare these getters;
	 * getDeclaredMethod finds only methods declared on the locator's own class, otherwise the
	 * field stays null.
	 */
	public void setDocumentLocator(Locator locator) {
		try {
			Method method = locator.getClass().getDeclaredMethod("getXMLVersion",null);
			version = method.invoke(locator,null).toString();
		} catch(Throwable t){}
		try {
			Method method = locator.getClass().getDeclaredMethod("getEncoding",null);
			encoding = method.invoke(locator,null).toString();
		} catch(Throwable t){}
	}

    // ContentHandler methods
    public void startDocument() throws SAXException { 
		super.startDocument();

		// START-OF-DOCUMENT carries the whole source as its text; the encoding event follows only
		// when the locator supplied one.
		event.set(events[START_OF_DOCUMENT]);
		text.set(source);
		progProcess(0);

		if(encoding!=null) {
			event.set(events[ENCODING_DECLARATION]);
			text.set(encoding);
			progProcess(0);
		}
	}
	
    public void notationDecl(String name, String publicId, String systemId)
		throws SAXException {
		super.notationDecl(name,publicId,systemId);
	}
	
    public void unparsedEntityDecl(String name, String publicId, 
								   String systemId, String notationName)
		throws SAXException {
		super.notationDecl(name,publicId,systemId);
		
	}
    public void endDocument() throws SAXException {

		// Text is cleared so END-OF-DOCUMENT does not carry the previous event's data.
		text.set("");
		event.set(events[END_OF_DOCUMENT]);
		progProcess(0);
	}

    public void startPrefixMapping(String prefix, String uri)
		throws SAXException {
		super.startPrefixMapping(prefix,uri);	
	}

    public void endPrefixMapping(String prefix)
		throws SAXException {
		super.endPrefixMapping(prefix);	
	}

    public void startElement(String uri, String localName, String qName,
							 Attributes attr) throws SAXException {
		// NB: qName is the element name, uri & localname are used with namespaces
		setStandalone();

		// The element name is sent first, then each attribute as two events, its qualified name
		// and then its value, in the order the parser lists them.
		text.set(qName);
		event.set(events[START_OF_ELEMENT]);
		progProcess(0);

		int attrCount=attr.getLength();
		if(attrCount>0){
			for(int i=0;i<attrCount;i++){
				text.set(attr.getQName(i));
				event.set(events[ATTRIBUTE_NAME]);
				progProcess(0);

				text.set(attr.getValue(i));
				event.set(events[ATTRIBUTE_CHARACTERS]);
				progProcess(0);
			}
		}		
	}
    public void endElement(String uri, String localName, String qName)
		throws SAXException {

		text.set(qName);
		event.set(events[END_OF_ELEMENT]);
		progProcess(0);
	}
	
    public void characters(char[] ch, int start, int length)
		throws SAXException {
		int i;
		// Returns early when every character is whitespace; a zero-length chunk also returns,
		// since i equals length at 0.
		for(i=0;i<length;i++) if(!Character.isWhitespace(ch[i+start])) break;
		if(i==length) return; // Ignore whitespace-only text
	
		// A surrogate pair is reported as a national character,
		// a single escaped markup character as a content character
		if(length==2 && ch[start]>=0xD800 && ch[start]<=0xDBFF) {
			// A two-char chunk that starts with a high surrogate is one supplementary character,
			// for example U+1F600 as D83D DE00.
			event.set(events[CONTENT_NATIONAL_CHARACTER]);
		} else if((length==1)
				 && (ch[start]=='&'||ch[start]=='\''||ch[start]=='"'
						 ||ch[start]=='<'||ch[start]=='>')) {
			// A chunk holding only '<' gives CONTENT-CHARACTER, while a chunk holding "a<" falls
			// through to CONTENT-CHARACTERS.
			event.set(events[CONTENT_CHARACTER]);
		} else {
			event.set(events[CONTENT_CHARACTERS]);
		}
		text.set(new String(ch,start,length));
		progProcess(0);
	}

    public void ignorableWhitespace(char[] ch, int start, int length)
		throws SAXException {
		super.ignorableWhitespace(ch, start, length);
	}

    public void processingInstruction(String target, String data)
		throws SAXException {
		
		// The target and the data go to processing() as two separate events.
		text.set(target);
		event.set(events[PROCESSING_INSTRUCTION_TARGET]);
		progProcess(0);
		
		text.set(data);
		event.set(events[PROCESSING_INSTRUCTION_DATA]);
		progProcess(0);
	}

    public void skippedEntity(String name)
		throws SAXException {
		super.skippedEntity(name);
	}

	// ErrorHandler methods
	void procException(SAXParseException e,int ercd) throws SAXException {

		String eol=System.getProperty("line.separator","\n");
		int el=eol.length();

		int line=e.getLineNumber();
		int col=e.getColumnNumber();
		int i=0,j;
		for(j=1;j<line && (i=source.indexOf(eol,i))>=0;j++)	i+=el;

		i+=col;
		if(--i>0){
			if(i<source.length()) text.set(source.substring(0,i));
			else text.set(source);
		} else text.set("");

		// The message is prefixed with the position as (line:col).
		errmsg.set("("+line+":"+col+") "+e.getMessage());
		event.set(events[EXCEPTION]);
		progProcess(ercd);
		// ercd is 1 for warnings, 10 for errors and 100 for fatal errors. For warnings and errors,
		// a nonzero code after processing() raises an exception here; a fatal error returns
		// without one. A -1 has already thrown the stop signal inside progProcess.
		if(code.toint()!=0 && ercd<100) throw new SAXException(e);
	}

	public void warning(SAXParseException e) throws SAXException {
		procException(e,1);
	}
	public void error(SAXParseException e) throws SAXException {
		procException(e,10);
	}
	public void fatalError(SAXParseException e) throws SAXException {
		procException(e,100);
	}
	
	// LexicalHandler methods
    public void comment(char[] ch, int start, int length)
		throws SAXException {
		
		setStandalone();
		text.set(new String(ch, start, length));
		event.set(events[COMMENT]);
		progProcess(0);
	}

    public void startCDATA()
		throws SAXException {

		setStandalone();
		// CDATA bounds are reported with their literal delimiters as text.
		text.set("<![CDATA[");
		event.set(events[START_OF_CDATA_SECTION]);
		progProcess(0);
	}

    public void endCDATA()
		throws SAXException {

		text.set("]]>");
		event.set(events[END_OF_CDATA_SECTION]);
		progProcess(0);

	}


    /**
     * Entity boundaries produce no events.
     */
    public void startEntity(String name) throws SAXException {
	}

    public void endEntity(String name) throws SAXException {
	}

    public void startDTD(String name, String publicId, String systemId) throws SAXException {

		setStandalone();
		// The first else pairs with the inner if and the second with the outer one. The result is
		// PUBLIC with one or both quoted ids, SYSTEM with the system id alone, or just the name.
		if(publicId!=null) if(systemId!=null)
			text.set("<!DOCTYPE "+name+" PUBLIC \""+publicId+"\" \""+systemId+"\">");
		else
			text.set("<!DOCTYPE "+name+" PUBLIC \""+publicId+"\">");
		else if(systemId!=null)
			text.set("<!DOCTYPE "+name+" SYSTEM \""+systemId+"\">");
		else
			text.set("<!DOCTYPE "+name+">");

		event.set(events[DOCUMENT_TYPE_DECLARATION]);
		progProcess(0);
		
	}

    public void endDTD() throws SAXException {
	}


    /**
     * These overloads pass null for the missing start indices and return-code variable.
     */
    public static void generate(ICobolVar to,ICobolVar from,
								ICobolVar count)
	{	
		generate(to,from,null,count,null);
	} 
    public static void generate(ICobolVar to,ICobolVar from,int[] at,
								ICobolVar count)
	{	
		generate(to,from,at,count,null);
	} 
    public static void generate(ICobolVar to,ICobolVar from,int[] at,
								ICobolVar count,ICobolVar rCode)
	{	
		// The whole text is built before it is stored. count gets the output length capped at the
		// target's length, so 120 characters into a 100-character target give count 100, rCode 400
		// and an XMLException, raised after to and count have been set.
		StringBuffer output= new StringBuffer();

		scanElement(from,null,output,"",at);

		to.set(output.toString(),false);

		// Constraint at runtime
		int lengthMax= to.length();

		int length= output.length();
		if(length>lengthMax) length= lengthMax;
    	if(count!=null) count.set(length);

		if(output.length()>to.length()) {
			if(rCode!=null) rCode.set(400);
			throw new XMLException(new SAXException("Buffer overflow"));
		} else if(rCode!=null) {
			rCode.set(0);
		}
	} 

	/**
	 * Strips trailing spaces only; an empty or all-space value yields a single space, not an empty
	 * string.
	 */
	private static String myTrim(ICobolVar v) {
	    String Return= v.toString();

	    for(int i= Return.length()-1; i>=0; i--) {
		if(Return.charAt(i)!=' ') 
		    return Return.substring(0,i+1);
	    }
	    return " ";
	}

	/**
	 * Expands array dimensions by one level per call. dim holds the indices fixed so far, and each
	 * level loops from 1 to that dimension's size; startDim fixes the leading indices. For
	 * example, a 2x3 table with no start indices writes (1,1),(1,2),(1,3),(2,1),(2,2),(2,3).
	 */
	private static void scanElement(ICobolVar var,int [] dim,
									StringBuffer out,
									String indent,int [] startDim)
	{
		int [] myDim=var.getDimensions();
		if(dim==null) {
			if(myDim==null) { // Writing of atomic case
				writeElement(var,dim,out,indent,startDim);
			} else {
				int startDepth=(startDim==null ? 0 : startDim.length);
				if(myDim.length>startDepth) {
					var.getLastDimension();
					dim=new int[startDepth+1];
					for(int i=0;i<startDepth;i++) dim[i]=startDim[i];
					for (int i=1;i<=myDim[startDepth];i++) {
						dim[startDepth]=i;
						scanElement(var,dim,out,indent,startDim);
					}
				} else {
					// Already at the starting depth: write the element at startDim
					writeElement(var,startDim,out,indent,startDim);
				}
			}
		} else {
			// Every dimension is fixed, so this occurrence is written.
			if(dim.length == myDim.length) {
				writeElement(var,dim,out,indent,startDim);
			} else {
				// The index array is widened by one slot, which is rewritten for each index at the
				// new level before recursing.
				int[] newDim = new int[dim.length+1];
				for(int i = 0;i < dim.length;i++) {
					newDim[i] = dim[i];
				}
				dim = newDim;
				for (int i=1;i<=myDim[newDim.length-1];i++) {
					dim[newDim.length-1]=i;
					scanElement(var,dim,out,indent,startDim);
				}
			}
		}
	}

	private static void writeElement(ICobolVar var,int [] dim,
									 StringBuffer out,String indent
									 ,int [] startDim)
	{

		IXMLAttributes xmlattr = var.getIXMLAttributes();
        Enumeration chldrn;

        String label;
        // The label is the XML identifier when one is set, otherwise the variable's name.
        if(xmlattr != null && (label = xmlattr.getIdentifier()) != null) {
        } else {
			label = var.getName();
		}
        // FILLER items produce no output at all, neither tags nor children.
        if(!"FILLER".equals(label)){
            // A variable without children is a leaf, and its value is written inline.
            if((chldrn=var.getChildren()) ==  null || !chldrn.hasMoreElements()) {
                String value;
                if(dim == null) {
                    value = myTrim(var);
                } else {
                    value = myTrim(var.intIAt(dim));
                }
				
				// Escape markup characters; a control character switches to hex output
				
				int len=value.length(),i; StringBuffer res=null;
				char c;
				
				// res stays null until the first markup character, then starts with the prefix
				// before it, and later characters are appended; a value with no markup is used
				// unchanged.
				charloop:
				for(i=0;i<len;i++) {
					switch(c=value.charAt(i)) {

					case '\'':
						if(res==null) res=new StringBuffer(value.substring(0,i));
						res.append("&apos;");
						break;
					case '"':
						if(res==null) res=new StringBuffer(value.substring(0,i));
						res.append("&quot;");
						break;
					case '&':
						if(res==null) res=new StringBuffer(value.substring(0,i));
						res.append("&amp;");
						break;
					case '<':
						if(res==null) res=new StringBuffer(value.substring(0,i));
						res.append("&lt;");
						break;
					case '>':
						if(res==null) res=new StringBuffer(value.substring(0,i));
						res.append("&gt;");
						break;
					default:
						// A character below space leaves the loop with i<len, which the check
						// below uses as the signal.
						if(c<' ') break charloop;
	 					if(res!=null) res.append(c);
					}
				}

				// A control character below space ended the scan early. The whole element is then
				// written as the hex of the variable's bytes, under a label prefixed with "hex."
				// (a BASE64BINARY or HEXBINARY item keeps its label and its encoding below).
				if(i<len && (xmlattr == null || !xmlattr.isBase64Binary() && !xmlattr.isHexBinary())) {
					res=new StringBuffer();
					label= "hex."+label;
					byte[] bval= var.getBytes();
					for(i=0;i<bval.length;i++) {
						// Each byte becomes two uppercase hex digits, so bytes 0x0A 0x41 give
						// 0A41.
						int h= (int)bval[i] & 0xFF;
						if(h<0x10) res.append("0");
						res.append(Integer.toHexString(h).toUpperCase());
					}
					value= res.toString();
				} else if(res!=null) {
					value= res.toString();
				}
				// RAW, BASE64BINARY and HEXBINARY items give their value as it is or encoded; a CDATA
				// item is written unescaped in a CDATA section.
				if (xmlattr != null) {
					// The encoding uses the occurrence selected by dim and replaces any escaped or
					// hex value computed above.
					ICobolVar v = dim == null ? var : var.intIAt(dim);
					// For hex, the width 2 times the byte count keeps leading zero bytes, so bytes
					// 00 1F give 001F.
					if (xmlattr.isBase64Binary())
						value = java.util.Base64.getEncoder().encodeToString(v.getBytes());
					else if (xmlattr.isHexBinary())
						value = String.format("%0" + 2 * v.getBytes().length + "X", new java.math.BigInteger(1, v.getBytes()));
					else if (xmlattr.isRaw() || xmlattr.isCDATA())
						value = myTrim(v);
					if (xmlattr.isCDATA())
						value = "<![CDATA[" + value + "]]>";
				}
                
                // No line breaks are written; elements are concatenated with only the indent
                // string between them.
                out.append(indent);
                out.append("<");
                out.append(label);
                out.append(">");
                out.append(value);
            } else {
                out.append(indent);
                out.append("<");
                out.append(label);
                out.append(">");
                // Each child is scanned with the same dim and startDim, so all children of an
                // occurrence use the same indices.
                chldrn = var.getChildren();
                while(chldrn.hasMoreElements()) {
                    ICobolVar child =(ICobolVar)chldrn.nextElement();
                    scanElement(child,dim,out,indent+"",startDim);
                }
                out.append(indent);
            }
            out.append("</");
            out.append(label);
            out.append(">");
        }
    } 

}
