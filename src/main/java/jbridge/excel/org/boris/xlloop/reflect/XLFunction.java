package jbridge.excel.org.boris.xlloop.reflect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method the spreadsheet sees in the function list; an empty name keeps the registered
 * name (prefix + method name).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface XLFunction {
	String name() default "";

	String category() default "";

	String help() default "";

	String[] args() default {};

	String[] argHelp() default {};

	boolean isVolatile() default false;
}
