/*
 * Empty abstract base for string functions; it adds nothing to Function.
 */
package jkr.parser.lib.jmc.formula.function;

abstract public class FunctionString extends Function {

}
