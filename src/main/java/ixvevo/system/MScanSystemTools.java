package ixvevo.system;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  The MScanSystemTools class gathers file name and resource helpers.
 */

public class MScanSystemTools
{
    /**
     * Returns the text after the last dot of a file name, without the dot.
     * @param filename the file name
     * @return the extension, or an empty string when the name has none
     */
    public static String getExtension(String filename)
    {
        int dot=filename.lastIndexOf('.');
        
        if (dot<0 || dot<filename.lastIndexOf(File.separatorChar))
            return "";
        return filename.substring(dot+1);
    }
    
    
    /**
     * Replaces the extension of a file name: "a/b.dat" and "out" give "a/b.out". A name
     * without an extension gets "." and the new one.
     * @param filename the file name
     * @param extension the new extension, without the dot
     * @return the new file name
     */
    public static String replaceExtension(String filename, String extension)
    {
        String ext=getExtension(filename);
        
        if (ext.length()==0 && !filename.endsWith("."))
            return filename+"."+extension;
        return filename.substring(0,filename.length()-ext.length())+extension;
    }
    
    
    /**
     * Returns the folder that holds the code of a class (target/classes when run from Maven,
     * the jar's folder when run from a jar).
     * @param appClass the class
     * @return the absolute path of the folder
     */
    public static String getAppDir(Class<?> appClass)
    {
        File file;
        
        try
        {
            file=new File(appClass.getProtectionDomain().getCodeSource().getLocation().toURI());
        }
        catch (Exception e)
        {
            return new File("").getAbsolutePath();
        }
        if (file.isFile())
            file=file.getParentFile();
        return file.getAbsolutePath();
    }
    
    
    /**
     * Opens a stream on a class-path resource (fromJar true) or on a file.
     * @param name the resource or file name
     * @param fromJar whether the name is a class-path resource
     * @return the stream
     * @throws IOException when the resource or the file is absent
     */
    public static InputStream getInputStream(String name, boolean fromJar) throws IOException
    {
        InputStream stream;
        
        if (!fromJar)
            return new FileInputStream(name);
        stream=MScanSystemTools.class.getClassLoader().getResourceAsStream(name.replace('\\','/'));
        if (stream==null)
            throw new IOException("Missing resource: "+name);
        return stream;
    }
}
