/*
 * Formula subtype that also marks a formula as an IParameter, without adding behaviour.
 */
package jkr.parser.lib.jmc.formula;

import jkr.parser.iLib.math.formula.IParameter;

public class Parameter extends Formula implements IParameter {

}
