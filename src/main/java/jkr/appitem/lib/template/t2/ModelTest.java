/*
 * Runs a model over every combination of variable parameter values and gathers each run's output
 * vector into tables. Fixed parameters are kept in fixedParamMap and variable ones in
 * variableParamList, filled by the setters or from a properties file. runModelTest steps through
 * the combinations with setNextVariableParameter, passes each value to setModelParameter, calls
 * runModel and stores a snapshot of the values with that run's output. getModelData then needs
 * tableContainer set and runModelTest already called. Here setModelParameter ignores its input and
 * runModel returns an empty list, so overriding them is what ties the sweep to a model.
 */
package jkr.appitem.lib.template.t2;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.appitem.iLib.template.t2.IModelTest;
import jkr.core.utils.Properties;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**<b>ModelTest</b> is a class used
 * as a base class for general testing models.
 * <p>
 * @see IModelTest
 */
public class ModelTest implements IModelTest {
	private Properties properties;
	/**
	 * Read only at construction, so both table names in getModelData carry the time this object
	 * was created.
	 */
	protected Calendar cal = Calendar.getInstance();
	protected Map<String, String> fixedParamMap;
	protected List<VariableParameter> variableParamList;
	/**
	 * Stays null until the first runModelTest unless it was set beforehand.
	 */
	protected List<String> outputColNames;
	/**
	 * Keys are per-run snapshot lists; VariableParameter has no equals, so each run gets its own
	 * entry, and insertion order keeps the sweep order.
	 */
	protected Map<List<VariableParameter>, List<Double>> testOutput;
	protected ITableContainer tableContainer;
	
	/**Constructs a model test with a default {@link Properties} reader object.
	 */
	public ModelTest() {
		properties = new Properties();
		fixedParamMap = new LinkedHashMap<String, String>();
		variableParamList = new ArrayList<VariableParameter>();
		testOutput = new LinkedHashMap<List<VariableParameter>, List<Double>>();
	}
	
	@Override
	public void setTableContainer(ITableContainer tableDataContainer) {
		tableContainer = tableDataContainer;
	}
	
	@Override
	public <S> void setModelParameter(String parameterName, S parameterValue) {

	}

	@Override
	public void setVariableModelParameter(String key, double xmin, double xmax, int nx) {
		VariableParameter param = new VariableParameter();
		try {
			param.key = key;
			param.valueMin = xmin;
			param.valueMax = xmax;
			param.valueCurrent = xmin;
			param.indexCurrent = 0;
			param.indexMax = nx-1;	//indexCurrent starts from 0
			// Example: min 0, max 1 and nStep 5 give indexMax 4 and dv 0.25, so the values are 0,
			// 0.25, 0.5, 0.75 and 1. An nStep of 0 or 1 yields only valueMin, and max(…,1) keeps
			// the divisor positive.
			param.dv = (param.valueMax - param.valueMin)/Math.max(param.indexMax, 1);
			variableParamList.add(param);
		} catch (NumberFormatException exc) {
			exc.printStackTrace();
		}
	}
	
	@Override
	public void setFixedModelParameter(String key, String value) {
		fixedParamMap.put(key, value);
		setModelParameter(key, value);
	}
	
	@Override
	public <S> void setModelParameters(Map<String, S> parameterMap) {
		for (String key: parameterMap.keySet()) {
			String value = (String) parameterMap.get(key);
			setFixedModelParameter(key, value);
		}
	}

	@Override
	public void setModelParameters(String parameterFilePath) {
		// Cleared first so a reload replaces the earlier set; if loading throws, the test is left
		// with no parameters.
		fixedParamMap.clear();
		variableParamList.clear();
		try {
			properties.load(parameterFilePath);
			for (String key: properties.getKeyList()) {
				String value = properties.getProperty(key).trim();
				// Example: the key "model.rate#note" becomes "model.rate".
				int index = key.indexOf("#");
				if (index >= 0)
					key = key.substring(0, index);	//Note: excluding the comment string after '#'
				if (value.startsWith("{") && value.endsWith("}")) {
					// Example: "{0, 1; 5}" loses its braces and splits on commas or semicolons
					// into 0, 1 and 5. A value that fails to parse throws NumberFormatException,
					// which is not caught here.
					String[] arrValue = value.replaceAll("[{}]", "").split("[,;]");
					setVariableModelParameter(key, Double.parseDouble(arrValue[0].trim()), Double.parseDouble(arrValue[1].trim()), Integer.parseInt(arrValue[2].trim()));
				}
				else {
					setFixedModelParameter(key, value);
				}
			}
		} catch (IOException exc) {
			exc.printStackTrace();
		}
	}

