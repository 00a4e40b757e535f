package apps.mascotscan.tables;

import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsQuery;
import ixvevo.ui.MScanDesktop;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * The table window of the queries assigned to a list of peptides, in the samples of the index.
 */
public final class QueriesTableFrame extends MascotScanTableFrame {
    // The peptides.
    private Vector<MsMsPeptideHit> mPeptides = null;

    /**
     * Constructor.
     *
     * @param desktop      The desktop.
     * @param peptidesList The peptides.
     * @param index        The group and sample indices.
     * @param title        What the peptides belong to.
     */
    public QueriesTableFrame(final MScanDesktop desktop, final Vector<MsMsPeptideHit> peptidesList,
                             final int[] index, final String title) {
        super(desktop, "Queries list: ", index);
        mPeptides = peptidesList;
        mTitleString = title;
    }

    @Override
    public boolean doGui() {
        Vector<MsMsQuery> lQueries = new Vector<MsMsQuery>();
        Vector<Sample> lSamples = getSamples();

        for (MsMsPeptideHit lPeptide : mPeptides) {
            for (int i = 0; i < lPeptide.getQueriesCount(); i++) {
                if (lSamples.contains(lPeptide.getQuery(i).getSample())) {
                    lQueries.add(lPeptide.getQuery(i));
                }
            }
        }
        return doGui(new MScanTablePanel<MsMsQuery>(lQueries,
                new String[]{"Sample", "Query", "m/z", "Charge", "Score", "Peptide"},
                query -> new Object[]{query.getSample().getName(), query.getNr(), MathFun.toPrecision(query.getMz(), 4),
                                      query.getCharge(), MathFun.toPrecision(query.getScore(), 2),
                                      query.getAssignment(0).getSequence()}),
            "Save", null, "Close");
    }
}
