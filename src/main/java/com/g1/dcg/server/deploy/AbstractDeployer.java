package com.g1.dcg.server.deploy;

import com.g1.dcg.server.classloader.ClassLoaderManager;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the deployers. The start deploys every accepted file in the module folders, the folders
 * directly under the deployment folder; the stop undeploys everything deployed.
 */
public abstract class AbstractDeployer
{
	private static final Logger logger = LoggerFactory.getLogger(AbstractDeployer.class);

	private File deploymentDir;

	public void setDeploymentDir(File deploymentDir)
	{
		this.deploymentDir = deploymentDir;
	}

	public abstract boolean accepts(URL url);

	public abstract void deploy(URL url) throws DeploymentException;

	public abstract void undeploy(URL url) throws DeploymentException;

	public abstract void setClassLoaderManager(ClassLoaderManager classLoaderManager);

	protected abstract void undeployAll();

	/**
	 * Undeploys each URL, going over a copy since undeploy removes entries. A failure is logged and
	 * does not stop the others.
	 */
	protected void undeployAll(Collection<URL> urls)
	{
		for (URL url : new ArrayList<>(urls)) {
			try {
				undeploy(url);
			} catch (DeploymentException e) {
				logger.error("Undeployment failed: " + url, e);
			}
		}
	}

	/**
	 * Deploys the accepted files of each module folder, in name order. A missing deployment folder
	 * deploys nothing; a failure is logged and does not stop the others.
	 */
	@SuppressWarnings("deprecation")
	public void start() throws MalformedURLException
	{
		File[] modules = deploymentDir.listFiles(File::isDirectory);
		if (modules == null) {
			return;
		}
		Arrays.sort(modules);
		for (File module : modules) {
			File[] files = module.listFiles(File::isFile);
			Arrays.sort(files);
			for (File file : files) {
				// File.toURL keeps the path unescaped, as the deployers read it back with URL.getFile.
				URL url = file.toURL();
				if (accepts(url)) {
					try {
						deploy(url);
					} catch (DeploymentException e) {
						logger.error("Deployment failed: " + url, e);
					}
				}
			}
		}
	}

	public void stop()
	{
		undeployAll();
	}
}
