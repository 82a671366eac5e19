/*
 * Builds a CMO from a list of parameter maps, one map per tranche, and wraps a CMO calculator as a
 * one-argument function. buildCMO parses each map into a tranche and remembers its loss and
 * amortization parent names by position. It then links children in both trees, marks tranches left
 * at default rank and weight as pro rata, registers parent groups, sets the root principal and
 * reorders ranked children. FunctionCMO reruns the shared calculator for each argument and reports
 * one tranche's NPV relative to its principal.
 */
package torralia.finance.FSTP.lib.model.cmo.factory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import torralia.finance.FSTP.lib.model.cmo.CMO;
import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheRanking;
import torralia.finance.FSTP.lib.model.cmo.calculator.CalculatorCMO;
import torralia.finance.FSTP.lib.model.cmo.log.LogCMO;

import jkr.datalink.iLib.data.math.function.IFunctionX;

public class FactoryCMO {
	
	/**
	 * The rate that is not varied keeps its last value, starting from the calculator's "loss-rate"
	 * and "amortization-rate" parameters, so each call changes only the chosen argument.
	 */
	private static class FunctionCMO implements IFunctionX<Double, Double> {

		private CalculatorCMO calc;
		private Double lossRate;
		private Double amortRate;
		private Double[] discounts;
		private String xKey;
		private Tranche tranche;
		private FunctionCMO(CalculatorCMO calc, Map<String, String> params) {
			this.calc = calc;
			this.xKey = params.get(ARG_X);
			String name = params.get(KEY_NAME_TRANCHE);
			tranche = calc.getCMO().getTranches().get(name);
			Map<String, Object> _params = calc.getParameters();
			lossRate = (Double) _params.get("loss-rate");
			amortRate = (Double) _params.get("amortization-rate");
			// These casts throw ClassCastException if the calculator stores other types under
			// these keys; a missing key leaves the field null.
			discounts = (Double[]) _params.get("discounts");
		}
		@Override
		public Double value(Double x) {
			// Any xKey other than "loss-rate" varies the amortization rate, and a null xKey throws
			// here.
			if (xKey.equals("loss-rate")) {
				lossRate = x;
			} else {
				amortRate = x;
			}
			calc.clear();
			calc.runBalanceCalculations(lossRate, amortRate);
			calc.runNPVCalculations(discounts);
			if (tranche != null) {
				Double P = tranche.getPrinciple();
				// The result is NPV per unit of principal, so 95 over 100 gives 0.95; an unknown
				// tranche name leaves tranche null and yields NaN.
				Double V = tranche.getValue().getCashFlowNpv(4);
				return V/P;
			}
			return Double.NaN;
		}
		@Override
		public void setParameter(String param, Object value) throws ClassCastException {
		}
		@Override
		public Object getParameter(String param) {
			return null;
		}
	}
	/**
	 * Ranks sort ascending, so rank 1 comes before rank 2. Pairs involving a pro-rata or
	 * positively weighted tranche compare equal, and the stable Collections.sort keeps equal ranks
	 * in their existing order.
	 */
	private static class TrancheComparator implements Comparator<Tranche> {
		private boolean isLossRanking;
		private TrancheComparator(boolean isLossRanking) {
			this.isLossRanking = isLossRanking;
		}
	    @Override
	    public int compare(Tranche ta, Tranche tb) {
	    	TrancheRanking ra = ta.getRanking(isLossRanking);
	    	TrancheRanking rb = tb.getRanking(isLossRanking);
	    	if (ra.isProRata() || rb.isProRata())
	    		return 0;
	    	if ((ra.getWeight() > 0) || (rb.getWeight() > 0))
	    		return 0;
	    	return ra.getRank().compareTo(rb.getRank());
	    }
	}
	
