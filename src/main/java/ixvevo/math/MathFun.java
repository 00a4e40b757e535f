package ixvevo.math;

/**
 *  The MathFun class gathers small numeric helpers.
 */

public class MathFun
{
    /**
     * Rounds a value to the given number of decimals.
     * @param value the value
     * @param decimals the number of decimals
     * @return the rounded value
     */
    public static double toPrecision(double value, int decimals)
    {
        double scale=Math.pow(10,decimals);
        
        if (Double.isNaN(value) || Double.isInfinite(value))
            return value;
        return Math.round(value*scale)/scale;
    }
    
    
    /**
     * @param values the values
     * @return the sum of the values
     */
    public static double sum(double[] values)
    {
        double sum=0;
        
        for (double value: values)
            sum+=value;
        return sum;
    }
}
