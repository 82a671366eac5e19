/*
 * Sorts maps by key or by value into insertion-ordered copies or back into the given map, and
 * sorts a table given as a list of lists. Value sorting wraps each entry in a record that compares
 * only its value, and table sorting wraps each inner list of the converted table in a record
 * compared element by element. Descending order is made by reversing the ascending result.
 */
package jkr.core.utils.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;

public class SortUtils {


    /**
     * Compares element by element over the common length only, so records that differ only in
     * length compare as equal.
     */
    private static class ListRecord<E extends Comparable<E>> implements Comparable<ListRecord<E>> {

        private List<E> x;

        private ListRecord(List<E> x){
            this.x = x;
        }

        @Override
        public int compareTo(ListRecord<E> rec) {

            Iterator<E> xit = x.iterator();
            Iterator<E> _xit = rec.x.iterator();

            while(xit.hasNext() && _xit.hasNext()) {

                E xi = xit.next();
                E _xi = _xit.next();

                int ci = xi.compareTo(_xi);

                if(ci != 0) {
                    return ci;
                }
            }

            return 0;
        }
    }

    /**
     * Orders entries by value alone; Collections.sort is stable, so equal values keep the map's
     * iteration order, which reversing then flips.
     */
    private static class MapRecord<X,E extends Comparable<E>> implements Comparable<MapRecord<X,E>> {

        private X x;
        private E e;

        private MapRecord(X x, E e){
            this.x = x;
            this.e = e;
        }

        @Override
        public int compareTo(MapRecord<X,E> rec) {
            return e.compareTo(rec.e);
        }
    }

    /**
     * Returns a new LinkedHashMap in key order. Values that are maps are re-sorted in place in the
     * same direction, at every nesting level.
     */
    public static<E extends Comparable<E>> Map<E,Object> getMapSortedByKeys(Map<E,Object> map, boolean isIncreasing){

        List<E> keys = new ArrayList<E>(map.keySet());
        Collections.sort(keys);

        if(!isIncreasing) {
            Collections.reverse(keys);
        }

        Object value;

        Map<E,Object> _map = new LinkedHashMap<E,Object>();

        for(E key:keys){

            value = map.get(key);

            if(value instanceof Map) {
                sortMapByKeys((Map) value, isIncreasing);
            }

            _map.put(key,value);
        }

        return _map;
    }

    /**
     * Clears the map and refills it in sorted order; that order shows only if the map keeps
     * insertion order, as a LinkedHashMap does.
     */
    public static<E extends Comparable<E>> void sortMapByKeys(Map<E,Object> map, boolean isIncreasing){
        Map<E,Object> _map = getMapSortedByKeys(map,isIncreasing);
        map.clear();
        Object value;
        for(E key:_map.keySet()){
            value = _map.get(key);
            map.put(key,value);
        }
    }

    public static<X,E extends Comparable<E>> Map<X,E> getMapSortedByValues(Map<X, E> map, boolean isIncreasing){

        List<MapRecord<X,E>> records = getSortedRecords(map,isIncreasing);

        Map<X,E> _map = new LinkedHashMap<X,E>();

        for(MapRecord<X,E> record:records){
            _map.put(record.x,record.e);
        }

        return _map;
    }



    /**
     * Same clear-and-refill as sortMapByKeys, so the same condition on map type applies.
     */
    public static<X,E extends Comparable<E>> void sortMapByValues(Map<X, E> map, boolean isIncreasing){

        List<MapRecord<X,E>> records = getSortedRecords(map,isIncreasing);

        map.clear();

        for(MapRecord<X,E> record:records){
            map.put(record.x,record.e);
        }

    }

    public static<X,E extends Comparable<E>> List<X> getKeysSortedByValues(Map<X, E> map, boolean isIncreasing){

        List<MapRecord<X,E>> records = getSortedRecords(map,isIncreasing);
        List<X> keys = new ArrayList<X>();

        for(MapRecord<X,E> record:records){
            keys.add(record.x);
        }

        return keys;
    }

    /**
     * The table is converted with TableConverter.transposeList, its inner lists are sorted as
     * records, converted back the same way and copied into the caller's list. This way the
     * caller's list object keeps its identity.
     */
    public static<E extends Comparable<E>> void sortList(List<List<E>> list){

        List<List<E>> _list = TableConverter.transposeList(list,null);
        List<ListRecord<E>> recs = new ArrayList<ListRecord<E>>();

        for(List<E> x:_list){
            ListRecord<E> rec = new ListRecord<E>(x);
            recs.add(rec);
        }

        Collections.sort(recs);

        _list.clear();

        for(ListRecord<E> rec:recs){
            _list.add(rec.x);
        }

        _list = TableConverter.transposeList(_list,null);
        list.clear();

        for(List<E> x:_list){
            list.add(x);
        }

    }

    private static<X,E extends Comparable<E>> List<MapRecord<X,E>> getSortedRecords(Map<X,E> map, boolean isIncreasing){

        List<MapRecord<X,E>> records = new ArrayList<MapRecord<X,E>>();
        MapRecord<X,E> record;
        E e;

        for(X x:map.keySet()){

            e = map.get(x);
            record = new MapRecord<X,E>(x,e);
            records.add(record);
        }

        Collections.sort(records);

        if(!isIncreasing){
            Collections.reverse(records);
        }

        return records;

    }

}
