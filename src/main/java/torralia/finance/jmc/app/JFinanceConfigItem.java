/*
 * A parameters item that only switches off its status panel after the base constructor runs.
 */
package torralia.finance.jmc.app;

import jkr.datalink.app.input.ParametersItem;

public class JFinanceConfigItem extends ParametersItem {

	/**
	 * 
	 * Constructor.
	 */
	public JFinanceConfigItem() {
		super();

		addStatusPanel = false;
	}

}
