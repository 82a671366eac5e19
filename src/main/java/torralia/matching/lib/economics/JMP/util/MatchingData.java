package torralia.matching.lib.economics.JMP.util;

import java.util.LinkedList;

/**
 * Matching data.
 * 
 *
 */
public class MatchingData {
	
	public static LinkedList DATA = new LinkedList();

	
	/**
	 * Adds an element to MatchingData
	 * @param elm
	 */
	public static void addElement(MatchingDataElement elm){
		// Removing by id first keeps at most one element per id, so adding replaces an existing
		// entry.
		removeElement(elm.id);
		DATA.add(elm);
	}
	
	
	/**
	 * Removes an element from MatchingData
	 * @param id
	 */
	public static void removeElement(String id){
		int pos = findElement(id);
		if(pos!=-1){
			DATA.remove(pos);
		}
	}
	
	
	/**
	 * Returns an element
	 * @param id
	 * @return
	 */
	public static MatchingDataElement getElement(String id){
		int pos = findElement(id);
		if(pos!=-1){
			return (MatchingDataElement)DATA.get(pos);
		}
		return null;
	}

	
	/**
	 * Finds element.
	 * @param id
	 * @return
	 */
	public static int findElement(String id){
		int pos=-1;
		boolean b = false;
		// Stops at the first match; ids are compared with compareTo, so a null id throws.
		for (int i=0; i<DATA.size() & !b; i++){
			b = ((MatchingDataElement)DATA.get(i)).id.compareTo(id)==0;
			if (b){
				pos = i;
			}
		}	
		return pos;
	}
	
	
	/**
	 * Returns list of elements of the type.
	 * 
	 * @param type
	 * @return
	 */
	public static MatchingDataElement[] getElements(int type){
		int n = 0;
		for (int i=0; i<DATA.size(); i++){
			MatchingDataElement element = (MatchingDataElement)DATA.get(i);
			// TYPE is static, so this test is the same for every element and either all elements
			// or none are returned.
			if (MatchingDataElement.TYPE==type){
				n++;
			}
		}
		MatchingDataElement[] list = new MatchingDataElement[n];
		int ind = 0;
		for (int i=0; i<DATA.size(); i++){
			MatchingDataElement elm = (MatchingDataElement)DATA.get(i);
			if (MatchingDataElement.TYPE==type){
				list[ind] = elm;
				ind+=1;
			}
		}
		return list;
	}
	
	
}
