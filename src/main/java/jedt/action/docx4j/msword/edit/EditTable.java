/*
 * Finds tables whose serialized XML contains a keyword and writes a grid of values into them,
 * starting at a given row and column. getTable marshals each w:tbl found through the inherited
 * searchDocx, and populateTable walks the rows and cells of every matching table with traverseDocx
 * iterators.
 */
package jedt.action.docx4j.msword.edit;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.bind.JAXBElement;

import jkr.core.utils.data.FormatUtils;

import org.docx4j.XmlUtils;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.Tbl;
import org.docx4j.wml.Tc;
import org.docx4j.wml.Text;
import org.docx4j.wml.Tr;

public class EditTable extends EditDocx
{
	static
	{
		// Runs once, when the class is first loaded.
		FormatUtils.setMaximumFractionDigits(3);
	}

// ------------------------------------------------------------------------
// populate table
// ------------------------------------------------------------------------
	public <E> void populateTable(MainDocumentPart part, String keyword, List<List<E>> data, int rowIndex, int colIndex)
	{
		List<Tbl> tbls = getTable(part, keyword);
		
		for (Tbl tbl : tbls)
		{
			Iterator<Object> tblContent = tbl.getContent().iterator();
			// The same data goes into every matching table. Writing starts at the row found at
			// rowIndex and the cell at colIndex, then moves right and down. With rowIndex 1,
			// colIndex 0 and data [[a,b],[c,d]], the row at 1 gets a,b and the next row gets c,d.
			// Values past the last row or cell are dropped.
			Tr tr = (Tr) traverseDocx.getContentElementAt(tblContent, Tr.class, rowIndex);
			
			for (List<E> row : data)
			{
				if (tr != null)
				{
					Iterator<Object> trContent = tr.getContent().iterator();
					Tc tc = (Tc) traverseDocx.getContentElementAt(trContent, Tc.class, colIndex);
					
					for (E x : row)
					{
						if (tc != null)
						{
							// clear formerly existing text from the current cell. 
							clearText(tc);
							
							// Text is written only if a Text element remains in the cell after
							// clearing, and each value goes in through toString.
							Text txt = (Text)traverseDocx.getFirstContentElement(tc, Text.class);
							
							if(txt != null)
							{
								txt.setValue(x.toString());
							}
						}
						
						tc = (Tc) traverseDocx.getNextContentElement(trContent, Tc.class);
					}
				}
				
				tr = (Tr) traverseDocx.getNextContentElement(tblContent, Tr.class);
			}
		}
	}
	
// ------------------------------------------------------------------------
// get table
// ------------------------------------------------------------------------
	public List<Tbl> getTable(MainDocumentPart part, String keyword)
	{
		List<Tbl> tbls = new ArrayList<>();
		List<Object> nodes = searchDocx.searchNodesByXPath(part, "//w:tbl");
		
		for (Object node : nodes)
		{
			String xml = marshalDocx.marshalElement(node);
			
			// The keyword is matched against the whole marshalled XML, markup included, so it can
			// hit text anywhere in the table, even in nested elements or attribute values.
			if (xml.contains(keyword))
			{
				// handle the case where tables are enclosed within JAXBElement
				Tbl tbl = (Tbl) (node instanceof JAXBElement ? XmlUtils.unwrap(node) : node);
				tbls.add(tbl);
			}
		}
		
		return tbls;
	}
}
