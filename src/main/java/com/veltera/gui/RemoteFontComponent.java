/*
 * Declares queries on a font held on the client: its attribute map, family, name, size, style
 * flags and height, plus text measurement as an int width (computeScreenWidth) or a float
 * (computeScreenSizes). getDescribeFont returns the font's description as one object.
 */
package com.veltera.gui;

import java.io.IOException;
import java.util.Map;

/**
 * A font loaded on the client.
 */
public interface RemoteFontComponent extends PicobolRemoteObject {
	public Map getAttributes() throws IOException;
	public String getFamily() throws IOException;
	public String getName() throws IOException;
	public int getSize() throws IOException;
	public int getStyle() throws IOException;
	public boolean isBold() throws IOException;
	public boolean isFixedPitch() throws IOException;
	public boolean isItalic() throws IOException;
	public int computeScreenWidth(String str) throws IOException;
	public float computeScreenSizes(String str) throws IOException;
	public int getHeight() throws IOException;
	public void destroy() throws IOException;
	public DescribeFont getDescribeFont() throws IOException;
}
