package com.sytetor.hangmanhelper;

/**
 * One definition of a word, as Wordnik returns it.
 */
public final class DictionaryEntry
{
	public String word;
	public String partOfSpeech;
	public String definition;

	public DictionaryEntry(String word, String partOfSpeech, String definition)
	{
		this.word = word;
		this.partOfSpeech = partOfSpeech;
		this.definition = definition;
	}
}
