/*
 * Calls a method on a bean by reflection and converts runtime variables to the Java argument types
 * that method declares. callMethod finds the target in one of two ways. With a signature,
 * signatureToTypes and getMethod resolve it. Without one, getMethods filters the supplied Method
 * array by name, argument count and isAssignableFrom, and exactly one match must remain. In both
 * paths checkType then replaces each element of the caller's parameters array in place, and a
 * non-null container gets initActiveX just before the call. A null bean limits the call to static
 * methods.
 */
package com.veltera.gui;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.StringTokenizer;
import java.util.Vector;

public class JavaBeanUtilities {
	
	public static final int INIT_PARAM_ALPHANUMERIC = 1001;
	public static final int INIT_PARAM_NUMERIC      = 1002;

	/**
	 * Any exception raised by the target method reaches the caller the way Method.invoke reports
	 * it. The caller's parameters array holds the converted values after this returns.
	 */
	public static Object callMethod(Class beanType, Object theBean, Method[] beanMethods, String methodName, String signature, 
									Object[] parameters, ActiveXContainer axContainer) throws Throwable {
		Class[] parTypes;
		Method meth;
		Method[] meths;

		if (signature != null) {
			parTypes = signatureToTypes(signature);
			meth = beanType.getMethod(methodName, parTypes);
			// With no bean instance only a static method can be called, so a non-static match is
			// reported as not found.
			if (theBean == null && !isStatic(meth)) {
				throw new NoSuchMethodException();
			}
			// Perform parameters type checking
			if (parameters != null) {
				for (int i = 0; i < parameters.length; i++) {
					parameters[i] = JavaBeanUtilities.checkType(parTypes[i], parameters[i]);
				}
			}
			if (axContainer != null) {
				axContainer.initActiveX();
			}
			return meth.invoke(theBean, parameters);
		} else {
			// Passing theBean == null as onlyStatic keeps instance methods out of the candidates
			// when there is no object to call them on.
			meths = getMethods(methodName, parameters, beanMethods, theBean == null);
			if (meths.length == 0) {
				throw new NoSuchMethodException();
			} else if (meths.length > 1) {
				StringBuffer errMsg = new StringBuffer("Ambiguous method invokation:\n");
				for (int i = 0; i < meths.length; i++) {
					errMsg.append("   " + getMethodSignature(meths[i]) + "\n");
				}
				throw new NoSuchMethodException(errMsg.toString());
			}
			if (axContainer != null) {
				axContainer.initActiveX();
			}
			if (parameters != null) {
				parTypes = meths[0].getParameterTypes();
				for (int i = 0; i < parameters.length; i++) {
					parameters[i] = JavaBeanUtilities.checkType(parTypes[i], parameters[i]);
				}
			}
			return meths[0].invoke(theBean, parameters);
		}
	}

	/**
	 * Builds "returnType name(p1,p2)". Array types are unwrapped to their base class and bracket
	 * pairs are appended again, because Class.getName on an array gives the descriptor form;
	 * int[][] becomes "int[][]" rather than "[[I".
	 */
	private static String getMethodSignature(Method m) throws Exception {
		StringBuffer Return = new StringBuffer();
		Class retType = m.getReturnType();
		if (retType.isArray()) {
			int i = 0;
			// Extract base class name
			while (retType.isArray()) {
				retType = retType.getComponentType();
				i++;
			}
			Return.append(retType.getName());
			// Re-addd backets for arrays
			for (int j = 0; j < i; j++) {
				Return.append("[]");
			}
		} else {
			Return.append(retType.getName());
		}
		Return.append(" " + m.getName());
		Return.append("(");
		Class[] params = m.getParameterTypes();
		for (int k = 0; k < params.length; k++) {
			if (k > 0) {
				Return.append(",");
			}
			Class parType = params[k];
			if (parType.isArray()) {
				int i = 0;
				// Extract base class name
				while (parType.isArray()) {
					parType = parType.getComponentType();
					i++;
				}
				Return.append(parType.getName());
				// Re-addd brackets for arrays
				for (int j = 0; j < i; j++) {
					Return.append("[]");
				}
			} else {
				Return.append(parType.getName());
			}
		}
		Return.append(")");
		return Return.toString();
	}

