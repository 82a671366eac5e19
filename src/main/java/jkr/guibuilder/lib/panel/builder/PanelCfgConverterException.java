/*
 * Checked exception for a config line that cannot be converted; carries only its message.
 */
package jkr.guibuilder.lib.panel.builder;

public class PanelCfgConverterException extends Exception {
	
	private String message;
	
	public PanelCfgConverterException(String message) { this.message = message; }
	
	@Override
	public String getMessage() { return message; }
}
