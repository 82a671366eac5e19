/*
 * Marker interface that adds no members to IAbstractApplication.
 */
package jkr.appitem.iApp;

import jkr.core.iApp.IAbstractApplication;

public interface IHelpApp extends IAbstractApplication {
	
}
