/*
 * Wraps a reflected Method, a reflected Constructor, or a signature built from an explicit name,
 * return type, parameter types and exception list, and gives all three the same MyClass-based
 * view. The reflection-backed forms fill return type, parameters, exceptions and modifiers lazily
 * on the first getter call and cache them in fields, while the explicit form sets them up front.
 * The two same overloads compare name, parameter count, each parameter type and the return type,
 * requiring assignability in both directions. The varargs flag comes from isVarArgs methods looked
 * up reflectively once, so a failed lookup only makes it false.
 */
package com.veltera.compiler;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class MyMethod {

	/**
	 * Looked up once in the static block and left null if the lookup fails, which makes
	 * isVarArgs(Method) return false for every method.
	 */
	private static Method isVarArgsMthd;
	private static Method isVarArgsCtor;
	static {
		try {
			isVarArgsMthd = Method.class.getDeclaredMethod("isVarArgs", (Class<?>[])null);
		} catch (NoSuchMethodException e) {
		}
		try {
			isVarArgsCtor = Constructor.class.getDeclaredMethod("isVarArgs", (Class<?>[])null);
		} catch (NoSuchMethodException e) {
		}
	}

	/**
	 * Returns false instead of throwing when the lookup failed, m is null, the call fails, or the
	 * result is not a Boolean.
	 */
	private static boolean isVarArgs(Method m) {
		if (isVarArgsMthd == null || m == null) return false;
		try {
			Object rc = isVarArgsMthd.invoke(m, (Object[])null);
			if (!(rc instanceof Boolean)) {
				return false;
			}
			return (Boolean)rc;
		} catch (InvocationTargetException | IllegalAccessException e) {
			return false;
		}
	}
	private static boolean isVarArgs(Constructor c) {
		if (isVarArgsCtor == null || c == null) return false;
		try {
			Object rc = isVarArgsCtor.invoke(c, (Object[])null);
			if (!(rc instanceof Boolean)) {
				return false;
			}
			return (Boolean)rc;
		} catch (InvocationTargetException | IllegalAccessException e) {
			return false;
		}
	}

	private Method method;
	private Constructor ctor;
	private String name;
	/**
	 * Boxed so that null can mean not yet read; getModifiers fills it on first use.
	 */
	private Integer modifiers;
	private MyClass retType;
	private MyClass[] params;
	private MyClass[] exTypes;
	/**
	 * Fixed at construction; the explicit-signature constructor always sets it to false.
	 */
	private final boolean varArgs;


	public MyMethod(Method m) {
		method = m;
		// isVarArgs tolerates null, so a null m still reaches the NullPointerException below.
		varArgs = isVarArgs(m);
		if (method == null) {
			throw new NullPointerException();
		}
		name = m.getName();
	}
	public MyMethod(Constructor c) {
		ctor = c;
		varArgs = isVarArgs(c);
		if (ctor == null) {
			throw new NullPointerException();
		}
		// A constructor is named "new" here; getName only falls back to ctor.getName() after
		// setName(null).
		name = "new";
	}
	public MyMethod(String name, MyClass retType, MyClass[] params, int modifiers,
			VariableNameList raising) {
		varArgs = false;
		this.name = name;
		this.retType = retType;
		this.params = params;
		this.modifiers = new Integer(modifiers);
		if (raising == null) {
			this.exTypes = new MyClass[0];
		} else {
			// One slot per item of raising, filled in list order from getFirst and getNext with
			// each variable's type, so getItemNum must match the number of items the iteration
			// yields.
			this.exTypes = new MyClass[raising.getItemNum()];
			int i = 0;
			for (VariableName vn = raising.getFirst(); vn != null; vn = raising.getNext(), i++) {
				this.exTypes[i] = vn.getType();
			}
		}
		// name, retType and params must be non-null; exTypes never is, because a null raising
		// becomes an empty array.
		if (name == null || retType == null || params == null) {
			throw new NullPointerException();
		}
	}

	public void setName(String newName){name=newName;}
	public String getName(){
		// name is null only after setName(null); the reflected name is then restored, while an
		// explicit signature keeps null.
		if (name==null)
			if (method!=null){
				name=method.getName();
			} else if (ctor!=null){
				name=ctor.getName();
			}
		return name;
	}
	public MyClass getReturnType(){
		if (retType==null){
			if (method!=null){
				retType=new MyClass(method.getReturnType());
			} else if (ctor!=null){
				// A constructor's return type is taken to be its declaring class.
				retType=new MyClass(ctor.getDeclaringClass());
			}
		}
		return retType;
	}
	public MyClass[] getParameterTypes(){

		// Converts each reflected parameter Class to MyClass once and caches the array; the cached
		// array itself is returned, so writes to it change this object.
		if (params==null && method!=null){
			Class[] cParams=method.getParameterTypes();
			params=new MyClass[cParams.length];
			for(int j=0; j<params.length; j++)
				params[j]=new MyClass(cParams[j]);
		} else if (params==null && ctor!=null){
			Class[] cParams=ctor.getParameterTypes();
			params=new MyClass[cParams.length];
			for(int j=0; j<params.length; j++)
				params[j]=new MyClass(cParams[j]);
		}
		return params;
	}
	public MyClass[] getExceptionTypes(){
		if (exTypes==null && method!=null){
			Class[] cParams=method.getExceptionTypes();
			exTypes=new MyClass[cParams.length];
			for(int j=0; j<exTypes.length; j++)
				exTypes[j]=new MyClass(cParams[j]);
		} else if (exTypes==null && ctor!=null){
			Class[] cParams=ctor.getExceptionTypes();
			exTypes=new MyClass[cParams.length];
			for(int j=0; j<exTypes.length; j++)
				exTypes[j]=new MyClass(cParams[j]);
		}
		return exTypes;
	}
	public int getModifiers(){
		if (modifiers==null){
			if (method!=null){
				modifiers=new Integer(method.getModifiers());
			} else if (ctor!=null){
				modifiers=new Integer(ctor.getModifiers());
			} else {
				modifiers=new Integer(0);
			}
		}
		return modifiers.intValue();
	}
	public boolean isVarArgs() { return this.varArgs; }
	/**
	 * Names must be equal, and each parameter and the return type must be assignable both ways,
	 * not just one way; the field name is read directly, so a null name after setName(null) throws
	 * NullPointerException.
	 */
	public boolean same(Method m){
		if (!name.equals(m.getName()))
			return false;
		MyClass[] thisParams=getParameterTypes();
		Class[] argParams=m.getParameterTypes();
		if (thisParams.length!=argParams.length)
			return false;
		int i=0;
		for (; i<thisParams.length; i++){
			if (!thisParams[i].isAssignableFrom(argParams[i]) ||
				!thisParams[i].isAssignableTo(argParams[i]))
				break;
			}
		// The loop breaks at the first mismatching parameter, so an i short of the length means
		// some parameter failed.
		if (i!=thisParams.length)
			return false;
		MyClass thisReturn=getReturnType();
		Class argReturn=m.getReturnType();
		if (thisReturn.isAssignableFrom(argReturn) &&
			thisReturn.isAssignableTo(argReturn))
			return true;
		else
			return false;
	}
	public boolean same(MyMethod m){
		if (!name.equals(m.name))
			return false;
		MyClass[] thisParams=getParameterTypes();
		MyClass []argParams=m.getParameterTypes();
		if (thisParams.length!=argParams.length)
			return false;
		int i=0;
		for (; i<thisParams.length; i++)
			if (!thisParams[i].isAssignableFrom(argParams[i]) ||
				!thisParams[i].isAssignableTo(argParams[i]))
				break;
		if (i!=thisParams.length)
			return false;
		MyClass thisReturn=getReturnType();
		MyClass argReturn=m.getReturnType();
		if (thisReturn.isAssignableFrom(argReturn) &&
			thisReturn.isAssignableTo(argReturn))
			return true;
		else
			return false;
	}
	/**
	 * Produces the return type, two spaces, the name, and the parameters joined by bare commas, so
	 * a method with no parameters ends in "()".
	 */
	public String toString(){
		StringBuffer Return = new StringBuffer();
		Return.append(getReturnType().toString());
		Return.append(" ");
		Return.append(" "+getName());
		Return.append("(");
		MyClass[] params=getParameterTypes();
		if (params!=null && params.length>0){
			int i=0;
			for (; i<params.length-1; i++){
				Return.append(params[i].toString());
				Return.append(",");
			}
			Return.append(params[i].toString());
		}
		Return.append(")");
		return Return.toString();
	}
}
