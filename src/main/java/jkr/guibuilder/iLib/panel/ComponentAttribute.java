/*
 * Maps component attribute names to enum constants, each carrying its label string.
 * getComponentAttribute turns a raw name into a constant by trimming it and comparing it
 * case-insensitively with the labels, falling back to UNDEFINED, and getLabel goes the other way.
 * getSeparator supplies a dot separator, either escaped or plain. IComponentKR09.setAttribute and
 * getAttribute take these constants as keys.
 */
package jkr.guibuilder.iLib.panel;

public enum ComponentAttribute{
	ID("id"),
	GROUPID("groupId"),
	LINKID("linkId"),
	PATH("path"),
	TYPE("type"),
	TEXT("text"),
	KEY("key"),
	BGCOLOR("bgcolor"),
	FGCOLOR("fgcolor"),
	FONT("font"),
	FONTNAME("fontName"),
	FONTTYPE("fontType"),
	FONTSIZE("fontSize"),
	ROWINDEX("rowIndex"),
	COLINDEX("colIndex"),
	ROWSPAN("rowSpan"),
	COLSPAN("colSpan"),
	TOOLTIP("tooltip"),
	MARGINS("margins"),
	MARGINTOP("marginTop"),
	MARGINLEFT("marginLeft"),
	MARGINBOTTOM("marginBottom"),
	MARGINRIGHT("marginRight"),
	XPADDING("xpadding"),
	YPADDING("ypadding"),
	ALIGN("align"),
	FILL("fill"),
	XWEIGHT("xweight"),
	YWEIGHT("yweight"),
	TEXTBORDER("textborder"),
	MATTEBORDER("matteborder"),
	NCOLS("ncols"),
	NROWS("nrows"),
	ISSELECTED("isSelected"),
	ISSCROLLED("isScrolled"),
	WIDTH("width"),
	HEIGHT("height"),
	ENABLED("enabled"),
	ISDIR("isDir"),
	ISVERTICAL("isVertical"),
	DIVIDERSIZE("dividerSize"),
	RESIZEWEIGHT("resizeWeight"),
	UNDEFINED("undefined");
	
	/**
	 * The name as written in input, in mixed case such as "groupId" for GROUPID; lookups ignore
	 * case.
	 */
	private final String label;
	/**
	 * Stored escaped, with a backslash before the dot, so it works directly as a regular
	 * expression matching a literal dot, for example in String.split.
	 */
	private static final String separator = "\\.";
	
	private ComponentAttribute(String label){
		this.label = label;
	}
	
	public String getLabel(){
		return this.label;
	}
	
	/**
	 * With asRegExp false every backslash is stripped, so the result is the plain string ".".
	 */
	public static String getSeparator(boolean asRegExp){
		if(asRegExp){
			return separator;
		} else{
			return separator.replaceAll("[\\\\]", ""); //$NON-NLS-1$ //$NON-NLS-2$
		}
	}
	
