/*
 * Empty base record implementing ISRecord; SRecordLinReg extends it.
 */
package dalnero.lib.stats.simulation.model.record;

import dalnero.iLib.stats.simulation.model.record.ISRecord;

public class SRecord 
				implements 
				ISRecord 
{
	
	
	public SRecord() 
	{}
	
}
