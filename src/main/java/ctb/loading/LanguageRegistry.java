/*
 * Gives items a static addName hook that ignores both its arguments.
 */
package ctb.loading;

import net.minecraft.item.Item;

public class LanguageRegistry {

    public static void addName(Item item, String string) {
        // Intentionally does nothing.
    }

}
