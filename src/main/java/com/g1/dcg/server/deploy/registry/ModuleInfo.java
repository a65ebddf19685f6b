package com.g1.dcg.server.deploy.registry;

import java.io.File;

/**
 * A module: a folder directly under the deployment folder, named after it.
 */
public class ModuleInfo
{
	private final String name;
	private final File folder;

	public ModuleInfo(String name, File folder)
	{
		this.name = name;
		this.folder = folder;
	}

	public String getName()
	{
		return name;
	}

	public File getFolder()
	{
		return folder;
	}
}
