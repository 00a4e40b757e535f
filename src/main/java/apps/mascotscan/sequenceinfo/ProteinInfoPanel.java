/*
 * Opens a window that shows one protein hit's sequence through a TextPanel. The frame is shown
 * first and then filled with a BorderLayout panel that holds the TextPanel's own panel. The
 * TextPanel is given the protein before its panel is added.
 */
package apps.mascotscan.sequenceinfo;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JPanel;

import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanDesktop;

public class ProteinInfoPanel extends JFrame {

    private MScanDesktop desktop ;
    MsMsProteinHit proteinHit ;

    public ProteinInfoPanel(MScanDesktop desktop , MsMsProteinHit proteinHit) {
        this.desktop=desktop;
        this.proteinHit=proteinHit;
        // The frame is made visible before its content is added, so it is laid out again after.
        setFrame();

        setPanels();
        revalidate();

    }

    public void setFrame ()  {

        setSize(900,500);
        setVisible(true);
    }

    public void setPanels() {

        JPanel mainPanel = new JPanel(new BorderLayout());



        this.getContentPane().add(mainPanel);

        JPanel sequencePanel = new JPanel();
        sequencePanel.setBorder(BorderFactory.createTitledBorder("Sequence"));

        TextPanel pane = new TextPanel();
        pane.setProtein(proteinHit);
        pane.setBorder(BorderFactory.createTitledBorder("Sequence"));




        // It is pane.getPanel(), not pane itself, that is placed in the frame.
        mainPanel.add(pane.getPanel());

        pane.setVisible(true);
    }
}
