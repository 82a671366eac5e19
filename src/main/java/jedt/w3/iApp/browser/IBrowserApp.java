package jedt.w3.iApp.browser;

import jkr.core.iApp.IAbstractApplication;

/**
 * This is the interface of a web browser, that is able to list and search for tags.<br>
 * <br>
 */
public interface IBrowserApp extends IAbstractApplication {

}
