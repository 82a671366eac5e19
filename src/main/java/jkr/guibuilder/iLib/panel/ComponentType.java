/*
 * Lists the widget kinds the builder can create, each with a lowercase label. getComponentType
 * resolves a type name from input to one of them and returns UNDEFINED when nothing matches.
 */
package jkr.guibuilder.iLib.panel;

/**
 * GUIBuilderで扱うことのできるコンポーネントのタイプ
 *
 */
public enum ComponentType{
	PANEL("panel"),
	TABPANE("tabpane"),
	SPLITPANE("splitpane"),
	LABEL("label"),
	PASSWORD("password"),
	BUTTON("button"),
	TEXTFIELD("textfield"),
	TEXTFIELD_DD("textfield_dnd"),
	TEXTAREA("textarea"),
	CHECKBOX("checkbox"),
	RADIOBUTTON("radiobutton"),
	SCROLLBAR("scrollbar"),
	COMBOBOX("combobox"),
	TABLE("table"),
	TREE("tree"),
	SLIDER("slider"),
	LIST_DnD("list_dnd"),
	TREE_SELECTOR("tree_selector"),
	TABLE_CUSTOM_A("table_custom_a"),
	TABLE_CUSTOM_B("table_custom_b"),
	BROWSE("browse"),
	UNDEFINED("undefined");
	
	/**
	 * Lookups compare against this label, not the constant name, so TEXTFIELD_DD is found only by
	 * "textfield_dnd".
	 */
	private final String label;
	
	private ComponentType(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return this.label;
	}
	
	/**
	 * Each constant other than UNDEFINED has a branch, so getComponentType(t.getLabel()) returns
	 * t. A new constant needs a branch here too, or its label will resolve to UNDEFINED.
	 */
	public static ComponentType getComponentType(String type){
		// Example: " Tree_Selector " is lowercased and trimmed to "tree_selector" and returns
		// TREE_SELECTOR. A null argument throws NullPointerException.
		type = type.toLowerCase().trim();
		if(type.equalsIgnoreCase(PANEL.label)){
			return PANEL;
		} else if(type.equalsIgnoreCase(TABPANE.label)){
			return TABPANE;
		} else if(type.equalsIgnoreCase(SPLITPANE.label)){
			return SPLITPANE;
		} else if(type.equalsIgnoreCase(LABEL.label)){
			return LABEL;
		} else if(type.equalsIgnoreCase(PASSWORD.label)){
			return PASSWORD;
		} else if(type.equalsIgnoreCase(BUTTON.label)){
			return BUTTON;
		} else if(type.equalsIgnoreCase(TEXTFIELD.label)){
			return TEXTFIELD;
		} else if(type.equalsIgnoreCase(TEXTFIELD_DD.label)){
			return TEXTFIELD_DD;
		} else if(type.equalsIgnoreCase(TEXTAREA.label)){
			return TEXTAREA;
		} else if(type.equalsIgnoreCase(CHECKBOX.label)){
			return CHECKBOX;
		} else if(type.equalsIgnoreCase(RADIOBUTTON.label)){
			return RADIOBUTTON;
		} else if(type.equalsIgnoreCase(SCROLLBAR.label)){
			return SCROLLBAR;
		} else if(type.equalsIgnoreCase(COMBOBOX.label)){
			return COMBOBOX;
		} else if(type.equalsIgnoreCase(SLIDER.label)){
			return SLIDER;
		} else if(type.equalsIgnoreCase(LIST_DnD.label)){
			return LIST_DnD;
		} else if(type.equalsIgnoreCase(TABLE.label)){
			return TABLE;
		} else if(type.equalsIgnoreCase(TABLE_CUSTOM_A.label)){
			return TABLE_CUSTOM_A;
		} else if(type.equalsIgnoreCase(TABLE_CUSTOM_B.label)){
			return TABLE_CUSTOM_B;
		} else if(type.equalsIgnoreCase(TREE.label)){
			return TREE;
		} else if(type.equalsIgnoreCase(TREE_SELECTOR.label)){
			return TREE_SELECTOR;
		} else if(type.equalsIgnoreCase(BROWSE.label)){
			return BROWSE;
		}
		// Also reached for "undefined", which no branch tests.
		return UNDEFINED;
	}
}
