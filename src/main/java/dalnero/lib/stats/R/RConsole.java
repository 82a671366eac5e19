/*
 * Wraps an embedded R interpreter reached through JRI. The constructor checks the native library
 * version and starts a background thread that takes the running engine or creates one, so callers
 * wait through waitForEngine before evaluating. Code comes in as a string, a list of lines, or a
 * file whose non-empty lines a shared loader reads. Each line is evaluated and its result stored
 * under the text before "<-" or a generated "_x" name. The class also receives R's console
 * callbacks, printing output to standard output and reading input from standard input.
 */
package dalnero.lib.stats.R;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jkr.datalink.action.file.load.LoadFile;
import jkr.datalink.iAction.file.load.ILoadFile;

import dalnero.iLib.stats.R.IRConsole;

import org.rosuda.JRI.REXP;
import org.rosuda.JRI.Rengine;

/**
 * 
 * Console to load and run code from R systems
 */
public class RConsole 
	implements IRConsole {

	// MEMBERS
	private int index = 0;
	
	/**
	 * Set by the engine thread, not by the constructor; it stays null until that thread has
	 * obtained the engine.
	 */
	private Rengine engine;
	
	/**
	 * Total time, in milliseconds, that waitForEngine polls for the engine.
	 */
	private long waitTime;
	
	private ILoadFile loadFileAction;

		
	// CONSTRUCTORS
	
	/**
	 * Constructor
	 */
	public RConsole() {

		this.loadFileAction = new LoadFile();
		
		// A mismatch between JRI's Java classes and its native library ends the whole JVM with
		// status 1 instead of throwing.
		if (!Rengine.versionCheck()) {
			System.err.println("** Version mismatch - Java files don't match library version.");
			System.exit(1);
		}
		
		// The engine is obtained off the constructor's thread, so the constructor returns before
		// engine is set.
		EngineThread eThread = new EngineThread(this);
		Thread thread = new Thread(eThread);
		thread.start();
		
		this.waitTime = 5000; // 5 seconds

	}
	
	
	@Override
	public boolean waitForEngine() {
	
		// Polls every 100 ms; with the 5000 ms wait n is 50 and the loop runs 51 times, giving up
		// after about 5.1 seconds. An interrupt is printed and polling goes on.
		long dTime = 100;
		int n = (int)(waitTime / dTime);
	
		for(int i=0; i<=n; i++) {
			if(engine != null) return true;
			try {
				Thread.sleep(dTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public Map<String, REXP> evalCode(String code) {
	
		String[] parts = splitCode(code);
		
		// Needs engine to be set, so waitForEngine should have returned true first.
		REXP x = engine.eval(code);
		
		Map<String, REXP> res = new LinkedHashMap<String, REXP>();
		// One entry per call: for "y <- 2" the key is "y", while a line without "<-" gets the next
		// generated name such as "_x0".
		res.put(parts[0],x);
		
		return res;
	}
	
	@Override
	public Map<String, REXP> evalCode(List<String> code) {

		// Results keep line order; a later line with the same name replaces the value but keeps
		// the first position, as LinkedHashMap does.
		Map<String, REXP> res = new LinkedHashMap<String, REXP>();
		
		for(String icode : code) {
			Map<String, REXP> partRes = evalCode(icode);
			for(String name : partRes.keySet()) {
				REXP x = partRes.get(name);
				res.put(name, x);
			}
		}
		return res;
	}
	
	@Override
	public Map<String, REXP> evalFile(String folderPath, String fileName) {
		
		// The loader is a shared field, so its path carries into later calls; an IOException is
		// printed and null returned instead of a map.
		this.loadFileAction.setFolderPath(folderPath);
		try {
			loadFileAction.loadFile(fileName);
			List<String> code = loadFileAction.getNonEmptyLineData();
			return evalCode(code);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Map<String, REXP> evalFile(String filePath) {
		
		this.loadFileAction.setFilePath(filePath);
		try {
			loadFileAction.loadFile();
			List<String> code = loadFileAction.getNonEmptyLineData();
			return evalCode(code);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;	}

    @Override
    public Rengine getEngine() {
        return engine;
    }

	/**
	 * 
	 * Class implementing the R engine in a thread mode
	 */
	private class EngineThread implements Runnable {

		private boolean isRunning;
		
		private RConsole console;

		EngineThread(RConsole console) {
			this.console = console;
		}

		@Override
		public void run() {
			// The engine starts with --no-save (R refuses to start non-interactively without a
			// save choice), without its own main loop, and with this console receiving its callbacks.
			// R runs once a program: a later console shares the running engine.
			engine = Rengine.getMainEngine() != null ? Rengine.getMainEngine() : new Rengine(new String[] {"--no-save"}, false, console);
			
			// If R fails to start only a message is printed; engine is already non-null, so
			// waitForEngine still returns true.
			if (!engine.waitForR()) {
				System.out.println("Cannot load R");
			}
			
			isRunning = true;
			while(isRunning) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

    @Override
    public void rWriteConsole(Rengine re, String text, int oType) {
        System.out.print(text);
        
    }
    
    @Override
    public void rBusy(Rengine re, int which) {
        System.out.println("rBusy("+which+")");
    }

    @Override
    public String rReadConsole(Rengine re, String prompt, int addToHistory) {
        System.out.print(prompt);
        try {
            BufferedReader br=new BufferedReader(new InputStreamReader(System.in));
            String s=br.readLine();
            // Adds the newline R expects after a line; null at end of input and an empty line are
            // passed back unchanged.
            return (s==null||s.length()==0)?s:s+"\n";
        } catch (Exception e) {
            System.out.println("jriReadConsole exception: "+e.getMessage());
        }
        return null;
    }

    @Override
    public void rShowMessage(Rengine re, String message) {
        System.out.println("rShowMessage \""+message+"\"");
    }
    
    @Override
    public String rChooseFile(Rengine re, int newFile) {
        // newFile 0 opens a load dialog and any other value a save dialog.
        FileDialog fd = new FileDialog(new Frame(), (newFile==0)?"Select a file":"Select a new file", (newFile==0)?FileDialog.LOAD:FileDialog.SAVE);
        fd.setVisible(true);
        String res=null;
        // The result joins directory and file name; when both are null, as on cancel, it returns
        // null.
        if (fd.getDirectory()!=null) res=fd.getDirectory();
        if (fd.getFile()!=null) res=(res==null)?fd.getFile():(res+fd.getFile());
        return res;
    }
    
    @Override
    public void rFlushConsole(Rengine re) {
    }
    
    @Override
    public void rLoadHistory(Rengine re, String filename) {
    }
    
    @Override
    public void rSaveHistory(Rengine re, String filename) {
    }

    // PRIVATE METHODS
    
    private String[] splitCode(String code) {

		String[] parts = new String[2];
		
		// Text before the first "<-", trimmed, is the result name; index advances only when a name
		// is generated, so the generated names run _x0, _x1 and so on.
		int i = code.indexOf("<-");
		String xi = i < 0 ? "_x" + index : code.substring(0,i).trim();
		String cmd = code.substring(i+1).trim();
		
		if(i < 0) index++;

		parts[0] = xi;
		parts[1] = cmd;
		
		return parts;
	}
}
