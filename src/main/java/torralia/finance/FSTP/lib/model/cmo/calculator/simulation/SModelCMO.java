/*
 * Values the CMO once per simulation record on one shared calculator. The record's index picks a
 * row of the loss and amortization rate matrices, and the per-tranche results are stored back in
 * the record. nextRecord creates the indexed records, ModelFunctionCMO fills them, and
 * StatsFunctionCMO supplies an SStatsCMO.
 */
package torralia.finance.FSTP.lib.model.cmo.calculator.simulation;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheValue;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;

import dalnero.iLib.stats.simulation.model.ISimulationStats;
import dalnero.iLib.stats.simulation.model.record.ISRecord;
import dalnero.lib.stats.simulation.model.SimulationModel;

public class SModelCMO extends SimulationModel<SRecordCMO> {
	
	private CalculatorCMO calculator;
	private Double[][] lossRates;
	private Double[][] amortRates;
	private Double[] discounts;

	
	protected class ModelFunctionCMO extends ModelFunction {

		protected ModelFunctionCMO() {
			super();
		}
		@Override
		public SRecordCMO value(SRecordCMO rec) {
			// The index must be a valid row of both lossRates and amortRates, and each row holds
			// that sample's per-period rates.
			int i = rec.getIndex();
			
			Double[] _lossRates = lossRates[i];
			Double[] _amortRates = amortRates[i];
			
			// All records share this calculator, so it is cleared before each run; balance
			// calculations then come before the NPV pass over the discounts.
			calculator.clear();
			calculator.runBalanceCalculations(_lossRates, _amortRates);
			calculator.runNPVCalculations(discounts);
			
			Map<String, Tranche> tranches = calculator.getCMO().getTranches();
			Map<String, TrancheValue> values = new LinkedHashMap<String, TrancheValue>();
			// The record keeps copy() of each tranche value, keyed by tranche name in the CMO's
			// iteration order, rather than the object held by the shared calculator.
			for (String name : tranches.keySet()) {
				TrancheValue value = tranches.get(name).getValue();
				values.put(name, value.copy());
			}
			rec.setValues(values);
			
			return rec;
		}
	}
	private class StatsFunctionCMO extends StatsFunction {

		@Override
		public ISimulationStats<SRecordCMO> value(List<SRecordCMO> records) {
			// The records argument is not read; a new SStatsCMO is returned on each call.
			return new SStatsCMO();
		}
		
	}

	public SModelCMO(
			int sampleCount, 
			CalculatorCMO calculator,
			Double[][] lossRates, 
			Double[][] amortRates, 
			Double[] discounts) {
		super(sampleCount);
		this.calculator = calculator;
		this.lossRates = lossRates;
		this.amortRates = amortRates;
		this.discounts = discounts;
		modelFunction = new ModelFunctionCMO();
		statisticFunction = new StatsFunctionCMO();
	}

	@Override
	public void estimate() {
		
	}
	@Override
	public ISRecord nextRecord(int i) {
		
		SRecordCMO sRecord = new SRecordCMO(i);
		return sRecord;
	}

}
