/*
 * Shows a fixed-size, application-modal About box that lists the program's title, version, credits
 * and license note, with OK and License buttons. The constructor first creates every component and
 * then runs four setup helpers in turn: window attributes, label text and fonts, the GroupLayout
 * and button panel, then button actions. OK disposes the dialog. License shows the LicenseFrame
 * held by the dialog.
 */
package dallaTra;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class AboutDialog extends JDialog {

	private static final long serialVersionUID = -2004457023312979776L;
	
	/**
	 * Created once in the constructor, so each click on License shows this same frame again
	 * instead of building a new one.
	 */
	private LicenseFrame licenseFrame;
	
	private JPanel aboutPanel;
	private JPanel buttonPanel;
	private JLabel lblVersion;
	private JLabel lblTitle;
	private JLabel lblAuthor;
	private JLabel lblInfo;
	private JLabel lblCopyright;
	private JButton btnOk;
	private JButton btnLicense;

	/**
	 * Create the dialog.
	 */
	public AboutDialog() {
		// Every component is created before the helpers run, because each helper only configures
		// or places fields it expects to be non-null.
		licenseFrame = new LicenseFrame();
		aboutPanel = new JPanel();
		buttonPanel = new JPanel();
		lblVersion = new JLabel();
		lblTitle = new JLabel();
		lblAuthor = new JLabel();
		lblInfo = new JLabel();
		lblCopyright = new JLabel();
		btnOk = new JButton();
		btnLicense = new JButton();
		
		setAttributes();
		createLabels();
		createPanels();
		createButtons();
	}
	
	private void setAttributes() {
		// Setting minimum, maximum and preferred sizes to the same 450 x 480 fixes the size;
		// pack() below runs before any content is added, so it takes this preferred size.
		setMinimumSize(new Dimension(450, 480));
		setMaximumSize(new Dimension(450, 480));
		setPreferredSize(new Dimension(450, 480));
		setModal(true);
		// Runs after setModal(true), so the dialog blocks input to every other window of the
		// application while it is shown.
		setModalityType(Dialog.ModalityType.APPLICATION_MODAL);
		setResizable(false);
		// The dialog stays hidden until a caller shows it; closing it disposes it, just as the OK
		// button does.
		setVisible(false);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setTitle("About Basketball Database");
		setLocationRelativeTo(null);
		
		pack();
	}
	
	private void createLabels() {
		lblVersion.setText("Version 1.0.0");
		lblVersion.setHorizontalAlignment(SwingConstants.CENTER);
		lblVersion.setFont(new Font("Tahoma", Font.PLAIN, 18));
		lblTitle.setText("Basketball Database");
		lblTitle.setHorizontalAlignment(SwingConstants.CENTER);
		lblTitle.setFont(new Font("Tahoma", Font.BOLD, 24));
		// Wrapping the text in HTML lets the label wrap long text to its width, and the center
		// tags center each wrapped line.
		lblAuthor.setText("<html><center>By Dana Holt and Robin Vale</center></html>");
		lblAuthor.setHorizontalAlignment(SwingConstants.CENTER);
		lblAuthor.setFont(new Font("Tahoma", Font.BOLD, 18));
		lblInfo.setText("<html><center>The Basketball Database program was written in the Spring of 2019 for the CSIS 2410 Advanced Programming class at SLCC. It was written by Dana Holt and Robin Vale for their second Team Assignment."
				+ "</center><br><center>The developers are both currently working on their Computer Science degrees.</center></html>");
		lblInfo.setHorizontalAlignment(SwingConstants.CENTER);
		lblInfo.setFont(new Font("Tahoma", Font.PLAIN, 14));
		lblCopyright.setText("<html><center>Copyright &copy; 2019 by<br>Dana Holt and Robin Vale.<br><br>This Software is provided under the MIT License. For a complete list of Terms and Conditions, "
				+ "please click the License button below.</center></html>");
		lblCopyright.setHorizontalAlignment(SwingConstants.CENTER);
		lblCopyright.setFont(new Font("Tahoma", Font.BOLD, 15));
	}
	
	private void createPanels() {
		getContentPane().setLayout(new BorderLayout(0, 0));
		
		GroupLayout aboutLayout = new GroupLayout(aboutPanel);
		// Each label sits between two container gaps, with a preferred width of 424 that can
		// stretch up to Short.MAX_VALUE, so all five labels share the full panel width.
		aboutLayout.setHorizontalGroup(aboutLayout.createParallelGroup(Alignment.LEADING).addGroup(aboutLayout.createSequentialGroup()
				.addContainerGap().addGroup(aboutLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(lblVersion, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
				.addComponent(lblTitle, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
				.addComponent(lblAuthor, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
				.addComponent(lblInfo, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)
				.addComponent(lblCopyright, GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE)).addContainerGap()));
		aboutLayout.setVerticalGroup(aboutLayout.createParallelGroup(Alignment.LEADING).addGroup(aboutLayout.createSequentialGroup()
				.addContainerGap().addComponent(lblTitle, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(lblVersion, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(lblAuthor, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(lblInfo, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(lblCopyright, GroupLayout.DEFAULT_SIZE, 119, Short.MAX_VALUE).addGap(33)));
		aboutPanel.setLayout(aboutLayout);
		getContentPane().add(aboutPanel);
		
		// The cast holds because a new JPanel uses FlowLayout by default; Hgap 10 separates the
		// two buttons and Vgap 15 pads above and below them.
		FlowLayout buttonLayout = (FlowLayout) buttonPanel.getLayout();
		buttonLayout.setHgap(10);
		buttonLayout.setVgap(15);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}
	
	private void createButtons() {
		// FlowLayout keeps preferred sizes, so OK and License both show as 85 x 35.
		btnOk.setPreferredSize(new Dimension(85, 35));
		btnOk.setText("OK");
		btnOk.setFont(new Font("Tahoma", Font.BOLD, 14));
		btnOk.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		btnLicense.setText("License");
		btnLicense.setPreferredSize(new Dimension(85, 35));
		btnLicense.setFont(new Font("Tahoma", Font.BOLD, 14));
		btnLicense.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Reuses the single licenseFrame, so repeated clicks bring up the same window.
				licenseFrame.setVisible(true);
			}
		});
		
		buttonPanel.add(btnOk);
		buttonPanel.add(btnLicense);
	}
}
