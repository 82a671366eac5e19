/*
 * Marker type: a table graph view adding nothing to IViewGraph3d.
 */
package jkr.datalink.iAction.component.table.viewer;

public interface IViewTableGraph3d extends IViewGraph3d {

}
