/*
 * Declares no members, so implementing it only adds the type.
 */
package ctb.items;

public interface IAttach
{
}
