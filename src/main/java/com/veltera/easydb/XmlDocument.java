/*
 * Reads an XML table description, parsed once in the constructor from a file or a string, and
 * fills a Table with its settings, indexes, conditions and fields. The parsed Document is kept in
 * doc, and each car method starts again from its root element and reads only the direct children
 * it recognises: carTable reads the root's attributes, carIndexes the key elements, carConditions
 * the conditions blocks and carFields the field and occurs elements. carConditions builds
 * condition text through getOp and the recursive carComplexCondition. carFields expands nesting
 * through mutual recursion of carField and carOccurs, passing condition number, name suffix and
 * offset down each level. Syntax errors are reported through edbi.printErr with code 23 and end
 * the current method early, so later attributes and elements are not read.
 */
package com.veltera.easydb;

import java.io.File;
import java.io.StringReader;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.InputSource;

public class XmlDocument implements EdbiIsCommon {
	public EdbiIs                      edbi;
	/**
	 * Maps each format name accepted in a field's format attribute to the numeric code passed to
	 * Field; carField also looks up the time part of a combined date-time format here. The codes 0
	 * to 5 are the same numbers carField assigns to format for the display, binary, native, comp,
	 * packed and unsigned packed types.
	 */
	public static final Hashtable<String, Integer> hdescfrmt = new Hashtable<String, Integer> ();
	DocumentBuilderFactory             factory;
	DocumentBuilder                    builder;
	/**
	 * Parsed tree shared by every car method; it is left null when the constructor's parse fails.
	 */
	Document                           doc;

	static {
		hdescfrmt.put("NOFRMT",    new Integer (0));
		hdescfrmt.put("BINARYFRMT", new Integer (1));
		hdescfrmt.put("NATIVEFRMT", new Integer (2));
		hdescfrmt.put("COMPFRMT",   new Integer (3));
		hdescfrmt.put("PACKEDFRMT", new Integer (4));
		hdescfrmt.put("PACKEDUFRMT", new Integer (5));
		hdescfrmt.put("DDMMYY",   new Integer (6));
		hdescfrmt.put("YYMMDD",   new Integer (7));
		hdescfrmt.put("DDMMYYYY", new Integer (8));
		hdescfrmt.put("YYYYMMDD", new Integer (9));
		hdescfrmt.put("MMDDYY",   new Integer (10));
		hdescfrmt.put("MMDDYYYY", new Integer (11));
		hdescfrmt.put("YY",     new Integer (12));
		hdescfrmt.put("YYY",    new Integer (13));
		hdescfrmt.put("MMYY",   new Integer (14));
		hdescfrmt.put("YYMM",   new Integer (15));
		hdescfrmt.put("HH",   new Integer (16));
		hdescfrmt.put("HHNN", new Integer (17));
		hdescfrmt.put("HHNNSS", new Integer (18));
		hdescfrmt.put("HHNNSSTT", new Integer (19));
		hdescfrmt.put("JJJ", new Integer (20));
		hdescfrmt.put("JJJJ", new Integer (21));
		hdescfrmt.put("JJJJJ", new Integer (22));
		hdescfrmt.put("JJJJJJ", new Integer (23));
		hdescfrmt.put("JJJJJJJ", new Integer (24));
		hdescfrmt.put("JJJJJJJJ", new Integer (25));
		hdescfrmt.put("YYYYEEE", new Integer (27));
		hdescfrmt.put("EEEYYYY", new Integer (28));
		hdescfrmt.put("YYEEE",   new Integer (29));
		hdescfrmt.put("EEEYY",   new Integer (30));
	}

	/**
	 * When fileName is non-null the file is parsed and xmlContent is ignored; otherwise xmlContent
	 * is parsed from a StringReader. Any parse or configuration exception is reported through
	 * printErr with code 2 instead of being thrown.
	 */
	public XmlDocument (EdbiIs ed, String fileName, String xmlContent) {
		edbi = ed;
		factory = DocumentBuilderFactory.newInstance();
		builder = null;
		doc     = null;

		try {
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// Both entity features must be set before newDocumentBuilder, because the builder
			// takes the factory's settings at creation.
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
			if (fileName != null) {
				doc = builder.parse(new File(fileName));
			} else {
				StringReader sr = new StringReader (xmlContent);
				InputSource is = new InputSource (sr);

				doc = builder.parse(is);
			}
			// The debug dump runs only after a successful parse, since parseStream starts from
			// doc's root.
			if (edbi.hasDebug()) {
				parseStream ();
			}
		} catch (Exception e) {
			edbi.printErr (2, e.toString(), 0);
		}
	}

	private void parseStream() throws Exception {
		Node root = doc.getDocumentElement();

		parseNode(root);
	}

