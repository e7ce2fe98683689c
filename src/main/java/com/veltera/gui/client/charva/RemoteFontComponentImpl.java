/*
 * Answers font queries for a remote caller by looking up a local font object in the client's id
 * registry, keyed by the inherited theObject id, and forwarding each call to it. When the lookup
 * yields null, every getter falls back to a sentinel: null for strings, -1 for numbers and false
 * for flags. getDescribeFont bundles the same values into one snapshot. destroy removes the id
 * from the registry and zeroes theObject, so later lookups use id 0.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;
import java.util.Map;

public class RemoteFontComponentImpl extends ClientRemoteObject implements RemoteFontComponent {
	
	private static final long serialVersionUID = 647656746547657L;
	
	private GuiFactoryImpl gf;

	public RemoteFontComponentImpl() throws IOException {
		super();
	}

	/**
	 * get() dereferences gf, and only this constructor sets it, so lookups need an instance built
	 * this way.
	 */
	public RemoteFontComponentImpl(GuiFactoryImpl _gf) throws IOException {
		gf = _gf;
	}
	
	/**
	 * Resolves the font on every call instead of caching it, so a font removed from the registry
	 * is noticed at once; the cast assumes the registered object is a LocalFontCmp.
	 */
	private LocalFontCmp get() {
		return (LocalFontCmp)gf.getClient().getId(theObject);
	}
	
	public Map getAttributes() throws IOException {
		return null;
	}

	public String getFamily() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getFamily();
		}
		return null;
	}

	public String getName() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getName();
		}
		return null;
	}

	public int getSize() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getSize();
		}
		return -1;
	}

	public int getStyle() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getStyle();
		}
		return -1;
	}

	public boolean isBold() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isBold();
		}
		return false;
	}

	public boolean isFixedPitch() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isFixedPitch();
		}
		return false;
	}

	public boolean isItalic() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isItalic();
		}
		return false;
	}

	public int computeScreenWidth(String s) throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.computeScreenWidth(s);
		}
		return -1;
	}
	/**
	 * With no font, the int -1 is widened and returned as -1.0f.
	 */
	public float computeScreenSizes(String s) throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.computeScreenSizes(s);
		}
		return -1;
	}
	
	public int getHeight() throws IOException {
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getHeight();
		}
		return -1;
	}

	/**
	 * The id is removed from the client registry before theObject is cleared; in the other order
	 * the call would delete id 0 instead.
	 */
	public void destroy() throws IOException {
		LocalFontCmp f = null;
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	/**
	 * Attributes always come from getAttributes, which returns null here. With no font, each field
	 * takes the same sentinel the single getters use, and the printer flag is false.
	 */
	public DescribeFont getDescribeFont() throws IOException {
		LocalFontCmp f = null;
		DescribeFont result = null;
		
		if ((f = get()) != null) {
			result = new DescribeFont(
					theObject, 
					f.getFamily(),
					f.getName(),
					f.getStyle(),
					f.getSize(), 
					f.getHeight(), 
					getAttributes(),
					f.isBold(),
					f.isItalic(),
					f.isFixedPitch(),
					f.isPrinter());			
		} else  {
			result = new DescribeFont(
					theObject, 
					null,
					null,
					-1,
					-1, 
					-1, 
					null,
					false,
					false,
					false,
					false);			
		}
		return result;
	}
}
