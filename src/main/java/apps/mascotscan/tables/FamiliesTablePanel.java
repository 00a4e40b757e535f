package apps.mascotscan.tables;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Vector;

import ixvevo.math.MathFun;
import ixvevo.ms.exp.Sample;
import ixvevo.ms.msms.MsMsPeptideHit;
import ixvevo.ms.msms.MsMsProteinHit;
import ixvevo.ms.msms.families.MsMsProteinFamily;
import ixvevo.ui.tables.MScanTablePanel;

/**
 * The families table: one row a family, one column a sample of the frame's index, showing (view
 * mode) the family's proteins #, peptides #, score, or score with peptides # in that sample.
 */
public final class FamiliesTablePanel extends MScanTablePanel<MsMsProteinFamily> {
    // The samples of the columns.
    private Vector<Sample> mSamples = null;

    /**
     * Constructor: the families of the frame, in the view and sort modes of the configuration.
     *
     * @param frame The families frame.
     */
    public FamiliesTablePanel(final FamiliesTableFrame frame) {
        super(frame.mFamiliesList, null, null);
        mSamples = frame.getSamples();
        mViewMode = frame.mConfig.mFamiliesTableView;
        mSortMode = frame.mConfig.mFamiliesTableSort;
        updateTable();
    }

    @Override
    protected String[] getColumnNames() {
        String[] lNames = new String[mSamples.size() + 2];

        lNames[0] = "ID";
        lNames[1] = "Name";
        for (int i = 0; i < mSamples.size(); i++) {
            lNames[i + 2] = mSamples.get(i).getName();
        }
        return lNames;
    }

    @Override
    protected Object[] getRow(final MsMsProteinFamily family) {
        Object[] lRow = new Object[mSamples.size() + 2];
        double[] lValues = null;

        lRow[0] = family.getId();
        lRow[1] = family.getName();
        for (int i = 0; i < mSamples.size(); i++) {
            lValues = getValues(family, mSamples.get(i));
            lRow[i + 2] = switch (mViewMode) {
                case 0 -> (int) lValues[0];
                case 1 -> (int) lValues[1];
                case 2 -> lValues[2];
                default -> lValues[2] + " (" + (int) lValues[1] + ")";
            };
        }
        return lRow;
    }

    /**
     * Sort keys: 1 ID, 2 name, then by decreasing mean over the samples: 3 score, 4 proteins #,
     * 5 peptides #.
     */
    @Override
    protected Comparator<MsMsProteinFamily> getComparator() {
        return switch (mSortMode) {
            case 1 -> Comparator.comparing(MsMsProteinFamily::getId);
            case 2 -> Comparator.comparing(MsMsProteinFamily::getName);
            default -> Comparator.comparingDouble(family -> -getMean(family, new int[]{2, 0, 1}[mSortMode - 3]));
        };
    }

    /**
     * Returns the family's proteins #, peptides # and best protein score in a sample.
     */
    private double[] getValues(final MsMsProteinFamily family, final Sample sample) {
        double[] lValues = new double[3];
        HashSet<String> lPeptides = new HashSet<String>();
        MsMsProteinHit lProtein = null;

        for (String lId : family.getProteins().keySet()) {
            if ((lProtein = sample.getProteins().get(lId)) != null) {
                lValues[0]++;
                lPeptides.addAll(lProtein.getPeptides().keySet());
                lValues[2] = Math.max(lValues[2], MathFun.toPrecision(lProtein.getScore(), 2));
            }
        }
        lValues[1] = lPeptides.size();
        return lValues;
    }

    // The mean of one of the values of getValues over the samples.
    private double getMean(final MsMsProteinFamily family, final int index) {
        double lSum = 0.0;

        for (Sample lSample : mSamples) {
            lSum += getValues(family, lSample)[index];
        }
        return lSum / mSamples.size();
    }

    /**
     * Returns the families of the selected rows.
     *
     * @return The families.
     */
    public Vector<MsMsProteinFamily> getSelectedFamilies() {
        return getSelected();
    }

    /**
     * Returns the proteins of the selected families.
     *
     * @return The proteins, each once.
     */
    public Vector<MsMsProteinHit> getSelectedProteins() {
        LinkedHashMap<String, MsMsProteinHit> lProteins = new LinkedHashMap<String, MsMsProteinHit>();

        for (MsMsProteinFamily lFamily : getSelected()) {
            lProteins.putAll(lFamily.getProteins());
        }
        return new Vector<MsMsProteinHit>(lProteins.values());
    }

    /**
     * Returns the peptides of the selected families' proteins.
     *
     * @return The peptides, each once.
     */
    public Vector<MsMsPeptideHit> getSelectedPeptides() {
        LinkedHashMap<String, MsMsPeptideHit> lPeptides = new LinkedHashMap<String, MsMsPeptideHit>();

        for (MsMsProteinHit lProtein : getSelectedProteins()) {
            lPeptides.putAll(lProtein.getPeptides());
        }
        return new Vector<MsMsPeptideHit>(lPeptides.values());
    }
}
