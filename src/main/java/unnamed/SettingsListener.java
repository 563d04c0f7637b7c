package unnamed;

/**
 * Told by Settings when a stored value changes.
 */
public interface SettingsListener
{
	public void onSettingChanged(Settings source, String key, String oldValue, String newValue);
}
