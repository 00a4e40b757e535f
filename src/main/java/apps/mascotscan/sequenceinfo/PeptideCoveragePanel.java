/*
 * Draws a protein sequence with its tryptic cleavage sites and the positions of its peptides.
 * setProtein stores the hit, builds a SequenceList of peptide positions, and finds K/R cleavage
 * sites. It then widens the preferred size to fit the whole sequence and repaints. paintComponent
 * draws, from the same state, the sequence text, red marks under each cleavage residue, and
 * peptide bars. Those bars share one row (PILED) or are spread into non-overlapping rows from
 * SequenceList.occupancyRows.
 */
package apps.mascotscan.sequenceinfo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JPanel;

import ixvevo.ms.msms.MsMsProteinHit;

public class PeptideCoveragePanel extends JPanel implements SequencePanel {

    private MsMsProteinHit      proteinHit         = null  ;
    private SequenceList        sequences          = null  ;
    private ArrayList<Integer>  cleavagePositions  = null  ;

    // setting display mode

    private DisplayMode displaymode  ;

    // varible for setting drawing

    private boolean             drawPepetides      = true  ;
    private boolean             drawCleavage       = true  ;
    /**
     * Pixels per residue on the x axis; the panel width, cleavage marks and peptide bars all scale
     * by it, so position p starts at p*12.
     */
    private int                 charwidth          = 12    ;

    public PeptideCoveragePanel () {
        setPreferredSize(new Dimension(400, 300));
    }

    @Override
    public void setProtein (MsMsProteinHit proteinHit) {

        this.proteinHit         = proteinHit                                     ; // protein informations
        this.sequences          = new SequenceList(proteinHit)                   ; // list of sequences (position and length)
        this.cleavagePositions  = SequenceTools.findKRPosition(proteinHit
                                  .getSequence())                                ; // positions of KR cleavage
        // For a 100-residue sequence the preferred width is 100*12+1 = 1201 pixels, which the
        // enclosing scroll pane can scroll across.
        setPreferredSize(new Dimension(proteinHit.getSequence().length()*charwidth + 1, 300));
        revalidate();
        repaint();
    }

    @Override
    public void setPeptides() {

    }

    //// style change

    @Override
    public void setStyle(int i) {
    }

    //// change display mode

    public void changeDisplayMode(DisplayMode displaymode) {
        // Repaints straight away so the new layout shows without any other trigger.
        this.displaymode=displaymode;
        repaint();
    }

    @Override
    public void paintComponent(Graphics g) {

        Graphics2D g2d = (Graphics2D) g;

        // The background colour is set before super.paintComponent, which fills the panel with it.
        setBackground(Color.WHITE);
        super.paintComponent(g2d);

        createImage(g2d);

    }

    //// drawing sequence, peptides and cleavage positions

    public void createImage(Graphics2D g2d) {


        // Nothing but the background is drawn until setProtein has been called.
        if (proteinHit!=null && sequences!=null) {

            Line2D line;
            Color c;

            g2d.setFont(new Font(Font.MONOSPACED, Font.BOLD, 20));

            // drawing sequence

            g2d.setColor(Color.BLACK);
            // The sequence is drawn with its baseline at y=200, so the cleavage marks at y=201 sit
            // just under it.
            g2d.drawString(proteinHit.getSequence(), 0, 200);

            // drawing cleavage

            if (drawCleavage) {

            g2d.setColor(Color.RED);

            for(int i=0; i<cleavagePositions.size();i++) {

                // Each mark spans exactly one residue; a site at index 4 gives a line from x=48 to
                // x=60.
                line = new Line2D.Double(cleavagePositions.get(i)*charwidth,201,
                                        (cleavagePositions.get(i)*charwidth+charwidth),201);
                g2d.draw(line);

                }
            }

            // drawing peptides

            if (drawPepetides) {

            // In PILED mode every peptide is drawn in the same 20-pixel band at y=150. The
            // translucent fill makes overlaps darker, and a black outline shows each peptide's
            // ends.
            if (displaymode==DisplayMode.PILED) {

                for(Sequence i : sequences) {
                    c = new Color(0,128,192,50);
                    g2d.setColor(c);
                    g2d.fillRect(i.position*charwidth,150,i.length*charwidth,20);
                    c = new Color(0,0,0);
                    g2d.setColor(c);
                    g2d.drawRect(i.position*charwidth,150,i.length*charwidth,20);
                }

                // drawing peptides - stacked in rows without overlaps

            } else {

                // j numbers the rows from 1, so row j is drawn at y=150-15*j (135, then 120, and
                // so on). The bars are 20 pixels high, so neighbouring rows overlap by 5 pixels,
                // and no outlines are drawn in this mode.
                int j=0;

                // Every peptide must start at 0 or later and end within the sequence length, or occupancyRows
                // indexes outside its occupancy array.
                for(LinkedList<Sequence> list : sequences.occupancyRows(proteinHit.getSequence().length())) {

                    j++;

                    for(Sequence i : list) {
                        c = new Color(0,128,192,50);
                        g2d.setColor(c);
                        g2d.fillRect(i.position*charwidth,150-j*15,i.length*charwidth,20);
                    }
                }

            }

            }
        }
    }
}
