/*
 * Builds the main Swing window for a Derby-backed basketball database and keeps one shared results
 * table in sync with the Players and Teams tables. The constructor lays out the table, panels,
 * buttons and menu, then reseeds the database if both tables are empty or cannot be queried. The
 * table's name ("Players" or "Teams") picks which key lookup and removal the add, edit and delete
 * actions use, and a null name makes those actions do nothing. resizeColumnWidths records a total
 * column width that setResizeMode and the resize listener compare against the container width to
 * choose between stretching columns and horizontal scrolling.
 */
package dallaTra;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.plaf.FontUIResource;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class BasketballFrame extends JFrame implements ComponentListener {

	private static final long serialVersionUID = 4468607058062155353L;
	/**
	 * Replaced with a new dialog on every lookup rather than built once in the constructor.
	 */
	private QueryDialog queryDialog;
	private UpdateDialog updateDialog;
	private AddDialog addDialog;
	private JPanel contentPane;
	private JPanel containerPanel, lookupBtnPanel, displayBtnPanel, adminPanel, adminBtnPanel;
	private JScrollPane tableScrollPane;
	private JButton btnAdd, btnEdit, btnDelete;
	private JTextArea adminTextArea;
	/**
	 * Static and assigned in createTable, so getResultsTable hands every caller the table of the
	 * most recently constructed frame.
	 */
	private static JTable resultsTable;
	/**
	 * Sum of preferred column widths from the last resizeColumnWidths call; it stays 0 until then,
	 * so setResizeMode stretches columns whenever the container has any width.
	 */
	private static int tableWidth;
	private static boolean debugMode = false;
	/**
	 * Zero columns and zero rows; shown at startup and after every reset so stale rows never stay
	 * on screen.
	 */
	private static DefaultTableModel emptyModel = new DefaultTableModel(new String[] {}, 0);

	public static void main(String[] args) {
		// Runs on the event dispatch thread so the frame is built and shown on Swing's own thread.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				// Only the first argument is examined; "debug" or "-debug" in any letter case
				// turns on console output.
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("debug") || args[0].equalsIgnoreCase("-debug")) {
						toggleDebugMode(true);
					}
				}
				try {
					BasketballFrame frame = new BasketballFrame();
					frame.setVisible(true);
					// Set after the frame is shown, so it affects option panes created afterwards,
					// such as the delete confirmation.
					UIManager.put("OptionPane.buttonFont", new FontUIResource(new Font("Tahoma", Font.PLAIN, 14)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public BasketballFrame() {
		updateDialog = new UpdateDialog();
		addDialog = new AddDialog();
		containerPanel = new JPanel();
		lookupBtnPanel = new JPanel();
		displayBtnPanel = new JPanel();
		adminPanel = new JPanel();
		adminBtnPanel = new JPanel();
		tableScrollPane = new JScrollPane();
		adminTextArea = new JTextArea(4, 20);

		// Order matters: setAttributes creates contentPane before createPanels adds to it,
		// createTable must precede createPanels, which wraps resultsTable in the scroll pane, and
		// createButtons fills panels that already exist.
		setAttributes();
		createTable();
		createPanels();
		createButtons();
		createMenuBar();

		// Ensures tables aren't reset on every startup, but also makes sure tables are reset if they are empty
		try (Connection connection = DriverManager.getConnection("jdbc:derby:DallaTra;create=true")) {
			// Players is checked first and Teams only if Players is empty, so a reset happens only
			// when both are empty; e.g. an empty Players with one Teams row keeps all data.
			boolean tablesExistAndNotEmpty = false;
			try (Statement statement = connection.createStatement()) {
				// Tries to access values in Player table
				ResultSet results = statement.executeQuery("SELECT * FROM Players");
				// Tries to access the first record (if sucessful, table isn't empty)
				if (results.next()) {
					tablesExistAndNotEmpty = true;
				} else {
					// Tries to access values in Teams table
					results = statement.executeQuery("SELECT * FROM Teams");
					if (results.next()) {
						tablesExistAndNotEmpty = true;
					}
				}
				if (!tablesExistAndNotEmpty) {
					resetDatabase();
					if (isDebugModeOn()) {
						System.out.println("Database reset as Players and Teams tables not detected.");
					}
				}
			}
		} catch (SQLException e) {
			if (isDebugModeOn()) {
				System.err.println("Problem accessing database. Players and Teams tables unable to be queried. Resetting database.");
				e.printStackTrace();
			}
			resetDatabase();
		}
		
		pack();
		// Overrides the size pack chose, giving 1130 by 650, and the next call centres it on
		// screen.
		setBounds(100, 100, 1130, 650);
		setLocationRelativeTo(null);
	}

	private void setAttributes() {
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setPreferredSize(new Dimension(900, 600));
		// The minimum equals the 900 by 600 preferred size, so the user cannot shrink the window
		// below it.
		setMinimumSize(this.getPreferredSize());
		setTitle("Basketball Database");
		contentPane = new JPanel();
		contentPane.setBorder(new EmptyBorder(5, 5, 5, 5));
		contentPane.setLayout(new BorderLayout(0, 0));
		setContentPane(contentPane);
		// The frame listens to its own resizes, which drive componentResized.
		addComponentListener(this);
	}

	private void createTable() {
		// Table starts out empty and read-only
		resultsTable = new JTable() {
			private static final long serialVersionUID = 6412486303380359760L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Every cell is read-only; changes go through the add and update dialogs instead.
				return false;
			}
		};
		resultsTable.setRowSelectionAllowed(true);
		resultsTable.setRowHeight(25);
		resultsTable.setFont(new Font("Tahoma", Font.PLAIN, 14));
		resultsTable.getTableHeader().setFont(new Font("Tahoma", Font.BOLD, 14));
		resultsTable.getTableHeader().setReorderingAllowed(false); // turns off click and drag out of order
		resultsTable.setModel(emptyModel);
		
		JPopupMenu contextMenu = new BasketballContextMenu(this);
		resultsTable.addMouseListener(new MouseAdapter() {
			// X11 and macOS raise the popup trigger on press, Windows on release.
			@Override
			public void mousePressed(MouseEvent e) {
				// Delegating lets the popup check run on both press and release, so the menu opens
				// whichever event the platform flags as the trigger.
				mouseReleased(e);
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				if (e.isPopupTrigger()) {
					JTable source = (JTable) e.getSource();
					// Gets the location of the clicks to help with
					// highlighting the row the popup menu is for
					int row = source.rowAtPoint(e.getPoint());
					int column = source.columnAtPoint(e.getPoint());

					// Right-clicking an unselected row moves the selection there so the menu acts
					// on it, while right-clicking inside an existing selection keeps that
					// selection.
					if (!source.isRowSelected(row)) {
						source.changeSelection(row, column, false, false);
					}

					contextMenu.show(e.getComponent(), e.getX(), e.getY());
				}
			}
		});
	}

	private void createPanels() {
		contentPane.add(containerPanel, BorderLayout.CENTER);
		containerPanel.setLayout(new BorderLayout(0, 0));
		containerPanel.setBorder(new EmptyBorder(0, 10, 0, 10));
		adminPanel.setLayout(new BorderLayout(0, 0));
		adminPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

		containerPanel.add(lookupBtnPanel, BorderLayout.NORTH);
		containerPanel.add(tableScrollPane, BorderLayout.CENTER);
		containerPanel.add(displayBtnPanel, BorderLayout.SOUTH);
		tableScrollPane.setViewportView(resultsTable);
		adminTextArea.setWrapStyleWord(true);
		adminTextArea.setLineWrap(true);
		adminTextArea.setFont(new Font("Monospaced", Font.BOLD, 14));
		adminTextArea.setBorder(new LineBorder(new Color(122, 138, 153)));
		// adminPanel is built here but stays off screen until toggleAdminPanel adds it on the west
		// side.
		JScrollPane adminScrollPane = new JScrollPane(adminTextArea);
		adminScrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		
		JLabel lblAdmin = new JLabel("Enter a custom Query");
		lblAdmin.setBorder(new EmptyBorder(10, 0, 30, 10));
		lblAdmin.setHorizontalAlignment(SwingConstants.CENTER);
		lblAdmin.setFont(new Font("Tahoma", Font.BOLD, 14));
		adminPanel.add(lblAdmin, BorderLayout.NORTH);
		adminPanel.add(adminScrollPane, BorderLayout.CENTER);
		adminPanel.add(adminBtnPanel, BorderLayout.SOUTH);
		adminBtnPanel.setBorder(new EmptyBorder(10, 0, 0, 0));

		lookupBtnPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		displayBtnPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		FlowLayout fl_displayBtnPanel = new FlowLayout(FlowLayout.CENTER);
		fl_displayBtnPanel.setHgap(10);
		displayBtnPanel.setLayout(fl_displayBtnPanel);
	}

	private void createButtons() {
		JButton btnDisplayData = new JButton("Lookup New Data");
		btnAdd = new JButton("Add Row");
		btnEdit = new JButton("Edit Row");
		btnDelete = new JButton("Delete Row");
		JButton btnAdminQuery = new JButton("Submit Query");

		btnDisplayData.setPreferredSize(new Dimension(165, 35));
		btnDisplayData.setFont(new Font("Tahoma", Font.BOLD, 14));
		btnAdd.setPreferredSize(new Dimension(100, 35));
		btnAdd.setFont(new Font("Tahoma", Font.PLAIN, 14));
		btnEdit.setPreferredSize(new Dimension(100, 35));
		btnEdit.setFont(new Font("Tahoma", Font.PLAIN, 14));
		btnDelete.setPreferredSize(new Dimension(105, 35));
		btnDelete.setFont(new Font("Tahoma", Font.PLAIN, 14));
		btnAdminQuery.setPreferredSize(new Dimension(125, 35));
		btnAdminQuery.setFont(new Font("Tahoma", Font.PLAIN, 14));

		lookupBtnPanel.add(btnDisplayData);
		displayBtnPanel.add(btnAdd);
		displayBtnPanel.add(btnEdit);
		displayBtnPanel.add(btnDelete);
		adminBtnPanel.add(btnAdminQuery);

		btnDisplayData.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				lookupNewData();
			}
		});
		btnAdd.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				addTableRow();
			}
		});
		btnEdit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				editTableRow();
			}
		});

		btnDelete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				deleteTableRow();
			}
		});
		
		btnAdminQuery.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// Runs whatever text is in the admin area through the query dialog's static
				// runner.
				QueryDialog.runQuery(adminTextArea.getText());
				setResizeMode(); // Need to set resize mode because otherwise operates on Empty Model state
				resultsTable.setName(null); // Don't want edit/add/delete button's acting on custom query
			}
		});
	}

	private void createMenuBar() {
		BasketballMenu basketballMenu = new BasketballMenu(this);
		setJMenuBar(basketballMenu);
	}

	private void setResizeMode() {
		// Example: with columns totalling 700 px, a 900 px container stretches the columns to fill
		// it, while a 600 px one turns auto-resize off so the table scrolls horizontally.
		if (containerPanel.getWidth() > tableWidth) {
			resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		} else {
			resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}

	// Resizes the buttons when the windows shrinks too small
	private void resizeButtons() {
		// Below 360 px the labels shorten and the buttons narrow to 60, 60 and 75 px so all three
		// still fit in one FlowLayout row.
		if (containerPanel.getWidth() < 360) {
			btnAdd.setPreferredSize(new Dimension(60, 35));
			btnAdd.setText("Add");
			btnEdit.setPreferredSize(new Dimension(60, 35));
			btnEdit.setText("Edit");
			btnDelete.setPreferredSize(new Dimension(75, 35));
			btnDelete.setText("Delete");
		} else {
			btnAdd.setPreferredSize(new Dimension(100, 35));
			btnAdd.setText("Add Row");
			btnEdit.setPreferredSize(new Dimension(100, 35));
			btnEdit.setText("Edit Row");
			btnDelete.setPreferredSize(new Dimension(105, 35));
			btnDelete.setText("Delete Row");
		}
	}

	public void lookupNewData() {
		// Made anew each time, so its team boxes list the teams the database holds now.
		queryDialog = new QueryDialog();
		queryDialog.setVisible(true);
		// Re-evaluated against tableWidth after the dialog is shown, since the table's columns may
		// have changed.
		setResizeMode();
	}

	public void addTableRow() {
		// A null name means a custom query or no data is shown, so there is no known table to add
		// to.
		if (resultsTable.getName() != null) {
			addDialog.generateFields(resultsTable);
			addDialog.setVisible(true);
		}
	}

	public void editTableRow() {
		// Needs both a selected row and a known table; otherwise nothing happens.
		if (resultsTable.getSelectedRow() == -1 || resultsTable.getName() == null) {
			return;
		}
		
		// Stays -1 if the name is neither Players nor Teams, and is passed to the dialog as is.
		int primaryKey = -1;
		if (resultsTable.getName().equals("Players")) {
			// A player is identified by columns 0, 1 and 3 (first name, last name, position);
			// column 2 is not used, and each value must be a String for the cast.
			String firstName = (String) resultsTable.getValueAt(resultsTable.getSelectedRow(), 0);
			String lastName = (String) resultsTable.getValueAt(resultsTable.getSelectedRow(), 1);
			String position = (String) resultsTable.getValueAt(resultsTable.getSelectedRow(), 3);
			primaryKey = PlayersTable.getPlayerID(firstName, lastName, position);

		} else if (resultsTable.getName().equals("Teams")) {
			// A team is identified by its name and city in columns 0 and 1.
			String name = (String) resultsTable.getValueAt(resultsTable.getSelectedRow(), 0);
			String city = (String) resultsTable.getValueAt(resultsTable.getSelectedRow(), 1);
			primaryKey = TeamsTable.getTeamID(name, city);
		}
		updateDialog.generateFields(resultsTable, primaryKey);
		updateDialog.setVisible(true);
	}

	public void deleteTableRow() {
		if (resultsTable.getRowCount() > 0 && resultsTable.getName() != null) {
			// Runs only when the table has rows and a known name; the HTML styles the message text
			// to match the rest of the window.
			int dialogResult = JOptionPane.showConfirmDialog(this,
					"<html><p style='font-size: 12px; font-family: tahoma, arial, helvetica, sans-serif; margin: 0px;'>"
							+ "Are you sure you want to delete that row?" + "</p></html>",
					"Delete Row?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
			if (dialogResult == JOptionPane.YES_OPTION) {
				int primaryKey = 0;
				int row = 0;
				if (resultsTable.getName().equals("Players")) {
					String firstName, lastName, position;
					if (resultsTable.getSelectedRow() != -1) {
						row = resultsTable.getSelectedRow();
						firstName = (String) resultsTable.getValueAt(row, 0);
						lastName = (String) resultsTable.getValueAt(row, 1);
						position = (String) resultsTable.getValueAt(row, 3);
					} else {
						// Defaults to deleting last row
						row = resultsTable.getRowCount() - 1;
						firstName = (String) resultsTable.getValueAt(row, 0);
						lastName = (String) resultsTable.getValueAt(row, 1);
						position = (String) resultsTable.getValueAt(row, 3);
					}

					primaryKey = PlayersTable.getPlayerID(firstName, lastName, position);
					PlayersTable.removePlayer(primaryKey);

				} else if (resultsTable.getName().equals("Teams")) {
					String name, city;
					if (resultsTable.getSelectedRow() != -1) {
						row = resultsTable.getSelectedRow();
						name = (String) resultsTable.getValueAt(row, 0);
						city = (String) resultsTable.getValueAt(row, 1);
					} else {
						// Defaults to deleting last row
						row = resultsTable.getRowCount() - 1;
						name = (String) resultsTable.getValueAt(row, 0);
						city = (String) resultsTable.getValueAt(row, 1);
					}
					primaryKey = TeamsTable.getTeamID(name, city);
					TeamsTable.removeTeam(primaryKey);
				}
				((DefaultTableModel) resultsTable.getModel()).removeRow(row);
			}
		}
	}

	public void resetDatabase() {
		// Teams is dropped, created and filled before Players, in that fixed order.
		TeamsTable.dropTeams();
		TeamsTable.createTeams();
		TeamsTable.fillTeams();
		PlayersTable.dropPlayers();
		PlayersTable.createPlayers();
		PlayersTable.fillPlayers();
		// Clears the view, since its rows may no longer match the reseeded data.
		resultsTable.setModel(emptyModel);
	}

	public void toggleAdminPanel(boolean toggle) {
		if (toggle) {
			contentPane.add(adminPanel, BorderLayout.WEST);
		} else {
			contentPane.remove(adminPanel);
		}
		// Re-lays out the frame after the panel is added or removed, then recomputes the button
		// sizes because the admin panel changes how much width the centre has.
		this.revalidate();
		resizeButtons();
	}

	public static void printResults(ResultSet results) throws SQLException {
		// Default to printing data with 6 spaces between columns
		printResults(results, 6);
	}

	// prints an SQL query result to the console window
	public static void printResults(ResultSet results, int gapSize) throws SQLException {
		ResultSetMetaData metaData = results.getMetaData();
		int headerDivider = 0;

		for (int i = 1; i <= metaData.getColumnCount(); i++) {
			// Each column is padded to its label length plus gapSize; e.g. labels "NAME" and
			// "CITY" with gap 6 give 10-character columns and a 20-character '=' divider, and
			// longer values push later columns right.
			System.out.printf("%-" + (metaData.getColumnLabel(i).length() + gapSize) + "s", metaData.getColumnLabel(i));
			headerDivider += metaData.getColumnLabel(i).length() + gapSize;
		}
		System.out.println();
		for (int i = 0; i < headerDivider; i++) {
			System.out.print("=");
		}
		System.out.println();
		while (results.next()) {
			for (int i = 1; i <= metaData.getColumnCount(); i++) {
				System.out.printf("%-" + (metaData.getColumnLabel(i).length() + gapSize) + "s", results.getObject(i));
			}
			System.out.println();
		}
		// The table name is taken from the metadata of the first column.
		System.out.println("\n - - - Done Printing Results for Table: " + metaData.getTableName(1) + " - - - \n");
		System.out.println();
	}
	
	// Method for handling table columns
	public static void resizeColumnWidths() {
		resultsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		int margin = 30;
		// This local shadows the static field, which receives the total only at the end.
		int tableWidth = 0;
		// finds the width needed based upon the header and column values
		for (int column = 0; column < resultsTable.getColumnCount(); column++) {
			TableColumn tableColumn = resultsTable.getColumnModel().getColumn(column);
			// Starts from the column's minimum width so no column is set narrower than that.
			int preferredWidth = tableColumn.getMinWidth();
			int headerWidth = 0;
			int maximumWidth = 200;

			// Get width of column header
			TableCellRenderer renderer = resultsTable.getTableHeader().getDefaultRenderer();
			TableCellRenderer columnRenderer = tableColumn.getHeaderRenderer();

			if (columnRenderer == null) {
				columnRenderer = renderer;
			}

			Component header = columnRenderer.getTableCellRendererComponent(resultsTable, tableColumn.getHeaderValue(),
					false, false, 0, column);

			headerWidth = header.getPreferredSize().width;

			// Iterate over all rows getting a preferred width for the column
			for (int row = 0; row < resultsTable.getRowCount(); row++) {
				TableCellRenderer cellRenderer = resultsTable.getCellRenderer(row, column);
				Component cell = resultsTable.prepareRenderer(cellRenderer, row, column);

				// Each cell's width includes the intercell spacing.
				int cellWidth = cell.getPreferredSize().width + resultsTable.getIntercellSpacing().width;
				preferredWidth = Math.max(preferredWidth, cellWidth);

				// Once a column exceeds 200 px it is capped at 230 and the remaining rows are
				// skipped.
				if (preferredWidth > maximumWidth) {
					preferredWidth = maximumWidth + margin;
					break;
				}
			}
			// Make sure width isn't less than header width
			if (preferredWidth <= headerWidth) {
				preferredWidth = headerWidth + margin;
			} else {
				preferredWidth += margin;
			}
			tableColumn.setPreferredWidth(preferredWidth);
			tableWidth += (preferredWidth);
		}
		// Used for simplicity to help decide Auto Resize
		BasketballFrame.tableWidth = tableWidth;
	}

	// so that fields can be generated based on tableName
	public static JTable getResultsTable() {
		return resultsTable;
	}

	public static DefaultTableModel getEmptyModel() {
		return emptyModel;
	}

	// Debug Mode is used for testing purposes
	// Main purpose is to display errors/messages on the system console
	public static void toggleDebugMode(boolean toggle) {
		// Simply sets the shared flag that isDebugModeOn reports to the rest of the program.
		if (toggle) {
			debugMode = true;
		} else {
			debugMode = false;
		}
	}

	public static boolean isDebugModeOn() {
		return debugMode;
	}

	@Override
	public void componentResized(ComponentEvent e) {
		// Every resize re-decides column stretching and button labels against the new container
		// width.
		setResizeMode();
		resizeButtons();
	}

	@Override
	public void componentShown(ComponentEvent e) {
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void componentMoved(ComponentEvent e) {
	}
}
