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

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

/**
 * This class generates the dialog used to update a row in the results table. Depending on
 * what type of table the results are, it will be either a teams or a players table.
 * 
 * The fields displayed will correspond to the column labels of the results table selected,
 * and all data will be automatically inserted in each field. The players table dialog will
 * be much taller than that of the teams table, so the dimensions are dynamically altered
 * when the fields are created.
 * 
 * If one or more fields contain incorrect data types, an error will be displayed.
 *
 */

public class UpdateDialog extends JDialog 
{
	private static final long serialVersionUID = -5381962281160519908L;
	
	/**
	 * The labels and text fields that will be automatically generated depending on
	 * the size of the results table.
	 */
	private JLabel[] fieldLabels;
	/**
	 * Parallel with fieldLabels: index i holds column i of the results table.
	 */
	private JTextField[] textFields;
	
	/**
	 * Main content panel and the button panel that are integral to the structure of the
	 * dialog.
	 */
	private final JPanel contentPanel = new JPanel();
	private JPanel buttonPanel = new JPanel();
	
	/**
	 * Used to direct the update to whichever row the update button was pressed from.
	 */
	private int primaryKey;
	
	/**
	 * Constructor that automatically sets up the attributes and components of the dialog.
	 */
	public UpdateDialog()
	{
		setAttributes();
		createPanels();
		createButtons();
		createLabel();
	}
	
	/**
	 * Sets up the attributes of the dialog: modality, title and a fixed size.
	 */
	private void setAttributes() 
	{
		setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
		setModal(true);
		setTitle("Edit Row");
		setResizable(false);
	}

