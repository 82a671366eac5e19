/*
 * Loads a page through the web driver and returns its HTML source as a single result entry.
 */
package jkr.parser.lib.jdata.actions.w3;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.utils.www.WebDriverUtils;

import org.openqa.selenium.WebElement;

public class LoadW3Page extends W3Action {

	public LoadW3Page() {
		super();
		actionType = "LOADPAGE";
	}

	@Override
	public List<Map<String, Object>> execute() {
		// The inherited execute supplies the results list that this method adds to.
		results = super.execute();
		try {
			WebElement e = WebDriverUtils.loadWebPage(webDriver, href, timeOutException);
			// If there is no element or any exception occurs, the failure is logged and no entry
			// is added, so the list may be empty.
			if (e != null) {
				String text = webDriver.getPageSource();
				Map<String, Object> res = new LinkedHashMap<String, Object>();
				res.put("text", text);
				// "text" holds the page source, and "id" is copied from the action parameters.
				res.put("id", parameters.get("id"));
				results.add(res);
			} else {
				this.writeLog("LoadW3Page: failed to load page: "+href);
			}
		} catch (Exception e) {
			e.printStackTrace();
			this.writeLog("LoadW3Page: failed to load page: "+href);
		}
		sleep();
		timeEnd = System.currentTimeMillis();
		isRunning = false;
		return results;
	}


}
