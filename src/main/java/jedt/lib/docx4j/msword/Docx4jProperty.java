/*
 * Pairs a custom document property with an index and orders wrappers by that index ascending, so
 * sorting a list of them puts the properties in index order.
 */
package jedt.lib.docx4j.msword;

import org.docx4j.docProps.custom.Properties;

public class Docx4jProperty implements Comparable<Docx4jProperty>{
	private int index;
	private Properties.Property property;

	public Docx4jProperty(Properties.Property property, int index) {
		this.property = property;
		this.index = index;		
	}

	public int getIndex() {
		return index;
	}

	public Properties.Property getProperty() {
		return property;
	}

	@Override
	public int compareTo(Docx4jProperty o) {
		// A three-way comparison is used instead of subtracting the indices, so extreme int values
		// cannot overflow.
		return this.index < o.index ? -1 : this.index > o.index ? 1 : 0;
	}
}
