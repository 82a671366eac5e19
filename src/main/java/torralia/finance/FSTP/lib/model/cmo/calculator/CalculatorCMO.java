/*
 * Front end for running a CMO: it owns a CalculatorCashFlows bound to the same CMO and log list,
 * and a parameter map that records the last constant rates and discounts used.
 * runBalanceCalculations fills each tranche's per-period arrays, and runNPVCalculations then sums
 * and discounts those arrays into each TrancheValue. runSimulations draws rate paths and hands
 * them, with this calculator, to a simulation model. Losses, amortization and payout are added
 * onto what each tranche already holds, so clear() must reset them to 0.0 before each balance run;
 * on new tranches these entries start as null.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheRanking;
import torralia.finance.FSTP.lib.model.cmo.TrancheValue;
import torralia.finance.FSTP.lib.model.cmo.calculator.simulation.RngCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.simulation.SModelCMO;
import torralia.finance.FSTP.lib.model.cmo.calculator.simulation.SRecordCMO;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;

import dalnero.iLib.stats.simulation.calculator.ISimulationCalculator;
import dalnero.lib.stats.simulation.calculator.SimulationCalculator;

/*
 * CMO cash-flows, valuation and simulations
 */

public class CalculatorCMO 
{
	public final static String PARAM_LOSS_RATE = "loss-rate";
	public final static String PARAM_AMORTIZATION_RATE = "amortization-rate";
	public final static String PARAM_TRANCHE_PRICE = "tranche-price";
	public final static String PARAM_DISCOUNTS = "discounts";
	
	//base cmo 
	private CMO cmo;
	
	//log
	private List<LogCMO> logs;
	
	//plug-in for cash-flows
	private CalculatorCashFlows calculatorCashFlows;
	
	//simulation calculator
	private ISimulationCalculator<SRecordCMO> simulationCalculator;
	
	//cmo parameters
	private Map<String, Object> params;
	
	//constructor
	public CalculatorCMO(CMO cmo)
	{
		//set base cmo
		this.cmo = cmo;
		
		//initialize log
		logs = new ArrayList<LogCMO>();
		
		//initialize cash-flows
		calculatorCashFlows = new CalculatorCashFlows();
		// The log list is shared, so residual-reallocation messages from the cash-flow run land in
		// this object's logs.
		calculatorCashFlows.setCmo(cmo);
		calculatorCashFlows.setLogs(logs);
		
		//initialize parameters
		params = new LinkedHashMap<String, Object>();
	}
	
	//run determined cash-flows
	public void runBalanceCalculations(Double lossRateMean, Double amortRateMean)
	{
		calculatorCashFlows.runBalanceCalculations(lossRateMean, amortRateMean, params);
	}
	
	//run determined cash-flows
	public void runBalanceCalculations(Double[] lossRates, Double[] amortRates)
	{
		calculatorCashFlows.runBalanceCalculations(lossRates, amortRates);
	}
	
	//run montecarlo simulations
	public void runSimulations(Double[] discounts, 
			Double lossRateMean, Double lossRateStdev,
			Double amortRateMean, Double amortRateStdev,
			int sampleCount)
	{
		//generate rates for simulations
		int periodCount = cmo.getPeriodCount();
		// RngCMO draws loss and amortization rate paths for sampleCount samples over periodCount
		// periods from the given mean and standard deviation.
		RngCMO rng = new RngCMO(sampleCount, periodCount);
		Double[][] lossRates = rng.getRates(lossRateMean, lossRateStdev, true);
		Double[][] amortRates = rng.getRates(amortRateMean, amortRateStdev, false);
		
		//setup simulation
		SModelCMO simulationModel = 
				new SModelCMO(sampleCount, this, lossRates, amortRates, discounts);
		// Each call replaces the previous simulation calculator; getSimulationCalculator returns
		// null until the first run.
		simulationCalculator = new SimulationCalculator<SRecordCMO>();
		simulationCalculator.setSimulationModel(simulationModel);
		simulationCalculator.run();
	}
	
	//run all NPVs
	public void runNPVCalculations(Double[] discounts)
	{
		params.put(PARAM_DISCOUNTS, discounts);
		Map<String, Tranche> tranches = cmo.getTranches();
		for (Tranche tranche : tranches.values())
		{
			// Each tranche gets a total, NPV, start and end entry for four cash-flow keys;
			// balances are not valued.
			runNPVCalculations(tranche, discounts, CMO.KEY_LOSSES);
			runNPVCalculations(tranche, discounts, CMO.KEY_AMORTIZATION);
			runNPVCalculations(tranche, discounts, CMO.KEY_COUPON);
			runNPVCalculations(tranche, discounts, CMO.KEY_PAYOUT);
		}
	}
	
	//clear all cash-flows
	public void clear()
	{
		clear(cmo.getRoot(), cmo.getPeriodCount());
	}
	
	public CMO getCMO()
	{
		return cmo;
	}
	
	public ISimulationCalculator<SRecordCMO> getSimulationCalculator()
	{
		return simulationCalculator;
	}
	
	public Map<String, Object> getParameters()
	{
		return params;
	}
	
	/**
	 * Sums the cash flow and the cash flow times discounts[i], and finds the first and last period
	 * whose value exceeds 1.0; both stay -1 when no period does. Example: cf [0, 5, 0.5, 3] with
	 * discounts [1, 0.9, 0.8, 0.7] gives a total of 8.5, an NPV of 4.5+0.4+2.1=7.0, a start of 1
	 * and an end of 3. The discounts array must be at least as long as the cash-flow array.
	 */
	private void runNPVCalculations(Tranche tranche, Double[] discounts, int key)
	{
		//transh value
		TrancheValue value = tranche.getValue();
		
		//find start and end periods
		Double total = 0.0;
		Double npv = 0.0;
		int cfStart = -1;
		int cfEnd = -1;
		Double[] cf = tranche.getCashFlow(key);
		for (int i = 0; i < cf.length; i++)
		{
			total += cf[i];
			npv += cf[i] * discounts[i];
			if (cf[i] > 1.0)
			{
				if (cfStart == -1)
					cfStart = i;
				cfEnd = i;
			}
		}
		
		//allocate NPV record
		value.setCashFlowTotal(key, total);
		value.setCashFlowNpv(key, npv);
		value.setCashFlowStart(key, (double)cfStart);
		value.setCashFlowEnd(key, (double)cfEnd);
	}
	
	//clear allocation recursively
	private void clear(Tranche tranche, int periodCount)
	{
		TrancheRanking lossRanking = tranche.getRanking(true);
		TrancheRanking amortRanking = tranche.getRanking(false);
		
		//clear numerical results at each period
		for (int i = 0; i < periodCount; i++)
		{
			//clean-up
			tranche.setPayout(0.0, i);
			tranche.setBalance(0.0, i);
			// Payout is zeroed first because setCoupon and setAmortization add their argument onto
			// payout, so adding 0.0 keeps it at 0.0.
			tranche.setCoupon(0.0, i);
			tranche.setLoss(0.0,i);
			tranche.setAmortization(0.0, i);
		}
		
		//repeat for each child
		for (Tranche child: lossRanking.getChilds())
			clear(child, periodCount);
		// Both trees are walked, so a tranche in both is cleared twice with the same result;
		// tranches not reachable from the root through either tree keep their values.
		for (Tranche child: amortRanking.getChilds())
			clear(child, periodCount);
	}
}
