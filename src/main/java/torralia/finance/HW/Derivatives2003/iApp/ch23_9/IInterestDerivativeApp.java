/*
 * Marker type: the application adds no members to IAbstractApplication.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23_9;

import jkr.core.iApp.IAbstractApplication;

public interface IInterestDerivativeApp extends IAbstractApplication {

}
