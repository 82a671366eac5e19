/*
 * Parameters item that only clears addStatusPanel and inherits everything else.
 */
package jedt.app.docx4j.items;

import jkr.datalink.app.input.ParametersItem;

public class StructureItem extends ParametersItem
{

	public StructureItem()
	{
		super();
		this.addStatusPanel = false;				
	}
	


}
