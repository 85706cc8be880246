package evratix.metagis.interop;

/** 
 可在外部存储单元存量的接口。
*/
public interface IInteropParcelable
{
	/**
	 以二进制形式保存对象
	 @param  interop ：Interop的实例。
	 @param instance ： Object的实例。
	*/
	void writeToParcel(InteropParcel interop, Object instance);

	/**
	 从二进制中读取对象
	 @param  interop ：Interop的实例。
	 @param instance ： Object的实例。
	*/
	void readFromParcel(InteropParcel interop, Object instance);
}
