package dalnero.app.stats.regression.panel;

import java.util.ArrayList;
import java.util.List;

import jkr.datalink.iApp.input.DataInputType;
import jkr.parser.lib.utils.stats.StatsDataParser;

import dalnero.app.stats.regression.linear.OLSGraphItem;
import dalnero.iApp.stats.regression.panel.ILSDVGraph2dItem;

/**
 * Least-squares dummy-variable (fixed effects) regression of panel data: the data columns are
 * named market_variable, the markets' y columns going to the matrix Y and the others to X; the
 * plot shows all markets and periods together.
 */
public class LSDVGraph2dItem extends OLSGraphItem implements ILSDVGraph2dItem {

	public LSDVGraph2dItem() {
		setSampleFilePath("resources/dalnero/app/stats/data/panel.csv");
	}

	/**
	 * Columns whose trimmed header ends in "_" plus the y label go to Y, and all others go to X,
	 * both in file order. isSettingData stays true from parsing until both elements are stored.
	 */
	@Override
	public void setData() {
		isSettingData = true;
		List<List<Double>> columns = new ArrayList<List<Double>>();
		List<String> names = new ArrayList<String>();
		new StatsDataParser().parseData(dataArea.getText(), columns, names, ",");
		List<List<Double>> X = new ArrayList<List<Double>>();
		List<String> xNames = new ArrayList<String>();
		List<List<Double>> Y = new ArrayList<List<Double>>();
		List<String> yNames = new ArrayList<String>();
		for (int j = 0; j < columns.size(); j++) {
			String name = names.get(j).trim();
			// Only the suffix is matched, and only after trimming, so surrounding spaces in a
			// header do not change its side.
			boolean isY = name.endsWith("_" + DataInputType.y.getLabel());
			(isY ? Y : X).add(columns.get(j));
			(isY ? yNames : xNames).add(name);
		}
		statsDataContainer.addElement("", DataInputType.X.getLabel(), xNames, X);
		statsDataContainer.addElement("", DataInputType.Y.getLabel(), yNames, Y);
		isSettingData = false;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		// The plot covers every market and period together, so both attributes answer "All" before
		// the parent is asked.
		if ("market".equals(key) || "period".equals(key)) return (Y) "All";
		return super.getAttribute(key);
	}
}
