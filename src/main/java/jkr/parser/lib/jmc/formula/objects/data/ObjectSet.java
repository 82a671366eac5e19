/*
 * An insertion-ordered LinkedHashSet whose DataField field refers to the set itself.
 */
package jkr.parser.lib.jmc.formula.objects.data;

import java.util.LinkedHashSet;
import java.util.Set;

import jkr.annotations.utils.DataField;

public class ObjectSet<X> extends LinkedHashSet<X> {

    @DataField
    private Set<X> set = this;

}