	/**
	 * Every constant except UNDEFINED has its own branch, so getComponentAttribute(c.getLabel())
	 * returns c. A new constant without a branch here would resolve to UNDEFINED, as "undefined"
	 * itself does. Labels differ even when case is ignored, so the order of the branches does not
	 * change the result.
	 */
	public static ComponentAttribute getComponentAttribute(String attr){
		// Example: " FontSize " trims to "FontSize" and matches FONTSIZE. A null argument throws
		// NullPointerException here.
		attr = attr.trim();
		if(attr.equalsIgnoreCase(ID.label)){
			return ID;
		} else if(attr.equalsIgnoreCase(GROUPID.label)){
			return GROUPID;
		} else if(attr.equalsIgnoreCase(LINKID.label)){
			return LINKID;
		} else if(attr.equalsIgnoreCase(PATH.label)){
			return PATH;
		} else if(attr.equalsIgnoreCase(TEXT.label)){
			return TEXT;
		} else if(attr.equalsIgnoreCase(KEY.label)){
			return KEY;
		} else if(attr.equalsIgnoreCase(TYPE.label)){
			return TYPE;
		} else if(attr.equalsIgnoreCase(BGCOLOR.label)){
			return BGCOLOR;
		} else if(attr.equalsIgnoreCase(FGCOLOR.label)){
			return FGCOLOR;
		} else if(attr.equalsIgnoreCase(FONT.label)){
			return FONT;
		} else if(attr.equalsIgnoreCase(FONTNAME.label)){
			return FONTNAME;
		} else if(attr.equalsIgnoreCase(FONTTYPE.label)){
			return FONTTYPE;
		} else if(attr.equalsIgnoreCase(FONTSIZE.label)){
			return FONTSIZE;
		} else if(attr.equalsIgnoreCase(ROWINDEX.label)){
			return ROWINDEX;
		} else if(attr.equalsIgnoreCase(COLINDEX.label)){
			return COLINDEX;
		} else if(attr.equalsIgnoreCase(ROWSPAN.label)){
			return ROWSPAN;
		} else if(attr.equalsIgnoreCase(COLSPAN.label)){
			return COLSPAN;
		} else if(attr.equalsIgnoreCase(TOOLTIP.label)){
			return TOOLTIP;
		} else if(attr.equalsIgnoreCase(MARGINTOP.label)){
			return MARGINTOP;
		} else if(attr.equalsIgnoreCase(MARGINLEFT.label)){
			return MARGINLEFT;
		} else if(attr.equalsIgnoreCase(MARGINBOTTOM.label)){
			return MARGINBOTTOM;
		} else if(attr.equalsIgnoreCase(MARGINRIGHT.label)){
			return MARGINRIGHT;
		} else if(attr.equalsIgnoreCase(MARGINS.label)){
			return MARGINS;
		} else if(attr.equalsIgnoreCase(XPADDING.label)){
			return XPADDING;
		} else if(attr.equalsIgnoreCase(YPADDING.label)){
			return YPADDING;
		} else if(attr.equalsIgnoreCase(ALIGN.label)){
			return ALIGN;
		} else if(attr.equalsIgnoreCase(FILL.label)){
			return FILL;
		} else if(attr.equalsIgnoreCase(XWEIGHT.label)){
			return XWEIGHT;
		} else if(attr.equalsIgnoreCase(YWEIGHT.label)){
			return YWEIGHT;
		} else if(attr.equalsIgnoreCase(TEXTBORDER.label)){
			return TEXTBORDER;
		} else if(attr.equalsIgnoreCase(MATTEBORDER.label)){
			return MATTEBORDER;
		} else if(attr.equalsIgnoreCase(NCOLS.label)){
			return NCOLS;
		} else if(attr.equalsIgnoreCase(NROWS.label)){
			return NROWS;
		} else if(attr.equalsIgnoreCase(ISSELECTED.label)){
			return ISSELECTED;
		} else if(attr.equalsIgnoreCase(ISSCROLLED.label)){
			return ISSCROLLED;
		} else if(attr.equalsIgnoreCase(ISVERTICAL.label)){
			return ISVERTICAL;
		} else if(attr.equalsIgnoreCase(DIVIDERSIZE.label)){
			return DIVIDERSIZE;
		} else if(attr.equalsIgnoreCase(RESIZEWEIGHT.label)){
			return RESIZEWEIGHT;
		} else if(attr.equalsIgnoreCase(WIDTH.label)){
			return WIDTH;
		} else if(attr.equalsIgnoreCase(HEIGHT.label)){
			return HEIGHT;
		} else if(attr.equalsIgnoreCase(ENABLED.label)){
			return ENABLED;
		} else if(attr.equalsIgnoreCase(ISDIR.label)){
			return ISDIR;
		}
		// Unknown or empty names return UNDEFINED rather than raising an error.
		return UNDEFINED;
	}
}
