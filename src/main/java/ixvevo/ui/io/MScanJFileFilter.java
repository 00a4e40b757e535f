package ixvevo.ui.io;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 *  The MScanJFileFilter class is a file chooser filter on file extensions.
 */

public class MScanJFileFilter extends FileFilter
{
    /** The extensions, with their dot (".html"). */
    protected String[]  mExtensions;
    private String      mDescription;
    private boolean     mDirectories;
    
    /**
     * Creates a filter.
     * @param extensions the extensions, with their dot
     * @param description the description
     * @param directories whether folders are shown
     */
    public MScanJFileFilter(String[] extensions, String description, boolean directories)
    {
        mExtensions=extensions;
        mDescription=description;
        mDirectories=directories;
    }
    
    
    /**
     * Accepts a file whose name ends with one of the extensions (any case), or a folder when
     * folders are shown.
     * @param file the file
     * @return whether the file is shown
     */
    public boolean accept(File file)
    {
        if (file.isDirectory())
            return mDirectories;
        for (String ext : mExtensions)
            if (file.getName().toLowerCase().endsWith(ext.toLowerCase()))
                return true;
        return false;
    }
    
    
    /**
     * Returns the description.
     * @return the description
     */
    public String getDescription()
    {
        return mDescription;
    }
}
