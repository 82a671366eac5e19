/*
 * Keeps eco objects in a map keyed by each object's id, in the order they were first added.
 */
package torralia.finance.IFRS9.geq.lib.objects;

import java.util.LinkedHashMap;
import java.util.Map;

import torralia.finance.IFRS9.geq.iLib.objects.IEcoObject;
import torralia.finance.IFRS9.geq.iLib.objects.IEcoObjects;

public class EcoObjects extends EcoObject implements IEcoObjects
						{

	private Map<String, IEcoObject> 	ecoObjectList;

	public EcoObjects()	{
		
		this.ecoObjectList = new LinkedHashMap<String, IEcoObject>();

	}
	
	public void addEcoObject(IEcoObject ecoObject)	{

		 // An object whose id is already present replaces the stored one but keeps that id's
		 // original place in the iteration order.
		 ecoObjectList.put(ecoObject.getId(), ecoObject);

	} 

	public Map<String, IEcoObject>	getEcoObjectList()	{
		
		// Returns the map itself, so changes made by callers change this collection.
		return this.ecoObjectList;
		
	}	

}
