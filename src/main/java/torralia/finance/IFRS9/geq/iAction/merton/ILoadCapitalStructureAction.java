package torralia.finance.IFRS9.geq.iAction.merton;

import torralia.finance.IFRS9.geq.iLib.models.merton.IMertonModel;

public interface ILoadCapitalStructureAction {
	
	public void setSigma(double sigma);
	
	public void setRiskFreeRate(double riskFreeRate);
	
	public void setMaturity(double maturity);
	
	public IMertonModel getMertonModel();
	
	public void runMertonModel();
}
