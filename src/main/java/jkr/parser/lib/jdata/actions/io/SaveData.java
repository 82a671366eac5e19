/*
 * Writes the action's current text to a file, or, when the text is null or was already written,
 * the search data held in srchData. Text starting with a table tag is parsed into rows, optionally
 * adjusted by TransformTable, and saved as CSV. Text starting with an anchor tag becomes a
 * one-element list of link maps, saved as a transposed table. Other text is saved either as one
 * quoted cell, when parsed, or raw. The static idIndex, srchIndex and idLast number ids and saves;
 * setParameters resets them when the id, base folder or file name changes, and execute advances
 * them.
 */
package jkr.parser.lib.jdata.actions.io;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jkr.core.utils.converter.TableConverter;
import jkr.parser.lib.jdata.actions.io.tbl.ParseTable;
import jkr.parser.lib.jdata.actions.srch.SearchText;
import jkr.parser.lib.jdata.actions.transform.TransformLink;
import jkr.parser.lib.jdata.actions.transform.TransformTable;
import jkr.parser.lib.utils.io.FileUtils;
import jkr.parser.lib.utils.table.TableUtils;
import jkr.parser.lib.utils.www.HtmlUtils;

import org.apache.commons.lang3.StringUtils;

/**
 * Saves the current text (table, link or plain text) or the search data to a file.
 */
public class SaveData extends IOAction {
  
  private List<Map<String,Object>> srchData; // A data source to save
  private List<String> hrefKeywords; // keywords used to parse href links
  private Map<String,Integer> words; // words to search
  private SearchText searchWords; 
  /**
   * Static, so these counters and the last id are shared by every instance. idIndex counts
   * distinct ids since the last reset, and srchIndex counts saves within the current id, starting
   * at 1.
   */
  private static int idIndex  = 0;
  private static int srchIndex = 1;
  private static String idLast = null; // last processed id
  
  private TransformTable transformTable;
  private TransformLink  transformLink;
  private ParseTable parseTable;  
  /**
   * Texts already written by this instance; a repeated text is not written again and falls through
   * to the srchData branch.
   */
  private Set<String> textSaved;
  
  /**
   * Constructor
   */
  public SaveData() {
    super();
    
    actionType = "SAVE";
    searchWords = new SearchText();
    parseTable = new ParseTable();
    transformTable = new TransformTable();
    transformLink  = new TransformLink();
    textSaved = new LinkedHashSet<>();
  }
  
  /** Set parameters  */
  @Override
  @SuppressWarnings("unchecked")
  public void setParameters(Map<String, Object> parameters) {
    // resetIndexCount must compare against the current id before it is overwritten.
    if(parameters.containsKey("id")) {
      String value = (String)parameters.get("id");
      resetIndexCount(id, value);
      id = value;
    }
    
    // Captured before the parent call, because IOAction.setParameters already assigns baseFolder
    // and fileName, and the comparisons below would otherwise see the new values.
    String oldBaseFolder = baseFolder;
    String oldFileName = fileName;
    super.setParameters(parameters);
    
    for(String key: parameters.keySet()) {
      Object value = parameters.get(key);
      
      if(key.equals(KEY_BASE_FOLDER)) {
        resetIndexCount(oldBaseFolder, (String)value);
        baseFolder = (String)value;
        
      } else if(key.equals(KEY_FILE_NAME)) {
        resetIndexCount(oldFileName, (String)value);
        fileName = (String) value;
        
      } else if(key.equals("href")) {
        hrefKeywords = (List<String>)value;
        
      } else if(key.equals("srch-object")) {
        srchData = (List<Map<String,Object>>)value;
        
      } else if(key.equals("words")) {
        words = (Map<String,Integer>)value;
        searchWords.setWords(words);
      }
    }
  }

