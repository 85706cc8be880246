/*
 * Shows a screen with the current time, refreshed each second, a pair of radio choices and an OK
 * button. onActivated wires the views, fills the date at once and starts a Timer. Each timer tick
 * is handed as a message to TimerHandler, which redraws the date on the thread that created it.
 * Pressing OK runs checkOut only when chCheckIn is checked, then returns RESULT_OK and closes.
 * finish and onDestroy both cancel the timer.
 */
package evratix.um.client.mian;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import solnelia.um.client.work.R;

import evratix.um.app.ActivityBase;

public class UIExit extends ActivityBase {
	private TextView txtDate;
	private RadioButton chCheckIn;
	private RadioButton chExit;
	private RadioGroup chBody;
	private Button btnOk;
	/**
	 * Renders year, month, day, hour, minute and second with Chinese unit characters; it is used
	 * only from initDate.
	 */
	private SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");
	private Timer timer;
	
	@Override
	public int getContentViewLayout() {
		return R.layout.ui_exit;
	}

	@Override
	public void onActivated() {
		initLayout();
	}
	
	void initLayout() {
		txtDate = (TextView) findViewById(R.id.txtDate);
		chCheckIn = (RadioButton) findViewById(R.id.chCheckIn);
		chExit = (RadioButton) findViewById(R.id.chExit);
		chBody = (RadioGroup) findViewById(R.id.chBody);
		chBody.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
			}
		});
		// Exit is the default choice, so pressing OK without touching the group closes without
		// calling checkOut.
		chExit.setChecked(true);
		btnOk = (Button) findViewById(R.id.btnOk);
		
		btnOk.setOnClickListener(new ClickListener());
		
		initDate();
		
		timer= new Timer();

        timer.schedule(
                new TimerTask() {               //为了定期显示当前时间，用到了Timer和TimerTask类，当然也可以用Runnable接口实现
                    public void run() {
                    	// The timer thread must not touch views, so it only sends an empty
                    	// message; TimerHandler does the update.
                    	TimerHandler.sendMessage(new android.os.Message());
                             
                    }
                }
                , 1000, 1000);
		
	}
	/**
	 * Cancelling here stops the ticks as soon as the screen starts closing; cancelling again in
	 * onDestroy has no further effect.
	 */
	public void finish() {
		if(timer!=null)
		timer.cancel();
		
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if(timer!=null)
		timer.cancel();
		
		super.onDestroy();
	}
	 /**
	  * Created together with the activity on the main thread, so its messages are handled there
	  * and may safely set txtDate.
	  */
	 Handler TimerHandler = new Handler() {
	        public void handleMessage(android.os.Message msg) {
	          
	            initDate();
	        }
	 };
	void initDate() {
		Date curDate =  Calendar.getInstance().getTime(); 
		String str = sdf.format(curDate);
		txtDate.setText(str);
		
		
	}
	
	void btnOk() {
		if (chCheckIn.isChecked())
			checkOut();
		setResult(RESULT_OK);
		finish();
	}
	void checkOut() {
		CheckManager.checkOut(this, null);
	}
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            switch(v.getId()) {
            case R.id.btnOk:
            	btnOk();
            	break;
            }
		}
		
	}
}
