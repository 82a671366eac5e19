/*
 * Helpers for CMO tranche allocation. They read a tranche's account series by integer key and
 * classify a tranche's ranking as hierarchical, pro-rata or weighted. They also work out
 * normalised weights and the still-open children among a ranking's child tranches.
 * getBalanceTotal, getWeights and getNonemptyChilds all read balances through getBalance, so the
 * key constants and the period convention of getBalance apply to each of them.
 */
package torralia.finance.FSTP.lib.model.cmo.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import torralia.finance.FSTP.lib.model.cmo.Tranche;
import torralia.finance.FSTP.lib.model.cmo.TrancheRanking;
import torralia.finance.FSTP.lib.model.cmo.factory.FactoryCMO;

/**
 * 
 * Represents utility functions for the implementation of CMO models
 * 
 * 
 */

public class UtilsCMO {

	/**
	 * Account keys picked by getBalance and getAccount; any other key gives 0 from getBalance and
	 * an empty name from getAccount.
	 */
	public final static int KEY_BALANCE = 0;
	public final static int KEY_LOSSES = 1;
	public final static int KEY_COUPONS = 2;
	public final static int KEY_AMORTIZATION = 3;
	
	/**
	 * Rule codes returned by getRanking; RANK_ERROR marks a ranking that sets fields belonging to
	 * more than one rule.
	 */
	public final static int RANK_HIERARCHIAL = 0;
	public final static int RANK_PRORATA = 1;
	public final static int RANK_WEIGHT = 2;
	public final static int RANK_ERROR = -1;
	
	// Get total balance for a list of tranches
	
	public static Double getBalanceTotal(List<Tranche> childs, int key, int period) {
		// An empty list gives 0.
		Double balance = 0d;
		for (Tranche child: childs) {
			Double v = getBalance(child, key, period);
			balance = balance + v;
		}
		return balance;
	}

	// Get tranche balance depending on account type
	
	public static Double getBalance(Tranche tranche, int key, int period) {
		switch (key) {
		case KEY_BALANCE:
			// A negative period returns the tranche principle instead of a period balance;
			// getWeights passes period - 1, so at period 0 it reads the principle.
			return period < 0 ? tranche.getPrinciple() : tranche.getBalance(period);
		case KEY_LOSSES:
			return tranche.getLoss(period);
		case KEY_COUPONS:
			return tranche.getCoupon(period);
		case KEY_AMORTIZATION:
			return tranche.getAmortization(period);
		}
		return 0d;
	}

	// Get account name by account type
	
	public static String getAccount(int key) {
		switch (key) {
		case KEY_BALANCE:
			return "balance";
		case KEY_LOSSES:
			return "losses";
		case KEY_COUPONS:
			return "coupon";
		case KEY_AMORTIZATION:
			return "amortization";
		}
		return "";
	}

	// Get payment ranking rule code for a tranche
	
	public static int getRanking(Tranche tranche, boolean isLossRanking) {
		// Weight is tested first, then rank, and pro-rata is the fallback; each branch also needs
		// the other two fields at their FactoryCMO defaults. For example, weight 0.3 with the
		// default rank and pro-rata flag gives RANK_WEIGHT, but weight 0.3 with rank 2 gives
		// RANK_ERROR.
		TrancheRanking ranking = tranche.getRanking(isLossRanking);
		double weight = ranking.getWeight();
		double rank = ranking.getRank();
		boolean isprorata = ranking.isProRata();
		if (weight > 0d) {
			return (rank == FactoryCMO.RANK_DEFAULT && isprorata == FactoryCMO.ISPRORATA_DEFAULT) ? // weight > 0
					RANK_WEIGHT : RANK_ERROR;
		} else if (rank > 0d) {
			return (weight == FactoryCMO.WEIGHT_DEFAULT && isprorata == FactoryCMO.ISPRORATA_DEFAULT) ? // rank > 0
					RANK_HIERARCHIAL : RANK_ERROR;
		} else {
			return (weight == FactoryCMO.WEIGHT_DEFAULT && rank == FactoryCMO.RANK_DEFAULT) ? // pro-rata
					RANK_PRORATA : RANK_ERROR;
		}
	}

	// Get payment ranking rule name
	
	public static String getRankName(int key) {
		switch (key) {
		case RANK_HIERARCHIAL:
			return "hierrachial";
		case RANK_PRORATA:
			return "pro-rata";
		case RANK_WEIGHT:
			return "weighted";
		}
		return "";
	}
	
	// Get weights for child tranches
	
	public static Map<Tranche, Double> getWeights(List<Tranche> childs, int period, boolean isLossRanking) {
		// Two passes over the children. The first adds up the weights of children whose
		// previous-period balance is above 0.01, and the second divides each such weight by that
		// total. For example, weights 2 and 6 become 0.25 and 0.75. A child at balance 0.005 gets
		// no entry, and if no child qualifies the map is empty.
		Map<Tranche, Double> weights = new LinkedHashMap<Tranche, Double>();
		Double weightTotal = 0d;
		for (Tranche child : childs) {
			Double balance = UtilsCMO.getBalance(child, UtilsCMO.KEY_BALANCE, period - 1); 
			if (balance > 0.01) {
				Double weight = child.getRanking(isLossRanking).getWeight();
				weightTotal = weightTotal + weight;
			}
		}
		for (Tranche child : childs) {
			Double balance = UtilsCMO.getBalance(child, UtilsCMO.KEY_BALANCE, period - 1); 
			if (balance > 0.01) {
				Double weight = child.getRanking(isLossRanking).getWeight();
				weights.put(child, weight / weightTotal);
			}
		}
		return weights;
	}
	
	// Get child tranches with positive balance
	
	public static List<Tranche> getNonemptyChilds(Tranche tranche, int period, boolean isLossRanking) {
		// Unlike getWeights, this reads the current period (not period - 1) and keeps balances of
		// at least 0.01. Children stay in the ranking's order.
		List<Tranche> _childs = new ArrayList<Tranche>();
		List<Tranche> childs = tranche.getRanking(isLossRanking).getChilds();
		for (Tranche child: childs) {
			Double balance = UtilsCMO.getBalance(child, KEY_BALANCE, period); 
			if (balance >= 0.01) {
				_childs.add(child);
			}
		}
		return _childs;
	}
	
}
