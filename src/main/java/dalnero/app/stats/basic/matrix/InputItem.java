/*
 * Keeps the matrix text in a text area built by set(), which must run before setInputData or
 * setText. setInputData parses the whole text, using "," as the separator, into fresh lists of
 * columns and names, and stores both in the injected matrix. getInputData returns that matrix.
 */
package dalnero.app.stats.basic.matrix;

import java.awt.BorderLayout;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.app.input.InputDataItem;
import jkr.datalink.iLib.data.stats.IStatsDataMatrix;
import jkr.parser.lib.utils.stats.StatsDataParser;

import dalnero.iApp.stats.basic.matrix.IInputItem;

/**
 * Input of the matrix items: comma-separated columns with a header line, read into the stats data
 * matrix (one list per column). The sample file set by setSampleInputFields fills the text at
 * start.
 */
public class InputItem extends InputDataItem implements IInputItem {

	private IStatsDataMatrix statsDataMatrix;

	JTextArea dataArea;

	@Override
	public void setStatsDataMatrix(IStatsDataMatrix statsDataMatrix) {
		this.statsDataMatrix = statsDataMatrix;
	}

	@Override
	public void set() {
		// Base setup runs first; sampleInputFields is read right after it.
		super.set();
		dataArea = new JTextArea(12, 30);
		if (sampleInputFields != null) {
			try {
				// The sample location is resolved relative to this class and decoded as UTF-8. On
				// an IOException the stack trace is printed and the area stays empty.
				dataArea.setText(new String(Files.readAllBytes(Paths.get(
						PathResolver.getResourcePath(sampleInputFields, getClass()))), StandardCharsets.UTF_8));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		inputDataPanel = new JPanel(new BorderLayout());
		inputDataPanel.setBorder(BorderFactory.createTitledBorder("data (header line, then rows)"));
		inputDataPanel.add(new JScrollPane(dataArea), BorderLayout.CENTER);
	}

	@Override
	public void setInputData() {
		List<List<Double>> X = new ArrayList<List<Double>>();
		List<String> colNames = new ArrayList<String>();
		new StatsDataParser().parseData(dataArea.getText(), X, colNames, ",");
		// Names and columns both come from the same parse of the text.
		statsDataMatrix.setColNames(colNames);
		statsDataMatrix.setMatrix(X);
	}

	@Override
	public IStatsDataMatrix getInputData() {
		return statsDataMatrix;
	}

	public void setText(String text) {
		dataArea.setText(text);
	}
}
