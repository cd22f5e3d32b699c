/*
 * Names the gun attachment slots. toString capitalizes the constant name, so fsight prints as
 * Fsight, and that form parses back through fromString because its matching ignores case.
 */
package ctb.items;

import org.apache.commons.lang3.text.WordUtils;

public enum AttachmentType
{
    barrel, grip, rsight, fsight, stock, selector, bolt;

    public String toString()
    {
        return WordUtils.capitalize(super.toString());
    }

    public static AttachmentType fromString(String string)
    {
        // Case-insensitive; anything unmatched gives rsight.
        return string.equalsIgnoreCase("barrel") ? barrel : string.equalsIgnoreCase("grip") ? grip : string.equalsIgnoreCase("stock") ? stock : string.equalsIgnoreCase("fsight") ? fsight : string.equalsIgnoreCase("selector") ? selector : string.equalsIgnoreCase("bolt") ? bolt : rsight;
    }
}
