/*
 * Abstract base for tokens building matrices from literal parameters only.
 */
package dalnero.lib.math.symbolic.function.matrix;

import dalnero.iLib.math.symbolic.function.matrix.ITokenFc;

public abstract class TokenFc extends TokenF implements ITokenFc
{
}
