package com.veltera.rts.print;

import java.util.ArrayList;

import javax.print.attribute.EnumSyntax;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;

/**
 * A MediaSizeName with its own string and enumeration tables, so that custom
 * paper sizes can be defined and registered with a MediaSize.
 */
public class CustomMediaSizeName extends MediaSizeName
{

	private static final long serialVersionUID = 8375948374375849384L;

	/**
	 * The tables are static and shared by all instances. Each constructor appends one entry, so an
	 * instance's value is its index in both lists.
	 */
	private static final ArrayList stringTable = new ArrayList();

	private static final ArrayList enumTable = new ArrayList();

	public CustomMediaSizeName(String desc, float x, float y, int units)
	{
		// The value is taken before the add, so it equals the index where desc and this are
		// stored.
		super(stringTable.size());
		// The MediaSize is built only to bind the size to this name; the object itself is not
		// kept.
		new MediaSize(x, y, units, this);
		// Save any media size that may be used elsewhere in this application
		stringTable.add(desc);
		enumTable.add(this);
	}

	public CustomMediaSizeName(String desc, int x, int y, int units)
	{
		super(stringTable.size());
		new MediaSize(x, y, units, this);
		// Save any media size that may be used elsewhere in this application
		stringTable.add(desc);
		enumTable.add(this);
	}

	@Override
	protected String[] getStringTable()
	{
		String st[] = new String[stringTable.size()];
		return (String[]) stringTable.toArray(st);
	}

	@Override
	protected EnumSyntax[] getEnumValueTable()
	{
		EnumSyntax et[] = new EnumSyntax[enumTable.size()];
		return (EnumSyntax[]) enumTable.toArray(et);
	}
}
