/*
 * Turns a map of row maps into a list of columns.
 */
package jkr.datalink.iLib.data.stats;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StatsDataConverter {

	
	/**
	 * @param data - data mapping
	 * @return data matrix
	 */
	public static <E> List< List<E> >
	convertMapping(Map< String, Map<String,E> > data) {
		List< List<E> > X = new ArrayList<>();
		int iRow = 0;
		// Each inner map is one row, and its j-th value in map iteration order goes to list j, so
		// {r1:{a:1,b:2}, r2:{a:3,b:4}} gives [[1,3],[2,4]].
		for(Map<String,E> Xi : data.values()) {
			// The column count comes from the first row only; empty data returns an empty list.
			if(iRow == 0) {
				int n = Xi.size();
				for(int i = 0; i < n; i++) {
					X.add(new ArrayList<E>());
				}
			}
			Iterator< List<E> > iterX = X.iterator();
			for(E xij : Xi.values()) {
				iterX.next().add(xij);
			}
			iRow += 1;
		}
		return X;
	}
}
