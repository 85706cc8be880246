/*
 * Holds one process-wide InputListener and TaskChangeInf, so other classes can trigger the last
 * registered callbacks without a direct reference.
 */
package evratix.um.client.my_interface;

import evratix.um.client.mytask.TaskChangeInf;

/**
 * 向类外处理按钮设置接口管理类
 *
 */
public class InputListenerManager {
	/**
	 * 全局的manager类
	 */
      public static final InputListenerManager manager=new InputListenerManager();
      /**
       * 输入完成后回调的listener
       */
      private InputListener inputListener;
      private TaskChangeInf changeInf;
      
      private InputListenerManager(){
    	  
      }
      /**
       * 吧listener赋值给自己的listener
       * @param inputlistener
       */
      public void setInputListener(InputListener inputlistener){
    	  // Null is ignored, so the listener set earlier stays in place.
    	  if(inputlistener!=null)
    		  inputListener=inputlistener;
      }
      /**
       * 设置文本变更接口
       */
      public void setChange(TaskChangeInf inChangeInf) {
    	  if(inChangeInf!=null)
    		  changeInf=inChangeInf;
      }
     
      /**
       * 调用自己的listener的接口方法
       */
      public void afterInput(){
    	  // Requires a listener to have been set first.
    	  inputListener.afterInput();
      }

      public void changetext(String text,int type){
    	  changeInf.setChange(text,type);
      }
}
