/*
 * A marker with no methods that counts as both a ring element and a group element.
 */
package dalnero.iLib.math.algebra.field;

import dalnero.iLib.math.algebra.group.IGroupElement;
import dalnero.iLib.math.algebra.ring.IRingElement;

public interface IFieldElement extends IRingElement, IGroupElement {
	
}
