/*
 * Marker type: a table graph view adding nothing to IViewGraph2d.
 */
package jkr.datalink.iAction.component.table.viewer;

public interface IViewTableGraph2d extends IViewGraph2d {
	
}
