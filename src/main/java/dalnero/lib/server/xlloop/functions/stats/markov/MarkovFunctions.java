/*
 * Spreadsheet functions for discrete Markov trees on one real axis. A tree is built from a period
 * count, an initial value, states and transition probabilities. A calculator is created over the
 * tree, runs its state distribution and then any named methods. Keyed getters pull fields out of
 * either object: each merges the key into a parameter map through getParameters, then passes the
 * result through convertOutput, which turns lists into arrays and blanks null, NaN and zero
 * entries. The shorter overloads delegate to the longest one with empty or null arguments.
 */
package dalnero.lib.server.xlloop.functions.stats.markov;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jbridge.excel.org.boris.xlloop.reflect.XLFunction;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.server.exception.ServerException;

import dalnero.iLib.stats.markov.discrete.calculator.R1.ICalculatorMarkovR1;
import dalnero.iLib.stats.markov.discrete.state.R1.IStateMarkovR1;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.discrete.R1.IFactoryMarkovTreeR1;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetCalcMarkovR1Key;
import dalnero.lib.jmc.operator.pair.stats.process.markov.GetMarkovR1Key;
import dalnero.lib.server.xlloop.functions.JMathFunctions;
import dalnero.lib.stats.markov.discrete.calculator.R1.CalculatorMarkovR1;
import dalnero.lib.stats.markov.exception.MarkovException;
import dalnero.lib.stats.markov.factory.discrete.R1.FactoryMarkovTreeR1;

public class MarkovFunctions extends JMathFunctions {

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov",
			help = "create Markov tree",
			argHelp = {"T - number of periods",
					"x0 - initial state",
					"states - list/map of states",
					"Qx - transition probabilities"})
	public static <N extends IStateMarkovR1> ITreeMarkovR1<N> tree(
			int T, double x0, Object states, Object Qx) throws ServerException {
		// Passes an empty insertion-ordered map, not null, as the tree parameters.
		return tree(T, x0, states, Qx, new LinkedHashMap<String, Object>());
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov", 
			help = "create Markov tree",
			argHelp = {"T - number of periods",
					"x0 - initial state", 
					"states - list/map of states",
					"Qx - transition probabilities",
					"params - tree parameters"})
	public static <N extends IStateMarkovR1> ITreeMarkovR1<N> tree(
			int T, double x0, Object states, Object Qx, 
			Map<String, Object> params) throws ServerException {
		IFactoryMarkovTreeR1<N> factoryMarkovTreeR1 = 
				new FactoryMarkovTreeR1<N>();
		// If the string form of either states or Qx equals the literal "#Cannot connect to
		// server", no tree is built and the method returns null.
		if ((!states.toString().equals("#Cannot connect to server")) &&
				(!Qx.toString().equals("#Cannot connect to server"))) {
			try {
				// A MarkovException from the factory is printed and rethrown as a ServerException
				// whose message includes the exception text.
				ITreeMarkovR1<N> tree = factoryMarkovTreeR1.buildMarkovTree(
						"", T, x0, states, Qx, params);
				return tree;
			} catch (MarkovException e) {
				e.printStackTrace();
				throw new ServerException(
						"Failed to construct Markov tree: exception=" + e.toString());
			}
		}
		return null;
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov",
			help = "create Markov tree calculator",
			argHelp = {"M - Markov tree"})
	public static <N extends IStateMarkovR1> ICalculatorMarkovR1<N> calc(
			ITreeMarkovR1<N> markovTree) {
		// Null params and methods mean no parameters are set and only the state distribution is
		// run.
		return calc(markovTree, null, null);
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov",
			help = "create Markov tree calculator",
			argHelp = {"M - Markov tree",
					"params - calculator parameters"})
	public static <N extends IStateMarkovR1> ICalculatorMarkovR1<N> calc(
			ITreeMarkovR1<N> markovTree, Map<String, Object> params) {
		return calc(markovTree, params, null);
	}

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov",
			help = "create Markov tree calculator",
			argHelp = {"M - Markov tree",
					"params - calculator parameters",
					"methods - list of executed methods"})
	public static <N extends IStateMarkovR1> ICalculatorMarkovR1<N> calc(
			ITreeMarkovR1<N> markovTree, Map<String, Object> params,
			List<String> methods) {
		ICalculatorMarkovR1<N> calc = new CalculatorMarkovR1<N>();
		calc.setModel(markovTree);
		if (params != null)
			calc.setParameters(params);
		// runStateDistribution runs after setModel and any parameters, and before the named
		// methods, which then run in list order.
		calc.runStateDistribution();
		if (methods != null) {
			for (String method : methods)
				calc.runCalculator(method);
			return calc;
		} else
			return calc;
	}
	
	@XLFunction(category = "AC.stats.markov")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static<N extends IStateMarkovR1> Object getTree(ITreeMarkovR1<N> markovTree,
			String key) throws ServerException {
		// With null params, the transformer receives only the field key and add-headers=false.
		return getTree(markovTree, key, null);
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static<N extends IStateMarkovR1> Object getTree(ITreeMarkovR1<N> markovTree,
			String key, Map<String, Object> params) throws ServerException {
		
		GetMarkovR1Key<N> getMarkovField = 
				new GetMarkovR1Key<N>();
		// The transformer receives the tree and the map built by getParameters; its result is
		// reshaped by convertOutput.
		Object out = getMarkovField.transform(
				markovTree, getParameters(params, key));
		
		out = convertOutput(out, Arrays.asList((Object)null,Double.NaN,0.0));
		return out;
	}

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static<N extends IStateMarkovR1> Object getCalc(ICalculatorMarkovR1<N> calculator,
			String key) throws ServerException {
		return getCalc(calculator, key, null);
	}
	
	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov")
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static<N extends IStateMarkovR1> Object getCalc(
			ICalculatorMarkovR1<N> calculator,
			String key, Map<String, Object> params) throws ServerException {
		
		GetCalcMarkovR1Key<N> getCalcMarkovField = 
				new GetCalcMarkovR1Key<N>();
		Object out = getCalcMarkovField.transform(
				calculator, getParameters(params, key));
		
		out = convertOutput(out, Arrays.asList((Object)null,Double.NaN,0.0));
		return out;
	}

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov",
			help = "get Markov calculator parameters")	
	public static Map<String, Object> getParameters(
			Map<String, Object> params, String key) {

		// The field entry and add-headers=false go in first, then each caller entry is copied over
		// them, so params can override either one, including the field key. Example: key "x" with
		// params {add-headers: true} gives {field: x, add-headers: true}.
		Map<String, Object> _params = new LinkedHashMap<String, Object>();
		_params.put("field", key);
		_params.put("add-headers", false);
		if (params != null) {
			for (String _key: params.keySet()) {
				Object _value = params.get(_key);
				_params.put(_key, _value);
			}
			return _params;
		} else
			return _params;
	}

	/* (JExcel API - xlloop) static methods */
	@XLFunction(category = "AC.stats.markov")
	public static Object convertOutput(Object out, List<Object> blankValues) 
		throws ServerException {
		
		// Non-list outputs are returned unchanged. A list whose dimension is 1 becomes a flat
		// array. A deeper list is first transposed and then becomes a two-dimensional array. In
		// both cases replace is asked to swap the blankValues for "".
		if (out instanceof List) {
			int dim = TableConverter.getListDimension((List<?>) out);
			if (dim == 1) {
				out = toArray(out);
				replace((Object[]) out, blankValues, "");
			}
			else {
				out = TableConverter.transposeList((List) out, null);
				out = toArray(out);
				replace((Object[][]) out, blankValues, "");					
			} 
		}
		return out;
	}
}
