package dalnero.lib.jmc.function.display;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jkr.core.iLib.IAttributeHolder;
import jkr.core.utils.data.FormatUtils;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.parser.iLib.math.code.ICodeBlock;
import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import dalnero.app.jmc.ViewDataItem;
import dalnero.iAction.jmc.IRunJMathCodeAction;
import dalnero.iAction.jmc.IViewDataAction;

/**
 *  Using control elements, recalculate the code as the control actions are triggered.  
 *  
 */
public class Function_Control extends Function {
	
	/** Hash map of codes and values. */
	private Map<String, ICodeBlock> vars;
	/** Hash map of variable minimums. */
	private Map<String, Double> xmin;
	/** Hash map of variable maximums. */
	private Map<String, Double> xmax;
	/** Hash map of last values. */
	private Map<String, Double> xlast;
	
	/** List of variables */
	private JComboBox<String> box;
	/** Slider to change scenarios */
	private JSlider slider;
	/** Label displaying slider value */
	private JLabel label;
	/** Current value of the slider. */
	private double v;
	
	/** True if the set up is complete. */
	private boolean controlSet = false;
	/** Reference to the View Data item */
	private ViewDataItem viewDataItem; 
	/** Reference to the calculator item that holds calculator parameters. */
	private IParametersItem calculatorItem;
	/** Reference to the action to run the code. */
	private IRunJMathCodeAction runCodeAction;
	/** Reference to the output from the code execution. */
	private JTextArea execOutputArea;
	
	public Function_Control() {}

	@Override
	public Object evaluate() throws EvalException {
		
		// set the variables
		if(!controlSet) {
			
			// set up variables
			setVariables();
						
			// set up calculator components
			List<IAttributeHolder> attributeHolders = calculator.getAttributeHolders();
     		for(IAttributeHolder attrHolder : attributeHolders) {
     			if(attrHolder instanceof ViewDataItem) {
     				viewDataItem = (ViewDataItem)attrHolder;
     			} else if(attrHolder instanceof IParametersItem) {
     				calculatorItem = (IParametersItem)attrHolder;
     			}
    			if(attrHolder.getAttribute("/component[@id='variableBox']") != null) {
    				box = (JComboBox)attrHolder.getAttribute("/component[@id='variableBox']");
    			}
    			if(attrHolder.getAttribute("/component[@id='variableSlider']") != null) { 
    				slider = (JSlider)attrHolder.getAttribute("/component[@id='variableSlider']");
    			}
    			if(attrHolder.getAttribute("/component[@id='variableLabel']") != null) { 
    				label = (JLabel)attrHolder.getAttribute("/component[@id='variableLabel']");
    			}
    		}
     		// set control listeners
     		if(box != null && slider != null) {
     			setControls();
     		}
     		
     		this.runCodeAction = (IRunJMathCodeAction)calculator.getObjectRef("runCodeAction");
     		this.execOutputArea = (JTextArea)calculator.getComponentRef("execOutputArea");
     		
     		controlSet = true;
     		
		} 
		
		// nothing to return,  updating actions performed by event listeners here
		return null;
		
	}
	
	@Override
	public String getUsage() {
		return "String _CONTROL(List<IVariable> vars, List<Number> xmin, List<Number> xmax)";
	}
	
	@Override
	public String getDescription() {
		return "Using control elements, recalculate the code as the control actions are triggered.";
	}
	
