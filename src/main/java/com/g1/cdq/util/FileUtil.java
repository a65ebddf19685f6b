package com.g1.cdq.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Static file helpers, plus instance methods for searching directory trees by file name.
 */
public class FileUtil
{

    private static final int BUFFER_SIZE    = 1024;

    /**
     * Replace invalid file name characters with underscore characters ("_").
     * @param name file name.
     * @return result string or null if input was null.
     */
    public static String convertToValidFilename( String name )
    {
        return convertToValidFilename( name, "_" );
    }

    /**
     * Replace invalid file name characters with a string.
     * @param name file name.
     * @param replacementString string to use as a replacement of invalid 
     * characters.
     * @return result string or null if input was null.
     */
    public static String convertToValidFilename( String name, 
                                                 String replacementString )
    {
        String validFilename = null;
        if( name != null)
        {
            // Every character other than an ASCII letter, digit, underscore, dot or hyphen is
            // replaced on its own, so "a b/c" becomes "a_b_c". The replacement goes through
            // String.replaceAll, so "$" and "\" in it are read as group references and escapes.
            validFilename = 
                name.replaceAll( "[^a-zA-Z0-9_.\\-]", replacementString );
        }
        return validFilename;
    }
    
    /**
     * Rename a file.  If a plain rename fails, the file is copied to the new
     * location and the old file is deleted.
     * @param oldFile file to rename.
     * @param newFile new file.
     * @throws IOException if the copy fails or the old file cannot be deleted.
     */
    public static void rename(final File oldFile, final File newFile) throws IOException
    {
        // renameTo reports failure by returning false rather than throwing, for example when
        // moving across file systems. That case falls back to copy and delete.
        if (!oldFile.renameTo(newFile))
        {
            // The rename failed.  Make an attempt to do the rename manually
            // and clean up after ourselves if that fails too.
            
            // First, copy the old file to the new file.
            FileUtil.copy(oldFile, newFile);
            
            // Then delete the old file.
            try
            {
                // File.delete also returns false instead of throwing. The new copy is removed so
                // that only the original remains.
                if (!oldFile.delete())
                {
                    // Failed! Do a little clean up work and throw
                    // an exception.
                    newFile.delete();
                    throw new IOException("Unable to delete file " + oldFile.getPath());
                }
            }
            catch (final SecurityException se)
            {
                // Failed! Do a little clean up work and rethrow
                // the security exception.
                newFile.delete();
                throw se;
            }
        }
    }
    
    /**
     * Copy a file.
     * @param sourceFileName name of the source file.
     * @param destFileName name of the destination file.
     * @throws IOException if the copy fails.
     */
    public static void copy(final String sourceFileName, final String destFileName) 
    throws IOException
    {
        final File sourceFile = new File(sourceFileName);
        final File destFile   = new File(destFileName);
        
        copy(sourceFile, destFile);
    }
    
    /**
     * Copy a file.
     * @param sourceFile source file.
     * @param destFile destination file.
     * @throws IOException if the copy fails.
     */
    public static void copy(final File sourceFile, final File destFile) 
    throws IOException
    {
        // The data moves in BUFFER_SIZE chunks and each write uses only bytesRead. A 2500-byte
        // file goes as 1024, 1024 and 452 bytes, and a read of -1 ends the loop.
        try (final FileInputStream src = new FileInputStream(sourceFile);
             final FileOutputStream dst = new FileOutputStream(destFile))
        {
            final byte [] buffer = new byte[BUFFER_SIZE];
            int bytesRead = src.read(buffer);
            while (bytesRead != -1)
            {
                dst.write(buffer, 0, bytesRead);
                
                bytesRead = src.read(buffer);
            }
        }
    }
    
    /**
     * Get a unique temporary file name in the default location with the
     * specified prefix and the specified suffix at the end of
     * the file name.
     * 
     * <h5>Note: The file created to reserve the name is deleted again
     * before returning, so the returned file does not exist.</h5><p />
     * 
     * @param prefix prefix for the file name.
     * @param suffix suffix (extension) for the file name.
     * @return Returns a temporary file with the specified prefix 
     * and suffix.
     * @throws IOException if the temporary file could not be created.
     */
    public static File getTempFile( final String prefix, 
                                    final String suffix ) 
        throws IOException
    {
        return getTempFile( prefix, suffix, null );
    }
    
    /**
     * Get a unique temporary file name in the specified location with the
     * specified prefix and the specified suffix at the end of
     * the file name.
     * 
     * <h5>Note: The file created to reserve the name is deleted again
     * before returning, so the returned file does not exist.</h5><p />
     * 
     * @param prefix prefix for the file name.
     * @param suffix suffix (extension) for the file name.
     * @param directory directory where the file should be created, or
     * <code>null</code> for the default temporary directory.
     * @return Returns a temporary file with the specified prefix 
     * and suffix.
     * @throws IOException if the temporary file could not be created.
     */
    public static File getTempFile( final String prefix, 
                                    final String suffix, 
                                    final File directory )
        throws IOException
    {
        // A null prefix, or one shorter than three characters, makes createTempFile throw. A null
        // suffix gives ".tmp". If creation throws, tempFile stays null and the exception
        // propagates.
        File tempFile = null;
        try
        {
            if ( directory == null )
            {
                // Create a temporary file in the java temporary directory.
                tempFile = File.createTempFile( prefix, suffix );
            }
            else
            {
                // Create a temporary file in the specified directory.
                tempFile = File.createTempFile( prefix, suffix, directory );
            }
        }
        // Always delete the created file again; only its name is returned.
        finally
        {
            // The uniqueness is only checked at creation time. Once deleted, the same name can be
            // taken again before the caller uses it.
            if ( tempFile != null && tempFile.exists() )
            {
                tempFile.delete();
            }
        }
        
        return tempFile;
    }   
    
