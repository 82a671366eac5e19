package jkr.annotations.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Data fields are specially annotated fields which can be
 * accessed by the {@link DataFieldManager}. Using the
 * address of the specially annotated field as a reference
 * the manager can search through a list of names for the same
 * address and import the data if a reference address is found.
 *
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {
	// Defaults to an empty string when the annotation gives no name.
	public String name() default "";
}
