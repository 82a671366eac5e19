package jkr.datalink.iApp.component.table.explorer.appvars;

import jkr.datalink.iApp.component.table.explorer.ITableExplorerItem;

/**
 * Item class representing a tool for exploring the
 * appvar tables of the current workspace.
 */
public interface IVarExplorerItem extends ITableExplorerItem{

}
