/*
 * A marker with no methods that bounds the element type parameter of IGroup.
 */
package dalnero.iLib.math.algebra.group;

public interface IGroupElement {
	
}
