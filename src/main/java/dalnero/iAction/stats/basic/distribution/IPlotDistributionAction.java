/*
 * Declares a line-drawing action for univariate standard distributions, extending IDrawLineAction
 * so it can be used wherever that drawing action is accepted. An implementation receives a table
 * container and one setter per distribution family, nine in all; the interface fixes no order for
 * these calls and no rule for which distribution gets plotted.
 */
package dalnero.iAction.stats.basic.distribution;

import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionBeta;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionCauchy;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionChi2;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionExponential;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionF;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionGamma;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionNormalR1;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionT;
import jkr.datalink.iLib.data.stats.distribution.R1.standard.IDistributionUniform;
import jkr.graphics.iAction.draw2D.IDrawLineAction;

public interface IPlotDistributionAction extends IDrawLineAction {

	/**
	 * The table container is passed in alongside the distributions; what the plot reads from or
	 * writes to it is left to the implementation.
	 */
	public void setTableContainer(ITableContainer container);
	
	public void setDistributionNormal(IDistributionNormalR1 normal);

	public void setDistributionUniform(IDistributionUniform uniform);

	public void setDistributionExponential(IDistributionExponential exponential);

	/**
	 * The setter is named for the Student family but typed as IDistributionT; likewise
	 * setDistributionFisher takes IDistributionF.
	 */
	public void setDistributionStudent(IDistributionT studentT);

	public void setDistributionFisher(IDistributionF fisher);

	public void setDistributionCauchy(IDistributionCauchy cauchy);

	public void setDistributionBeta(IDistributionBeta beta);

	public void setDistributionGamma(IDistributionGamma gamma);

	public void setDistributionChi2(IDistributionChi2 chi2);
}
