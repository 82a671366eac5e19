/*
 * Runtime field annotation naming a table list and a column, with an index that is -1 unless
 * given.
 */
package jkr.annotations.aspects.browse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface TableEntry {
	public String tableNameList();
	public String colName();
	public int index() default -1;
}