	@Override
	public void runModelTest() {
		testOutput.clear();
		boolean isFirstParam = true;
		// The first call leaves every variable at valueMin, and each later call moves to the next
		// combination.
		while (setNextVariableParameter(isFirstParam)) {
			isFirstParam = false;
			// The copies are needed because the originals keep changing as the sweep advances.
			List<VariableParameter> paramList = new ArrayList<ModelTest.VariableParameter>();
			for (VariableParameter param: variableParamList) {
				paramList.add(param.newInstance());
			}
			List<Double> vi = runModel();
			testOutput.put(paramList, vi);
		}
		if (outputColNames == null) {
			outputColNames = new ArrayList<>();
			// testOutput is never empty here, because the first setNextVariableParameter call
			// always returns true; the first run's length yields the names C0, C1, and so on.
			List<Double> v0 = testOutput.values().iterator().next();
			if (v0 != null) {
				for (int i=0; i < v0.size(); i++)
					outputColNames.add("C" + i);
			}
		}
	}

	@Override
	public List<Double> runModel() {
		return new ArrayList<Double>();
	}
	
	@Override
	public List<ITableElement> getModelData() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		//Save fixed parameters all at once as a single table.
		List<String> colNames = Arrays.asList("key", "value");
		List<List<String>> dataFixed = new ArrayList<>();
		dataFixed.add(new ArrayList<String>());
		dataFixed.add(new ArrayList<String>());
		for (String key: fixedParamMap.keySet()) {
			String value = fixedParamMap.get(key);
			dataFixed.get(0).add(key);
			dataFixed.get(1).add(value);
		}
		// The space in the formatted date-time becomes an underscore.
		String idFixed = (sdf.format(cal.getTime()) + "_description.csv").replaceAll("[\\s]++", "_");
		ITableElement fixedParamTblElement = tableContainer.setNewTableElement(idFixed, colNames, dataFixed);
		
		//Save variable parameters and output data all at once as a single table.
		String idVariable = (sdf.format(cal.getTime()) + "_output.csv").replaceAll("[\\s]++", "_");
		colNames = new ArrayList<String>();
		for (VariableParameter param: variableParamList)
			colNames.add(param.key.substring(param.key.lastIndexOf(".") + 1));
		colNames.addAll(outputColNames);
		List<List<Double>> dataVariable = new ArrayList<>();	//one column per variable parameter and output value
		for (int i=0; i < colNames.size(); i++)
			dataVariable.add(new ArrayList<Double>());
		// Each run appends one row: the variable values in list order, then the outputs, so each
		// output list must match outputColNames in length.
		for (List<VariableParameter> paramList: testOutput.keySet()) {
			int i=0;
			for (VariableParameter param: paramList)
				dataVariable.get(i++).add(param.valueCurrent);
			for (Double vi: testOutput.get(paramList))
				dataVariable.get(i++).add(vi);
		}
		ITableElement variableParamTblElement = tableContainer.setNewDblTableElement(idVariable, colNames, dataVariable);
		
		return Arrays.asList(fixedParamTblElement, variableParamTblElement);
	}
	
	protected boolean setNextVariableParameter(boolean isFirstParam) {
		// An empty variable list runs the model once, with only the fixed parameters set.
		if (variableParamList.isEmpty())
			return isFirstParam;
		return setNextVariableParameter(variableParamList.size()-1, isFirstParam);
	}
	
	/**
	 * The last parameter steps fastest. On passing indexMax it resets to valueMin and carries into
	 * the one before it. Example: A with two values and B with three give (A0,B0), (A0,B1),
	 * (A0,B2), (A1,B0), and so on, six runs in all; a carry past index 0 returns false.
	 */
	protected boolean setNextVariableParameter(int index, boolean isFirstParam) {
		VariableParameter param = variableParamList.get(index);
		setModelParameter(param.key, param.valueCurrent + "");
		if (isFirstParam) {
			for (VariableParameter p: variableParamList)
				setModelParameter(p.key, p.valueCurrent + "");
			return true;
		}
		param.indexCurrent += 1;
		if (param.indexCurrent <= param.indexMax) {
			param.valueCurrent += param.dv;
			setModelParameter(param.key, param.valueCurrent + "");
			return true;
		}
		// Every parameter is back at valueMin when the sweep ends, so the next runModelTest starts
		// over.
		param.valueCurrent = param.valueMin;
		param.indexCurrent = 0;
		if (index == 0)
			return false;
		setModelParameter(param.key, param.valueCurrent + "");
		return setNextVariableParameter(index-1, false);
	}

	
	protected static class VariableParameter {
		VariableParameter() { }
		VariableParameter(String key, double valueMin, double valueMax, double valueCurrent, int indexMax, int indexCurrent) {
			this.key = key;
			this.valueMin = valueMin;
			this.valueMax = valueMax;
			this.valueCurrent = valueCurrent;
			this.indexMax = indexMax;
			this.indexCurrent = indexCurrent;
		}
		protected String key = "";
		protected double valueMin = 0;
		protected double valueMax = 1;
		protected double valueCurrent = 0;
		protected double dv = 1;
		protected int indexMax = 1;
		protected int indexCurrent = 0;

		/**
		 * The copy carries key, bounds, current value and indices; getModelData reads only
		 * valueCurrent from it.
		 */
		private VariableParameter newInstance() {
			return new VariableParameter(key, valueMin, valueMax, valueCurrent, indexMax, indexCurrent);
		}
	}
}
