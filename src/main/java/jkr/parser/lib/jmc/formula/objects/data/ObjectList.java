/*
 * An ArrayList whose DataField-annotated field refers to the list itself.
 */
package jkr.parser.lib.jmc.formula.objects.data;

import java.util.ArrayList;

import jkr.annotations.utils.DataField;

public class ObjectList<X> extends ArrayList<X> {

    @DataField
    private ArrayList<X> list = this;

}
