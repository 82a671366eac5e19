package jkr.datalink.iAction.database.mysql;

import jkr.datalink.iAction.database.ISqlAction;

/**
 * MySQL에 대한 Action 명세 
 */
public interface IMySqlAction extends ISqlAction{

}
