package cu.prostaf.gui;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

/**
 * Small "loading" window shown while the chosen files are checked. It is not modal, so show()
 * returns and the check can start.
 */
public class PopUp extends JWindow {

    public PopUp() {
        JLabel label = new JLabel("Loading file(s), please wait...", SwingConstants.CENTER);
        label.setFont(new Font("Tahoma", Font.PLAIN, 12));
        label.setBorder(BorderFactory.createLineBorder(new Color(156, 176, 117), 2));
        getContentPane().add(label);
        setSize(260, 70);
        setLocationRelativeTo(null);
        setAlwaysOnTop(true);
    }
}
