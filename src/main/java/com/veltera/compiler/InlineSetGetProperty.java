/*
 * Presents a property get/set expression as a variable, answering every type question from the
 * wrapped SetGetProperty's type. getUnivoqueName returns the property's read code. When the
 * expression sits under a setting verb, getUnivoqueName also queues a setter call statement in
 * that verb's endCode, so the written value is stored back after the verb's own code.
 */
package com.veltera.compiler;

public class InlineSetGetProperty extends VariableDeclaration {
	private SetGetProperty property;
	private Verb settingVerb;

	public InlineSetGetProperty(SetGetProperty property, Verb settingVerb,
			Pcc pr, Token n, TokenManager t) {
		super(pr, n, t);
		this.property = property;
		this.settingVerb = settingVerb;
	}

	@Override
	boolean notElementary() {
		return false;
	}

	public SetGetProperty getProperty() {
		return property;
	}

	@Override
	public MyClass getType() {
		return property.getType();
	}

	@Override
	public boolean isNumeric() {
		// The item counts as numeric when its type is either a numeric var or a numeric edited
		// var.
		return getType().isNumericVar() || getType().isNumericEditedVar();
	}

	@Override
	public boolean isNumericVar() {
		return getType().isNumericVar();
	}

	@Override
	public boolean isNumericEdited() {
		return getType().isNumericEditedVar();
	}

	@Override
	public boolean isEdited() {
		return getType().isNumericEditedVar();
	}

	@Override
	public String getTypeName() {
		return property.getType().getName();
	}

	@Override
	public boolean isObjectReference() {
		MyClass clazz = property.getType();
		return !clazz.velteRaVar() && !clazz.isPrimitive();
	}

	@Override
	public String getUnivoqueName() {
		String Return = property.getCode();
		// A setter call is queued only with a setting verb, a non-field property and a non-zero
		// property type. Any existing endCode is kept and the new statement is appended, so
		// statements from several properties on the same verb add up in order.
		if(settingVerb != null && !property.isField() && property.getPropType()!=0) {
			StringBuffer sb = new StringBuffer();
			if(settingVerb.endCode != null) {
				sb.append(settingVerb.endCode);
			}
			// The statement takes the parent's indent, then getCode(true, false) as the call
			// target and getCode(true, true) as its argument, ending with ");" and a newline.
			sb.append(settingVerb.getParent().getIndent());
			sb.append(property.getCode(true, false));
			sb.append("(");
			sb.append(property.getCode(true, true));
			sb.append(");");
			sb.append(eol);
			settingVerb.endCode = sb.toString();
		}
		return Return;
	}

	@Override
	public boolean isField() {
		return property.isField();
	}

	@Override
	public boolean isInteger() {
		// Only numeric var types count as integer; numeric edited types are numeric but not
		// integer.
		return isNumericVar();
	}

	@Override
	public boolean isUsageDisplay() {
		return true;
	}

	/**
	 * The property type is stored on the wrapped property, and a zero value stops getUnivoqueName
	 * from queuing a setter.
	 */
	protected void setPropType(int t) {
		property.setPropType(t);
	}

	protected int getPropType() {
		return property.getPropType();
	}
}
