/*
 * Builds a Swing panel for a matrix calculator, made of a read-only history area, a command area,
 * a Run button and a variables label. Run sends the command text to the injected symbolic matrix
 * calculator and appends the command and its result to the history. It then clears the input and
 * publishes the calculator's current argument names as the "argsArea" attribute.
 * setSymbolicMatrixCalculator must be called before Run is pressed. setApplicationItem must run
 * before getPanel, which returns null until then.
 */
package dalnero.app.math.calculator.matrix;

import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import jkr.annotations.aspects.complinker.ContextInputLabel;
import jkr.core.app.AbstractApplicationItem;

import dalnero.iApp.math.calculator.matrix.IMatrixCalculatorItem;
import dalnero.iLib.math.symbolic.calculator.ISymbolicMatrixCalculator;

/**
 * @category GUI
 * 
 */
public class MatrixCalculatorItem extends AbstractApplicationItem
 implements IMatrixCalculatorItem {
	
	/**
	 * Injected through setSymbolicMatrixCalculator and read by the Run listener at click time, so
	 * it only needs to be set before the first click.
	 */
	private ISymbolicMatrixCalculator symbolicMatrixCalculator;

	@Override
	public void setSymbolicMatrixCalculator(
			ISymbolicMatrixCalculator symbolicMatrixCalculator) {
		this.symbolicMatrixCalculator=symbolicMatrixCalculator;
	}
	
	@Override
	public void setApplicationItem() {
		calcPanel=new JPanel(new GridBagLayout()){
			private static final long serialVersionUID = 1L;

			@Override
			public void paintComponent(Graphics g){
				super.paintComponent(g);
				drawBackground(g);
			}
			
		};
		calcPanel.setOpaque(false);
		
		histArea=new JTextArea(10, 10);
		cmdArea=new JTextArea(5, 10);
		histArea.setEditable(false);
		histArea.setBorder(BorderFactory.createTitledBorder("History"));
		cmdArea.setBorder(BorderFactory.createTitledBorder("Enter new expression"));
		
		calcPanel.add(new JScrollPane(histArea), new GridBagConstraints(0, 0, 2, 1, 100.0, 100.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		
		calcPanel.add(new JScrollPane(cmdArea), new GridBagConstraints(0, 1, 2, 1, 100.0, 50.0, 
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		bRun=new JButton("Run");
		bRun.addActionListener(new ActionListener(){
		    @Override
			public void actionPerformed(ActionEvent e){
		    	String cmd=cmdArea.getText();
		    	// Blank or whitespace-only input returns early: nothing is added to the history
		    	// and the calculator is not called.
		    	if(cmd==null || cmd.trim().equals(""))return;
		    	String res=symbolicMatrixCalculator.estimateExpression(cmd);
		    	// The history text is rebuilt by concatenation and grows by two lines per run, one
		    	// prefixed cmd> and one prefixed result>.
		    	histArea.setText(histArea.getText()+"cmd>"+cmd+"\n"+"result>"+res+"\n");
		    	cmdArea.setText("");
		    	// Collects one argument name per line; for example, names A and B give "A\nB\n",
		    	// and an empty name list gives an empty string.
		    	String strArgs="";
		    	for(String argName:symbolicMatrixCalculator.getArgNames()){
		    		strArgs+=argName+"\n";
		    	}
		    	setAttribute("argsArea", strArgs);
		    	repaint();
		    }
		});
		
		lArgNames=new JLabel("Variables");
		//add control buttons
		calcPanel.add(bRun,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.EAST, 
				GridBagConstraints.NONE, new Insets(0, 0, 0, 10), 5, 5));
		// Shares grid cell (1,2) with bRun; the label is anchored WEST and the button EAST, which
		// keeps them apart inside the cell.
		calcPanel.add(lArgNames, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0,GridBagConstraints.WEST, 
				GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
	}
	
	@Override
	public JPanel getPanel() {
		return this.calcPanel;
	}
	
	JPanel calcPanel;
	JButton bRun;
	JTextArea histArea;
	JTextArea cmdArea;
	@ContextInputLabel(configPath="resources/dalnero/app/math/calculator/matrix/ContextInputVariables.xml",
			valign=-1,hasControls=false)
	JLabel lArgNames;

	
}
