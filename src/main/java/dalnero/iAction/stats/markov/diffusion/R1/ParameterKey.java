/*
 * Maps each diffusion parameter constant to a fixed string label, returned by getLabel.
 */
package dalnero.iAction.stats.markov.diffusion.R1;

public enum ParameterKey {

	KEY_STATE_VALUE_X0("StateValue0"),
	KEY_STATE_VALUE_MEAN("StateValueMean"), 
	KEY_STATE_VALUE_MIN("StateValueMin"),
	KEY_STATE_VALUE_MAX("StateValueMax"),
	KEY_STATE_VALUE_N("nStateValue"),
	KEY_K("K"),
	/**
	 * KEY_K and KEY_k differ only in case, with labels "K" and "k", so the two are easy to
	 * confuse.
	 */
	KEY_k("k"),
	KEY_r("r"),
	KEY_T("T"),
	KEY_dt("dt"),
	KEY_mu("mu"),
	KEY_alpha("alpha"),
	KEY_sigma("sigma"),
	KEY_PROCESS("process"),
	KEY_PAYOFFS("payoffs"),
	KEY_PROCESS_SELECTED("processSelected"),
	SET_APPROX_TYPE_SELECTED("setApproxTypeSelected")
	;

	/**
	 * Package-private and final, set once by the constructor.
	 */
	final String label;

	ParameterKey(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
	
}
