/*
 * Parameters item for the ch23_9 interest-rate panel. It defines eight entry keys, receives a
 * panel builder and a symbolic R1 function, and exposes a theta function.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch23_9;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.datalink.iLib.data.symbolic.math.function.Rn.ISymbolicFunctionR1;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public interface IParametersItem extends IAbstractApplicationItem {

public static final String key_r0 = "r0";
public static final String key_dt = "dt";
public static final String key_T = "T";
public static final String key_fr = "fr";
public static final String key_frInv = "frInv";
public static final String key_theta = "theta";
public static final String key_at = "at";
public static final String key_sigma = "sigma";


public void setPanelBuilder(final IPanelBuilderKR09 panelBuilder);

public void setSymbolicFunction(final ISymbolicFunctionR1 symbolicFunction);

/**
 * It takes no arguments, so it can only build from state already given through the setters.
 */
public void setModel();

public ISymbolicFunctionR1 getThetaFunction();

}
