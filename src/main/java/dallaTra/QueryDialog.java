/*
 * Shows a modal dialog where the user chooses to list players, teams, or per-team totals from both
 * tables. The user then picks teams, totals and an optional sort, and the dialog turns those
 * choices into a SQL SELECT whose rows fill the main frame's results table. Radio button listeners
 * reveal the hidden sections and swap the sort box's model, and total checkboxes rebuild the
 * combined sort list. The sort box switches the direction choices on and off. On OK,
 * getQueryFromSelection reads the widgets and returns null when no team or total is chosen;
 * otherwise runQuery executes the query and builds the table model from the result's labels.
 */
package dallaTra;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * This class represents the Dialog to let the user to select different types of information they want to see.
 *
 */
public class QueryDialog extends JDialog {
	
	/**
	 * Auto-generated serial version UID.
	 */
	private static final long serialVersionUID = -7390291423296504901L;
	
	/**
	 * Single-column grid holding the sections top to bottom in the order the constructor adds
	 * them: table choice, teams, totals, sorting.
	 */
	private final JPanel contentPanel = new JPanel();
	
	private JPanel buttonPanel = new JPanel();
	
	private JPanel tableSelectionPanel = new JPanel();
	private JPanel dataSelectionPanel = new JPanel();
	
	/**
	 * Team checkbox section, used by all three choices and hidden until a radio button is picked.
	 */
	private JPanel singleTablePanel = new JPanel();
	private JPanel teamSelectionPanel = new JPanel();
	
	/**
	 * Totals section, shown only while "Both" is selected.
	 */
	private JPanel bothTablePanel = new JPanel();
	private JPanel totalSelectionPanel = new JPanel();
	
	/**
	 * Sort section, hidden until a radio button is picked.
	 */
	private JPanel sortTablePanel = new JPanel();
	private JPanel sortPanel = new JPanel();
	
	private final JRadioButton rdbtnPlayers = new JRadioButton("Players");
	private final JRadioButton rdbtnTeams = new JRadioButton("Teams");
	private final JRadioButton rdbtnBoth = new JRadioButton("Both");
	private final ButtonGroup tableButtonGroup = new ButtonGroup();
	
	private final JCheckBox chckbxAllTeams = new JCheckBox("All Teams");
	
	/**
	 * One box per team name; getQueryFromSelection uses the text of each checked box as a team
	 * name in the WHERE clause.
	 */
	private JCheckBox[] teamCheckBoxes;
	
	private final JCheckBox chckbxAllTotals = new JCheckBox("All Totals");

	private final JCheckBox chckbxAge = new JCheckBox("Average Age");
	private final JCheckBox chckbxHeight = new JCheckBox("Average Height");
	private final JCheckBox chckbxWeight = new JCheckBox("Average Weight");
	private final JCheckBox chckbxPoints = new JCheckBox("Average Points / Game");
	private final JCheckBox chckbxRebounds = new JCheckBox("Average Rebounds / Game");
	private final JCheckBox chckbxAssists = new JCheckBox("Average Assists / Game");
	private final JCheckBox chckbxPlayers = new JCheckBox("Player Count");

	/**
	 * Fixed order of the total boxes, which also sets the order of totals in the combined sort
	 * list.
	 */
	private JCheckBox[] totalCheckBoxes;
	
	private JLabel lblTableSelection = new JLabel("What do you want to learn more about?");
	/**
	 * Starts as a single space; the radio button listener sets its text.
	 */
	private JLabel lblTeamSelection = new JLabel(" ");
	private JLabel lblWhatTeamTotals = new JLabel("What team totals would you like to see more of?");
	private JLabel lblSortData = new JLabel("Would you like to sort the Table Data?");
	private JLabel lblSortBy = new JLabel("Sort Data by:");
	private JLabel lblSortDirection = new JLabel("Direction:");
	
	/**
	 * Its model is swapped among the three sort lists below according to the chosen radio button.
	 */
	private JComboBox<Object> comboBoxSorting = new JComboBox<Object>();
	private JComboBox<Object> comboBoxDirection = new JComboBox<Object>();
	
	private JButton okButton = new JButton("OK");
	private JButton cancelButton = new JButton("Cancel");
	
