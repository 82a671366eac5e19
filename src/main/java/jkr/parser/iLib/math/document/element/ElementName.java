/*
 * Enumerates the kinds of element in a code document. Each kind carries a readable label that
 * getLabel returns.
 */
package jkr.parser.iLib.math.document.element;

public enum ElementName {
	BODY("body")
	, COMMENT("comment")
	, CODE_BLOCK("code block")
	, EQUATION_BLOCK("equation block")
	, EQUATION("equation")
	, VARIABLE("variable")
	, FORMULA("formula")
	, TEXT("text");
	
	/**
	 * This field is package-private and final, so code in this package can read the label
	 * directly.
	 */
	final String label;
	ElementName(String label){
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
	

}
