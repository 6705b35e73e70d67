/*
 * Holds one support request: who sent it, the text, a creation time in Unix seconds and a numeric
 * id that the ticket store assigns later.
 */
package de.melvitro.bukkit.simpletickets.internal;

import java.util.Calendar;

public class PlayerTicket {
	
	private int id;
	private String player;
	private String message;
	private int time;

	//constructor
	public PlayerTicket(String player, String message, int time) {
		this.player = player;
		// An empty message is replaced with a placeholder, so the text shown for a ticket is never
		// blank.
		if(message.isEmpty()) {
			this.message = "No message set.";
		}
		else {
			this.message = message;
		}
		// A time of 0 means "now". For example, 1,700,000,000,500 ms divided by 1000 gives
		// 1,700,000,000 seconds.
		if(time == 0) {
			this.time = (int) Math.floor(Calendar.getInstance().getTimeInMillis() / 1000);
		}
		else {
			this.time = time;
		}
	}

	public String getMessage() {
		return message;
	}
	
	public String getPlayer() {
		return player;
	}
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	@Override
	public String toString() {
		// The "§" codes are Minecraft chat colour codes: the labels are shown in one colour, the
		// id and player in another and the message in a third.
		return "§3Ticket §6" + String.valueOf(this.id) + " §3from §6" + this.player + "§f: §e" + this.message;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