	/**
	 * Display names that the switch in getQueryFromSelection maps to column names; "(none)" means
	 * no ORDER BY is added.
	 */
	private DefaultComboBoxModel<Object> playerTableModel = new DefaultComboBoxModel<>(
			new String[]{"(none)", "First Name", "Last Name", "Jersey Number", "Position", "Age", "Height", "Weight", "Points", "Rebounds", "Assists", "Team Name"});
	
	private DefaultComboBoxModel<Object> teamTableModel = new DefaultComboBoxModel<>(
			new String[]{"(none)", "Team Name", "City", "State", "Year Founded"});
	
	/**
	 * Holds only the two team columns until TotalCheckBoxItemListener rebuilds it with each
	 * checked total.
	 */
	private DefaultComboBoxModel<Object> bothSelectedModel = new DefaultComboBoxModel<>(
			new String[]{"(none)", "Team Name", "Team Location"});
	
	/**
	 * Shown in the direction box while no sort column is chosen.
	 */
	private DefaultComboBoxModel<Object> sortUnselectedModel = new DefaultComboBoxModel<>(
			new String[]{"(N/A)"});
	
	private DefaultComboBoxModel<Object> sortSelectedModel = new DefaultComboBoxModel<>(
			new String[]{"Ascending","Descending"});
	
	/**
	 * Only constructor for the QueryDialog class; no parameters are required.
	 * Instantiates all JPanels, RadioButtons, ComboBoxes and Buttons a QueryDialog has.
	 */
	public QueryDialog() {
		// Order matters: createCheckBoxes fills the arrays that the two panel builders loop over,
		// and each builder adds its section to contentPanel, so the call order is the on-screen
		// order.
		setAttributes();
		createTableSelectionPanel();
		createCheckBoxes();
		createRadioButtons();
		createSingleSelectedPanel();
		createBothSelectedPanel();
		createSortPanel();
		createButtons();
	}
	
