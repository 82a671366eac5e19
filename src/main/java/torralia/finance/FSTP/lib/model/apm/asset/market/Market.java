/*
 * Represents the market as an asset that names itself "Market", carries a MarketValue and owns a
 * list of firms. getFirm and toString both walk that list, so setFirms must be called before
 * either is used, or they throw NullPointerException.
 */
package torralia.finance.FSTP.lib.model.apm.asset.market;

import java.util.Iterator;
import java.util.List;

import torralia.finance.FSTP.lib.model.apm.asset.Asset;
import torralia.finance.FSTP.lib.model.apm.asset.firm.Firm;

import jkr.core.utils.data.FormatUtils;

public class Market extends Asset {

	private List<Firm> 					firms;

	//****************** CONSTRUCTOR ********************//
	public Market() {
		super();
		this.name = "Market";
		this.value = new MarketValue();
	}

	//****************** SETTERS ********************//
	public void setFirms(List<Firm> firms) {
		this.firms = firms;
	}
	
	//****************** GETTERS ********************//
	public List<Firm> getFirms() {
		return firms;
	}
	
	/**
	 * Scans the firms in list order and returns the first whose name equals the argument, or null
	 * if none matches; name itself must be non-null.
	 */
	public Firm getFirm(String name) {
		for (Firm firm : firms) {
			if (name.equals(firm.getName()))
				return firm;
		}
		return null;
	}
	
	@Override
	public MarketValue getValue() {
		return (MarketValue)value;
	}
	
	@Override
	public String toString() {
		StringBuilder out = new StringBuilder();
		out.append("T=" + FormatUtils.format(T) + "\n");
		out.append("rf=" + FormatUtils.format(rf) + "\n");
		// X1 is read at index 0 and n-1 as the lowest and highest states, so an empty X1 throws
		// IndexOutOfBoundsException.
		int n = X1.size();
		double xmin = X1.get(0).getValue();
		double xmax = X1.get(n-1).getValue();
		out.append("states: [xmin=" + FormatUtils.format(xmin) + ",xmax" + FormatUtils.format(xmax) + ",n=" + n + "]\n");
		out.append("firms\n");
		for (Firm firm : firms) {
			out.append("\t" + firm.toString() + "\n");
		}
		return out.toString();
	}
	
}
