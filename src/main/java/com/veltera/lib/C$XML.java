/*
 * Exposes a numbered set of XML operations to COBOL callers over the Java DOM and transformer
 * APIs. The first argument picks the operation; the rest carry handles, names, values and output
 * fields, where a handle is a DOM node, a Document or a line reader, resolved by getId. Each call
 * presets RESULT to CXML_SUCCESS, clears last_error except for operation 9, runs one cxml_ method
 * and returns RESULT as a handle, a count or a status. Errors stay in last_error for operation 9
 * to report. Pending instruction, encoding and standalone settings are kept per Document and
 * applied once by the write operations.
 */
package com.veltera.lib;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.StringWriter;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;

/**
 * One instance keeps the state of a session. doc, node and procInstr hold whatever the last
 * operation touched, and last_error carries the outcome from one call to the next, so calls on the
 * same instance are not independent. Several documents can be open at once, because each handle
 * carries its own DOM object; only the scratch fields are shared.
 */
public class C$XML implements VelteraCall {
	// return codes
	static final int
		CXML_SUCCESS = 1,
		CXML_ERROR = 0,
		CXML_BAD_ARGUMENT = -1;

	/**
	 * Operation codes read from the first argument by call. Each numbered comment in the switch
	 * and above the cxml_ methods refers to one of these values.
	 */
	static final int
    	CXML_PARSE_FILE = 1,
      	CXML_RELEASE_PARSER = 2,
      	CXML_GET_FIRST_CHILD = 3,
      	CXML_GET_NEXT_SIBLING = 4,
      	CXML_GET_PARENT = 5,
      	CXML_GET_DATA = 6,
      	CXML_GET_ATTRIBUTE_COUNT = 7,
      	CXML_GET_ATTRIBUTE = 8,
      	CXML_GET_LAST_ERROR = 9,
      	CXML_OPEN_FILE = 10,
      	CXML_PARSE_STRING = 11,
      	CXML_PARSE_NEXT_RECORD = 12,
      	CXML_GET_PREV_SIBLING = 13,
      	CXML_NEW_PARSER = 14,
      	CXML_GET_ATTRIBUTE_BY_NAME = 15,
      	CXML_GET_CHILD_BY_NAME = 16,
      	CXML_GET_CHILD_BY_CDATA = 17,
      	CXML_GET_CHILD_BY_ATTR_NAME = 18,
      	CXML_GET_CHILD_BY_ATTR_VALUE = 19,
      	CXML_GET_SIBLING_BY_NAME = 20,
      	CXML_GET_SIBLING_BY_CDATA = 21,
      	CXML_GET_SIBLING_BY_ATTR_NAME = 22,
      	CXML_GET_SIBLING_BY_ATTR_VALUE = 23,
      	CXML_GET_COMMENT = 24,
      	CXML_SET_DATA = 25,
      	CXML_MODIFY_ATTRIBUTE_VALUE = 26,
      	CXML_ADD_CHILD = 27,
      	CXML_ADD_SIBLING = 28,
      	CXML_ADD_ATTRIBUTE = 29,
      	CXML_ADD_COMMENT = 30,
      	CXML_APPEND_COMMENT = 31,
      	CXML_DELETE_ATTRIBUTE = 32,
      	CXML_DELETE_ELEMENT = 33,
      	CXML_DELETE_COMMENT = 34,
      	CXML_WRITE_FILE = 35,
      	CXML_GET_PROC_INSTR_COUNT = 36,
      	CXML_GET_PROC_INSTR = 37,
      	CXML_SET_PROC_INSTR = 38,
      	CXML_GET_VERSION = 39,
      	CXML_SET_VERSION = 40,
      	CXML_GET_ENCODING = 41,
      	CXML_SET_ENCODING = 42,
      	CXML_GET_STANDALONE = 43,
      	CXML_SET_STANDALONE = 44,
      	CXML_GET_RAW_DOCTYPE_LEN = 45,
      	CXML_GET_RAW_DOCTYPE = 46,
      	CXML_SET_RAW_DOCTYPE = 47,
      	CXML_WRITE_STRING = 48;

	/**
	 * Error codes kept in last_error and turned into text by errDesc for operation 9.
	 * CXML_BAD_ARGUMENT, from the return-code group, is also stored in last_error when an argument
	 * count is wrong.
	 */
	static final int
	    CXML_NO_ERR = 0,
	    CXML_NO_MEMORY = 1,
	    CXML_EXPAT_ERROR = 2,
	    CXML_FILE_OPEN_ERROR = 3,
	    CXML_PARSE_ERROR = 4,
	    CXML_INVALID_PARSER_HANDLE = 5,
	    CXML_INVALID_ELEMENT_HANDLE = 6,
	    CXML_INVALID_ATTRIBUTE_NUMBER = 7,
	    CXML_URL_ERROR = 8,
	    CXML_NOT_AVAILABLE = 9,
	    CXML_NO_CHILDREN = 10,
	    CXML_NO_SIBLINGS = 11,
	    CXML_NO_PARENT = 12,
	    CXML_NO_VALUE = 13,
	    CXML_NO_ATTRIBUTES = 14,
	    CXML_REGEXP_ERROR = 15,
	    CXML_TOP_LEVEL = 16,
	    CXML_INVALID_PROC_INSTR_NUMBER = 17,
	    CXML_NO_PROCESSING_INSTRUCTIONS = 18;
	
	/**
	 * Maps each error code from 0 to 18, boxed as an Integer, to the text that operation 9 writes
	 * into its output field. The table is static and is filled once when the class loads.
	 */
	protected static Hashtable errDesc = new Hashtable();
	static {
		errDesc.put(new Integer(CXML_NO_ERR),                          "No errors");
		errDesc.put(new Integer(CXML_NO_MEMORY),                       "Unable to create parser due low memory");
		errDesc.put(new Integer(CXML_EXPAT_ERROR),                     "Unable to create parser-expat error");
		errDesc.put(new Integer(CXML_FILE_OPEN_ERROR),                 "Unable to open named file");
		errDesc.put(new Integer(CXML_PARSE_ERROR),                     "Invalid XML parsing error");
		errDesc.put(new Integer(CXML_INVALID_PARSER_HANDLE),           "The passed handle is not a valid parser handle");
		errDesc.put(new Integer(CXML_INVALID_ELEMENT_HANDLE),          "The passed handle is not a valid element handle");
		errDesc.put(new Integer(CXML_INVALID_ATTRIBUTE_NUMBER),        "Invalid attribute number");
		errDesc.put(new Integer(CXML_URL_ERROR),                       "Error accessing URL");
		errDesc.put(new Integer(CXML_NOT_AVAILABLE),                   "XML parser is not available on this machine");
		errDesc.put(new Integer(CXML_NO_CHILDREN),                     "The specified element has no children");
		errDesc.put(new Integer(CXML_NO_SIBLINGS),                     "The specified element has no siblings");
		errDesc.put(new Integer(CXML_NO_PARENT),                       "The specified element is a top-level element");
		errDesc.put(new Integer(CXML_NO_VALUE),                        "The specified element has no value");
		errDesc.put(new Integer(CXML_NO_ATTRIBUTES),                   "The specified element has no attributes");
		errDesc.put(new Integer(CXML_REGEXP_ERROR),                    "The regular expression given caused an error");
		errDesc.put(new Integer(CXML_TOP_LEVEL),                       "The specified parser already has a top-level element");
		errDesc.put(new Integer(CXML_INVALID_PROC_INSTR_NUMBER),       "The specified processing instruction number does not exist");
		errDesc.put(new Integer(CXML_NO_PROCESSING_INSTRUCTIONS),      "No processing instructions are available");
	}
	/**
	 * Pending standalone setting per Document. Operation 44 fills it with "yes", "no" or "-", and
	 * operations 35 and 48 consume it. The table is static, so its entries are shared by every
	 * instance of this class, unlike procs and encoding below.
	 */
	protected static Hashtable stand = new Hashtable();
	/**
	 * Sentinel stored in last_error while the current call has recorded no error. It lies outside
	 * the error-code range, so setError and operation 9 can tell it apart from CXML_NO_ERR.
	 */
	static final int errorNotSetted  = 99999;
	static final Logger  log = LoggerFactory.get (8);
	
	private int op_code;
	/**
	 * Error recorded by the current call, or errorNotSetted. The dispatcher resets it before every
	 * operation except 9, because operation 9 must read the value left by the previous call.
	 */
	private int last_error = errorNotSetted;
	/**
	 * Error that operation 9 reports. It changes only when a real error code is seen, so a later
	 * successful call does not clear it. Its starting value, CXML_NO_ERR, reads as "No errors".
	 */
	private int last_error_to_return = CXML_NO_ERR;

	// main RESULT variable
	byte resultBuffer[] = Factory.getMem(8);
	/**
	 * The one variable every call returns. Each operation overwrites it with CXML_SUCCESS,
	 * CXML_ERROR, a count or a handle moved in from HANDLE. The same object is returned each time,
	 * so a reference the caller keeps changes on the next call.
	 */
	NumericVar RESULT = Factory.getVarBinary(resultBuffer, 0, 8, false, null, null, null, "RETURN-CODE", false,
			                18, 0, true, false, false);

	// XML object
	private DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	/**
	 * Built from factory by parseStream and parseString and replaced on each parse.
	 */
	private DocumentBuilder builder        = null;
	/**
	 * Last Document touched by any operation. Operations reassign it from the handle they are
	 * given, so between calls it is not tied to any particular handle.
	 */
	private Document        doc            = null;
	/**
	 * Processing instructions per Document, held in a Vector that callers index from 1.
	 * parseStream fills it with the top-level instructions of a parsed file and operation 38 edits
	 * it. Operations 36 and 37 read it, and operations 35 and 48 insert its entries into the tree
	 * and then drop the vector.
	 */
	private Hashtable       procs          = new Hashtable();
	/**
	 * Pending output encoding per Document. Operation 42 stores it upper-cased, and the next write
	 * of that document applies it and removes it.
	 */
	private Hashtable       encoding       = new Hashtable();
	/**
	 * Scratch reference to the vector in procs that the current operation works on.
	 */
	private Vector					procInstr      = null;

	// Global variable for built object
	private ObjectVar HANDLE = Factory.getVarObject(new byte[4], 0, 4,
		false, null, null, null, "HANDLE", false, 0, 0, false, false, false);
	/**
	 * Handle argument of the current operation, kept in a field only as scratch. Some helpers
	 * declare a local variable of the same name.
	 */
	private CobolVar HANDLE_VAR = null;
	/**
	 * Node produced or found by the current operation. The handle-returning methods test it for
	 * null to choose between returning a handle and CXML_ERROR.
	 */
	private Node                node    = null;
	/**
	 * Comment created by operation 30 or 31.
	 */
	private Comment             comm    = null;
	
