/*
 * Checks an XML file against an XSD schema with the standard javax.xml.validation API: the first
 * argument is the schema path, the second the XML path, and the outcome is reported as a message
 * string instead of being thrown.
 */
package jedt.jmc.function.io.xml;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import jkr.parser.iLib.math.formula.exception.EvalException;
import jkr.parser.lib.jmc.formula.function.Function;

import org.xml.sax.SAXException;

public class FunctionValidateXml extends Function {
	
	@Override
	public Object evaluate() throws EvalException {
		String xsdFilePath = (String)args.get(0);
		String xmlFilePath = (String)args.get(1);
		
		try {
			// The schema is loaded through a URL built from the file path; a MalformedURLException
			// here yields null instead of a message.
			URL schemaFile = new File(xsdFilePath).toURI().toURL();
			Source xmlFile = new StreamSource(new File(xmlFilePath));
			SchemaFactory schemaFactory = SchemaFactory
			    .newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			Schema schema = schemaFactory.newSchema(schemaFile);
			Validator validator = schema.newValidator();
			validator.validate(xmlFile);
			return xmlFilePath + " is valid";
		} catch (MalformedURLException urlException) {
			urlException.printStackTrace();
			return null;
		} catch (SAXException e) {
			e.printStackTrace();
			return xmlFilePath + " is NOT valid; Reason: " + e.getMessage();
		} catch (IOException e) {
			e.printStackTrace();
			return xmlFilePath + " is NOT valid; Reason: " + e.getMessage();
		}
	}

	@Override
	public String getUsage() {
		return "VALIDATEXML(String csdFilePath, String xmlFilePath)";
	}

	@Override
	public String getDescription() {
		return "Validate a given xml file using a given xsd schema file.";
	}

}