  /**
   * Save the current text, or else the search data, to a file.
   * The returned map holds the output name and whether saving succeeded.
   */
  @Override
  public List<Map<String, Object>> execute() {
    // Runs before anything is saved: a new id bumps idIndex and restarts srchIndex at 1, and both
    // values are passed to the column adjustments below.
    updateIdLast();
    results = super.execute();
    Map<String, Object> out = new LinkedHashMap<>();
    
    if(text != null && !textSaved.contains(text)) {
    	textSaved.add(text);
      
      if(isParsed) {
        // The general parameters are applied first, then transformParams.
        transformTable.setParameters(parameters);
        transformTable.setParameters(transformParams);
        
        try {
          Object obj = parseElement(text);
          
          if(isTable(text)) {
            // adjustData runs only when transformParams is non-empty; otherwise the parsed rows
            // are used as they are.
            List<List<String>> tbl = transformParams.size() > 0 
                ? transformTable.adjustData((List) obj)
                    : (List) obj;
                
            transformTable.adjustColumns(tbl, idIndex, srchIndex);
            
            // An empty table writes nothing and leaves srchIndex unchanged.
            if(tbl.size() > 0) {
              if(fileName == null) {
                TableUtils.saveTableAsCsvFile(tbl, baseFolder, adjustFileName(id, ".csv"), dataAppend);
                srchIndex++;
              } else {
                TableUtils.saveTableAsCsvFile(tbl, baseFolder, fileName, dataAppend);
                srchIndex++;
              }
            }
          } else if(isLink(text)) {
            List<List<String>> tbl = TableUtils.convertMapData((List<Map<String, String>>)obj);
            
            if(colIndices != null && colIndices.size() > 0) {
              tbl = TableUtils.getTableColumns(tbl, colIndices);
            }
            
            tbl = TableConverter.transposeList(tbl, null);
            
            if(tbl.size() > 0) {
              if(fileName == null) {
                // An id-based link file is written with append off, whatever dataAppend says; a
                // named file follows dataAppend.
                TableUtils.saveTableAsCsvFile(tbl, baseFolder, adjustFileName(id, ".csv"), false);
                srchIndex++;
              } else {
                TableUtils.saveTableAsCsvFile(tbl, baseFolder, fileName, dataAppend);
                srchIndex++;
              }
            }
          } else {
            List<List<String>> tbl = new ArrayList<>();
            List<String> row = new ArrayList<>();
            // The parsed text is wrapped in double quotes so the whole text lands in one CSV cell.
            row.add("\"" + obj + "\"");
            tbl.add(row);
            
            transformTable.adjustColumns(tbl, idIndex, srchIndex);
            // The plain-text branch writes to fileName, or to an id-based name when it is null.
            TableUtils.saveTableAsCsvFile(tbl, baseFolder, (fileName == null ? adjustFileName(id, ".csv") : fileName), dataAppend);
            srchIndex++;
          }
        } catch(Exception e) {
          // Any failure stores false under the output name and returns at once, skipping the
          // success entry at the end.
          e.printStackTrace();
          writeLog("ExportData: failed to parse and export the output to " + (fileName == null ? id : fileName));
          out.put((fileName == null ? id : fileName), false);
          results.add(out);
          return results;
        }
      } else {
        // Unparsed text is written verbatim, and the inherited extension forms the id-based name.
        if(fileName == null) {
          FileUtils.saveFile(baseFolder, adjustFileName(id, extension), text, false);
          srchIndex++;
        } else {
          FileUtils.saveFile(baseFolder, fileName, text, dataAppend);
          srchIndex++;
        }
      }
    } else if(srchData != null) {
      // The search maps are converted to rows and transposed before saving.
      List<List<String>> data = TableUtils.convertMapData(srchData);
      data = TableConverter.transposeList(data, null);
      
      // An empty table is skipped but still reported as success below.
      if(data.size() > 0) {
        try {
          TableUtils.saveTableAsCsvFile(data, baseFolder, (fileName == null ? adjustFileName(id, ".csv") : fileName), dataAppend);
          srchIndex++;
        } catch(IOException e) {
          e.printStackTrace();
          out.put((fileName == null ? id : fileName), false);
          results.add(out);
          return results;
        }
      }
    }
    
    // The key is fileName, or the id when no file name is set; reaching this point without writing
    // anything still reports true.
    out.put((fileName == null ? id : fileName), true);
    results.add(out);
    
    return results;  
  }
  
	/** Parse text element as a table, a link or plain text  */
	private Object parseElement(String elm) {
		// Detection is a case-insensitive prefix test, so text with leading whitespace is treated
		// as plain text.
		if(isTable(elm)) {
			List<List<String>> tbl = parseTable.parseTable(elm, isText, hrefKeywords, words);
			return tbl;
		} else if(isLink(elm)) {
			Map<String, String> linkMap = HtmlUtils.parseLink(elm);
			// The link map goes to appendColumns with the current counters and is then wrapped in
			// a one-element list, so that convertMapData can take it like the search data.
			transformLink.appendColumns(linkMap, idIndex, srchIndex);
			List<Map<String, String>> linkList = new ArrayList<>();
			linkList.add(linkMap);
			return linkList; 
		} else {
			String txt = HtmlUtils.getText(elm);
			return txt;
		}
	}
  
	/** Returns if input string is table code or not */
  private boolean isTable(String elm) {
	  return StringUtils.startsWithIgnoreCase(elm, "<table");
  }
  
  /** Returns if input string is link code or not  */
  private boolean isLink(String elm) {
    return StringUtils.startsWithIgnoreCase(elm, "<a");    
  }

  /** Update the current {@code id} and initialize {@code static parameters}  */
  private void updateIdLast() {
	  String id = (String)parameters.get("id");

      // Example: ids A, A, B give idIndex 1, 1, 2, and srchIndex returns to 1 when B arrives.
      if(idLast == null || !id.equals(idLast)) {
        idLast = id;
        idIndex++;
        srchIndex = 1;
      }
  }  
  
  /** Reset index count with {@code new file/folder name}*/
  private void resetIndexCount(String fileName, String newName) {
	  // Resets when there was no previous name or the name differs; setting the same name again
	  // keeps the counters.
	  if(fileName == null || !newName.equals(fileName)) {
      idIndex = 0;
      idLast = null;
      srchIndex = 1;
	  }
  }
}
