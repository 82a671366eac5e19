package dalnero.iApp.jmc;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iApp.factory.table.IViewTableContainerItemFactory;

import dalnero.iAction.jmc.IViewDataAction;

/**
 * An item to view the single data and the output from the statistical analysis
 * of this data.
 */
public interface IViewDataItem extends IAbstractApplicationItem {

    /**
     * Sets the size of the frame.
     *
     * @param width
     *            the width of the frame
     * @param height
     *            the height of the frame
     */
    public void setSize(int width, int height);

    /**
     * Sets the action for automatic data view.
     *
     * @param viewDataAction
     *            the action for automatic data view
     */
    public void setViewDataAction(IViewDataAction viewDataAction);

    /**
     * Sets the factory for the view table container node.
     *
     * @param viewTableContainerItemFactory
     *            the factory for the view table container node
     */
    public void setViewTableContainerItemFactory(
            IViewTableContainerItemFactory viewTableContainerItemFactory);

    /**
     * Sets whether to display the importation information of the selected data
     * or not.
     *
     * @param displayImportData
     *            the flag indicating whether to display the importation
     *            information of the selected data or not
     */
    public void setDisplayImportData(boolean displayImportData);

}