	/**
	 * These two values are the fallback for a missing or unparsable rank or weight. They are also
	 * the marker setProRata tests, so a ranking reading rank 0.0 and weight -1.0 becomes pro rata.
	 */
	public static Double RANK_DEFAULT = 0.0;
	public static Double WEIGHT_DEFAULT = -1.0;
	public static boolean ISPRORATA_DEFAULT = false;
	public static final String KEY_NAME_TRANCHE = "name-tranche";            
	public static final String KEY_AMOUNT_PRINCIPAL = "amount-principal";
	public static final String KEY_PARENT_LOSS = "parent-loss";
	public static final String KEY_RANK_LOSS = "rank-loss";
	public static final String KEY_WEIGHT_LOSS = "weight-loss";
	public static final String KEY_PARENT_AMRTIZATION = "parent-amortization";
	public static final String KEY_RANK_AMORTIZATION = "rank-amortization";
	public static final String KEY_WEIGHT_AMORTIZATION = "weight-amortization";
	
	public static final String ARG_X = "arg-x";
	public static final String ARG_Y = "arg-y";

	private List<LogCMO> logs;
	
	public FactoryCMO() {
		this.logs = new ArrayList<LogCMO>();
	}
	
	public CMO buildCMO(String name, Double[] cpnRate, int periodCount, List<Map<String, Object>> paramsList) {
		
		CMO cmo = new CMO(name);
		cmo.setCpnRate(cpnRate);
		cmo.setPeriodCount(periodCount);
		
		Tranche root = new Tranche(periodCount); root.setName("root");
		cmo.setRoot(root);
		Tranche tranche; String key; Object value; Map<String, Object> params;
		TrancheRanking rankLoss, rankAmort;
		// Parent names are keyed by the map's position in paramsList. A null parent value means
		// the root, while a map without the parent key stores nothing for its position.
		int i; Map<Integer, String> parentsLoss = new LinkedHashMap<Integer, String>();
		Map<Integer, String> parentsAmort = new LinkedHashMap<Integer, String>();
		i = 0;
		for (Iterator<Map<String, Object>> it = paramsList.iterator(); it.hasNext();) {
			params = it.next();
			tranche = new Tranche(periodCount);
			rankLoss = tranche.getRanking(true);
			rankAmort = tranche.getRanking(false);
			// A principal must be a Number or the cast throws, while rank and weight accept
			// numbers or numeric text through getNumericValue.
			for (Iterator<String> keys = params.keySet().iterator(); keys.hasNext();) {
				key = keys.next();
				value = params.get(key);
				if (key.equals(KEY_NAME_TRANCHE)) {
					tranche.setName(value.toString().trim());
				} else if (key.equals(KEY_AMOUNT_PRINCIPAL)) {
					tranche.setPrinciple(((Number) value).doubleValue());
				} else if (key.equals(KEY_PARENT_LOSS)) {
					parentsLoss.put(i, value == null ? root.getName() : value.toString().trim());;
				} else if (key.equals(KEY_RANK_LOSS)) {
					rankLoss.setRank(getNumericValue(value, RANK_DEFAULT));
				} else if (key.equals(KEY_WEIGHT_LOSS)) {
					rankLoss.setWeight(getNumericValue(value, WEIGHT_DEFAULT));
				} else if (key.equals(KEY_PARENT_AMRTIZATION)) {
					parentsAmort.put(i, value == null ? root.getName() : value.toString().trim());;
				} else if (key.equals(KEY_RANK_AMORTIZATION)) {
					rankAmort.setRank(getNumericValue(value, RANK_DEFAULT));
				} else if (key.equals(KEY_WEIGHT_AMORTIZATION)) {
					rankAmort.setWeight(getNumericValue(value, WEIGHT_DEFAULT));
				}
			}
			cmo.addTranche(tranche);
			i++;
		}
		
		Map<String, Tranche> tranches = cmo.getTranches();
		i = 0; Tranche parent, child;
		// The counter i advances only for non-root tranches, so it matches the parse position only
		// if getTranches yields tranches in the order addTranche received them.
		for (Iterator<Tranche> it = tranches.values().iterator(); it.hasNext();) {
			child = it.next();
			if (child != root) {
				setParent(child, parentsLoss, tranches, i, true);
				setParent(child, parentsAmort, tranches, i, false);
				setProRata(child, true);
				setProRata(child, false);
				i++;
			}
		}
		
		// addParent is called once per recorded child, so a parent named by three children is
		// passed three times, and a name matching no tranche is passed as null.
		setTrancheGroups(cmo, parentsLoss, true);
		setTrancheGroups(cmo, parentsAmort, false);
		
		Double principle = 0.0;
		// Only the root's loss-tree children are summed, so children of 60 and 40 give a root
		// principal of 100.
		for (Iterator<Tranche> it = root.getRanking(true).getChilds().iterator(); it.hasNext();) {
			parent = it.next();
			principle += parent.getPrinciple();
		}
		root.setPrinciple(principle);
		
		// Sorting runs after all links exist and recurses through the whole tree, separately for
		// each ranking.
		sortChilds(cmo.getRoot(), true);
		sortChilds(cmo.getRoot(), false);
		
		CalculatorCMO calculator = new CalculatorCMO(cmo);
		calculator.clear();
		return cmo;
	}
	/**
	 * Each call wraps the same calculator, so functions built from it share its state; each value
	 * call clears and reruns it.
	 */
	public IFunctionX<Double, Double> functionCMO(CalculatorCMO cmo, Map<String, String> params) {
		return new FunctionCMO(cmo, params);
	}
	
