/*
 * Drives an OLS plot from comma-separated text in an editable area. setApplicationItem fills the
 * area from the sample file and lays out the x axis field, the fit and residuals boxes and Run
 * beside the plot. Run first parses the text into the shared stats container as y and X, then
 * calls the injected draw action, which reads its options through getAttribute. The item also
 * listens to the container. While setData writes, the isSettingData flag makes eventFired ignore
 * the container's events, so a Run draws once; any other container change triggers a redraw.
 */
package dalnero.app.stats.regression.linear;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iApp.input.DataInputType;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.event.IStatsDataEvent;
import jkr.graphics.iLib.draw2d.MyDrawable2D;
import jkr.parser.lib.utils.stats.StatsDataParser;

import dalnero.iApp.stats.regression.linear.IOLSGraphItem;

/**
 * Ordinary least squares of the y column on the other columns of the data text: Run puts them in
 * the stats data container as the vector y and the matrix X, and the draw action estimates and
 * plots y, and on choice the fit and the residuals, against the column named in the x axis field.
 */
public class OLSGraphItem extends AbstractApplicationItem implements IOLSGraphItem, PropertyChangeListener {

	private MyDrawable2D myDrawable2D;
	private Action drawOutputAction;
	protected IStatsDataContainer statsDataContainer;
	/**
	 * The path is resolved by PathResolver relative to this class when the panel is built.
	 * setSampleFilePath must therefore be called before setApplicationItem for a different file to
	 * be used.
	 */
	private String sampleFilePath = "resources/dalnero/app/stats/data/regression.csv";
	/**
	 * This flag is true only for the duration of setData.
	 */
	protected boolean isSettingData = false;

	JPanel olsPanel;
	protected JTextArea dataArea;
	JTextField xAxisName = new JTextField("x", 6);
	JCheckBox addyhat = new JCheckBox("fit", true);
	JCheckBox addres = new JCheckBox("residuals", false);
	JButton bRun;

	@Override
	public void setMyDrawable2D(MyDrawable2D myDrawable2D) {
		this.myDrawable2D = myDrawable2D;
	}

	@Override
	public void setDrawOutputAction(Action drawOutputAction) {
		this.drawOutputAction = drawOutputAction;
		// This item registers as a property change listener of the action.
		this.drawOutputAction.addPropertyChangeListener(this);
	}

	@Override
	public void setStatsDataContainer(IStatsDataContainer statsDataContainer) {
		this.statsDataContainer = statsDataContainer;
		// This registration is what makes every container change call eventFired.
		this.statsDataContainer.addStatsDataEventListener(this);
	}

	public void setSampleFilePath(String sampleFilePath) {
		this.sampleFilePath = sampleFilePath;
	}

	@Override
	public void setApplicationItem() {
		olsPanel = new JPanel(new BorderLayout());
		dataArea = new JTextArea(10, 16);
		try {
			// If the file cannot be read, the stack trace is printed and the area stays empty, so
			// Run then parses empty text.
			dataArea.setText(new String(Files.readAllBytes(Paths.get(
					PathResolver.getResourcePath(sampleFilePath, getClass()))), StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
		bRun = new JButton("Run");
		bRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The order matters: the current text is written to the container before the
				// action runs, so the estimate always uses what is shown in the area.
				setData();
				drawOutputAction.actionPerformed(e);
			}
		});
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		top.add(new JLabel("x axis"));
		top.add(xAxisName);
		top.add(addyhat);
		top.add(addres);
		top.add(bRun);
		olsPanel.add(top, BorderLayout.NORTH);
		// The raw data sit on the left and the plot on the right. Subclasses can supply a
		// different plot panel by overriding getPlotPanel.
		olsPanel.add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(dataArea), getPlotPanel()),
				BorderLayout.CENTER);
	}

	/** the panel of the plot the draw action paints */
	protected JPanel getPlotPanel() {
		return myDrawable2D.getPanel();
	}

	/**
	 * Parses the data text: the column named y becomes the vector y, the others the matrix X.
	 */
	public void setData() {
		// Both addElement calls below fire container events, and this flag makes eventFired skip
		// them.
		isSettingData = true;
		List<List<Double>> columns = new ArrayList<List<Double>>();
		List<String> names = new ArrayList<String>();
		// The parser fills the columns and names lists in step, so names.get(j) labels
		// columns.get(j). The comma is the separator.
		new StatsDataParser().parseData(dataArea.getText(), columns, names, ",");
		List<List<Double>> X = new ArrayList<List<Double>>();
		List<String> xNames = new ArrayList<String>();
		for (int j = 0; j < columns.size(); j++) {
			String name = names.get(j).trim();
			// For example, a header "y,x,z" makes column y the vector y and builds X from x and z
			// in that order. If no column is named y, this call adds no y vector.
			if (name.equals(DataInputType.y.getLabel()))
				statsDataContainer.addElement("", DataInputType.y.getLabel(), name, columns.get(j));
			else {
				X.add(columns.get(j));
				xNames.add(name);
			}
		}
		// X is added even when it is empty, that is, when y is the only column.
		statsDataContainer.addElement("", DataInputType.X.getLabel(), xNames, X);
		isSettingData = false;
	}

	/** redraws the last estimate when the data change from elsewhere */
	@Override
	public void eventFired(IStatsDataEvent e) {
		// With no button event available here, a new event is built with this item as its source
		// and "enabled" as its command.
		if (!isSettingData) drawOutputAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "enabled"));
	}

	@Override
	public JPanel getPanel() {
		return olsPanel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		// The two check boxes answer "1" or "0". The keys "addlabels", "fontSize" and "pointSize"
		// have no control on the panel and always return the fixed strings below.
		if ("xAxisName".equals(key)) return (Y) xAxisName.getText().trim();
		if ("addyhat".equals(key)) return (Y) (addyhat.isSelected() ? "1" : "0");
		if ("addres".equals(key)) return (Y) (addres.isSelected() ? "1" : "0");
		if ("addlabels".equals(key)) return (Y) "0";
		if ("fontSize".equals(key)) return (Y) "10";
		if ("pointSize".equals(key)) return (Y) "3";
		return super.getAttribute(key);
	}
}
