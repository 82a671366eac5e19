/*
 * Swing panel with a grid-bag row of connection fields, the query area and run button beneath, and
 * a scrolling table area filling the rest. The button calls runQuery on the event thread. runQuery
 * sets the shared connection from the fields, sends the request, shows the returned table and then
 * fires the table property. getConnection returns that same connection object.
 */
package jedt.w3.app.networking;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jedt.w3.lib.net.SQLRetrieverPHPRPC;

/*
 *  A small client sending an SQL query to a PHP-RPC database service and showing the table it
 *  returns; listeners learn of each new table by the property SQLRetrieverPHPRPC.FIRE_TABLE_PROPERTY.
 */
public class SimpleSQLClient extends JPanel
{
	private static final long serialVersionUID = 1L;

	/**
	 * One connection object is reused; each run sets its address, header and request again.
	 */
	private SQLRetrieverPHPRPC connection = new SQLRetrieverPHPRPC();
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	JTextField host = new JTextField("localhost", 12);
	JTextField port = new JTextField("8089", 5);
	JTextField script = new JTextField("/sql.php", 12);
	JPasswordField password = new JPasswordField(8);
	JTextArea query = new JTextArea("SELECT 1", 4, 40);
	JButton run = new JButton("Run query");
	JScrollPane tablePane = new JScrollPane();

	public SimpleSQLClient()
	{
		JPanel params = new JPanel(new GridBagLayout());
		Insets insets = new Insets(2, 4, 2, 4);
		// Row 0 alternates labels and fields across columns 0 to 7. In row 1 the query area spans
		// columns 0 to 6 with the only nonzero x weight, so it takes the spare width while the
		// button stays in column 7.
		params.add(new JLabel("host"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(host, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(new JLabel("port"), new GridBagConstraints(2, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(port, new GridBagConstraints(3, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(new JLabel("script"), new GridBagConstraints(4, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(script, new GridBagConstraints(5, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(new JLabel("password"), new GridBagConstraints(6, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(password, new GridBagConstraints(7, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, insets, 0, 0));
		params.add(new JScrollPane(query), new GridBagConstraints(0, 1, 7, 1, 100, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		params.add(run, new GridBagConstraints(7, 1, 1, 1, 0, 0, GridBagConstraints.NORTH, GridBagConstraints.NONE, insets, 0, 0));

		setLayout(new BorderLayout());
		add(params, BorderLayout.NORTH);
		// CENTER gives the table area all the space left under the parameter panel.
		add(tablePane, BorderLayout.CENTER);

		run.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				runQuery();
			}
		});
	}

	public SQLRetrieverPHPRPC getConnection()
	{
		return connection;
	}

	/**
	 * Registers on the panel's own PropertyChangeSupport, which is the one runQuery fires on.
	 * Listeners added through JPanel's addPropertyChangeListener do not receive the table event.
	 */
	public void addProperyChangeListener(PropertyChangeListener listener)
	{
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Posts the query to the script on the host, builds the table from the answer, shows it and
	 * tells the listeners.
	 */
	void runQuery()
	{
		// A port field that is not an integer throws NumberFormatException here, before anything
		// is sent.
		connection.setAddress(host.getText().trim(), Integer.parseInt(port.getText().trim()));
		// The header uses the same trimmed fields: a POST request line for the script path, Host,
		// an XML content type, Connection: close and a Content-length of 0, each ending in CRLF.
		connection.setHeader("POST " + script.getText().trim() + " HTTP/1.0\r\n"
				+ "Host: " + host.getText().trim() + "\r\n"
				+ "Content-Type: text/xml\r\n"
				+ "Connection: close\r\n"
				+ "Content-length: 0\r\n");
		connection.setRequest(new String(password.getPassword()), query.getText());
		// The steps must run in this order: the raw answer is parsed into an XML document, that is
		// turned into the SQL table, and only then is it rendered as a JTable.
		connection.buildXMLDoc(connection.processRequest());
		connection.buildSQLTable();
		tablePane.setViewportView(connection.toJTable());
		// The old and new values differ, so each run reaching this line fires.
		// PropertyChangeSupport drops events whose old and new values are equal.
		changeSupport.firePropertyChange(SQLRetrieverPHPRPC.FIRE_TABLE_PROPERTY, false, true);
	}
}
