package dalnero.iApp.stats.regression.panel;

import dalnero.iApp.stats.regression.linear.IOLSGraphItem;

/**
 * Sets up and configures the 2-dimensional graph of a panel regression
 * (least squares dummy variable) output.
 *
 */
public interface ILSDVGraph2dItem extends IOLSGraphItem {

	
}
