/*
 * Base class for the search actions, holding the parameter keys that the subclasses look up in
 * setParameters. It adds no behaviour of its own, and setActionId only defers to DataAction.
 */
package jkr.parser.lib.jdata.actions.srch;

import jkr.parser.lib.jdata.actions.DataAction;

public class SearchAction extends DataAction {

  public static final String SRCH_REGEXP = "reg-exp";
  public static final String SRCH_KEYWORD = "key-word";
  public static final String SRCH_REGEXP_OR = "reg-exp-or";
  public static final String SRCH_KEYWORD_OR = "key-word-or";
  public static final String SRCH_TAG = "tag";
  public static final String SRCH_WORDS = "words";
  public static final String SRCH_WHITESPACES = "white-spaces";
  /**
   * Key under which SearchText returns its list of found records.
   */
  public static final String SRCH_OBJECT = "srch-object";
  public static final String SRCH_COUNT = "srch-count";
  public static final String SRCH_ANCHORS = "srch-anchors";

  public SearchAction() {
    super();
  }

  @Override
  public void setActionId(String actionId) {

    super.setActionId(actionId);
  }
}
