package com.veltera.java;

import com.veltera.rts.VelteraRuntimeException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Provide some low level information to build information about an ISAM
 * file. <br>
 * This information can be used to create a {@link CobolVarHelper} object.
 */
public class EFDHelper extends DefaultHandler {
	/**
	 * Constants are matched by exact, case-sensitive name against the EFD "type" attribute, so
	 * renaming one changes which fields it matches.
	 */
	enum Type {
		NumUnsigned, NumSignSep, NumSigned, NumSepLead, NumLeading,
		CompSigned, CompUnsigned, PackedPositive, PackedSigned, PackedUnsigned,
		BinarySigned, BinaryUnsigned, NativeSigned, NativeUnsigned,
		Float, Alphanum, JavaObject, National
	}

	/**
	 * One field or occurs element of the record layout. A numeric attribute that is missing or not
	 * an integer is stored as -1.
	 */
	public static class Field {
		final String name;
		final int offset;
		final int size;
		final Type type;
		final int digits;
		final int scale;
		final int number;
		final boolean hidden = false;

		private ArrayList<Field> children;

		Field(Attributes attrs) {
			int v;
			try {
				// parseInt also throws NumberFormatException on a null value, so an absent
				// attribute lands in the catch.
				v = Integer.parseInt(attrs.getValue("size"));
			} catch (NumberFormatException nfex) {
				v = -1;
			}
			this.size = v;
			
			try {
				v = Integer.parseInt(attrs.getValue("number"));
			} catch (NumberFormatException nfex) {
				v = -1;
			}
			this.number = v;

			// A positive count marks an occurs element. It gets the name FILLER, and only size and
			// number carry data.
			if (number > 0) {
				this.name = "FILLER";
				this.offset = -1;
				this.type = Type.Alphanum;
				this.digits = -1;
				this.scale = -1;
				return;
			}

			this.name = attrs.getValue("name");
			
			try {
				v = Integer.parseInt(attrs.getValue("offset"));
			} catch (NumberFormatException nfex) {
				v = -1;
			}
			this.offset = v;
			
			// A missing or unrecognised type falls back to Alphanum.
			Type t = Type.Alphanum;
			String ts = attrs.getValue("type");
			if (ts != null) {
				for (Type tt : Type.values()) {
					if (ts.equals(tt.toString())) {
						t = tt;
						break;
					}
				}
			}
			this.type = t;

			try {
				v = Integer.parseInt(attrs.getValue("digits"));
			} catch (NumberFormatException nfex) {
				v = -1;
			}
			this.digits = v;

			try {
				v = Integer.parseInt(attrs.getValue("scale"));
			} catch (NumberFormatException nfex) {
				v = -1;
			}
			this.scale = v;
		}

		/**
		 * The list is created on the first child, so null children means a leaf.
		 */
		void addChild(Field c) {
			if (children == null) {
				children = new ArrayList<Field>();
			}
			children.add(c);
		}

		boolean hasChildren() {
			return children != null;
		}

		/**
		 * Call this only after hasChildren() returns true, because children is null on a leaf.
		 */
		Iterator<Field> children() {
			return children.iterator();
		}
		
		/**
		 * Gives "occurs number;size" for occurs elements, "name offset;size group" for groups and
		 * "name offset;size;type;digits;scale" for leaves.
		 */
		@Override
		public String toString() {
			StringBuilder sb = new StringBuilder();
			if (number > 0) {
				sb.append("occurs ");
				sb.append(number);
				sb.append(";");
				sb.append(size);
			} else {
				sb.append(name);
				sb.append(" ");
				sb.append(offset);
				sb.append(";");
				sb.append(size);
				if (children != null) {
					sb.append(" group");
				} else {
					sb.append(";");
					sb.append(type);
					sb.append(";");
					sb.append(digits);
					sb.append(";");
					sb.append(scale);
				}
			}
			return sb.toString();
		}
	}
	
	public static class Key {
		final boolean dups;
		private final ArrayList<String> fields = new ArrayList<String>();
		
		private Key(boolean dups) {
			this.dups = dups;
		}
		
		/**
		 * Get the names of the fields composing this key.
		 * 
		 * @return The names of the fields composing this key.
		 */
		public String[] getFields() {
			return fields.toArray(new String[fields.size()]);
		}
		
		/**
		 * Tell if this key allows duplicates.
		 * 
		 * @return <code>true</code> if this key allows duplicates.
		 */
		public boolean duplicates() {
			return dups;
		}
	}

	private Field root;
	/**
	 * Holds the field and occurs elements still open, and the top one is the parent of the next.
	 */
	private Stack<Field> stack = new Stack<Field>();
	private Key key;
	private ArrayList<Key> keys = new ArrayList<Key>();

	/** 
	 * Create an <code>EFDHelper</code> by parsing the passed EFD file.
	 * 
	 * @param efdFileName The name of the EFD file.
	 * @throws IOException in case of an error.
	 */
	public EFDHelper(String efdFileName) throws IOException {
		this(new FileInputStream(efdFileName));
	}

	/**
	 * Create an <code>EFDHelper</code> by parsing the passed EFD input stream.
	 * 
	 * @param in The EFD input stream.
	 * @throws IOException in case of an error.
	 */
	public EFDHelper(InputStream in) throws IOException {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setNamespaceAware(false);
		try {
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			SAXParser saxParser = factory.newSAXParser();
			saxParser.parse(in, this);
		} catch (ParserConfigurationException pcex) {
			throw new VelteraRuntimeException(pcex);
		} catch (SAXException sex) {
			// Unwraps the exception carried inside the SAXException, so callers see the underlying
			// cause.
			if (sex.getException() != null) {
				throw new VelteraRuntimeException(sex.getException());
			} else {
				throw new VelteraRuntimeException(sex);
			}
		}
	}

