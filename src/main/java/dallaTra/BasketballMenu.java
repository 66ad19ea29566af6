/*
 * Builds the application's menu bar and turns each menu choice into a call on the owning
 * BasketballFrame, a call on its static debug toggle, or the showing of a help window or about
 * dialog. The constructor first places the items into their menus and then attaches listeners and
 * keyboard shortcuts.
 */
package dallaTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

public class BasketballMenu extends JMenuBar {
	private static final long serialVersionUID = 3205579728279551397L;
	private JMenu fileMenu = new JMenu("File  ");
	private JMenuItem fileLookupMenuItem = new JMenuItem("Lookup New Data     ");
	/**
	 * Each separator has its own instance because a Swing component can sit in only one container;
	 * sharing one would pull it out of the earlier menu.
	 */
	private JSeparator fileSeparator = new JSeparator();
	private JMenuItem fileExitMenuItem = new JMenuItem("Exit");
	private JMenu editMenu = new JMenu("Edit  ");
	private JMenuItem editAddMenuItem = new JMenuItem("Add Row");
	private JMenuItem editEditMenuItem = new JMenuItem("Edit Row");
	private JMenuItem editDeleteMenuItem = new JMenuItem("Delete Row");
	private JSeparator editSeparator = new JSeparator();
	private JMenuItem editResetDatabaseMenuItem = new JMenuItem("Reset Entire Database     ");
	private JMenu optionsMenu = new JMenu("Options  ");
	private JCheckBoxMenuItem adminModeChckbxMenuItem = new JCheckBoxMenuItem("Show Admin Mode Panel     ");
	/**
	 * Starts checked, which matches the debug state whenever the item is shown, since createMenus
	 * adds it only while debug mode is already on.
	 */
	private JCheckBoxMenuItem debugModeChckbxMenuItem = new JCheckBoxMenuItem("Enable Console Debug Mode     ", true);
	private JMenu helpMenu = new JMenu("Help  ");
	private JMenuItem helpInstructionsMenuItem = new JMenuItem("Instructions     ");
	private JSeparator helpSeparator = new JSeparator();
	private JMenuItem helpAboutMenuItem = new JMenuItem("About");
	
	/**
	 * Both windows are built once with the menu and reused, so repeated Help choices show the same
	 * instances instead of creating new ones.
	 */
	private HelpFrame helpFrame = new HelpFrame();
	private AboutDialog aboutDialog = new AboutDialog();
	/**
	 * Target of every File and Edit action and of the admin-panel toggle; the listeners read this
	 * field when an event fires.
	 */
	private BasketballFrame frame;

	public BasketballMenu(BasketballFrame frame) {
		this.frame = frame;
		createMenus();
		createMenuItems();
	}

	private void createMenus() {
		add(fileMenu);
		fileMenu.add(fileLookupMenuItem);
		fileMenu.add(fileSeparator);
		fileMenu.add(fileExitMenuItem);

		add(editMenu);
		editMenu.add(editAddMenuItem);
		editMenu.add(editEditMenuItem);
		editMenu.add(editDeleteMenuItem);
		editMenu.add(editSeparator);
		editMenu.add(editResetDatabaseMenuItem);

		add(optionsMenu);
		optionsMenu.add(adminModeChckbxMenuItem);
		// The debug toggle is offered only when debug mode is already on at construction, though
		// its listener is attached either way.
		if (BasketballFrame.isDebugModeOn())
			optionsMenu.add(debugModeChckbxMenuItem);
		
		add(helpMenu);
		helpMenu.add(helpInstructionsMenuItem);
		helpMenu.add(helpSeparator);
		helpMenu.add(helpAboutMenuItem);
	}

	private void createMenuItems() {
		fileLookupMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.lookupNewData();
			}
		});
		// Alt+F4 fires the same listener as clicking Exit, which ends the JVM at once with status
		// 0 without sending window-closing events.
		fileExitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_DOWN_MASK));
		fileExitMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				System.exit(0);
			}
		});
		editAddMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.addTableRow();
			}
		});
		editEditMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.editTableRow();
			}
		});
		editDeleteMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.deleteTableRow();
			}
		});
		editResetDatabaseMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				frame.resetDatabase();
			}
		});
		// Runs on every change of the checked state, including changes made with setSelected in
		// code, and passes the new state to the frame.
		adminModeChckbxMenuItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (adminModeChckbxMenuItem.isSelected())
					frame.toggleAdminPanel(true);
				else
					frame.toggleAdminPanel(false);
			}
		});
		// Passes the new checked state to the static toggle on BasketballFrame, so no frame
		// instance is involved.
		debugModeChckbxMenuItem.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				if (debugModeChckbxMenuItem.isSelected())
					BasketballFrame.toggleDebugMode(true);
				else
					BasketballFrame.toggleDebugMode(false);
			}
		});
		// F1 with no modifier keys opens the instructions window.
		helpInstructionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
		helpInstructionsMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				helpFrame.setVisible(true);
			}
		});
		helpAboutMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				aboutDialog.setVisible(true);
			}
		});
	}

}
