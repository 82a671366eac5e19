/*
 * Marks an IFormula as a parameter without adding members, so a parameter can be used wherever a
 * formula or code block is expected.
 */
package jkr.parser.iLib.math.formula;

public interface IParameter extends IFormula {

}
