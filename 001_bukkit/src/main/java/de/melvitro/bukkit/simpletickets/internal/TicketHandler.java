/*
 * Keeps the open tickets in memory and persists them to a YAML file grouped as
 * "stored.<player>.<time>: message". The constructor reads the "autodelete" limit and reloads
 * saved tickets through addTicket, so ids start again at 1 in load order. Ids come from a running
 * counter. Once that counter passes 100000, getTickets renumbers the list through organizeTickets,
 * which also drops expired tickets.
 */
package de.melvitro.bukkit.simpletickets.internal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class TicketHandler {

	private List<PlayerTicket> tickets = new Vector<PlayerTicket>();
	private YamlConfiguration dump = null;
	private File dumpFile = null;
	private int counter;
	private int timeLimit;
	
	//constructor
	public TicketHandler(FileConfiguration config, File storingFile) {
		dump = new YamlConfiguration();
		dumpFile = storingFile;
		
		timeLimit = config.getInt("autodelete");
		
		//load old tickets
		try {
			dump.load(dumpFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InvalidConfigurationException e) {
			e.printStackTrace();
		}
		
		if(dump.getConfigurationSection("stored") != null) {
			Map<String, Object> storedSections = dump.getConfigurationSection("stored").getValues(false);
			Object[] keys = storedSections.keySet().toArray();
			Map<String, Object> storedTickets;
			Object[] deepKeys;
			Object value;
			for (int i = 0; i < keys.length; i++) {
				storedTickets = dump.getConfigurationSection("stored." + keys[i].toString()).getValues(false);
				deepKeys = storedTickets.keySet().toArray();
				
				for(int j = 0; j < deepKeys.length; j++) {
					value = storedTickets.get(deepKeys[j].toString());
					// The YAML key under each player is the creation time, parsed back to an int
					// and kept as the ticket's time.
					this.addTicket(new PlayerTicket(keys[i].toString(), value.toString(), Integer.valueOf(deepKeys[j].toString())));
				}
			}
		}
	}
	
	public List<PlayerTicket> getTickets() {
		if(counter > 100000) {
			this.organizeTickets();
		}
		return tickets;
	}
	
	public void addTicket(PlayerTicket ticket) {
		counter++;
		// Ids increase by one per added ticket; removing a ticket does not free its id.
		ticket.setId(counter);
		tickets.add(ticket);
	}
	
	public void removeTicket(int id) {
		PlayerTicket rt = this.getTicket(id);
		if(rt != null) {
			tickets.remove(rt);
		}
	}
	
	public PlayerTicket getTicket(int id) {
		PlayerTicket rt = null;
		// An id of 0 selects the most recently added ticket. Any other id is matched by a scan
		// over the whole list.
		if(id != 0) {
			for(PlayerTicket t:tickets) {
				if(t.getId() == id) {
					rt = t;
				}
			}
		}
		else {
			rt = tickets.get(tickets.size()-1);
		}
		return rt;
	}
	
	public void organizeTickets() {
		List<PlayerTicket> ticketsClone = new Vector<PlayerTicket>();
		int currentTime = (int) Math.floor(Calendar.getInstance().getTimeInMillis() / 1000);
		for(PlayerTicket t:tickets) {
			if(timeLimit > 0) {
				// Keeps only tickets younger than timeLimit seconds. For example, with a limit of
				// 3600, a ticket created 4000 s ago is dropped and one created 100 s ago is kept.
				if(currentTime - t.getTime() < timeLimit) {
					ticketsClone.add(t);
				}
			}
		}
		tickets.clear();
		// Resetting the counter and re-adding the kept tickets in their old order renumbers them
		// from 1.
		counter = 0;
		for(PlayerTicket t:ticketsClone) {
			this.addTicket(t);
		}
	}
	
	public void saveTickets() {
		Map<String, Map<String, String>> phrasedTickets = new HashMap<String, Map<String, String>>();
		Map<String, String> cache = new HashMap<String, String>();
		for(PlayerTicket t:tickets) {
			cache = new HashMap<String, String>();
			if(phrasedTickets.get(t.getPlayer()) != null) {
				cache = phrasedTickets.get(t.getPlayer());
			}
			// Tickets are grouped by player, with the time as the key and the message as the
			// value.
			cache.put(String.valueOf(t.getTime()), t.getMessage());
			phrasedTickets.put(t.getPlayer(), cache);
		}
		// createSection replaces the whole "stored" section, so the file mirrors the current list.
		dump.createSection("stored", phrasedTickets);
		try {
			dump.save(dumpFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
