/*
 * Extends the parameters form so that its save button stores a value range for every function
 * argument. On each click every argument box is walked; each name in it is selected, its xmin,
 * xmax and nx attributes are read, and the range is sent to the container under the dimension
 * mapped to that name. All three setters must be called before the button is clicked.
 */
package jkr.datalink.app.component.function.On.viewer;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;

import jkr.datalink.app.input.ParametersItem;
import jkr.datalink.iApp.component.function.On.viewer.IRangeParameterItem;
import jkr.datalink.iLib.data.component.function.On.IRangeParametersContainer;

/*
 * A modification of parameter item to store range of parameter values 
 */

public class RangeParameterItem extends ParametersItem implements IRangeParameterItem {

	private List<String> argIdList; //ids of function arguments
	private Map<String,Integer> argNameToDimMap; //map arguments names to dimension
	/**
	 * Receives one range per dimension: numeric bounds, date bounds, or the two raw strings.
	 */
	private IRangeParametersContainer rangeParametersContainer;
	
	public RangeParameterItem() {
		super("Application Parameters");		
	}
	
	public void setArgIdList(List<String> argIdList) {
		this.argIdList=argIdList;
	}
	
	public void setArgNameToDimMap(Map<String,Integer> argNameToDimMap) {
		this.argNameToDimMap=argNameToDimMap;
	}
	
	public void setRangeParametersContainer(IRangeParametersContainer rangeParametersContainer) {
		this.rangeParametersContainer=rangeParametersContainer;
	}
	
	public void setApplicationItem() {
		
		super.setApplicationItem();
		
		bSaveParams.setText("save parameters");
		bSaveParams.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setRangeParameters();
			}	
		});
		
	}
	
	private void setRangeParameters() {
		
		DateFormat dFormat=new SimpleDateFormat("dd/MM/yyyy");
		for (String id : argIdList) {
			JComboBox<String> idBox=(JComboBox<String>)this.getComponent(id);
			for (int i=0; i<idBox.getItemCount(); i++) {
				String name=idBox.getItemAt(i);
				// Every item name must be a key in argNameToDimMap; a missing key unboxes null and
				// throws.
				int xdim=argNameToDimMap.get(name);
				idBox.setSelectedItem(name);
				String sxmin=(String) getAttribute("xmin");
				String sxmax=(String) getAttribute("xmax");
				// nx must be an integer string, otherwise parseInt throws out of the listener.
				int nx=Integer.parseInt((String) getAttribute("nx"));
				//check parameter type:
				if (isDouble(sxmin)&&isDouble(sxmax)) {
					// Numbers are tried before dates, so bounds like "0" and "10" become a double
					// range; bounds that parse as neither are stored as the pair of strings.
					rangeParametersContainer.setDoubleRangeParameters(xdim,Double.parseDouble(sxmin),Double.parseDouble(sxmax),nx);
				} else if (isDate(sxmin)&&isDate(sxmax)) {
					try {
						rangeParametersContainer.setDateRangeParameters(xdim,dFormat.parse(sxmin),dFormat.parse(sxmax),nx);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else rangeParametersContainer.setRangeParameters(xdim,Arrays.asList(new Object[] {sxmin,sxmax}));
			}
		}
		
	}
	
	/**
	 * Trims before parsing; a null or non-numeric string is caught and reported as false.
	 */
	private boolean isDouble(String str) {
		try {
			Double.parseDouble(str.trim()); return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Accepts strings matching the day/month/year pattern used for the date range.
	 */
	private boolean isDate(String str) {
		try {
			DateFormat dFormat=new SimpleDateFormat("dd/MM/yyyy");
			dFormat.parse(str.trim());
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
}
