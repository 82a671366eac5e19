package jkr.parser.lib.utils.www;

import com.google.common.base.Function;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import jkr.core.utils.resolver.PathResolver;
import jkr.core.utils.resolver.UnicodeResolver;

import org.openqa.selenium.By;
import org.openqa.selenium.JavascriptExecutor;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;
import org.openqa.selenium.firefox.FirefoxProfile;
import org.openqa.selenium.ie.InternetExplorerDriver;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.support.ui.FluentWait;
import org.openqa.selenium.support.ui.Wait;

/**
 * Static helpers that build Selenium drivers, load pages with a polling wait, and pull text out of
 * page elements.
 */
public class WebDriverUtils {	
	
	public static final String FIREFOX = "firefox";
	public static final String CHROME = "chrome";
	public static final String IE = "ie";
	
	/**
	 * Shared by every driver built here; a "browser.download.dir" entry in the params of getDriver
	 * overwrites it for later calls too.
	 */
	private static String downloadFolderPath = "C:\\\\Users\\Alex Sample\\Downloads\\data\\";
	private static Map<WebDriver, FirefoxProfile> firefoxProfiles;
	private static final String KEY_DOWNLOAD_DIR = "browser.download.dir";

	// Applicable only to FirefoxDriver
	public static void setDownloadFolderPath(String downloadFolderPath) {
		WebDriverUtils.downloadFolderPath = downloadFolderPath;
	}

	public static WebDriver getDriver(String name, Map<String, Object> params) {

		name = name.trim().toLowerCase();
		// Seconds used both as the page load timeout and the wait timeout; 15 when params is null
		// or has no "time-out-exception" entry, which must be a Number.
		int timeoutException = params != null && params.containsKey("time-out-exception") ? ((Number) params.get("time-out-exception")).intValue() : 15;
		WebDriver driver = null;

		// Only "firefox" and "chrome" are matched after trimming and lower-casing; any other name,
		// including a typo, builds an Internet Explorer driver.
		if (name.equals(FIREFOX)) {

			FirefoxProfile fp = new FirefoxProfile();			
			// Folder list 2 makes Firefox save downloads into browser.download.dir rather than its
			// default folder.
			fp.setPreference("browser.download.folderList", 2);
			fp.setPreference("browser.download.manager.showWhenStarting", false);
			if( params != null && params.containsKey(KEY_DOWNLOAD_DIR) ) {
				String dir = (String)params.get(KEY_DOWNLOAD_DIR);
				downloadFolderPath = PathResolver.setFilePathSeparator(dir);
			}
			fp.setPreference("browser.download.dir", downloadFolderPath);
			// Files of these MIME types are saved without a prompt; a type not listed still opens
			// the save dialog and can stall automation.
			fp.setPreference("browser.helperApps.neverAsk.saveToDisk", "application/msword, application/csv, application/ris, text/csv, image/png, application/pdf, text/html, text/plain, application/zip, application/x-zip, application/x-zip-compressed, application/download, application/octet-stream");
			fp.setEnableNativeEvents(false);
			driver = new FirefoxDriver(fp);
			// Set page load timeout
			driver.manage().timeouts().pageLoadTimeout(timeoutException, TimeUnit.SECONDS);
			// Created lazily, so getFirefoxProfile returns null until the first Firefox driver is
			// built.
			if(firefoxProfiles == null) {
				firefoxProfiles = new LinkedHashMap<WebDriver, FirefoxProfile>();
			}
			// Keyed by driver instance and never removed, so every Firefox driver and its profile
			// stay referenced here.
			firefoxProfiles.put(driver, fp);
		} 
		else if(name.equals(CHROME)) {
			// No driver is created for Chrome; null is returned
		}
		else {
			//IE
			DesiredCapabilities options = new DesiredCapabilities();
			options.setCapability("ignoreProtectedModeSettings", true);
			options.setCapability("ignoreZoomSetting", true);
			driver = new InternetExplorerDriver(options);
		}

		// Specify FluentWait explicitly
		@SuppressWarnings("unused")
		FluentWait<WebDriver> wait = new FluentWait<WebDriver>(driver)
				.withTimeout(timeoutException, TimeUnit.SECONDS)
				.pollingEvery(1, TimeUnit.SECONDS)
				.ignoring(NoSuchElementException.class);
 
		// Null for "chrome"; callers must check before use.
		return driver;
	}

	public static String getDownloadFolderPath() {
		return downloadFolderPath;
	}

	public static FirefoxProfile getFirefoxProfile(WebDriver driver) {
		return firefoxProfiles == null ? null : firefoxProfiles.get(driver);
	}

	/**
	 * Add a default prefix "http://" if missing, or the given prefix followed by "://"
	 */
	public static String addUrlPrefix(String url, String prefix) {

		if(prefix == null) {
			if (!url.startsWith("http://") && !url.startsWith("https://")) {
				url = "http://" + url;
			}
		}
		else {
			if (!url.startsWith(prefix)) {
				url = prefix + "://" + url;
			}
		}

		return url;
	}

	public static WebElement loadWebPage(WebDriver driver, String url, int timeOutException) {		
		return loadWebPage(driver, url, "body", timeOutException);
	}

