/*
 * Enum of data input kinds, each holding a text label, with a lookup from label to constant.
 */
package jkr.datalink.iApp.input;

public enum DataInputType{

	x	("x"),
	y	("y"),
	X	("X"),
	Y	("Y"),
	e	("e"),
	labels ("labels"),
	UNDEF ("undef");
	
	final String label;
	
	DataInputType(String s){
		
		this.label = s;
		
	}
	
	public String getLabel(){
		
		return this.label;
	}
	
	/**
	 * Trims, then matches case-sensitively, so " X " gives X and "x" gives x. Any other text,
	 * including "undef", falls through to UNDEF, and a null label throws at trim.
	 */
	public static DataInputType getDataInputType(String label){
		
		label = label.trim();
		
		if(label.equals(x.label)) return x;
		if(label.equals(y.label)) return y;
		
		if(label.equals(X.label)) return X;
		if(label.equals(Y.label)) return Y;
		
		if(label.equals(e.label)) return e;
		
		if(label.equals(labels.label)) return labels;
		
		return UNDEF;
		
	}
	
	

}
