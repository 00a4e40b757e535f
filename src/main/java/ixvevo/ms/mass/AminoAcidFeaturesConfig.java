package ixvevo.ms.mass;

import java.util.Vector;

import ixvevo.common.MScanCalcFunction;
import ixvevo.common.MScanException;

/**
 *  The AminoAcidFeaturesConfig class lists the features that AminoAcidFeatures computes, in the
 *  order they are added: a feature number (see AminoAcidFeatures) with its table or mass
 *  calculator, or a function of the sequence string.
 */

public class AminoAcidFeaturesConfig
{
    Vector<Integer> mFeatures=new Vector<>();
    Vector<Object>  mParams=new Vector<>();
    Vector<String>  mNames=new Vector<>();

    private void add(int feature, Object param, String name)
    {
        mFeatures.add(feature);
        mParams.add(param);
        mNames.add(name);
    }

    /**
     * Adds a feature; a feature that takes a table gets its default one.
     */
    public void addFeature(int feature)
    {
        String table=AminoAcidFeatures.getDefaultTable(feature);
        
        if (table!=null)
            addFeature(feature,table);
        else
            add(feature,null,AminoAcidFeatures.getFeatureName(feature));
    }

    /**
     * Adds a feature with the named table (AAindex entry, hydrophobicity scale or pK set).
     * @throws IllegalArgumentException if the table is unknown
     */
    public void addFeature(int feature, String table)
    {
        try
        {
            add(feature,feature==30 || feature==31?AminoAcidFeatures.loadFeatureTable2D(feature,table):AminoAcidFeatures.loadFeatureTable1D(feature,table),
                AminoAcidFeatures.getFeatureName(feature)+" ("+table+")");
        }
        catch (MScanException mse)
        {
            throw new IllegalArgumentException(mse.getMessage());
        }
    }

    public void addFeature(int feature, double[] table)
    {
        add(feature,table,AminoAcidFeatures.getFeatureName(feature));
    }

    public void addFeature(int feature, double[][] table)
    {
        add(feature,table,AminoAcidFeatures.getFeatureName(feature));
    }

    /**
     * Adds a mass feature (27, 28) computed with the fixed modifications of a mass calculator.
     */
    public void addFeature(int feature, MassCalc massCalc)
    {
        add(feature,massCalc,AminoAcidFeatures.getFeatureName(feature));
    }

    /**
     * Adds a function of the sequence string.
     */
    public void addFeature(MScanCalcFunction function)
    {
        add(-1,function,function.getName());
    }

    public String[] getFeatureNames()
    {
        return mNames.toArray(new String[0]);
    }

    public int size()
    {
        return mFeatures.size();
    }
}
