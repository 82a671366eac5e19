/*
 * Parses delimited text or tables of strings into column lists of doubles and wraps those columns
 * as named statistics vectors. Text input uses its first line as column names and its other lines
 * as rows. Row tables are turned into one list per column, while the column variant treats each
 * inner list as a column already. Unparsable cells become NaN, so positions stay aligned.
 */
package jkr.parser.lib.utils.stats;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jkr.datalink.iLib.data.stats.IStatsDataLabels;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.datalink.lib.data.stats.StatsDataLabels;
import jkr.datalink.lib.data.stats.StatsDataVector;
import jkr.parser.iLib.stats.IStatsDataParser;

public class StatsDataParser implements IStatsDataParser {

	@Override
	public void parseData(String data, List<List<Double>> X, List<String> colNames, String delimiter) {
		BufferedReader br = new BufferedReader(new StringReader(data));
		
		List<String> nColNames = nextLine(br, delimiter);
		// Empty text leaves colNames and X untouched.
		if(nColNames == null) return;
		
		for(String colName : nColNames) colNames.add(colName);
		
		List<String> sx;
		List<List<String>> listData = new ArrayList<List<String>>();
		while((sx = nextLine(br, delimiter)) != null)
			listData.add(sx);			
			
		parseDataRows(listData, X);
	}

	@Override
	public void parseDataRows(List<List<String>> data, List<List<Double>> X) {
		// Empty input returns before X is cleared, so X keeps its previous contents.
		if(data == null || data.size() == 0) return;
		
		// The first row fixes the column count: shorter rows are padded with NaN and extra cells
		// in longer rows are dropped, e.g. with 3 columns the row ["4","x"] adds 4.0, NaN, NaN.
		int numCols = data.get(0).size();
		X.clear();
		for(int j = 0; j < numCols; j++)
			X.add(new ArrayList<Double>());
		
		for(List<String> sx : data) {
			List<Double> x = new ArrayList<Double>();
			parseLine(sx, x);
			
			Iterator<Double> xIter = x.iterator();
			for(List<Double> Xi : X)
				Xi.add(xIter.hasNext() ? xIter.next() : Double.NaN);
		}
	}
	
	@Override
	public List<IStatsDataVector> parseDataRows(List<List<String>> data, String id, List<String> colNames, int istart, int iend) {
		List<IStatsDataVector> vList = new ArrayList<IStatsDataVector>();
		
		List<List<Double>> X = new ArrayList<List<Double>>();
		parseDataRows(data, X);
		
		int jcol = 0;
		int ncols = colNames.size();
		
		for(List<Double> Xj : X) {
			// Columns beyond the supplied names are called col_ plus their index, e.g. col_3.
			String colName = jcol < ncols ? colNames.get(jcol) : "col_" + jcol;
			
			IStatsDataVector dataVector = new StatsDataVector();
			dataVector.setVectorName(colName);
			dataVector.setId(id + "#" + colName);
			// The vector is a subList view from istart to iend, or to the end when iend is
			// negative or past the size, e.g. iend -1 on 10 values gives [istart,10).
			dataVector.setVector(Xj.subList(istart, iend >= 0 && iend < Xj.size() ? iend : Xj.size()));
			
			vList.add(dataVector);
			jcol++;
		}
		
		return vList;
	}
	
	@Override
	public List<IStatsDataVector> parseDataCols(List<List<String>> data, String id, List<String> colNames, int istart, int iend) {
		List<IStatsDataVector> vList = new ArrayList<IStatsDataVector>();
		
		int jcol = 0;
		for(List<String> col : data) {
			List<Double> Xj = new ArrayList<Double>();
			parseLine(col, Xj);
			
			// one vector per non-empty column
			if(!Xj.isEmpty()) {
				IStatsDataVector dataVector = new StatsDataVector();
				// jcol counts every column, skipped ones too, so colNames must hold a name for
				// each position in data.
				String colName = colNames.get(jcol);
				dataVector.setVectorName(colName);
				dataVector.setId(id + "#" + colName);
				dataVector.setVector(Xj.subList(istart, iend >= 0 && iend < Xj.size() ? iend : Xj.size()));
				vList.add(dataVector);
			}
			jcol++;
		}
		
		return vList;
	}


	@Override
	public IStatsDataLabels getStatsDataLabels(String id, List<String> labels) {
		IStatsDataLabels dataLabels = new StatsDataLabels(id);
		dataLabels.setLabels(labels);
		
		return dataLabels;
	}

	private List<String> nextLine(BufferedReader br, String delimiter) {
		try {
			String line = br.readLine();
			if(line == null) return null;
			
			// The delimiter is a regular expression, and decimal commas are then turned into
			// points, e.g. "1,5" becomes "1.5".
			String[] arrLine = line.split(delimiter);
			List<String> lstLine = new ArrayList<String>();
			for (String s: arrLine)
				lstLine.add(s.replace(",", ".").trim());
			
			return lstLine;
		} catch (IOException e) {
			e.printStackTrace();
			// A read failure ends the input as if the text had run out.
			return null;
		}
	}
	
	private void parseLine(List<String> line, List<Double> x) {
		for(String s: line) {
			try {
				double xj = Double.parseDouble(s);
				x.add(xj);
			} catch (NumberFormatException e) {
				x.add(Double.NaN);
			}
		}
	}

}
