// Stand-in for the companion mod's CTBExtras: only the members this mod calls, with plain behaviour.
package ctbextras;

public class CTBExtras
{
	// The official-server check stays in force: no server here is an allowed one.
	public static boolean isServerAllowed()
	{
		return false;
	}
}
