/*
 * Lists the one-dimensional distribution families, each with a display label, and turns free text
 * back into a constant by comparing it against those labels.
 */
package jkr.datalink.iLib.data.stats.distribution.R1;

public enum DistributionTypeR1 {
	BETA("Beta"),
	CAUCHY("Cauchy"),
	CHI2("Chi2"),
	EXPONENTIAL("Exponential"),
	F("F"),
	GAMMA("Gamma"),
	GEOMETRIC("Geometric"),
	HYPERGEOMETRIC("Hypergeometric"),
	LAPLACE("Laplace"),
	LOGISTIC("Logistic"),
	LOGNORMAL("Log-Normal"),
	NORMAL("Normal"),
	POISSON("Poisson"),
	T("T"),
	TRIANGULAR("Triangular"),
	UNIFORM("Uniform"),
	WEIBULL("Weibull"),
	UNDEF("undefined");
	
	/**
	 * Text that getType compares against, ignoring case; LOGNORMAL's label is hyphenated.
	 */
	final String label;
	DistributionTypeR1(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return this.label;
	}
	
	/**
	 * Trims the input, then checks it against each label in turn, ignoring case. So " log-normal "
	 * yields LOGNORMAL, but "lognormal" does not match. A null argument throws at the trim call.
	 */
	public static DistributionTypeR1 getType(String type){
		
		type = type.trim();
		
		if (type.equalsIgnoreCase(BETA.label)){
			return BETA;
		} else if (type.equalsIgnoreCase(CAUCHY.label)){
			return CAUCHY;
		} else if (type.equalsIgnoreCase(CHI2.label)){
			return CHI2;
		} else if (type.equalsIgnoreCase(EXPONENTIAL.label)){
			return EXPONENTIAL;
		} else if (type.equalsIgnoreCase(F.label)){
			return F;
		} else if (type.equalsIgnoreCase(GAMMA.label)){
			return GAMMA;			
		} else if (type.equalsIgnoreCase(GEOMETRIC.label)){
			return GEOMETRIC;
		} else if (type.equalsIgnoreCase(HYPERGEOMETRIC.label)){
			return HYPERGEOMETRIC;
		} else if (type.equalsIgnoreCase(LAPLACE.label)){
			return LAPLACE;
		} else if (type.equalsIgnoreCase(LOGISTIC.label)){
			return LOGISTIC;
		} else if (type.equalsIgnoreCase(LOGNORMAL.label)){
			return LOGNORMAL;
		} else if (type.equalsIgnoreCase(NORMAL.label)){
			return NORMAL;
		} else if (type.equalsIgnoreCase(POISSON.label)){
			return POISSON;
		} else if (type.equalsIgnoreCase(T.label)){
			return T;
		} else if (type.equalsIgnoreCase(TRIANGULAR.label)){
			return TRIANGULAR;
		} else if (type.equalsIgnoreCase(UNIFORM.label)){
			return UNIFORM;
		} else if (type.equalsIgnoreCase(WEIBULL.label)){
			return WEIBULL;
		} else	
			return UNDEF;
		
	}
}
