/*
 * Collects complex form fields from a main document part as name/value pairs held in lines.
 * ComplexFieldLocator finds the paragraphs where fields start, and FieldsPreprocessor.canonicalise
 * turns each into FieldRef entries. Each FieldRef becomes one two-element list: index 0 holds the
 * form-field name, and index 1 holds the checkbox state followed by the text of the result run,
 * trimmed. lines is cleared at the start of each traversal and getLines returns that same list, so
 * a later traversal replaces what an earlier caller received.
 */
package jedt.action.docx4j.msword.traverse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.bind.JAXBElement;

import org.docx4j.TraversalUtil;
import org.docx4j.finders.ClassFinder;
import org.docx4j.model.fields.ComplexFieldLocator;
import org.docx4j.model.fields.FieldRef;
import org.docx4j.model.fields.FieldsPreprocessor;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.docx4j.wml.CTFFCheckBox;
import org.docx4j.wml.CTFFData;
import org.docx4j.wml.CTFFName;
import org.docx4j.wml.FldChar;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.STFldCharType;
import org.docx4j.wml.Text;

public class TraverseFields
{
	/**
	 * Each entry comes from Arrays.asList and is fixed-size: set works, but add or remove throws
	 * UnsupportedOperationException.
	 */
	private List<List<String>> lines;
	
	public TraverseFields()
	{
		lines = new ArrayList<List<String>>();
	}
	
	public void traverseFields(MainDocumentPart part)
	{
		lines.clear();
		
		// Traverse document to get FieldLocator object
		ComplexFieldLocator fl = new ComplexFieldLocator();
		new TraversalUtil(part.getContent(), fl);


		List<FieldRef> fieldRefs = new ArrayList<FieldRef>();
		for (P p : fl.getStarts()) {
			FieldsPreprocessor.canonicalise(p, fieldRefs);
		}
		
		for (FieldRef fr : fieldRefs)
		{
			// Both slots start empty, so a field without a name or value keeps "" there.
			List<String> l = Arrays.asList("", "");
			l.set(1, "");
			
			  // Start of field
			  R beg = fr.getBeginRun();
			 
			  ClassFinder fldchar_finder = new ClassFinder(org.docx4j.wml.FldChar.class);
			  new TraversalUtil(beg.getContent(), fldchar_finder);
			 
			  for (Object fld_o : fldchar_finder.results) {
				  
			   FldChar fld = (FldChar)fld_o;
			   // Form-field data is read only from BEGIN field characters.
			   if (fld.getFldCharType()==STFldCharType.BEGIN) {
			    
				// Read form-field name and checkbox state from CTFFData
				   ClassFinder ctff_finder = new ClassFinder(org.docx4j.wml.CTFFData.class);
				   new TraversalUtil(fld, ctff_finder);
				   
				   for (Object ctff_obj : ctff_finder.results) {
					   if (ctff_obj instanceof CTFFData)
					   {
						    CTFFData c_d = (CTFFData)ctff_obj;
						    
						    List<JAXBElement<?>> el_list = c_d.getNameOrEnabledOrCalcOnExit();

						    for (JAXBElement<?> j_el : el_list )
						    {
						    	if ( j_el.getValue() instanceof CTFFName )
						    	{
						    		CTFFName n = (CTFFName) j_el.getValue();
						    		
						    		// If several name elements appear, the last one wins.
						    		l.set(0, n.getVal());
						    	}
						    	
						    	if ( j_el.getValue() instanceof CTFFCheckBox )
						    	{
						    		CTFFCheckBox c = (CTFFCheckBox) j_el.getValue();
						    		
						    		if ( c != null )
						    		{
						    			// The checked value takes precedence over the default; a
						    			// checkbox with neither leaves slot 1 unchanged.
						    			if (c.getChecked() != null)
							    			l.set(1, c.getChecked().isVal() ? "true" : "false");
					    				else if (c.getDefault() != null)
							    			l.set(1, c.getDefault().isVal() ? "true" : "false");
						    		}
						    	}
						    	
						    }
					   }
				   }
			   }
			  }
			  
			  // Append the text of the field's result runs
			  R res = fr.getResultsSlot();
			  
			  for (Object o1 : res.getContent()) {
				  // Only JAXBElement-wrapped items in the results run are read; other children
				  // are skipped.
				  if (!(o1 instanceof JAXBElement)) continue;
				  JAXBElement<?> el = (JAXBElement<?>) o1;
				  if (el.getValue() instanceof Text) {
						// Result text is appended after any checkbox value already in slot 1. For
						// example, "true" followed by the text " Yes" gives "true Yes".
						l.set(1 , l.get(1) + ((Text) el.getValue()).getValue());
					}
			  }
			  
			  // Leading and trailing whitespace of the combined value is dropped, so " Smith "
			  // becomes "Smith".
			  l.set(1, l.get(1).trim());
			  
			  lines.add(l);
		}
	}

	public List<List<String>> getLines() 
	{
		return lines;
	}
}
