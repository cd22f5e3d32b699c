/*
 * Fixed set of states: main menu, multiplayer and individual game modes.
 */
package ctb.discord;

public enum DiscordState {

	MainMenu,
	Multiplayer,
	Assault,
	Engagement,
	FinalStand,
	KingOfTheHill,
	QuickSkirmish,
	Warzone,
	ZombieSurvival;

}
