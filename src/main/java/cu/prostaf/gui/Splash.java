package cu.prostaf.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JWindow;

/**
 * Window shown while the program starts. main() holds the event thread while it is up, so the
 * content is drawn by a thread of its own for as long as the window shows.
 */
public class Splash extends JWindow {

    public Splash() {
        setSize(380, 160);
        setLocationRelativeTo(null);
    }

    @Override
    public void paint(Graphics g) {
        g.setColor(new Color(156, 176, 117));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font("Tahoma", Font.BOLD, 40));
        g.drawString("ProStAF", 105, 80);
        g.setFont(new Font("Tahoma", 0, 13));
        g.drawString("Structural class and folding rate of proteins", 50, 115);
    }

    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible) {
            Thread painter = new Thread(() -> {
                while (isShowing()) {
                    Graphics g = getGraphics();
                    if (g != null) {
                        paint(g);
                        g.dispose();
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            });
            painter.setDaemon(true);
            painter.start();
        }
    }
}
