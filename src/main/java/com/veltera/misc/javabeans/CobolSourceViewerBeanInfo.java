/*
 * Publishes a fixed set of JavaBeans properties for CobolSourceViewer to introspection tools. The
 * set covers source format, font, token colours and styles, display toggles, and the background
 * colours of the ANSI and terminal column areas. Each descriptor is built from a property name
 * plus the viewer class, and java.beans finds the matching get/is and set methods by naming
 * convention.
 */
package com.veltera.misc.javabeans;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class CobolSourceViewerBeanInfo extends SimpleBeanInfo implements BeanInfo {

    /* (non-Javadoc)
     * @see java.beans.SimpleBeanInfo#getPropertyDescriptors()
     */
	public PropertyDescriptor[] getPropertyDescriptors() {
		Class clazz = CobolSourceViewer.class;
		try {
			// The name-plus-class constructor requires both a read and a write method, so a single
			// name without them on CobolSourceViewer throws IntrospectionException and loses the
			// whole array, not just that entry.
			return new PropertyDescriptor[] {
				new PropertyDescriptor("sourceFormat", clazz),
				new PropertyDescriptor("sourceFontName", clazz),
				new PropertyDescriptor("sourceFontSize", clazz),
				new PropertyDescriptor("sourceBackground", clazz),
				new PropertyDescriptor("sourceForeground", clazz),
				new PropertyDescriptor("sourceFormatMixed", clazz),
				new PropertyDescriptor("keywordForeground", clazz),
				new PropertyDescriptor("statementForeground", clazz),
				new PropertyDescriptor("stringForeground", clazz),
				new PropertyDescriptor("numberForeground", clazz),
				new PropertyDescriptor("levelNumberForeground", clazz),
				new PropertyDescriptor("commentForeground", clazz),
				new PropertyDescriptor("figurativeConstantForeground", clazz),
				new PropertyDescriptor("keywordStyle", clazz),
				new PropertyDescriptor("statementStyle", clazz),
				new PropertyDescriptor("stringStyle", clazz),
				new PropertyDescriptor("numberStyle", clazz),
				new PropertyDescriptor("levelNumberStyle", clazz),
				new PropertyDescriptor("commentStyle", clazz),
				new PropertyDescriptor("figurativeConstantStyle", clazz),
				new PropertyDescriptor("showLineNumbers", clazz),
				new PropertyDescriptor("showAreaDividers", clazz),
				new PropertyDescriptor("showAreaBackground", clazz),
				new PropertyDescriptor("showStatusLine", clazz),
				new PropertyDescriptor("notReservedWords", clazz),
				new PropertyDescriptor("ansiSequenceNumberBackground", clazz),
				new PropertyDescriptor("ansiIndicatorAreaBackground", clazz),
				new PropertyDescriptor("ansiAreaABackground", clazz),
				new PropertyDescriptor("ansiAreaBBackground", clazz),
				new PropertyDescriptor("ansiIdentificationAreaBackground", clazz),
				new PropertyDescriptor("terminalIndicatorAreaBackground", clazz),
				new PropertyDescriptor("terminalAreaABackground", clazz),
				new PropertyDescriptor("terminalAreaBBackground", clazz),
				new PropertyDescriptor("areaDividerColor", clazz)
			};
		} catch (IntrospectionException e) {
			e.printStackTrace();
			// An empty array tells the Introspector the bean has no properties, whereas a null
			// result would make it fall back to reflection, so after a failure the viewer exposes
			// none at all.
			return new PropertyDescriptor[0];
		}
	}
}
