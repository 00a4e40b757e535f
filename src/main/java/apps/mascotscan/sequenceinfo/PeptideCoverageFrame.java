/*
 * Opens a window showing peptide coverage for one protein hit. The constructor sizes and shows the
 * frame, then builds a scrollable PeptideCoveragePanel above a pair of radio buttons. It passes
 * the protein to the panel only after the panel exists. The two buttons share a ButtonGroup, so
 * only one can be selected, and each button's listener sends the matching DisplayMode to the
 * panel, which repaints.
 */
package apps.mascotscan.sequenceinfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanDesktop;

public class PeptideCoverageFrame extends JFrame {

    // GUI components

    private JScrollPane   scrollPane      ;
    private MScanDesktop  desktop         ;

    // protein and peptides

    private MsMsProteinHit      proteinHit ;

    // panel

    private PeptideCoveragePanel peptidecoverage = null ;

    public PeptideCoverageFrame (MScanDesktop desktop,MsMsProteinHit proteinHit) {

        this.desktop=desktop;
        this.proteinHit=proteinHit;

        // setPanels must run before setProtein below, because it is the call that creates
        // peptidecoverage.
        setFrame();
        setPanels() ;

        peptidecoverage.setProtein(this.proteinHit);
        // The frame was shown before its content was added.
        revalidate();

    }

    //// setting frame

    public void setFrame ()  {

        setSize(900,400);
        setVisible(true);
    }

    //// setting panels

    public void setPanels()  {

        // main panel

        JPanel mainpanel = new JPanel();
        mainpanel.setLayout(new BoxLayout(mainpanel, BoxLayout.PAGE_AXIS));

        // creating sequence panel

        peptidecoverage = new PeptideCoveragePanel();
        JScrollPane scrollPane = new JScrollPane(peptidecoverage);
        JPanel buttonpanel = new JPanel();

        // creating radiobuttons


        ButtonGroup bg=new ButtonGroup();
        // Only horizontal scrolling is offered, since the panel widens with the sequence length
        // while its preferred height stays 300.
        scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);

        // adding panel

        this.getContentPane().add(mainpanel);
        mainpanel.add(scrollPane);
        mainpanel.add(buttonpanel);


        JRadioButton piled = new JRadioButton("Piled");
        JRadioButton almostpiled = new JRadioButton("Almost piled");

        bg.add(piled);
        bg.add(almostpiled);
        // Starting on "Almost piled" matches what the panel draws before any mode is set, because
        // its mode starts null and so takes the stacked branch.
        almostpiled.setSelected(true);

        buttonpanel.add(piled);
        buttonpanel.add(almostpiled);

        // Each listener checks its own button; since the group allows only one selection, clicking
        // a button always sends that button's mode.
        piled.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(piled.isSelected())
                    peptidecoverage.changeDisplayMode(DisplayMode.PILED);
                else peptidecoverage.changeDisplayMode(DisplayMode.ALMOSTPILED);
            }
        });

        almostpiled.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(almostpiled.isSelected())
                    peptidecoverage.changeDisplayMode(DisplayMode.ALMOSTPILED);
                else peptidecoverage.changeDisplayMode(DisplayMode.PILED);
            }
        });


        // showing panel

        mainpanel.setVisible(true);

    }




}
