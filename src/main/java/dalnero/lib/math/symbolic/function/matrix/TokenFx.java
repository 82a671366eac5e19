/*
 * Abstract base for named single-argument matrix functions applied during evaluation.
 */
package dalnero.lib.math.symbolic.function.matrix;

import dalnero.iLib.math.symbolic.function.matrix.ITokenFx;

public abstract class TokenFx extends TokenF implements ITokenFx
{
}
