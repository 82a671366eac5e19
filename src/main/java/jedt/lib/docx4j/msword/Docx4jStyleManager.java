/*
 * Holds the document's Docx4jStyle wrappers by name, serving parent lookups for property
 * inheritance and collecting the non-empty property maps of the styles. sortStyles reorders the
 * map so that Normal, FSTP, EY, Body, heading and toc styles come first, in that order.
 * getStyleProperties follows whatever order the map currently has.
 */
package jedt.lib.docx4j.msword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Docx4jStyleManager {
    /**
     * Divisors that getProperty applies to raw indent and spacing integers.
     */
    public static final double UNIT_INDENT = 567.0;
    public static final double UNIT_SPACING = 20.0;

    private Map<String, Docx4jStyle> styles;

    /**
     * Orders names by the first prefix in sortOrder that exactly one of the two names starts with;
     * names that tie on every prefix test fall back to String.compareTo. Example: "heading 1" vs
     * "toc 1" is decided at "heading" (-1), and "Title" vs "toc 1" at "toc" (1), so names matching
     * no prefix sort after all prefixed ones.
     */
    private static class StyleComparator implements Comparator<String> {
        private final String KEY_NORMAL = "Normal";
        private final String KEY_FSTP = "FSTP";
        private final String KEY_EY = "EY";
        private final String KEY_BODY = "Body";
        private final String KEY_HEADING = "heading";
        private final String KEY_TOC = "toc";

        private List<String> sortOrder = Arrays.asList(new String[] {
                KEY_NORMAL, KEY_FSTP, KEY_EY, KEY_BODY, KEY_HEADING, KEY_TOC
        });

        public StyleComparator() {
        }

        public int compare(String sa, String sb) {
            Iterator<String> iterator = sortOrder.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                int order = compare(sa, sb, key);

                if (order != 0) {
                    return order;
                }
            }
            return sa.compareTo(sb);
        }

        private int compare(String sa, String sb, String key) {
            if (sa.startsWith(key) && !sb.startsWith(key)) {
                return -1;

            } else if (!sa.startsWith(key) && sb.startsWith(key)) {
                return 1;

            } else {
                return 0;
            }
        }
    }

    public Docx4jStyleManager(Map<String, Docx4jStyle> styles) {
        this.styles = styles;
    }

    public Docx4jStyle getStyle(String name) {
        return styles.get(name);
    }

    public void sortStyles() {
        List<String> keys = new ArrayList<>(styles.keySet());
        Collections.sort(keys, new StyleComparator());
        // Builds a new LinkedHashMap so the sorted order is kept; the map passed to the
        // constructor is not reordered, only replaced inside this manager.
        Map<String, Docx4jStyle> _styles = new LinkedHashMap<>();
        for (String key : keys) {
            _styles.put(key, styles.get(key));
        }

        styles = _styles;
    }

    public Map<String, Map<String, Object>> getStyleProperties() {
        Map<String, Map<String, Object>> props = new LinkedHashMap<>();
        for (String name : styles.keySet()) {
            Docx4jStyle style = styles.get(name);
            Map<String, Object> _props = style.getProperties();
            // Styles whose getProperties came back cleared are left out.
            if (_props.size() > 0) {
                props.put(name, _props);
            }
        }
        return props;
    }
}
