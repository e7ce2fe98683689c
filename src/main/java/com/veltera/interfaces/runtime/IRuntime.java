/*
 * Gives typed property access with defaults, property change listeners and font lookup over the
 * runtime.
 */
package com.veltera.interfaces.runtime;

import java.beans.PropertyChangeListener;

/**
 * The runtime's public interface (implemented by rts.RuntimeImpl): its configuration
 * properties and fonts.
 */
public interface IRuntime {

	/**
	 * The three overloads return the property in the requested type and take a default of that
	 * same type.
	 */
	String getProperty(String propName, String Default);

	int getProperty(String propName, int Default);

	boolean getProperty(String propName, boolean Default);

	void setProperty(String propName, String value);

	void unsetProperty(String propName);

	void markNoVelteraRuntimeThread();

	void addPropertyChangeListener(PropertyChangeListener l);

	void removePropertyChangeListener(PropertyChangeListener l);

	IFontCmp getDefaultFont();

	IFontCmp getFont(String fontFamily);

	IFontCmp getStdFont(String fontFamily);

	IFontCmp[] getStdFonts();

	void destroyEnv(Thread thread);
}
