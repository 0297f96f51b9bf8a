package config;

/**
 * The activity that hosts the settings pages and pickers.
 */
public interface HostActivity
{
}
