/*
 * Internal frame holding two tabs, a mini browser and the SQL client. setFrame opens a separate
 * window that shows desk in a scroll pane, and makes this frame visible.
 */
package jedt.w3.app.networking;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

/*
 *  Internal frame with a web browser and an SQL client, each on its own tab.
 */
public class SimpleWebBrowser extends JInternalFrame
{
	private static final long serialVersionUID = 1L;

	public JDesktopPane desk = new JDesktopPane();
	private JScrollPane infoPane = new JScrollPane();
	private SimpleSQLClient sqlClient = new SimpleSQLClient();

	public SimpleWebBrowser()
	{
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super("Simple Web Browser", true, true, true, true);
		JTabbedPane tabs = new JTabbedPane();
		tabs.addTab("Web", new MiniBrowser());
		tabs.addTab("SQL", sqlClient);
		getContentPane().add(tabs, BorderLayout.CENTER);
		// pack sizes the frame to the preferred sizes of its tabs.
		pack();
	}

	public SimpleSQLClient getSQLClient()
	{
		return sqlClient;
	}

	/**
	 * Opens a window holding the desk that this frame is added to.
	 */
	public JFrame setFrame()
	{
		JFrame frame = new JFrame("Simple Web Browser");
		frame.getContentPane().setLayout(new BorderLayout());
		frame.setSize(860, 590);
		frame.setLocationRelativeTo(null);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		desk.setBackground(Color.WHITE);
		// The desk prefers 800x500 inside the 860x590 window; the scroll pane shows bars once the
		// window is smaller than that.
		desk.setPreferredSize(new Dimension(800, 500));
		infoPane.getViewport().add(desk);
		frame.getContentPane().add(infoPane, BorderLayout.CENTER);
		frame.setVisible(true);
		setVisible(true);
		return frame;
	}

	/**
	 * Grows the app by 50 in each direction and sets the desk to the app's earlier size plus 100,
	 * so a 400x300 app becomes 450x350 on a 500x400 desk.
	 */
	public void setAppSize(JInternalFrame app, JDesktopPane desk)
	{
		Dimension dim = app.getSize();
		app.setSize(dim.width + 50, dim.height + 50);
		dim.width += 100;
		dim.height += 100;
		desk.setSize(dim);
	}
}
