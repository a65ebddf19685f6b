package com.g1.dcg.server.deploy;

/**
 * Thrown when deploying, undeploying or archiving a deployment fails.
 */
public class DeploymentException extends Exception
{
	public DeploymentException(String message)
	{
		super(message);
	}

	public DeploymentException(Throwable cause)
	{
		super(cause);
	}
}
