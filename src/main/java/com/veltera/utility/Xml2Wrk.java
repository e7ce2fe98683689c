/*
 * Builds a free-format COBOL data description from an XML document, using the XSD schemas it
 * points to when they can be read. generateCopyFile parses the root element, scans each referenced
 * schema into a shared registry of Type nodes keyed by QName, then walks the XML instance to merge
 * in elements and attributes the schemas did not declare. Finally it emits level-numbered items
 * recursively from the root's Type. The registry, the namespace-prefix map and the set of issued
 * names are instance state, so schemas must be scanned before the instance for instance elements
 * to reuse schema types.
 */
package com.veltera.utility;

import com.veltera.rts.XMLStreamConstants;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Support class to generate layout copy file from XML and XSD
 *
 */
public class Xml2Wrk 
{
	/**
	 * Equality compares namespace, with null equal only to null, and then local name; hashCode
	 * joins both into one string, so a null namespace hashes as the text "null".
	 */
	private static class QName
	{
		String ns;
		String name;
		QName ()
		{
		}
		QName (String ns, String name)
		{
			this.ns = ns;
			this.name = name;
		}
		public boolean equals (Object o)
		{
			if (!(o instanceof QName))
			{
				return false;
			}
			QName qn = (QName)o;
			if (ns != null)
			{
				if (ns.equals (qn.ns))
				{
					return name.equals (qn.name);
				}
				return false;
			}
			if (qn.ns == null)
			{
				return name.equals (qn.name);
			}
			return false;
		}
		public int hashCode ()
		{
			return ("" + ns + " " + name).hashCode ();
		}
	}

	/**
	 * Yields only the element children of one element, skipping text, comments and other nodes,
	 * and returns null once the child list is exhausted.
	 */
	private static class ElementIterator
	{
		NodeList nl;
		int idx;
		int len;
		ElementIterator (Element e)
		{
			nl = e.getChildNodes ();
			len = nl.getLength ();
		}
		Element next ()
		{
			Element result = null;
			while (idx < len && result == null)
			{
				Node n = nl.item (idx);
				if (n.getNodeType () == Node.ELEMENT_NODE)
				{
					result = (Element)n;
				}
				idx++;
			}
			return result;
		}
	}

	/**
	 * One node of the type graph; components keep insertion order, which fixes output order, and
	 * attrNames is sorted, so attributes are emitted alphabetically.
	 */
	private static class Type
	{
		QName name;
		QName simpleType;
		Type refType;
		Type restriction;
		Type extension;
		Map<QName, Type> components = new LinkedHashMap<QName, Type> ();
		/**
		 * Scanning from a schema overwrites these with getAttribute results, which are empty
		 * strings when absent; getCode treats an empty string like "1".
		 */
		String minOccurs = "1";
		String maxOccurs = "1";
		Set<String> attrNames = new TreeSet<String> ();
		/**
		 * True when the Type was first created while walking the XML instance rather than from a
		 * schema.
		 */
		boolean fromXml;
		Type (QName name)
		{
			this.name = name;
		}
		/**
		 * Components and extension are not copied, so the copy starts with an empty child map that
		 * the instance walk fills separately from the original.
		 */
		Type (Type other)
		{
			name = other.name;
			simpleType = other.simpleType;
			refType = other.refType;
			restriction = other.restriction;
			attrNames.addAll (other.attrNames);
			minOccurs = other.minOccurs;
			maxOccurs = other.maxOccurs;
			fromXml = other.fromXml;
		}
	}
	
	private static final String eol = System.getProperty ("line.separator", "\n");
	private String uri;
	private String prefix;
	private boolean disambiguate;
	
	/**
	 * Shared by schema scanning and the instance walk; a named type referenced before its
	 * declaration is stored as an empty placeholder and filled in when the declaration is scanned.
	 */
	private Map<QName, Type> allTypes = new LinkedHashMap<QName, Type> ();
	private Map<String, String> namespaces = new HashMap<String, String> ();
	/**
	 * Every name issued by getCobolName while disambiguate is on, so later collisions get a
	 * numeric suffix.
	 */
	private Set<String> allCobolNames = new HashSet<String> ();
	/**
	 * Types whose components are being emitted on the current getCode path; a type met again while
	 * on this path is not expanded a second time.
	 */
	private Set<Type> expanding = new HashSet<Type> ();
	
