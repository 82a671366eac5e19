/*
 * Attribute-free runtime field marker; ViewOutputAction places it on its ITableContainer field to
 * flag it.
 */
package jkr.annotations.aspects.browse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableContainer {}
