/*
 * Fills and submits a search form, then captures the resulting page. execute loads href, types
 * each value from srchParams into the input with the matching name, and presses RETURN in the last
 * one. After a short sleep it waits for a body element and returns the page source with the action
 * id. If the page does not load, no entry is added.
 */
package jkr.parser.lib.jdata.actions.w3;

import com.google.common.base.Function;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jkr.parser.lib.utils.www.WebDriverUtils;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;

public class SearchW3Page extends W3Action {
  /**
   * Stays null until "srch-w3-params" is given, and execute iterates it once the page has loaded.
   */
  private Map<String, String> srchParams;

  public SearchW3Page() {
	super();
	actionType = "SRCHW3";
  }

  @SuppressWarnings("unchecked")
@Override
  public void setParameters(Map<String, Object> parameters) {
	super.setParameters(parameters);
	for (String key: parameters.keySet()) {
	  Object value = parameters.get(key);
	  if (key.equals(W3Action.KEY_SRCH_W3_PARAMS)) {
		srchParams = (Map<String, String>)value;
	  }
	}
  }
  
  @Override
  public List<Map<String, Object>> execute() {
	results = super.execute();
	WebElement e = WebDriverUtils.loadWebPage(webDriver, href, this.timeOutException);
	if (e != null) {
	  // Polls every 5 seconds for up to timeOutException seconds. Missing elements are ignored
	  // until time runs out.
	  Wait<WebDriver> wait =
			  new FluentWait(webDriver)
			      .withTimeout(timeOutException, TimeUnit.SECONDS)
			      .pollingEvery(5, TimeUnit.SECONDS)
			      .ignoring(NoSuchElementException.class);
	  WebElement input = null;
	  for (final String name: srchParams.keySet()) {
		String value = srchParams.get(name);
		input = wait.until(new Function<WebDriver, WebElement>() {
					 public WebElement apply(WebDriver driver) {
					   return driver.findElement(By.name(name));
					 }
				});	
		
	    input.clear();
	    input.sendKeys(value);			
	  }
	  if (input != null) {
	    // RETURN in the last filled field submits the form.
	    input.sendKeys(Keys.RETURN);
	    this.sleep(1L);
	  }
	  // The result page's body is awaited before the source is captured, so the source should not
	  // belong to the form page.
	  input = wait.until(new Function<WebDriver, WebElement>() {
			 public WebElement apply(WebDriver driver) {
			   return driver.findElement(By.tagName("body"));
			 }
		});	
	  
      // The entry has the same shape as in LoadW3Page: "text" holds the page source and "id" comes
      // from the parameters.
      String text = webDriver.getPageSource();
      Map<String, Object> res = new LinkedHashMap<String, Object>();
      res.put("text", text);
      res.put("id", parameters.get("id"));
      results.add(res);
	  
	}
	return results;
  }

}
