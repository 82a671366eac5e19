/*
 * Classifies a node label as a component or an option, comparing after trimming and ignoring case.
 * Any other label, including "undef", returns UNDEF.
 */
package jkr.guibuilder.iLib.panel;

public enum NodeType{
	COMPONENT("component"),
	OPTION("option"),
	UNDEF("undef");
	
	final String label;
	
	private NodeType(final String label){
		this.label = label;
	}
	
	public String getLabel(){
		return label;
	}
	
	public static NodeType getNodeType(String label){
		label = label.toLowerCase().trim();
		if(label.equalsIgnoreCase(COMPONENT.label)){
			return COMPONENT;
		} else if(label.equalsIgnoreCase(OPTION.label)){
			return OPTION;
		} else{
			return UNDEF;
		}
	}
}