	/**
	 * Sets all of the main attributes of the QueryDialog.
	 */
	private void setAttributes() {
		setResizable(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setModal(true);
		setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		setTitle("Information Selection");
		setBounds(100, 100, 550, 575);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Zero rows lets the grid add a row per section, with 20 pixels between rows.
		contentPanel.setLayout(new GridLayout(0, 1, 0, 20));
	}
	
	/**
	 * Creates the table selection panel in the QueryDialog.
	 */
	private void createTableSelectionPanel() {
		contentPanel.add(tableSelectionPanel);
		tableSelectionPanel.setLayout(new BorderLayout(0, 0));
		// With null the dialog is centred on the screen, which replaces the 100,100 position set
		// by setBounds.
		setLocationRelativeTo(null);
		lblTableSelection.setBorder(new EmptyBorder(0, 0, 5, 0));
		lblTableSelection.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblTableSelection.setHorizontalAlignment(SwingConstants.CENTER);
		lblTeamSelection.setBorder(new EmptyBorder(0, 0, 5, 0));
		lblTeamSelection.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblTeamSelection.setHorizontalAlignment(SwingConstants.CENTER);
		tableSelectionPanel.add(lblTableSelection, BorderLayout.NORTH);
		tableSelectionPanel.add(dataSelectionPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Creates all of the CheckBoxes in the QueryDialog.
	 */
	private void createCheckBoxes() {
		// One checkbox is created per team name when the dialog is built. The frame makes a new
		// QueryDialog for each lookup, so the boxes follow added and deleted teams.
		String[] teams = TeamsTable.getTeams();
		teamCheckBoxes = new JCheckBox[teams.length];
				
		for (int i = 0; i < teams.length; i++) {
			teamCheckBoxes[i] = new JCheckBox(teams[i]);
		}
		
		totalCheckBoxes = new JCheckBox[]{chckbxAge, chckbxHeight, chckbxWeight, chckbxPoints, chckbxRebounds, chckbxAssists, chckbxPlayers};
		
		tableSelectionPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
	}
	
	/**
	 * Creates all three RadioButtons that allow the user to select whether
	 * they want to see information from the Players table, Teams table or both.
	 */
	private void createRadioButtons() {
		rdbtnPlayers.setFont(new Font("Tahoma", Font.PLAIN, 16));
		// A switch between buttons fires the listener for both the deselected and the selected
		// button; each run reads the current selection, so the final state matches the chosen
		// button.
		rdbtnPlayers.addItemListener(new RadioButtonItemListener());
		
		rdbtnTeams.setFont(new Font("Tahoma", Font.PLAIN, 16));
		rdbtnTeams.addItemListener(new RadioButtonItemListener());
		
		rdbtnBoth.setFont(new Font("Tahoma", Font.PLAIN, 16));
		rdbtnBoth.addItemListener(new RadioButtonItemListener());
		
		dataSelectionPanel.add(rdbtnPlayers);
		dataSelectionPanel.add(rdbtnTeams);
		dataSelectionPanel.add(rdbtnBoth);
		// The group keeps the choices exclusive; until one is picked none is selected, and OK then
		// yields just "SELECT ".
		tableButtonGroup.add(rdbtnPlayers);
		tableButtonGroup.add(rdbtnTeams);
		tableButtonGroup.add(rdbtnBoth);
	}
	
	/**
	 * Creates all the panels that a user will see and interact
	 * with if they just listing information from the Players
	 * table or the Teams table.
	 */
	private void createSingleSelectedPanel() {		
		contentPanel.add(singleTablePanel);
		singleTablePanel.setLayout(new BorderLayout(0, 0));
		chckbxAllTeams.setFont(new Font("Tahoma", Font.PLAIN, 14));
		chckbxAllTeams.setBorder(new EmptyBorder(0, 15, 0, 25));
		// Checking or unchecking "All Teams" gives every team box the same state.
		chckbxAllTeams.addItemListener(new CheckBoxAllItemListener(chckbxAllTeams, teamCheckBoxes));
		// Two columns, with rows added as the number of teams grows.
		teamSelectionPanel.setLayout(new GridLayout(0, 2, 0, 0));
		singleTablePanel.add(teamSelectionPanel, BorderLayout.CENTER);
		singleTablePanel.add(lblTeamSelection, BorderLayout.NORTH);
		singleTablePanel.add(chckbxAllTeams, BorderLayout.WEST);
			
		for (JCheckBox el : teamCheckBoxes) {
			teamSelectionPanel.add(el);
			el.setHorizontalAlignment(SwingConstants.LEFT);
			el.setFont(new Font("Tahoma", Font.PLAIN, 14));
		}
		
		singleTablePanel.setVisible(false);
	}
	
	/**
	 * Creates all the panels that a user will see and interact
	 * with if they want a Query result with information from both
	 * the Players table and the Teams table.  This includes data
	 * that is Team centric, such as a team's name/city/state, or
	 * Player centric, such as average age, height, weight, points,
	 * rebounds, and assists.
	 */
	private void createBothSelectedPanel() {
		contentPanel.add(bothTablePanel);
		bothTablePanel.setLayout(new BorderLayout(0, 0));
		chckbxAllTotals.setFont(new Font("Tahoma", Font.PLAIN, 14));
		chckbxAllTotals.setBorder(new EmptyBorder(0, 15, 0, 25));
		chckbxAllTotals.addItemListener(new CheckBoxAllItemListener(chckbxAllTotals, totalCheckBoxes));
		totalSelectionPanel.setLayout(new GridLayout(0, 2, 0, 0));
		lblWhatTeamTotals.setBorder(new EmptyBorder(0, 0, 5, 0));
		lblWhatTeamTotals.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblWhatTeamTotals.setHorizontalAlignment(SwingConstants.CENTER);
		bothTablePanel.add(lblWhatTeamTotals, BorderLayout.NORTH);
		bothTablePanel.add(chckbxAllTotals, BorderLayout.WEST);
		bothTablePanel.add(totalSelectionPanel, BorderLayout.CENTER);
		
		for (JCheckBox el : totalCheckBoxes) {
			totalSelectionPanel.add(el);
			el.setHorizontalAlignment(SwingConstants.LEFT);
			// Each listener rebuilds the whole combined sort list from all total boxes, so the
			// list matches whichever totals are checked.
			el.addItemListener(new TotalCheckBoxItemListener(totalCheckBoxes));
			el.setFont(new Font("Tahoma", Font.PLAIN, 14));
		}
		
		bothTablePanel.setVisible(false);
	}
	
	/**
	 * Creates the panels a user will see when choosing
	 * if they would like to sort the table(s) they have
	 * selected.
	 */
	private void createSortPanel() {
		contentPanel.add(sortTablePanel);
		sortTablePanel.setLayout(new BorderLayout(0, 0));
		lblSortData.setBorder(new EmptyBorder(0, 0, 5, 0));
		lblSortData.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblSortData.setHorizontalAlignment(SwingConstants.CENTER);
		lblSortBy.setBorder(new EmptyBorder(0, 0, 0, 50));
		lblSortBy.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSortBy.setFont(new Font("Tahoma", Font.PLAIN, 15));
		lblSortDirection.setBorder(new EmptyBorder(0, 0, 0, 50));
		lblSortDirection.setHorizontalAlignment(SwingConstants.RIGHT);
		lblSortDirection.setFont(new Font("Tahoma", Font.PLAIN, 15));
		comboBoxSorting.setFont(new Font("Tahoma", Font.PLAIN, 15));
		comboBoxDirection.setFont(new Font("Tahoma", Font.PLAIN, 15));
		
		comboBoxSorting.addItemListener(new JComboBoxItemListener());
		// Direction starts at "(N/A)" until a sort column is chosen.
		comboBoxDirection.setModel(sortUnselectedModel);
		
		sortTablePanel.add(lblSortData, BorderLayout.NORTH);
		sortPanel.setBorder(new EmptyBorder(0, 50, 0, 50));
		sortTablePanel.add(sortPanel, BorderLayout.CENTER);
		sortPanel.setLayout(new GridLayout(0, 2, 0, 10));
		sortPanel.add(lblSortBy);
		sortPanel.add(comboBoxSorting);
		sortPanel.add(lblSortDirection);
		sortPanel.add(comboBoxDirection);
		sortTablePanel.setVisible(false);
	}
	
	/**
	 * Creates the Buttons located on the bottom of the QueryDialog.
	 * Gives the OK button an ActionListener, so it can run the
	 * actual query.
	 */
	private void createButtons() {
		buttonPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
		flowLayout.setHgap(10);
		buttonPanel.setLayout(flowLayout);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		
		okButton.setPreferredSize(new Dimension(85, 35));
		okButton.setFont(new Font("Tahoma", Font.BOLD, 14));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				String query = getQueryFromSelection();
				if (BasketballFrame.isDebugModeOn()) System.out.println("QUERY: " + query);
	
				
				// "SELECT " alone means no radio button was picked; null means no team or no total
				// was checked.
				if (query != null && !query.equals("SELECT ")) {
					runQuery(query);
					
					// Disposing after runQuery means the results table is already filled when the
					// modal dialog closes.
					dispose();
				} else {
					// The dialog stays open so the user can correct the selection; the message is
					// placed relative to the component two levels above the OK button.
					JOptionPane.showMessageDialog(((Component) evt.getSource()).getParent().getParent(),
							"<html><p style='font-size: 12px; font-family: tahoma, arial, helvetica, sans-serif; margin: 0px;'>Error! Please select what data you would like to see.</p></html>", 
								"Error: Missing Data", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		buttonPanel.add(okButton);
		// Pressing Enter triggers OK.
		getRootPane().setDefaultButton(okButton);
		
		cancelButton.setPreferredSize(new Dimension(85, 35));
		cancelButton.setFont(new Font("Tahoma", Font.BOLD, 14));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dispose();
			}
		});
		buttonPanel.add(cancelButton);
	}
	
	/**
	 * Builds a String representing a query, based on the user's selected inputs.
	 * 
	 * @return	a String representing a query
	 */
	private String getQueryFromSelection() {	
		StringBuilder query = new StringBuilder();
		// Each branch appends a select list, FROM, a WHERE of checked teams and an optional ORDER
		// BY to this prefix; with no radio button selected it is returned unchanged.
		query.append("SELECT ");
		
		if (rdbtnPlayers.isSelected()) {
			// The AS labels become the column headers in runQuery, e.g. "TeamName" for Name.
			query.append("FirstName AS \"FirstName\", LastName AS \"LastName\", JerseyNum AS \"JerseyNum\", Position AS \"Position\", Age AS \"Age\", Height AS \"Height\", "
					+ "Weight AS \"Weight\", Points AS \"Points\", Rebounds AS \"Rebounds\", Assists AS \"Assists\", Name AS \"TeamName\" FROM Players ");
			query.append("INNER JOIN Teams ON Players.TeamID=Teams.TeamID WHERE ");
			
			for (JCheckBox el : teamCheckBoxes) {
				// Doubling single quotes keeps a name like O'Neil inside the literal as 'O''Neil';
				// each checked team adds one OR term.
				if (el.isSelected()) query.append("Name='" + el.getText().replace("'", "''") + "' OR ");
			}
			// Removes the last " OR" but keeps its trailing space: "Name='A' OR " becomes
			// "Name='A' ", ready for ORDER BY.
			if (query.substring(query.length() - 3, query.length() - 1).equals("OR")) query.delete(query.length() - 4, query.length() - 1);
			// A query still ending in "WHERE " means no team was checked; null makes the OK
			// handler show the error.
			if (query.substring(query.length() - 6, query.length() - 1).equals("WHERE")) return null;
			
			if (!comboBoxSorting.getSelectedItem().equals("(none)")) {
				query.append("ORDER BY ");
				
				String order;
				switch (comboBoxSorting.getSelectedItem().toString()) {
					case "First Name":		order = "FirstName"; break;
					case "Last Name":		order = "LastName"; break;
					case "Jersey Number":	order = "JerseyNum"; break;
					case "Team Name":		order = "Name"; break;
					case "Position":
					case "Age":
					case "Height":
					case "Weight":
					case "Points":
					case "Rebounds":
					// These display names equal their column names, so the text is used as is:
					// "Points" gives "ORDER BY Points".
					case "Assists":			order = (String) comboBoxSorting.getSelectedItem(); break;
					default:				order = "";
				}
				query.append(order);
				
				// Ascending is the SQL default, so only "Descending" adds a keyword; "(N/A)" also
				// sorts ascending.
				if (comboBoxDirection.getSelectedItem().toString().equals("Descending")) {
					query.append(" DESC");
				}
			}
			
			// Names the results table after the source table; this runs only after the team filter
			// passed, since the null returns above leave the name unchanged.
			BasketballFrame.getResultsTable().setName("Players");
		} else if (rdbtnTeams.isSelected()) {
			query.append("Name AS \"Name\", City AS \"City\", State AS \"State\", YearFounded AS \"YearFounded\" FROM Teams WHERE ");
			
			for (JCheckBox el : teamCheckBoxes) {
				if (el.isSelected()) query.append("Name='" + el.getText().replace("'", "''") + "' OR ");
			}
			if (query.substring(query.length() - 3, query.length() - 1).equals("OR")) query.delete(query.length() - 4, query.length() - 1);
			if (query.substring(query.length() - 6, query.length() - 1).equals("WHERE")) return null;
			
			if (!comboBoxSorting.getSelectedItem().equals("(none)")) {
				query.append("ORDER BY ");

				String order;
				switch (comboBoxSorting.getSelectedItem().toString()) {
					case "Team Name":		order = "Name"; break;
					case "City":			
					case "State":			order = (String) comboBoxSorting.getSelectedItem(); break;
					case "Year Founded":	order = "YearFounded"; break;
					default:				order = "";
				}
				query.append(order);
				
				if (comboBoxDirection.getSelectedItem().toString().equals("Descending")) {
					query.append(" DESC");
				}
			}
			
			BasketballFrame.getResultsTable().setName("Teams");			
		} else if (rdbtnBoth.isSelected()) {
			// Joins city and state with "||", so City "A" and State "B" give "A, B".
			query.append("Name AS \"Team Name\", City || ', ' || State AS \"Team Location\", ");
			
			// Each checked total adds an average cast to DECIMAL(5,2), five digits with two after
			// the point.
			if (chckbxAge.isSelected()) query.append("CAST(AVG(Age) AS DECIMAL(5,2)) AS \"Avg Age\", "); 
			if (chckbxHeight.isSelected()) query.append("CAST(AVG(Height) AS DECIMAL(5,2)) AS \"Avg Height\", "); 
			if (chckbxWeight.isSelected()) query.append("CAST(AVG(Weight) AS DECIMAL(5,2)) AS \"Avg Weight\", ");
			if (chckbxPoints.isSelected()) query.append("CAST(AVG(Points) AS DECIMAL(5,2)) AS \"Avg Points\", ");
			if (chckbxRebounds.isSelected()) query.append("CAST(AVG(Rebounds) AS DECIMAL(5,2)) AS \"Avg Rebounds\", ");
			if (chckbxAssists.isSelected()) query.append("CAST(AVG(Assists) AS DECIMAL(5,2)) AS \"Avg Assists\", ");
			// The count is appended last and without a comma.
			if (chckbxPlayers.isSelected()) query.append("COUNT(PlayerID) AS \"Player Count\" ");
			
			// Removes the comma left by the last average: "\"Avg Age\", " becomes "\"Avg Age\" ";
			// after the count, the second-last character is a quote, so nothing is removed.
			if (query.charAt(query.length()-2) == ',') query.deleteCharAt(query.length()-2);
			
			// If the list still ends with the location alias, no total was checked. With no
			// totals, the comma after "\"Team Location\"" was just removed, and the 15 characters
			// before the final space are that alias.
			if (query.substring(query.length() - 16, query.length() - 1).equals("\"Team Location\"")) return null;
			
			query.append("FROM Teams INNER JOIN Players ON Teams.TeamID=Players.TeamID WHERE ");
			
			for (JCheckBox el : teamCheckBoxes) {
				if (el.isSelected()) query.append("Name='" + el.getText().replace("'", "''") + "' OR ");
			}
			if (query.substring(query.length() - 3, query.length() - 1).equals("OR")) query.delete(query.length() - 4, query.length() - 1);
			if (query.substring(query.length() - 6, query.length() - 1).equals("WHERE")) return null;
			
			// Groups rows per team so each average and count covers that team's players; City and
			// State are listed because the location column is built from them.
			query.append("GROUP BY Name, City, State ");
			
			if (!comboBoxSorting.getSelectedItem().equals("(none)")) {
				query.append("ORDER BY ");

				String order;
				switch (comboBoxSorting.getSelectedItem().toString()) {
					// Sorts by the quoted alias; a total appears in the sort list only while
					// checked, so its alias is in the select list.
					case "Team Name":					order = "\"Team Name\""; break;
					case "Team Location":				order = "\"Team Location\""; break;	
					case "Average Age":					order = "\"Avg Age\""; break;
					case "Average Height":				order = "\"Avg Height\""; break;
					case "Average Weight":				order = "\"Avg Weight\""; break;
					case "Average Points / Game":		order = "\"Avg Points\""; break;
					case "Average Rebounds / Game":		order = "\"Avg Rebounds\""; break;
					case "Average Assists / Game":		order = "\"Avg Assists\""; break;
					case "Player Count":				order = "\"Player Count\""; break;
					default:							order = "";
				}
				query.append(order);
				
				if (comboBoxDirection.getSelectedItem().toString().equals("Descending")) {
					query.append(" DESC");
				}
			}
			
			// The combined view leaves the results table unnamed.
			BasketballFrame.getResultsTable().setName(null);
		}
	
		return query.toString();
	}
	
	/**
	 * Runs a resultset query given a query string and populates the resultsTable
	 * for the user to see the results of their query.
	 * 
	 * @param	query	a String representing a query
	 */
	public static void runQuery(String query) {
		DefaultTableModel model;
		
		// Derby runs embedded, and create=true creates an empty DallaTra if none exists.
		// Try-with-resources closes the statement and connection, and closing the statement also
		// closes its ResultSet.
		try (Connection connection = DriverManager.getConnection("jdbc:derby:DallaTra;create=true");
			 Statement s = connection.createStatement()) {
			
			ResultSet r = s.executeQuery(query);
			
			ResultSetMetaData meta = r.getMetaData();
			// Labels rather than names, so the AS aliases become the headers.
			String[] columnHeaders = new String[meta.getColumnCount()];
			
			for (int i = 0; i < columnHeaders.length; i++) {
				columnHeaders[i] = meta.getColumnLabel(i + 1);
			}
			
			model = new DefaultTableModel(columnHeaders, 0);
			
			while (r.next()) {
				String[] rowData = new String[meta.getColumnCount()];
				
				for (int i = 0; i < rowData.length; i++) {
					// Every value is read as a string whatever its SQL type.
					rowData[i] = r.getString(i + 1);
				}
				
				model.addRow(rowData);
			}
		
			BasketballFrame.getResultsTable().setModel(model);
			BasketballFrame.resizeColumnWidths();
	
		} catch (SQLException sqle) {
			if (BasketballFrame.isDebugModeOn()) sqle.printStackTrace();
			// On an SQL error the results table is reset to the empty model, so earlier results
			// are not left showing; the stack trace prints only in debug mode.
			BasketballFrame.getResultsTable().setModel(BasketballFrame.getEmptyModel());
		}
	}
	
	/**
	 * Enables the sort direction choices only when a sort column is selected.
	 */
	private void updateDirectionComboBox() {
		// Ascending and Descending are offered only while a sort column other than "(none)" is
		// selected; otherwise only "(N/A)" is shown.
		if (bothSelectedModel.getSize() != 0 && !comboBoxSorting.getSelectedItem().equals("(none)")) {
			comboBoxDirection.setModel(sortSelectedModel);
		} else {
			comboBoxDirection.setModel(sortUnselectedModel);
		}
	}	
	
	/**
	 * An inner class implementing an ItemListener to handle the actions an user performs on
	 * the sorting ComboBox.
	 *
	 */
	private class JComboBoxItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent ie) {
			// Keeps the direction box in step with each change of sort column.
			updateDirectionComboBox();
		}
	}
	
