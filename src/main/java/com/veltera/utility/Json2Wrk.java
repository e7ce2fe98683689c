/*
 * Turns a JSON document into COBOL working-storage text. generateCopyFile reads the source as a
 * URL, or else as a local file, and feeds it to SAJParser, which reports JSON members as SAX start
 * and end element events. The handler builds a tree of Type nodes. getCode then writes the tree as
 * nested level entries with "identified by" and "occurs dynamic capacity" clauses. Generated names
 * collect in allCobolNames on the instance, so later calls see earlier names as taken.
 */
package com.veltera.utility;

import com.veltera.rts.SAJParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class Json2Wrk {
	
	/**
	 * One node in the inferred structure. occurs marks a name that repeated back to back under the
	 * same parent, and dummyRoot marks a synthesized wrapper that gets an empty identified-by
	 * name.
	 */
	private static class Type {
		String name;
		boolean occurs;
		boolean dummyRoot;
		List<Type> components = new ArrayList<Type>();
		Type(String name) {
			this.name = name;
		}
	}
	
	private static final String eol = 
			    System.getProperty("line.separator", "\n");
	
	private String uri;
	private String prefix;
	private boolean disambiguate;
	private String rootName;
	private Set<String> allCobolNames = new HashSet<String>();
	
	public Json2Wrk(final String uri, final String prefix, 
			final boolean disambiguate, final String rootName) {
		this.uri = uri;
		this.prefix = prefix;
		// A prefix of null or "0" means no prefix. A prefix of "1" is kept here and is replaced in
		// generateCopyFile by a prefix taken from the source's file name.
		if (this.prefix == null || "0".equals(this.prefix)) {
			this.prefix = "";
		}
		this.disambiguate = disambiguate;
		this.rootName = rootName;
	}
	
	/**
	 * For example, "my.orders.json" becomes "my.orders" and then "my_orders".
	 */
	private String getDefaultPrefix(final String name) {
		String Return = name;
		int idx = Return.lastIndexOf('.');
		if (idx >= 0) {
			Return = Return.substring(0, idx);
		}
		return Return.replace('.', '_').replace(' ', '_');
	}

	public String generateCopyFile() throws IOException, SAXException {
		InputStream is;
		try {
			URL url = new URL(uri);
			is = url.openStream();
			if ("1".equals(prefix)) {
				prefix = getDefaultPrefix(new File(url.getPath()).getName());
			}
		} catch (MalformedURLException ex) {
			is = new FileInputStream(uri);
			if ("1".equals(prefix)) {
				prefix = getDefaultPrefix(new File(uri).getName());
			}
		}

		final List<Type> allTypes = new ArrayList<Type>();
		SAJParser parser = new SAJParser();
		parser.parse(new InputStreamReader(is), new DefaultHandler() {
			Stack<Type> stack = new Stack<Type>();
			
			@Override
			public void startElement(String uri, String localName,
									 String qName, Attributes attributes) throws SAXException {
				// A child with the same name as its parent's last component is not added again;
				// that component is marked occurs instead. The new node is still pushed, so
				// children of later repeats land in a node outside the tree, and the structure
				// comes from the first occurrence.
				Type t = new Type(localName);
				if (!stack.isEmpty()) {
					Type par = stack.peek();
					if (par.components.size() > 0 &&
						par.components.get(par.components.size()-1).name.equals(localName)) {
						par.components.get(par.components.size()-1).occurs = true;
					} else {
						par.components.add(t);
					}
				}
				stack.push(t);
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				Type t = stack.pop();
				// After the pop, a size of 1 means t was a direct child of the outermost element.
				// These children become the top-level types, with the same back-to-back collapse.
				if (stack.size() == 1) {
					if (allTypes.size() > 0 && allTypes.get(allTypes.size()-1).name.equals(t.name)) {
						allTypes.get(allTypes.size()-1).occurs = true;
					} else {
						allTypes.add(t);
					}
				}
			}
		}, uri);
		is.close();
		
		StringBuilder sb = new StringBuilder();
		getSpaces(12, sb).append(">>SOURCE FORMAT FREE").append(eol);
		sb.append("*> JSON File: " + uri).append(eol);
		sb.append(eol);
		
		// More than one top-level type is wrapped in a synthesized root named rootName or
		// "json2wrk"; a single top-level type is emitted at level 01 itself.
		if (allTypes.size() > 1) {
			Type t = new Type(rootName == null ? "json2wrk" : rootName);
			t.dummyRoot = true;
			t.components = new ArrayList<Json2Wrk.Type>(allTypes);
			allTypes.clear();
			allTypes.add(t);
		}
		
		for (Type t : allTypes) {
			getCode(t, 1, sb);
		}
		
		sb.append(eol);
		getSpaces(12, sb).append(">>SOURCE FORMAT PREVIOUS").append(eol);
		return sb.toString();
	}
	
	private void putLevel(int level, StringBuilder sb) {
		// Indents three spaces for every two levels: level 1 gets 0, level 3 gets 3 and level 5
		// gets 6. Levels below 10 are zero padded, as in "01".
		getSpaces(3 * ((level-1) / 2), sb);
		if (level < 10) sb.append('0');
		sb.append(level).append(' ');
	}
	
	private String getCobolName(String name) {
		String Return = prefix + name;
		// The first use keeps the name and later uses get -0, -1 and so on, for example "id",
		// "id-0", "id-1". Without disambiguate, duplicates are kept as they are.
		if (disambiguate) {
			String tmp = Return;
			int i = 0;
			while (allCobolNames.contains(tmp)) {
				tmp = Return + "-" + (i++);
			}
			allCobolNames.add(Return = tmp);
		}
		return Return;
	}
	
	/**
	 * Children recurse at level + 2, so levels run 01, 03, 05. A leaf gets a "-data" child two
	 * levels deeper, and a repeated type gets a capacity counter named after it with "-count".
	 */
	private void getCode(Type t, int level, StringBuilder sb) {
		putLevel(level, sb);
		String cobolName = getCobolName(t.name);
		sb.append(cobolName);
		sb.append(" identified by '");
		if (!t.dummyRoot) sb.append(t.name);
		sb.append("'");
		if (t.occurs) {
			sb.append(" occurs dynamic capacity " + getCobolName(t.name + "-count"));
		}
		sb.append(".").append(eol);
		if (t.components.isEmpty()) {
			putLevel(level + 2, sb);
			sb.append(cobolName).append("-data pic x any length.").append(eol);
		} else {
			for (Type c : t.components) {
				getCode(c, level + 2, sb);
			}
		}
	}
	
	private static StringBuilder getSpaces(int n, StringBuilder sb) {
		for (int i = 0; i < n; i++) {
			sb.append(' ');
		}
		return sb;
	}
}
