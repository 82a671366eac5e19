package dalnero.iLib.math.symbolic.function.matrix;

import java.util.List;

/**
 * 
 * <p><strong> TokenFx </strong> 
 * {@link ITokenFx} is an interface to implements the function<br>
 * 
 * f : x -> f(x). 
 * </p>
 * 
 * */
public interface ITokenFx extends ITokenF {
	
	/** Compute a close symbolic formula of the matrix.
	 * @param parameters Parameter values of the matrix (control variable).
	 * @return Matrix. */
	public abstract List<List<Double>> value(List<List<Double>> parameters);
	
}
