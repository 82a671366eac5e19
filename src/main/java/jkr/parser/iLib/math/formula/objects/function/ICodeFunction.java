/*
 * Generic contract for a function defined by code blocks. It takes a calculator, a name, a
 * function block and a value block, plus block-value pairs and named parameters, and value
 * computes a result of type V.
 */
package jkr.parser.iLib.math.formula.objects.function;

import java.util.Map;

import jkr.parser.iLib.math.calculator.ICalculator;
import jkr.parser.iLib.math.code.ICodeBlock;

public interface ICodeFunction<V> {
	public void setCalculator(ICalculator calculator);
	public void setName(String name);
	
	public void addBlockValuePair(ICodeBlock block, Object value);
	
	public void setFunctionBlock(ICodeBlock block);
	public void setFunctionValueBlock(ICodeBlock block);
	
	// should throw a ClassCastException
	public void setParameter(String key, Object parameters) throws ClassCastException;
	public void setParameters(Map<String, Object> parameters) throws ClassCastException;

	public V value();
	
	public String getName();
	
	public ICodeBlock getFx();
}
