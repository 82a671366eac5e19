/*
 * Reads paragraph formatting from one docx4j Style and resolves unset values through its basedOn
 * chain, using the shared Docx4jStyleManager to look up parent styles by name. getProperties
 * builds an ordered map of the parent name plus seven paragraph properties, each fetched by
 * getProperty. It returns an empty map when every entry is blank. Numeric values are turned from
 * raw integers into doubles by dividing by the manager's unit constants.
 */
package jedt.lib.docx4j.msword;

import java.util.LinkedHashMap;
import java.util.Map;

import org.docx4j.wml.BooleanDefaultTrue;
import org.docx4j.wml.Jc;
import org.docx4j.wml.PPr;
import org.docx4j.wml.PPrBase;
import org.docx4j.wml.Style;

public class Docx4jStyle {
    /**
     * Keys of the map returned by getProperties, kept in this insertion order; getProperty
     * compares its key argument against these same strings.
     */
    public static String KEY_PARENT = "parent";
    public static String KEY_JC = "jc";
    public static String KEY_IND_LEFT = "ind-left";
    public static String KEY_IND_RIGHT = "ind-right";
    public static String KEY_IND_HANGING = "ind-hanging";
    public static String KEY_SPACING_BEFORE = "spacing-before";
    public static String KEY_SPACING_AFTER = "spacing-after";
    public static String KEY_KEEP_NEXT = "keep-next";

    private Style style;
    /**
     * Used only to resolve basedOn names to parent styles when a property is unset on this style.
     */
    private Docx4jStyleManager styleManager;

    public Docx4jStyle(Style style, Docx4jStyleManager styleManager) {
        this.style = style;
        this.styleManager = styleManager;
    }

    public Style getStyle() {
        return style;
    }

    public Map<String, Object> getProperties() {
        Map<String, Object> props = new LinkedHashMap<>();
        Style.BasedOn parent = style.getBasedOn();
        // The parent name is stored even when every other property is blank, so a style with a
        // basedOn entry keeps a non-empty map.
        props.put(KEY_PARENT, parent == null? "" : parent.getVal());
        props.put(KEY_JC, getProperty(style, KEY_JC));

        props.put(KEY_IND_LEFT, getProperty(style, KEY_IND_LEFT));
        props.put(KEY_IND_RIGHT, getProperty(style, KEY_IND_RIGHT));
        props.put(KEY_IND_HANGING, getProperty(style, KEY_IND_HANGING));

        props.put(KEY_SPACING_BEFORE, getProperty(style, KEY_SPACING_BEFORE));
        props.put(KEY_SPACING_AFTER, getProperty(style, KEY_SPACING_AFTER));

        props.put(KEY_KEEP_NEXT, getProperty(style, KEY_KEEP_NEXT));

        // getProperty returns "" rather than null for an unresolved value, so comparing toString
        // with "" tells whether anything was found. A style with no parent and no local settings
        // yields an empty map, which getStyleProperties then skips.
        boolean isEmpty = true;
        for (Object val : props.values()) {
            if (!val.toString().equals("")) {
                isEmpty = false;
                break;
            }
        }
        if (isEmpty) {
            props.clear();
        }

        return props;
    }

    /**
     * Returns the local value when set. Otherwise it recurses into the parent named by basedOn,
     * and returns "" when the chain ends without a value or names a style the manager lacks.
     * Example: a style whose ind left is 0, with a parent whose left is 1134, yields 1134/567.0 =
     * 2.0.
     */
    private Object getProperty(Style style, String key) {
        Object value = null;
        PPr ppr = style.getPPr();
        if (ppr != null) {
            Jc jc = ppr.getJc();
            PPrBase.Ind ind = ppr.getInd();
            PPrBase.Spacing spacing = ppr.getSpacing();
            BooleanDefaultTrue keepNext = ppr.getKeepNext();

            if (key.equals(KEY_JC)) {
                value = jc != null && jc.getVal() != null? jc.getVal().value() : null;

            } else if (key.equals(KEY_IND_LEFT)) {
                // Zero is treated like absent, so an explicit 0 indent still inherits from the
                // parent.
                value = ind != null && ind.getLeft() != null && ind.getLeft().intValue() != 0?
                        ind.getLeft().intValue()/Docx4jStyleManager.UNIT_INDENT : null;

            } else if (key.equals(KEY_IND_RIGHT)) {
                value = ind != null && ind.getRight() != null && ind.getRight().intValue() != 0?
                        ind.getRight().intValue()/Docx4jStyleManager.UNIT_INDENT : null;

            } else if (key.equals(KEY_IND_HANGING)) {
                value = ind != null && ind.getHanging() != null && ind.getHanging().intValue() != 0?
                        ind.getHanging().intValue()/Docx4jStyleManager.UNIT_INDENT : null;

            } else if (key.equals(KEY_SPACING_BEFORE)) {
                // Spacing uses UNIT_SPACING instead, e.g. before = 240 gives 240/20.0 = 12.0.
                value = spacing != null && spacing.getBefore() != null && spacing.getBefore().intValue() != 0?
                        spacing.getBefore().intValue()/Docx4jStyleManager.UNIT_SPACING : null;

            } else if (key.equals(KEY_SPACING_AFTER)) {
                value = spacing != null && spacing.getAfter() != null && spacing.getAfter().intValue() != 0?
                        spacing.getAfter().intValue()/Docx4jStyleManager.UNIT_SPACING : null;

            } else if (key.equals(KEY_KEEP_NEXT)) {
                // A present keepNext element yields its boolean, so unlike the numeric keys an
                // explicit false stops inheritance.
                value = keepNext == null? null : keepNext.isVal();
            }
        }
        if (value == null) {
            if (style.getBasedOn() == null) {
                return "";
            }
            String parentName = style.getBasedOn().getVal();
            Docx4jStyle parent = styleManager.getStyle(parentName);
            if (parent == null) {
                return "";
            }
            // The recursive call reads the parent's Style directly, so the same key climbs to
            // further ancestors until one of them sets it.
            return getProperty(parent.style, key);
        }
        return value;
    }
}
