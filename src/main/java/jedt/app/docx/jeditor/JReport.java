/*
 * Starts the report application from an XML layout and a properties resource, with the Report
 * Generator and Report Editor items each given a reference to the Options item.
 */
package jedt.app.docx.jeditor;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.app.ApplicationFactory;

/**
 * Launcher of the report application
 */

public class JReport {
	
	public static void main(String[] args){
		
    	// A LinkedHashMap keeps the items in the order they are put.
    	Map<String,List<String>> refs = new LinkedHashMap<String,List<String>>();
    	refs.put("Report Generator#GeneratorItem",Arrays.asList("Options#OptionsItem"));
    	refs.put("Report Editor#EditorItem",Arrays.asList("Options#OptionsItem"));
    	
    	ApplicationFactory.runApplication(
    			"resources/jkr/datalink/app/component/text/docx/report/jeditor/ReportApp.xml",
    			"resources/jkr/datalink/app/component/text/docx/report/jeditor/ReportApp.properties",
    			refs,null,null,
				Arrays.asList("Report Editor#EditorItem",
						"Report Generator#GeneratorItem"),true);
	}

}
