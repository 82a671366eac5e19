package dalnero.iLib.stats.R;

import java.util.List;
import java.util.Map;

import org.rosuda.JRI.REXP;

/**
 * 
 * <p><strong> ROutput </strong> 
 * {@link IROutput} is an interface to implements
 * the treatment of R outputs in Java.
 * 
 * In a large amount of cases, the output of statistical R function
 * will be received in Java as a {@link Map} of {@link String} {@code key},
 * and a set of {@link REXP} or {@link RVector} {@code value} (ie. the list of outputs).
 * In order to ease the R-Java connection--i.e. to create standardized structure
 * in order to circumvent R code to directly use Java code--
 * {@link IROutput} transforms these
 * Map of String,REXP/RVector into a more standard Java object.
 * </p>
 * 
 * */
public interface IROutput {
	
	/**
	 * Output keys shared by implementations. A key holding "table-standard" marks a 3d-tensor
	 * table rather than a plain list or vector. These values are string keys, so a renamed value
	 * no longer matches outputs stored under the old text.
	 */
	String KEY_TABLE_STANDARD = "table-standard";
	String KEY_STATS = "stats";
	String KEY_RESIDUALS = "residuals";
	String KEY_COEFFICIENTS = "coefficients";
	/**
	 * Key under which the list of output variable names can be published alongside the outputs
	 * themselves.
	 */
	public static final String KEY_OUTPUT_KEYS = "output-keys";
	
	/**
	 * Provide the processed R output stored under a single key.
	 * 
	 * @param fileName Key of the output.
	 * @return Output object. */
	public Object getOutput(String fileName);
	
	/**
	 * Provide the processed R outputs, as a set of data represented
	 * by a {@link Map} of {@link String} {@code key},
	 * and a set of {@link REXP} or {@link RVector} {@code value} (ie. the list of outputs).
	 * 
	 * @return Map of outputs. */
	Map<String, REXP> getOutput();

	/** Get the outputs Java format. Each value in the dictionary
	 * is casted into Java format. In the case of tables--i.e. a
	 * multi-if-else object, the resulting Java format 
	 * might be very verbose.
	 * In that case, to get it simpler use the multi key-search function 
	 * {@link IROutput#getOutputStandard(String, List)}.
	 * @return Map<String, Object> where each object
	 * is an internal standard Java object. */
	public Map<String, Object> getOutputStandard();
	
	/**
	 * Provide the processed R outputs, as a set of data represented
	 * by a single key.
	 * The initial map of probably multi-RGenerators is reduced
	 * to only a single key
	 * 
	 * @param keyR Key of the output.
	 * @return Single object. */
	Object getOutputStandard(String keyR);
	
	/**
	 * Method to access the a structured output variable, in particular
	 * output object that are from type {@code List<Object>}, {@code List<List<Object>>},
	 * or {@code List<List<...<Object>}. 
	 * A special case, {@code List<List<...<Object>}  is the table-standard output
	 * of R, which represents the major and trademark of many different kind of R
	 * statistical tests. It is of the form 3d-tensor, i.e. {@code List<List<List<Object>>}
	 * which are keyed by four tokens:
	 * <ul>
	 * <li> "column": name.
	 * <li> "row": name.
	 * <li> "item": this is a vector, i.e. a list of {@code Object},
	 * describing the tensor element in 3-position unfolded:
	 *  numerical value, descriptive text & logical object
	 *  (statistical significance which are expresses as "*", which means star),
	 *  data type.
	 *  <ul>
	 * This is an horrendously complex structure which will be encountered
	 * in many multiple hypothesis tests subjected to corrections
	 * (e.g. Tukey-HSD).
	 *  
	 * @param stringToFindStandardTables Table key. The value should contain "table-standard" in case the standard R
	 * output not only is a string value of the form a list or vector
	 * but a specialized and real table, fit for Java to use in its
	 * multi-if-else configuration  (e.g. "tukey.angle.table-standard"). 
	 * @param parameters List of requested parameters:
	 * <ul>
	 * <li>In a {@code List<Object>} typically it would be {@code null}, as in
	 * {@code getOutputStandard("key_a", null)}.
	 * <li>In a {@code List<List<Object>>} typically it would be {@code null, "column-name"},
	 * as in {@code getOutputStandard("key_a", Arrays.asList(null, "column-name"))}.
	 * <li>In a table-standard -i.e. {@code List<List<List<Object>>>} the list
	 * is we take into account that {@code List<List<List<Object>>>} will mean
	 * {@code Map<String,List<Object>>}, each {@link String} being a specific
	 * key, e.g. "gene_x-gene_y"-the list is of four elements:
	 *  a column in the 3d-tensor above (or {@code null} for "all elements"),
	 *  a row in the 3d-tensor above (or {@code null} for "all elements"),
	 *  an item in the 3d-tensor above (or {@code null} for "all elements"),
	 *  desired subset in the 3d-tensor above (or {@code null} for "all elements")
	 * <ul>
	 * <li> "column-name": name.
	 * <li> "row-name": name.
	 * <li> "elements": {@code List<Object>} of {@code List<String>}.
	 *  {@code List<ParameterKeyShort>} is a way to access the list,
	 *  but the desired list is- depending the {@code List<List<Object>>} the third and  fourth entries:
	 *  "numeric-value", "descriptive-text", "stats", none or several if "elements" not defined
	 * </ul>
	 * @return Single object. */
	public Map<String, Object> getOutputStandard(String stringToFindStandardTables, List<String> parameters);

	/**
	 * Method to search keys for a structured output variable.
	 * @param string Search key.
	 * @return List of keys. */
	public List<Object> searchOutputStandard(String string);
	
	/**
	 * Get a map of the types of the REXP or RVector (ie.
	 * the outputs from R).
	 * @return {@code Map<String, Integer>}. Where {@code String} is the
	 * name of the variable, and the {@code Integer} its type identifier. */
	public Map<String,Integer> getOutputTypes();
	
	/** Get the name of the output types.
	 * @return {@code Map<String, String>} where the key is the
	 * {@link Rengine} {@code Integer} type associated to a new type of value--concatenation
	 * of classes, vectors, matrices, etc. */
	public Map<String, String> getOutputTypeNames();
	
	/** List of the output keys (names of the variables).
	 * @return {@code List<String>} */
	public List<String> getOutputKeys();

	/**
	 * Returns only the output keys that match the given regular expression, unlike
	 * getOutputKeys(), which lists them all.
	 */
	public List<String> getOutputKeys(String regrExpression);
	
}
