/*
 * Declares an agent that also carries a firm type, which is set and read here.
 */
package torralia.finance.IFRS9.geq.iLib.agent;

public interface IFirm extends IAgent {
	
	public void setFirmType(FirmType firmType);
	
	public FirmType getFirmType();
}
