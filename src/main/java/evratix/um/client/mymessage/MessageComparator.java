/*
 * Orders messages newest first: the larger lastModified value sorts earlier, and equal times
 * compare as zero.
 */
package evratix.um.client.mymessage;

import java.util.Comparator;

import ro.Message;

public class MessageComparator implements Comparator<Message> {

	@Override
	public int compare(Message object1, Message object2) {
		Long time1 = object1.lastModified();
		Long time2 = object2.lastModified();
		int result = 0;
		if (time1.longValue() == time2.longValue())
			result = 0;
		else if (time1 < time2)
			result = 1;
		else
			result = -1;

		return result;
	}

}
