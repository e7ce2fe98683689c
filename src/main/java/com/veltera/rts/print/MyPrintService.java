/*
 * At construction, copies the name, attribute set, supported attribute categories and supported
 * doc flavors of another PrintService into serializable fields. It answers those four queries from
 * the stored values. The other query methods return null or false, createPrintJob returns null,
 * and listener calls do nothing.
 */
package com.veltera.rts.print;

import java.io.Serializable;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintService;
import javax.print.ServiceUIFactory;
import javax.print.attribute.Attribute;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintServiceAttribute;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.event.PrintServiceAttributeListener;

/**
 * 
 * Serializable PrintService wrapper that keeps a copy of the name, attributes,
 * supported attribute categories and doc flavors of another print service.
 * 
 */
public class MyPrintService implements PrintService, Serializable {

	private String name;
	private PrintServiceAttributeSet psas;
	private Class[] sac;
	private DocFlavor[] sdf;

	/**
	 * The name is dereferenced by equals and hashCode, so a service reporting a null name would
	 * make those methods throw.
	 */
	public MyPrintService(PrintService ps) {
		name = ps.getName();
		psas = ps.getAttributes();
		sac = ps.getSupportedAttributeCategories();
		sdf = ps.getSupportedDocFlavors();
	}

	/**
	 * Listener registration is accepted and dropped; the fields are set only in the constructor,
	 * so there is nothing to report.
	 */
	public void addPrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

	public DocPrintJob createPrintJob() {
		return null;
	}

	/**
	 * Two wrappers are equal whenever their names match, even if their attributes differ; hashCode
	 * uses the same name to stay consistent with this.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof MyPrintService) {
			return name.equals(((MyPrintService) obj).name);
		} else
			return false;
	}

	public PrintServiceAttribute getAttribute(Class category) {
		return null;
	}

	public PrintServiceAttributeSet getAttributes() {
		return psas;
	}

	public Object getDefaultAttributeValue(Class category) {
		return null;
	}

	public String getName() {
		return name;
	}

	public ServiceUIFactory getServiceUIFactory() {
		return null;
	}

	public Class[] getSupportedAttributeCategories() {
		return sac;
	}

	public Object getSupportedAttributeValues(Class category, DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	public DocFlavor[] getSupportedDocFlavors() {
		return sdf;
	}

	public AttributeSet getUnsupportedAttributes(DocFlavor flavor, AttributeSet attributes) {
		return null;
	}

	public int hashCode() {
		return name.hashCode();
	}

	public boolean isAttributeCategorySupported(Class category) {
		return false;
	}

	public boolean isAttributeValueSupported(Attribute attrval, DocFlavor flavor, AttributeSet attributes) {
		return false;
	}

	public boolean isDocFlavorSupported(DocFlavor flavor) {
		return false;
	}

	public void removePrintServiceAttributeListener(PrintServiceAttributeListener listener) {
	}

}
