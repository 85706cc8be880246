/*
 * Fixed reference points from which a stream seek offset is measured.
 */
package evratix.framework.io;

public enum SeekOrigin {
	/**
	 * 将位置定在流的开头
	 */
	BEGIN(0),

	/**
	 * 将某个位置定在当前流位置
	 */
	CURRENT(1),
           

	 /**
	  * 将位置定在流的末尾
	  */
	END(2);
	private int mValue;
	
	SeekOrigin(int value){
		mValue = value;
	}
}
