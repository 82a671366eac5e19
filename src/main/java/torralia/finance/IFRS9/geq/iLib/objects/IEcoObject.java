package torralia.finance.IFRS9.geq.iLib.objects;

import torralia.finance.IFRS9.geq.iLib.economy.IEconomy;

/** IEcoObject defines an economy object.
 * 
 */
public interface IEcoObject {
	/** Set id
	 * 
	 * @param id
	 */
	public void setId(String id);
	/** Set name
	 * 
	 * @param name
	 */
	public void setName(String name);
	/** Set economy
	 * 
	 * @param economy
	 */
	public void setEconomy(IEconomy economy);
	/** Get id
	 * 
	 * @return
	 */
	public String getId();
	/** Get name
	 * 
	 * @return
	 */
	public String getName();
	/** Get info
	 * 
	 * @return
	 */
	public String getInfo();
}
