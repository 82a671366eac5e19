/*
 * Kinds of probability distribution, as plain constants with no data.
 */
package jkr.datalink.iLib.data.stats.distribution;

public enum PdfType {

	DISCRETE,
	NORMAL,
	EXPONENTIAL,
	POISSON,
	CAUCHY,
	STUDENT;
	
}
