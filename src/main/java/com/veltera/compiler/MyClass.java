/*
 * Wraps either a loaded JVM class or a compiler-internal Pcc class, plus an array dimension count,
 * behind one type view used for name, member, superclass and assignability queries. The
 * constructors try reflection first and fall back to the Pcc when the name does not load;
 * whichever side is set decides every later query. Internal classes build their method and field
 * lists by walking getSuperclass up to a loaded class and prepending their own members.
 * Constructors, JVM methods and fields are cached on first request. The static forName retries
 * nested-class spellings and is used everywhere a type name must be loaded.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IClass;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class MyClass implements IClass {

	/**
	 * Returned by removeDimension when the requested dimension count is smaller than the array
	 * depth already in the class name.
	 */
	@SuppressWarnings("rawtypes")
	private static class WrongDimension {
	}

	private final Class extClass;
	private final String extClassName;
	/**
	 * Set only when the type was not loadable by reflection; extClass and intClass are never both
	 * non-null.
	 */
	private final Pcc intClass;
	/**
	 * Lazily filled caches; methods is rebuilt on every getMethods call for internal classes.
	 */
	private MyMethod ctors[];
	private MyMethod methods[];
	private MyField fields[];
	/**
	 * Array depth of an internal type; stays 0 for reflected types, whose depth is read from the
	 * class name instead.
	 */
	private int dimensions;

	public MyClass(String classname) throws ClassNotFoundException {
		this(classname, null, 0);
	}

	public MyClass(String classname, Pcc pc) throws ClassNotFoundException {
		this(classname, pc, 0);
	}

	/**
	 * Resolution order is reflection first, then pc.getReferencedPcc; the original
	 * ClassNotFoundException is rethrown when pc is null or reports CLASS_NOT_FOUND.
	 */
	public MyClass(String classname, Pcc pc, int dimension)
			throws ClassNotFoundException {
		Class cl = null;
		Pcc inClass = null;
		String cname = null;
		try {
			cl = forName(classname);
			cname = classname;
		} catch (ClassNotFoundException ex) {
			if (pc == null)
				throw ex;
			inClass = pc.getReferencedPcc(classname);
			if (inClass == Pcc.CLASS_NOT_FOUND)
				throw ex;
			// dimension is only recorded on the Pcc path.
			dimensions = dimension;
		}
		extClass = cl;
		extClassName = cname;
		intClass = inClass;
	}

	public MyClass(Class clazz) {
		extClass = clazz;
		extClassName = clazz.getName();
		intClass = null;
	}

	public MyClass(Pcc pc, int dimension) {
		extClass = null;
		extClassName = null;
		intClass = pc;
		if (intClass == null)
			throw new NullPointerException();
		dimensions = dimension;
	}

	public String getName() {
		if (intClass != null) {
			// Array names use the JVM descriptor form, e.g. dimensions 2 and full name a.B give
			// "[[La.B;".
			if (dimensions > 0) {
				String ret = "";
				for (int i = 0; i < dimensions; i++)
					ret = ret + "[";
				return ret + "L" + intClass.getFullClassName() + ";";
			}
			return intClass.getFullClassName();
		}
		return extClassName;
	}

	/**
	 * Computed once and cached in ctors.
	 */
	public MyMethod[] getConstructors() {
		if (ctors == null) {
			if (extClass != null) {
				if (isArray()) {
					int i = 0;
					String cName = extClassName;
					// Leading '[' count is the array depth; "[[I" gives i=2, so ctors[1] takes two
					// int sizes and ctors[0] takes one.
					for (; cName.charAt(i) == '['; i++)
						;
					ctors = new MyMethod[i];
					for (; i > 0; i--) {
						MyClass mc[] = new MyClass[i];
						for (int j = i - 1; j >= 0; --j)
							mc[j] = new MyClass(Integer.TYPE);
						ctors[i - 1] = new MyMethod("new", this, mc, 9, null);
					}
				} else {
					Constructor c[] = extClass.getConstructors();
					ctors = new MyMethod[c.length];
					for (int i = 0; i < c.length; i++)
						ctors[i] = new MyMethod(c[i]);
				}
			} else if (isArray()) {
				ctors = new MyMethod[dimensions];
				for (int i = dimensions; i > 0; i--) {
					MyClass mc[] = new MyClass[i];
					for (int j = i - 1; j >= 0; --j)
						mc[j] = new MyClass(Integer.TYPE);
					ctors[i - 1] = new MyMethod("new", this, mc, 9, null);
				}
			} else {
				// Internal non-array classes take constructors from their own method list, where
				// they appear under the name "new".
				MyMethod mm[] = getMethods(true);
				List<MyMethod> ctList = new ArrayList<>();
				for (int i = 0; i < mm.length; i++) {
					if (mm[i].getName().equals("new"))
						ctList.add(mm[i]);
				}
				// With no declared "new" a parameterless one is supplied, so the result is never
				// empty.
				if (ctList.isEmpty()) {
					ctList.add(
							new MyMethod("new", this, new MyClass[0], 9, null));
				}
				ctors = ctList.toArray(new MyMethod[ctList.size()]);
			}
		}
		return ctors;
	}

	/**
	 * Returns null for a reflected class with no JVM superclass; an internal class with no parent,
	 * or an unresolvable one, gets Object.
	 */
	public MyClass getSuperclass() {
		MyClass par = null;
		if (extClass != null) {
			if (extClass.getSuperclass() != null)
				par = new MyClass(extClass.getSuperclass());
		} else {
			String parClassName = intClass.getInheritsClass();
			if (parClassName != null) {
				try {
					par = new MyClass(parClassName, intClass, 0);
				} catch (ClassNotFoundException e) {
					par = new MyClass(Object.class);
				}
			} else {
				par = new MyClass(Object.class);
			}
		}
		return par;
	}

	/**
	 * Reflected classes are cached; internal classes are rebuilt each call as non-shadowed Cobol
	 * methods, then a finalizer, then user-defined methods, then all parent methods.
	 */
	public MyMethod[] getMethods(boolean proted) {
		int i, j, k;

		if (extClass != null) {
			if (methods == null) {
				Method m[] = getAllMethods(extClass, proted);
				methods = new MyMethod[m.length];
				for (i = 0; i < m.length; i++)
					methods[i] = new MyMethod(m[i]);
			}
		} else {
			// get parent method list
			MyClass parClass = getSuperclass();
			MyMethod parMeth[];
			if (parClass != null) {
				parMeth = parClass.getMethods(proted);
			} else {
				parMeth = new MyMethod[0];
			}

			// transform cobol methods, skipping those also in the user-defined list
			CobolMethod cobolMethods[] = intClass.getMethods();
			MyMethod myMethods[] = intClass.getMyMethods();
			MyMethod cobolMethodList[] = new MyMethod[cobolMethods.length];
			i = 0;
			// Cobol methods matching a user-defined method by same() are dropped; i counts only
			// kept entries.
			for (j = 0; j < cobolMethods.length; j++) {
				cobolMethodList[i] = new MyMethod(
						cobolMethods[j].getMethodName(),
						cobolMethods[j].getReturnType(),
						cobolMethods[j].getParameterTypes(),
						cobolMethods[j].getModifiers(),
						cobolMethods[j].procedure.raising);
				for (k = 0; k < myMethods.length; k++) {
					if (cobolMethodList[i].same(myMethods[k])) // see also if named method is defined
					{
						// Undoing the increment below lets the next Cobol method overwrite this
						// slot.
						i--;
						break;
					}
				}
				i++;
			}

			// build the full method list
			methods = new MyMethod[parMeth.length + i + myMethods.length + 1];
			for (j = 0; j < i; j++)
				methods[j] = cobolMethodList[j];

			// add finalizer
			methods[i++] = new MyMethod("finalize", new MyClass(Void.TYPE),
					new MyClass[0], 1, new VariableNameList());

			for (j = 0; j < myMethods.length; j++) {
				methods[i] = myMethods[j];
				i++;
			}
			// Parent methods come last, so a search from the start finds this class's own methods
			// before inherited ones.
			for (j = 0; j < parMeth.length; j++) {
				methods[i] = parMeth[j];
				i++;
			}
		}
		return methods;
	}

	/**
	 * Walks the whole superclass chain, subclass fields first, keeping public fields, plus
	 * protected ones when prot is true.
	 */
	private static Field[] getAllFields(Class clazz, boolean prot) {
		Vector allFields = new Vector();
		Field m[];
		do {
			m = clazz.getDeclaredFields();
			if (prot) {
				for (int i = 0; i < m.length; i++)
					if (Modifier.isPublic(m[i].getModifiers())
							|| Modifier.isProtected(m[i].getModifiers()))
						allFields.addElement(m[i]);

			} else {
				for (int i = 0; i < m.length; i++)
					if (Modifier.isPublic(m[i].getModifiers()))
						allFields.addElement(m[i]);
			}
			clazz = clazz.getSuperclass();
		} while (clazz != null);
		m = new Field[allFields.size()];
		for (int i = 0; i < m.length; i++)
			m[i] = (Field) allFields.elementAt(i);
		return m;
	}

	private static void fillMethodWProt(Method[] m, Vector<Method> am) {
		for (int i = 0; i < m.length; i++) {
			if (Modifier.isPublic(m[i].getModifiers())
					|| Modifier.isProtected(m[i].getModifiers()))
				am.addElement(m[i]);
		}
	}

	/**
	 * With prot the declared public and protected methods of each class in the chain are gathered;
	 * otherwise only public methods from getMethods are used.
	 */
	private static Method[] getAllMethods(Class clazz, boolean prot) {
		Vector<Method> allMethods = new Vector<>();
		if (prot) {
			do {
				fillMethodWProt(clazz.getDeclaredMethods(), allMethods);
				clazz = clazz.getSuperclass();
			} while (clazz != null);
		} else {
			Method m[] = clazz.getMethods();
			for (int i = 0; i < m.length; i++) {
				try {
					// Keeps an entry only when getMethod resolves its name and parameters to that
					// same method, so several entries with one signature collapse to the one
					// getMethod picks.
					if (m[i].equals(clazz.getMethod(m[i].getName(),
							m[i].getParameterTypes())))
						allMethods.addElement(m[i]);
				} catch (NoSuchMethodException e) {
				}
			}
		}
		Method m[] = new Method[allMethods.size()];
		for (int i = 0; i < m.length; i++)
			m[i] = allMethods.elementAt(i);
		return m;
	}

	/**
	 * Cached on first call regardless of the flag, so the proted value of the first call decides
	 * the contents of later calls; internal classes list parent fields before their own.
	 */
	public MyField[] getFields(boolean proted) {
		if (fields == null) {
			if (extClass != null) {
				Field m[] = getAllFields(extClass, proted);
				fields = new MyField[m.length];
				for (int i = 0; i < m.length; i++)
					fields[i] = new MyField(m[i]);
			} else {
				// get parent list
				MyClass parClass = getSuperclass();
				if (parClass == null)
					parClass = new MyClass(Object.class);
				MyField parFields[] = parClass.getFields(proted);
				MyField tmp[] = intClass.getMyFields();
				fields = new MyField[parFields.length + tmp.length];
				System.arraycopy(parFields, 0, fields, 0, parFields.length);
				System.arraycopy(tmp, 0, fields, parFields.length, tmp.length);
			}
		}
		return fields;
	}

	/**
	 * Fills the cache first, then returns the first field with that name.
	 */
	public MyField getField(String name, boolean proted)
			throws NoSuchFieldException {
		getFields(proted);
		for (int i = 0; i < fields.length; i++)
			if (fields[i].getName().equals(name))
				return fields[i];
		throw new NoSuchFieldException(name);
	}

	public boolean isString(Class clazz) {
		return clazz.equals(String.class);
	}

	public boolean isString() {
		return isString(extClass);
	}

	public boolean isBoolean(Class clazz) {
		return clazz.equals(Boolean.TYPE);
	}

	public boolean isBoolean() {
		return isBoolean(extClass);
	}

	public boolean isPrimitiveOrString(Class clazz) {
		return clazz.equals(String.class) || clazz.isPrimitive();
	}

	public boolean isPrimitiveOrString() {
		if (isClass(String.class)) {
			return true;
		}
		return isPrimitive();
	}

	public boolean isPrimitive() {
		if (extClass != null) {
			return extClass.isPrimitive();
		}
		return false;
	}

	/**
	 * Applies primitive widening: each destination accepts itself and the narrower types listed,
	 * e.g. int accepts char but short does not.
	 */
	public static boolean isPrimitiveAssignableFrom(Class dst, Class src) {
		if (dst.isAssignableFrom(Boolean.TYPE)) {
			if (src.isAssignableFrom(Boolean.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Byte.TYPE)) {
			if (src.isAssignableFrom(Byte.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Character.TYPE)) {
			if (src.isAssignableFrom(Character.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Short.TYPE)) {
			if (src.isAssignableFrom(Byte.TYPE)
					|| src.isAssignableFrom(Short.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Integer.TYPE)) {
			if (src.isAssignableFrom(Byte.TYPE)
					|| src.isAssignableFrom(Character.TYPE)
					|| src.isAssignableFrom(Short.TYPE)
					|| src.isAssignableFrom(Integer.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Long.TYPE)) {
			if (src.isAssignableFrom(Byte.TYPE)
					|| src.isAssignableFrom(Character.TYPE)
					|| src.isAssignableFrom(Short.TYPE)
					|| src.isAssignableFrom(Integer.TYPE)
					|| src.isAssignableFrom(Long.TYPE))
				return true;
			else
				return false;
		}
		if (dst.isAssignableFrom(Float.TYPE)) {
			if (src.isAssignableFrom(Byte.TYPE)
					|| src.isAssignableFrom(Character.TYPE)
					|| src.isAssignableFrom(Short.TYPE)
					|| src.isAssignableFrom(Integer.TYPE)
					|| src.isAssignableFrom(Long.TYPE)
					|| src.isAssignableFrom(Float.TYPE))
				return true;
			else
				return false;
		}
		// double accepts any primitive except boolean.
		if (dst.isAssignableFrom(Double.TYPE)) {
			if (src.isAssignableFrom(Boolean.TYPE))
				return false;
			else
				return true;
		}
		return false;
	}

	public boolean isAssignableFrom(Class clazz) {
		return isAssignableFrom(clazz, true);
	}

	/**
	 * Only a reflected destination can reject a source; an internal destination rejects every
	 * Class.
	 */
	public boolean isAssignableFrom(Class clazz, boolean strict) {
		// dst==this; src==clazz
		if (extClass != null) // if not MyClass
		{
			// A null or interface source is accepted outright.
			if (clazz == null) {
				return true;
			}
			if (clazz.isInterface()) {
				return true;
			}
			if (extClass.isAssignableFrom(clazz)) {
				return true;
			}
			if (extClass.isPrimitive() && clazz.isPrimitive()) {
				return isPrimitiveAssignableFrom(extClass, clazz);
			}
			// In non-strict mode a primitive or String source fits a CobolVar destination; in
			// either mode a CobolVar source fits a primitive or String destination.
			if (!strict && isPrimitiveOrString(clazz) && velteRaVar())
				return true;
			if (isPrimitiveOrString() && velteRaVar(clazz))
				return true;
			return false;
		} else {
			return false;
		}
	}

	public static MyClass removeDimension(MyClass clazz, int dim) {
		return new MyClass(removeDimension(clazz.extClass, dim));
	}

	/**
	 * The loop subtracts the name's leading '[' count from dim, leaving the depth to build. For
	 * example, "[[I" with dim 2 leaves 0 and yields int; "[[Ljava.lang.String;" with dim 2 yields
	 * String; "[[I" with dim 1 goes negative.
	 */
	@SuppressWarnings("rawtypes")
	private static Class removeDimension(Class clazz, int dim) {
		int i;
		String s = clazz.getName();
		for (i = 0; (i < s.length()) && (s.charAt(i) == '['); i++, dim--)
			;
		if (dim < 0) {
			return WrongDimension.class;
		}
		String s1 = "";
		String s2 = "";
		for (int k = 0; k < dim; k++) {
			s2 = s2 + "[]";
			s1 = s1 + "[";
		}
		// Reference element: strip 'L' and ';', turn '$' into '.', and append "[]" per remaining
		// level.
		if ((i < s.length()) && (s.charAt(i) == 'L')) {
			s = s.substring(i + 1, s.length() - 1).replace('$', '.') + s2;
		} else {
			if (s1.equals(""))
				switch (s.charAt(i)) {
				case 66: // 'B'
					return Byte.TYPE;

				case 67: // 'C'
					return Character.TYPE;

				case 68: // 'D'
					return Double.TYPE;

				case 70: // 'F'
					return Float.TYPE;

				case 73: // 'I'
					return Integer.TYPE;

				case 74: // 'J'
					return Long.TYPE;

				case 83: // 'S'
					return Short.TYPE;

				case 90: // 'Z'
					return Boolean.TYPE;

				default:
					break;
				}
			// Primitive element with remaining depth becomes a descriptor, e.g. "[I" with dim 2
			// gives "[I" again.
			s = s1 + s.charAt(i);
		}
		try {
			return forName(s);
		} catch (ClassNotFoundException ex) {
		}
		// Any name that fails to load returns the input class unchanged.
		return clazz;
	}

	public boolean isAssignableFrom(MyClass c) {
		return isAssignableFrom(c, true);
	}

	/**
	 * Against an internal source, a reflected destination matches by equal name, then by any
	 * implemented interface that existsClass resolves, then recursively by the superclass. The
	 * recursion ends at a reflected ancestor or a null superclass.
	 */
	public boolean isAssignableFrom(MyClass c, boolean strict) {
		if (extClass != null) // if not MyClass
		{
			if (c == null) {
				return true;
			}
			if (c.extClass != null) {
				return isAssignableFrom(c.extClass, strict);
			}
			if (c.getName().equals(this.getName()))
				return true;
			String implClasses[] = c.intClass.getImplementsClass();
			if (implClasses != null) {
				for (int i = 0; i < implClasses.length; i++) {
					try {
						MyClass myintclass = c.intClass
								.existsClass(implClasses[i]);
						if (isAssignableFrom(myintclass, strict))
							return true;
					} catch (ClassNotFoundException ex) {
					}
				}
			}
			return isAssignableFrom(c.getSuperclass(), strict);
		}
		// An internal destination accepts any source.
		return true;
	}

	public static boolean isNumericVar(String clazz) {
		try {
			return isNumericVar(forName(clazz));
		} catch (NoClassDefFoundError ex) {
			return false;
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}

	/**
	 * A missing runtime base class is reported as an internal error rather than false.
	 */
	public static boolean isNumericVar(Class clazz) {
		try {
			return forName(Pcc.TYPES_PACKAGE + ".NumericVar")
					.isAssignableFrom(clazz);
		} catch (ClassNotFoundException ex) {
			throw new InternalErrorException("" + ex);
		}
	}

	public boolean isNumericVar() {
		return extClass != null && isNumericVar(extClass);
	}

	public static boolean velteRaVar(String clazz) {
		try {
			return velteRaVar(forName(clazz));
		} catch (ClassNotFoundException ex) {
			return false;
		}
	}

	public static boolean velteRaVar(Class clazz) {
		try {
			return forName(Pcc.TYPES_PACKAGE + ".CobolVar")
					.isAssignableFrom(clazz);
		} catch (ClassNotFoundException ex) {
			throw new InternalErrorException("" + ex);
		}
	}

	public boolean velteRaVar() {
		return extClass != null && velteRaVar(extClass);
	}

	public static boolean isNumericEditedVar(Class clazz) {
		try {
			return forName(Pcc.TYPES_PACKAGE + ".PicNumEdit")
					.isAssignableFrom(clazz);
		} catch (ClassNotFoundException ex) {
			throw new InternalErrorException("" + ex);
		}
	}

	public boolean isNumericEditedVar() {
		return extClass != null && isNumericEditedVar(extClass);
	}

	public boolean isAssignableTo(MyClass c, boolean strict) {
		return c.isAssignableFrom(this, strict);
	}

	public boolean isAssignableTo(MyClass c) {
		return c.isAssignableFrom(this, true);
	}

	public boolean isAssignableTo(String clazz) {
		try {
			Class cls = forName(clazz);
			return isAssignableTo(cls);
		} catch (ClassNotFoundException ex) {
			throw new InternalErrorException("" + ex);
		}
	}

	/**
	 * Internal types defer to their superclass chain until a reflected class answers.
	 */
	public boolean isAssignableTo(Class clazz) {
		if (extClass != null) {
			return clazz.isAssignableFrom(extClass);
		}
		return getSuperclass().isAssignableTo(clazz);
	}

	public boolean isClass(Class clazz) {
		if ((extClass != null) && (extClass.equals(clazz))) {
			return true;
		}
		return false;
	}

	public boolean isArray() {
		if (extClass != null) {
			return extClass.isArray();
		}
		return dimensions > 0;
	}

	public MyClass getComponentType() {
		if (extClass != null) {
			return new MyClass(extClass.getComponentType());
		}
		return new MyClass(intClass, dimensions - 1);
	}

	/**
	 * Depth is the count of leading '[' in the JVM name, e.g. "[[I" gives 2.
	 */
	public int getDimensions() {
		if (extClass != null) {
			if (extClass.isArray()) {
				String name = extClass.getName();
				int i = 0;
				for (int l = name.length(); i < l; i++)
					if (name.charAt(i) != '[')
						return i;

				return i;
			}
			return 0;
		} else {
			return dimensions;
		}
	}

	public String toString() {
		return "MyClass::" + getName();
	}

	/**
	 * Reflected instances compare by Class; internal ones by getName, which includes array
	 * brackets; a reflected and an internal instance are never equal.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Class) {
			if (extClass != null) {
				return extClass.equals((Class) obj);
			}
			return false;
		}
		if (obj instanceof MyClass) {
			if (extClass != null) {
				if (((MyClass) obj).extClass != null) {
					return extClass.equals(((MyClass) obj).extClass);
				}
				return false;
			} else {
				// Two Pcc-resolved instances compare equal when they wrap the same named class.
				if (((MyClass) obj).extClass == null) {
					return getName().equals(((MyClass) obj).getName());
				}
				return false;
			}
		} else {
			// Any other type is asked to compare itself against this instance.
			return obj.equals(this);
		}
	}

	/**
	 * Loads without running static initializers, using the thread's context class loader.
	 */
	static Class forName(String name) throws ClassNotFoundException {
		ClassNotFoundException firstException = null;
		for (;;) {
			try {
				return Class.forName(name, false, // Not initializzed
						Thread.currentThread().getContextClassLoader());
			} catch (ClassNotFoundException ex) {
				if (firstException == null)
					firstException = ex;
				int i;
				// Each failure turns the last remaining '.' into '$', so "a.b.C.D" is tried as
				// "a.b.C$D", then "a.b$C$D", then "a$b$C$D". After that the first exception is
				// thrown.
				if ((i = name.lastIndexOf('.')) >= 0) {
					// Class could be a contained class: translate it!
					name = name.substring(0, i) + '$' + name.substring(i + 1);
					continue;
				}
				throw firstException;
			} catch (NoClassDefFoundError ex) {
				throw new ClassNotFoundException(ex.getMessage());
			}
		}
	}

	public String getPackageName() {
		if (intClass != null) {
			return intClass.getPackageName();
		} else {
			Package p = extClass.getPackage();
			if (p != null) {
				return p.getName();
			} else {
				return "";
			}
		}
	}

	public boolean isPublic() {
		if (extClass != null) {
			return Modifier.isPublic(extClass.getModifiers());
		} else {
			// internal classes are always treated as public
			return true;
		}
	}

	/**
	 * Same package grants access; otherwise the target must be public.
	 */
	public static boolean isClassAccessible(Pcc pc, MyClass clazz) {
		if (pc.getPackageName().equals(clazz.getPackageName())) {
			return true;
		} else {
			return clazz.isPublic();
		}
	}

	public boolean isClassAccessible(MyClass clazz) {
		if (getPackageName().equals(clazz.getPackageName())) {
			return true;
		} else {
			return clazz.isPublic();
		}
	}
}
