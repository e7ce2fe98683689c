/*
 * Describes a copybook inclusion by name, the including file and the line in it, plus an optional
 * index that defaults to -1. Equality and hashing use only a lowercased key built from parent
 * name, line, and copybook name without its last extension.
 */
package com.veltera.compiler;

public class CopyBookDesc {
	private String name;
	private String parentName;
	private int    parentLineNumber;
	private int    index;
	private String hashString;
	public CopyBookDesc(String name,String parentName,int parentLineNumber) {
		this(name,parentName,parentLineNumber,-1);
	}
	public CopyBookDesc(String name,String parentName,int parentLineNumber,int index) {
		this.name = name;
		this.parentName = parentName;
		this.parentLineNumber = parentLineNumber;
		this.index = index;
		String n = name;
		int idx = n.lastIndexOf('.');
		if (idx >= 0) n=n.substring(0,idx);
		hashString = (parentName+"."+parentLineNumber+"."+n).toLowerCase();
	}
	public int getIndex() { return index; }
	public String getName() { return name; }
	public String getParentName() { return parentName; }
	public int getParentLineNumber() { return parentLineNumber; }
	public boolean equals(Object o) { 
		if (!(o instanceof CopyBookDesc)) return false;
		return hashString.equals(((CopyBookDesc)o).hashString);
	}
	public int hashCode() { return hashString.hashCode(); } 
	public String toString() { return hashString; }
}
