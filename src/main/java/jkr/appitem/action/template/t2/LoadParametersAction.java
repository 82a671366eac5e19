/*
 * Reads a parameter file into two caller-supplied tables and hands each parameter to the model
 * test. A value written in braces becomes a variable parameter with a range and a count, and any
 * other value becomes a fixed one. The model test, the file path and both arrays must be set
 * before actionPerformed, which blanks both arrays and then refills them row by row from the top.
 * Properties starts as a new empty instance, so setting it is optional.
 */
package jkr.appitem.action.template.t2;

import java.awt.event.ActionEvent;
import java.io.IOException;

import jkr.appitem.iAction.template.t2.ILoadParametersAction;
import jkr.appitem.iLib.template.t2.IModelTest;
import jkr.core.utils.Properties;
import jkr.core.utils.resolver.PathResolver;

public class LoadParametersAction implements ILoadParametersAction {
	private Object[][] fixedParameterData;
	private Object[][] variableParameterData;
	private Properties properties = new Properties();
	private String parameterFilePath;
	private IModelTest modelTest;

	@Override
	public void setModelTest(IModelTest modelTest) {
		this.modelTest = modelTest;
	}
	
	@Override
	public void setProperties(Properties properties) {
		this.properties = properties;
	}

	@Override
	public void setParameterFilePath(String parameterFilePath) {
		// The stored path is whatever PathResolver returns for this argument and this class, not
		// the raw argument.
		this.parameterFilePath = PathResolver.getResourcePath(parameterFilePath, this.getClass());
	}

	@Override
	public void setFixedParameterData(Object[][] fixedParameterData) {
		this.fixedParameterData = fixedParameterData;
	}

	@Override
	public void setVariableParameterData(Object[][] variableParameterData) {
		this.variableParameterData = variableParameterData;
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Blanking first means rows that a longer earlier file filled do not keep stale values
		// after a shorter file is read.
		clearData();
		loadParameters();
	}
	
	private void loadParameters() {
		try {
			properties.load(parameterFilePath);
			// These count the rows filled in each array; each array needs at least as many rows as
			// parameters of its kind, otherwise ArrayIndexOutOfBoundsException is thrown, and the
			// IOException handler does not catch it.
			int iFixed = 0;
			int iVariable = 0;
			for(String key : properties.getKeyList()) {
				String value = properties.getProperty(key).trim();
				//Remove comment immediately following the key definition
				int index = key.indexOf("#");
				if(index>=0) {
					key = key.substring(0, index);
				}
				if(value.startsWith("{")&&value.endsWith("}")) {
					// Example: "{0.5, 2; 10}" loses its braces, splits on comma or semicolon into
					// "0.5", " 2", " 10", and gives xmin 0.5, xmax 2.0, nx 10.0; fewer than three
					// parts throws ArrayIndexOutOfBoundsException.
					String[] arrValue = value.replaceAll("[{}]", "").split("[,;]");
					try {
						double xmin = Double.parseDouble(arrValue[0].trim());
						double xmax = Double.parseDouble(arrValue[1].trim());
						double nx = Double.parseDouble(arrValue[2].trim());
						// Row layout is name, xmin in both columns 1 and 2, xmax, count, so each
						// variable row needs five columns.
						variableParameterData[iVariable][0] = key;
						variableParameterData[iVariable][1] = xmin;
						variableParameterData[iVariable][2] = xmin;
						variableParameterData[iVariable][3] = xmax;
						variableParameterData[iVariable][4] = nx;
						// The count is kept as a double in the table but truncated for the model,
						// so 10.7 becomes 10.
						modelTest.setVariableModelParameter(key, xmin, xmax, (int) nx);
						iVariable++;
					}catch(NumberFormatException e) {
						e.printStackTrace();
					}
				} else {
					// A fixed row holds the trimmed name and the trimmed value string, so it needs
					// two columns.
					fixedParameterData[iFixed][0] = key;
					fixedParameterData[iFixed][1] = value;
					modelTest.setFixedModelParameter(key, value);
					iFixed++;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Every cell is set to "" rather than null, and the arrays keep their size; empty arrays are
	 * left as they are.
	 */
	private void clearData() {
		for(int i = 0; i<fixedParameterData.length;i++) {
			for(int j = 0; j<fixedParameterData[i].length; j++) {
				fixedParameterData[i][j] = "";
			}
		}
		for(int i = 0; i<variableParameterData.length;i++) {
			for(int j = 0; j<variableParameterData[i].length; j++) {
				variableParameterData[i][j] = "";
			}
		}
	}
}
