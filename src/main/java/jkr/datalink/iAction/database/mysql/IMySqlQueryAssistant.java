/*
 * Joins generic SQL query assistance with the MySQL action type, adding no methods.
 */
package jkr.datalink.iAction.database.mysql;

import jkr.datalink.iAction.database.ISqlQueryAssistant;

public interface IMySqlQueryAssistant extends ISqlQueryAssistant, IMySqlAction {

}
