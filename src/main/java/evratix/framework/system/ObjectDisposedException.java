/*
 * Runtime exception for using an object after it has been disposed; it keeps the object's name
 * separate from the detail message. The public constructors all reach the two-argument one: a
 * Class supplies its fully qualified name, and a bare name gets the default message. getMessage
 * builds the text on each call, adding a second line that names the object whenever a name is
 * present.
 */
package evratix.framework.system;

/**
 * 用于封装释放的对象引发异常
 */
public class ObjectDisposedException extends RuntimeException {
    // ////////////////////////////////////
    // Consts Fields
    // ////////////////////////////////////
    private static final String NEW_LINE = "\r\n";

    /**
     * This default message is used when no detail is given; MESSAGE_FORMAT inserts the object name
     * at %s.
     */
    private static final String MESSAGE_DEFAULT_FORMAT = "对象已经释放。";

    private static final String MESSAGE_FORMAT = "对象%s已经释放。";
    private static final long serialVersionUID = -2568016227404649529L;

    // ////////////////////////////////////
    // Private Fields
    // ////////////////////////////////////
    private String mObjectName;

    // ////////////////////////////////////
    // Constructors
    // ////////////////////////////////////
    /**
     * 构造函数
     */
    private ObjectDisposedException() {
        // The name is null, so getMessage returns the default message alone.
        this(null, MESSAGE_DEFAULT_FORMAT);
    }

    /**
     * 构造函数
     * @param type 类型
     */
    public ObjectDisposedException(Class<?> type) {
        // A null type throws NullPointerException here, before the exception is built.
        this(type.getName());
    }

    /**
     * 构造函数
     * @param objectName 对象名称
     */
    public ObjectDisposedException(String objectName) {
        this(objectName, MESSAGE_DEFAULT_FORMAT);
    }

    /**
     * 构造函数
     * @param objectName 对象名称
     * @param detailMessage 对象详细异常信息
     */
    public ObjectDisposedException(String objectName, String detailMessage) {
        super(detailMessage);

        mObjectName = objectName;
    }

    // ////////////////////////////////////
    // Properties
    // ////////////////////////////////////
    /**
     * 对象名称
     * @return 对象名称
     */
    public String objectName() {
        return mObjectName;
    }

    // ////////////////////////////////////
    // Overrides
    // ////////////////////////////////////
    /* (non-Javadoc)
     * @see java.lang.Throwable#getMessage()
     */
    @Override
    public String getMessage() {
        String s;

        // A null or empty name returns the plain message. Otherwise the name Foo, for example,
        // gives the default message, a CRLF, then 对象Foo已经释放。; String.valueOf turns a null detail
        // message into the text null.
        if (mObjectName == null || mObjectName.length() == 0)
            s = super.getMessage();
        else
            s = new StringBuilder(String.valueOf(super.getMessage())).append(NEW_LINE).append(
                String.format(MESSAGE_FORMAT, mObjectName)).toString();

        return s;
    }
}