	/**
	 * Converts one argument to suit parType and returns src unchanged when no rule applies. An
	 * integer INumericVar holding 5 becomes Integer 5 for an int parameter and Boolean true for a
	 * boolean one, since any non-zero value counts as true.
	 */
	public static Object checkType(Class parType, Object src) {
		if (src instanceof INumericVar) {
			if (parType.isAssignableFrom(INumericVar.class)) {
				return src;
			}
			INumericVar nv = (INumericVar) src;
			// A non-integer numeric can become only a float or a double. For an int parameter it
			// falls through and is returned unconverted.
			if (!nv.isInteger()) {
				// Non-integer values convert only to float or double
				if (parType == float.class) {
					return new Float(nv.tofloat());
				} else if (parType == double.class) {
					return new Double(nv.todouble());
				}
			} else {
				if (parType == byte.class) {
					return new Byte(nv.tobyte());
				} else if (parType == short.class) {
					return new Short(nv.toshort());
				} else if (parType == int.class) {
					return new Integer(nv.toint());
				} else if (parType == long.class) {
					return new Long(nv.tolong());
				} else if (parType == float.class) {
					return new Float(nv.tofloat());
				} else if (parType == double.class) {
					return new Double(nv.todouble());
				} else if (parType == boolean.class) {
					return new Boolean(nv.toint() != 0);
				}
			}
		} else if (src instanceof ICobolVar) {
			if (parType.isAssignableFrom(ICobolVar.class)) {
				return src;
			} else if (parType == String.class) {
				// Trailing padding of the runtime variable's text is removed before it is passed
				// as a String.
				return ScreenUtility.rightTrim(src.toString());
			} else if (parType == char.class) {
				String str = src.toString();
				// An empty value yields no Character and falls through unchanged. A longer value
				// gives its first character, although isAssignableFrom accepts a char parameter
				// only at length 1.
				if (str.length() > 0) {
					return new Character(str.charAt(0));
				}
			}
		} else if (src instanceof String) {
			String str = (String) src;
			if (parType == String.class) {
				return src;
			} else if (parType == char.class && str.length() == 1) {
				return new Character(str.charAt(0));
			}
		}
		return src;
	}

	private static boolean isStatic(Method m) {
		return Modifier.isStatic(m.getModifiers());
	}

	/**
	 * A null params array counts as zero arguments, so only methods with no parameters can match.
	 */
	private static Method[] getMethods(String name, Object[] params, Method[] beanMethods, boolean onlyStatic) throws Exception {
		Class parTypes[];
		Vector Return;
		Method[] ret;
		boolean ok;
		if (params == null) {
			params = new Object[0];
		}
		Return = new Vector();
		for (int i = 0; i < beanMethods.length; i++) {
			if ((!onlyStatic || isStatic(beanMethods[i])) && beanMethods[i].getName().equals(name)) {
				parTypes = beanMethods[i].getParameterTypes();
				if (parTypes.length == params.length) {
					ok = true;
					for (int j = 0; j < parTypes.length; j++) {
						if (!isAssignableFrom(parTypes[j], params[j])) {
							ok = false;
							break;
						}
					}
					if (ok) {
						Return.addElement(beanMethods[i]);
					}
				}
			}
		}
		ret = new Method[Return.size()];
		Return.toArray(ret);
		return ret;
	}

