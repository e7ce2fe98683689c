/*
 * Holds the append flag and the variables read from an environment XML element, and turns them
 * into the NAME=value array used as a launched process's environment. With append on, the server's
 * own environment is merged in first so that declared variables override it. When append is off,
 * or the merge throws, only the declared variables are returned.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.remote.IRemoteEnvironment;
import com.veltera.rts.OSValidator;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Environment implements IRemoteEnvironment {

	/**
	 * Stays true only if reading the attribute throws; otherwise the constructor overwrites it.
	 */
	private boolean append = true;
	private ArrayList variables = new ArrayList();
	
	Environment(Element element) throws XmlParseException {
		try {
			// Boolean.valueOf gives true only for the text "true" in any letter case, and false
			// for any other text.
			append = Boolean.valueOf(element.getAttribute("append")).booleanValue();
		} catch(Exception ex) {}
		NodeList nl = element.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
			Node n = nl.item(i);
			// Only direct child elements named variable are kept, in document order; text nodes
			// and other elements are skipped.
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals("variable")) {
				variables.add(new Variable((Element)n));
			}
		} 
	}
	
	public boolean getAppend() {
		return append;
	}
	
	public Variable[] getVariables() {
		Variable[] result = new Variable[variables.size()];
		variables.toArray(result);
		return result;
	}
	
	/**
	 * Returns null when no variables are declared, and Runtime.exec treats a null environment as
	 * inheriting the server's own.
	 */
	public String[] toStringArray() {
		if (variables.isEmpty()) {
			return null;
		}
		String[] result = null;
		if (append) {
			try {
				// System.getenv() is looked up reflectively
				Map oldenv = (Map)System.class.getMethod("getenv").invoke(null);
				final boolean isWindows = OSValidator.isWindows();
				// On Windows keys compare ignoring case, so a declared Path replaces an inherited
				// PATH as one entry instead of adding a second; the result comes out sorted by
				// key.
				TreeMap newenv = new TreeMap(new Comparator() {
					public int compare(Object s1, Object s2) {
						if (isWindows) {
							return ((String)s1).compareToIgnoreCase((String)s2);
						} else {
							return ((String)s1).compareTo((String)s2);
						}
					}
					
				});
				// Inherited entries go in first so that each later put of a declared variable wins
				// over a matching key.
				newenv.putAll(oldenv);
				for (int i = 0; i < variables.size(); i++) {
					Variable v = (Variable)variables.get(i);
					newenv.put(v.getName(), v.getValue());
				}
				result = new String[newenv.size()];
				int i = 0;
				for (Iterator it = newenv.keySet().iterator(); it.hasNext(); ) {
					String s = (String)it.next();
					result[i] = s + '=' + newenv.get(s);
					i++;
				}
			} catch (Exception ex) {
			}
		}
		// Reached when append is off or the merge threw, so the array holds only the declared
		// variables.
		if (result == null) {
			result = new String[variables.size()];
			for (int i = 0; i < variables.size(); i++) {
				Variable v = (Variable)variables.get(i);
				result[i] = v.getName() + '=' + v.getValue(); 
			}
		}
		return result;
	}
}
