/*
 * Builds an input form from the columns of the frame's current results table, then inserts the
 * typed values into the database and appends them as a new row of the table model. generateFields
 * must run before Add is pressed, because it sizes the label, text-field and entry arrays, which
 * stay null until then. For a table named "Players", the last column's text field is swapped for a
 * combo box filled with team names, and the chosen name is turned into a team ID for the insert.
 * For "Teams", the four entries go straight to TeamsTable.addTeam.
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

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class AddDialog extends JDialog {

	private static final long serialVersionUID = -6306141714748196377L;
	/**
	 * These three arrays run in parallel, one slot per table column, and each call to
	 * generateFields rebuilds them.
	 */
	private String[] fieldEntries;
	private JLabel[] fieldLabels;
	private JTextField[] textFields;
	private JLabel teamSelectionLabel;
	private JComboBox<Object> teamSelection;
	/**
	 * The "(none)" entry is only a starting value; generateFields clears the model and refills it
	 * from TeamsTable.getTeams().
	 */
	private DefaultComboBoxModel<Object> teamSelectionModel;
	private final JPanel contentPanel;
	private JPanel buttonPanel;

	public AddDialog() {
		teamSelectionLabel = new JLabel("Team Name");
		teamSelection = new JComboBox<Object>();
		teamSelectionModel = new DefaultComboBoxModel<Object>(new String[] {"(none)"});
		contentPanel = new JPanel();
		buttonPanel = new JPanel();
		
		setAttributes();
		createPanels();
		createButtons();
		createLabels();
	}
	
	private void setAttributes() {
		setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		// Because setModal(true) runs second, it resets the modality to the default type, which is
		// application modal.
		setModal(true);
		setTitle("Add Row");
		setResizable(false);
	}

	private void createPanels() {
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 50, 5, 50));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Zero rows with two columns means any number of rows, so each label and text field pair
		// added in order fills one row, with a 5-pixel vertical gap.
		contentPanel.setLayout(new GridLayout(0, 2, 0, 5));

		buttonPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		FlowLayout buttonLayout = new FlowLayout(FlowLayout.CENTER);
		buttonLayout.setHgap(10);
		buttonPanel.setLayout(buttonLayout);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	private void createButtons() {
		JButton addButton = new JButton("Add");
		addButton.setPreferredSize(new Dimension(85, 35));
		addButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
		addButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
			try {
				for (int i = 0; i < fieldEntries.length; i++)
					fieldEntries[i] = textFields[i].getText();
			
				if (BasketballFrame.getResultsTable().getName().equals("Players")) {	//Add new player to Players Table in database
					// The team name goes into the last slot so that the row added to the table
					// shows the chosen team rather than the empty detached field.
					fieldEntries[fieldEntries.length - 1] = teamSelection.getSelectedItem().toString();
					int team = TeamsTable.getTeamID(teamSelection.getSelectedItem().toString());	//get Team ID and use to pass to method that adds to Players Table
					// Indices 0-9 map to player columns, and 2, 4, 5, 6, 7, 8 and 9 are parsed as
					// numbers. A non-numeric value such as "abc" in slot 2 throws before addPlayer
					// runs, so nothing is inserted and the dialog stays open.
					PlayersTable.addPlayer(fieldEntries[0], fieldEntries[1], Integer.parseInt(fieldEntries[2]), fieldEntries[3], Integer.parseInt(fieldEntries[4]),
							Double.parseDouble(fieldEntries[5]), Integer.parseInt(fieldEntries[6]), Double.parseDouble(fieldEntries[7]), Double.parseDouble(fieldEntries[8]), 
							Double.parseDouble(fieldEntries[9]), team);
				}
				else if (BasketballFrame.getResultsTable().getName().equals("Teams")) {	//Add new team to Teams Table in database
					TeamsTable.addTeam(fieldEntries[0], fieldEntries[1], fieldEntries[2], Integer.parseInt(fieldEntries[3]));
				}
			
				// Reached only when the insert call returned normally; the row is added as the raw
				// typed strings, so numbers appear as entered.
				dispose();
				((DefaultTableModel) BasketballFrame.getResultsTable().getModel()).addRow(fieldEntries);				
			} catch (NumberFormatException e) {
					if (BasketballFrame.isDebugModeOn())
						e.printStackTrace();
					// Two getParent() calls climb from the button to buttonPanel and then to the
					// content pane, so the error box is placed over the dialog.
					JOptionPane.showMessageDialog(((Component) event.getSource()).getParent().getParent(), "<html><p style='font-size: 12px; font-family: tahoma, arial, helvetica, "
							+ "sans-serif; margin: 0px;'>Error! Please enter the proper types of data into each field.</p></html>", "Error: Incorrect Data", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		buttonPanel.add(addButton);
		// Pressing Enter anywhere in the dialog triggers Add.
		getRootPane().setDefaultButton(addButton);

		JButton cancelButton = new JButton("Cancel");
		cancelButton.setPreferredSize(new Dimension(85, 35));
		cancelButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		buttonPanel.add(cancelButton);
	}
	
	private void createLabels() {
		JLabel lblInstructions = new JLabel("Fill in the below fields to create a new Row");
		lblInstructions.setBorder(new EmptyBorder(10, 0, 0, 0));
		lblInstructions.setFont(new Font("Tahoma", Font.BOLD, 16));
		lblInstructions.setHorizontalAlignment(SwingConstants.CENTER);
		getContentPane().add(lblInstructions, BorderLayout.NORTH);
		
		teamSelectionLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		teamSelectionLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		teamSelectionLabel.setBorder(new EmptyBorder(0, 0, 0, 50));
		teamSelection.setFont(new Font("Tahoma", Font.PLAIN, 14));
	}

	public void generateFields(JTable resultsTable) {
		// Removes the previous pairs so that opening the form again for another table does not
		// stack old rows above the new ones.
		if (fieldLabels != null && fieldLabels.length != 0) {	//clear any previous contents
			for (int i = 0; i < fieldLabels.length; i++)
			{
				contentPanel.remove(fieldLabels[i]);
				contentPanel.remove(textFields[i]);
			}
		}
			
		//build new contents
		fieldLabels = new JLabel[resultsTable.getColumnCount()];
		textFields = new JTextField[resultsTable.getColumnCount()];
		fieldEntries = new String[resultsTable.getColumnCount()];
		for (int i = 0; i < resultsTable.getColumnCount(); i++) {
			fieldLabels[i] = new JLabel(resultsTable.getColumnName(i));
			fieldLabels[i].setFont(new Font("Tahoma", Font.PLAIN, 14));
			fieldLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
			fieldLabels[i].setBorder(new EmptyBorder(0, 0, 0, 50));
			textFields[i] = new JTextField(15);
			textFields[i].setFont(new Font("Tahoma", Font.PLAIN, 14));

			contentPanel.add(fieldLabels[i]);
			contentPanel.add(textFields[i]);
		}
		
		if (BasketballFrame.getResultsTable().getName().equals("Players")) {	// remove the 'Team Name' textfield since that will be added back in as the teamSelection JComboBox
			// The last label and field are taken off the panel but stay in the arrays, so the copy
			// loop in Add still reads them.
			contentPanel.remove(fieldLabels[fieldLabels.length - 1]);
			contentPanel.remove(textFields[textFields.length - 1]);
				
			contentPanel.add(teamSelectionLabel);
			contentPanel.add(teamSelection);
			String[] teams = TeamsTable.getTeams();
			// The model is cleared and refilled each time, so the combo box lists the teams in the
			// database at the moment the form is built.
			teamSelectionModel.removeAllElements();
			for (int i = 0; i < teams.length; i++)
				teamSelectionModel.addElement(teams[i]);
			teamSelection.setModel(teamSelectionModel);
			setBounds(100, 100, 500, 550);
		}
		else {	//dialog window on an easily readable size for Teams table
			// Container.remove does nothing for a component that is not on the panel, so this is
			// harmless when the combo box was never added.
			contentPanel.remove(teamSelectionLabel);
			contentPanel.remove(teamSelection);
			setBounds(100, 100, 500, 300);
		}
		// Centers the dialog on screen, replacing the 100,100 position from setBounds while
		// keeping its size.
		setLocationRelativeTo(null);
	}
}