	/**
	 * Matching rules used when picking an overload. They follow the conversions that checkType
	 * performs, so a chosen method can receive the converted values. Each wrapper also matches its
	 * primitive, because invoke unboxes it. A null matches any reference type but no primitive.
	 */
	public static boolean isAssignableFrom(Class parType, Object param) {
		if (param == null) { // Null is always assignable to a type unless it's
								// a primitive one
			return !parType.isPrimitive();
		}
		if (param instanceof INumericVar) {
			if (parType.isAssignableFrom(INumericVar.class)) {
				return true;
			}
			INumericVar nv = (INumericVar) param;
			if (!nv.isInteger()) {
				// Non-integer: float or double only
				return parType == float.class || parType == double.class;
			} else {
				// Integer: all numeric types and boolean
				return parType == byte.class || parType == short.class
						|| parType == int.class || parType == long.class
						|| parType == float.class || parType == double.class
						|| parType == boolean.class;
			}
		} else if (param instanceof ICobolVar) {
			// A runtime variable fits a String parameter through its text, and a char parameter
			// only when that text is exactly one character.
			return parType.isAssignableFrom(ICobolVar.class)
					|| parType.isAssignableFrom(String.class)
					|| parType == char.class && param.toString().length() == 1;
		} else if (param instanceof String) {
			return parType.isAssignableFrom(String.class)
					|| parType == char.class && param.toString().length() == 1;
		} else if (param instanceof Character) {
			return parType.isAssignableFrom(Character.class)
					|| parType == char.class;
		} else if (param instanceof Byte) {
			return parType.isAssignableFrom(Byte.class) || parType == byte.class;
		} else if (param instanceof Short) {
			return parType.isAssignableFrom(Short.class)
					|| parType == short.class;
		} else if (param instanceof Integer) {
			return parType.isAssignableFrom(Integer.class)
					|| parType == int.class;
		} else if (param instanceof Long) {
			return parType.isAssignableFrom(Long.class) || parType == long.class;
		} else if (param instanceof Float) {
			return parType.isAssignableFrom(Float.class)
					|| parType == float.class;
		} else if (param instanceof Double) {
			return parType.isAssignableFrom(Double.class)
					|| parType == double.class;
		} else if (param instanceof Boolean) {
			return parType.isAssignableFrom(Boolean.class)
					|| parType == boolean.class;
		}
		// Is it an object
		return parType.isInstance(param);
	}

	/**
	 * Removes spaces, splits on commas and maps each token to a Class. Primitives map to their
	 * class literals. Arrays are built as JVM descriptor names for Class.forName, so "int[][],
	 * java.lang.String" gives "[[I" and java.lang.String. Other class names pass straight to
	 * Class.forName, so they need their full package name. An empty signature yields an empty
	 * array.
	 */
	public static Class[] signatureToTypes(String sign) throws Exception {
		StringTokenizer stk = new StringTokenizer(sign.replaceAll(" ", ""), ",");
		Vector v = new Vector();
		while (stk.hasMoreTokens()) {
			String tk = stk.nextToken();
			int idx;
			String className;
			int dim = 0;
			if ((idx = tk.indexOf("[]")) >= 0) {
				className = tk.substring(0, idx);
				dim = 1;
				// Each later "[]" adds one dimension; the search resumes two characters past the
				// previous match.
				while ((idx = tk.indexOf("[]", idx + 2)) >= 0) {
					dim++;
				}
			} else {
				className = tk;
			}
			if (className.equals("char")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "C"));
				} else {
					v.addElement(char.class);
				}
			} else if (className.equals("boolean")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "Z"));
				} else {
					v.addElement(boolean.class);
				}
			} else if (className.equals("byte")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "B"));
				} else {
					v.addElement(byte.class);
				}
			} else if (className.equals("short")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "S"));
				} else {
					v.addElement(short.class);
				}
			} else if (className.equals("int")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "I"));
				} else {
					v.addElement(int.class);
				}
			} else if (className.equals("long")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "J"));
				} else {
					v.addElement(long.class);
				}
			} else if (className.equals("float")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "F"));
				} else {
					v.addElement(float.class);
				}
			} else if (className.equals("double")) {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "D"));
				} else {
					v.addElement(double.class);
				}
			} else {
				if (dim > 0) {
					v.addElement(Class.forName(addBrackets(dim) + "L" + className
							+ ";"));
				} else {
					v.addElement(Class.forName(className));
				}
			}
		}
		Class[] Return = new Class[v.size()];
		v.toArray(Return);
		return Return;
	}

	/**
	 * Returns n opening brackets, the array prefix of a descriptor; 2 gives "[[".
	 */
	private static String addBrackets(int n) {
		String s = "";
		for (int i = 0; i < n; i++) {
			s += "[";
		}
		return s;
	}
}
