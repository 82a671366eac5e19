/*
 * Lets the user pick a file, deserializes a Configuration from it through a class-filtering stream
 * and passes the result to the app. The last configuration loaded is kept in config. Failures are
 * reported in a dialog and leave config unchanged.
 */
package torralia.matching.app.ntu.DAA.output.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import torralia.matching.app.ntu.DAA.output.AppOutput;
import torralia.matching.app.ntu.DAA.output.Configuration;

public class LoadFileConfigurationAction extends AbstractAction {
    private static final long serialVersionUID = 1L;
    /**
     * Besides Configuration and its nested classes, only these classes may appear in the stream:
     * the list, string, int[], int[][] and String[] types held by Configuration's serialized
     * fields.
     */
    private static final Set<String> CONFIGURATION_CLASSES = new HashSet<String>(Arrays.asList(
	    "java.util.LinkedList", "java.lang.String", "[I", "[[I", "[Ljava.lang.String;"));
	private Configuration config;
    private AppOutput myApp;
    
    public LoadFileConfigurationAction(AppOutput app)
    {
    	myApp = app;
    }

    public void actionPerformed(ActionEvent evt) {
	JFileChooser fc = new JFileChooser();
	if (fc.showOpenDialog(myApp) == JFileChooser.APPROVE_OPTION) {
	    try{
		ObjectInputStream in = openConfigurationStream(fc.getSelectedFile());
		config = (Configuration)in.readObject();
		in.close();
		myApp.setConfiguration(config);
	    } catch (IOException ioe) {
			JOptionPane.showMessageDialog(myApp, "File is not a configuration file!", "Error", JOptionPane.ERROR_MESSAGE);
			ioe.printStackTrace();
    	
	    } catch (ClassNotFoundException clEx){
			JOptionPane.showMessageDialog(myApp, "Classpath incorrectly set for application!", "Error", JOptionPane.ERROR_MESSAGE);
			clEx.printStackTrace();
	    }
	
	}

    }
    private static ObjectInputStream openConfigurationStream(File file) throws IOException {
	return new ObjectInputStream(new FileInputStream(file)) {
	    @Override
	    protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
		String name = desc.getName();
		String base = Configuration.class.getName();
		if (!name.equals(base) && !name.startsWith(base + "$") && !CONFIGURATION_CLASSES.contains(name)) {
		    throw new InvalidClassException(name, "Unexpected class in configuration file");
		}
		return super.resolveClass(desc);
	    }
	};
    }
	public Configuration getConfig() {
		return config;
	}
	public void setConfig(Configuration config) {
		this.config = config;
	}
}
