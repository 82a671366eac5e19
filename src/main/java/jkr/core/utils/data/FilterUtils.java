/*
 * Keeps, in their order, the rows whose cell at index contains the keyword as a case-sensitive
 * substring of its toString.
 */
package jkr.core.utils.data;

import java.util.ArrayList;
import java.util.List;

public class FilterUtils {
	
	public static<X> List<List<X>> filterByKeyword(List<List<X>> data, int index, String keyword){
		List<List<X>> _data = new ArrayList<List<X>>();

		for(List<X> row : data) {
			String value = row.get(index).toString();

			if(value.contains(keyword)) {
				_data.add(row);
			}
		}

		return _data;
	}

}
