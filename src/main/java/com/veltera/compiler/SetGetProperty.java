/*
 * Models one step of a chain of property accesses and renders it as Java source text. Each step
 * holds the previous one in prev, so getCode recurses back to the root object, then appends this
 * step's field name or accessor.
 */
package com.veltera.compiler;

/**
 * Store information to generate java set/get property method
 */
public class SetGetProperty {

	static final String PREFIX="tmp";
	
	static final int GET = 0;
	static final int SET = 1;
	static final int GET_OR_SET = 2;
	
	private VariableName obj;
	private int propType;
	private boolean isField;
	private String propertyName;
	private MyClass objType;
	private MyClass type;
	/**
	 * Earlier step of the chain; null marks obj as the root.
	 */
	private SetGetProperty prev;
	
	public SetGetProperty(VariableName obj,MyClass objType, MyClass type,String propertyName,
			int propType,boolean isField,SetGetProperty prev) {
		this.obj = obj;
		this.type = type;
		this.objType = objType;
		this.propertyName = propertyName;
		this.propType = propType;
		this.isField = isField;
		this.prev = prev;
	}
	
	public VariableName getObject() {
		return obj;
	}
	
	public int getPropType() {
		return propType;
	}
	
	public void setPropType(int newPropType) {
		propType = newPropType;
	}
	
	public boolean isField() {
		return isField;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public SetGetProperty getPrev() {
		return prev;
	}
	
	public MyClass getType() {
		return type;
	}
	
	public String getCode() {
		return getCode(false,false);
	}
	
	/**
	 * With tmpget true and GET, this step renders as .tmpget plus the name, with no parentheses;
	 * with tmpget false and SET it renders as .tmpset plus the name, leaving arguments to the
	 * caller.
	 */
	public String getCode(boolean tmpget,boolean tmpset) {
		StringBuffer sb = new StringBuffer();
		if (prev != null)
			sb.append(prev.getCode(tmpget,tmpset));
		else {
			// Self and super receivers are qualified with objType's name first.
			if (obj.isSelf() || obj.isSuper()) {
				sb.append(objType.getName());
				sb.append(".");
			}
			if (obj.isFactory()) {
				sb.append(obj.getType().getName());
			} else
				sb.append(obj.getCode());
		}
		sb.append(".");
		if (isField)
			sb.append(propertyName);
		else {
			boolean isSet=propType==SET;
			boolean isGet=propType==GET;
			if (tmpget) {
				if (isGet || tmpset)
					sb.append(PREFIX);
				sb.append(isSet || (!isGet && !tmpset)?"set":"get");
				sb.append(propertyName);
			} else {
				if (isSet)
					sb.append(PREFIX);
				sb.append(isSet?"set":"get");
				sb.append(propertyName);
				if (!isSet)
					sb.append("()");
			}
		}
		return sb.toString();
	}
}
