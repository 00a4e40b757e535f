package ixvevo.ui;

import javax.swing.JTextField;

import ixvevo.math.MathFun;

/**
 *  The MScanNumberEdit class is a text field for a number within bounds; Enter sends an action
 *  event to its listeners.
 */

public class MScanNumberEdit extends JTextField
{
    private byte    mType;
    private double  mValue, mMin, mMax;
    
    /**
     * @param type 0 a real number (four decimals shown), else an integer
     * @param value the value
     * @param min the lowest value
     * @param max the highest value
     */
    public MScanNumberEdit(byte type, double value, double min, double max)
    {
        mType=type;
        mMin=min;
        mMax=max;
        setValue(value);
    }
    
    
    /**
     * @return the number typed, within the bounds; the last valid value when the text is no number
     */
    public double getValue()
    {
        try
        {
            mValue=Math.min(mMax,Math.max(mMin,Double.parseDouble(getText().trim())));
        }
        catch (NumberFormatException nfe)
        {
        }
        setValue(mValue);
        return mValue;
    }
    
    
    /**
     * @param value the value shown
     */
    public void setValue(double value)
    {
        mValue=mType==0?value:Math.round(value);
        setText(mType==0?String.valueOf(MathFun.toPrecision(mValue,4)):String.valueOf((long)mValue));
    }
}