	/**
	 * Polls every 3 seconds until an element with the given tag exists; a missing element ends in
	 * a timeout exception after timeOutException seconds.
	 */
	public static WebElement loadWebPage(WebDriver driver, String url, final String tag, int timeOutException) {

		driver.get(url);

		// Specify FluentWait explicitly
		Wait<WebDriver> wait = new FluentWait<WebDriver>(driver)
				.withTimeout(timeOutException, TimeUnit.SECONDS)
				.pollingEvery(3, TimeUnit.SECONDS)
				.ignoring(NoSuchElementException.class);

		WebElement elm = wait.until(new Function<WebDriver, WebElement>() {
			public WebElement apply(WebDriver driver) {
				// Then find the element using the preferred findElement method
				return driver.findElement(By.tagName(tag));
			}
		});

		return elm;
	}

	// Opens the page, then finds the link by its text and clicks it
	public static WebElement loadWebFile(WebDriver driver, String url, final String linkText, int timeOutException) { 	

		// Any failure to open the page or to find and click the link is printed and turned into a
		// null result.
		try {
			driver.get(url);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// Specify FluentWait explicitly
		Wait<WebDriver> wait = new FluentWait<WebDriver>(driver)
				.withTimeout(timeOutException, TimeUnit.SECONDS)
				.pollingEvery(3, TimeUnit.SECONDS)
				.ignoring(NoSuchElementException.class);

		WebElement input = null;
		try {
			input = wait.until(new Function<WebDriver, WebElement>() {
				public WebElement apply(WebDriver driver) {
					// Then find the element using the preferred findElement method
					return driver.findElement(By.linkText(linkText));
				}
			});
			input.click();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		// The element is returned after the click, so the page it belongs to may already have
		// changed.
		return input;
	}

	// This method can be used to extract the text from the web element returned by "loadWebPage()"	
	// This method should only be used with a pre-processed tagged input of type WebElement depending on a tag previously identified
	// contains innerHTML as a string
	public static String getInnerHtml(WebDriver webDriver, WebElement elm) {	
		// Pass WebElement reference to javascript executor to call the code and return desired output to a string
		JavascriptExecutor js = (JavascriptExecutor) webDriver;
		try {
			String contents = (String) js.executeScript(
					"return arguments[0].innerHTML;",
					elm);
			return contents;
		}
		catch (Exception e) {
			// On failure the element text is printed and null returned, so callers cannot tell a
			// failure from a script that returned nothing.
			System.out.println(WebDriverUtils.class + ": Failed to retrieve inner html of " + elm.getText());
			return null;
		}
	}

	//This method can be used to extract the text from the web element returned by "loadWebPage()"	
	//Note: This method should only be used with a pre-processed tagged input of type WebElement depending on a tag previously identified. 
	//This method can be used along with getInnerHtml().
	public static String getInnerHtml2(WebDriver webDriver, WebElement elm) {
		
		JavascriptExecutor js = (JavascriptExecutor) webDriver;
		try {	    
			// Needs jQuery on the page; without it the script throws and null is returned. Only
			// the direct text-node children are joined, so nested element text is left out.
			String contents = (String) js
					.executeScript("return jQuery(arguments[0]).contents().filter(function() {"
							+ "return this.nodeType == Node.TEXT_NODE;"
							+ "}).text();", elm);		
			return contents;
		}
		catch (Exception e) {
			System.out.println(WebDriverUtils.class + ": Failed to retrieve inner html of " + elm.getText());
			return null;
		}
	}

	//This method can be used to extract the text from the web element returned by "loadWebPage()"	
	//Note: This method should only be used with a pre-processed tagged input of type WebElement depending on a tag previously identified. 
	//This method can be alternatively used along with getInnerHtml2().
	public static String getInnerHtml3(WebDriver webDriver, WebElement elm) {
		
		JavascriptExecutor js = (JavascriptExecutor) webDriver;
		try {	    
			// Same result as getInnerHtml2 without jQuery: the direct text-node children of the
			// element, joined in order.
			String contents = (String) js
					.executeScript("var parent = arguments[0];"
							+ "var child = parent.firstChild;"
							+ "var ret = \"\";"
							+ "while(child) {"
							+ "if (child.nodeType === Node.TEXT_NODE)ret += child.textContent;"
							+ "child = child.nextSibling;"
							+ "}"
							+ "return ret;"
							, elm);		
			return contents;
		}
		catch (Exception e) {
			System.out.println(WebDriverUtils.class + ": Failed to retrieve inner html of " + elm.getText());
			return null;
		}
	}

	//This method can be used for the type casting web content extracted into HTML format into text
	public static String adjustValue(String in) {
		// Run "&amp;" first would turn "&amp;quot;" into a quote; entities other than these four
		// are left as they are.
		String out = in.replaceAll("&amp;", "&");
		out = out.replaceAll("&apos;", "'");
		out = out.replaceAll("&quot;", "\"");
		out = out.replaceAll("&nbsp;", " ");
		out = UnicodeResolver.trimWhitespacesAndControls(out);
		return out;
	}

	//This method searches for the lower case or the upper case form of the pattern from a specified index offset
	//The returned index indicates an index of left boundary of the given pattern searched from the specified offset position
	//If the pattern is not identified from the specified index offset, -1 is returned
	public static int getIndexOf(String text, String pttrn, int iLeft) {
		
		// Only the all-lower and all-upper forms are searched, so a mixed-case match such as "Div"
		// for "div" is not found.
		int indexLC = text.indexOf(pttrn.toLowerCase(), iLeft);
		int indexUC = text.indexOf(pttrn.toUpperCase(), iLeft);
		
		// indexOf returns -1 when absent, which is below any non-negative offset, so the other
		// result is used; if both are absent this yields -1.
		if(indexLC < iLeft) {
			return indexUC;
		}
		else if(indexUC < iLeft) {
			return indexLC;
		}
		else {
			return Math.min(indexLC, indexUC);
		}
	}
	
}
