/*
 * Operations a matching demo offers to the parameter dialogs: run or reset the auction, read
 * results, and read or replace surplus, weights, auction parameters and agent counts.
 */
package torralia.matching.app.tucf.output;

public interface DemoInterface
{
	public void runAuction();
	public void reset();
	public double[][] getSurplus();
	public double[][] getWages();
	public double[][] getFOC();
	/**
	 * The dialogs pass 'w' for workers and 'f' for firms.
	 */
	public double[] getWeights(char job);
	public double[] getAuctionParameters();
	public void setField(int field);
	public void setSurplus(double[][] surplus);
	public void setWeights(char job,double[] weights);
	public void setAuctionParameters(double[] parms);
	public void setNumberAgents(int[] parms);
	public void showMatrix(double[][] table,char button);
	public void showOutput();
}
