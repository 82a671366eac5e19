/*
 * Prices a bond's cash flows on a short-rate tree and writes the results onto its nodes. setModel
 * must come first: it stores the tree and its dt, and without given flows it sets up a zero-coupon
 * bond of 100. setParameters reads the flows and search settings, flips signs for a call or for no
 * option, and builds the pricing functions. The first runCalculator call shifts the tree so that
 * the bullet value hits par. Then "value-option" prices each sample flow set and the main flows,
 * and "bond-yields" hands the flows to CalculatorYTM.
 */
package torralia.finance.HW.Derivatives2003.lib.ch23_srm.calculator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iLib.ch01.Greeks;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.CashType;
import torralia.finance.HW.Derivatives2003.iLib.ch12_option.DerivativeType;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IShortRateModel;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.IStateShortRate;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorSRM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.calculator.ICalculatorYTM;
import torralia.finance.HW.Derivatives2003.iLib.ch23_srm.factory.IFactoryCalculatorSRM;
import torralia.finance.HW.Derivatives2003.lib.ch01.calculator.CalculatorDerivativeR1;
import torralia.finance.HW.Derivatives2003.lib.ch23_srm.factory.FactoryCalculatorSRM;

import jkr.core.utils.converter.MapConverter;
import jkr.datalink.iLib.data.math.function.IFunctionX;

import dalnero.iLib.stats.markov.discrete.calculator.transform.ITransformTreeState;
import dalnero.iLib.stats.markov.discrete.tree.R1.ITreeMarkovR1;
import dalnero.iLib.stats.markov.factory.diffusion.R1.model.IDiffusionModel;
import dalnero.lib.stats.markov.discrete.calculator.R1.transform.TransformTreeState;

