/*
 * Loads an HTML table from a web page through the Selenium WebDriver and returns it as a list of
 * string rows. execute takes a URL, a keyword and an optional transpose flag from args, or else
 * from the parameter values in order. It then calls loadTableFromUrl, which waits for a table
 * element, picks the shortest table whose inner HTML contains the keyword, parses it with
 * TableUtils and transposes it if asked. The rows go into one map under the key "table", appended
 * to the results of the parent execute.
 */
package jkr.parser.lib.jdata.actions.composite;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.utils.table.TableUtils;
import jkr.parser.lib.utils.www.WebDriverUtils;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;

public class LoadW3Table extends DataAction {
	protected List<List<String>> tableData;
	protected boolean isTransposed = false; // if true, the loaded table is transposed
	
	/** default constructor */
	public LoadW3Table() {
		super();
		actionType = "LOADTABLE";
	}

	@Override
	public List<Map<String,Object>> execute() {
		results = super.execute();
		
		tableData = new ArrayList<>();
		// Handed on as a parameter map (DATAACTION, the data calculator): its values in order.
		if(args == null) args = new ArrayList<Object>(parameters.values());
		
	    String url     = args.get(0).toString();
	    String keyWord = args.get(1).toString();
	    
	    if(args.size() >= 3) {
	      // Only the value 1 turns transposing on; a third argument that is not a Number fails the
	      // cast.
	      isTransposed = ((Number)args.get(2)).intValue() == 1;
	    }
	    
	    loadTableFromUrl(url, keyWord);

		Map<String,Object> res = new LinkedHashMap<>();
	    res.put("table", tableData);
	    
		results.add(res);
		  
	      return results;
	}
	
	/** Load Html table from web page URL */
	protected void loadTableFromUrl(String url, String keyWord) {
	    WebDriverUtils.loadWebPage(webDriver, url, "table", 30);
	    
	    List<WebElement> list = webDriver.findElements(By.tagName("table"));
	    
	    String tblSource = getTableSource(webDriver, list, keyWord);
	    
	    if(tblSource != null) {
	      try {
	        // If parsing fails, the stack trace is printed and tableData stays the empty list set
	        // in execute.
	        tableData = TableUtils.parseBasicTableCode(tblSource, true);
	      } catch(Exception e) {
	        e.printStackTrace();
	      }
	    }

	    tableData = isTransposed ? TableConverter.transposeList(tableData, null) : tableData;
	}

	/** Get the source code of the smallest table containing the keyword */
	protected String getTableSource(WebDriver driver, List<WebElement> list, String keyWord) {
		int sizeMin = -1;
		String contentsMin = null;
		
		for(WebElement elm : list) {
			try {
				String contents = WebDriverUtils.getInnerHtml(webDriver, elm);

				if(contents.contains(keyWord)) {
					int size = contents.length();

					// Keeps the shortest matching inner HTML. A sizeMin of -1 means no match yet,
					// and on equal lengths the earlier table wins; for example, lengths 500 then
					// 120 keep the 120-character table.
					contentsMin = sizeMin == -1 || sizeMin > size ? contents : contentsMin;
					sizeMin = sizeMin == -1 || sizeMin > size ? size : sizeMin;
				}
			} catch(Exception e) {
				System.out.println(getClass() + ": Failed to retrieve inner html of " + elm.getText());
			}
		}
		
		return contentsMin;
	}
	
	/** Get the source code of table from web page   */
	protected String getTableSource(WebDriver driver, String keyWord) {
		String pageSrc = driver.getPageSource();
		int iKey = pageSrc.indexOf(keyWord);
		
		// Find the start index of table
		int iTblStart = 0;
		
		// Walks forward through opening table tags in either letter case and keeps the last one
		// that starts before the keyword.
		for(int i = 0; i < iKey && i >= 0;) {
			int i0 = pageSrc.indexOf("<table", i+1);
			int i1 = pageSrc.indexOf("<TABLE", i+1);
			
			i = i0 < 0 ? i1 : i1 < 0 ? i0 : Math.min(i0, i1);
			
			if(i < iKey && i >= 0)  iTblStart = i;
		}
		
		// Find the end index of table tag
		int i0 = pageSrc.indexOf("</table", iTblStart+1);
		int i1 = pageSrc.indexOf("</TABLE", iTblStart+1);
		int iTblEnd = i0 < 0 ? i1 : i1 < 0 ? i0 : Math.min(i0, i1);
		
		// The end index adds the length of "</table" so that the closing tag name falls inside the
		// cut.
		String tblSrc = pageSrc.substring(iTblStart, iTblEnd + "</table".length());
		
		return tblSrc;
	}
	
	
}
