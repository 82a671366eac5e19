/*
 * Maps option attribute names to constants by their label. getOptionAttribute trims, lowercases
 * and compares case-insensitively, and returns UNDEF for unmatched names.
 */
package jkr.guibuilder.iLib.panel;

public enum OptionAttribute{
	TEXT("text"),
	VALUE("value"),
	ID("id"),
	CLASS("class"),
	PATH("path"),
	ISSELECTED("isSelected"),
	UNDEF("undef");
	
	final String label;
	
	private OptionAttribute(final String label){
		this.label = label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public static OptionAttribute getOptionAttribute(String attr){
		// Example: " isSelected " becomes "isselected" and still matches ISSELECTED because the
		// comparison ignores case. A null argument throws NullPointerException.
		attr = attr.trim().toLowerCase();
		if(attr.equalsIgnoreCase(TEXT.label)){
			return TEXT;
		} else if(attr.equalsIgnoreCase(VALUE.label)){
			return VALUE;
		} else if(attr.equalsIgnoreCase(ID.label)){
			return ID;
		} else if(attr.equalsIgnoreCase(CLASS.label)){
			return CLASS;
		} else if(attr.equalsIgnoreCase(PATH.label)){
			return PATH;
		} else if(attr.equalsIgnoreCase(ISSELECTED.label)){
			return ISSELECTED;
		} else{
			return UNDEF;
		}
	}
}
