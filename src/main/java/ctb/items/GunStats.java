/*
 * Holds one gun's firing stats: recoil from a two-value array, fire modes with per-mode tick
 * delays and rates, damage tables, accuracy, bolt flag, length and jam chance. The constructor
 * derives each mode's rate from its delay, and setRPM runs the other way, replacing the rates and
 * recomputing the delays.
 */
package ctb.items;

import org.apache.commons.lang3.StringUtils;

public class GunStats
{
    public static final float SEMI_RPM = 1800f;

    public float[][] damage =
    { { 15, 2 }, { 13, 4, 100 }, { 7, 8, 200 } };
    public float[][] balDamage =
    { { 15, 2 }, { 13, 4, 100 }, { 7, 8, 200 } };
    public float vertRecoil;
    public float horiRecoil;
    public float accuracy;
    public boolean openBolt = true;
    public FireModes[] fireModes;
    public int[] delay;
    public double length = 1D;
    public boolean suppressed;
    public int jamChance = 0;

    // Rounds per second for each fire mode
    public float[] rpm;
    public GunStats(float[] recoil, FireModes[] ats, int[] dly, float[][] damage, float[][] balDamage, float accuracy, boolean bolt, double length)
    {
        this(recoil, ats, dly, damage, balDamage, accuracy, bolt, length, 0);
    }

    public GunStats(float[] recoil, FireModes[] ats, int[] dly, float[][] damage, float[][] balDamage, float accuracy, boolean bolt, double length, int jamChance)
    {
        // recoil needs at least two entries, vertical first and horizontal second.
        vertRecoil = recoil[0];
        horiRecoil = recoil[1];
        delay = dly;
        fireModes = ats;
        this.damage = damage;
        this.balDamage = balDamage;
        this.accuracy = accuracy;
        this.openBolt = bolt;
        this.length = length;
        this.jamChance = jamChance;

        rpm = new float[dly.length];
        // Non-auto modes with delay 1 get 30 per second, and the others get 20/delay, so delay 4
        // gives 5. ats must be at least as long as dly.
        for (int i = 0; i < rpm.length; i++)
            if (ats[i] != FireModes.auto && dly[i] == 1)
                rpm[i] = 30f;
            else
                rpm[i] = (20f / dly[i]);
    }

    // Converts rounds per minute into rounds per second and the tick delay
    public void setRPM(float[] realRPM)
    {
        // Keeps the caller's array and divides it in place, so the values passed in end up in
        // rounds per second.
        rpm = realRPM;

        for (int i = 0; i < rpm.length; i++)
            rpm[i] = rpm[i] / 60f;
        // For example, 600 rpm becomes 10 per second, which gives round(20/10) = 2 ticks; rpm must
        // be at least as long as delay.
        for (int i = 0; i < delay.length; i++)
            delay[i] = Math.round(20f / rpm[i]);
    }

    public enum FireModes
    {
        single, auto, burst, pump, bolt;

        public static FireModes Action(String s)
        {
            // Unmatched text gives burst; pump and bolt are never returned.
            return s.equalsIgnoreCase("single") ? single : s.equalsIgnoreCase("auto") ? auto : burst;
        }

        public String toString()
        {
            return StringUtils.capitalize(super.toString()) + (this == bolt || this == pump ? " Action" : "");
        }
    }
}
