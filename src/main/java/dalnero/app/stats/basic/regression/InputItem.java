package dalnero.app.stats.basic.regression;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.InputDataItem;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.stats.IStatsDataVector;
import jkr.datalink.lib.data.stats.StatsDataVector;
import jkr.parser.lib.utils.stats.StatsDataParser;

import dalnero.iApp.stats.basic.regression.IInputItem;

/**
 * Input of the regression and time-series items: comma-separated columns with a header line; the
 * columns named x and y become the vectors of those input types. The sample file set by
 * setSampleInputFields fills the text at start.
 */
public class InputItem extends InputDataItem implements IInputItem {

	private Map<DataInputType, IStatsDataVector> inputData = new LinkedHashMap<DataInputType, IStatsDataVector>();
	
	JTextArea dataArea;
	
	@Override
	public void set() {
		super.set();
		dataArea = new JTextArea(12, 30);
		if (sampleInputFields != null) {
			try {
				dataArea.setText(new String(Files.readAllBytes(Paths.get(
						PathResolver.getResourcePath(sampleInputFields, getClass()))), StandardCharsets.UTF_8));
			} catch (IOException e) {
				// A read failure is only printed; the panel is still built with an empty area.
				e.printStackTrace();
			}
		}
		inputDataPanel = new JPanel(new BorderLayout());
		inputDataPanel.setBorder(BorderFactory.createTitledBorder("data (header line, then rows)"));
		inputDataPanel.add(new JScrollPane(dataArea), BorderLayout.CENTER);
	}

	/**
	 * Parses the text into one vector per column; a column whose name is no input type is kept
	 * under UNDEF, the last such column winning.
	 */
	@Override
	public void setInputData() {
		List<List<Double>> X = new ArrayList<List<Double>>();
		List<String> colNames = new ArrayList<String>();
		new StatsDataParser().parseData(dataArea.getText(), X, colNames, ",");
		// A new map on each call, so columns from an earlier parse never remain.
		inputData = new LinkedHashMap<DataInputType, IStatsDataVector>();
		for (int j = 0; j < X.size(); j++) {
			// A column without a header name gets a generated one, for example col_3 for the
			// fourth column.
			String name = j < colNames.size() ? colNames.get(j).trim() : "col_" + j;
			// Columns that map to the same type share one key, so the later column replaces the
			// earlier one. The LinkedHashMap keeps the key's first position.
			inputData.put(DataInputType.getDataInputType(name), new StatsDataVector(name, name, X.get(j)));
		}
	}

	@Override
	public Map<DataInputType, IStatsDataVector> getInputData() {
		return inputData;
	}

	/**
	 * dataArea exists only after set(), so an earlier call throws NullPointerException.
	 */
	public void setText(String text) {
		dataArea.setText(text);
	}
}
