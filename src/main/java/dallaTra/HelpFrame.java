/*
 * Shows the usage instructions as a read-only HTML page loaded from help.html on the class path,
 * inside a scroll pane with a 10-pixel empty border. The constructor sets the window attributes,
 * builds the panes, then loads the page and packs the window to its preferred size.
 */
package dallaTra;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class HelpFrame extends JFrame {
	private static final long serialVersionUID = 4762257152487828665L;
	private JScrollPane helpOuterScrollPane = new JScrollPane();
	private JEditorPane helpInnerEditorPane = new JEditorPane();

	public HelpFrame() {
		setAttributes();
		createPanes();
		loadHTML();
	}

	private void setAttributes() {
		// Closing disposes the window, yet the single instance kept by the menu can be shown again
		// later.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setMinimumSize(new Dimension(400, 400));
		setPreferredSize(new Dimension(823, 636));
		setTitle("How To Use the Basketball Database");
		getContentPane().setLayout(new BorderLayout(10, 10));
		setLocationRelativeTo(null);
	}

	private void createPanes() {
		helpOuterScrollPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		helpOuterScrollPane.setViewportView(helpInnerEditorPane);
		getContentPane().add(helpOuterScrollPane, BorderLayout.CENTER);
		helpInnerEditorPane.setEditable(false);
	}

	private void loadHTML() {
		helpInnerEditorPane.setContentType("text/html");
		try {
			helpInnerEditorPane.setPage(HelpFrame.class.getResource("/dallaTra/files/help.html"));
		} catch (IOException e) {
			// A failed load leaves the window usable and shows the exception text in place of the
			// page.
			helpInnerEditorPane.setText("Could not load Help File! EXCEPTION: " + e);
		}
		
		pack();
	}
}
