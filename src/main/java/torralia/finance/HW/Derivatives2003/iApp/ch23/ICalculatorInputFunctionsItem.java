/*
 * Application item for the calculator's input functions. It receives a container of Rn functions
 * and a factory that builds view items for function containers.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.factory.function.IViewFunctionContainerItemFactory;
import jkr.datalink.iLib.data.component.function.Rn.IFunctionRnContainer;

public interface ICalculatorInputFunctionsItem extends IAbstractApplicationItem {

public void setFunctionRnContainer(final IFunctionRnContainer functionRnContainer);

public void setViewFunctionContainerItemFactory(final IViewFunctionContainerItemFactory viewFunctionRnItemFactory);


}
