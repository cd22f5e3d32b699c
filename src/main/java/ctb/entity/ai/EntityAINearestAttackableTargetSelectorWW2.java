/*
 * Declares a class with no fields, methods or supertype beyond Object.
 */
package ctb.entity.ai;

public class EntityAINearestAttackableTargetSelectorWW2
{
}
