package ixvevo.ui.io;

import java.io.File;

import javax.swing.JFileChooser;

/**
 *  The MScanJFileChooser class is a file chooser that adds the filter's extension to a
 *  chosen name.
 */

public class MScanJFileChooser extends JFileChooser
{
    /**
     * Creates a chooser that opens in a folder.
     * @param dir the folder
     */
    public MScanJFileChooser(String dir)
    {
        super(dir);
    }
    
    
    /**
     * Returns the chosen file, with the filter's first extension added when the name has none
     * of the filter's extensions.
     * @return the file, null when none is chosen
     */
    public File getSelectedFileWithExt()
    {
        File file=getSelectedFile();
        
        if (file!=null && getFileFilter() instanceof MScanJFileFilter && !getFileFilter().accept(file))
            file=new File(file.getPath()+((MScanJFileFilter)getFileFilter()).mExtensions[0]);
        return file;
    }
}