	/**
	 * An inner class implementing an ItemListener to handle the actions an user performs on any
	 * of the RadioButton objects.
	 *
	 */
	private class RadioButtonItemListener implements ItemListener {
		public void itemStateChanged(ItemEvent ie) {
			// The team and sort sections show for every choice; only the totals section depends on
			// "Both".
			singleTablePanel.setVisible(true);
			sortTablePanel.setVisible(true);
			if (rdbtnPlayers.isSelected()) {
				bothTablePanel.setVisible(false);
				lblTeamSelection.setText("Which Team(s) of Players would you like to know more about?");
				comboBoxSorting.setModel(playerTableModel);
			} else if (rdbtnTeams.isSelected()) {
				bothTablePanel.setVisible(false);
				lblTeamSelection.setText("Which Team(s) would you like to know more about?");
				comboBoxSorting.setModel(teamTableModel);
			} else if (rdbtnBoth.isSelected()) {
				bothTablePanel.setVisible(true);
				lblTeamSelection.setText("Which Team(s) would you like to know more about?");
				comboBoxSorting.setModel(bothSelectedModel);
			}
			// The sort model was just swapped, so the direction box is recomputed from its
			// selection.
			updateDirectionComboBox();
		}
	}
	
	/**
	 * An inner class implementing an ItemListener to handle the actions an user performs on
	 * a select-all CheckBox, selecting or deselecting its group of CheckBoxes.
	 *
	 */
	private class CheckBoxAllItemListener implements ItemListener {
		
