/*
 * Application item for the option parameters panel. It receives a panel builder and an
 * estimate-parameters action, and reports a DerivativeType through two getters. The string
 * constants are the keys for its entries.
 */
package torralia.finance.HW.Derivatives2003.iApp.ch12;

import torralia.finance.HW.Derivatives2003.iActions.ch12.IEstimateParametersAction;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;

import jkr.core.iApp.IAbstractApplicationItem;
import jkr.guibuilder.iLib.panel.builder.IPanelBuilderKR09;

public interface IParametersItem extends IAbstractApplicationItem
{
	/**
	 * Each key's value is the text after "key_". "K" and "k" differ only by case, so every lookup
	 * must keep case exactly. "k" and "sigma_k" are separate entries.
	 */
	public static final String key_S0 = "S0";
	public static final String key_Smean = "Smean";
	public static final String key_K = "K";
	public static final String key_Smin = "Smin";
	public static final String key_Smax = "Smax";
	public static final String key_nS = "nS";
	public static final String key_T = "T";
	public static final String key_dt = "dt";
	public static final String key_r = "r";
	public static final String key_sigma = "sigma";
	public static final String key_k = "k";
	public static final String key_sigma_k = "sigma_k";


public void setPanelBuilder(final IPanelBuilderKR09 panelBuilder);

public void setEstimateParametersAction(final IEstimateParametersAction action);

public DerivativeType getDerivativeSelected();

public DerivativeType getDerivativeType();
}
