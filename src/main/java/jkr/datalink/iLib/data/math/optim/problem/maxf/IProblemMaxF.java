/*
 * Marker interface with no members, the common supertype of the maxf problem interfaces.
 */
package jkr.datalink.iLib.data.math.optim.problem.maxf;

public interface IProblemMaxF {

}
