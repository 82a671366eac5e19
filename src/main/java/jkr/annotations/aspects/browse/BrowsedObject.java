package jkr.annotations.aspects.browse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Defines objects which could be placed in the {@link IBrowserTree}.
 * There is an optional parameter which controls the order of the
 * objects in the {@link IBrowserTree}. The order is ranks from 
 * highest to lowest. For level = -1 the order remains unchanged.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface BrowsedObject {
	// Rank used to order this field in the browser tree; the default -1 leaves its position
	// unchanged.
	public int level() default -1;
}
