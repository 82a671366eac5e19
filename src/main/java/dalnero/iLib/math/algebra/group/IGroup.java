package dalnero.iLib.math.algebra.group;

/**
 * Multiplicative group over E; divide pairs with reverse, so op0 / op1 relates to multiply(op0,
 * reverse(op1)).
 */
public interface IGroup<E extends IGroupElement> {

	/** Returns multiplicative identity. */
	E getOne();
	
	 /**
     * Returns the product op0 * op1.
     */
    E multiply(E op0, E op1);
	 
    /**
     * Returns op<sup>n</sup> (i.e. op to the power of n).
     */
    E power(E op, int n);
    
    /**
     * Returns the inverse of op under the group multiplication.
     */
    E reverse(E op);
   
    /**
     * Computes the quotient op0 / op1.
     */
    E divide(E op0, E op1);
    
}
