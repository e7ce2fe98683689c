/*
 * Provides an XML library for COBOL-style programs on top of the JDK DOM and transformer APIs. The
 * caller passes an operation number in argv[0] and the other arguments as CobolVar items, and call
 * dispatches to one cxml_ method per operation. Parsed documents, elements, attributes and open
 * readers go back to the caller as handles: the object is stored in HANDLE, HANDLE is moved into
 * RESULT, and later calls recover it through getId. Errors travel through last_error, which each
 * call resets except CXML_GET_LAST_ERROR, and turn into CXML_SUCCESS or CXML_ERROR in RESULT.
 * Standalone flags, encodings and processing instructions set by the caller are held in
 * Document-keyed tables until CXML_WRITE_FILE or CXML_WRITE_STRING applies them.
 */
package com.veltera.lib_n;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts.UserHandles;
import com.veltera.rts_n.Factory;
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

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
 * One instance holds the per-program state: the current document, node and comment, the error
 * codes and the pending write-time settings. Operations that depend on one another must therefore
 * run on the same instance, except for the standalone table, which is static.
 */
public class C$XML implements VelteraCall {

	/**
	 * CXML_SUCCESS and CXML_ERROR are the status values placed in RESULT. CXML_BAD_ARGUMENT is
	 * stored in last_error, not in RESULT, when an argument count does not fit.
	 */
	final static int CXML_SUCCESS = 1;
	final static int CXML_ERROR = 0;
	final static int CXML_BAD_ARGUMENT = -1;
	/**
	 * Operation numbers the caller passes in argv[0]; call switches on them, and a number with no
	 * case there ends in the default branch.
	 */
	final static int CXML_PARSE_FILE = 1;
	final static int CXML_RELEASE_PARSER = 2;
	final static int CXML_GET_FIRST_CHILD = 3;
	final static int CXML_GET_NEXT_SIBLING = 4;
	final static int CXML_GET_PARENT = 5;
	final static int CXML_GET_DATA = 6;
	final static int CXML_GET_ATTRIBUTE_COUNT = 7;
	final static int CXML_GET_ATTRIBUTE = 8;
	final static int CXML_GET_LAST_ERROR = 9;
	final static int CXML_OPEN_FILE = 10;
	final static int CXML_PARSE_STRING = 11;
	final static int CXML_PARSE_NEXT_RECORD = 12;
	final static int CXML_GET_PREV_SIBLING = 13;
	final static int CXML_NEW_PARSER = 14;
	final static int CXML_GET_ATTRIBUTE_BY_NAME = 15;
	final static int CXML_GET_CHILD_BY_NAME = 16;
	final static int CXML_GET_CHILD_BY_CDATA = 17;
	final static int CXML_GET_CHILD_BY_ATTR_NAME = 18;
	final static int CXML_GET_CHILD_BY_ATTR_VALUE = 19;
	final static int CXML_GET_SIBLING_BY_NAME = 20;
	final static int CXML_GET_SIBLING_BY_CDATA = 21;
	final static int CXML_GET_SIBLING_BY_ATTR_NAME = 22;
	final static int CXML_GET_SIBLING_BY_ATTR_VALUE = 23;
	final static int CXML_GET_COMMENT = 24;
	final static int CXML_SET_DATA = 25;
	final static int CXML_MODIFY_ATTRIBUTE_VALUE = 26;
	final static int CXML_ADD_CHILD = 27;
	final static int CXML_ADD_SIBLING = 28;
	final static int CXML_ADD_ATTRIBUTE = 29;
	final static int CXML_ADD_COMMENT = 30;
	final static int CXML_APPEND_COMMENT = 31;
	final static int CXML_DELETE_ATTRIBUTE = 32;
	final static int CXML_DELETE_ELEMENT = 33;
	final static int CXML_DELETE_COMMENT = 34;
	final static int CXML_WRITE_FILE = 35;
	final static int CXML_GET_PROC_INSTR_COUNT = 36;
	final static int CXML_GET_PROC_INSTR = 37;
	final static int CXML_SET_PROC_INSTR = 38;
	final static int CXML_GET_VERSION = 39;
	final static int CXML_SET_VERSION = 40;
	final static int CXML_GET_ENCODING = 41;
	final static int CXML_SET_ENCODING = 42;
	final static int CXML_GET_STANDALONE = 43;
	final static int CXML_SET_STANDALONE = 44;
	final static int CXML_GET_RAW_DOCTYPE_LEN = 45;
	final static int CXML_GET_RAW_DOCTYPE = 46;
	final static int CXML_SET_RAW_DOCTYPE = 47;
	final static int CXML_WRITE_STRING = 48;


	/**
	 * Error codes held in last_error and last_error_to_return; the shown ones from 0 to 18 are
	 * also keys of errDesc, from which CXML_GET_LAST_ERROR takes the message text.
	 */
	final static int CXML_NO_ERR = 0;

	final static int CXML_NO_MEMORY = 1;
	final static int CXML_EXPAT_ERROR = 2;
	final static int CXML_FILE_OPEN_ERROR = 3;
	final static int CXML_PARSE_ERROR = 4;
	final static int CXML_INVALID_PARSER_HANDLE = 5;
	final static int CXML_INVALID_ELEMENT_HANDLE = 6;
	final static int CXML_INVALID_ATTRIBUTE_NUMBER = 7;
	final static int CXML_URL_ERROR = 8;
	final static int CXML_NOT_AVAILABLE = 9;
	final static int CXML_NO_CHILDREN = 10;
	final static int CXML_NO_SIBLINGS = 11;
	final static int CXML_NO_PARENT = 12;
	final static int CXML_NO_VALUE = 13;
	final static int CXML_NO_ATTRIBUTES = 14;
	final static int CXML_REGEXP_ERROR = 15;
	final static int CXML_TOP_LEVEL = 16;
	final static int CXML_INVALID_PROC_INSTR_NUMBER = 17;
	final static int CXML_NO_PROCESSING_INSTRUCTIONS = 18;

	
	// -------------- error description--------------
	protected static Hashtable errDesc = new Hashtable();
	static {
		// Keys are the values of the error-code constants, one message per code from 0 through 18;
		// errorNotSetted has no entry.
		errDesc.put(new Integer(0), "No errors");
		errDesc.put(new Integer(1), "Unable to create parser due low memory");
		errDesc.put(new Integer(2), "Unable to create parser-expat error");
		errDesc.put(new Integer(3), "Unable to open named file");
		errDesc.put(new Integer(4), "Invalid XML parsing error");
		errDesc.put(new Integer(5), "The passed handle is not a valid parser handle");
		errDesc.put(new Integer(6), "The passed handle is not a valid element handle");
		errDesc.put(new Integer(7), "Invalid attribute number");
		errDesc.put(new Integer(8), "Error accessing URL");
		errDesc.put(new Integer(9), "XML parser is not available on this machine");
		errDesc.put(new Integer(10), "The specified element has no children");
		errDesc.put(new Integer(11), "The specified element has no siblings");
		errDesc.put(new Integer(12), "The specified element is a top-level element");
		errDesc.put(new Integer(13), "The specified element has no value");
		errDesc.put(new Integer(14), "The specified element has no attributes");
		errDesc.put(new Integer(15), "The regular expression given caused an error");
		errDesc.put(new Integer(16), "The specified parser already has a top-level element");
		errDesc.put(new Integer(17), "The specified processing instruction number does not exist");
		errDesc.put(new Integer(18), "No processing instructions are available");
	}

	
	/**
	 * Pending standalone setting per Document, as "yes", "no" or "-". CXML_SET_STANDALONE writes
	 * it, and the write operations read it and remove it. It is static, so every instance of this
	 * class shares it, unlike procs and encoding.
	 */
	protected static Hashtable stand = new Hashtable();
	
	
	/**
	 * Marker meaning no error has been recorded during the current call. setError reads it as
	 * success, and CXML_WRITE_FILE and CXML_WRITE_STRING only serialise while it is still set.
	 */
	final static int errorNotSetted = 99999;

	static final Logger log = LoggerFactory.get(8);

	private int op_code;

	/**
	 * last_error holds the outcome of the current call. last_error_to_return holds the last real
	 * error and survives later successful calls, so CXML_GET_LAST_ERROR still reports it after a
	 * successful operation in between.
	 */
	private int last_error = errorNotSetted;
	private int last_error_to_return = CXML_NO_ERR;

	Memory resultMemory = Factory.getNotOptmzdMem(8);

	/**
	 * The object every call returns. It carries either a numeric status or, after
	 * HANDLE.moveTo(RESULT), a handle to the object found or created. The same instance is reused
	 * by each call.
	 */
	ObjectVar RESULT = Factory.getVarObject(resultMemory, 0, 8, false, null, null, null, "RESULT", false, 0, 0,
			false, false, false);
	// ------------ standard XML parameters for create documment ---------------
	private DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	/**
	 * builder and doc are replaced by parseStream, parseString and many operations, so doc is the
	 * document touched most recently, not a list of open documents.
	 */
	private DocumentBuilder builder = null;
	private Document doc = null;
	/**
	 * Processing instructions per Document, at position number minus one, with null in any gaps.
	 * parseStream and CXML_SET_PROC_INSTR fill it, the get operations read it, and the writes
	 * empty it.
	 */
	private Hashtable procs = new Hashtable();
	/**
	 * Output encoding per Document, stored upper-cased by CXML_SET_ENCODING and used as the
	 * transformer's encoding at the next write.
	 */
	private Hashtable encoding = new Hashtable();
	private java.util.Vector procInstr = null;

	private Memory handleMemory = Factory.getNotOptmzdMem(8);

