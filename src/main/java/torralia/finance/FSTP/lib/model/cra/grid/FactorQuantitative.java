/*
 * Describes a quantitative rating factor: its weights, a display format, a grid of threshold
 * values and the ratio linked to it later by ModelGridCRA. matchGridValue turns a ratio value into
 * a grid level.
 */
package torralia.finance.FSTP.lib.model.cra.grid;

import java.util.List;

import torralia.finance.FSTP.iLib.fsa.account.ratio.IRatio;

/**
 * 
 * Represents quantitative factor for grid-base CRA model
 * 
 * 
 */

public class FactorQuantitative {

	private String name;
	private String id;
	private Double weight;
	private Double weightAdj;
	private String format;
	private boolean matchGEQ;
	private List<Double> grid;
	private IRatio ratio;
	
	public FactorQuantitative(String name, String id, Double weight, Double weightAdj, String format, 
			boolean matchGEQ, List<Double> grid) {
		super();
		this.name = name;
		this.id = id;
		this.weight = weight;
		this.weightAdj = weightAdj;
		this.format = format;
		this.matchGEQ = matchGEQ;
		this.grid = grid;
	}

	public void setRatio(IRatio ratio) {
		this.ratio = ratio;
	}
	
	/**
	 * Scans the thresholds in order and returns the index of the first one the value meets: value
	 * >= threshold when matchGEQ is set, value <= threshold otherwise. Null and NaN thresholds are
	 * skipped, but they still use up an index. If nothing matches, the last index is returned. For
	 * example, with grid [5, 3, 1] and GEQ, value 4 gives 1 and value 0 gives 2.
	 */
	public int matchGridValue(Double value) {
		int index = 0;
		for (Double vi: grid) {
			if (vi != null && !vi.equals(Double.NaN)) {
				if (matchGEQ && value >= vi || !matchGEQ && value <= vi) {
					return index;
				}
			}
			index++;
		}
		return grid.size() - 1;
	}
	
	public String getName() {
		return name;
	}

	public String getId() {
		return id;
	}

	public Double getWeight() {
		return weight;
	}
	
	public Double getWeightAdj() {
		return weightAdj;
	}
	
	public String getFormat() {
		return format;
	}

	public boolean isMatchGEQ() {
		return matchGEQ;
	}

	public List<Double> getGrid() {
		return grid;
	}
	
	public IRatio getRatio() {
		return ratio;
	}
	
}