	/**
	 * Converts the arguments to CobolVar and dispatches the call.
	 */
	@Override
	public Object call(Object [] argv) {
		// Each argument must be a CobolVar; any other type throws ClassCastException here, outside
		// the dispatcher's try block. A null array becomes an empty one, which the dispatcher then
		// rejects with CXML_BAD_ARGUMENT.
		CobolVar argv2[] ;
		if(argv!=null) {
			argv2= new CobolVar [argv.length];
			for(int i=0; i<argv.length; i++) {
				argv2[i] = (CobolVar)argv[i];
			}
		} else {
			argv2= new CobolVar [0];
		}  
		return call(argv2);
	}

	/**
	 * Dispatches the C$XML operation selected by the first argument.
	 */
    public Object call(CobolVar[] argv){
    	// set operation result to CXML_SUCCESS
    	RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);

    	// check parameters
    	if(argv.length < 1){
    		// With no operation code, nothing runs beyond setting RESULT and last_error.
    		last_error = CXML_BAD_ARGUMENT;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	} else if(
    		// check parameters type
    		(argv != null) && (argv.length > 0) && (argv[0] instanceof NumericVar)){
    		// Reached only when argv[0] is numeric. Any other first argument skips the whole
    		// dispatch, and the call returns RESULT still at CXML_SUCCESS, with last_error
    		// unchanged.
    		op_code = ((NumericVar)argv[0]).integer();
    		if (log != null){
    			log.info ("C$XML op="+op_code+" parameters number=" +argv.length+"]");
    		}
    		try{
    			// Operation 9 is left out so that it can read the error code left by the previous
    			// call. Every other operation starts from errorNotSetted, which setError treats as
    			// success.
    			if (op_code != CXML_GET_LAST_ERROR) {
        			last_error = errorNotSetted;
    			}
    			
        		// depending on first parameter switch between methods 
        		switch(op_code){
        			// 1
	        		case CXML_PARSE_FILE:
	        			cxml_PARSE_FILE(argv);
	        			break;
	        			
        			// 2.	Release a parser (nothing is freed).
        			case CXML_RELEASE_PARSER:	
        				cxml_RELEASE_PARSER(argv);
        				break;
        			
        			// 3.	Get the first child of an element.
        			case CXML_GET_FIRST_CHILD:
        				cxml_GET_FIRST_CHILD(argv);
	        			break;
	        			
        			// 4.	Get the next sibling of an element. This will be the element just after the current element in the XML tree.
        			case CXML_GET_NEXT_SIBLING:
        				cxml_GET_NEXT_SIBLING(argv);
        				break;
        			
        			// 5.	Get the parent of an element. This will be the element just above the current element in the XML tree.
        			case CXML_GET_PARENT:
        				cxml_GET_PARENT(argv);
        				break;
        			
        			// 6.	Get the details of the current element, the name, value, etc.        				
        			case CXML_GET_DATA:
						// Operations 6, 7, 8, 25 and 26 return a code instead of setting RESULT
						// themselves. For these, the dispatcher checks the argument count and
						// stores the returned value in RESULT.
						if(argv.length != 4 && argv.length != 5){
	        				last_error = CXML_BAD_ARGUMENT;
    	    				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	    				break;
				    	} else
				    		RESULT.set(CobolNum.noo(cxml_GET_DATA(argv), 0), false, false);
        				break;
        			
        			// 7.	Get the number of attributes of the current element.
        			case CXML_GET_ATTRIBUTE_COUNT:
						// The count itself becomes RESULT, so an element with no attributes and an
						// invalid handle both return 0, which is the value of CXML_ERROR; only
						// last_error tells them apart. A wrong argument count changes only RESULT.
						if(argv.length != 2){
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	    				break;
				    	} else
				    		RESULT.set(CobolNum.noo(cxml_GET_ATTRIBUTE_COUNT(argv[1]), 0), false, false);
        				break;
        			
        			// 8.	Get the details of a specified attribute of the current element.
        			case CXML_GET_ATTRIBUTE:
						if(argv.length != 5 && argv.length != 6){
	        				last_error = CXML_BAD_ARGUMENT;
    	    				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	    				break;
				    	} else
				    		RESULT.set(CobolNum.noo(cxml_GET_ATTRIBUTE(argv), 0), false, false);
        				break;
        			
        			// 9.	Get text details of the last error.        				
        			case CXML_GET_LAST_ERROR: 
        				cxml_GET_LAST_ERROR(argv);
	        			break;
        			
        			// 10.	Open a specified XML file to be parsed record by record.
        			case CXML_OPEN_FILE: 
        				cxml_OPEN_FILE(argv);
	        			break;
	        			
        			// 11.	Parse a specified XML string.
        			case CXML_PARSE_STRING:
        				cxml_PARSE_STRING(argv);
	        			break;
	        			
	        			      			
        			// 12.	Parse the next record of an open XML file.
        			case CXML_PARSE_NEXT_RECORD:
        				cxml_PARSE_NEXT_RECORD(argv);
        				break;
        			
        			// 13.	Get the previous sibling of an element. This will be the element just before the current element in the XML tree.        				
        			case CXML_GET_PREV_SIBLING:
        				cxml_GET_PREV_SIBLING(argv);
        				break;
        			
        			// 14.	Create an empty XML parser which can be used later.
        			case CXML_NEW_PARSER: 
        				cxml_NEW_PARSER(argv);
	        			break;

        			// 15.	Get a specified attribute of an element. The attribute is set to the first attribute found whose name starts with the given name.
        			case CXML_GET_ATTRIBUTE_BY_NAME: 
        				cxml_GET_ATTRIBUTE_BY_NAME(argv);
	        			break;

        			// 16.	Move through the children of the current element, looking for a given element name.
        			case CXML_GET_CHILD_BY_NAME:
        				cxml_GET_CHILD_BY_NAME(argv);
	        			break;

        			// 17.	Move through the children of the current element, looking for a given piece of character data.
        			case CXML_GET_CHILD_BY_CDATA:
        				cxml_GET_CHILD_BY_CDATA(argv);
	        			break;

        			// 18.	Move through the children of the current element, looking for an attribute with a given name.
					case CXML_GET_CHILD_BY_ATTR_NAME:
        				cxml_GET_CHILD_BY_ATTR_NAME(argv);
	        			break;

					// 19.	Move through the children of the current element, looking for an attribute with a given value.
					case CXML_GET_CHILD_BY_ATTR_VALUE:
        				cxml_GET_CHILD_BY_ATTR_VALUE(argv);
	        			break;

					// 20.	Move through the siblings of the current element, looking for a given element name.
					case CXML_GET_SIBLING_BY_NAME:
        				cxml_GET_SIBLING_BY_NAME(argv);
	        			break;
	        			
					// 21.	Move through the siblings of the current element, looking for a given piece of character data.
					case CXML_GET_SIBLING_BY_CDATA:
        				cxml_GET_SIBLING_BY_CDATA(argv);
	        			break;

					// 22.	Move through the siblings of the current element, looking for an attribute with a given name.
					case CXML_GET_SIBLING_BY_ATTR_NAME:
        				cxml_GET_SIBLING_BY_ATTR_NAME(argv);
	        			break;

					// 23.	Move through the siblings of the current element, looking for an attribute with a given value.
					case CXML_GET_SIBLING_BY_ATTR_VALUE:
        				cxml_GET_SIBLING_BY_ATTR_VALUE(argv);
	        			break;

					// 24.	Get the comment before the current element, if there is one.
					case CXML_GET_COMMENT:
        				cxml_GET_COMMENT(argv);
	        			break;

					// 25.	Modify the character data of the current element.
					case CXML_SET_DATA:
						if(argv.length != 3 && argv.length != 4){
	        				last_error = CXML_BAD_ARGUMENT;
    	    				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	    				break;
				    	} else
				    		RESULT.set(CobolNum.noo(cxml_SET_DATA(argv), 0), false, false);
        				break;
        				
					// 26.	Modify an attribute value of the current element.
					case CXML_MODIFY_ATTRIBUTE_VALUE:
						if(argv.length != 4 && argv.length != 5){
	        				last_error = CXML_BAD_ARGUMENT;
    	    				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	    				break;
				    	} else
				    		RESULT.set(CobolNum.noo(cxml_MODIFY_ATTRIBUTE_VALUE(argv), 0), false, false);
        				break;

					// 27.	Add a child to the current element.
					case CXML_ADD_CHILD:
        				cxml_ADD_CHILD(argv);
	        			break;

					// 28.	Add a sibling to the current element.
					case CXML_ADD_SIBLING:
        				cxml_ADD_SIBLING(argv);
	        			break;

					// 29.	Add an attribute to the current element.
					case CXML_ADD_ATTRIBUTE:
        				cxml_ADD_ATTRIBUTE(argv);
	        			break;

					// 30.	Add a comment before the document root element.
					case CXML_ADD_COMMENT:
        				cxml_ADD_COMMENT(argv);
	        			break;

					// 31.	Insert a comment before the current element.
					case CXML_APPEND_COMMENT:
        				cxml_APPEND_COMMENT(argv);
	        			break;

					// 32.	Delete an attribute from the current element.
					case CXML_DELETE_ATTRIBUTE:
        				cxml_DELETE_ATTRIBUTE(argv);
	        			break;

					// 33.	Delete the current element.
					case CXML_DELETE_ELEMENT:
        				cxml_DELETE_ELEMENT(argv);
	        			break;

					// 34.	Delete the comment of the current element.
					case CXML_DELETE_COMMENT:
        				cxml_DELETE_COMMENT(argv);
	        			break;

					// 35.	Output a parsed XML document to an XML file.
					case CXML_WRITE_FILE:
        				cxml_WRITE_FILE(argv);
	        			break;

					// 48.	Output a parsed XML document to a string.
					case CXML_WRITE_STRING:
        				cxml_WRITE_STRING(argv);
	        			break;

					// 36.	Get the number of processing instructions for a parser.
					case CXML_GET_PROC_INSTR_COUNT:
        				cxml_GET_PROC_INSTR_COUNT(argv);
	        			break;

					// 37.	Get processing instruction details.
					case CXML_GET_PROC_INSTR:
        				cxml_GET_PROC_INSTR(argv);
	        			break;

					// 38.	Modify processing instruction values for a parser.
					case CXML_SET_PROC_INSTR:
        				cxml_SET_PROC_INSTR(argv);
	        			break;

					// 39.	Get the version from the current document.
					case CXML_GET_VERSION:
        				cxml_GET_VERSION(argv);
	        			break;

					// 40.	Set the version from the current document.
					case CXML_SET_VERSION:
        				cxml_SET_VERSION(argv);
	        			break;

					// 41.	Get the encoding type of the current document.
					case CXML_GET_ENCODING:
        				cxml_GET_ENCODING(argv);
	        			break;

					// 42.	Set the encoding type of the current document.
					case CXML_SET_ENCODING:
        				cxml_SET_ENCODING(argv);
	        			break;

					// 43.	Get the standalone flag of the current document.
					case CXML_GET_STANDALONE:
        				cxml_GET_STANDALONE(argv);
	        			break;

					// 44.	Set the standalone flag for the current document.
					case CXML_SET_STANDALONE:
        				cxml_SET_STANDALONE(argv);
	        			break;
	        			
        			// An operation code with no case here fails with CXML_PARSE_ERROR as the
        			// recorded error.
        			default:
        				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
        				last_error = CXML_PARSE_ERROR;
        				break;
        		}
    		} catch(Exception ex) {
    			if (log != null){
	    			log.info ("C$XML exception occurs _ex["+ex.getMessage()+"]");
	    			log.info ("C$XML exception trace["+ex.getStackTrace()+"]"+" last_error = "+last_error);
	    		}
    			// Any exception from an operation, such as a failed cast of a handle or a DOM
    			// error, ends here as CXML_ERROR. last_error keeps whatever the operation had set
    			// before it threw: for example CXML_FILE_OPEN_ERROR from parseStream, or still
    			// errorNotSetted.
    			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    		}
    	} // end check parameters type
    	
