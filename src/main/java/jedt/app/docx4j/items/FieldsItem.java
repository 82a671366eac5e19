/*
 * Parameters item whose getField returns its panelBuilder for the key DOCX_FIELDS and null for any
 * other key.
 */
package jedt.app.docx4j.items;

import jkr.datalink.app.input.ParametersItem;

public class FieldsItem extends ParametersItem
{
	public FieldsItem()
	{
		super();
		this.addStatusPanel = false;				
	}
	
	
	@Override
	public Object getField(String string) 
	{
		if(string.equals("DOCX_FIELDS"))
		{
			return this.panelBuilder;
		}
		
		return null;		
	}
	

}
