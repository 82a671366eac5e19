/*
 * Parameters item that takes the component with id CONSOLE as a text area and appends output
 * strings to it.
 */
package jedt.app.docx4j.items;

import javax.swing.JTextArea;

import jkr.datalink.app.input.ParametersItem;

public class ConsoleItem extends ParametersItem
{
	private JTextArea textarea;
	
	
	public ConsoleItem()
	{
		super();
		this.addStatusPanel = false;				
	}
	
	
	@Override
	public void setApplicationItem()
	{
		super.setApplicationItem();
		this.textarea = ((JTextArea) this.getComponent("/component[@id='CONSOLE']"));		
	}
	
	
	/**
	 * Needs setApplicationItem to have run first, since textarea stays null until then.
	 */
	public void appendOutput(String out) 
	{
		this.textarea.append(out);
	}


}