		if (log != null){
			log.info ("C$XML returning main["+RESULT+"]");
		}
		
		// return the operation result
    	return RESULT;
    }
    // 1
    public void cxml_PARSE_FILE(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			// Every cxml_ operation starts with an argument-count check like this one. argv[0] is
			// the operation code, so a count of 2 means exactly one handle or name argument.
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	//parse file and store node
    	node = parseStream(argv[1].toString().trim());
    	
    	// if node null then error occurs - return zero
    	if(node != null){
    		// The handle is the root Element, not the Document, so the operations that accept only
    		// a Document handle (30, 38 and 39 to 44) reject it. A parse failure throws inside
    		// parseStream and reaches the dispatcher's catch with CXML_FILE_OPEN_ERROR recorded.
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_FILE_OPEN_ERROR;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    } // end 1

    // 2
    public void cxml_RELEASE_PARSER(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			// A correct call leaves RESULT at CXML_SUCCESS from the dispatcher and touches no
			// handle or table entry.
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    } // end 2

    // 3
    public void cxml_GET_FIRST_CHILD(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// Leading text, CDATA and comment children are skipped, so for <a>\n  <b/></a> the handle
    	// returned is b. A handle that is not a Node, or an element holding only text, both record
    	// CXML_NO_CHILDREN.
    	HANDLE_VAR = argv[1];
    	node = getFirstChild(HANDLE_VAR);
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_CHILDREN;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}    	
    } // end 3

    // 4
    public void cxml_GET_NEXT_SIBLING(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// Text, CDATA and comment siblings are passed over, so a handle for b in <a><b/> <!--x-->
    	// <c/></a> returns c. Running off the end, or passing a non-Node handle, records
    	// CXML_NO_SIBLINGS.
    	HANDLE_VAR = argv[1];
    	node = getNextSibling(HANDLE_VAR);
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}    	
    } // end 4

    // 5
    public void cxml_GET_PARENT(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	try {
    		// argv[1] is a CobolVar, so this cast succeeds only when the argument object is itself
    		// a Node. Otherwise it throws, and the catch block resolves the handle through getId
    		// instead.
    		node = (Node)argv[1];
    		if(node != null){
        		HANDLE.setId(node.getParentNode());
        		HANDLE.moveTo(RESULT);    		
        	}else{
        		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
        		last_error = CXML_NO_PARENT;
        	}    		    		
    	} catch(Exception ex){
        	HANDLE_VAR = argv[1];
    		// The handle is cast to Element here, so a non-element handle throws out to the
    		// dispatcher as CXML_ERROR. For the root element the parent is the Document, which
    		// comes back as a handle that operations 38 to 44 accept.
    		Element elem = (Element) getId(HANDLE_VAR);
    		HANDLE.setId(elem.getParentNode());
    		HANDLE.moveTo(RESULT);    		    		
    	}
    } // end 5

    // 9
    public void cxml_GET_LAST_ERROR(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error_to_return = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// Only a real error code replaces the reported one. If call A failed with CXML_NO_CHILDREN
    	// and call B then succeeded, this call still reports the text for CXML_NO_CHILDREN. The
    	// output field receives the description from errDesc, and RESULT stays CXML_SUCCESS.
    	if(last_error != CXML_NO_ERR && last_error != errorNotSetted){
    		last_error_to_return = last_error;
    	}
		argv[1].setValue(new PicX((String)errDesc.get(new Integer(last_error_to_return)) )); 
    } // end 9

    // 10
    public void cxml_OPEN_FILE(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
		// Operation 12 reads the file one line at a time, so the handle returned is the
		// BufferedReader itself. A missing file makes FileReader throw, and the dispatcher turns
		// that into CXML_ERROR.
		BufferedReader fileSeq = new BufferedReader(
				new FileReader(argv[1].toString().trim()));
    	
    	// if reader null then error occurs - return zero
    	if(fileSeq != null){
    		HANDLE.setId(fileSeq);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_FILE_OPEN_ERROR;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    } // end 10

    // 11
    public void cxml_PARSE_STRING(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// The string is not trimmed; trailing spaces from a fixed-length field are whitespace
    	// after the root element, which XML allows. Processing instructions are not recorded in
    	// procs on this path, so operations 36 and 37 find none for the document.
    	node = parseString(argv[1].toString());      	
    	// if node null then error occurs - return zero
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_FILE_OPEN_ERROR;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    } // end 11

	// 12
	public void cxml_PARSE_NEXT_RECORD(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// Only a handle from operation 10 passes this check.
    	if(!(getId(argv[1]) instanceof BufferedReader)) {
    		last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	BufferedReader fileSeq = (BufferedReader)getId(argv[1]);
    	// Each line must hold a whole XML document, since it is parsed on its own. At end of file
    	// readLine returns null, parseString then throws, and the dispatcher returns CXML_ERROR.
    	String record = fileSeq.readLine();
    	node = parseString(record);      	
    	// if node null then error occurs - return zero
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_FILE_OPEN_ERROR;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    } // end 12

    // 13
    public void cxml_GET_PREV_SIBLING(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	// Skips nodes the same way as operation 4 but walks backwards. A first element child, or
    	// one preceded only by text and comments, records CXML_NO_SIBLINGS.
    	HANDLE_VAR = argv[1];
    	node = getPrevSibling(HANDLE_VAR);
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    	
    } // end 13

    // 14
    public void cxml_NEW_PARSER(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 1){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	} 
    	
		// A fresh factory is used, so none of the settings on the shared factory field apply. The
		// empty Document handle is the starting point for building a tree with operations 27 and
		// 30, and it is the kind of handle operations 38 to 44 require.
		DocumentBuilderFactory docFact = DocumentBuilderFactory.newInstance();
		DocumentBuilder docBuilder = docFact.newDocumentBuilder();
		doc = docBuilder.newDocument();
					    	
    	// if doc null then error occurs - return zero
    	if(doc != null){
    		HANDLE.setId(doc);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_FILE_OPEN_ERROR;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
    } // end 14

    // 15
    public void cxml_GET_ATTRIBUTE_BY_NAME(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length < 5 || argv.length > 8){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	
    	// argv[3] selects the match. 0 is a case-sensitive prefix match, and 1 also allows a
    	// case-insensitive one. Any other value is refused with CXML_REGEXP_ERROR before the
    	// search runs. argv[4] is the start index passed to searchAttributeByName, and it receives
    	// the position reached.
    	if (argv[3].toint() != 0 && // prefix match
    		argv[3].toint() != 1 // prefix match ignoring case
    	) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_ATTRIBUTE_BY_NAME REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	// RESULT gets the Attr node itself. argv[5] to argv[7], when present, receive its name,
    	// its value and the length of the value.
    	node = getAttributeByName(argv);
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_ATTRIBUTES;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

    // 16
    public void cxml_GET_CHILD_BY_NAME(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	// The optional argv[3] flag follows the same 0/1 rule as operation 15 and defaults to 0, a
    	// case-sensitive prefix match.
    	if (argv.length > 3 &&
    		argv[3].toint() != 0 && // prefix match
    		argv[3].toint() != 1    // prefix match ignoring case
        ) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_CHILD_BY_NAME REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// The name comes from getXmlValue, so it is trimmed, and a numeric name field is
    		// zero-padded to its length.
    		node = getChildByName(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getChildByName(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_CHILDREN;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

    // 17
    public void cxml_GET_CHILD_BY_CDATA(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  

    	HANDLE_VAR = argv[1];
    	
    	if (argv.length > 3 && 
    		argv[3].toint() != 0 && // prefix match
    		argv[3].toint() != 1 // prefix match ignoring case
    	) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_CHILD_BY_CDATA REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	if(argv.length > 3) {
    		// The match is made against the child nodes' own values, so the handle returned is the
    		// matching text, CDATA or comment node rather than an element. For <a><b/>hello</a>,
    		// the prefix "he" returns the text node "hello".
    		node = getChildByCData(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getChildByCData(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_CHILDREN;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

    // 18
    public void cxml_GET_CHILD_BY_ATTR_NAME(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}    	
    	if (argv.length > 3) {
        	if (argv[3].toint() != 0 && // prefix match
        		argv[3].toint() != 1 // prefix match ignoring case
        	) {
        		if (log != null){
    	    		log.info ("C$XML CXML_GET_CHILD_BY_ATTR_NAME REGEXP flag not supported["+argv[3].toint()+"]");
    	    	}
        		last_error = CXML_REGEXP_ERROR;
    			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    			return;    						
        	}
    	}

    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// Returns the first child element that has an attribute whose name starts with
    		// argv[2]. Text children have no attributes and are passed over.
    		node = getChildByAttrName(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getChildByAttrName(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_CHILDREN;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

    // 19
    public void cxml_GET_CHILD_BY_ATTR_VALUE(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	if (argv.length > 3) {
        	if (argv[3].toint() != 0 && // prefix match
        		argv[3].toint() != 1 // prefix match ignoring case
        	) {
        		if (log != null){
    	    		log.info ("C$XML CXML_GET_CHILD_BY_ATTR_VALUE REGEXP flag not supported["+argv[3].toint()+"]");
    	    	}
        		last_error = CXML_REGEXP_ERROR;
    			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    			return;    						
        	}
    	}
    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// Same walk as operation 18, but testing attribute values. For <a><b k="x1"/><c
    		// k="y"/></a>, the value prefix "y" returns c.
    		node = getChildByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getChildByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_CHILDREN;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

    // 20
    public void cxml_GET_SIBLING_BY_NAME(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	if (argv.length > 3 &&
    		argv[3].toint() != 0 && // prefix match
    		argv[3].toint() != 1    // prefix match ignoring case
        ) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_SIBLING_BY_NAME REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// The search starts at the next element sibling, never at the handle itself. A handle
    		// for b in <a><b/><bb/></a>, searched with the name "b", returns bb.
    		node = getSiblingByName(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getSiblingByName(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}
    // 21
    public void cxml_GET_SIBLING_BY_CDATA(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	if (argv.length > 3 && 
    		argv[3].toint() != 0 && // prefix match
    		argv[3].toint() != 1 // prefix match ignoring case
    	) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_SIBLING_BY_CDATA REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// Siblings are compared by their whole text content, which for an element joins the
    		// text of all its descendants. An element whose text "abc" sits in a nested child
    		// therefore matches the prefix "ab".
    		node = getSiblingByCData(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getSiblingByCData(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{

   			last_error = CXML_NO_SIBLINGS;

    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

 // 22
    public void cxml_GET_SIBLING_BY_ATTR_NAME(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}    	
    	if (argv.length > 3 &&
        	argv[3].toint() != 0 && // prefix match
        	argv[3].toint() != 1 // prefix match ignoring case
    	) {
    		if (log != null){
	    		log.info ("C$XML CXML_GET_SIBLING_BY_ATTR_NAME REGEXP flag not supported["+argv[3].toint()+"]");
	    	}
    		last_error = CXML_REGEXP_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		// Returns the next element sibling that carries an attribute whose name starts with
    		// argv[2].
    		node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

 	// 23
    public void cxml_GET_SIBLING_BY_ATTR_VALUE(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}  
    	// No flag check is made here. getSiblingByAttrValue treats any flag other than 1 like 0, a
    	// case-sensitive prefix match.
    	HANDLE_VAR = argv[1];
    	if(argv.length > 3) {
    		node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), argv[3].toint());
    	} else {
    		node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), 0);
    	}
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}

	}

 	// 24
    public void cxml_GET_COMMENT(CobolVar[] argv) throws Exception{
		// check parameters
    	if(argv.length != 3 && argv.length != 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	// getComment records CXML_NO_VALUE when no comment comes before the element, but here that
    	// is replaced by CXML_NO_SIBLINGS. On success argv[2] holds the comment text and RESULT is
    	// CXML_SUCCESS, not a handle.
    	if(!(getId(argv[1]) instanceof Node) || !getComment(argv)){
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}else
    		RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
    } // end 24
    
 	// 29    
	public void cxml_ADD_ATTRIBUTE(CobolVar[] argv) throws Exception{		
    	if(argv.length < 3 || argv.length > 5){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	Attr attr = null;
    	
    	// The handle must resolve to an Element. The check admits any Node, but the cast below
    	// throws for a Document or text handle, and the dispatcher then returns CXML_ERROR.
    	if((getId(HANDLE_VAR) instanceof Node)){
    		if (log != null){
	    		log.info ("C$XML CXML_ADD_ATTRIBUTE handle of element");
	    	}
    		Element elem = (Element) getId(HANDLE_VAR);
    		attr = elem.getOwnerDocument().createAttribute(getXmlValue(argv[2]));
    		
    		if(argv.length > 3){
    			attr.setValue(getXmlValue(argv[3]));
    		}
    		
    		// setAttributeNode replaces an existing attribute of the same name, so adding "id"
    		// twice leaves one "id" holding the second value.
    		elem.setAttributeNode(attr);
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	
    	// RESULT gets the Attr handle. A handle that is not a Node leaves attr null, and the
    	// CXML_INVALID_PARSER_HANDLE set above is replaced by CXML_NO_ATTRIBUTES.
    	if(attr != null){
    		HANDLE.setId(attr);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_ATTRIBUTES;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
	} // end 29
	
 	// 27    
	public void cxml_ADD_CHILD(CobolVar[] argv) throws Exception{		
    	if(argv.length < 3 || argv.length > 5){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	
    	// A Document handle, such as one from operation 14, gets the new element as its root. DOM
    	// allows only one document element, so a second call with the same Document handle throws
    	// and returns CXML_ERROR; later children are added through the element handle.
    	if((getId(HANDLE_VAR) instanceof Document)){
    		if (log != null){
	    		log.info ("C$XML CXML_ADD_CHILD handle of Document");
	    	}
    		doc = (Document) getId(HANDLE_VAR);    			
   			node = doc.createElement(getXmlValue(argv[2]));   			
    		
    		// argv[3], when given, becomes a single text child of the new element.
    		if(argv.length > 3){
    			node.appendChild(doc.createTextNode(getXmlValue(argv[3])));
    		}
    		doc.appendChild((Element)node);    		
    	} else if((getId(HANDLE_VAR) instanceof Node)){
    		if (log != null){
	    		log.info ("C$XML CXML_ADD_CHILD handle of Node");
	    	}
    		Node inpNode = (Node) getId(HANDLE_VAR);    			
    		// The element is created by the node's own document, because DOM does not allow
    		// appending a node that belongs to another document.
    		doc = inpNode.getOwnerDocument();
   			node = doc.createElement(getXmlValue(argv[2]));
    		
    		if(argv.length > 3){
    			node.appendChild(doc.createTextNode(getXmlValue(argv[3])));
    		}
    		inpNode.appendChild((Element)node);    		
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	
    	// RESULT gets a handle to the new element, which can be passed straight back to add
    	// children of its own.
    	if(node != null){
    		HANDLE.setId(node);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
	} // end 27

 	// 30    
	public void cxml_ADD_COMMENT(CobolVar[] argv) throws Exception{		
    	if(argv.length < 3 || argv.length > 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	
    	// Only a Document handle is accepted. The text is trimmed but not zero-padded, unlike
    	// values read through getXmlValue.
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document) getId(HANDLE_VAR);    	
    		comm = doc.createComment(argv[2].toString().trim());
    		
    		Element elem = doc.getDocumentElement();
    		
    		// Comments can be added before the Document root
    		if (elem != null) {
    			// Each new comment goes just before the root, so two calls in a row leave c1, c2,
    			// root in call order. With no root yet, the comment is appended, and a root added
    			// later by operation 27 follows it.
    			elem.getParentNode().insertBefore(comm, elem);
    		} else {
    			doc.appendChild(comm);    			
    		}
    		
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	
    	if(comm != null){
    		RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
	}

 	// 31    
	public void cxml_APPEND_COMMENT(CobolVar[] argv) throws Exception{		
    	if(argv.length < 3 || argv.length > 4){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	
    	// The comment is placed directly before the element under its parent, so it is what
    	// operation 24 then finds for that element. The outcome comes from setError, which reports
    	// any recorded error as CXML_NO_SIBLINGS.
    	if((getId(HANDLE_VAR) instanceof Element)){
    		Element elem = (Element) getId(HANDLE_VAR);
    		comm = elem.getOwnerDocument().createComment(argv[2].toString().trim());
    		
    		if (elem != null) {
    			elem.getParentNode().insertBefore(comm, elem);
    		} else {
    			last_error = CXML_INVALID_PARSER_HANDLE;
    		}
    		
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	setError(CXML_NO_SIBLINGS);
	}

 	// 32    
	public void cxml_DELETE_ATTRIBUTE(CobolVar[] argv) throws Exception{
    	if(argv.length != 3){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Element)){
    		// argv[2] is a zero-based position in the attribute map, unlike operation 8 where 1
    		// selects the first attribute. The attribute at that position is removed by its name.
    		node = (Node)getId(argv[1]);
    		
    		NamedNodeMap attrs = node.getAttributes();
    		int attrNum = argv[2].toint(); 
    		if (attrs != null && attrs.getLength() < attrNum) {
    			last_error = CXML_BAD_ARGUMENT;
    			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    			return;    						    			
    		}

    		attrs.removeNamedItem(attrs.item(attrNum).getNodeName());
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	// Through setError, a handle that is not an Element is reported as CXML_NO_SIBLINGS,
    	// replacing the CXML_INVALID_PARSER_HANDLE just recorded.
    	setError(CXML_NO_SIBLINGS);
	}

 	// 33    
	public void cxml_DELETE_ELEMENT(CobolVar[] argv) throws Exception{
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	// The element is removed together with its whole subtree. For the root element the parent
    	// is the Document, so the document is left with no root, and operation 27 can add a new
    	// one through the Document handle.
    	if((getId(HANDLE_VAR) instanceof Element)){
    		node = (Node)getId(argv[1]);
    		if (node.getParentNode() != null) {
    			node.getParentNode().removeChild(node);
    		} else {
    			node.getOwnerDocument().removeChild(node);
    		}
    	} else {
    		last_error = CXML_BAD_ARGUMENT;    		
    	}
    	// A handle that is not an Element ends up reported as CXML_NO_SIBLINGS.
    	setError(CXML_NO_SIBLINGS);
	}

 	// 34    
	public void cxml_DELETE_COMMENT(CobolVar[] argv) throws Exception{
    	if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	// The handle must be an Element. Its comment is what op 24 returns: the nearest comment
    	// before it and the run of comments directly before that one. All of them are removed.
    	if((getId(HANDLE_VAR) instanceof Element)){
    		node = ((Node)getId(argv[1])).getPreviousSibling();
    		while (node != null && !(node instanceof Comment)) {
    			node = node.getPreviousSibling();
    		}
    		if (node == null) {
    			last_error = CXML_NO_VALUE;
    		}
    		// The run stops at any node that is not a comment, whitespace text included. For
    		// <!--a-->\n<!--b-->\n<x/> only b is removed, while for <!--a--><!--b--><x/> both are.
    		while (node instanceof Comment) {
    			Node prev = node.getPreviousSibling();
    			node.getParentNode().removeChild(node);
    			node = prev;
    		}
    	} else {
    		last_error = CXML_BAD_ARGUMENT;    		
    	}
    	// When no comment is found, the CXML_NO_VALUE recorded above becomes CXML_NO_SIBLINGS
    	// here.
    	setError(CXML_NO_SIBLINGS);
	}

 	// 28    
	public void cxml_ADD_SIBLING(CobolVar[] argv) throws Exception{		
    	// A wrong argument count changes only RESULT; last_error stays errorNotSetted.
    	if(argv.length < 3 || argv.length > 5){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	Element newNode = null;
    	
    	if((getId(HANDLE_VAR) instanceof Element)){
    		node = (Element) getId(HANDLE_VAR);
   			newNode = node.getOwnerDocument().createElement(getXmlValue(argv[2]));
    		
    		if(argv.length > 3){
    			newNode.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[3])));
    		}
    		// The new element is appended as the parent's last child, not placed right after the
    		// handle: with children [a, b, c] and handle a, the result is [a, b, c, new]. For the
    		// root element the parent is the Document, which already has a root, so the append
    		// throws and the dispatcher returns CXML_ERROR.
    		node.getParentNode().appendChild(newNode);
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;    		
    	}
    	
    	if(newNode != null){
    		HANDLE.setId(newNode);
    		HANDLE.moveTo(RESULT);    		
    	}else{
    		last_error = CXML_NO_SIBLINGS;
    		RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    	}
	} // end 28

 	// 35    
	public void cxml_WRITE_FILE(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	// Any node handle is accepted and resolved to its document, so the root Element from
    	// operation 1 writes the whole file.
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    	} else if((getId(HANDLE_VAR) instanceof Node)){
    		node = (Node)getId(HANDLE_VAR);
    		doc = node.getOwnerDocument();
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	
    	// Reached only when the handle resolved, since last_error still holds the sentinel the
    	// dispatcher set at the start of the call.
    	if(last_error == errorNotSetted){
    		// Create transformer
			TransformerFactory transformerFactory =
				TransformerFactory.newInstance();
			Transformer transformer =
				transformerFactory.newTransformer();
				// Create source
				DOMSource source = new DOMSource(doc);

				// create Result
				StreamResult result =
					new StreamResult(new File(argv[2].toString().trim()));

					// Indentation is always requested. The pending standalone,
					// processing-instruction and encoding settings for this document are applied
					// next and removed from their tables, so each one takes effect for a single
					// write.
					transformer.setOutputProperty("indent","yes");

					// A stored "-" from operation 44 matches neither branch, so the transformer
					// and the document keep their own standalone setting, but the entry is still
					// removed.
					if (stand.get(doc) != null) {
						if (((String)stand.get(doc)).equals("yes")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "yes"); 
							doc.setXmlStandalone(true);
						} else if (((String)stand.get(doc)).equals("no")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "no"); 
							doc.setXmlStandalone(false);
						}
						stand.remove(doc);
					}

					// Each stored instruction is inserted before the root in vector order, so [p1,
					// null, p2] gives p1, p2, root, and the null gaps left by operation 38 are
					// skipped. Instructions found by parseStream are already in the tree, and
					// insertBefore moves them rather than copying them.
					if (procs.get(doc) != null) {
						node = doc.getDocumentElement();
						procInstr = (Vector)procs.get(doc);

						for (int i=0; i<procInstr.size(); i++) {
							if ((ProcessingInstruction)procInstr.elementAt(i) != null) {
								doc.insertBefore((ProcessingInstruction)procInstr.elementAt(i), node);
							}
						}

						// After the write the table holds no instructions for this document.
						// Operation 36 then returns CXML_ERROR and operation 37 returns
						// CXML_INVALID_PROC_INSTR_NUMBER until operation 38 adds more.
						procInstr.clear();
						procs.remove(doc);
					}

					// The stored encoding name becomes the output encoding, which sets both the
					// XML declaration and the bytes written to the file.
					if (encoding.get(doc) != null) {
						transformer.setOutputProperty(OutputKeys.ENCODING, (String)encoding.get(doc));
						encoding.remove(doc);
					}

					// transform source into result
					transformer.transform(source, result);
    	}
    	// An unresolved handle is reported as CXML_INVALID_PARSER_HANDLE; a wrong argument count
    	// above changes only RESULT.
    	setError(CXML_INVALID_PARSER_HANDLE);
	} // end 35

	// 48    
	public void cxml_WRITE_STRING(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}

    	HANDLE_VAR = argv[1];
    	// Runs the same steps as operation 35, with a StringWriter as the target. The consumed
    	// table entries are removed here too, so an encoding set by operation 42 applies only to
    	// whichever write comes first.
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    	} else if((getId(HANDLE_VAR) instanceof Node)){
    		node = (Node)getId(HANDLE_VAR);
    		doc = node.getOwnerDocument();
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	
    	if(last_error == errorNotSetted){
    		// Create transformer
			TransformerFactory transformerFactory =
				TransformerFactory.newInstance();
			Transformer transformer =
				transformerFactory.newTransformer();
				// Create source
				DOMSource source = new DOMSource(doc);

				// create Result
				StringWriter writ = new StringWriter();
				StreamResult result =
					new StreamResult(writ);

					transformer.setOutputProperty("indent","yes");

					if (stand.get(doc) != null) {
						if (((String)stand.get(doc)).equals("yes")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "yes"); 
							doc.setXmlStandalone(true);
						} else if (((String)stand.get(doc)).equals("no")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "no"); 
							doc.setXmlStandalone(false);
						}
						stand.remove(doc);
					}

					if (procs.get(doc) != null) {
						node = doc.getDocumentElement();
						procInstr = (Vector)procs.get(doc);

						for (int i=0; i<procInstr.size(); i++) {
							if ((ProcessingInstruction)procInstr.elementAt(i) != null) {
								doc.insertBefore((ProcessingInstruction)procInstr.elementAt(i), node);
							}
						}

						procInstr.clear();
						procs.remove(doc);
					}

					if (encoding.get(doc) != null) {
						transformer.setOutputProperty(OutputKeys.ENCODING, (String)encoding.get(doc));
						encoding.remove(doc);
					}
					transformer.setOutputProperty("indent","yes");
					// transform source into result
					transformer.transform(source, result);
					// The serialized document, XML declaration included, is trimmed and stored in
					// argv[2].
					argv[2].set(writ.toString().trim());
    	}
    	setError(CXML_INVALID_PARSER_HANDLE);
	} // end 48

 	// 39    
	public void cxml_GET_VERSION(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	// Only a Document handle is accepted, such as one from operation 14 or from operation 5
    	// applied to the root. The root Element from operations 1, 11 and 12 is rejected as
    	// CXML_INVALID_PARSER_HANDLE, which setError then reports as CXML_NOT_AVAILABLE.
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    		HANDLE_VAR = argv[2];
    		// getXmlVersion returns the version from the parsed declaration, or "1.0" when the
    		// input had no declaration.
    		HANDLE_VAR.set(doc.getXmlVersion());
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	setError(CXML_NOT_AVAILABLE);
	} // end 39

 	// 40    
	public void cxml_SET_VERSION(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    		// setXmlVersion accepts only versions the DOM supports, such as "1.0" and "1.1". Any
    		// other string throws, and the dispatcher returns CXML_ERROR.
    		doc.setXmlVersion(argv[2].toString().trim());
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	setError(CXML_NOT_AVAILABLE);
	} // end 40

 	// 41    
	public void cxml_GET_ENCODING(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Document)){
    		// A local doc shadows the field here, so the doc field keeps its old value. The result
    		// is the encoding declared in the parsed input, not one stored by operation 42; for a
    		// document from operation 14 it is null.
    		Document doc = (Document)getId(HANDLE_VAR);
    		HANDLE_VAR = argv[2];
    		HANDLE_VAR.set(doc.getXmlEncoding());
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	setError(CXML_NOT_AVAILABLE);
	} // end 41

 	// 42    
	public void cxml_SET_ENCODING(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Document)){
    		Document doc = (Document)getId(HANDLE_VAR);
    		// The name is trimmed and upper-cased, so "utf-8" is stored as "UTF-8". It is only
    		// stored here and takes effect at the next write by operation 35 or 48.
    		String encodStr = argv[2].toString().trim().toUpperCase();
    		if (encoding.get(doc) != null) {
    			encoding.remove(doc);
    		}
    		encoding.put(doc, encodStr);
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	setError(CXML_NOT_AVAILABLE);
	} // end 42

 	// 43    
	public void cxml_GET_STANDALONE(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    		HANDLE_VAR = argv[2];
    		// The answer comes from the document's own flag, not from a value still pending from
    		// operation 44, so it changes only after a write has applied that value.
    		if (doc.getXmlStandalone()) {
    			HANDLE_VAR.set("yes");
    		} else {
        		HANDLE_VAR.set("no");
    		}
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	// CXML_NO_ERR is passed here, so a rejected handle returns CXML_ERROR but leaves
    	// last_error at 0 and the error reported by operation 9 unchanged.
    	setError(CXML_NO_ERR);
	} // end 43

 	// 44    
	public void cxml_SET_STANDALONE(CobolVar[] argv) throws Exception{		
    	if(argv.length != 3){
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	if((getId(HANDLE_VAR) instanceof Document)){
    		doc = (Document)getId(HANDLE_VAR);
    		
    		if (stand.get(doc) != null) {
    			stand.remove(doc);
    		}
    		
    		// The value is compared without regard to case, so "YES" and "yes" both store "yes".
    		// Anything else, blank included, stores "-", which leaves the standalone setting alone
    		// at write time.
    		if (argv[2].toString().trim().equalsIgnoreCase("yes")) {
    			stand.put(doc, "yes");
    		} else if (argv[2].toString().trim().equalsIgnoreCase("no")) {
    			stand.put(doc, "no");
    		} else {        		
    			stand.put(doc, "-");
    		}
    		
    	} else {
    		last_error = CXML_INVALID_PARSER_HANDLE;
    	}
    	setError(CXML_NOT_AVAILABLE);
	} // end 44
	
	// 38
	public void cxml_SET_PROC_INSTR(CobolVar[] argv) throws Exception{		
		if(argv.length != 3 && argv.length != 5){
    		last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	int idx = argv[2].toint();
    	// The handle is cast straight to Document, so it must come from operation 14 or from
    	// operation 5 on the root; an Element handle throws and the dispatcher returns CXML_ERROR.
    	// Operations 36 and 37 look instructions up through a node's owner document, so they take
    	// a node handle from the same document instead.
    	doc = (Document)getId(HANDLE_VAR);
    	procInstr = (Vector)procs.get(doc);

    	// A vector is created on first use, so setting instruction 1 of a new document needs no
    	// earlier call.
    	if (procInstr == null) {
    		procInstr = new Vector();
    		procs.put(doc, procInstr);
    	}

    	// Deletion is chosen when only three arguments are given or when the target in argv[3] is
    	// blank. Otherwise argv[3] and argv[4] are the target and data of a new instruction.
    	if ((argv.length == 3) || argv[3].toString().trim().equals("")) {
    		// Delete
    		if (procInstr.size() < idx) {
    			last_error = CXML_INVALID_PROC_INSTR_NUMBER;
    			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
    			return;
				}
    		// Later entries shift down. For example, deleting 2 from [p1,p2,p3] leaves [p1,p3],
    		// and the old entry 3 becomes 2. Index 0 throws and gives CXML_ERROR. An entry taken
    		// from the parse is still in the tree, so it is taken out of the tree too.
    		node = (Node)procInstr.remove(idx-1);
    		if (node != null && node.getParentNode() != null) node.getParentNode().removeChild(node);
    	} else {
    		// Create new element
    		ProcessingInstruction pi =
        		doc.createProcessingInstruction(argv[3].toString().trim(), argv[4].toString().trim());

    		// The vector is padded with nulls up to idx, and the new entry is inserted at idx-1,
    		// shifting later entries up. An empty vector with idx 3 gives [null, null, pi, null],
    		// size 4; [p1, p2] with idx 1 gives [pi, p1, p2]. Operation 36 counts the nulls and
    		// operation 37 refuses them.
    		while (procInstr.size() < idx) {
    			procInstr.add(null);
    		}

        procInstr.add(idx-1, pi);
    	}
    }

	/**
	 * Copies the target and data of instruction idx, counted from 1, into argv[3] and argv[4]. The
	 * handle must be a node inside the document, such as the root element from operation 1. It is
	 * resolved through getOwnerDocument, which is null for a Document handle, and the Hashtable
	 * lookup in procs then throws.
	 */
	public void cxml_GET_PROC_INSTR(CobolVar[] argv) throws Exception{		
    if(argv.length != 5){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
    	}
    	
    	HANDLE_VAR = argv[1];
    	int idx = argv[2].toint();
    	node = (Node)getId(HANDLE_VAR);
    	doc = node.getOwnerDocument();
    	procInstr = (Vector)procs.get(doc);

    	// Index 0 passes these checks, and elementAt(-1) throws, which the dispatcher reports as
    	// CXML_ERROR. An index past the end, or one that lands on a null gap, gives
    	// CXML_INVALID_PROC_INSTR_NUMBER.
    	if (procInstr == null || procInstr.size() < idx || procInstr.elementAt(idx-1) == null) {
				last_error = CXML_INVALID_PROC_INSTR_NUMBER;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				return;
    	}
    	idx--;
    		ProcessingInstruction pi = (ProcessingInstruction)procInstr.elementAt(idx);
    	argv[3].setValue(new PicX(pi.getTarget()));
    	argv[4].setValue(new PicX(pi.getData()));
    }

	/**
	 * Puts the number of stored instructions, null gaps included, into RESULT. A document with no
	 * vector gives CXML_ERROR, whose value 0 is the same as an empty count. The handle must be a
	 * node inside the document, as for operation 37.
	 */
	public void cxml_GET_PROC_INSTR_COUNT(CobolVar[] argv) throws Exception{		
		if(argv.length != 2){
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;    						
		}

		HANDLE_VAR = argv[1];
		node = (Node)getId(HANDLE_VAR);
		doc = node.getOwnerDocument();
   	procInstr = (Vector)procs.get(doc);
		
		if (procInstr == null) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;
		}
   	
    RESULT.set(CobolNum.noo(procInstr.size(), 0), false, false);
	}
	
	/**
	 * Final step of the operations that record errors in last_error. With no error recorded,
	 * RESULT becomes CXML_SUCCESS. Otherwise the recorded code is replaced by err, the operation's
	 * fixed code, and RESULT becomes CXML_ERROR. For example, operation 33 on a non-element
	 * records CXML_BAD_ARGUMENT, and setError(CXML_NO_SIBLINGS) turns it into CXML_NO_SIBLINGS,
	 * which operation 9 then reports.
	 */
	public void setError(int err) throws Exception {
		if (last_error == errorNotSetted) {
	    RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
		} else {
	    last_error = err;
	    // CXML_NO_ERR is not copied, so in that case operation 9 keeps showing the previous error.
	    if (err != CXML_NO_ERR) {
		    last_error_to_return = err;
	    }
	    RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
	}

	@Override
	public void finalize() { 
	}

	/**
	 * Perform is not supported by this routine; does nothing.
	 */
	@Override
	public void perform(int begin, int end) {
	}

	/**
	 * Parses a file into a new Document stored in doc, returns its root element and records the
	 * top-level processing instructions in procs. The error is preset to CXML_FILE_OPEN_ERROR, so
	 * any exception thrown from here reaches the dispatcher with that code. It is cleared only
	 * once a root is found.
	 */
	public Node parseStream(String xmlFileName)
	throws Exception {
		last_error = CXML_FILE_OPEN_ERROR; 

		// Coalescing turns CDATA sections into text, and normalize later merges adjacent text
		// nodes, so <a>x<![CDATA[y]]></a> ends up with the single text child "xy".
		factory.setCoalescing(true);	    	
		// do not resolve external entities
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder = factory.newDocumentBuilder();
		try {
			doc = builder.parse(new File(xmlFileName));
		} catch (Exception ex) {
			// Ignore DTD validation error
			if (log != null){
				log.info ("C$XML ignore dtd! ");
			}
			// After any first failure, the file is parsed again with validation, DTD grammar
			// loading and external DTD loading turned off, and a second failure propagates. These
			// settings stay on the shared factory, so later parseStream calls on this instance use
			// them from the start until parseString replaces the factory.
			factory.setCoalescing(true);	    	
			factory.setValidating(false);
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/namespaces", false);
			factory.setFeature("http://xml.org/sax/features/validation", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);		
			builder = factory.newDocumentBuilder();
			doc = builder.parse(new File(xmlFileName));
		}

		// normalize text representation
		doc.getDocumentElement().normalize();
		// The root Element, not the Document, is what the caller gets as a handle. The Document
		// stays reachable through getOwnerDocument or through operation 5.
		Node root = doc.getDocumentElement();

		Node node = null;
		
		// Only direct children of the Document are scanned, so instructions inside the root
		// element are not recorded. They are appended in document order, and position n in the
		// vector is instruction n for operations 36 to 38.
		NodeList nodeL = doc.getChildNodes();
		if (nodeL != null) { 
			for ( int i = 0 ; i < nodeL.getLength(); i++ ) {
				if ((node = nodeL.item(i)) instanceof ProcessingInstruction) {
					if (procs.get(doc) == null) {
						procInstr = new Vector();
						procs.put(doc, procInstr);
					}
					procInstr.add(node);
				}
			}
		}
			
		// The logging block only reads the tree; an exception inside it is logged and does not
		// change the result.
		if (log != null){
			log.info ("C$XML Root: "+root.getNodeName()+"["+doc+"]");
			try {
				nodeL = doc.getChildNodes();
				if (nodeL != null) { 
					for ( int i = 0 ; i < nodeL.getLength(); i++ ) {
						node = nodeL.item(i);
						log.info ("C$XML    node: "+node.getNodeName()+" node value ["+node.getNodeValue()+"]"+
								node.getLocalName()+" getTextContent()["+node.getTextContent()+"]");
					}
				}
				
				root = doc.getDocumentElement();
				for(int i = 0; root != null && i < root.getChildNodes().getLength()  ; i++){
					node = root.getChildNodes().item(i);		
					log.info ("C$XML    node: "+node.getNodeName()+" node value ["+node.getNodeValue()+"]"+
							node.getLocalName()+" getTextContent()["+node.getTextContent()+"]");
					if (node != null && node.hasAttributes() && node.getChildNodes().getLength() == 0){
						for(int k = 0 ; k < node.getAttributes().getLength(); k++){
							Node attribute = node.getAttributes().item(k);
							log.info ("C$XML             attribute name: "+attribute.getNodeName()+ " - attribute value = " + attribute.getNodeValue() );
						}
					} else if (node != null){  
						for(int j = 0 ; j < node.getChildNodes().getLength() ; j++ ) {
							Node element = node.getChildNodes().item(j);
							// exclude text "values"
							if (element.getNodeType() == Node.ELEMENT_NODE) {
								log.info ("C$XML    element name: "+element.getNodeName()+ " - element value = " + element.getNodeValue() );
								if (element.hasAttributes()) {
									for(int k = 0 ; k < element.getAttributes().getLength(); k++){
										Node attribute = element.getAttributes().item(k);
										log.info ("C$XML               attribute name: "+attribute.getNodeName()+ " - attribute value = " + attribute.getNodeValue() );
									}
								}
							}
						}
					}
				}
			} catch (Exception ex) {
				log.info ("C$XML exception" +ex);
			}
			log.info ("C$XML returning aaaa"+doc+root);
		}
		
		// last_error returns to the sentinel only here, after a successful parse.
		if (root != null) {
			last_error = errorNotSetted; 
		}
		return root;
	}
	
	/**
	 * Returns the first child of the handle's node that is not a text, CDATA, comment, document or
	 * document-fragment node, matched by its DOM node name, or null. Only the first child is
	 * tested here; when it must be skipped, getNextSibling walks on from it. A processing
	 * instruction child is returned as it is.
	 */
	public Node getFirstChild(CobolVar handle) throws Exception {
		Node firstChild = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get first node
			firstChild = ((Node)getId(handle)).getFirstChild();
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		// skip text, CDATA, comment and document nodes
		if ((firstChild != null && 
				(firstChild.getNodeName().equalsIgnoreCase("#text") ||
					firstChild.getNodeName().equalsIgnoreCase("#cdata-section") ||
					firstChild.getNodeName().equalsIgnoreCase("#comment") ||
					firstChild.getNodeName().equalsIgnoreCase("#document") ||
					firstChild.getNodeName().equalsIgnoreCase("#document-fragment")))) {
    	    ObjectVar intHandle = Factory.getVarObject(new byte[4], 0, 4,
    	         	   false, null, null, null, "intHandle", false,
    	         	   0, 0, false, false, false);
    	    intHandle.setId(firstChild);
    	    
    	    // This local HANDLE_VAR shadows the field, so the field keeps the value the caller
    	    // set.
    	    CobolVar HANDLE_VAR = intHandle;
			firstChild = getNextSibling(HANDLE_VAR);
		}
		if (log != null){
			if (firstChild != null) {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = " + firstChild.getNodeName() );
			} else {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = null" );
			}
		}
		
		return firstChild;
	}

	
	/**
	 * Returns the next sibling that is not a text, CDATA, comment, document or document-fragment
	 * node. It returns null when none is left or when the handle does not resolve to a Node. It
	 * clears last_error, so callers record their own error code when it returns null.
	 */
	public Node getNextSibling(CobolVar handle) throws Exception {
		Node nextSibling = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get next sibling
			nextSibling = ((Node)getId(handle)).getNextSibling();
		}else if(nextSibling == null){
			log.info ("getNextSibling hanldle non node");
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		if (log != null){
			if (nextSibling == null) {
				log.info ("getNextSibling nextSibling null");
			} else {
				log.info ("C$XML    getNextSibling node: "+nextSibling.getNodeName()+" node value ["+nextSibling.getNodeValue()+"]"+
						nextSibling.getLocalName()+" getTextContent()["+nextSibling.getTextContent()+"]");
			}
		}
		// skip text, CDATA, comment and document nodes
		while (nextSibling != null && 
				(nextSibling.getNodeName().equalsIgnoreCase("#text") ||
					nextSibling.getNodeName().equalsIgnoreCase("#cdata-section") ||
					nextSibling.getNodeName().equalsIgnoreCase("#comment") ||
					nextSibling.getNodeName().equalsIgnoreCase("#document") ||
					nextSibling.getNodeName().equalsIgnoreCase("#document-fragment"))) {
			// get next node
			nextSibling = nextSibling.getNextSibling();	
		}
		if (log != null){
			if (nextSibling != null) {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = " + nextSibling.getNodeName() );
			} else {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = null" );
			}
		}
		
		return nextSibling;
	}

	
	/**
	 * Wraps a Node in a temporary ObjectVar so that the search loops, which hold plain Nodes, can
	 * reuse the handle-based version.
	 */
	public Node getNextSibling (Node sibling) throws Exception {
 	    ObjectVar intHandle = Factory.getVarObject(new byte[4], 0, 4,
 	         		   false, null, null, null, "intHandle", false, 
 	         		   0, 0, false, false, false);
 	    intHandle.setId(sibling);
 	    CobolVar HANDLE_VAR = intHandle;
		return getNextSibling(HANDLE_VAR);
	}
	
	
	// 6 
	
	public int cxml_GET_DATA(CobolVar[] argv) throws Exception {
		// Writes the node name to argv[2], its trimmed value to argv[3] and that value's length to
		// the optional argv[4], and returns the code the dispatcher stores in RESULT.
		int
			Return = CXML_SUCCESS,
			valueLen = 0;

		last_error = errorNotSetted; 
		Node node = null;
		if(getId(argv[1]) instanceof Node) {
			node = (Node)getId(argv[1]);
			argv[2].setValue(new PicX(node.getNodeName())); 
			// Attributes, text and comments carry their own value. An element has none, so the
			// value of its first child is used, and that first child is expected to be a text-like
			// node. For <a>  hi </a>, argv[3] is "hi" and the length is 2; for <a>\n<b/></a> the
			// first child is whitespace, giving "" and 0.
			if (node.getNodeValue() != null) {
				argv[3].setValue(new PicX(node.getNodeValue().trim())); 
				valueLen = node.getNodeValue().trim().length();
			} else if (node instanceof Element) {
				if (node.hasChildNodes()) {
					argv[3].setValue(new PicX(node.getFirstChild().getNodeValue().trim())); 
					valueLen = node.getFirstChild().getNodeValue().trim().length(); 
				} else {
					// An element with no children gets a single space, and the length stays 0.
					argv[3].setValue(new PicX(" "));
				}
			} else {
				argv[3].setValue(new PicX(" "));
			}
			if(argv.length == 5) { 
				argv[4].set(CobolNum.noo(valueLen));
			}
		} else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE; 
		}
		if (log != null){
			if (node != null) {
				log.info ("C$XML      - node name = "+node.getNodeName()+ 
						" - node value = " + node.getNodeValue() +
						" - node value length = " + valueLen);
			} else {
				log.info ("C$XML       - node name = null");
			}
		}
		return Return;
	}

	 // 7 
	public int cxml_GET_ATTRIBUTE_COUNT(CobolVar handle) throws Exception {
		// Returns the attribute count of the handle's node. In DOM a Document has no attributes,
		// so a Document handle gives 0 with no error.
		int numAttr = 0;
		last_error = errorNotSetted;
		
		if (getId(handle) instanceof Document) {
			if ( ((Document)getId(handle)).hasAttributes() ) {
				numAttr = ((Document)getId(handle)).getAttributes().getLength();
			} else {
				numAttr = 0; 
			}
		} else if(getId(handle) instanceof Node) {
			if ( ((Node)getId(handle)).hasAttributes() ) {
				numAttr = ((Node)getId(handle)).getAttributes().getLength();
			} else {
				numAttr = 0; 
			}
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		} 
		
		if (log != null){
			if (last_error == errorNotSetted) {
				if (getId(handle) instanceof Node) {
					Node node = (Node)getId(handle);
					log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = " + node.getNodeName() +" return ["+numAttr+"]");				
				} else {
					Node doc = (Document)getId(handle);
					log.info ("C$XML     handle: "+handle.getClass().getName()+" - document name = " + doc.getNodeName() +" return ["+numAttr+"]");				
				}
			} else {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = null" );
			}
		}
		return numAttr;
	}
	
	// 8 
	public int cxml_GET_ATTRIBUTE(CobolVar[] argv) throws Exception {
		int
			Return = CXML_SUCCESS;

		last_error = errorNotSetted; 
		Node node = null;
		Node attr = null;
		// argv[2] must be numeric. It counts from 1, so 1 selects item 0 of the attribute map. The
		// value is copied untrimmed, and its length goes to the optional argv[5]. For a position
		// past the end, such as 3 on an element with two attributes, attr stays null and
		// CXML_INVALID_ATTRIBUTE_NUMBER is recorded.
		int numAttr = ((NumericVar)argv[2]).integer() - 1;
		
		if (numAttr < 0) {
    		last_error = CXML_INVALID_ATTRIBUTE_NUMBER; 
    		Return = CXML_ERROR;
		} else if(getId(argv[1]) instanceof Node) {
			node = (Node)getId(argv[1]);
			try {
				if (node.hasAttributes() && node.getAttributes().getLength() > numAttr){
					attr = node.getAttributes().item(numAttr);
				}

				if(attr != null) {
	   				argv[3].setValue(new PicX(attr.getNodeName()));
	     			argv[4].setValue(new PicX(attr.getNodeValue()));
	     			if (argv.length == 6) {
	     				argv[5].set(CobolNum.noo(attr.getNodeValue().length()));
	     			}
	     		} else {
	     			last_error = CXML_INVALID_ATTRIBUTE_NUMBER; 		
	     			Return = CXML_ERROR;
	     		}
			} catch(Exception ex) {
    			// A failure while reading the attributes or writing the output fields is reported
    			// as CXML_INVALID_ELEMENT_HANDLE.
    			last_error = CXML_INVALID_ELEMENT_HANDLE; 		
        		Return = CXML_ERROR;				
			}
		} else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE; 
		}
		if (log != null){
			if (attr != null) {
				log.info ("C$XML      - numAttr["+numAttr+"] attribute name = "+attr.getNodeName()+ 
						" - attr value = " + attr.getNodeValue() +
						" - attr value length = " + attr.getNodeValue().length());
			} else if (node != null) {
				log.info ("C$XML      - node name = "+node.getNodeName()+ " - node name = null");				
			} else {
				log.info ("C$XML       - node name = null");
			}
		}
		return Return;
	}

/**
 * Resolves a handle argument to its Java object. An ObjectVar carries the object directly, and a
 * numeric variable is looked up in UserHandles by its integer value. Any other argument type gives
 * null, which fails every instanceof test in the callers and so takes their invalid-handle path.
 */
private Object getId(CobolVar handle) {
	if(handle instanceof ObjectVar)
		return ((ObjectVar)handle).getId();
	else if(handle instanceof NumericVar)
		return UserHandles.getId(((NumericVar)handle).toint());
	else
		return null;
}

@SuppressWarnings("unused")
private void setId(CobolVar handle, Object id) {
	if(handle instanceof ObjectVar)
		((ObjectVar)handle).setId(id);
	else if(handle instanceof NumericVar)
		UserHandles.ssetId(id);
 }


/**
 * Parses a complete XML document held in a string and returns its root element; the Document is
 * reachable only through that element, not through the doc field. A new factory replaces the field
 * on each call, and the text is turned into bytes with the platform default charset before
 * parsing.
 */
private Node parseString(String str)
throws Exception {
	
	factory.setCoalescing(true);	    	
	factory = DocumentBuilderFactory.newInstance();
	factory.setCoalescing(true);
	// do not resolve external entities
	factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	builder = factory.newDocumentBuilder();
	
	ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
	Document doc = builder.parse(stream);
	
	// normalize text representation
	doc.getDocumentElement().normalize();
	return doc.getDocumentElement();
}

	/**
	 * Starting from the next element sibling of the handle, returns the first sibling whose node
	 * name starts with name (flag 0) or does so ignoring case (flag 1). With any other flag the
	 * loop condition is false, so the first sibling found is returned. An empty name also matches
	 * that first sibling.
	 */
	public Node getSiblingByName(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextSibling = null;
		
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get next sibling		
			nextSibling = getNextSibling(handle);
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}
		if (log != null){
			if (nextSibling == null) {
				log.info ("getSiblingByName nextSibling null");
			} else {
				log.info ("C$XML    getSiblingByName node: "+nextSibling.getNodeName()+" node value ["+nextSibling.getNodeValue()+"]"+
						nextSibling.getLocalName()+" getTextContent()["+nextSibling.getTextContent()+"]");
			}
		}
		
		// With flag 1 both sides are upper-cased, so the name "ite" matches an element named
		// "ITEM" or "Item".
		while (nextSibling != null && 
			(
				( flag == 0 && !nextSibling.getNodeName().startsWith(name)) ||
				( flag == 1 && !(nextSibling.getNodeName().toUpperCase()).startsWith(name.toUpperCase())))
		) {
			// get next node		
			nextSibling = getNextSibling(nextSibling);
			if (log != null && nextSibling != null){
				log.info ("C$XML    in While getSiblingByName node: "+nextSibling.getNodeName()+" node value ["+nextSibling.getNodeValue()+"]"+
						nextSibling.getLocalName()+" getTextContent()["+nextSibling.getTextContent()+"]");
			}
		}
		return nextSibling;
	}


	/**
	 * Unlike getFirstChild, this tests the first child as it is, text nodes included; only the
	 * later steps skip text and comments through getNextSibling. A text node is named "#text", so
	 * it fails a prefix test unless the name is empty or starts with "#". An empty name therefore
	 * returns the first child even when it is whitespace.
	 */
	public Node getChildByName(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextSibling = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get first child		
			nextSibling = ((Node)getId(handle)).getFirstChild();
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		while (nextSibling != null &&
				( 
					( flag == 0 && !nextSibling.getNodeName().startsWith(name)) ||
					( flag == 1 && !(nextSibling.getNodeName().toUpperCase()).startsWith(name.toUpperCase())))
		) {
			// get next node		
			nextSibling = getNextSibling(nextSibling);
		}
		return nextSibling;
	}

	/**
	 * Walks the following element siblings and returns the first one whose text content starts
	 * with name. A null text content counts as no match.
	 */
	public Node getSiblingByCData(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextSibling = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get next sibling		
			nextSibling = getNextSibling(handle);
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		// With flag 1 both the text content and name are upper-cased before the prefix test.
		while (nextSibling != null && 
				(
						( flag == 0 && (nextSibling.getTextContent() == null || !nextSibling.getTextContent().startsWith(name))) ||
						( flag == 1 && (nextSibling.getTextContent() == null || !(nextSibling.getTextContent().toUpperCase()).startsWith(name.toUpperCase()))))
		) {
			// get next node		
			nextSibling = getNextSibling(nextSibling);
		}
		return nextSibling;
	}

	/**
	 * Walks the following element siblings and returns the first one holding an attribute whose
	 * name matches. The search passes a null index, so every attribute of each sibling is tested.
	 */
	public Node getSiblingByAttrName(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextSibling = null, attr = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get next sibling		
			nextSibling = getNextSibling(handle);
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		// Called once before the loop because the loop condition depends on its result; for a null
		// sibling it simply returns null.
		attr = searchAttributeByName(nextSibling, name, null, flag);
		while (nextSibling != null && attr == null) {
			// get next node		
			nextSibling = getNextSibling(nextSibling);
			attr = searchAttributeByName(nextSibling, name, null, flag);
		}
		return nextSibling;
	}

	/**
	 * Scans the sibling's attributes from the last position down to idx and returns the first
	 * match, which is a case-sensitive name prefix or, with flag 1, a case-insensitive one. When
	 * idx is given, the loop counter is written back to it. After a match the decrement has
	 * already run, so idx holds the match position minus one.
	 */
	public Node searchAttributeByName(Node sibling, String name, CobolVar idx, int flag) throws Exception {		
		Node attr = null;
		int idxStart = 0;
		int i = 0;
		
		if (idx != null) {
			idxStart = idx.toint();
		}

		if (sibling != null && sibling.hasAttributes()) {
			for(i = sibling.getAttributes().getLength() - 1; i > idxStart-1 && attr == null; i--){
				if (sibling.getAttributes().item(i).getNodeName().startsWith(name)) {
					attr = sibling.getAttributes().item(i);
				} else if (flag == 1 && (sibling.getAttributes().item(i).getNodeName().toUpperCase()).startsWith(name.toUpperCase())) {
					attr = sibling.getAttributes().item(i);
				}
			}
		}
		if (idx != null) {
			// With attributes at positions 0, 1 and 2, idx 0 and a match at 1, the loop tests 2,
			// matches 1, decrements to 0 and stops, so idx is set to 0. With no match the counter
			// ends at -1.
			idx.set("" + i);
		}
		return attr;
	}

	/**
	 * Runs the same backward scan as searchAttributeByName, but over attribute values and with no
	 * start index. The case-sensitive prefix test runs for any flag, and the case-insensitive one
	 * only for flag 1. An empty name matches the last attribute.
	 */
	public Node searchAttributeByValue(Node sibling, String name, int flag) throws Exception {		
		Node attr = null;

		if (sibling != null && sibling.hasAttributes()) {
			for(int i = sibling.getAttributes().getLength() - 1; i > -1 && attr == null; i--){
				if (sibling.getAttributes().item(i).getNodeValue().startsWith(name)) {
					attr = sibling.getAttributes().item(i);
				} else if (flag == 1 && (sibling.getAttributes().item(i).getNodeValue().toUpperCase()).startsWith(name.toUpperCase())) {
					attr = sibling.getAttributes().item(i);
				}
			}
		}
		return attr;
	}

	
	/**
	 * Walks the following element siblings until one has an attribute whose value matches name, as
	 * tested by searchAttributeByValue.
	 */
	public Node getSiblingByAttrValue(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextSibling = null, attr = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get next sibling		
			nextSibling = getNextSibling(handle);
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		attr = searchAttributeByValue(nextSibling, name, flag);
		while (nextSibling != null && attr == null) {
			// get next node		
			nextSibling = getNextSibling(nextSibling);
			attr = searchAttributeByValue(nextSibling, name, flag);
		}
		return nextSibling;
	}


	/**
	 * Searches the handle's own attributes, not a child's or a sibling's, starting at the index in
	 * argv[4] and writing the position reached back into it. The optional outputs are filled by
	 * position, so argv[6] requires argv[5], and the length in argv[7] needs all eight arguments.
	 */
	public Node getAttributeByName(CobolVar[] argv) throws Exception {
		
		Node nextSibling = null, attr = null;
		last_error = errorNotSetted;
		
		if(getId(argv[1]) instanceof Node) {
			attr = searchAttributeByName((Node)getId(argv[1]), getXmlValue(argv[2]), argv[4], argv[3].toint());
			if (attr != null) {
				if (argv.length > 5) {
					argv[5].setValue(new PicX(attr.getNodeName()));
				}
				if (argv.length > 6) {
					argv[6].setValue(new PicX(attr.getNodeValue()));				
				}
				if (argv.length == 8) {
					argv[7].set(CobolNum.noo(attr.getNodeValue().length()));
				}
			}
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		return attr;
	}

	/**
	 * Compares the node values of the direct children, stepping with the DOM's own getNextSibling
	 * so that text nodes are tested rather than skipped. Elements have a null value and never
	 * match.
	 */
	public Node getChildByCData(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextChild = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get first child		
			nextChild = ((Node)getId(handle)).getFirstChild();
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		while (nextChild != null && (
				( flag == 0 && (nextChild.getNodeValue() == null || !nextChild.getNodeValue().startsWith(name))) ||
				( flag == 1 && (nextChild.getNodeValue() == null || !(nextChild.getNodeValue().toUpperCase()).startsWith(name.toUpperCase()))))
		) {
			// get next node		
			nextChild = nextChild.getNextSibling();
		}
		
		return nextChild;
	}
	
	/**
	 * The first child is tested directly. Text nodes have no attributes, so searchAttributeByName
	 * returns null for them and the walk moves on to element siblings.
	 */
	public Node getChildByAttrName(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextChild = null, attr = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get first child		
			nextChild = ((Node)getId(handle)).getFirstChild();
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		attr = searchAttributeByName(nextChild, name, null, flag);
		while (nextChild != null && attr == null) {
			// get next node		
			nextChild = getNextSibling(nextChild);
			attr = searchAttributeByName(nextChild, name, null, flag);
		}
		
		return nextChild;
	}

	/**
	 * Follows the same walk as getChildByAttrName, using the value test of searchAttributeByValue.
	 */
	public Node getChildByAttrValue(CobolVar handle, String name, int flag) throws Exception {
		
		Node nextChild = null, attr = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get first child node		
			nextChild = ((Node)getId(handle)).getFirstChild();
		}else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		}		
		attr = searchAttributeByValue(nextChild, name, flag);
		while (nextChild != null && attr == null) {
			// get next node		
			nextChild = getNextSibling(nextChild);
			attr = searchAttributeByValue(nextChild, name, flag);
		}
		
		return nextChild;
	}

	// 25
	public int cxml_SET_DATA(CobolVar[] argv) throws Exception {
		// Replaces the node's first child with new text from argv[2], capped by the optional
		// argv[3], and returns the code the dispatcher stores in RESULT.
		int
			Return = CXML_SUCCESS,
			valueLen = 0;

		last_error = errorNotSetted; 
		Node node = null;
		if(getId(argv[1]) instanceof Node) {
			node = (Node)getId(argv[1]);
			
			// The trimmed text is compared with the cap, and that text is what gets cut. Only the
			// first child is removed and the new text is appended
			// last. For example, <a>x<b/></a> becomes <a><b/>new</a>.
			if (argv.length > 3 && getXmlValue(argv[2]).length() > argv[3].toint()) {
				// A cap of 3 stores "hello" as "hel", and a cap of 0 stores an empty text node.
				valueLen = argv[3].toint();
				if (node.hasChildNodes()) node.removeChild(node.getFirstChild());
				node.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[2]).substring(0, valueLen))); 				
			} else {
				if (node.hasChildNodes()) node.removeChild(node.getFirstChild());
				node.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[2]))); 				
			}
		} else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE; 
		}
		if (log != null){
			if (node != null) {
				log.info ("C$XML      - node name = "+node.getNodeName()+ 
						" - node value = " + getXmlValue(argv[2]) +
						" - node value length = " + valueLen);
			} else {
				log.info ("C$XML       - node name = null");
			}
		}
		return Return;
	}

	// 26
	public int cxml_MODIFY_ATTRIBUTE_VALUE(CobolVar[] argv) throws Exception {
		// Sets the value of the attribute at position argv[2] from argv[3] and returns the code
		// the dispatcher stores in RESULT.
		int
			Return = CXML_SUCCESS,
			valueLen = 0;

		last_error = errorNotSetted; 
		Node node = null;
		if(getId(argv[1]) instanceof Node) {
			node = (Node)getId(argv[1]);			
		
		    NamedNodeMap attrs = node.getAttributes();
    		// Zero-based like op 32. Optional argv[4] caps the new value length; it is applied
    		// when the trimmed value is longer than the cap.
    		int attrNum = argv[2].toint(); 
    		// With two attributes, positions 0 and 1 select them. A cap of 4 stores "abcdef" as
    		// "abcd".
    		if (attrs != null && attrs.getLength() < attrNum) {
        		Return = CXML_ERROR;
        		last_error = CXML_INVALID_ATTRIBUTE_NUMBER;    			
    		} else if (argv.length > 4 && getXmlValue(argv[3]).length() > argv[4].toint()) {
	   			attrs.item(attrNum).setNodeValue(getXmlValue(argv[3]).substring(0, argv[4].toint()));
    		} else {
	   			attrs.item(attrNum).setNodeValue(getXmlValue(argv[3]));
    		}
		} else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE; 
		}
		if (log != null){
			if (node != null) {
				log.info ("C$XML      - node name = "+node.getNodeName()+ 
						" - new node value = " + node.getNodeValue() +
						" - node number = " + argv[2].toint());
			} else {
				log.info ("C$XML       - node name = null");
			}
		}
		return Return;
	}

	// 13
	public Node getPrevSibling(CobolVar handle) throws Exception {
		Node prevSibling = null;
		last_error = errorNotSetted;
		
		if(getId(handle) instanceof Node) {
			// get previous sibling
			prevSibling = ((Node)getId(handle)).getPreviousSibling();
		}else if(prevSibling == null){
			log.info ("getNextSibling hanldle non node");
		} else {
			last_error = CXML_INVALID_PARSER_HANDLE;
		} 
		if (log != null){
			if (prevSibling == null) {
				log.info ("getNextSibling prevSibling null");
			} else {
				log.info ("C$XML    getNextSibling node: "+prevSibling.getNodeName()+" node value ["+prevSibling.getNodeValue()+"]"+
						prevSibling.getLocalName()+" getTextContent()["+prevSibling.getTextContent()+"]");
			}
		}
		// skip text, CDATA, comment and document nodes
		while (prevSibling != null && 
				(prevSibling.getNodeName().equalsIgnoreCase("#text") ||
					prevSibling.getNodeName().equalsIgnoreCase("#cdata-section") ||
					prevSibling.getNodeName().equalsIgnoreCase("#comment") ||
					prevSibling.getNodeName().equalsIgnoreCase("#document") ||
					prevSibling.getNodeName().equalsIgnoreCase("#document-fragment"))) {
			// get previous node
			prevSibling = prevSibling.getPreviousSibling();
		}
		if (log != null){
			if (prevSibling != null) {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = " + prevSibling.getNodeName() );
			} else {
				log.info ("C$XML     handle: "+handle.getClass().getName()+" - node name = null" );
			}
		}
      
		return prevSibling;
	}

	// 24
	public boolean getComment(CobolVar[] argv) throws Exception {
		// Operation 24 has already checked that the handle is a Node before calling this.
		Node prevSibling = ((Node)getId(argv[1])).getPreviousSibling();
		
		while (prevSibling != null &&
			!prevSibling.getNodeName().equalsIgnoreCase("#comment")) {
			prevSibling = prevSibling.getPreviousSibling();
		}
		if (prevSibling != null) {
			String comm = prevSibling.getNodeValue();
			while (prevSibling != null &&
				prevSibling.getNodeName().equalsIgnoreCase("#comment")) {
				prevSibling = prevSibling.getPreviousSibling();
				if (prevSibling != null &&
					prevSibling.getNodeName().equalsIgnoreCase("#comment")) {
					comm = prevSibling.getNodeValue() + "\0" + comm;
				}
			}
			argv[2].set(comm); 
			if (log != null){
				log.info ("C$XML     in getComment comment : "+comm);
			}
			if (argv.length == 4) {
				argv[3].set(comm.length()); 
			}
			return true;
		}
		if (log != null){
			log.info ("C$XML     in getComment return false");
		}
		last_error = CXML_NO_VALUE;
		return false;
	}

/**
 * Returns a variable's text trimmed. For a numeric variable, text shorter than the variable's
 * length is padded with leading zeros, so "42" in a length-5 field becomes "00042". Names and
 * values read through here are compared and stored in that form.
 */
public String getXmlValue(CobolVar var) throws Exception{	
	String Return = var.toString().trim();
	
	if (var.isNumeric()) {
		while (Return.length() < var.length()) {
			Return = "0"+Return;
		}
	}
	return Return;
}

}