		private JCheckBox chckbxSelectAll;
		private JCheckBox[] otherCheckBoxes;
		
		public CheckBoxAllItemListener(JCheckBox chckbxSelectAll, JCheckBox[] otherCheckBoxes) {
			this.chckbxSelectAll = chckbxSelectAll;
			this.otherCheckBoxes = otherCheckBoxes;
		}
		
		/**
		 * Gives every box in the group the select-all box's state, so unchecking it also clears
		 * boxes checked by hand.
		 */
		public void itemStateChanged(ItemEvent ie) {
			if (chckbxSelectAll.isSelected()) {
				for (JCheckBox el: otherCheckBoxes) {
					el.setSelected(true);
				}
			} else {
				for (JCheckBox el: otherCheckBoxes) {
					el.setSelected(false);
				}
			}
		}
	}
	
	/**
	 * An inner class implementing an ItemListener to handle the actions an user performs on any
	 * of the team total CheckBox objects.
	 *
	 */
	private class TotalCheckBoxItemListener implements ItemListener {
		private JCheckBox[] totalCheckBoxes;
		
		public TotalCheckBoxItemListener(JCheckBox[] totalCheckBoxes) {
			this.totalCheckBoxes = totalCheckBoxes;
		}
		
		public void itemStateChanged(ItemEvent ie) {
			// Rebuilding from scratch keeps the totals in totalCheckBoxes order; clearing also
			// drops any chosen sort column, so "(none)", the first entry added back, becomes
			// selected.
			bothSelectedModel.removeAllElements();
			bothSelectedModel.addElement("(none)");
			bothSelectedModel.addElement("Team Name");
			bothSelectedModel.addElement("Team Location");
			for (JCheckBox el : totalCheckBoxes) {
				if (el.isSelected()) bothSelectedModel.addElement(el.getText());
			}
		}
	}


}
