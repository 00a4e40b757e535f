package apps.mascotscan.tables;

import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * The table window of a list of peptides.
 */
public final class PeptidesTableFrame extends MascotScanTableFrame {
    // The peptides.
    private Vector<MsMsPeptideHit> mPeptides = null;

    /**
     * Constructor.
     *
     * @param desktop      The desktop.
     * @param protein      The protein the peptides belong to (it names them in the title), or null.
     * @param index        The group and sample indices.
     * @param peptidesList The peptides.
     * @param title        What the peptides belong to, when no protein is given.
     */
    public PeptidesTableFrame(final MScanDesktop desktop, final MsMsProteinHit protein, final int[] index,
                              final Vector<MsMsPeptideHit> peptidesList, final String title) {
        super(desktop, "Peptides list: ", index);
        mPeptides = peptidesList;
        mTitleString = (protein == null) ? title : "protein " + protein.getId();
    }

    @Override
    public boolean doGui() {
        return doGui(new MScanTablePanel<MsMsPeptideHit>(mPeptides,
                new String[]{"Sequence", "PTMs", "Score", "Queries #", "Proteins"},
                peptide -> new Object[]{peptide.getSequence(), peptide.getPTMsString(),
                                        MathFun.toPrecision(peptide.getScore(), 2), peptide.getQueriesCount(),
                                        String.join(", ", peptide.getProteins().keySet())}),
            "Save", null, "Close");
    }
}
