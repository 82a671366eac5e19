package jkr.parser.lib.jdata.actions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.composite.LoadW3Table;
import jkr.parser.lib.jdata.actions.io.SaveData;
import jkr.parser.lib.jdata.actions.io.files.DeleteFiles;
import jkr.parser.lib.jdata.actions.io.files.LoadLocalFile;
import jkr.parser.lib.jdata.actions.io.tbl.ConvertTable;
import jkr.parser.lib.jdata.actions.io.tbl.CreateTable;
import jkr.parser.lib.jdata.actions.srch.SearchTag;
import jkr.parser.lib.jdata.actions.srch.SearchText;
import jkr.parser.lib.jdata.actions.w3.LoadW3File;
import jkr.parser.lib.jdata.actions.w3.LoadW3Page;
import jkr.parser.lib.jdata.actions.w3.LoginW3Account;
import jkr.parser.lib.jdata.actions.w3.SearchW3Page;
import jkr.parser.lib.jmc.formula.objects.Executable;
import jkr.parser.lib.utils.srch.PatternMatcher;

import org.openqa.selenium.WebDriver;
import org.openqa.selenium.support.ui.Wait;

/**
 * Base data action, which also serves as the factory for concrete action types through
 * newInstance.
 */
public class DataAction extends Executable {

	/**
	 * Unique identifier of specific action or task to be executed
	 */
	protected String actionId = "";
	/**
	 * Action type
	 */
	protected String actionType = "";
	/**
	 * Identifier parameter
	 */
	protected String id;
	/**
	 * Text parameter
	 */
	protected String text;
	/**
	 * Pattern matcher
	 */
	protected PatternMatcher patternMatcher;
	/**
	 * Extension of the HTML file
	 */
	protected String extension = ".html";
	/**
	 * Defines whether the obtained data are parsed and valid
	 */
	protected boolean isParsed = false;
	/**
	 * Defines maximum number of seconds to wait for appearing of given element
	 */
	protected int timeoutWait = -1;
	/**
	 * Integrated WebDriver (browser)
	 */
	protected WebDriver webDriver;
	/**
	 * Wait mechanism for awaiting of the property state
	 */
	protected Wait<WebDriver> wait;
	/**
	 * List of obtained results represented as map of labels with strings
	 */
	protected List<Map<String,Object>> results;

	/**
	 * Logger action prefix
	 */
	public static final String PREFIX = "prefix";
	/**
	 * Removes files with specified extension and prefix string from the folder
	 */
	public static final String DELETE = "DELETE";
	/**
	 * Load data from given page address
	 */
	public static final String LOADPAGE = "LOADPAGE";
	/**
	 * Load local file
	 */
	public static final String LOADFILE = "LOADFILE";
	/**
	 * Load W3 file with saved state (parameters) of the page
	 */
	public static final String LOADW3FILE = "LOADW3FILE";
	/**
	 * Loading page from W3 account
	 */
	public static final String SRCHW3 = "SRCHW3";
	/**
	 * Searching (selecting) given block by CLASS=name
	 */
	public static final String SRCHTAG = "SRCHTAG";
	/**
	 * Searching (selecting) data field based on SearchWords action
	 */
	public static final String SRCHWORDS = "SRCHWORDS";
	/**
	 * Saving data into given file
	 */
	public static final String SAVE = "SAVE";
	/**
	 * Creating new data file
	 */
	public static final String CREATE = "CREATE";
	/**
	 * Converting given data into different file format
	 */
	public static final String CONVERT = "CONVERT";
	/**
	 * Login to W3 account
	 */
	public static final String LOGIN = "LOGIN";
	/**
	 * Type of the action describing composition of other actions (i.e. search and save)
	 */
	public static final String COMPOSITE = "COMPOSITE";
	/**
	 * Type of the action describing loading of the HTML table from the Web
	 */
	public static final String LOADTABLE = "LOADTABLE";

	/**
	 * ID
	 */
	public static final String KEY_ID = "id"; 
	/**
	 * TEXT
	 */
	public static final String KEY_TEXT = "text"; 
	/**
	 * IS-PARSED
	 */
	public static final String KEY_IS_PARSED = "is-parsed";
	/**
	 * Table type
	 */
	public static final String KEY_TABLE = "table"; 
	/**
	 * Time-out for wait (sec)
	 */
	public static final String KEY_TIME_OUT_WAIT = "time-out-wait";
	/**
	 * EXT
	 */
	public static final String KEY_EXT = "ext";

	/**
	 * Every action gets its own matcher, so the keyword and pattern settings below are never null
	 * when applied.
	 */
	public DataAction(){
		this.patternMatcher = new PatternMatcher();
	}

