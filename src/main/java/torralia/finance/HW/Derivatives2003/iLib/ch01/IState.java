/*
 * Extends the diffusion state with storage of one Double value per Greeks constant.
 */
package torralia.finance.HW.Derivatives2003.iLib.ch01;

import dalnero.iLib.stats.markov.diffusion.state.R1.IStateDiffusionCtrlR1;

public interface IState extends IStateDiffusionCtrlR1 {

	public void setGreekValue(Greeks greek, Double value);
	public Double getGreekValue(Greeks greek);
}
