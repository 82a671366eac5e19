/*
 * Logs in through a web form. It opens href, fills each named input from loginInput in map order,
 * and submits by pressing RETURN in the last field.
 */
package jkr.parser.lib.jdata.actions.w3;

import com.google.common.base.Function;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;

public class LoginW3Account extends W3Action {
	
	private Map<String, String> loginInput = new LinkedHashMap<String, String>();

	public LoginW3Account() {
		super();
		actionType = "LOGIN";
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void setParameters(Map<String, Object> parameters) {
		super.setParameters(parameters);
		for (String key: parameters.keySet()) {
			Object value = parameters.get(key);
			if (key.equals(W3Action.KEY_LOGIN_INPUT)) {
				// The whole map is replaced, so its iteration order sets the order in which fields
				// are filled.
				loginInput = (Map<String, String>)value;
			}
		}
	}

	@Override
	public List<Map<String, Object>> execute() {
		results = super.execute();
		webDriver.get(href);
		// Polls every 5 seconds for up to timeOutException seconds, ignoring element-not-found
		// errors until time runs out.
		Wait<WebDriver> wait =
		        new FluentWait(webDriver)
		            .withTimeout(timeOutException, TimeUnit.SECONDS)
		            .pollingEvery(5, TimeUnit.SECONDS)
		            .ignoring(NoSuchElementException.class);
		WebElement input = null;
		for (final String name: loginInput.keySet()) {
			String value = loginInput.get(name);
			// Inputs are found by their name attribute, cleared, and then filled, so any prefilled
			// text is replaced.
			input = wait.until(new Function<WebDriver, WebElement>() {
						 public WebElement apply(WebDriver driver) {
						   return driver.findElement(By.name(name));
						 }
					});	
			
			input.clear();
			input.sendKeys(value);			
		}
		// If loginInput is empty, nothing is submitted and there is no sleep.
		if (input != null) {
			input.sendKeys(Keys.RETURN);
			sleep();
		}
		// One empty entry is always added after the page is reached, whether or not the login
		// worked.
		results.add(new LinkedHashMap<String, Object>());
		return results;
	}

}
