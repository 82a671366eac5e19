/*
 * Marker type: the application adds no members to IAbstractApplication.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch12;

import jkr.core.iApp.IAbstractApplication;

public interface IOptionPriceApp extends IAbstractApplication
{

}
