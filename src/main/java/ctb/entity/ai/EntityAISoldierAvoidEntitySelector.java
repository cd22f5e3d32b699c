/*
 * Package-private class with no fields, methods or behaviour of its own.
 */
package ctb.entity.ai;

class EntityAISoldierAvoidEntitySelector {}
