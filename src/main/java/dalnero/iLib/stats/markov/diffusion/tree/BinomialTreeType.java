/*
 * Binomial tree kinds, each giving an up factor u, a down factor d and an up-probability p from
 * drift mu, volatility sigma and step dt. UNDEF reaches the default branch, so all three methods
 * return NaN for it.
 */
package dalnero.iLib.stats.markov.diffusion.tree;

public enum BinomialTreeType {

	NORMAL("Normal"),
	LOG_NORMAL("Log Normal"),
	COX_RUBINSTEIN("Cox Rubinstein"),
	UNDEF("Undef");

	final String label;

	BinomialTreeType(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}


	public double getP(double mu, double sigma, double dt) {

		switch (this) {
		case COX_RUBINSTEIN: {

			// Worked example: with sigma 0.2, dt 0.25 and mu 0.04, d is exp(-0.1), about 0.9048, u
			// is about 1.1052 and a is exp(0.01), about 1.0101, so p is about 0.1052 / 0.2003, or
			// 0.525.
			double d = getD(mu, sigma, dt);

			// Taking u as 1/d matches getU for this type, so an up step followed by a down step
			// returns to the starting value.
			double u = 1./d;

			double a = Math.exp(mu*dt);

			double p = (a-d)/(u-d);

			return p;

		}
		case LOG_NORMAL: {
			return 0.5;
		}
		case NORMAL: {
			return 0.5;
		}
		default:
		}

		return Double.NaN;

	}

	public double getD(double mu, double sigma, double dt) {

		switch (this) {
		case COX_RUBINSTEIN: {			
			return Math.exp(-sigma*Math.sqrt(dt));
		}
		case LOG_NORMAL: {			
			return Math.exp((mu - sigma*sigma/2.)*dt - sigma*Math.sqrt(dt));
		}
		case NORMAL: {
			// Unlike the exponential forms, this d falls to zero or below once sigma*sqrt(dt)
			// reaches 1+mu*dt.
			return 1.+mu*dt - sigma*Math.sqrt(dt);
		}
		default:
		}

		return Double.NaN;


	}

	public double getU(double mu, double sigma, double dt) {

		switch (this) {
		case COX_RUBINSTEIN: {
			return Math.exp(sigma*Math.sqrt(dt));
		}
		case LOG_NORMAL: {
			return Math.exp((mu - sigma*sigma/2.)*dt + sigma*Math.sqrt(dt));
		}
		case NORMAL: {
			return 1.+mu*dt + sigma*Math.sqrt(dt);
		}
		default:
		}

		return Double.NaN;

	}

}
