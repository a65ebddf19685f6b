/*
 * Moves processed files into one of two directories fixed at construction: an archive directory
 * for successes and an error directory for failures. Both public methods funnel into moveFile. It
 * creates the target directory on demand, picks a numbered name not yet taken there, and moves the
 * file. Any I/O failure becomes a DeploymentException.
 */
package com.g1.dcg.server.deploy;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ImportSupport
{
	private static Log log = LogFactory.getLog(ImportSupport.class);

	private File archiveDir;
	private File errorDir;

	public ImportSupport(String archiveDir, String errorDir)
	{
		setArchiveDir(new File(archiveDir));
		setErrorDir(new File(errorDir));
	}

	private void setArchiveDir(File archiveDir)
	{
		this.archiveDir = archiveDir;
	}

	private void setErrorDir(File errorDir)
	{
		this.errorDir = errorDir;
	}

	// Moves file to archive dir "archiveDir".
	public void archiveSuccess(File fileToArchive) throws DeploymentException
	{
		if (log.isDebugEnabled()) {
			log.debug("Archiving " + fileToArchive + " to " + archiveDir);
        }

		moveFile(fileToArchive, archiveDir);
	}

	/**
	 * Same move as archiveSuccess, but into errorDir.
	 */
	public void archiveFailure(File fileToArchive) throws DeploymentException
	{
		if (log.isDebugEnabled()) {
			log.debug("Moving " + fileToArchive + " to " + errorDir);
        }

		moveFile(fileToArchive, errorDir);
	}

	private void moveFile(File fileToMove, File destDirectory) throws DeploymentException
	{
		// A null file or directory makes the move a silent no-op.
		if (fileToMove == null || destDirectory == null) {
            return;
        }
		
		try {
			// A file that no longer exists is only logged at debug level and is not treated as an
			// error.
			if (fileToMove.exists()) {

				// Verify that dest dir exists. If not, create it.
				createDirectory(destDirectory);

				// Find a file name to use.
				String destFilename = getUniqueFilename(fileToMove, destDirectory);

				// Move file off to the destination directory.
				File destination = new File(destDirectory, destFilename);
				FileUtils.moveFile(fileToMove, destination);

				if (log.isDebugEnabled()) { 
					log.debug("Moved " + fileToMove + " to " + destination);
                }

			} else {
				log.debug("File [" + fileToMove + "] not available to move.");
			}
		} catch (IOException e) {
			throw new DeploymentException(e);
		}
	}

	/**
	 * Every moved file gets a numeric suffix, even without a clash. For report.csv the loop tries
	 * report.csv.1, then report.csv.2 and so on, and returns the first name that no file in
	 * destDirectory has. The null directory filter keeps the search to destDirectory itself, not
	 * its subdirectories.
	 */
	private String getUniqueFilename(final File fileToMove, final File destDirectory)
	{
		String destinationFilename = null;
		String filename = fileToMove.getName();
		String nameToCheck;
		int index = 0;
		while (destinationFilename == null) {
			nameToCheck = fileToMove.getName() + "." + ++index;
			IOFileFilter filter = FileFilterUtils.nameFileFilter(nameToCheck);
			Collection existingFiles = FileUtils.listFiles(destDirectory, filter, null);
			if (existingFiles.size() == 0) {
				destinationFilename = filename + "." + index;
				break;
			}
		}
		return destinationFilename;
	}

	private void createDirectory(File dir) throws DeploymentException
	{
		// An existing directory is accepted as is; only a failed mkdirs raises
		// DeploymentException.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				throw new DeploymentException("Unable to create directory " + dir);
			}
		}
	}
}
