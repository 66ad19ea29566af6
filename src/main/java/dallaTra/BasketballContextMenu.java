/*
 * A right-click popup with Add, Edit and Delete row items, each forwarding to the matching method
 * on the BasketballFrame passed in. The menu itself holds no table state; all row handling happens
 * in that frame.
 */
package dallaTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class BasketballContextMenu extends JPopupMenu {

	private static final long serialVersionUID = -1374999828601838446L;
	
	private BasketballFrame frame;
	private JMenuItem addMenuItem;
	private JMenuItem editMenuItem;
	private JMenuItem deleteMenuItem;
	
	public BasketballContextMenu(BasketballFrame frame) {
		this.frame = frame;
		addMenuItem = new JMenuItem("Add Row");
		editMenuItem = new JMenuItem("Edit Row");
		// The trailing spaces widen this item's text, and the widest item sets the popup's width.
		deleteMenuItem = new JMenuItem("Delete Row     ");
		
		createMenus();
		createMenuItems();
	}
	
	/**
	 * Items appear top to bottom in the order they are added.
	 */
	private void createMenus() {
		add(addMenuItem);
		add(editMenuItem);
		add(deleteMenuItem);
	}
	
	private void createMenuItems() {
		addMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.addTableRow();
			}
		});
		editMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.editTableRow();
			}
		});
		deleteMenuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				frame.deleteTableRow();
			}
		});
	}
	
}
