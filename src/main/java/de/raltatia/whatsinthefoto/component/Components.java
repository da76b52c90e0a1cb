package de.raltatia.whatsinthefoto.component;

/**
 * Holds the application's Dagger component, through which the classes that Android creates inject their members.
 */
public final class Components
{
	public static ApplicationComponent applicationComponent;

	private Components()
	{
	}

	public static ApplicationComponent getApplicationComponent()
	{
		return applicationComponent;
	}
}
