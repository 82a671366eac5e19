/*
 * Wires the browser's items together before the base application setup runs. The three items are
 * looked up by interface name in applicationItemMap; the browser item gets the source view, the
 * source view gets the element view, and then the frame is sized.
 */
package jedt.w3.app.browser;

import jedt.w3.iApp.browser.IBrowserApp;
import jedt.w3.iApp.browser.IBrowserItem;
import jedt.w3.iApp.browser.IViewElementItem;
import jedt.w3.iApp.browser.IViewSourceItem;

import jkr.core.app.AbstractApplication;

public class BrowserApp extends AbstractApplication implements IBrowserApp {

	@Override
	public void setApplication() {
		
		IBrowserItem browserItem = (IBrowserItem) applicationItemMap.get("IBrowserItem");		
		IViewSourceItem viewSrcItem = (IViewSourceItem) applicationItemMap.get("IViewSourceItem");
		IViewElementItem viewElmItem = (IViewElementItem) applicationItemMap.get("IViewElementItem");
		
		browserItem.setViewSourceItem(viewSrcItem);
		viewSrcItem.setViewElementItem(viewElmItem);
		
		super.setApplication();
		setFrameSize(600, 500, 50, 80);
	}



}
