/*
 * Holds a point as three doubles plus a time counter, with helpers to save it to NBT under a
 * caller-given key prefix, to split a point list into one integer list per axis and rebuild it,
 * and to compare points by their int-truncated coordinates.
 */
package ctb.handlers.gamemodes;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.math.BlockPos;

public class Position
{
	public double x;
	public double y;
	public double z;
	public int time = 0;

	public Position()
	{
		this(0, 0, 0);
	}

	public Position(double posX, double posY, double posZ)
	{
		x = posX;
		y = posY;
		z = posZ;
	}

	public Position(BlockPos pos)
	{
		x = pos.func_177958_n();
		y = pos.func_177956_o();
		z = pos.func_177952_p();
	}

	/**
	 * Axis 0 gives x, 1 gives y and any other value gives z; each is cast to int, so 2.9 is stored
	 * as 2.
	 */
	public static ArrayList<Integer> writeAxisToArray(ArrayList<Position> array, int axis)
	{
		ArrayList<Integer> list = new ArrayList<>();
		for (int i = 0; i < array.size(); i++)
		{
			Position pos = array.get(i);
			list.add((int) (axis == 0 ? pos.x : (axis == 1 ? pos.y : pos.z)));
		}
		return list;
	}

	/**
	 * Sets one axis in place, first padding array with zero points up to read's length; a null
	 * read returns array unchanged.
	 */
	public static ArrayList<Position> readAxisFromArray(ArrayList<Position> array, ArrayList<Integer> read, int axis)
	{
		if (read == null)
			return array;
		while (array.size() < read.size())
			array.add(new Position(0, 0, 0));
		for (int i = 0; i < read.size(); i++)
		{
			Integer in = read.get(i);
			Position pos = array.get(i);
			if (axis == 0)
				pos.x = in;
			else if (axis == 1)
				pos.y = in;
			else
				pos.z = in;
			array.set(i, pos);
		}
		return array;
	}

	public void writeToNBT(String s, NBTTagCompound nbt)
	{
		nbt.func_74780_a(s + "_x", x);
		nbt.func_74780_a(s + "_y", y);
		nbt.func_74780_a(s + "_z", z);
	}

	public void readFromNBT(String s, NBTTagCompound nbt)
	{
		x = nbt.func_74769_h(s + "_x");
		y = nbt.func_74769_h(s + "_y");
		z = nbt.func_74769_h(s + "_z");
	}

	public boolean isZero()
	{
		return x == 0 && y == 0 && z == 0;
	}

	@Override
	public String toString()
	{
		return x + " - " + y + " - " + z;
	}

	public boolean isEqualTo(Position position)
	{
		// The int casts truncate toward zero, so 0.7 and -0.7 both match 0.
		return (int) position.x == (int) x && (int) position.y == (int) y && (int) position.z == (int) z;
	}

	public boolean isEqualTo(ArrayList<Position> lobbyChunks)
	{
		for (int i = 0; i < lobbyChunks.size(); i++)
		{
			if (isEqualTo(lobbyChunks.get(i)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Sum of the per-axis gaps rather than straight-line length: (0,0,0) to (1,2,-3) gives 6.
	 */
	public double distanceFrom(Position position)
	{
		return Math.abs(position.x - x) + Math.abs(position.y - y) + Math.abs(position.z - z);
	}
}
