package ixvevo.ms.rt;

import ixvevo.common.MScanCalcFunction;
import ixvevo.common.MScanException;
import ixvevo.ms.mass.AminoAcidFeatures;

/**
 *  The RTPredictor class predicts the reversed-phase retention time of a peptide. Model 0 sums
 *  the retention coefficients of its residues (Guo et al. 1986, pH 2).
 */

public class RTPredictor implements MScanCalcFunction
{
    
    private static final double[][] COEFFICIENTS={
        {2.0,-0.6,-0.6,0.2,2.6,0.0,1.1,-0.2,-2.1,7.4,8.1,-2.1,5.5,8.1,2.0,-0.2,0.6,8.8,4.5,5.0}};
    
    private int mModel;

    /**
     * @param model the model number
     * @throws MScanException for an unknown model
     */
    public RTPredictor(int model) throws MScanException
    {
        if (model<0 || model>=COEFFICIENTS.length)
            throw new MScanException("Unknown RT model: "+model);
        mModel=model;
    }

    /**
     * @param obj the sequence (its residue letters count)
     * @return the predicted retention time
     */
    @Override
    public double getValue(Object obj)
    {
        double rt=0;
        
        for (char residue: obj.toString().toCharArray())
            if (AminoAcidFeatures.ORDER.indexOf(residue)>=0)
                rt+=COEFFICIENTS[mModel][AminoAcidFeatures.ORDER.indexOf(residue)];
        return rt;
    }

    @Override
    public String getName()
    {
        return "Retention time (model "+mModel+")";
    }
}
