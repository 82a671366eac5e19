package dalnero.iLib.stats.R;

import java.util.List;
import java.util.Map;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.RMainLoopCallbacks;
import org.rosuda.JRI.Rengine;

/**
 * 
 * <p><strong> RConsole </strong> 
 * {@link IRConsole} is an interface to implements a R console.</p>
 * 
 * */
public interface IRConsole extends RMainLoopCallbacks {
	
	/** Block the code until {@link Rengine} is ready. */
	public boolean waitForEngine();
	
	/** 
	 * Evaluate a R code with the R engine {@link Rengine}.<br>
	 * Return the results from the code.
	 * @return {@code Map<String,REXP>}. The {@code String} corresponds
	 * to the key of the output variable, the {@code REXP} is the JRI
	 * object with the value of the output variable..
	 * @see REXP */
	public Map<String, REXP> evalCode(String code);
	
	/** 
	 * Evaluate a R code with the R engine {@link Rengine}.<br>
	 * Return the results from the code.
	 * @return {@code Map<String,REXP>}. The {@code String} corresponds
	 * to the key of the output variable, the {@code REXP} is the JRI
	 * object with the value of the output variable..
	 * @see REXP */
	public Map<String, REXP> evalCode(List<String> codes);
	
	/**
	 * Evaluate the R code of a file specified by fileName.
	 * @param fileName Name of the file to evaluate.
	 * @return A map of {@code REXP} (JRI equivalence od {@code Object}). */
	public Map<String, REXP> evalFile(String fileName);
	
	/**
	 * Evaluate the R code of a file specified by fileName.
	 * @param fileName Name of the file to evaluate.
	 * @param encoding Encoding format.
	 * @return A map of {@code REXP} (JRI equivalence od {@code Object}). */
	public Map<String, REXP> evalFile(String fileName, String encoding);
	
	/** Get the R Engine
	 * @return {@link Rengine}. */
	public Rengine getEngine();
}
