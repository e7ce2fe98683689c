/*
 * Remote facade over a font held in the client's id registry. Every query looks the font up again
 * by theObject, so after destroy or with an unknown id the calls return fixed fallbacks (null, -1
 * or false) instead of failing. getDescribeFont gathers the same values into one snapshot.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.client.ClientRemoteObject;
import com.veltera.gui.client.LocalFontCmp;

import java.io.IOException;

public class RemoteFontComponentImpl
        extends ClientRemoteObject
        implements RemoteFontComponent {

    private static final long serialVersionUID = 564656464574L;

	private GuiFactoryImpl gf;
	           
public RemoteFontComponentImpl () throws IOException {
}

public RemoteFontComponentImpl (GuiFactoryImpl gf) throws IOException {
	this.gf = gf;
}

/**
 * Resolves the current theObject each time; null once the id has been deleted.
 */
private LocalFontCmp get(){
	return (LocalFontCmp) gf.getClient().getId(theObject);
}

public java.util.Map getAttributes() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { 
		java.util.Map jum = f.getAttributes();  
		if ( jum != null ) 
			return FontAttribute.convertFromTextAttributes(jum);
	}
	return null;
}
		
public String getFamily() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.getFamily(); }
	return null;
}

public String getName() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.getName(); }
	return null;
}

public int getSize() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.getSize(); }
	return -1;
}

public int getStyle() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.getStyle(); }
	return -1;
}

public boolean isBold() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.isBold(); }
	return false;
}

public boolean isFixedPitch() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.isFixedPitch(); }
	return false;
}

public boolean isItalic() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.isItalic(); }
	return false;
}	
/**
 * computeScreenWidth and computeScreenSizes return -1 when the font is gone, which callers must
 * not take as a size.
 */
public int computeScreenWidth(String str) throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.computeScreenWidth(str); }
	return -1;
}

public float computeScreenSizes(String str)throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.computeScreenSizes(str); }
	return -1;
}
	
public int getHeight() throws IOException {
	LocalFontCmp f = null;
	if ((f = get()) !=null) { return f.getHeight(); }
	return -1;
}

public void destroy()throws IOException  {
	LocalFontCmp f = null;
    // Unregisters the font and clears theObject, so later getters take their fallback branches.
    gf.getClient().delId(theObject);
    theObject=0;
}

public DescribeFont getDescribeFont()throws IOException {
	LocalFontCmp f = null;
	DescribeFont result = null;
	if ((f = get()) !=null) { 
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
	}else {
		// Placeholder snapshot that still carries the id, using the same fallbacks as the single
		// getters.
		result = new DescribeFont(theObject,
            null,
            null,
            -1,
            -1,
            -1,
            null,
            false,
            false,
            false,
            false
		);
	            
    }
    return result;
}
	
}
