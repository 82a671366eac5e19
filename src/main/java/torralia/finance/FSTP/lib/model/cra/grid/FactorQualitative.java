/*
 * Holds a qualitative rating factor: its name, its base and adjusted weights, and a grade string.
 * The grade stays null until setRating is called; ModelGridCRA sets it during run and then looks
 * up its score.
 */
package torralia.finance.FSTP.lib.model.cra.grid;

/**
 * 
 * Represents qualitative factor for grid-base CRA model
 * 
 * 
 */

public class FactorQualitative {

	private String name;
	private Double weight;
	private Double weightAdj;
	private String rating;
	
	public FactorQualitative(String name, Double weight, Double weightAdj) {
		super();
		this.name = name;
		this.weight = weight;
		this.weightAdj = weightAdj;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public String getName() {
		return name;
	}

	public Double getWeight() {
		return weight;
	}
	
	public Double getWeightAdj() {
		return weightAdj;
	}

	public String getRating() {
		return rating;
	}
	
}
