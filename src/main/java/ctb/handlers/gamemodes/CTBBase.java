/*
 * Holds one capturable base: its owning side, capture progress, name, bounds, and friendly and
 * enemy spawn lists. writeToNBT and readFromNBT store these under names built from a caller-given
 * key. The spawn getters pick a list by comparing the side holding the base with the side that
 * held it first. reset returns the base to its original owner with zero progress.
 */
package ctb.handlers.gamemodes;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

public class CTBBase {
	
	public int originalSide;
	public int side;
	public int progress;
	public int prevProg;
	public String name;
	public Position position;
	
	public ArrayList<Position> spawns = new ArrayList<Position>();
	public ArrayList<Position> enSpawns = new ArrayList<Position>();
	public ArrayList<Position> vehicleSpawns = new ArrayList<Position>();
	public ArrayList<Position> enVehicleSpawns = new ArrayList<Position>();
	
	public int layer;
	public Position min, max;
	
	public int garrison;
	
	public CTBBase(Position position, int originalSide){
		this.progress = 0;
		this.name = "Base";
		this.layer = 0;
		this.min = new Position(); this.max = new Position();
		this.garrison = 50;
		this.side = originalSide;
		this.originalSide = originalSide;
		this.position = position;
	}
	
	/**
	 * Counts are written before entries so readFromNBT knows how many to load; spawn entries use
	 * key + "spawn_" + i with no underscore before spawn, while the other fields use key + "_".
	 */
	public void writeToNBT(String key, NBTTagCompound nbt){
		nbt.func_74768_a(key + "_originalSide", this.originalSide);
		nbt.func_74768_a(key + "_side", this.side);
		nbt.func_74768_a(key + "_progress", this.progress);
		nbt.func_74778_a(key + "_name", this.name);
		this.position.writeToNBT(key, nbt);
		nbt.func_74768_a(key + "_garrison", this.garrison);
		nbt.func_74768_a(key + "_spawns", this.spawns.size());
		nbt.func_74768_a(key + "_enSpawns", this.enSpawns.size());
		for(int i = 0; i < this.spawns.size(); i++){
			this.spawns.get(i).writeToNBT(key + "spawn_" + i, nbt);
		}
		for(int i = 0; i < this.enSpawns.size(); i++){
			this.enSpawns.get(i).writeToNBT(key + "enSpawn_" + i, nbt);
		}
		this.min.writeToNBT(key + "_min", nbt);
		this.max.writeToNBT(key + "_max", nbt);
	}
	
	/**
	 * position must already be set, and spawns are appended to the existing lists, so this expects
	 * a newly built base with empty lists.
	 */
	public void readFromNBT(String key, NBTTagCompound nbt){
		this.originalSide = nbt.func_74762_e(key + "_originalSide");
		this.side = nbt.func_74762_e(key + "_side");
		this.progress = nbt.func_74762_e(key + "_progress");
		this.name = nbt.func_74779_i(key + "_name");
		this.position.readFromNBT(key, nbt);
		this.garrison = nbt.func_74762_e(key + "_garrison");
		int sSize = nbt.func_74762_e(key + "_spawns");
		for(int i = 0; i < sSize; i++){
			Position pos = new Position();
			pos.readFromNBT(key + "spawn_" + i, nbt);
			this.spawns.add(pos);
		}
		int esSize = nbt.func_74762_e(key + "_enSpawns");
		for(int i = 0; i < esSize; i++){
			Position pos = new Position();
			pos.readFromNBT(key + "enSpawn_" + i, nbt);
			this.enSpawns.add(pos);
		}
		this.min.readFromNBT(key + "_min", nbt);
		this.max.readFromNBT(key + "_max", nbt);
	}
	
	public void reset(){
		this.side = originalSide;
		this.progress = 0;
	}
	
	public ArrayList<Position> getSpawnPos(){
		// When originalSide is 0, side 1 gets spawns and any other side gets enSpawns; otherwise
		// the original owner uses spawns, so originalSide 2 captured by side 1 gives enSpawns.
		if(this.originalSide == 0) return this.side == 1 ? this.spawns : this.enSpawns;
		return this.side == this.originalSide ? this.spawns : this.enSpawns;
	}
	
	public ArrayList<Position> getVehicleSpawnPos(){
		if(this.originalSide == 0) return this.side == 1 ? this.vehicleSpawns : this.enVehicleSpawns;
		return this.side == this.originalSide ? this.vehicleSpawns : this.enVehicleSpawns;
	}
	
	public boolean availableVehicleSpawns(){
		return !getVehicleSpawnPos().isEmpty();
	}

}
