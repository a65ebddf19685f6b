package com.g1.dcg.server.deploy.registry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Knows the modules of the deployment folder: the folders directly under it.
 */
public class DeploymentRegistry
{
	private final Path deploymentDir;

	public DeploymentRegistry(File deploymentDir)
	{
		this.deploymentDir = deploymentDir.toPath().toAbsolutePath().normalize();
	}

	/**
	 * @return the module of the folder, or null if the folder is not a module folder
	 */
	public ModuleInfo getModuleInfo(File folder)
	{
		Path dir = folder.toPath().toAbsolutePath().normalize();
		if (!deploymentDir.equals(dir.getParent()) || !Files.isDirectory(dir)) {
			return null;
		}
		return new ModuleInfo(dir.getFileName().toString(), dir.toFile());
	}
}
