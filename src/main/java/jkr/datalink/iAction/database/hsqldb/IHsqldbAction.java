package jkr.datalink.iAction.database.hsqldb;

import jkr.datalink.iAction.database.ISqlAction;

/**
 * HSQLDB에 대한 Action 명세
 */
public interface IHsqldbAction extends ISqlAction{

}
