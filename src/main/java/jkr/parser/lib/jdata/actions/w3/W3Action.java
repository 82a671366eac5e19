/*
 * Base for browser actions. It reads the target URL and the wait limit that subclasses pass to
 * WebDriverUtils and their FluentWait.
 */
package jkr.parser.lib.jdata.actions.w3;

import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.utils.www.WebDriverUtils;

public class W3Action extends DataAction {
	protected String href;
	protected int timeOut = -1;
	protected int timeOutException = 30;

	public static final String KEY_HREF = "href";
	public static final String KEY_LINK_TEXT = "link-text";
	public static final String KEY_LOGIN_INPUT = "login-input";
	public static final String KEY_SRCH_W3_PARAMS = "srch-w3-params";
	public static final String KEY_TIME_OUT_EXCEPT = "time-out-exception";
	public W3Action() {
		super();
		
	}
	
	@Override
	public void setParameters(Map<String, Object> parameters) {
		super.setParameters(parameters);
		for (String key: parameters.keySet()) {
			Object value = parameters.get(key);
			if (key.equals(KEY_HREF)) {
				// The URL passes through WebDriverUtils.addUrlPrefix before it is stored.
				href = WebDriverUtils.addUrlPrefix((String)value, null);
			} else if (key.equals(KEY_TIME_OUT_EXCEPT)) {
				// A limit in seconds that defaults to 30. It must be given as a Number; a String
				// throws ClassCastException.
				timeOutException = ((Number)value).intValue();
			}
		}
	}
	
}