	public Xml2Wrk (String uri, String prefix, boolean disambiguate)
	{
		this.uri = uri;
		this.prefix = prefix;
		// A null or "0" prefix means no prefix; "1" is kept so openXml replaces it with a name
		// derived from the input file.
		if (this.prefix == null || "0".equals (this.prefix))
		{
			this.prefix = "";
		}
		this.disambiguate = disambiguate;
	}

	public String generateCopyFile ()
		throws IOException, SAXException, ParserConfigurationException
	{
		Element rootElement = openXml (uri, prefix);
		String xsd;
		// xsd receives the first non-empty value of schemaLocation or noNamespaceSchemaLocation.
		if ((xsd = 
			rootElement.getAttributeNS (
				XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "schemaLocation")).length () > 0 ||
			(xsd = 
				rootElement.getAttributeNS (
					XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "noNamespaceSchemaLocation")).length () > 0)
		{
			// schemaLocation holds namespace/location pairs, so odd indexes are locations; for
			// "urn:a a.xsd urn:b b.xsd" it scans a.xsd, then b.xsd. With only
			// noNamespaceSchemaLocation the split gives one empty token and the else branch scans
			// xsd.
			String[] pair = rootElement.getAttributeNS (
				XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "schemaLocation").trim ().split ("\\s+");
			if (pair.length > 1)
			{
				for (int i = 1; i < pair.length; i += 2)
				{
					scanXsd (pair[i]);
				}
			}
			else
			{
				scanXsd (xsd);
			}
		}
		List<Type> ancestors = new ArrayList<Type> ();
		scanXml (rootElement, ancestors, null);
		StringBuilder sb = new StringBuilder ();
		// Twelve spaces put the compiler directive past the sequence and indicator columns.
		getSpaces (12, sb);
		sb.append (">>SOURCE FORMAT FREE");
		sb.append (eol);
		sb.append ("*> XML File: " + uri);
		sb.append (eol);
		sb.append (eol);
		QName name = new QName (rootElement.getNamespaceURI (), rootElement.getLocalName ());
		Type type = allTypes.get (name);
		if (type != null)
		{
			getCode (type, 1, sb);
		}
		sb.append (eol);
		getSpaces (12, sb);
		sb.append (">>SOURCE FORMAT PREVIOUS");
		sb.append (eol);
		return sb.toString ();
	}

	/**
	 * A schema that fails to load or parse only prints a warning; generation continues with
	 * whatever types are already known.
	 */
	private void scanXsd (String xsd)
	{
		String path = getAbsolutePath (xsd);
		try
		{
			scanXsd0 (path);
		}
		catch (Exception ex)
		{
			System.err.println ("warning: failed to open '" + path + "' (" + ex + ")");
		}
	}

	private void scanXsd0 (String xsd)
		throws IOException, SAXException, ParserConfigurationException
	{
		// A null prefix keeps schema file names from changing the output prefix.
		Element schema = openXml (xsd, null);
		if ("schema".equals (schema.getLocalName ()))
		{
			addNamespaces (schema);
			ElementIterator ei = new ElementIterator (schema);
			Element e = ei.next ();
			while (e != null)
			{
				// An imported schema is scanned as soon as its import is met, so its types are
				// registered before the declarations that follow in this schema.
				if ("import".equals (e.getLocalName ()))
				{
					String xsd2;
					if ((xsd2 = 
						e.getAttribute ("schemaLocation")).length () > 0 ||
						(xsd2 = e.getAttributeNS (
							XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI, "noNamespaceSchemaLocation")).length () > 0)
					{
						scanXsd (xsd2);
					}
				}
				else if ("element".equals (e.getLocalName ()))
				{
					scanElement (e);
				}
				else if ("complexType".equals (e.getLocalName ()))
				{
					scanComplexType (e, null);
				}
				else if ("simpleType".equals (e.getLocalName ()))
				{
					scanSimpleType (e, null);
				}
				e = ei.next ();
			}
		}
		else
		{
			throw new SAXException ("Invalid schema");
		}
	}

	/**
	 * A relative path is resolved against the directory of the XML input when that input is an
	 * existing file: uri "/data/in.xml" with "s.xsd" gives "/data/s.xsd". For a URL input the path
	 * is returned unchanged.
	 */
	private String getAbsolutePath (String path)
	{
		File f = new File (path);
		if (!f.isAbsolute ())
		{
			File fUri = new File (uri);
			if (fUri.isFile ())
			{
				if (fUri.getParent () != null)
				{
					path = fUri.getParent () + File.separator + path;
				}
			}
		}
		return path;
	}

