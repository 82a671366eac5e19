/*
 * Declares a public class in the screening package that has no members.
 */
package dalnero.lib.jmc.function.math.calculus.transform.screening;

public class FunctionScreenM {

}
