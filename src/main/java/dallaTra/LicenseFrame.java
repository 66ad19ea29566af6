/*
 * Opens a read-only window showing license.html from the class path as HTML. The scroll pane and
 * editor pane are locals because nothing reads them after construction, and a failed load shows
 * the exception text instead.
 */
package dallaTra;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class LicenseFrame extends JFrame {
	private static final long serialVersionUID = 4660160047622781779L;

	public LicenseFrame() {
		createFrame();
		createPanes();
		pack();
	}

	private void createFrame() {
		// Keeps this window usable while an application-modal dialog is open, since such a dialog
		// would otherwise block it.
		setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		setPreferredSize(new Dimension(650, 600));
		setMinimumSize(new Dimension(650, 600));
		setTitle("Basketball Database License");
		// Closing disposes the window and releases its native resources.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);
	}

	private void createPanes() {
		JScrollPane licenseOuterScrollPane = new JScrollPane();
		getContentPane().add(licenseOuterScrollPane, BorderLayout.CENTER);
		JEditorPane licenseInnerEditorPane = new JEditorPane();
		licenseInnerEditorPane.setFont(new Font("Segoe UI", Font.PLAIN, 14));
		licenseInnerEditorPane.setEditable(false);
		licenseOuterScrollPane.setViewportView(licenseInnerEditorPane);
		licenseInnerEditorPane.setContentType("text/html");
		try {
			licenseInnerEditorPane.setPage(LicenseFrame.class.getResource("/dallaTra/files/license.html"));
		} catch (IOException e) {
			licenseInnerEditorPane.setText("Could not load License document! EXCEPTION: " + e);
		}
	}
}