	/**
	 * Finds or registers the named type and copies the occurrence attributes of the declaring
	 * element, which are empty strings on a top-level type declaration.
	 */
	private Type getType (Element element)
		throws SAXException
	{
		QName name = getAttribute (element, "name");
		if (name == null)
		{
			throw new SAXException ("Type name not found: '" + nodeToString (element) + "'");
		}
		Type type = allTypes.get (name);
		if (type == null)
		{
			type = new Type (name);
			allTypes.put (type.name, type);
		}
		type.minOccurs = element.getAttribute ("minOccurs");
		type.maxOccurs = element.getAttribute ("maxOccurs");
		return type;
	}
	
	/**
	 * Only prefixed declarations are recorded, so an unprefixed QName value later resolves to a
	 * null namespace.
	 */
	private void addNamespaces (Element element)
	{
		NamedNodeMap attrs = element.getAttributes ();
		for (int i = 0; i < attrs.getLength (); i++)
		{
			if (attrs.item (i) instanceof Attr)
			{
				Attr a = (Attr)attrs.item (i);
				if (a.getName ().startsWith ("xmlns:"))
				{
					namespaces.put (a.getName ().substring (6), a.getValue ());
				}
			}
		}
	}
	
	/**
	 * A type attribute gives a fresh, unregistered Type per element that either names a built-in
	 * simple type or points at a named type, which may be a placeholder. Without one, the
	 * element's own registry entry receives its inline complex or simple content.
	 */
	private Type scanElement (Element element)
		throws SAXException
	{
		QName name = getAttribute (element, "name");
		if (name == null)
		{
			throw new SAXException ("Type name not found: '" + nodeToString (element) + "'");
		}
		Type type;
		QName typeName;
		if ((typeName = getAttribute (element, "type")) != null)
		{
			type = new Type (name);
			if (isSimpleType (typeName))
			{
				type.simpleType = typeName;
			}
			else
			{
				Type refType = allTypes.get (typeName);
				if (refType == null)
				{
					refType = new Type (typeName);
					allTypes.put (refType.name, refType);
				}
				type.refType = refType;
			}
		}
		else
		{
			type = allTypes.get (name);
			if (type == null)
			{
				type = new Type (name);
				allTypes.put (type.name, type);
			}
			ElementIterator ei = new ElementIterator (element);
			Element e = ei.next ();
			while (e != null)
			{
				if ("complexType".equals (e.getLocalName ()))
				{
					scanComplexType (e, type);
				}
				else if ("simpleType".equals (e.getLocalName ()))
				{
					scanSimpleType (e, type);
				}
				e = ei.next ();
			}
		}
		type.minOccurs = element.getAttribute ("minOccurs");
		type.maxOccurs = element.getAttribute ("maxOccurs");
		return type;
	}

	/**
	 * Only the first restriction child is used. A base reaching a built-in type through already
	 * scanned restrictions is collapsed to it: if tns:Code restricts xs:string and is already
	 * scanned, par.simpleType becomes xs:string. Otherwise par.restriction points at Code, which
	 * may still be a placeholder.
	 */
	private void scanSimpleType (Element element, Type par)
		throws SAXException
	{
		if (par == null)
		{
			par = getType (element);
		}
		ElementIterator ei = new ElementIterator (element);
		Element e = ei.next ();
		while (e != null)
		{
			if ("restriction".equals (e.getLocalName ()))
			{
				QName base = getAttribute (e, "base");
				if (base == null)
				{
					throw new SAXException ("restriction base not found: '" + nodeToString (e) + "'");
				}
				if (isSimpleType (base))
				{
					par.simpleType = base;
				}
				else
				{
					Type refType = allTypes.get (base);
					Type t = refType;
					while (t != null && t.simpleType == null)
					{
						t = t.restriction;
					}
					if (t != null)
					{
						par.simpleType = t.simpleType;
					}
					else
					{
						if (refType == null)
						{
							refType = new Type (base);
							allTypes.put (refType.name, refType);
						}
						par.restriction = refType;
					}
				}
				break;
			}
			e = ei.next ();
		}
	}
	
