package com.veltera.rts.print;

import com.veltera.rts.Config;

import java.util.Hashtable;

/**
 * Keys are lowercased on both put and get. A key not set here falls back to the
 * veltera.print.attribute.<key> config property.
 */
class AttrTable {

	private Hashtable prgSettings; 

	AttrTable() {
		prgSettings = new Hashtable();
	}

	/**
	 * Only the map is copied. Later puts on either table do not affect the other.
	 */
	AttrTable(AttrTable tableToClone) {
		prgSettings = new Hashtable();
		prgSettings.putAll(tableToClone.prgSettings);
	}

	void put(String key,String value) {
		prgSettings.put(key.toLowerCase(),value);
	}

	String get(String key) {
		key=key.toLowerCase(); 
		String found=(String)prgSettings.get(key);
		if(found==null)
			found=Config.getProperty("veltera.print.attribute."+key,null); 
		return found;
	}
}
