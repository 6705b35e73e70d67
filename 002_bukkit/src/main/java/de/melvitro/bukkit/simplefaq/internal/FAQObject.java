package de.melvitro.bukkit.simplefaq.internal;

import java.util.List;
import java.util.Vector;

/**
 * Represents one Question-Answer-Tags data instance collection.
 * 
 */
public class FAQObject
{

	/**
	 * The question phrased for this FAQ object.
	 */
	private String question;

	/**
	 * The answer given for this FAQ object.
	 */
	private String answer;

	/**
	 * The assigned tags to this FAQ object.
	 */
	private List<String> tags;

	/**
	 * A given unique ID for search queries.
	 */
	private String id;

	/**
	 * The chronological position in which this FAQ object was created.
	 */
	private int pos;

	/**
	 * Creates a FAQ object from its ID, position and an input list holding the
	 * question, the answer and then the tags.
	 */
	public FAQObject(String id, int pos, List<String> input)
	{
		this.id = id;
		this.pos = pos;

		question = input.get(0);
		answer = input.get(1);

		tags = new Vector<String>();

		for (int i = 2; i < input.size(); i++)
			tags.add(input.get(i));

	}

	/**
	 * Get the unique ID of this object.
	 * 
	 * @return This objects ID.
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * Get the phrased question to this object.
	 * 
	 * @return This objects Question.
	 */
	public String getQuestion()
	{
		return question;
	}

	/**
	 * Get the given answer to this object's problem.
	 * 
	 * @return This objects Answer.
	 */
	public String getAnswer()
	{
		return answer;
	}

	/**
	 * Get all of the tags related to this object.
	 * 
	 * @return This objects Tags.
	 */
	public List<String> getTags()
	{
		return tags;
	}

	/**
	 * Get the chronological numeric position associated to this object.
	 * 
	 * @return This objects position.
	 */
	public int getPos()
	{
		return pos;
	}
}
