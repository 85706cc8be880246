/*
 * Full-screen image viewer activity that decodes the file named by its "path" extra and shows it
 * in an ImageZoomView with on-screen zoom buttons and touch control. One ZoomState is shared by
 * the view and the touch listener, and the buttons, menu items and reset change it and then call
 * notifyObservers. Touch starts in pan mode, and the menu switches between zoom and pan or resets
 * the view. Finishing the activity notifies the callback held by ZoomHolder.value.
 */
package evratix.android.framework.zoom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class UIZoom extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the private no-argument overload below, which builds the whole layout and wiring,
		// not the framework setContentView.
		setContentView();
	}
	
	int FILL_PARENT = android.view.ViewGroup.LayoutParams.FILL_PARENT;

	int WRAP_CONTENT = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
	
	ZoomControls zoomCtrl;
	
	/**
	 * Puts the image view full size and the zoom controls at bottom right in a FrameLayout, then
	 * wires the shared state; getBitmap runs before setImage so the decoded bitmap, or null, is
	 * what the view receives.
	 */
	private void setContentView() {
		FrameLayout frameLayout = new FrameLayout(this);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FILL_PARENT,
				FILL_PARENT);
		mZoomView = new ImageZoomView(this);
		frameLayout.addView(mZoomView, params);
		
		// Reassigned rather than mutated, so the image view keeps its fill-parent params.
		params = new FrameLayout.LayoutParams(
				WRAP_CONTENT,
				WRAP_CONTENT);
		zoomCtrl = new ZoomControls(this);
		params.gravity =  Gravity.BOTTOM| Gravity.RIGHT;
		frameLayout.addView(zoomCtrl, params);
		
		setContentView(frameLayout, new FrameLayout.LayoutParams(FILL_PARENT, FILL_PARENT));
		
		  mZoomState = new ZoomState();
	      getBitmap();
	      mZoomListener = new SimpleZoomListener();
	      mZoomListener.setZoomState(mZoomState);
	      mZoomView.setZoomState(mZoomState);
	      mZoomView.setImage(mBitmap);
	      mZoomView.setOnTouchListener(mZoomListener);
	      
	      // Pan mode is chosen before the reset, and resetZoomState then publishes the centered 1x
	      // state to the view and listener.
	      mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
	      resetZoomState();
	      
	      zoomCtrl.setOnZoomInClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 // Each tap adds 0.25 to the current zoom, e.g. 1.0 becomes 1.25; observers
					 // are notified explicitly after the change.
					 float z = mZoomState.getZoom() + 0.25f;
					 mZoomState.setZoom(z);
					 mZoomState.notifyObservers();
				}
			});
	      
	      zoomCtrl.setOnZoomOutClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					 // Each tap subtracts 0.25, e.g. 1.25 goes back to 1.0.
					 float z = mZoomState.getZoom() - 0.25f;
					 mZoomState.setZoom(z);
					 mZoomState.notifyObservers();
				}
			});
	}
	
	/**
	 * Reads the "path" extra written by ZoomHolder.show and decodes that file; with no extras
	 * mBitmap stays null, and any exception is printed and swallowed.
	 */
	private void getBitmap() {
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				String path = bundle.getString("path");
				mBitmap = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    private Bitmap mBitmap;
    private SimpleZoomListener mZoomListener;
    private ZoomState mZoomState;
    private ImageZoomView mZoomView;
    
    /**
     * Releases the bitmap's pixels, detaches the touch listener and clears every observer of the
     * shared state.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mZoomView.setOnTouchListener(null);
        mZoomState.deleteObservers();
    }
    
    private static final int MENU_ID_ZOOM  = 0;
    private static final int MENU_ID_PAN   = 1;

    private static final int MENU_ID_RESET = 2;
    
    /**
     * Item ids 0 to 2 match the cases handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, MENU_ID_ZOOM,  0, "缩放");
        menu.add(0, MENU_ID_PAN,   1, "平移");
        menu.add(0, MENU_ID_RESET, 2, "还原");
        return super.onCreateOptionsMenu(menu);
    }
    
    
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_ID_ZOOM:
                mZoomListener.setControlType(SimpleZoomListener.ControlType.ZOOM);
                break;

            case MENU_ID_PAN:
                mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
                break;
                
            // Reset also returns to pan mode, the same mode set up when the activity was created.
            case MENU_ID_RESET:
                resetZoomState();
                mZoomListener.setControlType(SimpleZoomListener.ControlType.PAN);
                break;
        }
        
        return super.onOptionsItemSelected(item);
    }
    
    
    /**
     * Centers the pan at 0.5, 0.5 and sets zoom to 1, then notifies once after all three setters.
     */
    private void resetZoomState() {
        mZoomState.setPanX(0.5f);
        mZoomState.setPanY(0.5f);
        mZoomState.setZoom(1f);
        mZoomState.notifyObservers();
    }
    
    
    /**
     * The notification follows super.finish(); ZoomHolder forwards it only if a callback was set.
     */
    public void finish(){
    	super.finish();
    	ZoomHolder.value.simpleZoomCompleted();
    }
}
