/*
 * Names ammo feed kinds; getType ignores case and maps any other string to mag.
 */
package ctb.items;

public enum AmmoType
{
    mag, belt, sclip, bullet;

    public static AmmoType getType(String s)
    {
        return s.equalsIgnoreCase("bullet") ? bullet : s.equalsIgnoreCase("sclip") ? sclip : s.equalsIgnoreCase("belt") ? belt : mag;
    }
}
