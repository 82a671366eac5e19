/*
 * Output adapter for a short-rate model tree. It extends the generic Markov output so the summary
 * table shows bond prices at the root node, and so the bond price and yield keys resolve to the
 * node's own getters when the superclass has no value for them.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator.output;

import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.output.IOutputSRM;

import dalnero.iLib.stats.markov.discrete.tree.ITreeMarkov;
import dalnero.lib.stats.markov.discrete.calculator.R1.output.OutputMarkovCtrlR1;

public class OutputSRM<N extends IStateShortRate>
	extends OutputMarkovCtrlR1<Double,N>
	implements IOutputSRM<N> {

/*-----------------properties-----------------*/
	protected IShortRateModel<N> markovPeocess;
	
/*-----------------constructors-----------------*/

	public OutputSRM(IShortRateModel<N> markovProcess) {
		super(markovProcess);
		// Keeps a typed reference to the model so that short-rate calls such as getStartPeriod
		// need no cast.
		this.markovProcess = markovProcess;
	}

/*-----------------delegate methods-----------------*/

	@Override
	public void setMarkovProcess(ITreeMarkov<Double,N> markovProcess) {
		super.setMarkovProcess(markovProcess);
		// The cast throws ClassCastException if the tree passed in is not a short-rate model.
		this.markovProcess = (IShortRateModel<N>) markovProcess;
	}
	
/*-----------------methods-----------------*/

	@Override
	public Map<String, Double> getSummaryTable() {
		Map<String, Double> tbl = super.getSummaryTable();
		int t0 = markovProcess.getStartPeriod();
		Map<Integer,List<N>> nodes = markovProcess.getNodes();
		// The first node of the start period is read as the root, whose prices describe the bond
		// today.
		N node = nodes.get(t0).get(0);
		Double priceFull = node.getBondPriceFull();
		Double priceBullet = node.getBondPriceFullBullet();
		// The generic process value is dropped and replaced by the two bond price rows.
		tbl.remove("Markov process value");
		tbl.put("Bond price (dirty/full)", priceFull);
		tbl.put("Bond price bullet (dirty/full)", priceBullet);
		return tbl;
	}

	
	@Override
	protected Number getNumericField(N node, String key) 
	{
		Number v = super.getNumericField(node, key);
		// Superclass fields take precedence; only when it returns null are the four bond keys
		// mapped to node getters, and any other key yields null.
		return v == null ? 
				key.equals("bond-price") ? node.getBondPriceFull() :
				key.equals("bond-price-bullet") ? node.getBondPriceFullBullet() :
				key.equals("bond-ytm") ? node.getBondYTM() :
				key.equals("bond-ytm-bullet") ? node.getBondYTMBullet() :
				null 
			: v;
	}

}
