/*
 * Declares a class with no members.
 */
package evratix.um.client.mymessage;

public class WordListAdapter{
}
