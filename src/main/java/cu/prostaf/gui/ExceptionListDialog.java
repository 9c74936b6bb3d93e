/*
 * Shows a list of error messages in a dialog, under a bold heading. makeText turns the heading and
 * messages into an HTML table, which is shown read-only in a scrollable editor pane with a Close
 * button below it. The Close button, the window's close box and the Escape key all go through
 * onCancel, which disposes the dialog. makeText must run before the editor pane is built, because
 * the pane is created from errorText.
 */
package cu.prostaf.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

public class ExceptionListDialog extends JDialog{
	
	/**
	 * HTML built by makeText from the heading and the messages, and passed once to the editor
	 * pane.
	 */
	private String errorText;
	
	/**
	 * Rebuilds errorText from scratch: one bold row for the heading, then one row per message in
	 * list order, so two messages give a three-row table. An empty list gives only the heading
	 * row.
	 */
	private void makeText(ArrayList<String> list, String error){
		errorText="<html><body>";
		errorText+= "<table><tr><td><b>"+error+"</b></td></tr>";
		for(int i=0;i<list.size();i++){
			errorText+= "<tr><td>"+list.get(i)+"</td></tr>";
		}
		errorText+="</table></body></html>";
	}
	
	public ExceptionListDialog(ArrayList<String> list, String error) throws HeadlessException{
		 makeText(list, error);
		 setTitle("Error");
		 JPanel panel = new JPanel(new BorderLayout());
		 JEditorPane textArea = new JEditorPane("text/html", errorText);
		 textArea.setMargin(new Insets(5, 5, 5, 5));
		 textArea.setEditable(false);
		 // Puts the caret at the start so the pane opens scrolled to the top rather than to the
		 // end of the inserted text.
		 textArea.setCaretPosition(0);
		 JScrollPane scrollPane = new JScrollPane(textArea);
		 JButton closeButton = new JButton("Close");
		 closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		 });
		 JPanel buttonPanel = new JPanel(new FlowLayout());
		 buttonPanel.add(closeButton);
		 panel.add(scrollPane, BorderLayout.CENTER);
		 panel.add(buttonPanel, BorderLayout.SOUTH);
		 // With closing disabled by default, the window listener below is the only thing that
		 // reacts to the close box, so closing goes through onCancel like the other two routes.
		 setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		 addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onCancel();
			}
		 });
		 // The Escape binding fires while focus is on the panel or anything inside it, such as the
		 // editor pane or the button.
		 panel.registerKeyboardAction(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancel();
			}
		 }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		 setContentPane(panel);
		 // The size is fixed instead of packed, so long lists scroll inside the pane.
		 setSize(300, 400);
	}
		 
	private void onCancel() {
		 dispose();
	}



}
