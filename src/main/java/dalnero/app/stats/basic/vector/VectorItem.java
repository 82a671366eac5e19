package dalnero.app.stats.basic.vector;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.core.app.AbstractApplicationItem;
import jkr.core.utils.resolver.PathResolver;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.stats.IStatsDataContainer;
import jkr.datalink.iLib.data.stats.IStatsDataElement;
import jkr.datalink.iLib.data.stats.IStatsDataVector;

/**
 * Common panel of the sample-vector items: a sample file loaded into the stats data container,
 * the choice of one of its columns, the item's own options, and a Run button. Options are read by
 * the actions as attributes: a text field gives its text, a check box "1" or "0", and each entry
 * of a choice box is an attribute that is "1" when selected.
 */
abstract class VectorItem extends AbstractApplicationItem {

	protected IStatsDataContainer statsDataContainer;
	@TableContainer
	protected ITableContainer tableContainer;

	/**
	 * Insertion order is both the display order of the options and the lookup order of
	 * getAttribute.
	 */
	protected final Map<String, JComponent> options = new LinkedHashMap<String, JComponent>();

	JPanel vectorPanel;
	JPanel optionPanel;
	JTextField filePath;
	JComboBox<String> vectorBox;
	JButton bLoad;
	JButton bRun;
	JLabel statusLabel2 = new JLabel(" ");

	public void setStatsDataContainer(IStatsDataContainer statsDataContainer) {
		this.statsDataContainer = statsDataContainer;
	}

	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	/** adds the item's options to the option panel */
	protected abstract void setOptions();

	/** runs the item's actions on the chosen column */
	protected abstract void run(IStatsDataVector vector);

	/** the panel that shows the result */
	protected abstract JComponent getResultPanel();

	@Override
	public void setApplicationItem() {
		vectorPanel = new JPanel(new BorderLayout());
		JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
		filePath = new JTextField("resources/dalnero/app/stats/data/numeric.csv", 24);
		vectorBox = new JComboBox<String>();
		bLoad = new JButton("Load");
		bLoad.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				loadSample();
			}
		});
		bRun = new JButton("Run");
		bRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				runApplicationItem();
			}
		});
		top.add(new JLabel("sample file"));
		top.add(filePath);
		top.add(bLoad);
		top.add(new JLabel("column"));
		top.add(vectorBox);
		top.add(bRun);
		optionPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		// Options must exist before the loop lays them out. Only text fields get a name label;
		// check boxes carry their own text and combo boxes have none.
		setOptions();
		for (String key : options.keySet()) {
			JComponent c = options.get(key);
			if (c instanceof JTextField) optionPanel.add(new JLabel(key));
			optionPanel.add(c);
		}
		JPanel north = new JPanel(new BorderLayout());
		north.add(top, BorderLayout.NORTH);
		north.add(optionPanel, BorderLayout.CENTER);
		vectorPanel.add(north, BorderLayout.NORTH);
		// Called last, so the subclass's actions must already be set.
		vectorPanel.add(getResultPanel(), BorderLayout.CENTER);
		vectorPanel.add(statusLabel2, BorderLayout.SOUTH);
	}

	/**
	 * Adds the columns of the sample file to the stats data container, as vectors named
	 * file#column, and lists them.
	 */
	public void loadSample() {
		try {
			String path = filePath.getText().trim();
			String text = new String(Files.readAllBytes(Paths.get(PathResolver.getResourcePath(path, getClass()))),
					StandardCharsets.UTF_8);
			// The id is the file name without folders, e.g. numeric.csv, so two files of that name
			// share one id.
			String id = Paths.get(path).getFileName().toString();
			statsDataContainer.addElement(text, id, "sample");
			// The list is rebuilt from every vector in the container, including columns of files
			// loaded earlier.
			vectorBox.removeAllItems();
			for (IStatsDataElement elm : statsDataContainer.getDataAsList())
				if (elm instanceof IStatsDataVector) vectorBox.addItem(elm.getId());
			statusLabel2.setText("loaded " + id);
		} catch (IOException e) {
			// The read comes before the list is cleared, so on failure the list is unchanged and
			// only the status line shows the error.
			statusLabel2.setText(e.toString());
		}
	}

	@Override
	public void runApplicationItem() {
		Object id = vectorBox.getSelectedItem();
		// Nothing is selected before the first load.
		if (id == null) return;
		run((IStatsDataVector) statsDataContainer.getElement("sample", (String) id));
		// Revalidate and repaint so the result panel shows what run changed.
		vectorPanel.revalidate();
		vectorPanel.repaint();
	}

	@Override
	public JPanel getPanel() {
		return vectorPanel;
	}

	@Override
	@SuppressWarnings("unchecked")
	public <X, Y> Y getAttribute(X key) {
		for (Map.Entry<String, JComponent> e : options.entrySet()) {
			JComponent c = e.getValue();
			// A text field gives its trimmed text and a check box "1" or "0"; a combo box is never
			// found by its own key.
			if (e.getKey().equals(key)) {
				if (c instanceof JTextField) return (Y) ((JTextField) c).getText().trim();
				if (c instanceof JCheckBox) return (Y) (((JCheckBox) c).isSelected() ? "1" : "0");
			}
			// Any combo entry equal to the key answers, "1" only if it is the selected one; the
			// first match in option order wins. Keys found nowhere go to the superclass.
			if (c instanceof JComboBox) {
				JComboBox<?> box = (JComboBox<?>) c;
				for (int i = 0; i < box.getItemCount(); i++)
					if (box.getItemAt(i).equals(key)) return (Y) (box.getSelectedIndex() == i ? "1" : "0");
			}
		}
		return super.getAttribute(key);
	}
}
