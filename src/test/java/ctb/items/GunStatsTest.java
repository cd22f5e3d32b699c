package ctb.items;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

import ctb.items.GunStats.FireModes;

public class GunStatsTest
{
	@Test
	public void fireRatesFollowTickDelaysAndRoundsPerMinute() {
		GunStats stats = new GunStats(new float[] { 2, 1 }, new FireModes[] { FireModes.single, FireModes.auto, FireModes.auto },
				new int[] { 1, 1, 4 }, null, null, 1f, true, 1D);
		// a semi-automatic mode with a one-tick delay is raised to 30 rounds a second, an automatic one is not
		assertArrayEquals(new float[] { 30f, 20f, 5f }, stats.rpm, 0f);

		stats.setRPM(new float[] { 1800f, 600f, 450f });
		assertArrayEquals(new float[] { 30f, 10f, 7.5f }, stats.rpm, 0f);
		assertArrayEquals(new int[] { 1, 2, 3 }, stats.delay);
	}

	@Test
	public void fireModeNamesFallBackToBurst() {
		assertEquals(FireModes.single, FireModes.Action("single"));
		assertEquals(FireModes.auto, FireModes.Action("auto"));
		assertEquals(FireModes.burst, FireModes.Action("bolt"));
	}
}