	/**
	 * Prints an element's name, its attributes on one line, then recurses into its children
	 * through parseChilds before printing the closing line, so output nests in document order.
	 */
	public void parseNode(Node node) {
		switch (node.getNodeType()) {
			case Node.ELEMENT_NODE:
				System.out.println("Element: " + node.getNodeName()); 
				NamedNodeMap attributes = node.getAttributes();
				if (attributes.getLength() > 0) {
					System.out.println("\tAttributes: ");
					for (int i = 0; i < attributes.getLength(); i++) {
						Attr attribute = (Attr) attributes.item(i);
						System.out.print(attribute.getNodeName() + "=" +
								attribute.getNodeValue() + " ");
					}
					System.out.println();
				}
				parseChilds(node.getChildNodes());
				System.out.println("End element: " + node.getNodeName()); 
				break;

			case Node.TEXT_NODE:
			case Node.CDATA_SECTION_NODE:
				Text text = (Text) node;
				// Whitespace-only text, such as indentation between elements, is not printed.
				if (!text.getNodeValue().trim().equals("")) {
					System.out.println("\tText; "+text.getNodeValue());
				}
				break;

			// Comments, processing instructions and other node kinds are reported by name and
			// numeric type only.
			default:
				System.out.println(" DEFAULT nodeName: " + node.getNodeName());
				System.out.println(" DEFAULT nodeType: " + node.getNodeType());
				break;
		}
	}

	public void parseChilds(NodeList childs) {
		if (childs.getLength() > 0) {
			for (int i = 0; i < childs.getLength(); i++) {
				parseNode(childs.item(i));
			}
		}
	}

	/**
	 * Table section.
	 * <table name="empr" type="idx" maxRecLen="1389" keyCount="8"/>
	 */
	public void carTable (Table tab) {

		// The root element itself must be named table, compared without case; its attributes are
		// applied in the order the NamedNodeMap returns them.
		Node root = doc.getDocumentElement();
		NamedNodeMap attributes = root.getAttributes();

		if ( ! root.getNodeName().equalsIgnoreCase("table")) {
			edbi.printErr (23, "Invalid sytntax tag name ["+
					root.getNodeName()+"] unknown!", 1);
			return;
		}

		// Each failing check returns at once, so attributes after the failing one are not applied
		// to tab.
		if (attributes.getLength() > 0) {
			for (int i = 0; i < attributes.getLength(); i++) {
				Attr attr = (Attr) attributes.item(i);
				String attrName = attr.getNodeName();
				if (attrName.equalsIgnoreCase("name")) {
					// table name.
					tab.tabname  =  attr.getNodeValue().replace('-', '_') ;
					// Both spellings come from the same value: name="emp-rec" gives tabname
					// emp_rec and cobtabname emp-rec.
					tab.cobtabname = attr.getNodeValue().replace('_', '-');
				} else if (attrName.equalsIgnoreCase("type")) {
					// Only idx, rel and seq are accepted, in any case.
					if ( ! attr.getNodeValue().equalsIgnoreCase("idx")
						 && ! attr.getNodeValue().equalsIgnoreCase("rel")
						 && ! attr.getNodeValue().equalsIgnoreCase("seq"))
					{
						edbi.printErr (23, "Only IDX REL and SEQ type is required!", 1);
						return ;
					}
					// A rel or seq table is rejected whenever EdbiIs.dbt is non-zero; idx is
					// accepted for any dbt.
					if ( ! attr.getNodeValue().equalsIgnoreCase("idx")
						 && EdbiIs.dbt != 0)
					{
						edbi.printErr (23, "table type "+attr.getNodeValue()+ " requires -do option!", 1);
						return ;
					}
					// rel sets file organisation 1 and seq sets 2; idx leaves the organisation as
					// tab already had it.
					if (attr.getNodeValue().equalsIgnoreCase("rel")) {
						tab.setFileOrg (1);
					} else if (attr.getNodeValue().equalsIgnoreCase("seq")) {
						tab.setFileOrg (2);
					}
				} else if (attrName.equalsIgnoreCase("maxRecLen")) {
					tab.maxRecLen  =  Integer.parseInt(attr.getNodeValue()) ;
					// The limit is checked after assignment, so a rejected value stays stored in
					// tab.maxRecLen.
					if (tab.maxRecLen > 999999) {
						edbi.printErr (23, "Invalid maxRecLen in tag TABLE "+
							"records longer than 999999 bytes not supported!!", 1);
						return ;
					}
				} else if (attrName.equalsIgnoreCase("minRecLen")) {
					tab.minRecLen  =  Integer.parseInt(attr.getNodeValue()) ;
				} else if (attrName.equalsIgnoreCase("keyCount")) {
					tab.keyCount  =  Integer.parseInt(attr.getNodeValue()) ;
				} else {
					edbi.printErr (23, "Invalid sytntax in tag TABLE["+
						attrName+"] unknown attribute!", 1);
					return ;
				}
			}
		}
	}

