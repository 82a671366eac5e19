/*
 * Builds a control row and a plot area around an injected plot action that draws on its own
 * canvas. When the action is injected, this item registers itself as the action's application
 * item. The item answers the "line" attribute and delivers the parsed signal through getInputData.
 * Run picks the algorithm, fires the action, then redraws. The line box only redraws.
 */
package dalnero.app.math.wavelet.fourier;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.manager.DrawCanvas;
import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.iApp.input.IInputDataItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.lib.data.stats.StatsDataVector;
import jkr.graphics.iLib.draw2d.MyDrawable2D;

import dalnero.iAction.math.wavelet.fourier.IPlotFFTAction;
import dalnero.iApp.math.wavelet.fourier.IFFTItem;
import dalnero.iLib.math.calculus.wavelet.fourier.IFourierTransform;
import dalnero.iLib.math.calculus.wavelet.fourier.algorithm.IAlgorithmFFT;

/**
 * Fourier transform of a signal typed as numbers separated by commas or blanks: the
 * algorithm (direct or Cooley-Tukey) is chosen in a box, the button runs the transform, and
 * the second box picks the part of the transform that is plotted. The item is also the input
 * data item of its action, delivering the signal as a data vector.
 */
public class FFTItem extends AbstractApplicationItem implements IFFTItem, IInputDataItem {

	@TableContainer
	private ITableContainer tableContainer;
	private IFourierTransform fourierTransform;
	/**
	 * Run chooses between these two each time, so both should be injected before the button is
	 * used.
	 */
	private IAlgorithmFFT directAlgorithm, cooleyTukeyAlgorithm;
	private IPlotFFTAction plotFFTAction;
	@DrawCanvas
	private MyDrawable2D myDrawable2D;
	/**
	 * One vector object is kept for the item's lifetime; each setInputData replaces its contents.
	 */
	private StatsDataVector signal = new StatsDataVector();

	JPanel mainPanel;
	JTextField tSignal = new JTextField("1, 0, -1, 0, 1, 0, -1, 0", 30);
	JComboBox<String> boxAlgorithm = new JComboBox<String>(new String[] {"Cooley-Tukey", "direct"});
	JComboBox<String> boxLine = new JComboBox<String>(new String[] {"|\u03c8|", "Re \u03c8", "Im \u03c8"});
	JButton bRun = new JButton("FFT");

	@Override
	public void setTableContainer(ITableContainer tableContainer) {
		this.tableContainer = tableContainer;
	}

	@Override
	public void setFourierTransform(IFourierTransform fourierTransform) {
		this.fourierTransform = fourierTransform;
	}

	@Override
	public void setDirectAlgorithm(IAlgorithmFFT directAlgorithm) {
		this.directAlgorithm = directAlgorithm;
	}

	@Override
	public void setCooleyTukeyAlgorithm(IAlgorithmFFT cooleyTukeyAlgorithm) {
		this.cooleyTukeyAlgorithm = cooleyTukeyAlgorithm;
	}

	/**
	 * Must run before setApplicationItem, because the canvas taken from the action here is added
	 * to the main panel there.
	 */
	@Override
	public void setPlotFFTAction(IPlotFFTAction plotFFTAction) {
		this.plotFFTAction = plotFFTAction;
		this.plotFFTAction.setApplicationItem(this);
		this.myDrawable2D = plotFFTAction.getMyDrawable2D();
	}

	@Override
	public void setApplicationItem() {
		bRun.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Index 0 is "Cooley-Tukey" by the order of the box items, so any other choice
				// selects the direct algorithm. The algorithm is set before the action fires so
				// that run uses it.
				fourierTransform.setAlgorithm(boxAlgorithm.getSelectedIndex() == 0 ? cooleyTukeyAlgorithm : directAlgorithm);
				plotFFTAction.actionPerformed(e);
				plotFFTAction.displayLine();
			}
		});
		boxLine.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Changing the plotted part only redraws; the transform is not recomputed.
				plotFFTAction.displayLine();
			}
		});
		JPanel controlPanel = new JPanel(new GridBagLayout());
		controlPanel.add(new JLabel("signal"), gbc(0, 0.0));
		controlPanel.add(tSignal, gbc(1, 100.0));
		controlPanel.add(boxAlgorithm, gbc(2, 0.0));
		controlPanel.add(bRun, gbc(3, 0.0));
		controlPanel.add(boxLine, gbc(4, 0.0));
		mainPanel = new JPanel(new GridBagLayout());
		mainPanel.add(controlPanel, new GridBagConstraints(0, 0, 1, 1, 100.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
		mainPanel.add(myDrawable2D.getPanel(), new GridBagConstraints(0, 1, 1, 1, 100.0, 100.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Places a component in column col of row 0. A positive weight also stretches it horizontally,
	 * so only the signal field, with weight 100, takes the spare width.
	 */
	private static GridBagConstraints gbc(int col, double wx) {
		return new GridBagConstraints(col, 0, 1, 1, wx, 0.0, GridBagConstraints.WEST,
				wx > 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0);
	}

	/** "line" is the part of the transform to plot. */
	@SuppressWarnings("unchecked")
	@Override
	public <X, Y> Y getAttribute(X key) {
		// Returns the selected label of the line box, for example "Re ψ"; any other key goes to
		// the base item.
		if ("line".equals(key)) {
			return (Y) boxLine.getSelectedItem();
		}
		return super.getAttribute(key);
	}

	@Override
	public void setSampleInputFields(String defDatLoc) {
		// The argument is used as the signal text itself, not as a file location.
		tSignal.setText(defDatLoc);
	}

	@Override
	public void set() {
	}

	/** Reads the signal field into the data vector. */
	@Override
	public void setInputData() {
		List<Double> x = new ArrayList<Double>();
		// Splits on runs of commas, semicolons and whitespace, so "1, 0;-1  0" gives 1.0, 0.0,
		// -1.0, 0.0. An empty field or a leading comma yields an empty token, and parseDouble then
		// throws NumberFormatException before the vector is touched.
		for (String s : tSignal.getText().trim().split("[,;\\s]+")) {
			x.add(Double.parseDouble(s));
		}
		signal.setVector(x);
	}

	@Override
	public Object getInputData() {
		return signal;
	}

	@Override
	public JPanel getPanel() {
		return mainPanel;
	}
}