	/**
	 * Reads element declarations from a direct sequence and from a sequence inside
	 * complexContent/extension; other content models and attribute declarations add nothing. A
	 * repeated element name replaces the earlier entry while keeping its position.
	 */
	private void scanComplexType (Element element, Type par)
		throws SAXException
	{
		if (par == null)
		{
			par = getType (element);
		}
		ElementIterator ei = new ElementIterator (element);
		Element e = ei.next ();
		while (e != null)
		{
			if ("sequence".equals (e.getLocalName ()))
			{
				ElementIterator seqi = new ElementIterator (e);
				Element e2 = seqi.next ();
				while (e2 != null)
				{
					if ("element".equals (e2.getLocalName ()))
					{
						Type t;
						par.components.put ((t = scanElement (e2)).name, t);
					}
					e2 = seqi.next ();
				}
			}
			else if ("complexContent".equals (e.getLocalName ()))
			{
				ElementIterator cci = new ElementIterator (e);
				Element e2 = cci.next ();
				while (e2 != null)
				{
					if ("extension".equals (e2.getLocalName ()))
					{
						QName base = getAttribute (e2, "base");
						if (base == null)
						{
							throw new SAXException ("extension base not found: '" + nodeToString (e2) + "'");
						}
						Type refType = allTypes.get (base);
						if (refType == null)
						{
							refType = new Type (base);
							allTypes.put (refType.name, refType);
						}
						par.extension = refType;
						ElementIterator exti = new ElementIterator (e2);
						Element e3 = exti.next ();
						while (e3 != null)
						{
							if ("sequence".equals (e3.getLocalName ()))
							{
								ElementIterator seqi = new ElementIterator (e3);
								Element e4 = seqi.next ();
								while (e4 != null)
								{
									if ("element".equals (e4.getLocalName ()))
									{
										Type t;
										par.components.put ((t = scanElement (e4)).name, t);
									}
									e4 = seqi.next ();
								}
							}
							e3 = exti.next ();
						}
					}
					e2 = cci.next ();
				}
			}
			e = ei.next ();
		}
	}

	/**
	 * Renders only the start tag and its attributes, for use in error messages.
	 */
	private static String nodeToString (Node n)
	{
		StringBuilder sb = new StringBuilder ();
		sb.append ("<");
		if (n instanceof Element)
		{
			Element e = (Element)n;
			sb.append (e.getTagName ());
			NamedNodeMap attrs = e.getAttributes ();
			for (int i = 0; i < attrs.getLength (); i++)
			{
				Attr a = (Attr)attrs.item (i);
				sb.append (" ");
				sb.append (a.getName ());
				sb.append ("=\"");
				sb.append (a.getValue ());
				sb.append ("\"");
			}
		}
		else
		{
			sb.append (n.getNodeName ());
		}
		sb.append (">");
		return sb.toString ();
	}
	
	/**
	 * Merges one instance element into the type graph and recurses over its children; prevName is
	 * the local name of the previous element sibling and drives repetition detection.
	 */
	private void scanXml (Element element, List<Type> ancestors, String prevName)
	{
		QName name = new QName (element.getNamespaceURI (), element.getLocalName ());
		Type type = allTypes.get (name);
		// Records whether the instance, not a schema, introduced this name.
		boolean fromXml = type == null;
		if (fromXml)
		{
			type = new Type (name);
			type.fromXml = true;
			allTypes.put (name, type);
		}
		Type par = ancestors.isEmpty () ? null : ancestors.get (ancestors.size () - 1);
		if (par != null)
		{
			Type t2;
			// A component already known to the parent, from the schema or an earlier occurrence,
			// is reused. Otherwise, if an ancestor has the same name, a copy is taken so the
			// nested occurrence gets its own components instead of pointing back to the ancestor.
			if ((t2 = par.components.get (name)) == null)
			{
				for (int i = ancestors.size () - 1; i >= 0; i--)
				{
					if (ancestors.get (i).name.equals (type.name))
					{
						// recursion
						type = new Type (type);
						break;
					}
				}
			}
			else
			{
				type = t2;
			}
			par.components.put (name, type);
		}
		// Adjacent siblings with the same name make an undeclared element repeating: for
		// <item/><item/>, the second call sees prevName "item". Schema-declared types keep their
		// declared maxOccurs.
		if (type.fromXml && element.getLocalName ().equals (prevName))
		{
			type.maxOccurs = "unbounded";
		}
		NamedNodeMap attrs = element.getAttributes ();
		for (int i = 0, n = attrs.getLength (); i < n; i++)
		{
			Node node = attrs.item (i);
			if (node instanceof Attr)
			{
				Attr a = (Attr)node;
				// Namespace declarations and the xsi schema-location attributes are skipped; other
				// attributes, including other xsi ones, are recorded by local name.
				if (a.getName ().startsWith ("xmlns:"))
				{
					namespaces.put (a.getName ().substring (6), a.getValue ());
				}
				else if (!"xmlns".equals (a.getName ()) &&
				    	(!XMLConstants.W3C_XML_SCHEMA_INSTANCE_NS_URI.equals (a.getNamespaceURI ()) ||
				    		!("noNamespaceSchemaLocation".equals (a.getLocalName ()) ||
				    		  "schemaLocation".equals (a.getLocalName ()))))
				{
					type.attrNames.add (a.getLocalName ());
				}
				
			}
		}
		ElementIterator ei = new ElementIterator (element);
		int elementCount = 0;
		prevName = null;
		// Each child gets its own copy of the ancestor list, so siblings never see one another as
		// ancestors.
		List<Type> anc2 = new ArrayList<Type> (ancestors);
		anc2.add (type);
		Element e = ei.next ();
		while (e != null)
		{
			scanXml (e, anc2, prevName);
			prevName = e.getLocalName ();
			e = ei.next ();
			elementCount++;
		}
		// An undeclared element with no child elements is treated as xs:string text.
		if (elementCount == 0 && fromXml)
		{
			type.simpleType = new QName (XMLConstants.W3C_XML_SCHEMA_NS_URI, "string");
		}
	}

