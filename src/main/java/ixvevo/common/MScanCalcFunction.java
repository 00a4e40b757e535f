package ixvevo.common;

/**
 *  The MScanCalcFunction interface represents a named function that computes a value
 *  from an object.
 */

public interface MScanCalcFunction
{
    /**
     * Computes the value of the function.
     * @param obj the argument
     * @return the value
     */
    public double getValue(Object obj);

    /**
     * @return the name of the function
     */
    public String getName();
}
