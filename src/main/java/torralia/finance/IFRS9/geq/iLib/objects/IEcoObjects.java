package torralia.finance.IFRS9.geq.iLib.objects;

import java.util.Map;

/** IEcoObjects defines collection of economy objects.
 * 
 */
public interface IEcoObjects extends IEcoObject {
	/** Add economy object
	 * 
	 * @param ecoObject
	 */
	public void addEcoObject(IEcoObject ecoObject);
	/** Get collection of economy objects
	 * 
	 * @return
	 */
	public Map<String, IEcoObject> getEcoObjectList();
}
