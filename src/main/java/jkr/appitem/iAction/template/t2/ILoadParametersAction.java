package jkr.appitem.iAction.template.t2;

import java.awt.event.ActionListener;

import jkr.appitem.iLib.template.t2.IModelTest;
import jkr.core.utils.Properties;

/**<b>ILoadParametersAction</b> is an interface used to
 * load parameters from a file.
 * <p>
 * @category ACTION Item
 * @see IModelTest
 * @see Properties
 * 
 */
public interface ILoadParametersAction extends ActionListener {
	/**Set the {@link IModelTest} object that receives the loaded parameters.
	 * 
	 * <p>@param modelTest - the parameter {@link IModelTest} object.
	 */
	void setModelTest(IModelTest modelTest);
	
	/**Set the parameter {@link Properties} object used to load parameters.
	 * <p>
	 * @param properties - the parameter {@link Properties} object used to load parameters.
	 */
	void setProperties(Properties properties);
	
	/**Set the file path to load parameters.
	 * <p>
	 * @param parameterFilePath - the file path to load parameters.
	 */
	void setParameterFilePath(String parameterFilePath);
	
	/**Set the table for displaying fixed parameters.
	 * <p>
	 * @param fixedParameters - the table object for displaying fixed parameters.
	 */
	void setFixedParameterData(Object[][] fixedParameters);
	
	/**Set the table for displaying variable parameters.
	 * The variable-parameters are represented by {valueMin; valueMax; numberOfValues}.
	 * <p>
	 * @param variableParameters - the table object for displaying variable parameters.
	 */
	void setVariableParameterData(Object[][] variableParameters);
}
