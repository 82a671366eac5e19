/* Stand-in for the Token base class of the JMathLib interpreter (not on Maven Central). */
package dalnero.webLib.jmathlib.core.tokens;

public abstract class Token {
}
