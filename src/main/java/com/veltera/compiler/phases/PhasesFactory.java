/*
 * Chooses one of three Phases class names from the compiler options and builds it by reflection,
 * so the chosen class only needs to be present at runtime. create picks the name and handles
 * failures, while createPhases loads the class, checks its type and calls a constructor. If the
 * factory's own class loader cannot find the class, the thread context class loader is tried next.
 * Any remaining failure is rethrown as an Error that names the class.
 */
package com.veltera.compiler.phases;

import com.veltera.compiler.OptionList;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * PhasesFactory class helps to create the appropriate phases depending on the values from Option List.
 */
public final class PhasesFactory {
	
	private static final String VCOBOL_PHASES_C = "com.veryant.vcobol.compiler.c.VCobolPhases";
	private static final String VCOBOL_PHASES_JAVA = "com.veryant.vcobol.compiler.java.VCobolPhases";	
	private static final String STANDARD_VERSION_PHASES = "com.veltera.compiler.StandardPhases";
	
	private PhasesFactory() {
	}
	
	public static Phases create(OptionList options) {				
		
		String phasesClassName;
		
		// "-xwhc" is tested before "-xwhj", so when both options are set the C variant is chosen.
		if (options.getOption("-xwhc") != null) {
			phasesClassName = VCOBOL_PHASES_C;
		} else if (options.getOption("-xwhj") != null){
			phasesClassName = VCOBOL_PHASES_JAVA;
		} else {
			phasesClassName = STANDARD_VERSION_PHASES;
		}
		
		try {
			try {
				return createPhases(phasesClassName, PhasesFactory.class.getClassLoader(), options);
			} catch (ClassNotFoundException e) {
				// The context class loader can see classes that the factory's loader cannot, so it
				// is the second place tried.
				ClassLoader ctxCl = Thread.currentThread().getContextClassLoader();
				if (ctxCl != null) {
					return createPhases(phasesClassName, ctxCl, options);
				} else {
					throw e;
				}
			}
		} catch (InvocationTargetException e) {
			// The cause is unwrapped so the Error carries the exception the constructor threw, not
			// the reflection wrapper.
			throw new Error("Internal Logic error - could not load class " 
					+ phasesClassName, e.getCause());
		} catch (Exception e) {
			throw new Error("Internal Logic error - could not load class " 
					+ phasesClassName, e);
		}		
	}
	
	private static Phases createPhases(String phasesClassName, ClassLoader cl, OptionList options) 
			throws ClassNotFoundException, NoSuchMethodException, InstantiationException, IllegalAccessException, 
			IllegalArgumentException, InvocationTargetException {
		
		Class clazz = cl.loadClass(phasesClassName);
		// The type is checked before any constructor runs, so a wrong class is never instantiated.
		if (!(Phases.class.isAssignableFrom(clazz))) {
			throw new InstantiationException("Not a valid class");
		}
	    try {
	        Class[] consArgClasses = new Class[] { OptionList.class } ;
			Constructor cons = clazz.getConstructor(consArgClasses);
        	Object[] consArgs = new Object[] { options };
        	return (Phases) cons.newInstance(consArgs);
	    } catch (NoSuchMethodException e) {
	        Class[] consArgClasses = new Class[0] ;
			Constructor cons = clazz.getConstructor(consArgClasses);
        	Object[] consArgs = new Object[0];
        	return (Phases) cons.newInstance(consArgs);
	    }				
	}

}
