/* Stand-in for the OperandToken class (a value operand) of the JMathLib interpreter (not on Maven Central). */
package dalnero.webLib.jmathlib.core.tokens;

public abstract class OperandToken extends Token {
}
