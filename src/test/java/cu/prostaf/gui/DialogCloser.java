package cu.prostaf.gui;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Closes every dialog that shows while it runs and keeps "title: message" of each; a file chooser
 * gets the files in choose, if set, and is approved.
 */
public class DialogCloser implements ActionListener {

    public final List<String> seen = new CopyOnWriteArrayList<>();
    public volatile File[] choose;
    private final Timer timer = new Timer(100, this);

    public DialogCloser() {
        timer.start();
    }

    public void stop() {
        timer.stop();
    }

    /** Waits up to ten seconds for a dialog that reads entry. */
    public boolean waitFor(String entry) throws InterruptedException {
        for (int i = 0; i < 100 && !seen.contains(entry); i++) {
            Thread.sleep(100);
        }
        return seen.contains(entry);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()) {
                JDialog dialog = (JDialog) window;
                Object content = dialog.getContentPane().getComponent(0);
                if (content instanceof JFileChooser && choose != null) {
                    ((JFileChooser) content).setSelectedFiles(choose);
                    ((JFileChooser) content).approveSelection();
                    continue;
                }
                seen.add(dialog.getTitle() + ": " + (content instanceof JOptionPane ? ((JOptionPane) content).getMessage() : ""));
                dialog.dispose();
            }
        }
    }
}
