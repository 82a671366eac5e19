package dalnero.iLib.math.symbolic.function.matrix;

import java.util.List;

/**
 * 
 * <p><strong> TokenFc </strong> 
 * {@link ITokenFc} is an interface to implements the function<br>
 * 
 * f : c -> M(c). 
 * </p>
 * 
 * */
public interface ITokenFc extends ITokenF {
	
	/** Compute a close symbolic formula of the matrix.
	 * @param parameters Parameter values of the matrix (control variable).
	 * @return Matrix. */
	public abstract List<List<Double>> value(List<Double> parameters);
	
}
