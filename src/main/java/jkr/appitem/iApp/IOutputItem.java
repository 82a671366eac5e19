/*
 * Declares no members of its own and only extends IAbstractApplicationItem.
 */
package jkr.appitem.iApp;

import jkr.core.iApp.IAbstractApplicationItem;

public interface IOutputItem  extends IAbstractApplicationItem  {
	
	
}
