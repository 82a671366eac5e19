/*
 * Names of distribution parameters, each paired with a label, with a lookup that maps a free-form
 * name to a constant and falls back to UNDEF.
 */
package jkr.datalink.iLib.data.stats.distribution;

public enum PdfParamName {

	MEAN			("mean"),
	MEDIAN			("median"),
	STDEV			("stdev"),
	VARIANCE		("variance"),
	DF				("df"),
	DF1				("df1"),
	DF2				("df2"),
	LAMBDA			("lambda"),
	CENTER			("center"),
	MIN				("min"),
	MAX				("max"),
	ALPHA			("alpha"),
	BETA			("beta"),
	SHAPE			("shape"),
	SCALE			("scale"),
	THETA			("theta"),
	MU				("mu"),
	NU				("nu"),
	p				("p"),
	s				("s"),
	a				("a"),
	b				("b"),
	c				("c"),
	N				("N"),
	n				("n"),
	m				("m"),
	DT				("dt"),
	UNDEF			("undefined");
	
	/**
	 * Label matched by getPdfParamName; all labels except that of N are lowercase, which the
	 * lookup relies on.
	 */
	final String label;
	
	
	PdfParamName(String label) {
		this.label = label;
	}

	
	/**
	 * @return	the label
	 */
	public String getLabel() {
		return label;
	}

	
	/**
	 * paramName must be non-null, because equals is called on it first.
	 */
	public static PdfParamName getPdfParamName( String paramName ) {
		// Any name other than exactly "N" is lowercased and trimmed, so " Mean " matches MEAN. "N"
		// is spared because lowercasing it would make it match n instead. "N " with a trailing
		// space still becomes "n".
		if( !paramName.equals(N.label) ) {
			paramName = paramName.toLowerCase().trim();
		}
		// The chain returns the first constant whose label is equal; the labels are distinct, so
		// the order of the branches does not change the result.
		if(paramName.equals(MEAN.label)) {
			return MEAN;
		}
		else if(paramName.equals(MEDIAN.label)) {
			return MEDIAN;
		}
		else if(paramName.equals(STDEV.label)) {
			return STDEV;
		}
		else if(paramName.equals(VARIANCE.label)) {
			return VARIANCE;
		}
		else if(paramName.equals(DF.label)) {
			return DF;
		}
		else if(paramName.equals(DF1.label)) {
			return DF1;
		}
		else if(paramName.equals(DF2.label)) {
			return DF2;
		}
		else if(paramName.equals(LAMBDA.label)) {
			return LAMBDA;
		}
		else if(paramName.equals(CENTER.label)) {
			return CENTER;
		}
		else if(paramName.equals(MIN.label)) {
			return MIN;
		}
		else if(paramName.equals(MAX.label)) {
			return MAX;
		}
		else if(paramName.equals(ALPHA.label)) {
			return ALPHA;
		}
		else if(paramName.equals(BETA.label)) {
			return BETA;
		}
		else if(paramName.equals(SHAPE.label)) {
			return SHAPE;
		}
		else if(paramName.equals(SCALE.label)) {
			return SCALE;
		}
		else if(paramName.equals(THETA.label)) {
			return THETA;
		}
		else if(paramName.equals(MU.label)) {
			return MU;
		}
		else if(paramName.equals(NU.label)) {
			return NU;
		}
		else if(paramName.equals(p.label)) {
			return p;
		}
		else if(paramName.equals(s.label)) {
			return s;
		}
		else if(paramName.equals(a.label)) {
			return a;
		}
		else if(paramName.equals(b.label)) {
			return b;
		}
		else if(paramName.equals(c.label)) {
			return c;
		}
		else if(paramName.equals(N.label)) {
			return N;
		}
		else if(paramName.equals(n.label)) {
			return n;
		}
		else if(paramName.equals(m.label)) {
			return m;
		}
		else if(paramName.equals(DT.label)) {
			return DT;
		}
		// Reached when no label matches, for example "sigma". The literal "undefined" also ends
		// here, since UNDEF has no branch of its own.
		return UNDEF;
	}
}
