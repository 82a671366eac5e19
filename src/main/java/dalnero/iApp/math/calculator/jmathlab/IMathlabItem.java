package dalnero.iApp.math.calculator.jmathlab;

import jkr.core.iApp.IAbstractApplicationItem;

/**
 * An item to perform calculation using the Mathlab language.
 */
public interface IMathlabItem extends IAbstractApplicationItem {

}