   /**
    * Searches the specified directory and its sub-directories for
    * files with the specified name. 
    * 
    * @param directory the directory to start searching.
    * @param fileName the name of the file to look for.
    * @return Returns an array of the files matching the specified name.
    * If no files are found an empty array is returned.
    */
    public File[] search( final String directory, final String fileName )
    {
        return search(directory, fileName, true);
    }

    /**
     * Searches the specified directory and optionally its sub-directories for
     * files with the specified name. 
     * 
     * @param directory the directory to start searching.
     * @param fileName the name of the file to look for.
     * @param includeSubDirs if true will recursively search directory
     * for target file.  If false, will only search the
     * starting directory for the target file
     * @return Returns an array of the files matching the specified name.
     * If no files are found an empty array is returned.
     */
    public File[] search( final String directory, final String fileName, 
                         boolean includeSubDirs)
    {
        final File fileDirectory     = new File( directory );  
        return performSearch( fileDirectory, new Filter(fileName), includeSubDirs );
    }

    /**
     * Filter also accepts every directory so that the recursion can descend. Directories are never
     * returned as results.
     */
    private File[] performSearch( File file, Filter filter, boolean includeSubDirs )
    {
        File[] results = new File[0];
        
        // Get the list of the files from the directory, filtered by the specified file name.
        File[] files = file.listFiles( filter );
        
        if( files != null )
        {
            // Process all the files found.
            for( int i = 0; i < files.length; i++ )
            {
                File currentFile = files[i];
                
                if ( includeSubDirs && currentFile.isDirectory() )
                {
                    // Is a directory so search the directory for files meeting the filter criteria.
                    File[] subDirFiles = performSearch( currentFile, filter, includeSubDirs );
                    
                    // If files are found, accumulate the files.
                    if ( subDirFiles.length > 0 )
                    {
                        // Results keep listing order, depth first: earlier results come first and
                        // new ones are appended.
                        results = merge( subDirFiles, results );
                    }
                }
                else if ( !currentFile.isDirectory() )
                {
                    // Accept the file passed by the filter.
                    results = merge( new File[] {currentFile}, results );
                }
            }
        }
        
        return results;
    }

    /**
     * Returns a new array with dest first and then source. For example, 2 entries plus 3 entries
     * gives 5 entries, and neither input changes.
     */
    private File[] merge(final File[] source, final File[] dest)
    {
        final File[] fileArray = new File[source.length + dest.length];
        System.arraycopy( dest, 0, fileArray, 0, dest.length );
        System.arraycopy( source, 0, fileArray, dest.length, source.length );
        return fileArray;
    }

    /**
     * Filter accepting files with a given name and all directories.
     */
    public static class Filter implements FileFilter
    {
        private String fileName;

        /**
         * Create the filter for the specified file name.
         * 
         * @param fileName file name to accept.
         */
        Filter( String fileName )
        {
            this.fileName = fileName;
        }

        /**
         * Accept the file if the name matches or it is a directory.
         */
        @Override
        public boolean accept( File pathName )
        {
            // The name must match exactly, including case.
            return ( pathName.getName().equals( fileName ) || 
                     pathName.isDirectory());
        }
    }

    /**
     * Delete the contents of the specified directory.
     * @param dir directory whose contents should be deleted.
     */
    public static void deleteDirectoryContents( File dir )
    {
        // A null listing, from a non-directory or a read error, deletes nothing.
        File fileArray[] = dir.listFiles();

        if ( fileArray != null )
        {
            for ( int i = 0; i < fileArray.length; i++ )
            {
                if ( fileArray[i].isDirectory() )
                {
                    deleteDirectory( fileArray[i] );
                }
                else
                {
                    delete( fileArray[i] );
                }
            }
        }
    }

    /**
     * Delete a directory and the contents of that directory. 
     * @param dir directory.
     */
    public static void deleteDirectory( File dir )
    {
        // Contents go first because File.delete fails on a non-empty directory.
        deleteDirectoryContents( dir );
        delete( dir );
    }

    /**
     * When an immediate delete fails, deletion is deferred to JVM exit. The errors that
     * deleteOnExit raises while the JVM is shutting down are swallowed, and any others are
     * rethrown.
     */
    private static void delete( File item )
    {
        if ( !item.delete() )
        {
            try
            {
                item.deleteOnExit();
            }
            catch ( ExceptionInInitializerError eiie )
            {
                //If it can't delete on exit, we'll just have to do the best we can.
            }
            catch ( NoClassDefFoundError ncdfe )
            {
                // Only a missing DeleteOnExitHook class is tolerated here.
                if ( !ncdfe.getMessage().contains( "DeleteOnExitHook" ) ) 
                {
                    throw ncdfe;
                }
            }
            catch ( IllegalStateException ise )
            {
                // Only a "Shutdown" state error is tolerated here.
                if ( !ise.getMessage().contains( "Shutdown" ) )
                {
                    throw ise;
                }
            }
        }
    }
}
