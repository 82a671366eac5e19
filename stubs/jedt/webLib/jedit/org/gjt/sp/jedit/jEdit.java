// Stand-in for the jEdit editor host (a modified jEdit the project's editors subclass): one View
// with one text area and its buffers, the static settings the programs set before init, and the
// dockable windows read from the program's dockables XML and created by class name.
package jedt.webLib.jedit.org.gjt.sp.jedit;

import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import jedt.webLib.jedit.org.gjt.sp.jedit.gui.SplashScreen;
import jedt.webLib.jedit.org.gjt.sp.util.Log;

public class jEdit {

	protected static String jEditHome, settingsDirectory;
	/** Which kinds of state are restored on start up; kept for the programs, nothing is restored. */
	protected static Map<String, Boolean> saveFlags;

	private static String guiPropsPath, dockablesXmlResource;
	private static volatile View activeView;
	private static final List<Buffer> buffers = new ArrayList<Buffer>();

	protected jEdit() {
	}

	/** Classpath resource of the view settings (title, size, dock positions and titles). */
	public static void setJEditGuiPropsPath(String path) {
		guiPropsPath = path;
	}

	/** Classpath resource listing the dockable windows: DOCKABLE elements with NAME and "new Class();". */
	public static void setDockablesXmlResource(String path) {
		dockablesXmlResource = path;
	}

	/**
	 * Opens the view, with the splash image shown meanwhile, and loads the files named in args
	 * (arguments starting with '-' are options and skipped), else an empty untitled buffer.
	 */
	public static void init(final String[] args) {
		final Properties props = new Properties();
		InputStream in = guiPropsPath == null ? null : jEdit.class.getResourceAsStream(guiPropsPath);
		if (in != null) {
			try {
				props.load(in);
				in.close();
			} catch (IOException e) {
				Log.log(Log.ERROR, jEdit.class, e);
			}
		}
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					JWindow splash = showSplash();
					View view = new View(props, dockablesXmlResource == null ? null
							: jEdit.class.getResource(dockablesXmlResource));
					view.setVisible(true);
					if (splash != null) {
						splash.dispose();
					}
					activeView = view;
					for (String arg : args) {
						if (!arg.startsWith("-")) {
							openFile(view, arg);
						}
					}
					// like jEdit, an empty untitled buffer when no file was opened
					if (getLastBuffer() == null) {
						Buffer untitled = new Buffer("Untitled-1", "");
						synchronized (buffers) {
							buffers.add(untitled);
						}
						view.getEditPane().setBuffer(untitled);
					}
				}
			});
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static JWindow showSplash() {
		URL url = SplashScreen.splashImageUrl == null ? null : jEdit.class.getResource(SplashScreen.splashImageUrl);
		if (url == null) {
			return null;
		}
		Image image = new ImageIcon(url).getImage();
		JWindow splash = new JWindow();
		splash.getContentPane().add(new JLabel(new ImageIcon(image)));
		splash.pack();
		splash.setLocationRelativeTo(null);
		splash.setVisible(true);
		return splash;
	}

	/** The view, or null until init has shown it. */
	public static View getActiveView() {
		return activeView;
	}

	/** Reads the file into a new buffer shown in the view's text area; it becomes the last buffer. */
	public static Buffer openFile(View view, String path) {
		String text;
		try {
			text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			Log.log(Log.ERROR, jEdit.class, "cannot open " + path + ": " + e.getMessage());
			// A path that cannot be read gives null here, unlike jEdit, which opens a missing file
			// as a new empty buffer.
			return null;
		}
		Buffer buffer = new Buffer(path, text);
		synchronized (buffers) {
			buffers.add(buffer);
		}
		view.getEditPane().setBuffer(buffer);
		return buffer;
	}

	/** Closes the buffer; the view then shows the last buffer left, or nothing. */
	public static boolean closeBuffer(View view, Buffer buffer) {
		synchronized (buffers) {
			buffers.remove(buffer);
		}
		EditPane pane = view.getEditPane();
		if (pane.getBuffer() == buffer) {
			pane.setBuffer(getLastBuffer());
		}
		// The dirty flag is not read and this always gives true, unlike jEdit, which offers to
		// save a dirty buffer and gives false if cancelled.
		return true;
	}

	public static void closeBuffer(EditPane editPane, Buffer buffer) {
		closeBuffer(editPane.getView(), buffer);
	}

	public static boolean closeAllBuffers(View view) {
		for (Buffer buffer : getBuffers()) {
			closeBuffer(view, buffer);
		}
		return true;
	}

	public static Buffer[] getBuffers() {
		synchronized (buffers) {
			return buffers.toArray(new Buffer[0]);
		}
	}

	public static Buffer getLastBuffer() {
		synchronized (buffers) {
			return buffers.isEmpty() ? null : buffers.get(buffers.size() - 1);
		}
	}
}
