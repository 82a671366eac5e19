/*
 * Parses an HTML table into rows of cell strings and keeps only the rows that the inherited
 * pattern matcher accepts. Kept cells can be replaced by the href of the first link that matches
 * given keywords, through SearchTag. They can then be replaced by the values found after given
 * words, through SearchText. The two searchers are created once and reused, so parameters set on
 * them carry over between calls.
 */
package jkr.parser.lib.jdata.actions.io.tbl;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.parser.lib.jdata.actions.DataAction;
import jkr.parser.lib.jdata.actions.srch.SearchTag;
import jkr.parser.lib.jdata.actions.srch.SearchText;
import jkr.parser.lib.utils.table.TableUtils;
import jkr.parser.lib.utils.www.HtmlUtils;

public class ParseTable extends DataAction {

  private SearchTag searchTag;
  private SearchText searchWords;

  public ParseTable() {

    searchTag = new SearchTag();
    searchWords = new SearchText();
  }

  public List<List<String>> parseTable(
      String elm,
      boolean isText,
      List<String> hrefKeywords,
      Map<String, Integer> words) {

    List<List<String>> tbl = TableUtils.parseBasicTableCode(elm, isText);

    List<List<String>> _tbl = new ArrayList<List<String>>();

    for (List<String> row : tbl) {

      // A null keyword means the row does not match and is dropped.
      String keyword = patternMatcher.matchRowPattern(row);

      if (keyword != null) {

        if (hrefKeywords != null) {

          // Link search runs before word search, so the word search sees href strings and not the
          // original cell HTML.
          row = searchHref(row, hrefKeywords);
        }

        if (words != null) {

          searchWords.setWords(words);
          row = searchWords(row);
        }

        _tbl.add(row);
      }
    }

    return _tbl;
  }

  private List<String> searchWords(List<String> row) {

    List<String> _row = new ArrayList<String>();

    for (String xi : row) {

      xi = HtmlUtils.adjustHtml(xi);
      xi = HtmlUtils.getText(xi);

      searchWords.setText(xi);

      List<Map<String, Object>> res = searchWords.execute();

      if (res != null && res.size() != 0) { // Found at least one record

        int i = 0;
        String _xi = "";

        for (Map<String, Object> ires : res) {

          for (Object xij : ires.values()) {

            // The separator depends on the result index i and not on the value, so values within
            // the first result map are joined with no space and each value of a later map is
            // preceded by one space.
            _xi += (i == 0 ? "" : " ") + xij.toString().trim();
          }

          i++;
        }

        _row.add(_xi);
      } else {

        _row.add(xi);
      }
    }

    return _row;
  }

  private List<String> searchHref(List<String> row, List<String> hrefKeywords) {

    List<String> _row = new ArrayList<String>();

    Map<String, Object> params = new LinkedHashMap<String, Object>();

    params.put("tag", "a");
    params.put("key-word", hrefKeywords);
    // srch-count 1 limits the tag search to the first matching link in each cell.
    params.put("srch-count", 1);

    for (String xi : row) {

      xi = HtmlUtils.adjustHtml(xi);

      params.put("text", xi);

      searchTag.setParameters(params);

      List<Map<String, Object>> results = searchTag.execute();

      if (results.size() > 0) {

        Map<String, Object> ires = results.get(0);
        String link = (String) ires.get("text");

        Map<String, String> _link = HtmlUtils.parseLink(link);

        String href = _link.get("href");

        _row.add(href);
      } else {

        // A cell without a matching link keeps only its visible text, with the markup dropped.
        _row.add(HtmlUtils.getText(xi));
      }
    }

    return _row;
  }
}
