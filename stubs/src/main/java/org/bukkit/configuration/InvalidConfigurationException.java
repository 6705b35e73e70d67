/*
 * Stand-in for the Bukkit API's InvalidConfigurationException: a file that
 * holds no valid configuration.
 */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception
{

	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message)
	{
		super(message);
	}

	public InvalidConfigurationException(Throwable cause)
	{
		super(cause);
	}
}