	public List<LogCMO> getLogs() {
		return logs;
	}

	private void setParent(Tranche child, Map<Integer, String> parents, Map<String, Tranche> tranches, int i, boolean isLossRanking) {
		String parentName = parents.get(i);
		Tranche parent = tranches.get(parentName);
		if (parent != null) {
			parent.getRanking(isLossRanking).addChild(child);
			child.getRanking(isLossRanking).setParent(parent);
		}
	}
	private void setTrancheGroups(CMO cmo, Map<Integer, String> parents, boolean isLossRanking) {
		String parentName;
		Tranche parent;
		Map<String, Tranche> tranches = cmo.getTranches();
		for (Iterator<String> it = parents.values().iterator(); it.hasNext();) {
			parentName = it.next();
			parent = tranches.get(parentName);
			cmo.addParent(parent, isLossRanking);
		}
	}
	private void setProRata(Tranche tranche, boolean isLossRanking) {
		TrancheRanking links = tranche.getRanking(isLossRanking);
		if (Objects.equals(links.getRank(), RANK_DEFAULT) && Objects.equals(links.getWeight(), WEIGHT_DEFAULT)) {
			links.setProRata(true);
		}
	}
	private void sortChilds(Tranche tranche, boolean isLossRanking) {
		List<Tranche> childs = tranche.getRanking(isLossRanking).getChilds();
		// Only ranked, unweighted tranches are reordered by rank, within the positions they hold;
		// pro-rata and weighted tranches keep their positions.
		List<Integer> slots = new ArrayList<Integer>();
		List<Tranche> ranked = new ArrayList<Tranche>();
		for (int k = 0; k < childs.size(); k++) {
			TrancheRanking r = childs.get(k).getRanking(isLossRanking);
			if (!r.isProRata() && !(r.getWeight() > 0)) {
				slots.add(k);
				ranked.add(childs.get(k));
			}
		}
		Collections.sort(ranked, new TrancheComparator(isLossRanking));
		// For example, children [A rank 2, B pro rata, C rank 1] give slots [0, 2] and sorted [C,
		// A], so the list becomes [C, B, A].
		for (int k = 0; k < slots.size(); k++) {
			childs.set(slots.get(k), ranked.get(k));
		}
		for (Iterator<Tranche> it = childs.iterator(); it.hasNext();) {
			sortChilds(it.next(), isLossRanking);
		}
	}
	private Double getNumericValue(Object value, Double valueDefault) {
		Double _value;
		// Null and unparsable text both give the default, so " 2.5 " parses to 2.5 while "n/a"
		// returns the default.
		if (value == null) {
			return valueDefault; 
		} 
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		} else {
			try {
				_value = Double.parseDouble(value.toString().trim());
				return _value;
			} catch (NumberFormatException e) {
				return valueDefault;
			}
		}
	}
}