	/**
	 * Carries objects back to the caller: setId stores the DOM object or reader, and moveTo copies
	 * it into RESULT. One instance serves every operation.
	 */
	private ObjectVar HANDLE = Factory.getVarObject(handleMemory, 0, 8, false, null, null, null, "HANDLE", false, 0, 0,
			false, false, false);

	/**
	 * Scratch fields shared by the operations: HANDLE_VAR holds the handle argument being worked
	 * on, and node and comm hold the most recent node or comment found or created.
	 */
	private CobolVar HANDLE_VAR = null;
	private Node node = null;
	private Comment comm = null;

	/**
	 * Entry point from the runtime. Each element is cast to CobolVar, so an element of any other
	 * type throws here, before dispatch. A null array becomes an empty one, which the typed
	 * overload then rejects with CXML_BAD_ARGUMENT.
	 */
	public Object call(Object[] argv) {

		CobolVar[] argv2;
		if (argv != null) {
			argv2 = new CobolVar[argv.length];
			for (int i = 0; i < argv.length; i++)
				argv2[i] = (CobolVar) argv[i];
		} else {
			argv2 = new CobolVar[0];
		}

		return call(argv2);
	}

	/**
	 * Dispatches one operation. RESULT starts as CXML_SUCCESS, and each operation overwrites it
	 * with an error status or a handle. When argv[0] is not a NumericVar the switch is skipped and
	 * RESULT stays CXML_SUCCESS.
	 */
	public Object call(CobolVar argv[]) {
		RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
		if (argv.length < 1) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if ((argv != null) && (argv.length > 0) && (argv[0] instanceof NumericVar)) {
				op_code = ((NumericVar) argv[0]).integer();
				if (log != null) {
					log.info("C$XML op=" + op_code + " parameters number=" + argv.length + "]");
				}

				try {
					
					// Leaving last_error alone for CXML_GET_LAST_ERROR lets that operation still
					// see the previous call's outcome.
					if(op_code!=CXML_GET_LAST_ERROR)
						last_error = errorNotSetted;
					
					switch (op_code) {
					case CXML_PARSE_FILE:
						cxml_PARSE_FILE(argv);
						break;

					case CXML_RELEASE_PARSER:
						cxml_RELEASE_PARSER(argv);
						break;

					case CXML_GET_FIRST_CHILD:
						cxml_GET_FIRST_CHILD(argv);
						break;

					case CXML_GET_NEXT_SIBLING:
						cxml_GET_NEXT_SIBLING(argv);
						break;

					case CXML_GET_PROC_INSTR_COUNT:
						cxml_GET_PROC_INSTR_COUNT(argv);
						break;

					case CXML_GET_PROC_INSTR:
						cxml_GET_PROC_INSTR(argv);
						break;

					case CXML_GET_PARENT:
						cxml_GET_PARENT(argv);
						break;

					case CXML_GET_DATA:
						// The count is checked here rather than in cxml_GET_DATA: op code, handle,
						// name output, value output and an optional length output make 4 or 5
						// items.
						if ((argv.length != 4) && (argv.length != 5)) {
							last_error = CXML_BAD_ARGUMENT;
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
							break;
						}
						RESULT.set(CobolNum.noo(cxml_GET_DATA(argv), 0), false, false);
						break;

					case CXML_GET_ATTRIBUTE_COUNT:
						// Only the op code and a handle are allowed. On success the attribute
						// count itself becomes RESULT instead of a status.
						if (argv.length != 2) {
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
							break;
						}
						RESULT.set(CobolNum.noo(cxml_GET_ATTRIBUTE_COUNT(argv[1]), 0), false, false);
						break;

					case CXML_GET_ATTRIBUTE:
						if ((argv.length != 5) && (argv.length != 6)) {
							last_error = CXML_BAD_ARGUMENT;
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
							break;
						}
						RESULT.set(CobolNum.noo(cxml_GET_ATTRIBUTE(argv), 0), false, false);
						break;

					case CXML_GET_LAST_ERROR:
						cxml_GET_LAST_ERROR(argv);
						break;

					case CXML_OPEN_FILE:
						cxml_OPEN_FILE(argv);
						break;

					case CXML_PARSE_STRING:
						cxml_PARSE_STRING(argv);
						break;

					case CXML_PARSE_NEXT_RECORD:
						cxml_PARSE_NEXT_RECORD(argv);
						break;

					case CXML_GET_PREV_SIBLING:
						cxml_GET_PREV_SIBLING(argv);
						break;

					case CXML_NEW_PARSER:
						cxml_NEW_PARSER(argv);
						break;

					case CXML_GET_ATTRIBUTE_BY_NAME:
						cxml_GET_ATTRIBUTE_BY_NAME(argv);
						break;

					case CXML_GET_CHILD_BY_NAME:
						cxml_GET_CHILD_BY_NAME(argv);
						break;

					case CXML_GET_CHILD_BY_CDATA:
						cxml_GET_CHILD_BY_CDATA(argv);
						break;

					case CXML_GET_CHILD_BY_ATTR_NAME:
						cxml_GET_CHILD_BY_ATTR_NAME(argv);
						break;

					case CXML_GET_CHILD_BY_ATTR_VALUE:
						cxml_GET_CHILD_BY_ATTR_VALUE(argv);
						break;

					case CXML_GET_SIBLING_BY_NAME:
						cxml_GET_SIBLING_BY_NAME(argv);
						break;

					case CXML_GET_SIBLING_BY_CDATA:
						cxml_GET_SIBLING_BY_CDATA(argv);
						break;

					case CXML_GET_SIBLING_BY_ATTR_NAME:
						cxml_GET_SIBLING_BY_ATTR_NAME(argv);
						break;

					case CXML_GET_SIBLING_BY_ATTR_VALUE:
						cxml_GET_SIBLING_BY_ATTR_VALUE(argv);
						break;

					case CXML_GET_COMMENT:
						cxml_GET_COMMENT(argv);
						break;

					case CXML_SET_DATA:
						if ((argv.length != 3) && (argv.length != 4)) {
							last_error = CXML_BAD_ARGUMENT;
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
							break;
						}
						RESULT.set(CobolNum.noo(cxml_SET_DATA(argv), 0), false, false);
						break;

					case CXML_MODIFY_ATTRIBUTE_VALUE:
						if ((argv.length != 4) && (argv.length != 5)) {
							last_error = CXML_BAD_ARGUMENT;
							RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
							break;
						}
						RESULT.set(CobolNum.noo(cxml_MODIFY_ATTRIBUTE_VALUE(argv), 0), false, false);
						break;

					case CXML_ADD_CHILD:
						cxml_ADD_CHILD(argv);
						break;

					case CXML_ADD_SIBLING:
						cxml_ADD_SIBLING(argv);
						break;

					case CXML_ADD_ATTRIBUTE:
						cxml_ADD_ATTRIBUTE(argv);
						break;

					case CXML_ADD_COMMENT:
						cxml_ADD_COMMENT(argv);
						break;

					case CXML_APPEND_COMMENT:
						cxml_APPEND_COMMENT(argv);
						break;

					case CXML_DELETE_ATTRIBUTE:
						cxml_DELETE_ATTRIBUTE(argv);
						break;

					case CXML_DELETE_ELEMENT:
						cxml_DELETE_ELEMENT(argv);
						break;

					case CXML_DELETE_COMMENT:
						cxml_DELETE_COMMENT(argv);
						break;

					case CXML_WRITE_FILE:
						cxml_WRITE_FILE(argv);
						break;

					case CXML_WRITE_STRING:
						cxml_WRITE_STRING(argv);
						break;

					case CXML_SET_PROC_INSTR:
						cxml_SET_PROC_INSTR(argv);
						break;

					case CXML_GET_ENCODING:
						cxml_GET_ENCODING(argv);
						break;

					case CXML_SET_ENCODING:
						cxml_SET_ENCODING(argv);
						break;

					case CXML_GET_VERSION:
						cxml_GET_VERSION(argv);
						break;

					case CXML_SET_VERSION:
						cxml_SET_VERSION(argv);
						break;

					case CXML_GET_STANDALONE:
						cxml_GET_STANDALONE(argv);
						break;

					case CXML_SET_STANDALONE:
						cxml_SET_STANDALONE(argv);
						break;

					// An op code with no case gives CXML_ERROR, with last_error set to
					// CXML_PARSE_ERROR.
					default:
						RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
						last_error = CXML_PARSE_ERROR;
					}
				} catch (Exception ex) {
					// Any exception from an operation ends here. RESULT becomes CXML_ERROR, and
					// last_error keeps whatever the operation had set before it threw.
					if (log != null) {
						log.info("C$XML exception occurs _ex[" + ex.getMessage() + "]");
						log.info("C$XML exception trace[" + ex.getStackTrace() + "]" + " last_error = " + last_error);
					}
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
		if (log != null) {
			log.info("C$XML returning main[" + RESULT + "]");
		}
		return RESULT;
	}

	/**
	 * Parses the file named by argv[1], with trailing blanks trimmed, and returns a handle to its
	 * root element. If parsing throws, call's catch reports CXML_ERROR with last_error still
	 * CXML_FILE_OPEN_ERROR from parseStream.
	 */
	public void cxml_PARSE_FILE(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			node = parseStream(argv[1].toString().trim());
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Only checks the argument count. With two arguments nothing else happens, and RESULT stays
	 * CXML_SUCCESS.
	 */
	public void cxml_RELEASE_PARSER(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}

	}

	/**
	 * Returns a handle to the first child that getFirstChild accepts, so text, CDATA and comment
	 * children are passed over. With none, CXML_NO_CHILDREN replaces any error code getFirstChild
	 * recorded.
	 */
	public void cxml_GET_FIRST_CHILD(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			node = getFirstChild(HANDLE_VAR);
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_CHILDREN;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Moves to the next sibling element, passing over text, CDATA and comment nodes in
	 * getNextSibling. When the handle is the last element of its parent, the result is CXML_ERROR
	 * with CXML_NO_SIBLINGS.
	 */
	public void cxml_GET_NEXT_SIBLING(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			node = getNextSibling(HANDLE_VAR);
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * When argv[1] is not itself a Node the cast throws, and the catch resolves the handle with
	 * getId, casts it to Element and returns its parent. The parent of a document element is the
	 * Document, so that handle is returned rather than an error.
	 */
	public void cxml_GET_PARENT(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			try {
				node = (Node) argv[1];
				if (node != null) {
					HANDLE.setId(node.getParentNode());
					HANDLE.moveTo(RESULT);
				}
				else {
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
					last_error = CXML_NO_PARENT;
				}
			} catch (Exception ex) {
				HANDLE_VAR = argv[1];
				Element elem = (Element) getId(HANDLE_VAR);
				HANDLE.setId(elem.getParentNode());
				HANDLE.moveTo(RESULT);
			}
		}
	}

	/**
	 * Copies the text of the last real error into argv[1]. When this call's last_error is success
	 * or unset, last_error_to_return keeps the earlier code. The message therefore describes the
	 * latest failure, or "No errors" from key 0 if there has been none.
	 */
	public void cxml_GET_LAST_ERROR(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error_to_return = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			if ((last_error == CXML_NO_ERR) || (last_error == errorNotSetted))
			{
				// leave last_error_to_return to last saved value
			} else
				last_error_to_return = last_error;

			argv[1].setValue(new PicX((String) errDesc.get(new Integer(last_error_to_return))));
		}
	}

	/**
	 * Opens the named file for line-by-line reading and returns the BufferedReader as a handle for
	 * CXML_PARSE_NEXT_RECORD. FileReader either opens the file or throws, so a missing file
	 * reaches call's catch.
	 */
	public void cxml_OPEN_FILE(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;
		}

		BufferedReader fileSeq = new BufferedReader(new FileReader(argv[1].toString().trim()));

		if (fileSeq != null) {
			HANDLE.setId(fileSeq);
			HANDLE.moveTo(RESULT);
		}
		else {
			last_error = CXML_FILE_OPEN_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
	}

	/**
	 * Parses the text of argv[1] as a whole XML document held in memory and returns its root
	 * element. Unlike PARSE_FILE, the text is not trimmed, and the document's processing
	 * instructions are not put into procs.
	 */
	public void cxml_PARSE_STRING(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			node = parseString(argv[1].toString());
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Reads one line from a reader opened by CXML_OPEN_FILE and parses it as a complete document,
	 * so each record must be one self-contained XML document on a single line. At end of file
	 * readLine gives null, parseString throws, and call's catch returns CXML_ERROR.
	 */
	public void cxml_PARSE_NEXT_RECORD(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;
		}

		// This check stops an element handle from being read as a reader; a reader handle is
		// refused the same way by operations that expect a Node.
		if (!(getId(argv[1]) instanceof BufferedReader)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			return;
		}
		BufferedReader fileSeq = (BufferedReader) getId(argv[1]);
		String record = fileSeq.readLine();
		node = parseString(record);
		if (node != null) {
			HANDLE.setId(node);
			HANDLE.moveTo(RESULT);
		}
		else {
			last_error = CXML_FILE_OPEN_ERROR;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
	}

	/**
	 * Mirror of CXML_GET_NEXT_SIBLING: it goes backwards through getPrevSibling, passing over
	 * text, CDATA and comment nodes.
	 */
	public void cxml_GET_PREV_SIBLING(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			node = getPrevSibling(HANDLE_VAR);
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Creates an empty Document and returns it as a handle; CXML_ADD_CHILD on that handle then
	 * creates its root element. It builds its own factory, leaving the shared factory field as it
	 * is, and replaces doc.
	 */
	public void cxml_NEW_PARSER(CobolVar argv[]) throws Exception {
		if (argv.length != 1) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			DocumentBuilderFactory docFact;
			DocumentBuilder docBuilder;
			docFact = DocumentBuilderFactory.newInstance();
			docBuilder = docFact.newDocumentBuilder();
			doc = docBuilder.newDocument();

			if (doc != null) {
				HANDLE.setId(doc);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_FILE_OPEN_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}


	/**
	 * Arguments are the handle, a name prefix, a match flag and a start index, then up to three
	 * outputs for name, value and value length: 5 to 8 items with the op code. Flag 0 compares
	 * case-sensitively and 1 also tries upper-cased; other values are logged as unsupported
	 * regular-expression flags and rejected.
	 */
	public void cxml_GET_ATTRIBUTE_BY_NAME(CobolVar argv[]) throws Exception {
		if ((argv.length < 5) || (argv.length > 8)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if ((argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_ATTRIBUTE_BY_NAME REGEXP flag not supported[" + argv[3].toint() + "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];

				node = getAttributeByName(argv);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_ATTRIBUTES;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Arguments are the handle, a name prefix and an optional flag that defaults to 0. Matching is
	 * by prefix, so "ord" finds a child named "order", and with flag 1 "ORD" finds it as well.
	 */
	public void cxml_GET_CHILD_BY_NAME(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_CHILD_BY_NAME REGEXP flag not supported[" + argv[3].toint() + "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];
				if (argv.length > 3)
					node = getChildByName(HANDLE_VAR, getXmlValue(argv[2]), argv[3]
							.toint());
				else
					node = getChildByName(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_CHILDREN;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Finds the first direct child whose node value starts with argv[2]. Elements have no node
	 * value, so only text, CDATA or comment children can match, and the returned handle is that
	 * child, not an element.
	 */
	public void cxml_GET_CHILD_BY_CDATA(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_CHILD_BY_CDATA REGEXP flag not supported[" + argv[3].toint() + "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				if (argv.length > 3)
					node = getChildByCData(HANDLE_VAR, getXmlValue(argv[2]), argv[3]
							.toint());
				else
					node = getChildByCData(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_CHILDREN;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
		}
	}

	/**
	 * Returns the first child element that has an attribute whose name starts with argv[2], using
	 * the same flag rules as the name search.
	 */
	public void cxml_GET_CHILD_BY_ATTR_NAME(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_CHILD_BY_ATTR_NAME REGEXP flag not supported[" + argv[3].toint()
							+ "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];
				if (argv.length > 3)
					node = getChildByAttrName(HANDLE_VAR, getXmlValue(argv[2]),
							argv[3].toint());
				else
					node = getChildByAttrName(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_CHILDREN;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Returns the first child element that has an attribute whose value starts with argv[2]; the
	 * element is returned, not the attribute.
	 */
	public void cxml_GET_CHILD_BY_ATTR_VALUE(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_CHILD_BY_ATTR_VALUE REGEXP flag not supported[" + argv[3].toint()
							+ "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];
				if (argv.length > 3)
					node = getChildByAttrValue(HANDLE_VAR, getXmlValue(argv[2]),
							argv[3].toint());
				else
					node = getChildByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_CHILDREN;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Searches forward only, from the first element sibling after the handle, for a name that
	 * starts with argv[2]. The handle's own node is never a candidate, and earlier siblings are
	 * never looked at.
	 */
	public void cxml_GET_SIBLING_BY_NAME(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_SIBLING_BY_NAME REGEXP flag not supported[" + argv[3].toint() + "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];
				if (argv.length > 3)
					node = getSiblingByName(HANDLE_VAR, getXmlValue(argv[2]), argv[3]
							.toint());
				else
					node = getSiblingByName(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_SIBLINGS;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Compares the start of each following sibling element's text content. That content joins the
	 * text of all its descendants, so nested elements take part in the match.
	 */
	public void cxml_GET_SIBLING_BY_CDATA(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_SIBLING_BY_CDATA REGEXP flag not supported[" + argv[3].toint() + "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];

				if (argv.length > 3)
					node = getSiblingByCData(HANDLE_VAR, getXmlValue(argv[2]), argv[3]
							.toint());
				else
					node = getSiblingByCData(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_SIBLINGS;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * Walks following element siblings and returns the first one that has an attribute whose name
	 * starts with argv[2].
	 */
	public void cxml_GET_SIBLING_BY_ATTR_NAME(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else
			if (argv.length > 3 && (argv[3].toint() != 0) && (argv[3].toint() != 1)) {
				if (log != null)
					log.info("C$XML CXML_GET_SIBLING_BY_ATTR_NAME REGEXP flag not supported[" + argv[3].toint()
							+ "]");

				last_error = CXML_REGEXP_ERROR;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				HANDLE_VAR = argv[1];
				if (argv.length > 3)
					node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(argv[2]),
							argv[3].toint());
				else
					node = getSiblingByAttrName(HANDLE_VAR, getXmlValue(argv[2]), 0);
				if (node != null) {
					HANDLE.setId(node);
					HANDLE.moveTo(RESULT);
				}
				else {
					last_error = CXML_NO_SIBLINGS;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
	}

	/**
	 * The flag is not validated here; searchAttributeByValue treats any value other than 1 like 0,
	 * which is a case-sensitive prefix match.
	 */
	public void cxml_GET_SIBLING_BY_ATTR_VALUE(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (argv.length > 3)
				node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), argv[3]
						.toint());
			else
				node = getSiblingByAttrValue(HANDLE_VAR, getXmlValue(argv[2]), 0);
			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Arguments are the handle, an output for the comment text and an optional output for its
	 * length. If no comment precedes the node, getComment records CXML_NO_VALUE, and this method
	 * then replaces it with CXML_NO_SIBLINGS.
	 */
	public void cxml_GET_COMMENT(CobolVar argv[]) throws Exception {
		if (argv.length != 3 && argv.length != 4) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			if (getId(argv[1]) instanceof Node) {
				if (getComment(argv)) {
					RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
				}
				else {
					last_error = CXML_NO_SIBLINGS;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Creates an attribute named argv[2] on the element, with argv[3] as its value when given, and
	 * returns a handle to the new Attr. setAttributeNode replaces any existing attribute of the
	 * same name. The handle is cast to Element, so it must refer to an element.
	 */
	public void cxml_ADD_ATTRIBUTE(CobolVar argv[]) throws Exception {
		if ((argv.length < 3) || (argv.length > 5)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			Attr attr = null;

			if (getId(HANDLE_VAR) instanceof Node) {
				if (log != null)
					log.info("C$XML CXML_ADD_ATTRIBUTE handle of element");
				Element elem = (Element) getId(HANDLE_VAR);

				// Without argv[3] the attribute keeps the empty value that createAttribute gives
				// it.
				attr = elem.getOwnerDocument().createAttribute(getXmlValue(argv[2]));
				if (argv.length > 3)
					attr.setValue(getXmlValue(argv[3]));
				elem.setAttributeNode(attr);
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			if (attr != null) {
				HANDLE.setId(attr);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_ATTRIBUTES;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}


	/**
	 * With a Document handle the new element becomes the document element. DOM allows only one, so
	 * a second call on the same Document throws, and call's catch reports CXML_ERROR. With a node
	 * handle the element is appended as the last child, and argv[3], when present, becomes its
	 * text.
	 */
	public void cxml_ADD_CHILD(CobolVar argv[]) throws Exception {
		if ((argv.length < 3) || (argv.length > 5)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				if (log != null)
					log.info("C$XML CXML_ADD_CHILD handle of Document");

				doc = (Document) getId(HANDLE_VAR);
				node = doc.createElement(getXmlValue(argv[2]));
				if (argv.length > 3)
					node.appendChild(doc.createTextNode(getXmlValue(argv[3])));
				doc.appendChild((Element) node);
			}
			else
				if (getId(HANDLE_VAR) instanceof Node) {
					if (log != null)
						log.info("C$XML CXML_ADD_CHILD handle of Node");

					Node inpNode = (Node) getId(HANDLE_VAR);

					doc = inpNode.getOwnerDocument();
					node = doc.createElement(getXmlValue(argv[2]));
					if (argv.length > 3)
						node.appendChild(doc.createTextNode(getXmlValue(argv[3])));
					inpNode.appendChild((Element) node);
				}
				else
					last_error = CXML_INVALID_PARSER_HANDLE;

			if (node != null) {
				HANDLE.setId(node);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}



	/**
	 * Accepts only a Document handle. The trimmed text becomes a comment placed just before the
	 * document element, or at the end of the document when there is no element yet.
	 */
	public void cxml_ADD_COMMENT(CobolVar argv[]) throws Exception {
		if ((argv.length < 3) || (argv.length > 4)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
				comm = doc.createComment(argv[2].toString().trim());
				Element elem = doc.getDocumentElement();
				if (elem != null)
					elem.getParentNode().insertBefore(comm, elem);
				else
					doc.appendChild(comm);
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			if (comm != null)
				RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * The comment is inserted immediately before the given element, among its siblings, not inside
	 * it. For the document element that means before it at document level.
	 */
	public void cxml_APPEND_COMMENT(CobolVar argv[]) throws Exception {
		if ((argv.length < 3) || (argv.length > 4)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Element) {
				Element elem = (Element) getId(HANDLE_VAR);

				comm = elem.getOwnerDocument().createComment(argv[2].toString().trim());
				if (elem != null)
					elem.getParentNode().insertBefore(comm, elem);
				else
					last_error = CXML_INVALID_PARSER_HANDLE;
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			// setError turns any error recorded above into CXML_ERROR with last_error
			// CXML_NO_SIBLINGS; with none recorded, RESULT becomes CXML_SUCCESS.
			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * Arguments are the element handle and an attribute number. The attribute at that position in
	 * the element's attribute map is looked up, and it is removed by its name.
	 */
	public void cxml_DELETE_ATTRIBUTE(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(argv[1]);

				NamedNodeMap attrs = node.getAttributes();
				int attrNum = argv[2].toint();
				if ((attrs == null) || (attrs.getLength() >= attrNum)) {
					attrs.removeNamedItem(attrs.item(attrNum).getNodeName());
				} else {
					last_error = CXML_BAD_ARGUMENT;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
					return;
				}
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			// As in the other delete operations, setError reports any recorded error as
			// CXML_NO_SIBLINGS.
			setError(CXML_NO_SIBLINGS);
		}
	}

	public void cxml_DELETE_ELEMENT(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Node) getId(argv[1]);

				// removeChild detaches the element together with its whole subtree. A document
				// element goes the same way, because its parent is the Document.
				if (node.getParentNode() != null)
					node.getParentNode().removeChild(node);
				else
					node.getOwnerDocument().removeChild(node);

			}
			else {
				last_error = CXML_BAD_ARGUMENT;
			}
			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * Removes the comment of the element: what CXML_GET_COMMENT returns, the nearest comment
	 * before it and the run of comments directly before that one.
	 */
	public void cxml_DELETE_COMMENT(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Element) {
				// Elements and text before the handle are passed over while looking for the
				// nearest comment, so a comment several siblings back is still found.
				node = ((Node) getId(argv[1])).getPreviousSibling();
				while (node != null && !(node instanceof Comment))
					node = node.getPreviousSibling();
				// With no comment before the element, CXML_NO_VALUE is recorded, and setError
				// below reports it as CXML_NO_SIBLINGS.
				if (node == null)
					last_error = CXML_NO_VALUE;
				while (node instanceof Comment) {
					// The previous sibling must be read before removeChild, because a removed node
					// has no siblings left and the loop would stop after one comment. A whitespace
					// text node between two comments also ends the run.
					Node prev = node.getPreviousSibling();
					node.getParentNode().removeChild(node);
					node = prev;
				}
			}
			else
				last_error = CXML_BAD_ARGUMENT;

			setError(CXML_NO_SIBLINGS);
		}
	}

	/**
	 * The new element is appended as the last child of the handle's parent, so it goes after all
	 * existing siblings, not directly after the handle. A wrong argument count gives CXML_ERROR
	 * without setting last_error.
	 */
	public void cxml_ADD_SIBLING(CobolVar argv[]) throws Exception {
		if ((argv.length < 3) || (argv.length > 5)) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			Element newNode = null;

			if (getId(HANDLE_VAR) instanceof Element) {
				node = (Element) getId(HANDLE_VAR);

				newNode = node.getOwnerDocument().createElement(getXmlValue(argv[2]));
				if (argv.length > 3)
					newNode.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[3])));
				node.getParentNode().appendChild(newNode);
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			if (newNode != null) {
				HANDLE.setId(newNode);
				HANDLE.moveTo(RESULT);
			}
			else {
				last_error = CXML_NO_SIBLINGS;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
		}
	}

	/**
	 * Serialises, indented, the whole document that owns the handle to the file named by argv[2].
	 * The table entries for standalone, processing instructions and encoding are removed after
	 * use, so the next write uses the defaults unless they are set again. The standalone flag and
	 * any inserted instructions stay in the tree.
	 */
	public void cxml_WRITE_FILE(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
			}
			else
				if (getId(HANDLE_VAR) instanceof Node) {
					node = (Node) getId(HANDLE_VAR);
					doc = node.getOwnerDocument();
				}
				else
					last_error = CXML_INVALID_PARSER_HANDLE;

			// Goes ahead only if no handle problem was recorded in this call, since call reset
			// last_error to errorNotSetted at the start.
			if (last_error == errorNotSetted) {
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(argv[2].toString().trim()));
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				// A stored "-" is only removed; neither the output property nor the document flag
				// changes.
				if (stand.get(doc) != null) {
					if (((String) stand.get(doc)).equals("yes")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
						doc.setXmlStandalone(true);
					}
					else
						if (((String) stand.get(doc)).equals("no")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
							doc.setXmlStandalone(false);
						}

					stand.remove(doc);
				}
				// Instructions are inserted before the document element in list order, so position
				// 1 comes out first, and null gaps are skipped. Those taken from a parse are
				// already in the tree, and DOM insertBefore moves them rather than copying them.
				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
					procInstr =  (java.util.Vector) procs.get(doc);

					for (int i = 0; i < procInstr.size(); i++) {
						if ((ProcessingInstruction) procInstr.elementAt(i) != null)
							doc.insertBefore((ProcessingInstruction) procInstr.elementAt(i), node);
					}

					// With the list cleared and removed, CXML_GET_PROC_INSTR_COUNT returns
					// CXML_ERROR for this document until new instructions are set.
					procInstr.clear();
					procs.remove(doc);
				}
				if (encoding.get(doc) != null) {
					transformer.setOutputProperty(OutputKeys.ENCODING, (String) encoding.get(doc));
					encoding.remove(doc);
				}
				transformer.transform(source, result);
			}

			// setError reports any handle problem as CXML_INVALID_PARSER_HANDLE and otherwise sets
			// CXML_SUCCESS.
			setError(CXML_INVALID_PARSER_HANDLE);
		}
	}


	/**
	 * Copies the document's XML version into argv[2]. Only a Document handle is accepted, such as
	 * one from CXML_NEW_PARSER or from CXML_GET_PARENT on a root element; any other handle is
	 * reported as CXML_NOT_AVAILABLE.
	 */
	public void cxml_GET_VERSION(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
				HANDLE_VAR = argv[2];
				HANDLE_VAR.set(doc.getXmlVersion());
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;
			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * The version is set on the Document at once, not held until the write. DOM's setXmlVersion
	 * throws for a version it does not support, which ends in call's catch.
	 */
	public void cxml_SET_VERSION(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
				doc.setXmlVersion(argv[2].toString().trim());
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * Reads getXmlEncoding, which reflects the declaration of a parsed document and is null for
	 * one built in memory. A name stored by CXML_SET_ENCODING does not show up here.
	 */
	public void cxml_GET_ENCODING(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				// A local doc is used here, so the shared doc field is left unchanged.
				Document doc = (Document) getId(HANDLE_VAR);

				HANDLE_VAR = argv[2];
				HANDLE_VAR.set(doc.getXmlEncoding());
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			setError(CXML_NOT_AVAILABLE);
		}
	}


	/**
	 * Stores the trimmed, upper-cased name, so " utf-8 " becomes "UTF-8". It takes effect only as
	 * the output encoding of the next write of this document.
	 */
	public void cxml_SET_ENCODING(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				Document doc = (Document) getId(HANDLE_VAR);
				String encodStr = argv[2].toString().trim().toUpperCase();
				if (encoding.get(doc) != null)
					encoding.remove(doc);
				encoding.put(doc, encodStr);
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;
			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * Reports the flag as the Document holds it now, so a value given to CXML_SET_STANDALONE shows
	 * up only after a write has applied it.
	 */
	public void cxml_GET_STANDALONE(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
				HANDLE_VAR = argv[2];
				if (doc.getXmlStandalone())
					HANDLE_VAR.set("yes");
				else
					HANDLE_VAR.set("no");
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

			// With CXML_NO_ERR, setError leaves last_error_to_return unchanged even for a bad
			// handle, though RESULT still becomes CXML_ERROR.
			setError(CXML_NO_ERR);
		}
	}


	/**
	 * Records "yes" or "no", matched without regard to case. Any other text is stored as "-",
	 * which the writes ignore, leaving the document's flag as it was.
	 */
	public void cxml_SET_STANDALONE(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
				if (stand.get(doc) != null)
					stand.remove(doc);
				if (argv[2].toString().trim().equalsIgnoreCase("yes")) {
					stand.put(doc, "yes");
				}
				else
					if (argv[2].toString().trim().equalsIgnoreCase("no")) {
						stand.put(doc, "no");
				}
				else
					stand.put(doc, "-");
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;
			setError(CXML_NOT_AVAILABLE);
		}
	}

	/**
	 * Arguments are the Document handle and a position from 1, then either nothing or a blank
	 * target, which deletes the entry at that position, or a target and data, which insert a new
	 * instruction there. The handle is cast to Document, so an element handle throws.
	 */
	public void cxml_SET_PROC_INSTR(CobolVar argv[]) throws Exception {
		if ((argv.length != 3) && (argv.length != 5)) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			int idx = argv[2].toint();

			doc = (Document) getId(HANDLE_VAR);

			procInstr = (java.util.Vector) procs.get(doc);
			// The list is created on first use, so a document built in memory can get instructions
			// without ever being parsed.
			if (procInstr == null) {
				procInstr = new java.util.Vector();
				procs.put(doc, procInstr);
			}
			if ((argv.length == 3) || (argv[3].toString().trim().equals(""))) {
				if (procInstr.size() < idx) {
					last_error = CXML_INVALID_PROC_INSTR_NUMBER;
					RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
				}
				else {
					// An entry taken from the parse is still in the tree, so it is taken out of
					// the tree too.
					node = (Node) procInstr.remove(idx - 1);
					if (node != null && node.getParentNode() != null)
						node.getParentNode().removeChild(node);
				}
			} else
			{
				ProcessingInstruction pi = doc.createProcessingInstruction(argv[3].toString().trim(), argv[4].toString().trim());
				// Padding lets a position past the end be used. For example, position 3 on an
				// empty list adds three nulls and then inserts at index 2, giving [null, null, pi,
				// null]; inserting into a longer list shifts the later entries up by one.
				while(procInstr.size() < idx)
					procInstr.add(null);
				procInstr.add(idx-1, pi);
			}
		}
	}

	/**
	 * Arguments are the handle, a position from 1, and outputs for target and data. The list is
	 * found through the handle node's owner document, so an element of the document is passed
	 * here. A position past the end, or one holding a null gap, gives
	 * CXML_INVALID_PROC_INSTR_NUMBER.
	 */
	public void cxml_GET_PROC_INSTR(CobolVar argv[]) throws Exception {
		if (argv.length != 5) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];
			int idx = argv[2].toint();

			node = (Node) getId(HANDLE_VAR);
			doc = node.getOwnerDocument();
			procInstr = (java.util.Vector) procs.get(doc);
			if ((procInstr == null) || (procInstr.size() < idx) || procInstr.elementAt(idx - 1) == null) {
				last_error = CXML_INVALID_PROC_INSTR_NUMBER;
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else {
				idx--;
				ProcessingInstruction pi = (ProcessingInstruction) procInstr.elementAt(idx);
				argv[3].setValue(new PicX(pi.getTarget()));
				argv[4].setValue(new PicX(pi.getData()));
			}
		}
	}

	/**
	 * The count is the list size including null gaps, returned as RESULT itself. A document
	 * without a list gives CXML_ERROR, with last_error not set.
	 */
	public void cxml_GET_PROC_INSTR_COUNT(CobolVar argv[]) throws Exception {
		if (argv.length != 2) {
			last_error = CXML_BAD_ARGUMENT;
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			node = (Node) getId(HANDLE_VAR);
			doc = node.getOwnerDocument();
			procInstr = (java.util.Vector) procs.get(doc);
			if (procInstr == null) {
				RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
			}
			else
				RESULT.set(CobolNum.noo(procInstr.size(), 0), false, false);
		}
	}

	/**
	 * Common tail for operations that record errors only in last_error. If nothing was recorded,
	 * RESULT becomes CXML_SUCCESS. Otherwise the specific code is replaced by err and RESULT
	 * becomes CXML_ERROR; a bad handle in CXML_SET_VERSION, for example, ends as
	 * CXML_NOT_AVAILABLE.
	 */
	public void setError(int err) throws Exception {
		if (last_error == errorNotSetted) {
			RESULT.set(CobolNum.noo(CXML_SUCCESS, 0), false, false);
		}
		else {
			last_error = err;
			if (err != CXML_NO_ERR)
				last_error_to_return = err;

			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

	// --------------------------------------------------------------------------

	// parsing file name
	public Node parseStream(String xmlFileName) throws Exception {

		// last_error starts as CXML_FILE_OPEN_ERROR and is cleared only at the end once a root
		// exists. An exception anywhere in between therefore leaves the call reporting a file-open
		// error.
		last_error = CXML_FILE_OPEN_ERROR;

		// Coalescing merges CDATA sections into the text next to them, so an element's text is
		// usually one child node, which is what CXML_GET_DATA reads.
		factory.setCoalescing(true);
		// no external entities are resolved while parsing
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The factory is a field, so the features set here and in the retry stay in effect for
		// later parses until parseString replaces the factory.
		builder = factory.newDocumentBuilder();
		// If the first parse throws, it is retried once with validation, namespace processing and
		// DTD loading switched off, as the log line says. If the retry fails too, its exception
		// reaches call.
		try{
			doc = builder.parse(new File(xmlFileName));
		}catch(Exception ex){
			if (log != null)
				log.info("C$XML ignore dtd! "); 
			factory.setCoalescing(true);
		    factory.setValidating(false);
		    factory.setNamespaceAware(true);

		    // The two apache.org feature names are known to the parser the JDK ships. A parser
		    // that does not support a feature makes setFeature throw ParserConfigurationException.
		    factory.setFeature("http://xml.org/sax/features/namespaces", false);
		    factory.setFeature("http://xml.org/sax/features/validation", false);
		    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-dtd-grammar", false);
		    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		    builder = factory.newDocumentBuilder();  
		    doc = builder.parse(new File(xmlFileName));  
			
		}

		// normalize merges adjacent text nodes below the root, so each run of text reads as a
		// single node.
		doc.getDocumentElement().normalize();
		Node root = doc.getDocumentElement();
		Node element, attribute;
		Node node = null;

		// Only instructions that are direct children of the document are collected, in document
		// order, so position 1 is the first in the file. They also stay in the tree.
		NodeList nodeL = doc.getChildNodes();
		if(nodeL != null){	
			for (int i = 0; i < nodeL.getLength(); i ++ ) {
				node = nodeL.item(i);
					if (node instanceof ProcessingInstruction) {
						if (procs.get(doc) == null) {
							procInstr = new java.util.Vector();
							procs.put(doc, procInstr);
						}
						procInstr.add(node);
					}
			}
		}

		
		// The rest of this block only writes diagnostics. Its exceptions are caught and logged so
		// they cannot change the parse result.
		if (log != null) {

			log.info("C$XML Root: " + root.getNodeName()+"["+doc+"]");
			try {
				nodeL = doc.getChildNodes();
				if(nodeL != null){	
					for (int i = 0; i < nodeL.getLength(); i ++ ) {
						node = nodeL.item(i);
						
						
						log.info("C$XML    node: " + node.getNodeName() + " node value [" + node.getNodeValue() + "]"
							+node.getLocalName() + " getTextContent()["+node.getTextContent()+"]");
					}
				}
				{
				root = doc.getDocumentElement();
				for (int i = 0; (root != null) && (i < root.getChildNodes().getLength()) ; i ++ ) {
					node = root.getChildNodes().item(i);
					log.info("C$XML    node: " + node.getNodeName() + " node value [" + node.getNodeValue() + "]"
							+node.getLocalName() + " getTextContent()["+node.getTextContent()+"]");
					if ((node != null) && node.hasAttributes() && (node.getChildNodes().getLength() == 0)) {
						for (int k = 0; k < node.getAttributes().getLength(); k++) {
							attribute = node.getAttributes().item(k);
							log.info("C$XML             attribute name: " + attribute.getNodeName() + " - attribute value = "
								+ attribute.getNodeValue());
						}
					}
					else if(node != null){
						for (int j = 0; j < node.getChildNodes().getLength(); j++) {
							element = node.getChildNodes().item(j);
							if (element.getNodeType() == Node.ELEMENT_NODE) {
	
								log.info("C$XML    element name: " + element.getNodeName() + " - element value = "
										+ element.getNodeValue());
								if (element.hasAttributes()) {
									for (int k = 0; k < element.getAttributes().getLength(); k++) {
										attribute = element.getAttributes().item(k);
										log.info("C$XML               attribute name: " + attribute.getNodeName()
												+ " - attribute value = " + attribute.getNodeValue());
									}
								}
							}
						}
					}
				}
				}
				
				
			} catch (Exception ex) {
				log.info("C$XML exception" + ex);
			}
			
			log.info("C$XML returning aaaa" + doc+root);
		}

		// Clearing last_error is what marks the parse as successful for the caller.
		if (root != null)
			last_error = errorNotSetted; // OK

		return root;
	}

	/**
	 * Takes the handle's first DOM child. When that child is a text, CDATA, comment, document or
	 * fragment node, it moves on to the next element through getNextSibling, which needs a handle,
	 * hence the temporary ObjectVar. For "<a> <b/></a>" the whitespace text is passed over and <b>
	 * is returned.
	 */
	public Node getFirstChild(CobolVar handle) throws Exception {

		Node firstChild = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			firstChild = ((Node) getId(handle)).getFirstChild();
		}
		else
			last_error = CXML_INVALID_PARSER_HANDLE;

		
		if(firstChild != null){
			if((firstChild.getNodeName().equalsIgnoreCase("#text")) ||
			(firstChild.getNodeName().equalsIgnoreCase("#cdata-section")) ||
			(firstChild.getNodeName().equalsIgnoreCase("#comment")) ||
			(firstChild.getNodeName().equalsIgnoreCase("#document")) ||
			(firstChild.getNodeName().equalsIgnoreCase("#document-fragment")))
			{
				// A 4-byte ObjectVar wraps the node only so it can be passed where a handle is
				// expected.
				Memory intHandleMemory = Factory.getNotOptmzdMem(4);
		
				ObjectVar intHandle = Factory.getVarObject(intHandleMemory, 0, 4, false, null, null, null, "intHandle", false,
						0, 0, false, false, false);
				intHandle.setId(firstChild);
				CobolVar HANDLE_VAR = intHandle;
				firstChild = getNextSibling(HANDLE_VAR);
			}
		}
		
		if (log != null) {
			if (firstChild != null){
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = " + firstChild.getNodeName());
			} else
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = null");
		}

		return firstChild;

	}

	/**
	 * Returns the first following sibling whose DOM node name is not "#text", "#cdata-section",
	 * "#comment", "#document" or "#document-fragment", or null when there is none.
	 */
	public Node getNextSibling(CobolVar handle) throws Exception {

		Node nextSibling = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = ((Node) getId(handle)).getNextSibling();
		}
		else
			if (nextSibling == null) {
				log.info("getNextSibling hanldle non node");
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

		if (log != null) {
			if (nextSibling == null)
				log.info("getNextSibling nextSibling null");
			else
				log.info("C$XML    getNextSibling node: " + nextSibling.getNodeName() + " node value [" + nextSibling.getNodeValue() + "]"
						+nextSibling.getLocalName() + " getTextContent()["+nextSibling.getTextContent()+"]");
		}
		// DOM fixes these names for their node types, so comparing the name identifies the type.
		// Processing instructions and other element names pass through.
		while(nextSibling != null){
			if((nextSibling.getNodeName().equalsIgnoreCase("#text")) ||
			(nextSibling.getNodeName().equalsIgnoreCase("#cdata-section")) ||
			(nextSibling.getNodeName().equalsIgnoreCase("#comment")) ||
			(nextSibling.getNodeName().equalsIgnoreCase("#document")) ||
			(nextSibling.getNodeName().equalsIgnoreCase("#document-fragment")))
				nextSibling = nextSibling.getNextSibling();
			else
				break;
		}
		if (log != null) {
			if (nextSibling != null){
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = " + nextSibling.getNodeName());
			} else
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = null");
		}


		return nextSibling;

	}

	/**
	 * Overload used by the search loops. It wraps the node in a temporary handle so the same
	 * passing-over rules apply.
	 */
	public Node getNextSibling(Node sibling) throws Exception {
		Memory intHandleMemory = Factory.getNotOptmzdMem(4);
		
		ObjectVar intHandle = Factory.getVarObject(intHandleMemory, 0, 4, false, null, null, null, "intHandle", false,
				0, 0, false, false, false);
		intHandle.setId(sibling);
		CobolVar HANDLE_VAR = intHandle;
		return getNextSibling(HANDLE_VAR);
	}
	

	/**
	 * Writes the node name to argv[2], the trimmed value to argv[3], and the trimmed length to
	 * argv[4] when given. An element has no value of its own, so its first child's value is used:
	 * "<qty> 12 </qty>" gives "12" and length 2. A node with no value and no child gets a single
	 * space and length 0.
	 */
	public int cxml_GET_DATA(CobolVar argv[]) throws Exception {
		int Return = CXML_SUCCESS;
		int valueLen = 0;
		last_error = errorNotSetted;

		Node node = null;

		if (getId(argv[1]) instanceof Node) {
			node = (Node) getId(argv[1]);
			argv[2].setValue(new PicX(node.getNodeName()));
			if (node.getNodeValue() != null){
				argv[3].setValue(new PicX(node.getNodeValue().trim()));
				valueLen = node.getNodeValue().trim().length();
			}
			else {
				if(node instanceof Element){
					if(node.hasChildNodes()){
						argv[3].setValue(new PicX(node.getFirstChild().getNodeValue().trim()));
						valueLen = node.getFirstChild().getNodeValue().trim().length();
					} 
					else
						argv[3].setValue(new PicX(" "));
				} else
					argv[3].setValue(new PicX(" "));
			}
			if (argv.length == 5)
				argv[4].set(CobolNum.noo(valueLen));
		}
		else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}
		if (log != null) {
			if (node != null)
				log.info("C$XML      - node name = " + node.getNodeName() + " - node value = "
						+ node.getNodeValue() + " - node value length = " + valueLen);
			else
				log.info("C$XML       - node name = null");
		}

		return Return;

	}

	/**
	 * Counts the attributes of the node behind the handle. A DOM Document never has attributes, so
	 * a Document handle gives 0.
	 */
	public int cxml_GET_ATTRIBUTE_COUNT(CobolVar handle) throws Exception {

		int numAttr = 0;

		last_error = errorNotSetted;

		if (getId(handle) instanceof Document) {
			if (((Document) getId(handle)).hasAttributes())
				numAttr = ((Document) getId(handle)).getAttributes().getLength();
			else
				numAttr = 0;
		}
		else
			if (getId(handle) instanceof Node) {
				if (((Node) getId(handle)).hasAttributes())
					numAttr = ((Node) getId(handle)).getAttributes().getLength();
				else
					numAttr = 0;
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

		if (log != null) {
			if (last_error == errorNotSetted)
				if (getId(handle) instanceof Node) {
					Node node = (Node) getId(handle);
					log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = "
							+ node.getNodeName() + " return [" + numAttr + "]");
				}
				else {
					Node doc = (Document) getId(handle);
					log.info("C$XML     handle: " + handle.getClass().getName() + " - document name = "
							+ doc.getNodeName() + " return [" + numAttr + "]");
				}
			else
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = null");
		}

		return numAttr;

	}

	/**
	 * argv[2] is an attribute number from 1, turned into a zero-based index; the outputs are name,
	 * value and an optional value length. Number 2 on an element with two attributes reads index
	 * 1, while 0, a negative number or 3 gives CXML_INVALID_ATTRIBUTE_NUMBER.
	 */
	public int cxml_GET_ATTRIBUTE(CobolVar argv[]) throws Exception {
		int Return = CXML_SUCCESS;
		last_error = errorNotSetted;

		Node node = null;
		Node attr = null;
		// argv[2] is cast to NumericVar, so a non-numeric item throws and ends in call's catch.
		int numAttr = ((NumericVar) argv[2]).integer() - 1; // zero-based attribute index

		if (numAttr < 0) {
			last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
			Return = CXML_ERROR;
		}
		else
			if (getId(argv[1]) instanceof Node) {
				node = (Node) getId(argv[1]);
				try {
					if (node.hasAttributes() && (node.getAttributes().getLength() > numAttr))
						attr = node.getAttributes().item(numAttr);

					if (attr != null) {
						argv[3].setValue(new PicX(attr.getNodeName()));
						argv[4].setValue(new PicX(attr.getNodeValue()));
						if (argv.length == 6)
							argv[5].set(CobolNum.noo(attr.getNodeValue().length()));
					}
					else {
						last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
						Return = CXML_ERROR;
					}
				} catch (Exception ex) {
					last_error = CXML_INVALID_ELEMENT_HANDLE;
					Return = CXML_ERROR;
				}
			}
			else {
				Return = CXML_ERROR;
				last_error = CXML_INVALID_ELEMENT_HANDLE;
			}

		if (log != null) {
			if (attr != null)
				log.info("C$XML      - numAttr[" + numAttr + "] attribute name = " + attr.getNodeName()
						+ " - attr value = " + attr.getNodeValue() + " - attr value length = "
						+ attr.getNodeValue().length());
			else
				log.info("C$XML      - node name = " + (node != null ? node.getNodeName() : null) + " - node name = null");
		}

		return Return;

	}


	/**
	 * Resolves a caller handle. An ObjectVar carries the object itself, and a numeric item is used
	 * as a key into UserHandles. Anything else gives null, which fails every instanceof check and
	 * so lands in the invalid-handle branches.
	 */
	private Object getId(CobolVar handle) {
		if (handle instanceof ObjectVar) {
			return ((ObjectVar) handle).getId();
		}
		else
			if (handle instanceof NumericVar) {
				return UserHandles.getId(handle.toint());
			}
		return null;
	}

	private void setId(CobolVar handle, Object id) {
		if (handle instanceof ObjectVar) {
			((ObjectVar) handle).setId(id);
		}
		else
			if (handle instanceof NumericVar) {
				UserHandles.ssetId(id);
			}
	}

	/**
	 * A new factory is created on each call, and it replaces the shared field, so features set by
	 * an earlier parseStream no longer apply. getBytes encodes the string with the platform
	 * default charset before the parser reads it.
	 */
	private Node parseString(String str) throws Exception {

		factory.setCoalescing(true);
		factory = DocumentBuilderFactory.newInstance();
		// no external entities are resolved while parsing
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		builder = factory.newDocumentBuilder();
		ByteArrayInputStream stream = new ByteArrayInputStream(str.getBytes());
		Document doc = builder.parse(stream);
		doc.getDocumentElement().normalize();
		return doc.getDocumentElement();

	}

	/**
	 * Starts at the next element sibling and walks forward until a node name starts with name.
	 * Flag 0 compares exactly and flag 1 upper-cased, so "it" with flag 1 matches "ITEM". Any
	 * other flag stops at the first sibling.
	 */
	public Node getSiblingByName(CobolVar handle, String name, int flag) throws Exception {
		Node nextSibling = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = getNextSibling(handle);
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		if (log != null) {
			if (nextSibling == null)
				log.info("getSiblingByName nextSibling null");
			else
				log.info("C$XML    getSiblingByName node: " + nextSibling.getNodeName() + " node value [" + nextSibling.getNodeValue() + "]"
						+nextSibling.getLocalName() + " getTextContent()["+nextSibling.getTextContent()+"]");
		}

		while ((nextSibling != null)
				&& ((flag == 0) && !nextSibling.getNodeName().startsWith(name) || ((flag == 1) && !nextSibling
						.getNodeName().toUpperCase().startsWith(name.toUpperCase())))) {
			nextSibling = getNextSibling(nextSibling);
			if (log != null) {
				log.info("C$XML    in While getSiblingByName node: " + nextSibling.getNodeName() + " node value [" + nextSibling.getNodeValue() + "]"
						+ nextSibling.getLocalName() + " getTextContent()["+nextSibling.getTextContent()+"]");
			}
		}

		return nextSibling;

	}


	/**
	 * The first child is taken unfiltered, so a text or comment child is a candidate only if its
	 * DOM name, such as "#text", starts with name. From there getNextSibling offers elements only.
	 */
	public Node getChildByName(CobolVar handle, String name, int flag) throws Exception {
		Node nextSibling = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = ((Node) getId(handle)).getFirstChild();
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		while ((nextSibling != null)
				&& ((flag == 0) && !nextSibling.getNodeName().startsWith(name) || ((flag == 1) && !nextSibling
						.getNodeName().toUpperCase().startsWith(name.toUpperCase())))) {
			nextSibling = getNextSibling(nextSibling);
		}

		return nextSibling;

	}

	/**
	 * Walks following element siblings. getTextContent joins all descendant text, so "<p>Total
	 * <b>5</b></p>" is compared as "Total 5".
	 */
	public Node getSiblingByCData(CobolVar handle, String name, int flag) throws Exception {
		Node nextSibling = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = getNextSibling(handle);
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		// Matches the start of the text content instead of the name.
		while ((nextSibling != null)
				&& ((flag == 0) && !nextSibling.getTextContent().startsWith(name) || ((flag == 1) && !nextSibling
						.getTextContent().toUpperCase().startsWith(name.toUpperCase())))) {
			nextSibling = getNextSibling(nextSibling);
		}

		return nextSibling;

	}

	/**
	 * Takes the element siblings after the handle one at a time and returns the first one for
	 * which searchAttributeByName finds a matching attribute name.
	 */
	public Node getSiblingByAttrName(CobolVar handle, String name, int flag) throws Exception {
		Node nextSibling = null;
		Node attr = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = getNextSibling(handle);
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		attr = searchAttributeByName(nextSibling, name, null, flag);

		while ((nextSibling != null) && (attr == null)) {
			nextSibling = getNextSibling(nextSibling);
			attr = searchAttributeByName(nextSibling, name, null, flag);
		}

		return nextSibling;

	}

	/**
	 * Scans the attributes from the last index down to idxStart and returns the first whose name
	 * starts with name, trying exact case first and then upper-cased when flag is 1. When idx is
	 * given it receives the index reached, which is one below the match. With three attributes and
	 * a match at index 2, idx becomes 1; with no match and idxStart 0, it becomes -1.
	 */
	public Node searchAttributeByName(Node sibling, String name, CobolVar idx, int flag) throws Exception {
		Node attr = null;
		int i = 0, idxStart = 0;

		if (idx != null)
			idxStart = idx.toint();

		if (sibling.hasAttributes()) {
			for (i = sibling.getAttributes().getLength() - 1; (i > idxStart - 1) && (attr == null); i--) {
				if (sibling.getAttributes().item(i).getNodeName().startsWith(name))
					attr = sibling.getAttributes().item(i);
				else
					if ((flag == 1)
							&& sibling.getAttributes().item(i).getNodeName().toUpperCase().startsWith(
									name.toUpperCase()))
						attr = sibling.getAttributes().item(i);
			}
		}

		if (idx != null)
			idx.set("" + i);

		return attr;

	}

	/**
	 * Same backward scan over attribute values, without a start index. It returns the attribute,
	 * and the callers go back to its element themselves.
	 */
	public Node searchAttributeByValue(Node sibling, String name, int flag) throws Exception {
		Node attr = null;

		if (sibling.hasAttributes()) {
			for (int i = sibling.getAttributes().getLength() - 1; (i > -1) && (attr == null); i--) {
				if (sibling.getAttributes().item(i).getNodeValue().startsWith(name))
					attr = sibling.getAttributes().item(i);
				else
					if ((flag == 1)
							&& sibling.getAttributes().item(i).getNodeValue().toUpperCase().startsWith(
									name.toUpperCase()))
						attr = sibling.getAttributes().item(i);
			}
		}

		return attr;

	}

	/**
	 * Returns the first element sibling after the handle that has an attribute whose value starts
	 * with name.
	 */
	public Node getSiblingByAttrValue(CobolVar handle, String name, int flag) throws Exception {
		Node nextSibling = null;
		Node attr = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextSibling = getNextSibling(handle);
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		attr = searchAttributeByValue(nextSibling, name, flag);

		while ((nextSibling != null) && (attr == null)) {
			nextSibling = getNextSibling(nextSibling);
			attr = searchAttributeByValue(nextSibling, name, flag);
		}

		return nextSibling;

	}

	/**
	 * argv holds [1] the handle, [2] the name prefix, [3] the flag and [4] the start index, which
	 * searchAttributeByName overwrites with where it stopped. The optional outputs are [5] name,
	 * [6] value and [7] value length. The Attr node itself becomes the returned handle.
	 */
	public Node getAttributeByName(CobolVar[] argv) throws Exception {
		Node nextSibling = null;
		Node attr = null;

		last_error = errorNotSetted;

		if (getId(argv[1]) instanceof Node) {
			attr = searchAttributeByName((Node) getId(argv[1]), getXmlValue(argv[2]),
					argv[4], argv[3].toint());
			if (attr != null) {
				if (argv.length > 5)
					argv[5].setValue(new PicX(attr.getNodeName()));
				if (argv.length > 6)
					argv[6].setValue(new PicX(attr.getNodeValue()));
				if (argv.length == 8)
					argv[7].set(CobolNum.noo(attr.getNodeValue().length()));
			}
		}
		else
			last_error = CXML_INVALID_PARSER_HANDLE;

		return attr;

	}

	/**
	 * Walks raw children with DOM getNextSibling rather than the filtering overload, so text nodes
	 * are candidates. For "<a>abc<b/></a>" and name "ab", the text node "abc" is returned.
	 */
	public Node getChildByCData(CobolVar handle, String name, int flag) throws Exception {
		Node nextChild = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextChild = ((Node) getId(handle)).getFirstChild();
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		while ((nextChild != null)
				&& ((flag == 0) && ((nextChild.getNodeValue() == null) || !nextChild.getNodeValue().startsWith(
						name)) || ((flag == 1) && ((nextChild.getNodeValue() == null) || !nextChild
						.getNodeValue().toUpperCase().startsWith(name.toUpperCase()))))) {
			nextChild = nextChild.getNextSibling();
		}

		return nextChild;

	}

	/**
	 * Begins with the raw first child. A text node has no attributes, so the search moves on to
	 * element siblings through getNextSibling.
	 */
	public Node getChildByAttrName(CobolVar handle, String name, int flag) throws Exception {
		Node nextChild = null;
		Node attr = null;

		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextChild = ((Node) getId(handle)).getFirstChild();
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		attr = searchAttributeByName(nextChild, name, null, flag);

		while ((nextChild != null) && (attr == null)) {
			nextChild = getNextSibling(nextChild);
			attr = searchAttributeByName(nextChild, name, null, flag);
		}

		return nextChild;

	}

	/**
	 * Works like getChildByAttrName but matches attribute values through searchAttributeByValue.
	 */
	public Node getChildByAttrValue(CobolVar handle, String name, int flag) throws Exception {
		Node nextChild = null;
		Node attr = null;

		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			nextChild = ((Node) getId(handle)).getFirstChild();
		}
		else
			last_error = CXML_INVALID_ELEMENT_HANDLE;

		attr = searchAttributeByValue(nextChild, name, flag);

		while ((nextChild != null) && (attr == null)) {
			nextChild = getNextSibling(nextChild);
			attr = searchAttributeByValue(nextChild, name, flag);
		}

		return nextChild;

	}


	/**
	 * Replaces the node's first child, usually its text, with a new text node holding argv[2].
	 * Given argv[3], a longer value is cut to that many characters, so "ABCDEF" with 4 becomes
	 * "ABCD". Only the first child is removed, and the new text is appended after any other
	 * children.
	 */
	public int cxml_SET_DATA(CobolVar argv[]) throws Exception {
		int Return = CXML_SUCCESS;
		int valueLen = 0;
		last_error = errorNotSetted;

		Node node = null;

		if (getId(argv[1]) instanceof Node) {
			node = (Node) getId(argv[1]);
			if ((argv.length > 3) && (getXmlValue(argv[2]).length() > argv[3].toint())) {
				valueLen = argv[3].toint();

				if (node.getFirstChild() != null)
					node.removeChild(node.getFirstChild());
				node.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[2]).substring(0, valueLen)));
			}
			else {
				if (node.getFirstChild() != null)
					node.removeChild(node.getFirstChild());
				node.appendChild(node.getOwnerDocument().createTextNode(getXmlValue(argv[2])));
			}
		}
		else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}
		if (log != null) {
			if (node != null)
				log.info("C$XML      - node name = " + node.getNodeName() + " - node value = "
						+ getXmlValue(argv[2]) + " - node value length = " + valueLen);
			else
				log.info("C$XML       - node name = null");
		}

		return Return;

	}

	/**
	 * Sets the value of attribute number argv[2] of the node to argv[3]. When argv[4] is given and
	 * shorter than the value, the value is cut to that many characters.
	 */
	public int cxml_MODIFY_ATTRIBUTE_VALUE(CobolVar argv[]) throws Exception {
		int Return = CXML_SUCCESS;
		int valueLen = 0;
		last_error = errorNotSetted;

		Node node = null;

		if (getId(argv[1]) instanceof Node) {
			node = (Node) getId(argv[1]);

			NamedNodeMap attrs = node.getAttributes();
			int attrNum = argv[2].toint();
			if ((attrs != null) && (attrs.getLength() < attrNum)) {
				Return = CXML_ERROR;
				last_error = CXML_INVALID_ATTRIBUTE_NUMBER;
			}
			else
			if ((argv.length > 4)
					&& (getXmlValue(argv[3]).length() > argv[4].toint())) {
				attrs.item(attrNum).setNodeValue(getXmlValue(argv[3]).substring(0,
						(argv[4].toint())));
			}
			else
				attrs.item(attrNum).setNodeValue(getXmlValue(argv[3]));
		}
		else {
			Return = CXML_ERROR;
			last_error = CXML_INVALID_ELEMENT_HANDLE;
		}
		if (log != null) {
			if (node != null)
				log.info("C$XML      - node name = " + node.getNodeName() + " - new node value = "
						+ node.getNodeValue() + " - node number = " + argv[2].toint());
			else
				log.info("C$XML       - node name = null");
		}

		return Return;

	}

	/**
	 * Takes the same steps as CXML_WRITE_FILE but writes into a StringWriter. The trimmed text,
	 * including the XML declaration the transformer writes by default, is stored in argv[2].
	 */
	public void cxml_WRITE_STRING(CobolVar argv[]) throws Exception {
		if (argv.length != 3) {
			RESULT.set(CobolNum.noo(CXML_ERROR, 0), false, false);
		}
		else {
			HANDLE_VAR = argv[1];

			if (getId(HANDLE_VAR) instanceof Document) {
				doc = (Document) getId(HANDLE_VAR);
			}
			else
				if (getId(HANDLE_VAR) instanceof Node) {
					node = (Node) getId(HANDLE_VAR);
					doc = node.getOwnerDocument();
				}
				else
					last_error = CXML_INVALID_PARSER_HANDLE;

			if (last_error == errorNotSetted) {
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StringWriter writ = new StringWriter();
				StreamResult result = new StreamResult(writ);
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				if (stand.get(doc) != null) {
					if (((String) stand.get(doc)).equals("yes")) {
						transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");
						doc.setXmlStandalone(true);
					}
					else
						if (((String) stand.get(doc)).equals("no")) {
							transformer.setOutputProperty(OutputKeys.STANDALONE, "no");
							doc.setXmlStandalone(false);
						}

					stand.remove(doc);
				}

				if (procs.get(doc) != null) {
					node = doc.getDocumentElement();
					procInstr =  (java.util.Vector) procs.get(doc);

					for (int i = 0; i < procInstr.size(); i++) {
						if ((ProcessingInstruction) procInstr.elementAt(i) != null)
							doc.insertBefore((ProcessingInstruction) procInstr.elementAt(i), node);
					}

					procInstr.clear();
					procs.remove(doc);
				}
				if (encoding.get(doc) != null) {
					transformer.setOutputProperty(OutputKeys.ENCODING, (String) encoding.get(doc));
					encoding.remove(doc);
				}
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(source, result);
				argv[2].set(writ.toString().trim());
			}

			setError(CXML_INVALID_PARSER_HANDLE);
		}
	}


	/**
	 * Backward counterpart of getNextSibling. It steps over "#text", "#cdata-section", "#comment",
	 * "#document" and "#document-fragment" nodes until an element or other node is found, or null.
	 */
	public Node getPrevSibling(CobolVar handle) throws Exception {

		Node prevSibling = null;
		last_error = errorNotSetted;

		if (getId(handle) instanceof Node) {
			prevSibling = ((Node) getId(handle)).getPreviousSibling();
		}
		else
			if (prevSibling == null) {
				log.info("getNextSibling hanldle non node");
			}
			else
				last_error = CXML_INVALID_PARSER_HANDLE;

		if (log != null) {
			if (prevSibling == null)
				log.info("getNextSibling prevSibling null");
			else
				log.info("C$XML    getNextSibling node: " + prevSibling.getNodeName() + " node value [" + prevSibling.getNodeValue() + "]"
						+prevSibling.getLocalName() + " getTextContent()["+prevSibling.getTextContent()+"]");
		}
		while(prevSibling != null){
			if((prevSibling.getNodeName().equalsIgnoreCase("#text")) ||
			(prevSibling.getNodeName().equalsIgnoreCase("#cdata-section")) ||
			(prevSibling.getNodeName().equalsIgnoreCase("#comment")) ||
			(prevSibling.getNodeName().equalsIgnoreCase("#document")) ||
			(prevSibling.getNodeName().equalsIgnoreCase("#document-fragment")))
				prevSibling = prevSibling.getPreviousSibling();
			else
				break;
		}
		if (log != null) {
			if (prevSibling != null){
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = " + prevSibling.getNodeName());
			} else
				log.info("C$XML     handle: " + handle.getClass().getName() + " - node name = null");
		}


		return prevSibling;

	}

	/**
	 * Finds the nearest comment before the node and joins it with the run of comments directly
	 * before it, oldest first, separated by NUL characters. Comments "a" then "b" give a, NUL, b,
	 * with length 3. The text goes to argv[2] and, with four arguments, the length to argv[3].
	 */
	public boolean getComment(CobolVar[] argv) throws Exception {

		Node prevSibling = ((Node) getId(argv[1])).getPreviousSibling();

		while (prevSibling != null && !(prevSibling.getNodeName().equalsIgnoreCase("#comment"))) {
			prevSibling = prevSibling.getPreviousSibling();
		}

		if (prevSibling != null) {
			String comm = prevSibling.getNodeValue();
			while ((prevSibling != null) && prevSibling.getNodeName().equalsIgnoreCase("#comment")) {
				prevSibling = prevSibling.getPreviousSibling();
				if (prevSibling != null && prevSibling.getNodeName().equalsIgnoreCase("#comment"))
					comm = prevSibling.getNodeValue() + '\0' + comm;
			}
			argv[2].set(comm);
			if (log != null)
				log.info("C$XML     in getComment comment : " + comm);
			if (argv.length == 4)
				argv[3].set(comm.length());
		}
		else {
			if (log != null)
				log.info("C$XML     in getComment return false");
			last_error = CXML_NO_VALUE;
			return false;
		}

		return true;
	}

	/**
	 * Trims the item's text and, for numeric items, pads it on the left with zeros to the item's
	 * length. A five-digit item whose text trims to "42" becomes "00042".
	 */
	public String getXmlValue(CobolVar var) throws Exception {

		String Return = var.toString().trim();
		if (var.isNumeric()) {
			while (Return.length() < var.length())
				Return = "0" + Return;
		}

		return Return;
	}
}
