/*
 * Describes a field either from a reflected Field, read lazily on first access, or from an
 * explicit name, type and modifier value. Without a Field, missing modifiers read as 0.
 */
package com.veltera.compiler;

import java.lang.reflect.Field;

public class MyField {

	private Field fld;
	private String name;
	private MyClass type;
	private Integer modifiers;

	/**
	 * Requires a non-null Field.
	 */
	public MyField(Field f) {
		fld = f;
		if (fld == null)
			throw new NullPointerException();
	}

	public MyField(String n, MyClass t, int m) {
		name = n;
		type = t;
		modifiers = new Integer(m);
	}

	public String getName() {
		if (name == null && fld != null)
			name = fld.getName();
		return name;
	}

	public MyClass getType() {
		if (type == null && fld != null)
			type = new MyClass(fld.getType());
		return type;
	}

	public int getModifiers() {
		if (modifiers == null) {
			if (fld != null)
				modifiers = new Integer(fld.getModifiers());
			else
				modifiers = new Integer(0);
		}
		return modifiers.intValue();
	}

}
