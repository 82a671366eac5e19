/*
 * An insertion-ordered LinkedHashMap whose DataField-annotated field refers to the map itself.
 */
package jkr.parser.lib.jmc.formula.objects.data;

import java.util.LinkedHashMap;
import java.util.Map;

import jkr.annotations.utils.DataField;

public class ObjectMap<X,Y> extends LinkedHashMap<X, Y> {

    @DataField
    private Map<X,Y> map = this;

}
