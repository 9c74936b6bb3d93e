/*
 * Borderless 380 by 160 window, centred on screen, that paints itself as a green panel with the
 * program name and a subtitle in white.
 */
package cu.prostaf.gui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JWindow;

/** Window shown for about two seconds while the program starts. */
public class Splash extends JWindow {

    public Splash() {
        setSize(380, 160);
        setLocationRelativeTo(null);
    }

    /**
     * Draws everything itself without calling super.paint, so only these fills and strings appear.
     */
    @Override
    public void paint(Graphics g) {
        g.setColor(new Color(156, 176, 117));
        g.fillRect(0, 0, getWidth(), getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font("Tahoma", Font.BOLD, 40));
        g.drawString("ProStAF", 105, 80);
        g.setFont(new Font("Tahoma", Font.PLAIN, 13));
        g.drawString("Structural class and folding rate of proteins", 50, 115);
    }
}
