/*
 * Attribute-free field marker kept at runtime, so reflection can find the fields that carry it.
 */
package jkr.annotations.aspects.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface DrawCanvas {}
