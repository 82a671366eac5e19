/*
 * Adds no members to IProblemConstrained and only marks a distinct symbolic subtype.
 */
package jkr.datalink.iLib.data.symbolic.math.optim.problem.maxf;

import jkr.datalink.iLib.data.math.optim.problem.maxf.IProblemConstrained;

public interface ISymbolicProblemConstrained extends IProblemConstrained {

}
