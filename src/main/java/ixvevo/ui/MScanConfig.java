package ixvevo.ui;

import ixvevo.common.MScanException;

/**
 *  The MScanConfig class is the base of the programs' configurations.
 */

public abstract class MScanConfig
{
    /**
     * Reads the configuration from a file.
     * @param filename the file name
     * @throws MScanException when the file cannot be read
     */
    public abstract void readConfig(String filename) throws MScanException;
    
    
    /**
     * Saves the configuration to a file.
     * @param filename the file name
     * @throws MScanException when the file cannot be written
     */
    public abstract void saveConfig(String filename) throws MScanException;
}
