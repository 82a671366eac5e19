/*
 * Declares a table component that is filled either from row data with column names, per-column
 * widths and edit flags and per-row expand flags, or from a file path.
 */
package jkr.guibuilder.iLib.component.table;

import java.util.List;
import java.util.Map;

import jkr.guibuilder.iLib.component.ICustomComponent;

public interface ITableExpandable extends ICustomComponent {

	public static final int TYPE_A = 1;
	public static final int TYPE_B = 2;

	public void setTable(
			List<List<String>> dat,
			List<String> lCol,
			Map<Integer,Integer> mColToWid,
			Map<Integer,Boolean> mColToEdtFlg,
			Map<Integer,Boolean> mRowToExpandFlg);
	public void setTable(String filepath);

	public int getType();
}