	/**
	 * Levels step by two (1, 3, 5...), and every two levels add three spaces: level 5 gives six
	 * spaces then "05 ".
	 */
	private void putLevel (int level, StringBuilder sb)
	{
		getSpaces (3 * ((level - 1) / 2), sb);
		if (level < 10)
		{
			sb.append ('0');
		}
		sb.append (level);
		sb.append (' ');
	}

	/**
	 * Emits the item line, then its attributes, then either a data field for simple content or the
	 * nested components two levels deeper.
	 */
	private void getCode (Type t, int level, StringBuilder sb)
	{
		if ("0".equals (t.minOccurs))
		{
			sb.append ("*> optional");
			sb.append (eol);
		}
		putLevel (level, sb);
		// With disambiguate on, each call claims a new name, so the same element emitted twice
		// gets different names.
		String cobolName = getCobolName (t.name.name);
		sb.append (cobolName);
		sb.append (" identified by '");
		sb.append (t.name.name);
		sb.append ("'");
		if (t.name.ns != null)
		{
			sb.append (" namespace '");
			sb.append (t.name.ns);
			sb.append ("'");
		}
		if ("unbounded".equals (t.maxOccurs))
		{
			// For element "item" with an empty prefix this appends "occurs dynamic capacity
			// item-count".
			sb.append (" occurs dynamic capacity " + getCobolName (t.name.name + "-count"));
		}
		else
		{
			// Empty or non-numeric maxOccurs leaves 1, which produces no occurs clause.
			int maxOcc = 1;
			try
			{
				maxOcc = Integer.parseInt (t.maxOccurs);
			}
			catch (Exception e)
			{
			}
			if (maxOcc > 1)
			{
				sb.append (" occurs ");
				sb.append (maxOcc);
			}
		}
		sb.append (".");
		sb.append (eol);
		for (String attr : t.attrNames)
		{
			putLevel (level + 2, sb);
			sb.append (getCobolName ("attr-" + attr));
			sb.append (" identified by '");
			sb.append (attr);
			sb.append ("' is attribute pic x any length.");
			sb.append (eol);
		}
		// Occurrence and attributes come from the element's own Type, while content is taken from
		// one step of its referenced or restricted type.
		if (t.refType != null)
		{
			t = t.refType;
		}
		else if (t.restriction != null)
		{
			t = t.restriction;
		}
		if (t.simpleType != null)
		{
			getCodeSimpleType (level + 2, cobolName, getPicture (t.simpleType.name), sb);
		}
		else if ((t.extension != null || !t.components.isEmpty ()) && expanding.add (t))
		{
			Type ext;
			if ((ext = t.extension) != null)
			{
				getCodeExtension (ext, level + 2, sb);
			}
			for (Type c : t.components.values ())
			{
				getCode (c, level + 2, sb);
			}
			expanding.remove (t);
		}
		else
		{
			// A type with no simple type and no components, such as a placeholder never defined,
			// or a type already being expanded above, becomes a variable-length text item.
			getCodeSimpleType (level + 2, cobolName, "x any length", sb);
		}
	}

	/**
	 * The deepest base is emitted first, so inherited components come before the derived type's
	 * own, all at the same level.
	 */
	private void getCodeExtension (Type ext, int level, StringBuilder sb)
	{
		if (ext.extension != null)
		{
			getCodeExtension (ext.extension, level, sb);
		}
		if (ext.refType != null)
		{
			ext = ext.refType;
		}
		for (Type c : ext.components.values ())
		{
			getCode (c, level, sb);
		}
	}

