/*
 * Runtime retention keeps the text readable through reflection on the annotated method while the
 * program runs. The annotation holds a single string, with one comma-separated entry per
 * parameter.
 */
package com.veltera.lib;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * How a library routine takes its parameters, in COBOL terms ("BY REFERENCE, BY CONTENT"), one
 * entry for each parameter, written on the method that does the routine's work.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface ProgramArguments {
	String value();
}
