/*
 * Region object whose info text is the EcoObject info with a "Region:" header line in front.
 */
package torralia.finance.IFRS9.geq.lib.economy.region;

import torralia.finance.IFRS9.geq.iLib.economy.region.IRegion;
import torralia.finance.IFRS9.geq.lib.objects.EcoObject;

public class Region extends EcoObject implements IRegion {
	
	@Override
	public String getInfo() {
		
		String objInfo = super.getInfo();

		StringBuilder sb = new StringBuilder();
		
		sb.append("Region: \n");
		sb.append(objInfo);
		
		return sb.toString();
	}
	
}