	/**
	 * Indexes sections.
	 * <pre>
	 *    <key  duplicate="false">
	 *         <segment  offset="56"  size="8"/>
	 *    </key>
	 * </pre>
	 */
	public void carIndexes (Table tab) {
		// Only direct children of the root named key are read; each becomes one Index holding its
		// segments and part names.
		Node          root    = doc.getDocumentElement();
		NodeList      childs  = root.getChildNodes();
		IndexList     indexes = tab.indexes;
		Node          node;
		NamedNodeMap  attributes;
		Index     idx     = null;
		Segment       seg     = null;
		NodeList      childsKey;

		for (int i = 0; i < childs.getLength(); i++) {
			node = childs.item(i);

			if ((node.getNodeType() == Node.ELEMENT_NODE)
				&& node.getNodeName().equalsIgnoreCase("key"))
			{
				attributes = node.getAttributes();
				// The index is added to tab.indexes before its attributes are checked, so it stays
				// in the list when an attribute error ends the method.
				idx        = new Index (edbi, false);
				indexes.addItem (idx);
				if (attributes.getLength() > 0) {
					for (int j = 0; j < attributes.getLength(); j++) {
						Attr attr = (Attr) attributes.item(j);
						String attrName = attr.getNodeName();
						if (attrName.equalsIgnoreCase("segCount")) {
							idx.segNum = Integer.parseInt(attr.getNodeValue()) ;
							// A segCount above 1 marks the index as split; 0 or 1 leaves isSplit
							// at whatever Index sets.
							if (idx.segNum >1) {
								idx.isSplit = true;
							}
						} else if (attrName.equalsIgnoreCase("duplicate")) {
							// Any value other than true, in any case, means no duplicates; a
							// single duplicate key marks the whole table through haveDups.
							if (attr.getNodeValue().equalsIgnoreCase("true")) {
								idx.idxdups = true;
								tab.haveDups = true;
							} else {
								idx.idxdups = false;
							}
						} else {
							// The return leaves the whole method, so the remaining keys and this
							// key's segments are not read.
							edbi.printErr (23, "Invalid sytntax in tag KEY["+
								attrName+"] unknown attribute!", 1);
							return ;
						}
					}
				}
				childsKey = node.getChildNodes();

				// Indexes segments
				//
				for (int j = 0;
					childsKey != null && j < childsKey.getLength();
					j++)
				{
					node = childsKey.item (j);

					// The null check guards item(j); whitespace text between segment elements
					// falls through both branches.
					if ((node != null)
						&& (node.getNodeType() == Node.ELEMENT_NODE)
						&& node.getNodeName().equalsIgnoreCase("segment"))
					{
						attributes = node.getAttributes();
						seg        = new Segment();
						// Segments are appended in document order, and a segment without offset or
						// size keeps Segment's defaults for them.
						idx.segments.addItem (seg);
						if (attributes.getLength() > 0) {
							for (int p = 0; p < attributes.getLength(); p++) {
								Attr attr = (Attr) attributes.item(p);
								String attrName = attr.getNodeName();
								if (attrName.equalsIgnoreCase("offset")) {
									seg.offset = Integer.parseInt(attr.getNodeValue()) ;
								} else if (attrName.equalsIgnoreCase("size")) {
									seg.size = Integer.parseInt(attr.getNodeValue()) ;
								} else {
									edbi.printErr (23, "Invalid sytntax in tag SEGMENT["+
										attrName+"] unknown attribute!", 1);
									return ;
								}
							}
						}
					}
					else if ((node != null)
							&& (node.getNodeType() == Node.ELEMENT_NODE)
							&& node.getNodeName().equalsIgnoreCase("part"))
					{
						// A part element only contributes its name to idx.namePart and creates no
						// Segment.
						attributes = node.getAttributes();
						if (attributes.getLength() > 0) {
							for (int n = 0; n < attributes.getLength(); n++) {
								Attr attr = (Attr) attributes.item(n);
								String attrName = attr.getNodeName();
								if (attrName.equalsIgnoreCase("name")) {
									idx.namePart.addItem (
										new String (attr.getNodeValue()));
								} else {
									edbi.printErr (23, "Invalid sytntax in tag PART["+
										attrName+"] unknown attribute!", 1);
									return ;
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Conditions sections.
	 * Each "condition" element inside "conditions" has the attributes
	 * table, number, name and op, and may contain "paren", "and", "or"
	 * and "simple_condition" elements.
	 */
	public void carConditions (Table tab) {
		// Each condition element becomes a Condition whose text is built from its own name and op
		// attributes, then its nested elements, then its leading text.
		Node          root    = doc.getDocumentElement();
		NodeList      childs  = root.getChildNodes();
		Node          node;
		NamedNodeMap  attributes;
		Condition     cond    = null;
		NodeList      childsKey;
		NodeList      childsCond;
		String        table; 
		int           numCond;
		String        strCond="";
		StringList    fieldCond;

		for (int i = 0; i < childs.getLength(); i++) {
			node = childs.item(i);

			if ((node.getNodeType() == Node.ELEMENT_NODE)
				&& node.getNodeName().equalsIgnoreCase("conditions"))
			{
				childsKey = node.getChildNodes();
				// table and numCond are reset once per conditions block, so a condition without a
				// table or number attribute takes the value set by the preceding condition in the
				// same block.
				table = "";
				numCond = -1;

				for (int j = 0;
					j < childsKey.getLength();
					j++)
				{
					node = childsKey.item (j);
					// fieldCond collects the field names a condition refers to, each once,
					// including names from nested simple_condition elements.
					fieldCond = new StringList();

					if ((node != null)
						&& (node.getNodeType() == Node.ELEMENT_NODE)
						&& node.getNodeName().equalsIgnoreCase("condition"))
					{
						strCond = "";
						String sp = "";
						attributes = node.getAttributes();
						if (attributes.getLength() > 0) {
							for (int p = 0; p < attributes.getLength(); p++) {
								Attr attr = (Attr) attributes.item(p);
								String attrName = attr.getNodeName();
								if (attrName.equalsIgnoreCase("number")) {
									numCond = Integer.parseInt(attr.getNodeValue());
								} else if (attrName.equalsIgnoreCase("table")) {
									table = attr.getNodeValue();
								} else if (attrName.equalsIgnoreCase("name")) {
									// A space goes before every value after the first attribute
									// read, whatever that attribute was: with name="REC-TYPE" read
									// before op="EQ" the text becomes "REC-TYPE =".
									strCond += sp+attr.getNodeValue();
									fieldCond.addIfNotExist (attr.getNodeValue());
								} else if (attrName.equalsIgnoreCase("op")) {
									strCond += sp+getOp (attr.getNodeValue());
								} else {
									edbi.printErr (23, "Invalid sytntax in tag CONDITION["+
										attrName+"] unknown attribute!", 1);
									return ;
								}
								sp = " ";
							}
						}
						// Only element children go to carComplexCondition; whitespace text nodes
						// between them are skipped here.
						childsCond = node.getChildNodes();
						for (int p = 0;
							p < childsCond.getLength();
							p++)
						{
							node =childsCond.item (p);
							if ((node != null)
								&& (node.getNodeType() == Node.ELEMENT_NODE))
							{
								strCond += carComplexCondition (node, tab, fieldCond);
							}
						}
						// Text written directly inside the condition, as in <condition
						// name="REC-TYPE" op="EQ">'A'</condition>, is read only when it is the
						// first child and is appended untrimmed, giving "REC-TYPE = 'A'".
						node = childsCond.item (0);
						if ((node != null)
							&& (node.getNodeType() == Node.TEXT_NODE))
						{
							strCond += ' '+node.getNodeValue();
						}
						if (edbi.hasDebug()) {
							System.err.println("num "+numCond+" name["+table+"] ["+strCond+"]");
						}
						cond = new Condition (table, numCond, strCond);
						cond.fieldCond = fieldCond;
						// A condition naming the table's own COBOL name, compared without case, is
						// marked as a redefinition of this table.
						if (table.equalsIgnoreCase(tab.getCobName())) {
							cond.isRedefines = true; 
						}
						tab.conditions.addItemOrChild (cond);
						// getOp turns op="DEFAULT" into EDBIDEFAULT; a condition whose whole text
						// equals that marks the table as having a default condition.
						if (cond.condition.equalsIgnoreCase("EDBIDEFAULT")) {
							tab.setDefaultCond (true);
						}
					}
				}
			}
		}
	}

	/**
	 * Turns a two-letter operator into COBOL relational text; GE, LE and NE become the negated
	 * forms "not <", "not >" and "not =".
	 */
	String getOp (String val) {
		String op = "";

		if (val.equalsIgnoreCase("EQ")) {
			op = "=";
		} else if (val.equalsIgnoreCase("GT")) {
			op = ">";
		} else if (val.equalsIgnoreCase("LT")) {
			op = "<";
		} else if (val.equalsIgnoreCase("GE")) {
			op = "not <";
		} else if (val.equalsIgnoreCase("LE")) {
			op = "not >";
		} else if (val.equalsIgnoreCase("NE")) {
			op = "not =";
		} else if (val.equalsIgnoreCase("DEFAULT")) {
			op = "EDBIDEFAULT";
		} else  {
			edbi.printErr (23, "Invalid value in attribute op [" +
						   val+"]!", 1);
			return "";
		}
		return op;
	}

	/**
	 * Returns the text for one node inside a condition; node kinds other than paren, and, or and
	 * simple_condition, including whitespace text, give an empty string.
	 */
	String carComplexCondition (Node node, Table tab, StringList fieldCond) {
		NamedNodeMap  attributes;
		String        attrName = "";
		String        strCond = "";
		NodeList      childsCond;

		if ((node != null)
			&& (node.getNodeType() == Node.ELEMENT_NODE)
			&& node.getNodeName().equalsIgnoreCase("paren"))
		{
			// Every child of paren is passed back in, so parentheses may nest to any depth: a
			// paren holding two simple conditions joined by and gives " ( A = 1" plus the line
			// break and "and", then " B = 2 )".
			strCond += " (";
			childsCond = node.getChildNodes();
			for (int p = 0;
				p < childsCond.getLength();
				p++)
			{
				node = childsCond.item (p);
				strCond += carComplexCondition (node, tab, fieldCond);
			}
			strCond += " )";
		}
		else if ((node != null)
			&& (node.getNodeType() == Node.ELEMENT_NODE)
			&& node.getNodeName().equalsIgnoreCase("and"))
		{
			// The line break and indentation place each and or or on a new line of the generated
			// condition text.
			strCond += Macro.eol+"                  and";
		}
		else if ((node != null)
				 && (node.getNodeType() == Node.ELEMENT_NODE)
				 && node.getNodeName().equalsIgnoreCase("or"))
		{
			strCond += Macro.eol+"                  or";
		}
		else if ((node != null)
			&& (node.getNodeType() == Node.ELEMENT_NODE)
			&& node.getNodeName().equalsIgnoreCase("simple_condition"))
		{
			// Name and op are joined in attribute order, each with a leading space, and the name
			// is recorded in fieldCond.
			attributes = node.getAttributes();
			if (attributes.getLength() > 0) {
				for (int t = 0; t < attributes.getLength(); t++) {
					Attr attr = (Attr) attributes.item(t);
					attrName = attr.getNodeName();
					if (attrName.equalsIgnoreCase("name")) {
						strCond += " "+attr.getNodeValue();
						fieldCond.addIfNotExist (attr.getNodeValue());
					} else if (attrName.equalsIgnoreCase("op")) {
						strCond += " "+getOp (attr.getNodeValue());
					} else {
						// An unknown attribute discards everything built for this
						// simple_condition, though names already added to fieldCond stay.
						edbi.printErr (23, "Invalid sytntax in tag SIMPLE_CONDITION["+
							attrName+"] unknown attribute!", 1);
						return "" ;
					}
				}
			}

			NodeList values = node.getChildNodes();

			// The compared value is the simple_condition's first child when it is text, appended
			// untrimmed.
			node   = values.item (0);
			if ((node != null)
				&& (node.getNodeType() == Node.TEXT_NODE))
			{
				strCond += ' '+node.getNodeValue();
			}
		}
		return strCond;
	}

	/**
	 * Fields sections.
	 *<field name = "field_1"
	 *    condition = "1"
	 *    offset = "0"
	 *    type = "alphanum"
	 *    dbtype="CHAR"
	 *    size = "10">
	 */
	public void carFields (Table tab) {
		// Top-level fields start with no condition (-1), no name suffix and offset 0.
		Node          root    = doc.getDocumentElement();
		NodeList      childs  = root.getChildNodes();
		Node          node;

		for (int i = 0; i < childs.getLength(); i++) {
			node = childs.item(i);

			if ((node.getNodeType() == Node.ELEMENT_NODE)
				&& node.getNodeName().equalsIgnoreCase("field"))
			{
				carField(tab, node, -1, "", 0);
			}
			else if ((node.getNodeType() == Node.ELEMENT_NODE)
					&& node.getNodeName().equalsIgnoreCase("occurs"))
			{
				carOccurs(tab, node, -1, "", 0);
			}
		}
	}

	/**
	 * Builds one Field from node, then processes its nested field and occurs elements with the
	 * same inherited condition, suffix and occurs offset; xmlcondition is overridden when this
	 * element has its own condition attribute.
	 */
	void carField(Table tab, Node node, int xmlcondition, 
					String suffix, int offsOccurs) 
	{
		Attr attr;
		String attrName ;
		String xmlname = "";
		String xmltype = "";
		String xmldbtype = "";
		Field  fld;
		int    xmloffset    = -1;
		int    xmlsize      = -1;
		// Stays -1 unless this element carries its own condition attribute, which tells an
		// explicit condition from an inherited one.
		int    origcondition= -1;
		int    xmlformat    = -1;
		int    xmltime      = -1;
		int    xmlscale     = 0;
		int    xmldigits    = 0;
		boolean hidden      = false;
		boolean trailing    = false;
		boolean separate    = false;
		boolean leading     = false;
		boolean timeFirst     = false;
		String  frmt;
		Integer t;
		int fldtype         = -1;
		// Used when dbtype is absent or is LONGBINARY or SERIAL, which no branch below reassigns.
		int flddbtype       = 8;
		int format          = 0;

		NamedNodeMap attributes = node.getAttributes();

		if (attributes.getLength() > 0) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attr = (Attr) attributes.item(i);
				attrName = attr.getNodeName();
				if (attrName.equalsIgnoreCase("name")) {
					// The suffix from enclosing occurs elements is appended, for example amt with
					// suffix _2_1 becomes amt_2_1.
					xmlname = attr.getNodeValue() + suffix;
				} else if (attrName.equalsIgnoreCase("offset")) {
					// The enclosing occurs offset is added, so offset="3" inside the third
					// occurrence of size 5 gives 3 + 10 = 13.
					xmloffset = Integer.parseInt(attr.getNodeValue())+offsOccurs;
				} else if (attrName.equalsIgnoreCase("size")) {
					xmlsize = Integer.parseInt(attr.getNodeValue());
				} else if (attrName.equalsIgnoreCase("condition")) {
					xmlcondition = Integer.parseInt(attr.getNodeValue());
					origcondition = xmlcondition;
				} else if (attrName.equalsIgnoreCase("digits")) {
					xmldigits    = Integer.parseInt(attr.getNodeValue());
				} else if (attrName.equalsIgnoreCase("scale")) {
					xmlscale    = Integer.parseInt(attr.getNodeValue());
				} else if (attrName.equalsIgnoreCase("hidden")) {
					if (attr.getNodeValue().equalsIgnoreCase("true")) {
						hidden    = true;
					} else {
						hidden    = false;
					}
				} else if (attrName.equalsIgnoreCase("format")) {
					frmt = attr.getNodeValue();
					// A name found directly in hdescfrmt is a plain date or numeric format and no
					// time part is set.
					t = hdescfrmt.get(frmt);
					if (t != null) {
						xmlformat = t.intValue();
					} else {
						// the format is a date format combined with a time format
						int p;
						// Scans EdbiIs.timefrmt from its last entry down and stops at the first
						// entry the format starts or ends with; a p of 0 or below is reported as
						// an unknown value.
						for (p = EdbiIs.timefrmt.length -1; 
							p >= 0 && ! frmt.startsWith(EdbiIs.timefrmt[p])
									&& ! frmt.endsWith(EdbiIs.timefrmt[p]); p--);
						if (p <= 0) {						
							edbi.printErr (23, "Invalid sytntax in tag FIELD "+
								"unknown attribute type value["+attr.getNodeValue()+
								"]!", 1);
							return ;
						}
						// If the matching time entry is HHNN, HHNNDDMMYY leaves DDMMYY, code 6,
						// with timeFirst true, while DDMMYYHHNN takes the text before HHNN, also
						// code 6, with timeFirst false.
						if (frmt.startsWith(EdbiIs.timefrmt[p])) {
							xmlformat = (hdescfrmt.get (frmt.substring (
								EdbiIs.timefrmt[p].length()))).intValue();
							timeFirst = true;
						} else {
							xmlformat = (hdescfrmt.get (frmt.substring (0,
								frmt.indexOf(EdbiIs.timefrmt[p])))).intValue();
						}
						// The time part gets its own code from hdescfrmt, HHNN giving 17.
						xmltime = (hdescfrmt.get (EdbiIs.timefrmt[p])).intValue();
					}
				} else if (attrName.equalsIgnoreCase("dbtype")) {
					xmldbtype   = attr.getNodeValue();
					if (xmldbtype.equalsIgnoreCase("DATE")) {
						flddbtype = 4;
					} else if (xmldbtype.equalsIgnoreCase("BINARY")) {
						flddbtype = 7;
					} else if (xmldbtype.equalsIgnoreCase("LONGCHAR")) {
						flddbtype = 1;
					} else if (xmldbtype.equalsIgnoreCase("CHAR")) {
						flddbtype = 0;
					} else if ( ! xmldbtype.equalsIgnoreCase("LONGBINARY")
							&& ! xmldbtype.equalsIgnoreCase("SERIAL")) {
						edbi.printErr (23, "Invalid sytntax in tag FIELD "+
							"unknown attribute dbtype value["+attr.getNodeValue()+
							"]!", 1);
						return ;
					}
				} else if (attrName.equalsIgnoreCase("type")) {
					xmltype   = attr.getNodeValue();
					// fldtype 3 is used for signed types, 2 for unsigned and 0 for ALPHANUM and
					// NATIONAL; the NUM types keep display format 0 and differ only in sign
					// position and separation.
					if (xmltype.equalsIgnoreCase("NUMSIGNED")) {
						fldtype = 3;
						format  = 0;
					} else if (xmltype.equalsIgnoreCase("NUMUNSIGNED")) {
						fldtype = 2;
						format  = 0;
					} else if (xmltype.equalsIgnoreCase("NUMSIGNSEP")) {
						fldtype = 3;
						format  = 0;
						trailing= true;
						separate= true;
					} else if (xmltype.equalsIgnoreCase("NUMSEPLEAD")) {
						fldtype = 3;
						format  = 0;
						leading = true;
						separate= true;
					} else if (xmltype.equalsIgnoreCase("NUMLEADING")) {
						fldtype = 3;
						format  = 0;
						leading = true;
					} else if (xmltype.equalsIgnoreCase("COMPSIGNED")) {
						// The storage format values match hdescfrmt: 3 for comp, 4 and 5 for
						// packed, 1 for binary and 2 for native.
						format   = 3;
						fldtype = 3;
					} else if (xmltype.equalsIgnoreCase("COMPUNSIGNED")) {
						format   = 3;
						fldtype = 2;
					} else if (xmltype.equalsIgnoreCase("PACKEDPOSITIVE")) {
						format  = 4;
						fldtype = 2;
					} else if (xmltype.equalsIgnoreCase("PACKEDSIGNED")) {
						format  = 4;
						fldtype = 3;
					} else if (xmltype.equalsIgnoreCase("PACKEDUNSIGNED")) {
						format  = 5;
						fldtype = 2;
					} else if (xmltype.equalsIgnoreCase("BINARYSIGNED")) {
						format  = 1;
						fldtype = 3;
					} else if (xmltype.equalsIgnoreCase("BINARYUNSIGNED")) {
						format  = 1;
						fldtype = 2;
					} else if (xmltype.equalsIgnoreCase("NATIVESIGNED")) {
						format  = 2;
						fldtype = 3;
					} else if (xmltype.equalsIgnoreCase("NATIVEUNSIGNED")) {
						format  = 2;
						fldtype = 2;
					} else if (xmltype.equalsIgnoreCase("FLOAT")) {
						format  = 0;
						fldtype = 3;
					} else if (xmltype.equalsIgnoreCase("ALPHANUM")) {
						format  = 0;
						fldtype = 0;
					} else if (xmltype.equalsIgnoreCase("NATIONAL")) {
						format  = 0;
						fldtype = 0;
					} else {
						edbi.printErr (23, "Invalid sytntax in tag FIELD "+
							"unknown attribute type value["+attr.getNodeValue()+
							"]!", 1);
						return ;
					}
				} else {
					// Any unknown attribute returns before the field is created and before its
					// nested fields are read.
					edbi.printErr (23, "Invalid sytntax in tag FIELD["+
						attrName+"] unknown attribute!", 1);
					return ;
				}
			}
		}

		// A hidden field is not added to the table, but its children are still processed below.
		if (hidden == false) {
			if (xmldbtype.equalsIgnoreCase("DATE")) {
				fldtype = 4;
			}
			// A BINARY database column is treated as alphanumeric when EdbiIs.dbt is 0.
			if (xmldbtype.equalsIgnoreCase("BINARY")
				&& EdbiIs.dbt == 0)
			{
				fldtype = 0;
				xmltype = "ALPHANUM";
			}
			// dbtype DATE above overrides the fldtype chosen from the type attribute with 4.
			fld   = new Field(edbi, xmlname, xmltype,
				xmlformat, xmltime, xmloffset,
				xmlsize, xmldigits, xmlscale,
				xmlcondition, origcondition,
				hidden,
				fldtype, leading, trailing, separate,
				flddbtype, format, timeFirst);

			tab.fields.addItem (fld);

			// Any field whose internal type differs from its COBOL type, or any date field, means
			// the table's record buffer cannot be shared unchanged.
			if ( ! fld.getIntType().equalsIgnoreCase (fld.getCobType())
				 || fldtype == 4)
			{
				tab.haveSameBuffs = false;
			}
			// if the field type have time inside the type
			// keep trace of this for modif time cob buffer in each 
			// read or search record.
			if (fld.getTimeType().length() > 0) {
				tab.hasTime = true;
			}
			// The name is compared after the occurs suffix is appended, and only non-FILLER fields
			// are added to sqlfields.
			if ( ! xmlname.equalsIgnoreCase ("FILLER")) {
				tab.sqlfields.addItem (fld);
			}
			if (edbi.hasDebug()) {
				System.out.println ("Created field ["+xmlname+","+xmltype+","+
					xmloffset+","+xmlsize+","+xmldigits+","+xmlscale+","+xmlcondition+","+
					origcondition+","+hidden+","+fldtype+","+leading+","+
					trailing+","+separate+","+flddbtype+","+format+
					"]"+suffix);
			}
		}

		NodeList childs = node.getChildNodes();

		for (int i = 0; i < childs.getLength(); i++) {
			node = childs.item(i);

			if ((node.getNodeType() == Node.ELEMENT_NODE)
				&& node.getNodeName().equalsIgnoreCase("field"))
			{
				if (edbi.hasDebug()) {
					System.out.println("   ADD a child at["+xmlname+"]");
				}
				// Children receive this field's condition, so a group with condition="2" passes 2
				// to every nested field without its own condition.
				carField(tab, node, xmlcondition, suffix, offsOccurs);
			}
			else if ((node.getNodeType() == Node.ELEMENT_NODE)
					&& node.getNodeName().equalsIgnoreCase("occurs"))
			{
				if (edbi.hasDebug()) {
					System.out.println("   Found OCCURS["+xmlname+"]");
				}
				carOccurs(tab, node, xmlcondition, suffix, offsOccurs);
			}
		}
	}

	/**
	 * Repeats each child field or occurs number times, giving every copy its own name suffix and
	 * an offset shifted by size per occurrence.
	 */
	void carOccurs(Table tab, Node node, int xmlcondition, 
					String suffix, int offsOccurs) {
		Attr          attr;
		String        attrName;
		// Both default to 1, so an occurs without number yields one copy with suffix _1;
		// attributes other than number and size are ignored.
		int           occurs   = 1;
		int           size     = 1;
		String        tmp;
		NamedNodeMap  attributes = node.getAttributes();
		int           suffLen;
		boolean       optNO = false;

		if (attributes.getLength() > 0) {
			for (int i = 0; i < attributes.getLength(); i++) {
				attr     = (Attr) attributes.item(i);
				attrName = attr.getNodeName();
				if (attrName.equalsIgnoreCase("number")) {
					occurs = Integer.parseInt(attr.getNodeValue());
				} else if (attrName.equalsIgnoreCase("size")) {
					size = Integer.parseInt(attr.getNodeValue());
				}
			}
		}
		// The suffix width is the digit count of the occurs number, for example 2 for number="12".
		tmp = ""+occurs;
		suffLen = tmp.length();
		NodeList childs = node.getChildNodes();

		if (edbi.getOption ("-no") != null) {
			optNO = true;
		}

		// The child loop is outside the occurrence loop, so every copy of the first child is added
		// to the table before any copy of the second.
		for (int i = 0; i < childs.getLength(); i++) {
			node = childs.item(i);

			for (int j = 1; j <= occurs; j++) {
				String intSuff;
				if (optNO) {
					// zero-padded suffix as wide as the occurs count
					tmp = "00000000000000000"+j;
					// With -no and number="12", occurrence 3 gets _03; without -no it gets _3.
					intSuff = suffix+"_"+tmp.substring (tmp.length()-suffLen);
				} else {
					intSuff = suffix+"_"+j;
				}
				// Occurrence j starts size*(j-1) bytes after the enclosing offset, for example 0,
				// 5 and 10 for size="5"; nested occurs add their own shift on top.
				int intOffsOccurs = offsOccurs + (size * (j-1));

				if ((node.getNodeType() == Node.ELEMENT_NODE)
					&& node.getNodeName().equalsIgnoreCase("field"))
				{
					// Generate the field for this occurs.
					//
					carField(tab, node, xmlcondition,
							 intSuff, intOffsOccurs);
				}
				else if ((node.getNodeType() == Node.ELEMENT_NODE)
						&& node.getNodeName().equalsIgnoreCase("occurs"))
				{
					// redo the occurs with sub occurs
					carOccurs (tab, node, xmlcondition,
							   intSuff, intOffsOccurs);
				}
			}
		}
	}
}