	/**
	 * Creates the main content panel and button panel. The main content panel will
	 * always be in the center of the dialog, while the button panel will be on the
	 * south side of the page. The various fields and labels will be dynamically
	 * created and added to the main content panel depending on the results table
	 * column count.
	 * 
	 * The button panel will exclusively hold the update and cancel buttons in the 
	 * bottom center of the dialog.
	 */
	private void createPanels() 
	{
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setBorder(new EmptyBorder(5, 50, 5, 50));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		// Zero rows with two columns puts each label and its field on one grid row, so they must
		// be added label first, then field.
		contentPanel.setLayout(new GridLayout(0, 2, 0, 5));
		
		buttonPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
		FlowLayout fl_buttonPanel = new FlowLayout(FlowLayout.CENTER);
		fl_buttonPanel.setHgap(10);
		buttonPanel.setLayout(fl_buttonPanel);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	/**
	 * Creates the two buttons used for the dialog. The update button is the default
	 * button so it will be activated if the enter key is pressed while the dialog is
	 * in focus. The update button will be responsible for updating the values in each
	 * of the table rows and the main results table as well.
	 * 
	 * The cancel button will simply dispose of the dialog.
	 */
	private void createButtons() 
	{	
		JButton updateButton = new JButton("Update");
		updateButton.setPreferredSize(new Dimension(85, 35));
		updateButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
		updateButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				try
				{
					// Each column is written on its own. If an exception stops the loop, fields
					// before it are already stored, and the dialog stays open.
					for (int i = 0; i < textFields.length; i++)
					{
						if (BasketballFrame.getResultsTable().getName().equals("Players"))
						{
							if (fieldLabels[i].getText().equals("TeamName"))
							{
								// The player row stores a team ID, so the typed name is looked up
								// first. An unknown name yields -1 and is refused like a wrong number.
								int team = TeamsTable.getTeamID(textFields[i].getText());
								if (team == -1)
								{
									throw new NumberFormatException("Unknown team: " + textFields[i].getText());
								}
								// The table cell shows the name, not the ID. The selected row must
								// still be the row being edited; the modal dialog blocks the main
								// window, so the user cannot change the selection meanwhile.
								PlayersTable.updatePlayer("TeamID", Integer.toString(team), primaryKey);
								((DefaultTableModel) BasketballFrame.getResultsTable().getModel()).setValueAt(textFields[i].getText(), BasketballFrame.getResultsTable().getSelectedRow(), i);
							}
							else
							{
								PlayersTable.updatePlayer(fieldLabels[i].getText(), textFields[i].getText(), primaryKey);
								((DefaultTableModel) BasketballFrame.getResultsTable().getModel()).setValueAt(textFields[i].getText(), BasketballFrame.getResultsTable().getSelectedRow(), i);
							}
						}
						else if (BasketballFrame.getResultsTable().getName().equals("Teams"))
						{
							if (fieldLabels[i].getText().equals("TeamName"))
							{
								TeamsTable.updateTeam("Name", textFields[i].getText(), primaryKey);
							}
							else
							{
								// YearFounded is an int column, so a wrong year is parsed here and
								// brings up the error message instead of failing in the database.
								if (fieldLabels[i].getText().equals("YearFounded"))
								{
									Integer.parseInt(textFields[i].getText());
								}
								TeamsTable.updateTeam(fieldLabels[i].getText(), textFields[i].getText(), primaryKey);
							}
							((DefaultTableModel) BasketballFrame.getResultsTable().getModel()).setValueAt(textFields[i].getText(), BasketballFrame.getResultsTable().getSelectedRow(), i);
						}
					}
					
					// Reached only when every field was written without a NumberFormatException.
					dispose();
				}
				catch (NumberFormatException e)
				{
					if (BasketballFrame.isDebugModeOn())
					{
						e.printStackTrace();
					}
					// The button's parent is the button panel and that panel's parent is the
					// content pane, so the message is centered over this dialog.
					JOptionPane.showMessageDialog(((Component) evt.getSource()).getParent().getParent(), "<html><p style='font-size: 12px; font-family: tahoma, arial, helvetica, sans-serif; margin: 0px;'>Error! Please enter the proper types of data into each field.</p></html>", "Error: Incorrect Data", JOptionPane.ERROR_MESSAGE);
				}
			}
		});
		buttonPanel.add(updateButton);
		getRootPane().setDefaultButton(updateButton);
		
		JButton cancelButton = new JButton("Cancel");
		cancelButton.setPreferredSize(new Dimension(85, 35));
		cancelButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
		cancelButton.addActionListener(new ActionListener() 
		{
			public void actionPerformed(ActionEvent evt) 
			{
				dispose();
			}
		});
		buttonPanel.add(cancelButton);
	}
	
	/**
	 * Displays a small label at the top of the dialog that simply informs the user
	 * to modify the fields to update the row.
	 */
	private void createLabel()
	{
		JLabel instructionsLabel = new JLabel("Modify any of the fields below to update the row");
		instructionsLabel.setBorder(new EmptyBorder(10, 0, 0, 0));
		instructionsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		instructionsLabel.setFont(new Font("Tahoma", Font.BOLD, 16));
		getContentPane().add(instructionsLabel, BorderLayout.NORTH);
	}
	
	/**
	 * Dynamically generates the various fields based on the column count of the
	 * results table selected. The labels will be the column labels themselves,
	 * while the text fields will hold the row data itself.
	 */
	public void generateFields(JTable resultsTable, int key)
	{
		// Read later by the update button, so it must be the key of the row selected in
		// resultsTable.
		primaryKey = key;
		// The dialog is reused, so the fields from the previous call are removed first. Otherwise
		// the grid would keep the old rows.
		if (fieldLabels != null && fieldLabels.length != 0)
		{
			for (int i = 0; i < fieldLabels.length; i++)
			{
				contentPanel.remove(fieldLabels[i]);
				contentPanel.remove(textFields[i]);
			}
		}
		fieldLabels = new JLabel[resultsTable.getColumnCount()];
		textFields = new JTextField[resultsTable.getColumnCount()];
		for (int i = 0; i < resultsTable.getColumnCount(); i++)
		{
			fieldLabels[i] = new JLabel(resultsTable.getColumnName(i));
			fieldLabels[i].setFont(new Font("Tahoma", Font.PLAIN, 14));
			fieldLabels[i].setHorizontalAlignment(SwingConstants.TRAILING);
			fieldLabels[i].setBorder(new EmptyBorder(0, 0, 0, 50));
			
			textFields[i] = new JTextField(15);
			textFields[i].setFont(new Font("Tahoma", Font.PLAIN, 14));

			contentPanel.add(fieldLabels[i]);
			contentPanel.add(textFields[i]);
			
			// Each cell value must be a String, or the cast throws ClassCastException. A null cell
			// leaves the field empty.
			textFields[i].setText((String) resultsTable.getValueAt(resultsTable.getSelectedRow(), i));
		}
		// The height comes from the frame's current results table, not from the resultsTable
		// argument, so both should be the same table.
		if (BasketballFrame.getResultsTable().getName().equals("Players"))
		{
			setBounds(100, 100, 500, 550);
		}
		else
		{
			setBounds(100, 100, 500, 300);
		}
		// Must follow setBounds. Centering uses the size just set and replaces the 100, 100
		// position.
		setLocationRelativeTo(null);
	}
}
