package apps.mascotscan.tables;

import apps.mascotscan.sequenceinfo.PeptideCoverageFrame;
import apps.mascotscan.sequenceinfo.ProteinInfoPanel;

import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import ixvevo.math.MathFun;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.MScanGuiTools;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * The table window of a list of proteins; its popup opens the peptide coverage and the protein
 * info windows of the selected protein.
 */
public final class ProteinsTableFrame extends MascotScanTableFrame {
    // The proteins and their table.
    private Vector<MsMsProteinHit> mProteins = null;
    private MScanTablePanel<MsMsProteinHit> mTablePanel = null;

    /**
     * Constructor.
     *
     * @param desktop      The desktop.
     * @param index        The group and sample indices.
     * @param proteinsList The proteins.
     * @param title        What the proteins belong to.
     */
    public ProteinsTableFrame(final MScanDesktop desktop, final int[] index,
                              final Vector<MsMsProteinHit> proteinsList, final String title) {
        super(desktop, "Proteins list: ", index);
        mProteins = proteinsList;
        mTitleString = title;
    }

    @Override
    public boolean doGui() {
        return doGui(mTablePanel = new MScanTablePanel<MsMsProteinHit>(mProteins,
                new String[]{"ID", "Name", "Peptides #", "Score"},
                protein -> new Object[]{protein.getId(), protein.getName(), protein.getPeptidesCount(),
                                        MathFun.toPrecision(protein.getScore(), 2)}),
            "Peptide coverage", "Protein info", null, "Save", null, "Close");
    }

    /**
     * Opens the peptide coverage ("Peptide coverage") or the protein info ("Protein info") window
     * of the first selected protein.
     *
     * @param lAction The generated event.
     */
    @Override
    public void actionPerformed(final ActionEvent lAction) {
        MsMsProteinHit lProtein = null;

        if (lAction.getActionCommand().equals("Peptide coverage") || lAction.getActionCommand().equals("Protein info")) {
            if ((lProtein = mTablePanel.getSelected().get(0)).getSequence() == null) {
                MScanGuiTools.showMessageDialog(mParent, "Protein " + lProtein.getId()
                    + " has no sequence: load its FASTA file (File > Load FASTA).", lAction.getActionCommand(),
                    JOptionPane.INFORMATION_MESSAGE);
            } else if (lAction.getActionCommand().equals("Peptide coverage")) {
                new PeptideCoverageFrame(mDesktop, lProtein);
            } else {
                new ProteinInfoPanel(mDesktop, lProtein);
            }
        } else {
            super.actionPerformed(lAction);
        }
    }
}
