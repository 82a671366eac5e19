package dalnero.app.math.optim.maxf.old;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRn;
import jkr.datalink.lib.data.symbolic.math.function.Rn.SymbolicFunctionRnList;
import jkr.datalink.lib.data.symbolic.math.optim.problem.maxf.SymbolicProblemConstrained;

/**
 * Class for maximisation problem examples
 */
public class MaxFExamples {

	/**
	 * Maps keys "ex1" to "ex5" to constrained problems; getExampleByKey returns null for any other
	 * key.
	 */
	private HashMap<String, SymbolicProblemConstrained> examples;
	
	public MaxFExamples() {
		
		examples = new HashMap<String, SymbolicProblemConstrained>();
		
		// Each problem takes the objective string, the constraint list, the start point, and the
		// lower and upper bounds, taken from the bounds array.
		examples.put("ex1", new SymbolicProblemConstrained(
				new SymbolicFunctionRn<>(ex1Fx), 
				new SymbolicFunctionRnList(ex1Gx), 
				toList(ex1X0), 
				toColumn(ex1Bounds, 0), 
				toColumn(ex1Bounds, 1)));
		
		examples.put("ex2", new SymbolicProblemConstrained(
				new SymbolicFunctionRn<>(ex2Fx), 
				new SymbolicFunctionRnList(ex2Gx), 
				toList(ex2X0), 
				toColumn(ex2Bounds, 0), 
				toColumn(ex2Bounds, 1)));
		
		examples.put("ex3", new SymbolicProblemConstrained(
				new SymbolicFunctionRn<>(ex3Fx), 
				new SymbolicFunctionRnList(ex3Gx), 
				toList(ex3X0), 
				toColumn(ex3Bounds, 0), 
				toColumn(ex3Bounds, 1)));
		
		examples.put("ex4", new SymbolicProblemConstrained(
				new SymbolicFunctionRn<>(ex4Fx), 
				new SymbolicFunctionRnList(ex4Gx), 
				toList(ex4X0), 
				toColumn(ex4Bounds, 0), 
				toColumn(ex4Bounds, 1)));
		
		examples.put("ex5", new SymbolicProblemConstrained(
				new SymbolicFunctionRn<>(ex5Fx), 
				new SymbolicFunctionRnList(ex5Gx), 
				toList(ex5X0), 
				toColumn(ex5Bounds, 0), 
				toColumn(ex5Bounds, 1)));
	}
	
	public HashMap<String, SymbolicProblemConstrained> getExamples() {
		return examples;
	}
	
	public SymbolicProblemConstrained getExampleByKey(String key){
		return examples.get(key);
	}
	
	/**
	 * Collects entry col of each {min,max} row into a new list.
	 */
	private List<Double> toColumn(Double[][] bounds, int col){
		List<Double> xlist = new ArrayList<Double>();
		for(Double[] row:bounds){
			xlist.add(row[col]);
		}
		return xlist;
	}
	
	/**
	 * Copies the array into a new list that can be resized, which Arrays.asList would not give.
	 */
	private List<Double> toList(Double[] x){
		List<Double> xlist = new ArrayList<Double>();
		for(Double xi:x){
			xlist.add(xi);
		}
		return xlist;
	}
	
	/**
	 * Field initializers run before the constructor body, so these strings and arrays are already
	 * set when the examples are built.
	 */
	String ex1Fx = "x0-x1";
	/**
	 * Each constraint entry must be >= 0 at a feasible point; here x0+x1 <= 1.
	 */
	String ex1Gx = "[1-x0-x1]";
	Double[] ex1X0 = {0.0,0.0};
	/**
	 * Each row holds the {min,max} bounds of one variable, so {0,1},{0,1} gives each variable a
	 * range from 0 to 1.
	 */
	Double[][] ex1Bounds = {{0.0,1.0},{0.0,1.0}}; //first is min, second is max
	
	/**
	 * Example 2
	 * <p>
	 * Maximise f(x) = x_1*x_2*x_3 s.t. x_1 + x_2 + x_3 <= 1 s.t. <br>
	 * x_i >= 0, for all i
	 */
	String ex2Fx = "x0*x1*x2"; //function names: x0,x1....
	String ex2Gx = "[1-x0-x1-x2]"; //all must be >= 0, feasible region
	Double[] ex2X0 = {0.1,0.1,0.1};
	Double[][] ex2Bounds = {{0.0,1.0},{0.0,1.0},{0.0,1.0}}; //first is min, second is max
	
	/**
	 * Example 3
	 * <p>
	 * Maximise F(x) = ln(x_1) + 2 ln(x_2) s.t. <br>
	 * x_1 + x_2 <= 1 and x_i >= 0, for all i
	 */
	String ex3Fx = "log(x0) + 2*log(x1)";
	String ex3Gx = "[1-x0-x1]"; //all must be >= 0, feasible region
	Double[] ex3X0 = {0.1,0.1};
	Double[][] ex3Bounds = {{0.0,1.0},{0.0,1.0}}; //first is min, second is max
	
	/**
	 * Example 4
	 * <p>
	 * Maximise F(x) = x_1 + 2 ln(x_2) s.t. <br>
	 * x_1 + x_2 <= 1 and x_i >= 0, for all i
	 */
	String ex4Fx = "x0 + 2*log(x1)";
	String ex4Gx = "[1-x0-x1]"; //all must be >= 0, feasible region
	Double[] ex4X0 = {0.1,0.1};
	Double[][] ex4Bounds = {{0.0,1.0},{0.0,1.0}}; //first is min, second is max
	
	/**
	 * Example 5
	 * <p>
	 * Maximise F(x) = ln(x_1) + 2 ln(x_2) s.t. <br>
	 * 0.98 <= x_1 + x_2 <= 1 and x_1,x_2 >= 0
	 */
	String ex5Fx = "log(x0) + 2*log(x1)";
	/**
	 * The two constraints together bound the sum: 1-x0-x1 >= 0 and x0+x1-0.98 >= 0 give 0.98 <=
	 * x0+x1 <= 1.
	 */
	String ex5Gx = "[1-x0-x1; x0+x1-0.98]"; //all must be >= 0, feasible region
	/**
	 * The start lies strictly inside both constraints (sum 0.99) with x0, x1 > 0, so both logs
	 * are defined there.
	 */
	Double[] ex5X0 = {0.1,0.89}; //starting point
	Double[][] ex5Bounds = {{0.0,1.0},{0.0,1.0}}; //first is min, second is max
}
