package dalnero.iLib.stats.R;

import java.util.List;
import java.util.Map;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.RVector;

/**
 * 
 * In a large amount of cases, the output of statistical R function
 * will be received in Java as a {@link Map} of {@link String} {@code key},
 * and a set of {@link REXP} or {@link RVector} {@code value} (ie. the list of outputs).
 * In order to ease the R-Java connection--i.e. to create standardized structure
 * in order to circumvent R code to directly use Java code--<strong>{@link IRConverter}</strong> transforms these
 * Map of String,REXP/RVector into a more standard Java object
 * dependent on R output type.
 * @see REXP
 * @see RVector
 * 
 *  <p><strong> RConverter </strong> 
 * {@link IRConverter} is an interface to implements a component which converts R
 * Object REXP and RVector into standardized Java Object for post-R processing .</p>
 * 
 * */
public interface IRConverter {
	
	/** Convert the variable {@code output} into a variable
	 * managed by Java.
	 * @param output Output variable form R.
	 * @return A converted variable. */
	public Object convertOutputR(REXP output);

	/** Convert the variable {@code output} into a variable
	 * managed by Java.
	 * @param output Output variable form R.
	 * @return A converted variable. */
	public <X> Object convertOutputStandardR(Object output);
	
	/** Convert the map of variable {@code output} into a map of variable
	 * managed by the Java-prolog engine.
	 * @param outputs Map of output variables and names form R.
	 * @return A map of converted variables. */
	public Map<String, Object> convertOutputR(Map<String, REXP> outputs);
	
	/** Convert the map of variable {@code output} into a map of
	 * variable managed by the Java-prolog engine.
	 * @param outputsStandardR Map of output variables and names form R.
	 * @return A map of converted variables. */
	public Map<String, Object> convertOutputStandardR(Map<String, REXP> outputsStandardR);
	
	/** Convert the output vector of variables of R in Java into a 
	 * map of output variable from R. The first element of the vector
	 * is ignored, since it is the super-vector, ie. the string of the name
	 * of the vector itself.
	 * @param vector Input vector from R.
	 * @return Output map of variables. */
	public Map<String, Object> convertVectorR(RVector vector);
	
	/** Convert the output list of variables of R in Java into a map of output variable from R.
	 * @param outputs List {@code X}, each variable {@code x} is a list of output variable from R.
	 * @return Map from the list of vector or variables output. */
	public <X> Map<String, Object> convertList(List<Object> outputs);
	
}