public class CalculatorSRM<N extends IStateShortRate> 
	extends CalculatorDerivativeR1<N>
	implements ICalculatorSRM<N>{

	/**
	 * Total payment per period index; setFunctions reads it, including the last flow.
	 */
	private Map<Integer, Double> cashFlows;
	private Map<Integer, Double> redemptionValues;
	/**
	 * Kept in step by index: entry i of sampleCashFlows goes with entry i of
	 * sampleRedemptionValues, and each value-option run appends one samplePrices entry per pair.
	 */
	private List<Map<Integer,Double>> sampleCashFlows;
	private List<Map<Integer,Double>> sampleRedemptionValues;
	private List<Map<String, Double>> samplePrices;

	/**
	 * Yield search bounds, NPV tolerance and iteration cap are passed unchanged to calcYields.
	 */
	private double yieldMin = -0.01; // -1%
	private double yieldMax = 1.0; // 100%
	private double npvDelta = 0.1;
	private int yieldIter = 10;
	/**
	 * Null unless the "yield" parameter is given.
	 */
	private Double yield = null;

	/**
	 * Shift bounds, tolerance and iteration cap passed to calcShift by runParValue.
	 */
	private double dxMin = -0.05; // -5%
	private double dxMax = 0.05; // 5%
	private double dVeps = 0.01; // tolerance on the value in the shift search
	/**
	 * Root state after the par shift; it stays 0.0 when adjustToPar is false.
	 */
	private double y0Par; // directly estimated
	private boolean adjustToPar = true; // fit the yield curve to cashFlow trees
	/**
	 * Guards the par shift so it runs once, on the first runCalculator call.
	 */
	private boolean adjustedToPar = false; 
	private int dxIter = 30;

	protected IDiffusionModel diffusionModel;
	protected IShortRateModel<N> markovProcess;
	private ICalculatorYTM<N> calculatorYTM = new CalculatorYTM<N>();
	private IFactoryCalculatorSRM<N> factoryCalculatorSRM = 
			new FactoryCalculatorSRM<N>();
	private ITransformTreeState<N> transformTreeState = 
			new TransformTreeState<N>();
	
	public CalculatorSRM() {
		sampleCashFlows = new ArrayList<Map<Integer, Double>>();
		sampleRedemptionValues = new ArrayList<Map<Integer, Double>>();
		samplePrices = new ArrayList<Map<String, Double>>();
	}
	
	@Override
	public void setModel(Object process) {
		super.setModel(process);
		markovProcess = (IShortRateModel<N>) process;
		diffusionModel = markovProcess.getDiffusionModel();
		// dt must be set here before setParameters, which builds the discount function from it.
		dt = markovProcess.getDt();
		// Without explicit bond cash flows, every period redeems a principal of 100, and the bond
		// pays no coupon, only that principal at the last period.
		if (redemptionValues == null) { // put a 100 principal for each t
			redemptionValues = new LinkedHashMap<Integer, Double>();
			cashFlows = new LinkedHashMap<Integer, Double>();
			for (int t = markovProcess.getStartPeriod(); 
					t <= markovProcess.getLastPeriod(); t++) {
				redemptionValues.put(t, 100d);
				// With periods 0 to 3 this gives cashFlows {0:0, 1:0, 2:0, 3:100} and redemption
				// 100 at every period.
				cashFlows.put(t, t < markovProcess.getLastPeriod() ? 0d : 100d);
			}
		}
	}

	@Override
	public void setParameters(Map<String, Object> params) {
		super.setParameters(params);
		for (String key : params.keySet()) {
			Object value = params.get(key);
			if (value != null) {
				if (key.equals("bond-cash-flows")) {
					// The input is period -> cash type -> amount; transposing gives cash type ->
					// period -> amount, so one period map per type can be taken out.
					Map<Integer, Map<CashType,Double>> cf = (Map<Integer, Map<CashType,Double>>) value;
					Map<CashType, Map<Integer,Double>> _cf = MapConverter.transpose(cf);
					cashFlows = _cf.get(CashType.TOTAL_PAID);
					redemptionValues = _cf.get(CashType.REDEMPTION_VALUE);
				} else if (key.equals("sample-cash-flows")) {
					List<Map<Integer, Map<CashType, Double>>> cfs = (List<Map<Integer, Map<CashType,Double>>>) value;
					// Each call appends, so sample sets from earlier calls are kept.
					for (Map<Integer, Map<CashType,Double>> cf : cfs) {
						Map<CashType, Map<Integer,Double>> _cf = 
								MapConverter.transpose(cf);
						sampleCashFlows.add(_cf.get(CashType.TOTAL_PAID));
						sampleRedemptionValues.add(
								_cf.get(CashType.REDEMPTION_VALUE));
					}
				} else if (key.equals("yield-min")) {
					yieldMin = ((Number)value).doubleValue();
				} else if (key.equals("yield-max")) {
					yieldMax = ((Number)value).doubleValue();
				} else if (key.equals("yield")) {
					yield = ((Number)value).doubleValue();
				} else if (key.equals("yield-iter")) {
					yieldIter = ((Number)value).intValue();
				} else if (key.equals("npv-delta")) {
					npvDelta = ((Number)value).doubleValue();
				} else if (key.equals("dx-min")) {
					dxMin  = ((Number)value).doubleValue();
				} else if (key.equals("dx-max")) {
					dxMax  = ((Number)value).doubleValue();
				} else if (key.equals("dF-eps")) {
					dVeps  = ((Number)value).doubleValue();
				} else if (key.equals("dx-iter")) {
					dxIter  = ((Number)value).intValue();
				} else if (key.equals("adjust-to-par")) { 
					// Any positive number turns the par shift on; zero or a negative number turns
					// it off.
					adjustToPar  = ((Number)value).intValue() > 0;
				}
			}
		}
		
		// For a CALL, or no option as in runParValue, every flow changes sign, so the bond is valued
		// from the opposite side; runParValue's target flips to match.
		if (option == null || option.equals(DerivativeType.CALL)) {
			// reverse the signs of the cash flows
			cashFlows = reverseCashFlow(cashFlows);
			redemptionValues = reverseCashFlow(redemptionValues);
			for (int i=0; i < sampleCashFlows.size(); i++) {
				sampleCashFlows.set(
						i, reverseCashFlow(sampleCashFlows.get(i)));
				sampleRedemptionValues.set(
						i, reverseCashFlow(sampleRedemptionValues.get(i)));
			}
		}
		// Uses markovProcess for the period range, so setModel must already have run.
		setFunctions(cashFlows, redemptionValues);
	}

	/*
	 * CALCULATOR METHODS
	 * ===========================
	 * 
	 * value-option 
	 * bond-yields (full, bullet)
	 * 
	 * any other method is passed on to the parent calculator
	 */
	@Override
	public Object runCalculator(String method) {
		Object v = null;
		
		if (!adjustedToPar) {
			// The flag is set before adjustToPar because runParValue prices through runCalculator;
			// if it were set afterwards, that inner call would start the adjustment again and
			// recurse without end.
			adjustedToPar = true;
			adjustToPar();
		}
		
		if (method.equals("value-option")) {
			// Each sample pair gets its own functions and is priced bullet first, then full,
			// stored under the two method names.
			for (int i=0; i < sampleCashFlows.size(); i++) {
				setFunctions(sampleCashFlows.get(i), sampleRedemptionValues.get(i));
				Object bulletPrice = super.runCalculator("value-bullet-function");
				Object price = super.runCalculator("value-function");
				Map<String, Double> prices = new LinkedHashMap<String, Double>();
				prices.put("value-bullet-function", (Double) bulletPrice);
				prices.put("value-function", (Double) price);
				samplePrices.add(prices);
			}
			// Puts back the main flows after the sample loop replaced the functions.
			setFunctions(cashFlows, redemptionValues);
			v = super.runCalculator("value-bullet-function");
			// valueMapping is read right after each run, so each node field gets the values from
			// its own run; the value returned is the full price from the second run.
			markovProcess.setStateField(
					(Map<Integer, Object>)(Map<?,?>) valueMapping, 
					"bond-price-bullet");
			
			v = super.runCalculator("value-function");
			markovProcess.setStateField(
					(Map<Integer, Object>)(Map<?,?>) valueMapping, 
					"bond-price");
		} else if (method.equals("bond-yields")) {
			// full price
			calculatorYTM.calcYields(markovProcess, cashFlows, false, 
					yield, yieldMin, yieldMax, npvDelta, yieldIter);
			// bullet price
			calculatorYTM.calcYields(markovProcess, cashFlows, true, 
					yield, yieldMin, yieldMax, npvDelta, yieldIter);
		} else {
			// Methods not handled here go to the parent calculator; the two yield runs above leave
			// v null.
			v = super.runCalculator(method);
		}
		return v;
	}
	
	@Override
	public Double runParValue() {
		
		// define a function
		IFunctionX<ITreeMarkovR1<N>, Double> F = new IFunctionX<ITreeMarkovR1<N>, Double>() {
			@Override
			public Double value(ITreeMarkovR1<N> markovProcess) {
				return (Double)runCalculator("value-bullet-function");
			}
			// stubs
			@Override
			public void setParameter(String name, Object value) 
					throws ClassCastException {}
			@Override
			public Object getParameter(String name) {return null;}
		};
		

		// The target is -100 when flows were sign-flipped (a call or no option) and +100
		// otherwise, matching the sign choice in setParameters.
		Double par = -100d;
		if (option != null && !option.equals(DerivativeType.CALL)) {
			par *= -1;
		}
		// adjustToPar ignores this return value and reads the shifted root state instead.
		Double y0Shift = transformTreeState.calcShift(
				markovProcess, F, par, dxMin, dxMax, dVeps, dxIter);
		return y0Shift;
	}

	@Override
	public void runDerivativePrices() {
		
	}

	@Override
	public void runGreek(Greeks greek) {
		
	}
	@Override
	public List<Map<String, Double>> getSamplePrices() {
		return samplePrices;
	}
	
	@Override
	public Double getY0Par() {
		return y0Par;
	}

	/*
	 * private methods
	 * --------------------
	 */
	private void setFunctions(
			Map<Integer, Double> cashFlows, Map<Integer, Double> redemptionValues) {
		// identify terminal state
		int t0 = markovProcess.getStartPeriod();
		int t1 = markovProcess.getLastPeriod();
		
		// Looks up the last flow by key n-1, which is the last period only when keys run 0..n-1;
		// for example, periods 0 to 3 give n=4 and key 3.
		int n = cashFlows.size();
		double cT = cashFlows.get(n-1);
		// The terminal value uses the last flow alone, while the objective gets the whole range
		// t0..t1 with every flow and redemption.
		terminalFunction = factoryCalculatorSRM.getTerminalFunction(cT);
		objectiveFunction = factoryCalculatorSRM.getObjectiveFunction(
				t0, t1, dt, cashFlows, redemptionValues);
		discountFunction = factoryCalculatorSRM.getDiscountFunction(dt);
	}
	
	private void adjustToPar() {
		// make sure that the yield curve price the initial flows

		if (adjustToPar) {
			// price the par values, and shift the tree
			runParValue();
			
			// get the reference rate
			Map<Integer, List<N>> nodes = markovProcess.getNodes();
			// The first node listed for the start period is taken as the reference, and its state
			// after the shift becomes y0Par.
			N node = nodes.get(markovProcess.getStartPeriod()).get(0);
			y0Par = node.getState();
		}
	}

}