	/**
	 * Names the field after its parent item plus "-data" without registering a new name.
	 */
	private void getCodeSimpleType (int level, String cobolName, String picture, StringBuilder sb)
	{
		putLevel (level, sb);
		sb.append (cobolName); 
		sb.append ("-data");
		sb.append (" pic ");
		sb.append (picture);
		sb.append (".");
		sb.append (eol);
	}

	/**
	 * Maps the category that XMLStreamConstants.xsdSimpleTypes gives a built-in type name to a
	 * picture; unmapped types become variable-length text.
	 */
	private String getPicture (String type)
	{
		String xsdType = XMLStreamConstants.xsdSimpleTypes.get (type);
		if (xsdType == "I8")
		{
			return "x(1)";
		}
		if (xsdType == "I16")
		{
			return "s9(5)";
		}
		if (xsdType == "I32")
		{
			return "s9(10)";
		}
		if (xsdType == "I64")
		{
			return "s9(18)";
		}
		if (xsdType == "F")
		{
			return "s9(8)v99";
		}
		if (xsdType == "D")
		{
			return "s9(16)v99";
		}
		return "x any length";
	}

	/**
	 * Repeated names gain a counter starting at 0: three requests for "item" yield "item",
	 * "item-0", "item-1".
	 */
	private String getCobolName (String name)
	{
		String result = prefix + name;
		if (disambiguate)
		{
			String tmp = result;
			int i = 0;
			while (allCobolNames.contains (tmp))
			{
				tmp = result + "-" + i++;
			}
			result = tmp;
			allCobolNames.add (result);
		}
		return result;
	}

	private static void getSpaces (int n, StringBuilder sb)
	{
		for (int i = 0; i < n; i++)
		{
			sb.append (' ');
		}
	}

	/**
	 * Drops the last extension, then replaces dots and spaces: "orders.v2.xml" becomes "orders.v2"
	 * and then "orders_v2".
	 */
	private String getDefaultPrefix (String name)
	{
		int idx = name.lastIndexOf ('.');
		if (idx >= 0)
		{
			name = name.substring (0, idx);
		}
		return name.replace ('.', '_').replace (' ', '_');
	}
	
	/**
	 * The input is opened as a URL first and as a local file when it is not a valid URL; a prefix
	 * of "1" sets this.prefix from that source's file name.
	 */
	private Element openXml (String uri, String prefix)
		throws IOException, SAXException, ParserConfigurationException
	{
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance ();
		dbf.setNamespaceAware (true);
		// do not resolve external entities or external DTDs
		dbf.setFeature ("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature ("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature ("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		DocumentBuilder dBuilder = dbf.newDocumentBuilder ();
		InputStream is;
		try
		{
			URL url = new URL (uri);
			is = url.openStream ();
			if ("1".equals (prefix))
			{
				this.prefix = getDefaultPrefix (new File (url.getPath ()).getName ());
			}
		}
		catch (MalformedURLException ex)
		{
			is = new FileInputStream (uri);
			if ("1".equals (prefix))
			{
				this.prefix = getDefaultPrefix (new File (uri).getName ());
			}
		}
		Document doc = dBuilder.parse (is);
		is.close ();
		// Merges adjacent text nodes so the tree holds no empty or split text runs between
		// elements.
		doc.getDocumentElement ().normalize ();
		return doc.getDocumentElement ();
	}

	/**
	 * Splits a prefixed value at the first colon and resolves the prefix through the namespaces
	 * seen so far; an unknown prefix gives a null namespace, and an absent or empty attribute
	 * gives null.
	 */
	private QName getAttribute (Element element, String attrName)
	{
		String attr = element.getAttribute (attrName); 
		if (attr.length () > 0)
		{
			QName result = new QName ();
			int idx = attr.indexOf (':');
			if (idx >= 0)
			{
				result.name = attr.substring (idx + 1);
				result.ns = namespaces.get (attr.substring (0, idx));
			}
			else
			{
				result.name = attr;
			}
			return result;
		}
		return null;
	}
	
	/**
	 * Only names in the XML Schema namespace count as built-in simple types.
	 */
	private static boolean isSimpleType (QName a)
	{
		return XMLConstants.W3C_XML_SCHEMA_NS_URI.equals (a.ns) && XMLStreamConstants.isSimpleType (a.name);
	}
}
