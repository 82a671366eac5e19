/*
 * Builds docx4j WordprocessingML objects (text, run, paragraph and content controls) from plain
 * strings and turns objects back into XML strings. Most unmarshal methods pair a private fragment
 * builder, which writes a small XML fragment that declares the w namespace, with the shared
 * unmarshalElement. That method returns null when parsing fails, so each typed method then returns
 * null too. The two-argument unmarshalSdt builds a run-level content control from object-factory
 * instances, reusing unmarshalRun for its single child run.
 */
package jedt.action.docx4j.msword.traverse;

import javax.xml.bind.JAXBException;

import org.docx4j.XmlUtils;
import org.docx4j.jaxb.Context;
import org.docx4j.wml.CTSdtContentRun;
import org.docx4j.wml.P;
import org.docx4j.wml.R;
import org.docx4j.wml.SdtElement;
import org.docx4j.wml.SdtPr;
import org.docx4j.wml.SdtRun;
import org.docx4j.wml.Tag;
import org.docx4j.wml.Text;

public class MarshalDocx
{
	/**
	 * Any JAXBException is printed and swallowed, and null is returned, so callers must check the
	 * result for null rather than catch an exception.
	 */
	public Object unmarshalElement(String xml)
	{
		try
		{
			Object obj = XmlUtils.unmarshalString(xml);
			
			return obj;

		} catch (JAXBException e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
	
	public SdtElement unmarshalSdt(String val)
	{
		String xml = getSdtXml(val);
		
		SdtElement sdt = (SdtElement)unmarshalElement(xml);
		
		return sdt;
	}

	public Text unmarshalText(String text)
	{
		String xml = getTextXml(text);
		
		Text txt = (Text)unmarshalElement(xml);
		
		return txt;
	}
	
	public R unmarshalRun(String text)
	{
		String xml = getRunXml(text);
		
		R run = (R)unmarshalElement(xml);
		
		return run;
	}

	public P unmarshalParagraph(String text)
	{
		String xml = getParagraphXml(text);
		
		P par = (P)unmarshalElement(xml);
		
		return par;
	}
	
	/**
	 * The control is assembled directly rather than parsed: sdtPr holds a Tag whose value is val,
	 * and sdtContent holds one run built from text by unmarshalRun.
	 */
	public SdtRun unmarshalSdt(String val, String text)
	{
		SdtRun sdt = Context.getWmlObjectFactory().createSdtRun();
		
		SdtPr sdtPr = Context.getWmlObjectFactory().createSdtPr();
		
		sdt.setSdtPr(sdtPr);
		
		CTSdtContentRun sdtContent = Context.getWmlObjectFactory().createCTSdtContentRun();
		
		R run = unmarshalRun(text);
		
		sdtContent.getContent().add(run);
		
		sdt.setSdtContent(sdtContent);
		
		Tag tag = Context.getWmlObjectFactory().createTag();
		
		tag.setVal(val);
		
		sdtPr.setTag(tag);
		
		return sdt;
	}

	public String marshalElement(Object obj)
	{
		String str = XmlUtils.marshaltoString(obj);
		
		return str;
	}
	
	private String getSdtXml(String val)
	{
		String xml = 
				  "<w:sdt xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'>"
				+		"<w:sdtPr>"
				+			"<w:tag w:val='" + val + "' />"
				+		"</w:sdtPr>"
				+		"<w:sdtContent />"
				+	"</w:sdt>";
		
		return xml;
	}
	
	private String getParagraphXml(String text)
	{
		String run =
					  "<w:p xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'>"
					+		"<w:r xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'>"
					+			"<w:t xml:space='preserve'>"
					+				escapeText(text)
					+			"</w:t>"
					+		"</w:r>"
					+	"</w:p>";
		
		return run;
	}

	
	private String getRunXml(String text)
	{
		// Text is escaped before insertion. xml:space='preserve' keeps
		// leading and trailing spaces in the run.
		String run =
				  "<w:r xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main'>"
				+	"<w:t xml:space='preserve'>"
				+		escapeText(text)
				+	"</w:t>"
				+ "</w:r>";
		
		return run;
	}
	
	private String getTextXml(String text)
	{
		// This fragment declares the namespace for the w prefix, like the others.
		String xml =
					  "<w:t xmlns:w='http://schemas.openxmlformats.org/wordprocessingml/2006/main' xml:space='preserve'>"
					+		escapeText(text)
					+	"</w:t>";
		
		return xml;
	}

	/**
	 * Only &, < and > are replaced, which covers character data inside w:t. & is replaced first so
	 * the entities added by the later replacements are not escaped again; for example "a<b & c"
	 * becomes "a&lt;b &amp; c". String.valueOf turns a null argument into the literal text "null".
	 */
	private String escapeText(String text)
	{
		return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
