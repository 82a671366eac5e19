/*
 * Declares an empty class with no fields, constructors or methods.
 */
package torralia.finance.FSTP.lib.model.apm.factory.state;

public class StateFunctionFactory {
}
