/*
 * Prepares parameters before the inherited spreadsheet write runs. Vector and matrix values in the
 * parameter map are replaced with plain nested lists, and matrices are transposed first. All other
 * values are left as they are. The caller's map is modified in place before it is handed to the
 * parent transform.
 */
package dalnero.lib.jmc.operator.pair.io.docx4j.excel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.core.utils.converter.TableConverter;

import dalnero.iLib.math.algebra.matrix.dbl.IMatrixDbl;
import dalnero.iLib.math.algebra.matrix.dbl.IVectorDbl;

import org.docx4j.openpackaging.packages.SpreadsheetMLPackage;

/**
 * The Class WriteSMLPkgData.
 */
public class WriteSMLPkgData extends
		jedt.jmc.operator.pair.io.docx4j.excel.WriteSMLPkgData
{
	
	/**
	 * Transform.
	 *
	 * @param pkg the pkg
	 * @param params the params
	 * @return the spreadsheet ML package
	 */
	@Override
	public SpreadsheetMLPackage transform(
		SpreadsheetMLPackage pkg,
		Map<String,Object> params)
	{
		
		// Holds the converted entries and keeps the order in which they were found.
		Map<String,Object> _params = new LinkedHashMap<>();
		
		for (String key : params.keySet())
		{
			Object value = params.get(key);
			
			if (value instanceof IVectorDbl)
			{
				_params.put(
					key, 
					((IVectorDbl) value).getVectorDbl());
			}
			else if (value instanceof IMatrixDbl)
			{
				// Transposed, so a matrix list holding 2 inner lists of 3 values becomes 3 lists
				// of 2.
				List<List<Double>> X = ((IMatrixDbl) value).getMatrixDbl();
				
				List<List<Double>> XT = TableConverter.transposeList(
					X,
					null);
				
				_params.put(
					key, 
					XT);
			
			}
		}
		
		// The converted values are written back after the loop, so the caller's map is not changed
		// while its keys are being iterated.
		for (String _key : _params.keySet())
		{
			Object _value = _params.get(_key);
			params.put(
				_key, _value);
		}

		// Gets the original map object, which now holds the converted values.
		return super.transform(
			pkg,
			params);
		
	}
	

}
