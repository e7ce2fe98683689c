/*
 * Gives access to a font that lives on the client side, found through a numeric handle. Each call
 * looks the handle `theObject` up again in the client's id registry through `gf`. When the lookup
 * finds a `LocalFontCmp`, the call forwards to it. When it finds nothing, the call returns a fixed
 * fallback instead: null for text and maps, -1 for numbers, false for flags. `destroy` removes the
 * registry entry and zeroes the handle.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;
import java.util.Map;

public class RemoteFontComponentImpl extends ClientRemoteObject
	implements RemoteFontComponent {
    private static final long serialVersionUID = 647656746547657L;

	/**
	 * Gives access to the client whose id registry maps `theObject` to its local font.
	 */
	private GuiFactoryImpl gf;

	public RemoteFontComponentImpl() throws java.io.IOException {
		super();
	}

	public RemoteFontComponentImpl(GuiFactoryImpl gf) throws java.io.IOException {
		this.gf = gf;
	}

	/**
	 * Looks the font up on every call instead of caching it, so a removal from the registry is
	 * seen by the next call; the cast requires the registered object to be a `LocalFontCmp`.
	 */
	private LocalFontCmp get()
	{
		return (LocalFontCmp)
		gf.getClient().getId(theObject);
	}
	
	@Override
	public Map getAttributes() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			// The attribute map is built by `SwingFontCmp` from the local font, not read straight
			// from it.
			return SwingFontCmp.getFontAttrs(f);
		}
		return null;
	}
	
	@Override
	public String getFamily() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getFamily();
		}
		return null;
	}

	@Override
	public String getName() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getName();
		}
		return null;
	}
	
	@Override
	public int getSize() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getSize();
		}
		// -1 tells the caller no font was found, as opposed to a measured size.
		return -1;		
	}

	@Override
	public int getStyle() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getStyle();
		}
		return -1;		
	}
	
	@Override
	public boolean isBold() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isBold();
		}
		return false;
	}

	@Override
	public boolean isFixedPitch() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isFixedPitch();
		}
		return false;
	}

	@Override
	public boolean isItalic() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.isItalic();
		}
		return false;
	}

	@Override
	public int computeScreenWidth(String str) throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.computeScreenWidth(str);
		}
		return -1;
	}
	
	@Override
	public float computeScreenSizes(String str) throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.computeScreenSizes(str);
		}
		return -1.0f;
	}

	@Override
	public int getHeight() throws java.io.IOException
	{
		LocalFontCmp f = null;
		if ((f = get()) != null) {
			return f.getHeight();
		}
		return -1;
	}
	
	@Override
	public void destroy() throws java.io.IOException
	{
		LocalFontCmp f = null;
		// The registry entry is removed under the current handle before the handle is zeroed;
		// doing these the other way round would try to delete id 0 instead.
		gf.getClient().delId(theObject);
		theObject = 0;
	}

	@Override
	public DescribeFont getDescribeFont() throws java.io.IOException
	{
		LocalFontCmp f = null;
		DescribeFont Return = null;
		if ((f = get()) != null) {
			// Gathers every query into one `DescribeFont` snapshot tagged with the handle, so the
			// caller needs one round trip instead of eleven.
			Return = new DescribeFont(theObject, f.getFamily(), f.getName(), 
					  f.getStyle(), f.getSize(), f.getHeight(),
					  SwingFontCmp.getFontAttrs(f), 
					  f.isBold(), f.isItalic(), f.isFixedPitch(),
					  f.isPrinter());
		}
        else {
        	// The fallback keeps the handle but fills in the same sentinels the single getters
        	// return.
        	Return = new DescribeFont(theObject, null, null, -1, -1, -1, null, 
        							  false, false, false, false);
        }
		return Return;
	}

}
