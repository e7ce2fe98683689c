/*
 * Each setter stores one value for its matching getter, so the procedure can read the event and
 * its bean source only after the environment has set them.
 */
package com.veltera.gui.server;

import java.util.EventObject;

/**
 * A compiled program (or method) that names the event object or the event source of a java-bean
 * control in SPECIAL-NAMES. The compiler adds this interface and its four methods to the
 * generated class; the environment fills them before the bean's event procedure runs.
 */
public interface BeanContainer {
	void setEventObject(EventObject eo);

	EventObject getEventObject();

	void setEventSource(CobolGUIJavaBean jb);

	CobolGUIJavaBean getEventSource();
}
