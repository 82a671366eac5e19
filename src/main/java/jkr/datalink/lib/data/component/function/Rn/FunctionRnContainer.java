/*
 * Keeps a registry of real-valued functions of a list of doubles, looked up by name in insertion
 * order. Functions enter as ready instances, as classes loaded by name and built with their
 * no-argument constructor, or as strings parsed by fresh copies of a symbolic-function prototype.
 * setSymbolicFunctionRn must supply that prototype before addSymbolicFunction is used. Adding
 * under an existing name replaces the earlier function.
 */
package jkr.datalink.lib.data.component.function.Rn;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;
import jkr.datalink.iLib.data.math.function.IFunctionX;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionRn;

@SuppressWarnings("unchecked")
public class FunctionRnContainer implements IFunctionRnContainer {

	/**
	 * LinkedHashMap makes getNameToFunctionMap iterate in the order names were first added;
	 * re-adding a name keeps its original position.
	 */
	private Map<String, IFunctionX<List<Double>, Double> > nameToFunctionMap = 
			new LinkedHashMap<String, IFunctionX<List<Double>, Double> >();
	
	private ISymbolicFunctionRn symbolicFunctionRn;
	
	@Override
	public void setSymbolicFunctionRn(ISymbolicFunctionRn symbolicFunctionRn) {
		this.symbolicFunctionRn = symbolicFunctionRn;
	}
	
	@Override
	public void clear() {
		nameToFunctionMap.clear();
	}
	
	@Override
	public void addFunction(String name, IFunctionX< List<Double>, Double> function) {
		nameToFunctionMap.put(name, function);
	}
	
	@Override
	public void addFunction(String name, String className) {
		// If the class cannot be loaded or cannot be built through a no-argument constructor, the
		// exception is printed and no entry is added.
		try {
			@SuppressWarnings("rawtypes")
			Class<IFunctionX<List<Double>, Double>> funClass = (Class<IFunctionX<List<Double>, Double>>)Class.forName(className);
			nameToFunctionMap.put(name, funClass.newInstance());
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addSymbolicFunction(String name, String strFunction, int xdim) {
		try {
			// Builds a new object of the prototype's class instead of reusing the prototype, so
			// each name gets its own parsed function. With no prototype set, the resulting
			// exception is printed and nothing is added.
			ISymbolicFunctionRn function = symbolicFunctionRn.getClass().newInstance();
			function.setStrFunctionRn(strFunction, xdim);
			nameToFunctionMap.put(name, function);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public IFunctionX< List<Double>, Double> getFunction(String name) {
		return nameToFunctionMap.get(name);
	} 

	@Override
	public Map<String, IFunctionX<List<Double>, Double>> getNameToFunctionMap() {
		return nameToFunctionMap;
	}

	
}
