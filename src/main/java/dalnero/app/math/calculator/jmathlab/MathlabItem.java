/*
 * Runs a line-by-line matrix console: pressing Enter in the command field sends the text to a
 * single calculator and appends the command and its answer to a read-only area. setApplicationItem
 * gives the calculator an empty symbolic matrix and a function table backed by a numeric matrix
 * calculator, then builds the panel. getPanel returns null until setApplicationItem has run.
 */
package dalnero.app.math.calculator.jmathlab;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jkr.core.app.AbstractApplicationItem;
import jkr.datalink.lib.data.symbolic.math.algebra.SymbolicMatrix;

import dalnero.iApp.math.calculator.jmathlab.IMathlabItem;
import dalnero.iLib.math.symbolic.calculator.ISymbolicMatrixCalculator;
import dalnero.lib.math.calculator.algebra.matrix.dbl.MatrixCalculator;
import dalnero.lib.math.symbolic.calculator.SymbolicMatrixCalculator;
import dalnero.lib.math.symbolic.function.matrix.SymbolicFunctionMatrix;

/**
 * Matrix lab console: each line entered (for example A=[1,2;3,4] or eig(A)) is evaluated by
 * the symbolic matrix calculator and echoed with its result; variables stay defined for the
 * following lines.
 */
public class MathlabItem extends AbstractApplicationItem implements IMathlabItem {

	private ISymbolicMatrixCalculator calculator = new SymbolicMatrixCalculator();

	JPanel panel;
	JTextArea console = new JTextArea(15, 40);
	JTextField command = new JTextField();

	@Override
	public void setApplicationItem() {
		// The calculator gets its matrix and function table here, before the listener that feeds
		// it commands is attached.
		calculator.setSymbolicMatrix(new SymbolicMatrix());
		SymbolicFunctionMatrix functions = new SymbolicFunctionMatrix();
		functions.setMatrixCalculator(new MatrixCalculator());
		calculator.setSymbolicFunctionMatrix(functions);
		console.setEditable(false);
		command.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String cmd = command.getText();
				// Blank or whitespace-only input is dropped with no echo, and the field keeps its
				// text.
				if (cmd.trim().equals("")) return;
				console.append(">> " + cmd + "\n" + calculator.estimateExpression(cmd) + "\n");
				// The field is cleared only after the answer has been appended, so a command that
				// throws stays in the field.
				command.setText("");
			}
		});
		panel = new JPanel(new BorderLayout());
		panel.add(new JScrollPane(console), BorderLayout.CENTER);
		panel.add(command, BorderLayout.SOUTH);
	}

	@Override
	public JPanel getPanel() {
		return panel;
	}
}
