/*
 * Implements IRuntime by forwarding each call directly to the static Config, FontCmp or
 * VelteraSystem methods, so callers that hold only the interface can read and change configuration
 * properties, listen for property changes, look up fonts and tear down a thread's environment.
 * Defaults, storage and listener behaviour are all those of the target classes, because no state
 * is kept here.
 */
package com.veltera.rts;

import com.veltera.gui.server.FontCmp;
import com.veltera.interfaces.runtime.IFontCmp;
import com.veltera.interfaces.runtime.IRuntime;

import java.beans.PropertyChangeListener;

public class RuntimeImpl implements IRuntime {

	@Override
	public String getProperty(String propName, String Default) {
		return Config.getProperty(propName, Default);
	}

	@Override
	public int getProperty(String propName, int Default) {
		return Config.getProperty(propName, Default);
	}

	@Override
	public boolean getProperty(String propName, boolean Default) {
		return Config.getProperty(propName, Default);
	}

	@Override
	public void setProperty(String propName, String value) {
		Config.setProperty(propName, value);
	}

	@Override
	public void unsetProperty(String propName) {
		Config.unsetProperty(propName);
	}

	@Override
	public void markNoVelteraRuntimeThread() {
		Config.markNoVelteraRuntimeThread();
	}

	@Override
	public void addPropertyChangeListener(PropertyChangeListener l) {
		Config.addPropertyChangeListener(l);
	}

	@Override
	public void removePropertyChangeListener(PropertyChangeListener l) {
		Config.removePropertyChangeListener(l);
	}

	@Override
	public IFontCmp getDefaultFont() {
		return FontCmp.getDefaultFont();
	}

	@Override
	public IFontCmp getFont(String fontFamily) {
		return FontCmp.getFont(fontFamily);
	}

	@Override
	public IFontCmp getStdFont(String fontFamily) {
		return FontCmp.getStdFont(fontFamily);
	}

	@Override
	public IFontCmp[] getStdFonts() {
		return FontCmp.getStdFonts();
	}

	/**
	 * Passes the given thread straight to VelteraSystem.destroyEnv.
	 */
	@Override
	public void destroyEnv(Thread thread) {
		VelteraSystem.destroyEnv(thread);
	}
}