	/**
	 * Recalculates the code
	 */
	private void recalculate() {
		
		// Get selected variable from the dropdown list
		String name = (String)box.getSelectedItem();
		
		// calculate v value
		double x = slider.getValue()/100.0;
		// The selected name must be one of the keys from setVariables; an unknown name makes get
		// return null and unboxing throws.
		double a = this.xmin.get(name);
		double b = this.xmax.get(name);
		// Linear interpolation from a (slider 0) to b (slider 100); e.g. a=2, b=10, slider 25
		// gives 0.25*10 + 0.75*2 = 4.0.
		v = x*b + (1.0-x)*a;
		
		// last v item
		xlast.put(name, v);
		
		// set values to last values
		for(String varName : vars.keySet()) {
			// Only variables that have been moved at least once get a pinned value; the rest keep
			// whatever their code computes.
			Double vi = xlast.get(varName);
			if(vi != null) {
				vars.get(varName).setValue(vi);
				// Disabling the block keeps recalculateAll from overwriting the slider value with
				// the block's own code.
				vars.get(varName).setEnabled(false);
			}
		}
		
		// recalculate all
		calculator.recalculateAll();

		// enable all 
		for(ICodeBlock block : vars.values()) {
			// Re-enabled right after the run so that normal evaluation of these blocks resumes
			// outside slider updates.
			block.setEnabled(true);
		}

		// Refresh views
		IViewDataAction viewDataAction = viewDataItem.getViewDataAction();
		viewDataAction.populateTableContainer();; 
		
		// refresh code window
		boolean isFullOutput = calculatorItem.getAttribute("/component[@id='isFullOutput']").equals("1") ? true : false;
		boolean addTypeOutput = calculatorItem.getAttribute("/component[@id='addTypeOutput']").equals("1") ? true : false;
		// Throws NumberFormatException if the digits field is not an integer.
		int numDigits = Integer.parseInt(((String)calculatorItem.getAttribute("/component[@id='numDigits']")).trim());
		String out = runCodeAction.displayOutput(isFullOutput, addTypeOutput, numDigits);
		execOutputArea.setText(out);

	}
	
	/**
	 * Set's the label parameter value
	 */
	private void setParamValue() {
		// The label is updated on the Swing event thread, reading v when the task runs rather than
		// when it was queued.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				label.setText(FormatUtils.format(v));
			}
		});

	}
	
	/** 
	 * Sets variables
	 */
	@SuppressWarnings("unchecked")
	private void setVariables() {
		
		// initialize variables
		vars = new LinkedHashMap<String, ICodeBlock>();
		xmin = new LinkedHashMap<String, Double>();
		xmax = new LinkedHashMap<String, Double>();
		xlast = new LinkedHashMap<String, Double>();

		// Hash map to hold the entire scenario collection
		List<ICodeBlock> varList = (List<ICodeBlock>)args.get(0);
		List<Double> minList = (List<Double>)args.get(1);
		List<Double> maxList = (List<Double>)args.get(2);
		
		// set the variables
		int i = 0;
		for(ICodeBlock codeBlock : varList) {
			String name = codeBlock.getName();
			vars.put(name, codeBlock);
			// Bounds are paired with variables by position, so minList and maxList must be at
			// least as long as varList.
			xmin.put(name, minList.get(i));
			xmax.put(name, maxList.get(i));
			// A null last value marks a variable the slider has never set.
			xlast.put(name, null);
			i++;
		}

	}
	
	/** 
	 * Sets up drop down lists, slider, and listeners
	 */
	private void setControls() {
		
		// Only this class's slider listeners are removed, so other mouse listeners on the shared
		// slider survive repeated setup.
		for(MouseListener l : slider.getMouseListeners()) {
			if(l instanceof Function_Control.SetSliderParamListener) {
				slider.removeMouseListener(l);
			}
		}
		// All item listeners are cleared, including any not added here, before new items are
		// added.
		for(ItemListener l : box.getItemListeners()) {
			box.removeItemListener(l);
		}
		
		// Removing and adding items can fire itemStateChanged, so listeners are cleared first to
		// avoid recalculating during the refill.
		box.removeAllItems();
		for(String name : vars.keySet()) {
			box.addItem(name);
		}
			
		// add listeners
		box.addItemListener(new ItemListener() {
		    @Override
		    public void itemStateChanged(ItemEvent e) {
					// Get selected variable from the dropdown list
					String name = (String)box.getSelectedItem();
					// A variable seen before restores its slider position; a new one triggers a
					// recalculation at the current slider position.
					if(xlast.get(name) != null) {
						v = xlast.get(name);
						double a = xmin.get(name);
						double b = xmax.get(name);
						// Inverse of the mapping in recalculate; e.g. v=4, a=2, b=10 gives 100*2/8
						// = 25. Equal a and b divide by zero.
						slider.setValue((int)(100.0*(v - a)/(b - a)));
					} else {
						recalculate();
					}
					setParamValue();
		    }
		});
		
		// add listener
		slider.addMouseListener(new Function_Control.SetSliderParamListener());
	}
	
	private class SetSliderParamListener extends MouseAdapter {
		@Override
		public void mouseReleased(MouseEvent e) {
			// recalculate
			recalculate();
			// set label
			setParamValue();
		}
	}
		
}