	/**
	 * Unknown keys are ignored here; the base class sees the whole map first.
	 */
	public void setParameters(Map<String, Object> params){
		super.setParameters(params);
		for(String key : params.keySet()){
			Object obj = params.get(key);
			if(key.equals(KEY_ID)){				
				this.id = (String) obj;
			} else if(key.equals(KEY_TEXT)){				
				this.text = (String) obj;
			} else if(key.equals("key-word")){
				if(obj instanceof String){
					patternMatcher.setKeyword((String) obj);
				} else {
					// A non-String value is cast to a list of strings; any other type fails at
					// runtime.
					patternMatcher.setKeywords((List<String>) obj);
				}
			} else if(key.equals("reg-exp")){
				if(obj instanceof String){					
					patternMatcher.setRegexp((String) obj);
				} else {
					patternMatcher.setRegexps((List<String>) obj);
				}
			} else if(key.equals("key-word-or")){
				// The flag is read as a number, where any positive value means true and zero or a
				// negative value means false.
				boolean isKeywordOr = ((Number) obj).intValue() > 0;
				patternMatcher.setKeywordOr(isKeywordOr);
			} else if(key.equals("reg-exp-or")){
				boolean isRegexpOr = ((Number) obj).intValue() > 0;
				patternMatcher.setRegexpOr(isRegexpOr);
			} else if(key.equals(DataAction.KEY_EXT)){				
				this.extension = (String) obj;
			} else if(key.equals(DataAction.KEY_IS_PARSED)){				
				// This flag may arrive either as text or as a number; in both cases any value
				// above zero sets it.
				int val = (obj instanceof String) ? Integer.parseInt((String) obj) : ((Number) obj).intValue();
				this.isParsed = val > 0;
			} else if(key.equals(DataAction.KEY_TIME_OUT_WAIT)){				
				// A zero or negative value switches off sleep(), which waits only for a positive
				// timeout.
				this.timeoutWait = ((Number) obj).intValue();
			}

		}
	}

	public void setActionId(String id){
		this.actionId = id;
	}

	public void setWebDriver(WebDriver webDriver){
		this.webDriver = webDriver;
	}

	/**
	 * Unknown types, including an unmatched name, give a plain DataAction whose execute only
	 * returns an empty list; a null type throws.
	 */
	public static DataAction newInstance(String actionType){
		if(actionType.equals(LOGIN)){
			return new LoginW3Account();
		} else if(actionType.equals(SRCHW3)){
			return new SearchW3Page();
		} else if(actionType.equals(LOADPAGE)){
			return new LoadW3Page();
		} else if(actionType.equals(LOADFILE)){
			return new LoadLocalFile();
		} else if(actionType.equals(LOADW3FILE)){
			return new LoadW3File();
		} else if(actionType.equals(SRCHTAG)){
			return new SearchTag();
		} else if(actionType.equals(SRCHWORDS)){
			return new SearchText();
		} else if(actionType.equals(SAVE)){
			return new SaveData();
		} else if(actionType.equals(CREATE)){
			return new CreateTable();
		} else if(actionType.equals(DELETE)){
			return new DeleteFiles();
		} else if(actionType.equals(CONVERT)){
			return new ConvertTable();
		} else if(actionType.equals(LOADTABLE)){
			return new LoadW3Table();
		} else if(actionType.equals(COMPOSITE)){
			return new DataActionComposite();
		}
		return new DataAction();
	}

	/**
	 * Execute action with given identifier: web information retrieval
	 * @return List of results represented as map of labels with strings
	 */
	public List<Map<String,Object>> execute(){
		// The base execute resets the results to a new empty list and marks start and end as the
		// same moment.
		this.results = new ArrayList<Map<String,Object>>();
		this.isRunning = true;
		this.timeStart = System.currentTimeMillis();
		this.timeEnd = System.currentTimeMillis();

		return results;
	}

	public String getActionId(){
		return this.actionId;
	}

	public String getActionType(){
		return this.actionType;
	}

	public List<Map<String,Object>> getResults(){
		return results;
	}

	public String toString(){
		String out = new StringBuilder(
				).append("id=").append(this.actionId
						).append("; type=").append(this.actionType
								).append("; #results=").append((results == null) ? "null" : results.size()
										).toString();
		return out;
	}

	protected String adjustFileName(String fileName, String extension){
		if(fileName.endsWith(extension)){
			return fileName;
		} else {
			// For example, "data" with ".html" becomes "data.html", while "data.html" comes back
			// unchanged.
			return fileName += extension;
		}
	}

	/**
	 * Strips the configured extension, not an argument, so "t.html" becomes "t" only while
	 * extension is ".html".
	 */
	protected String adjustTableName(String tableName){
		if(tableName.endsWith(extension)){
			return tableName.substring(0, tableName.length() - extension.length());
		} else {
			return tableName;
		}
	}

	/**
	 * Freeze or wait given time span. After thi period the process should be continued.
	 */
	protected void sleep(){
		sleep(timeoutWait);
	}

	/**
	 * Freeze or wait given time span. After thi period the process should be continued.
	 * @param timeoutSeconds Given time-out in seconds
	 */
	protected void sleep(long timeoutSeconds){
		// A value of zero or below returns at once.
		if(timeoutSeconds > 0){			
			try {
				// Converts seconds to milliseconds, so a value of 5 sleeps 5000 ms.
				Thread.sleep(timeoutSeconds * 1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early and the action then carries on.
				e.printStackTrace();
			}
		}
	}

}
