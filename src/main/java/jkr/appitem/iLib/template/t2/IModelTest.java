package jkr.appitem.iLib.template.t2;

import java.util.List;
import java.util.Map;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

/**<b>IModelTest</b> is an interface used to
 * run the simulation (i.e., a model) for a given set of parameters.
 * <p>Each parameter can be fixed or variable throughout the runs of testing parameter {@link IModelTest} object.
 * In the latter case, each variable parameter is defined by {valueMin, valueMax, numberOfValues}.
 * <p>The output vectors for all the combinations of variable parameters are collected and displayed in a {@link ITableContainer} object.
 * @category ACTION Item
 * @see ITableContainer
 * @see ITableElement
 */
public interface IModelTest {
	
	/**Set the {@link ITableContainer} object for displaying the outputs of the parameter {@link IModelTest} object.
	 * <p>
	 * @param tableContainer - the table {@link ITableContainer} object for displaying the outputs. 
	 */
	void setTableContainer(ITableContainer tableContainer);
	
	/**Set a model parameter with the appropriate value like String, int, double, float, etc.
	 * <p>
	 * @param <S> - the generic class template for the parameter value.
	 * @param parameterName - the unique parameter name used as a key.
	 * @param parameterValue - the parameter value of a any type specified by the generic class template. 
	 */
	<S> void setModelParameter(String parameterName, S parameterValue);
	
	/**Set a model parameter with a fixed value.
	 * <p>
	 * @param parameterName - the unique parameter name used as a key.
	 * @param parameterValue - the parameter value converted into a String object. 
	 */
	void setFixedModelParameter(String parameterName, String parameterValue);
	
	/**Set a map of model parameters with fixed values.
	 * <p>
	 * @param <S> - the generic class template for the parameter value.
	 * @param parameterKeyValueMap - the map of the unique parameter name (key) and the parameter value (value).
	 */
	<S> void setModelParameters(Map<String, S> parameterKeyValueMap);
	
	/**Set a model parameter with a variable value defined by {@code (valueMin, valueMax, nStep)}.
	 * The step indices are {0, 1, ..., nStep-1}.
	 * Each step size dv = (valueMax-valueMin)/max(1,nStep-1).
	 * <p>
	 * @param parameterName - the unique parameter name used as a key.
	 * @param valueMin - the minimum parameter value.
	 * @param valueMax - the maximum parameter value.
	 * @param nStep - the number of parameter values.
	 */
	void setVariableModelParameter(String parameterName, double valueMin, double valueMax, int nStep);
	
	/**Set the parameters of the {@link IModelTest} object from a given parameter file path.
	 * If a key contains the character '#', the key is cut off before that character.
	 * A value of the form {valueMin, valueMax, nStep} defines a variable parameter; any other value a fixed one.
	 * <p><b>No checker</b> is implemented in this function to verify the format of the parameter file.
	 * <p>
	 * @param parameterFilePath - the parameter file path.
	 */
	void setModelParameters(String parameterFilePath);
		
	/**Run the simulation (or model) for every combination of the variable parameters.
	 * The collected outputs can be retrieved by {@link #getModelData()} function.
	 * @see #getModelData()
	 * @see #setTableContainer(ITableContainer)
	 */
	void runModelTest();
	
	/**Run the simulation (or model) once using the parameters currently set.
	 * <p>
	 * @return - the output vector of a run.
	 * @see #getModelData()
	 */
	List<Double> runModel();
	
	/**Get the parameter data of the parameter {@link IModelTest} object and the output data of the runs into a list of {@link ITableElement}s.
	 * The list holds two {@link ITableElement}s for the fixed parameter data and the variable parameter and output data, respectively.
	 * <p>The names of the tables are constructed as "yyyy-MM-dd_HH:mm:ss_description.csv" and "yyyy-MM-dd_HH:mm:ss_output.csv".
	 * The tables are created in the {@link ITableContainer} object by 
	 * {@link ITableContainer#setNewTableElement(String, List, List)} function and {@link ITableContainer#setNewDblTableElement(String, List, List)} function.
	 * <p>
	 * @return - the List of two {@link ITableElement}s for the parameter data and output data, respectively.
	 */
	List<ITableElement> getModelData();
}
