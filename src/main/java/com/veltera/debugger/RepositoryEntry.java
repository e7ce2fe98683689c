/*
 * Maps one cobolName to a javaName, tagged "C" for a class or "P" for a property, with static
 * lookups that scan an array of entries.
 */
package com.veltera.debugger;

/**
 * Entry of the class repository.
 */
public class RepositoryEntry {
	public static final String CLASS = "C";
	public static final String PROPERTY = "P";

	private String type;
	private String cobolName;
	private String javaName;

	public RepositoryEntry(String type, String cobolName, String javaName) {
		this.type = type;
		this.cobolName = cobolName;
		this.javaName = javaName;
	}

	public String getType() {
		return type;
	}

	public String getCobolName() {
		return cobolName;
	}

	public String getJavaName() {
		return javaName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCobolName(String cobolName) {
		this.cobolName = cobolName;
	}

	public void setJavaName(String javaName) {
		this.javaName = javaName;
	}

	/**
	 * Comparing from the constant makes a null type count as neither property nor class.
	 */
	public boolean isProperty() {
		return PROPERTY.equals(type);
	}

	public boolean isClass() {
		return CLASS.equals(type);
	}

	/**
	 * Linear scan in which the first property entry whose cobolName matches, ignoring case, wins;
	 * null means no match, and reps must be non-null.
	 */
	public static String findPropertyName(String cobolPropName,
			RepositoryEntry[] reps) {
		for (RepositoryEntry r : reps) {
			if (r.isProperty() && r.getCobolName().equalsIgnoreCase(cobolPropName)) {
				return r.getJavaName();
			}
		}
		return null;
	}

	public static String findClassName(String cobolClassName,
			RepositoryEntry[] reps) {
		for (RepositoryEntry r : reps) {
			if (r.isClass() && r.getCobolName().equalsIgnoreCase(cobolClassName)) {
				return r.getJavaName();
			}
		}
		return null;
	}
}
