/*
 * Action listener for plotting prices. Setters hand it a drawing surface, a parameters item and a
 * generic application item for the price panel.
 */
package torralia.finance.HW.Derivatives2003.iActions.ch23_9;

import java.awt.event.ActionListener;

import torralia.finance.HW.Derivatives2003.iApp.ch23_9.IParametersItem;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

public interface IPlotPriceAction extends ActionListener {

public void setMyDrawable2D(final MyDrawable2D graphPanel);

/**
 * This takes the ch23_9 IParametersItem imported above, not the jkr.datalink type that the ch23
 * actions take.
 */
public void setParametersItem(final IParametersItem panelData);

public void setPriceItem(IAbstractApplicationItem typePanelData);
}
