/*
 * Empty marker interface; IRing bounds its elements by it and IPolynom extends it.
 */
package dalnero.iLib.math.algebra.ring;

public interface IRingElement 
{

}
