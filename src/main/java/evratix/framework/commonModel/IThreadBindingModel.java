/*
 * Lifecycle that ThreadBinding drives: init then start on add, and exit before each restart.
 */
package evratix.framework.commonModel;

public interface IThreadBindingModel{
	public void init();
    public void start();
    public void exit();
}
