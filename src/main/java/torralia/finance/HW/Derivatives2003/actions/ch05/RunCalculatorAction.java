/*
 * Rebuilds the calculator's result tables from the bond cash flows whenever the action fires.
 * actionPerformed first deletes every table element in the container, then addTablesToContainer
 * refills the annotated lists that back the parameters, output, payment dates and cash flows
 * tables. The values come from bondComposite and cashFlowCalculator, with the target NPV and
 * valuation date read from parametersItem. The bond and calculator must be set before the action
 * runs.
 */
package torralia.finance.HW.Derivatives2003.actions.ch05;

import java.awt.event.ActionEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import torralia.finance.HW.Derivatives2003.iActions.ch05.IRunCalculatorAction;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.cashflow.ICashFlow;
import torralia.finance.HW.Derivatives2003.iLib.ch05_cashflow.valuation.ICashFlowCalculator;

import jkr.annotations.aspects.browse.TableContainer;
import jkr.annotations.aspects.browse.TableEntry;
import jkr.core.utils.converter.Converter;
import jkr.core.utils.data.DateUtils;
import jkr.datalink.iApp.input.IParametersItem;
import jkr.datalink.iLib.data.component.table.ITableContainer;
import jkr.datalink.iLib.data.component.table.ITableElement;

public class RunCalculatorAction implements IRunCalculatorAction {

	private ICashFlow bondComposite;
	private ICashFlowCalculator cashFlowCalculator;

	/**
	 * Each annotated list below feeds the column named in its annotation, and the lists sharing a
	 * table must keep equal lengths.
	 */
	@TableContainer ITableContainer tableDataContainer;
	@TableEntry(colName="key", tableNameList="parameters") List<String> paramKey;
	@TableEntry(colName="value", tableNameList="parameters") List<String> paramValue;
	@TableEntry(colName="key", tableNameList="output") List<String> outputKey;
	@TableEntry(colName="value", tableNameList="output") List<String> outputValue;
	@TableEntry(colName="index",tableNameList="payment dates,cash flows") List<String> pmntIndex;
	@TableEntry(colName="date (dd/mm/yyyy)",tableNameList="payment dates,cash flows") List<String> pmntDates;
	@TableEntry(colName="cash flow",tableNameList="cash flows") List<String> cashFlow;
	@TableEntry(colName="discounted cash flow",tableNameList="cash flows") List<String> cashFlowDiscounted;

	private IParametersItem parametersItem;
	
	
	@Override
	public void setBondComposite(ICashFlow bondComposite) {
		this.bondComposite = bondComposite;
	}


	@Override
	public void setCashFlowCalculator(ICashFlowCalculator cashFlowCalculator) {
		this.cashFlowCalculator = cashFlowCalculator;
	}


	@Override
	public void setParametersItem(IParametersItem parametersItem) {
		this.parametersItem = parametersItem;
	}

	
	@Override
	public void setTableDataContainer(ITableContainer tableDataContainer) {
		this.tableDataContainer = tableDataContainer;
	}


	@Override
	public void actionPerformed(ActionEvent event) {
		// remove table from table data container
		for (  ITableElement<Object> table : tableDataContainer.asList() ) {
			tableDataContainer.deleteTableElement( table.getId() );
		}
		// compute for tables 
		addTablesToContainer();
	}

	
	private void addTablesToContainer() {
		// parameters
		Map<String,String> 			keyValuePairs = parametersItem.getPathToAttributeMap();
		// Keys and values come from the same map, so the two lists line up by position.
		paramKey = new ArrayList<String>( keyValuePairs.keySet() );
		paramValue = new ArrayList<String>( keyValuePairs.values() );
		// cash flow
		Map<Integer,Double> 		cashFlowMap = bondComposite.getCashFlow();
		Map<Integer,Double> 		cashFlowDiscountedMap = cashFlowCalculator.calcCashFlowDiscounted(bondComposite).getCashFlow();
		// Values follow the map's iteration order and are printed with 4 decimals; the discounted
		// list lines up with this one only if both maps iterate their periods in the same order.
		cashFlow = Converter.dblToString( new ArrayList<Double>( cashFlowMap.values() ), 4, false);
		cashFlowDiscounted = Converter.dblToString( new ArrayList<Double>( cashFlowDiscountedMap.values() ), 4, false);
		// compute
		double						npv = Double.parseDouble( ( (String) parametersItem.getAttribute("npv")).trim() );
		// The two output lists pair "yield" with the IRR and "NPV" with the model value.
		outputKey = Arrays.asList("yield", "NPV" );
		outputValue = Arrays.asList(
				Converter.dblToString(cashFlowCalculator.calcIRR(bondComposite,npv).doubleValue(), 4, false),
				Converter.dblToString(cashFlowCalculator.calcNPV(bondComposite), 4, false) );
		// payment dates
		DateFormat	dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		// the periods are days after the valuation date
		Date		valuationDate = dateFormat.parse((String) parametersItem.getAttribute("valuationDate"), new ParsePosition(0));
		pmntDates = new ArrayList<String>();
		pmntIndex = new ArrayList<String>();
		int i = 1;
		// A period of 182 becomes the date 182 days after valuationDate, and its index counts from
		// 1 in period order.
		for ( Integer d : bondComposite.getPeriods() ) {
			pmntDates.add( dateFormat.format(DateUtils.addDays(valuationDate, d)) );
			pmntIndex.add( i + "" );
			i++;
		}
 	}

}
