/*
 * Empty marker interface; implementing it adds no methods to provide.
 */
package dalnero.iLib.math.calculator.data;

public interface ISort {}
