/*
 * Runtime-retained field annotation with one required id; ViewOutputAction tags its column-name
 * list with id varNames.
 */
package jkr.annotations.aspects.browse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ColNames {
	public String id();
}
