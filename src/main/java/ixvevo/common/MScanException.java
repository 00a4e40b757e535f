package ixvevo.common;

/**
 *  The MScanException class is the checked exception of the library: its message is
 *  the text that the caller reports.
 */

public class MScanException extends Exception
{
    private static final long serialVersionUID = 1L;

    public MScanException(String message)
    {
        super(message);
    }
}
