/*
 * Reads a text file named in an XML request and queues its contents, or an error description, as
 * the reply. run passes the request to loadFile, which parses it with DOCTYPE declarations
 * refused, resolves the root element's text against the process's working directory, reads the
 * file line by line and wraps it in a file tag. Parse, configuration and I/O failures become an
 * exception element carrying the message. The reply goes to workerManager with nioServer and
 * socketChannel, which this class uses without declaring.
 */
package jedt.w3.lib.server.worker;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class LoadFileWorker extends Worker{

	BufferedReader inputStream;
	
	public LoadFileWorker(){

	}


	/**
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// loadFile catches its checked exceptions and returns them as exception elements, so a
		// string reply is queued in those cases too.
		workerManager.addDataEvent(nioServer, socketChannel,loadFile(request));
	}
	
	private String loadFile (String file_xml){
		String file_content ="";
		try{			
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// no DOCTYPE, so no external entities in the request
			dbFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document document = dBuilder.parse(new ByteArrayInputStream(file_xml.getBytes()));
			
			Element rootElement = document.getDocumentElement();
			// the path is the text child of the root element, and must lie inside the server's working folder
			Node pathNode = rootElement.getFirstChild();				
			String file_path = pathNode.getNodeValue();
			// toRealPath resolves symbolic links and ".." segments and throws IOException for a
			// missing file, which becomes an IOException reply. For "../secret.txt", the real path
			// leaves the folder, and startsWith, which compares whole name elements, rejects it.
			Path folder = Paths.get("").toRealPath();
			Path path = folder.resolve(file_path).toRealPath();
			if (!path.startsWith(folder))
				throw new IOException(file_path + " is outside the server folder");
			
			inputStream = new BufferedReader(new FileReader(path.toFile()));
			
			String line = "";
			while ((line = inputStream.readLine()) != null) {
				  // Each line is stored with "\n" appended, so non-empty content always ends in a
				  // newline.
				  file_content += line+"\n";
				}

		}catch (SAXException e) {
			return "<exception type='SAXException'> "+e.getMessage()+"</exception>";
		} catch (ParserConfigurationException e) {
			return "<exception type='ParserConfigurationException'> "+e.getMessage()+"</exception>";
		}  catch (IOException e) {
			return  "<exception type='IOException'> "+e.getMessage()+"</exception>";
		}finally {
			  // A return from this finally block replaces any result from the try or catch blocks.
			  if (inputStream != null) {
			       try {
					inputStream.close();
				} catch (IOException e) {
					return  "<exception type='IOException'> "+e.getMessage()+"</exception>";				}
			  	}
		}
	
		
		return "< file>"+file_content+"< /file>";
	}

}
