/*
 * Lists the entries of a folder under external storage and turns them into absolute path strings.
 */
package app.tools;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

public class DirectoryReader {

    public String subPath;
    public File[] files;
    public ArrayList<String> paths=new ArrayList<>();

    public DirectoryReader(String subPath)
    {
        this.subPath = subPath;
    }

    /**
     * This appends to the paths field, which nothing here clears, so a second call returns the
     * earlier paths plus the new ones. The files argument must not be null.
     */
    public ArrayList<String> collectPaths(File[] files)
    {
        for(int i=0;i<files.length;i++)
        {
            paths.add(files[i].getAbsolutePath());
            System.out.println("i:" + files[i].getAbsolutePath());
        }
        return paths;
    }

    public File[] listDirectory()
    {
        System.out.println("in directory created method.");
        // The path is built by plain concatenation, so subPath needs its own leading separator;
        // for example, "/Music" is appended directly to the storage root.
        String path= Environment.getExternalStorageDirectory()+subPath;
        File f = new File(path);
        if(f.exists())
        {
            System.out.println("File present.");
            if(f.isDirectory())
            {
                System.out.println("File is directory");
                files=f.listFiles();
                // Null is returned when the folder is missing, is not a directory, cannot be
                // listed (listFiles gives null) or is empty, so callers cannot tell these cases
                // apart.
                if(files!=null && files.length>0)
                    return files;
                else
                    return null;
            }
            else
                return null;
        }
        else
            return null;
    }

}