	@Override
	public void startElement(String uri, String locName, String qName,
			Attributes attr) throws SAXException {
		if ("field".equals(qName) || "occurs".equals(qName)) {
			Field fld = new Field(attr);
			if (root == null) {
				// the first field becomes the root of the record
				root = fld;
			} else {
				// Every field after the first is nested in an element that is still open on the
				// stack.
				stack.peek().addChild(fld);
			}
			stack.push(fld);
		} else if ("key".equals(qName)) {
			// Only the exact value "true" makes the key allow duplicates. Absent or other values
			// do not.
			String dups = attr.getValue("duplicate");
			if ("true".equals(dups)) {
				keys.add(key = new Key(true));
			} else {
				keys.add(key = new Key(false));
			}
		} else if ("part".equals(qName)) {
			// A part belongs to the most recently opened key element.
			key.fields.add(attr.getValue("name"));
		}
	}

	@Override
	public void endElement(String uri, String locName, String qName)
			throws SAXException {
		if ("field".equals(qName) || "occurs".equals(qName)) {
			// Matches the push in startElement, so the enclosing field becomes the parent again.
			stack.pop();
		}
	}

	/**
	 * Get a <code>CobolVarHelper</code>.
	 * 
	 * @param options The options passed to the <code>CobolVarHelper</code>.
	 * 
	 * @return The var helper for this EFD
	 */
	public CobolVarHelper getVarHelper(int options) {
		// Returns null when the EFD held no field. Otherwise all fields go inside an outer FILLER
		// group.
		if (root != null) {
			CobolVarHelper cvh;
			cvh = new CobolVarHelper("FILLER", options);
			getVarRecur(root, cvh);
			return cvh;
		} else {
			return null;
		}
	}
	
	/**
	 * Get a CobolVarHelper.
	 * 
	 * @return The var helper for this EFD
	 */
	public CobolVarHelper getVarHelper() {
		return getVarHelper(0);
	}

	/**
	 * Walks the tree depth-first. Every node with children opens a group, and leaves are declared
	 * in document order.
	 */
	private void getVarRecur(Field f, CobolVarHelper cvh) {
		if (f.hasChildren()) {
			cvh.group(f.name);
			// For an occurs group, the repeat count is applied to the group just opened.
			if (f.number > 0) {
				cvh.occurs(f.number);
			}
			Iterator<Field> it = f.children();
			while (it.hasNext()) {
				getVarRecur(it.next(), cvh);
			}
			cvh.endGroup();
		} else {
			// Leaves use digits minus scale as integer digits, so digits 7 and scale 2 give 5
			// integer and 2 decimal digits. An occurs without children is an Alphanum leaf.
			switch (f.type) {
			case NumUnsigned:
				cvh.pic9(f.name, f.digits - f.scale, f.scale);
				break;
			case NumSignSep:
				cvh.picS9(f.name, f.digits - f.scale, f.scale)
						.signSeparate(true);
				break;
			case NumSigned:
				cvh.picS9(f.name, f.digits - f.scale, f.scale);
				break;
			case NumSepLead:
				cvh.picS9(f.name, f.digits - f.scale, f.scale)
						.signSeparate(true).signLeading(true);
				break;
			case NumLeading:
				cvh.picS9(f.name, f.digits - f.scale, f.scale)
				.signLeading(true);
				break;
			case CompSigned:
				cvh.picS9Comp2(f.name, f.digits - f.scale, f.scale);
				break;
			case CompUnsigned:
				cvh.pic9Comp2(f.name, f.digits - f.scale, f.scale);
				break;
			case PackedPositive:
				cvh.pic9Comp3(f.name, f.digits - f.scale, f.scale);
				break;
			case PackedSigned:
				cvh.picS9Comp3(f.name, f.digits - f.scale, f.scale);
				break;
			case PackedUnsigned:
				cvh.pic9Comp6(f.name, f.digits - f.scale, f.scale);
				break;
			case BinarySigned:
				// Only a 2-byte, 5-digit signed binary maps to pic9Comp1. Any other signed binary
				// goes through picS9Comp4.
				if (f.size == 2 && f.digits == 5) {
					// short
					cvh.pic9Comp1(f.name);
				} else {
					cvh.picS9Comp4(f.name, f.digits - f.scale, f.scale);
				}
				break;
			case BinaryUnsigned:
				cvh.pic9Comp4(f.name, f.digits - f.scale, f.scale);
				break;
			case NativeSigned:
				cvh.picS9Comp5(f.name, f.digits - f.scale, f.scale);
				break;
			case NativeUnsigned:
				cvh.pic9Comp5(f.name, f.digits - f.scale, f.scale);
				break;
			case Float:
				// A 4-byte float is single precision, and any other size is declared double.
				if (f.size == 4) {
					cvh.picFloat(f.name);
				} else {
					cvh.picDouble(f.name);				
				}
				break;
			case National:
				// Size counts bytes at two per national character, so size 10 gives 5 characters.
				cvh.picN(f.name, f.size / 2);
				break;
			case Alphanum:
			// Alphanum and any other type become picX of the byte size.
			default:
				cvh.picX(f.name, f.size);
				break;
			}
		}
	}
	
	
	public int getKeyCount() {
		return keys.size();
	}
	
	/**
	 * Get the keys defined in this file.
	 * 
	 * @return The available keys in this file.
	 */
	public Key[] getKeys() {
		return keys.toArray(new Key[keys.size()]);
	}
}
