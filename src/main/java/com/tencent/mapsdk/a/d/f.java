/*
 * Turns touch, gesture and key input into map camera movement and listener callbacks. Raw touch
 * events enter through a(MotionEvent), which handles two-finger pinch zoom and two-finger tap
 * itself and passes the rest to a GestureDetector. That detector's callbacks drive panning,
 * flinging, clicks, double-tap zoom and long press. Fling momentum lives in a Scroller that
 * advances only when a() is called, scrolling the view by each step. Panning reads the latest
 * event that b(MotionEvent) stored. The registered map listeners are held here and handed out
 * through getters.
 */
package com.tencent.mapsdk.a.d;

import android.graphics.Point;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Scroller;

import com.tencent.mapsdk.raster.model.CameraPosition;
import com.tencent.mapsdk.raster.model.LatLng;
import com.tencent.tencentmap.mapsdk.map.CancelableCallback;
import com.tencent.tencentmap.mapsdk.map.TencentMap;

public final class f implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener,
        View.OnKeyListener {

    /**
     * Pinch baseline span in pixels. A value under 10 means no baseline yet, so the next
     * two-finger move only records a span.
     */
    private float o = 1;
    /**
     * m and n are the previous and current incremental scale factors. Their geometric mean sizes
     * the animated step that ends a pinch.
     */
    private float m = 1;
    private float n = 1;
    /**
     * w, y and v, x are the first and second pointer positions when the second finger went down.
     * They are used with the time in u for the two-finger tap test.
     */
    private float w;
    private float y;
    private float v;
    private float x;
    /**
     * Time of the last up event or handled pinch step. onScroll ignores scrolls within 30 ms of
     * it, so a finger left after a pinch does not pan the map.
     */
    private long z;
    private MotionEvent e_2;
    /**
     * Last pointer position used as the pan origin. A null value makes onScroll re-seed it instead
     * of jumping.
     */
    private Point A;
    private GestureDetector d;
    /**
     * p is set while a drag pan runs, so the final up event reports that the camera change
     * finished. q stays true from a pinch step until its closing animation ends, and blocks
     * panning and the gesture detector.
     */
    private boolean p;
    private boolean q;
    private Scroller r;
    /**
     * s and t hold the Scroller's previous position, starting at half the screen size. Only
     * differences from it scroll the view.
     */
    private int s;
    private int t;
    private TencentMap.OnMapCameraChangeListener h;
    private TencentMap.OnInfoWindowClickListener i;
    private TencentMap.InfoWindowAdapter j;
    private TencentMap.OnMapClickListener f_2;
    private TencentMap.OnMapLongClickListener g;
    private TencentMap.OnMarkerClickListener l;
    private TencentMap.OnMarkerDraggedListener k;
    private long u;
    private b b;
    private a c;
    private e a_4;

    public f(e mc2) {
        this.s = 0;
        this.t = 0;
        this.z = 0;
        this.a_4 = mc2;
        this.b = this.a_4.c();
        this.c = this.a_4.e();
        this.d = new GestureDetector(this);
        this.r = new Scroller(e.a());
        new DisplayMetrics();
        DisplayMetrics displayMetrics = e.a().getApplicationContext().getResources().getDisplayMetrics();
        this.s = displayMetrics.widthPixels / 2;
        this.t = displayMetrics.heightPixels / 2;
    }

    // Distance between the first two pointers of the event.
    private static float c(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((x * x) + (y * y)));
    }

    /**
     * Advances the fling by the change in the Scroller's position since the last call. For
     * example, s=540 and currX=500 give deltaX=40, so the view scrolls by -40. On finish it
     * reports camera-change-finish. Steps of 6 px or more on either axis call a_4.c(true), and
     * smaller ones call c(false).
     */
    public final void a() {
        if (this.r.computeScrollOffset()) {
            int deltaX = this.s - this.r.getCurrX();
            int deltaY = this.t - this.r.getCurrY();
            this.s = this.r.getCurrX();
            this.t = this.r.getCurrY();
            this.b.scrollBy(-deltaX, -deltaY);
            if (this.r.isFinished()) {
                if (this.h != null) {
                    a(true);
                }
                this.a_4.c(false);
            } else if (Math.abs(deltaX) < 6 && Math.abs(deltaY) < 6) {
                this.a_4.c(false);
            } else {
                this.a_4.c(true);
            }
        }
    }

    public final void a(TencentMap.InfoWindowAdapter adapter) {
        this.j = adapter;
    }

    public final void a(TencentMap.OnInfoWindowClickListener listener) {
        this.i = listener;
    }

    public final void a(TencentMap.OnMapCameraChangeListener listener) {
        this.h = listener;
    }

    public final void a(TencentMap.OnMapClickListener listener) {
        this.f_2 = listener;
    }

    public final void a(TencentMap.OnMapLongClickListener listener) {
        this.g = listener;
    }

    public final void a(TencentMap.OnMarkerClickListener listener) {
        this.l = listener;
    }

    public final void a(TencentMap.OnMarkerDraggedListener listener) {
        this.k = listener;
    }

    /**
     * Reads the camera from a_4.b().c() and reports it as either in progress or finished. It does
     * nothing when no camera listener is set.
     */
    public final void a(boolean finished) {
        if (this.h != null) {
            CameraPosition position = this.a_4.b().c();
            if (finished) {
                this.h.onCameraChangeFinish(position);
            } else {
                this.h.onCameraChange(position);
            }
        }
    }

    public final boolean a(MotionEvent event) {
        boolean z = false;
        // Masking with 255 drops the pointer index. The cases are 0 down, 1 up, 2 move, 5 second
        // pointer down and 6 pointer up.
        switch (event.getAction() & 255) {
            case 0:
                this.a_4.d().stopAnimation();
                if (this.a_4.f().g()) {
                    this.a_4.i();
                    break;
                }
                break;
            case 1:
                this.z = event.getEventTime();
                if (this.a_4.f().g()) {
                    this.a_4.j();
                }
                // A quick two-finger tap: the remaining pointer barely moved from either start position.
                if (event.getEventTime() - this.u >= 200 || ((Math.abs(event.getX(0) - this.w) >= 10.0f || Math.abs(event.getY(0) - this.y) >= 10.0f) && (Math.abs(event.getX(0) - this.v) >= 10.0f || Math.abs(event.getY(0) - this.x) >= 10.0f))) {
                    // Both branches clear the tap state and set o to 0, so the next pinch starts
                    // from a fresh baseline.
                    this.u = 0;
                    this.v = 0.0f;
                    this.x = 0.0f;
                    this.p = false;
                    this.o = 0.0f;
                    break;
                }
                // A tap passing the test calls b.b(true, null) when a_4.f().i() allows it, and is
                // counted as handled either way.
                if (this.a_4.f().i()) {
                    this.b.b(true, null);
                }
                z = true;
                this.u = 0;
                this.v = 0.0f;
                this.x = 0.0f;
                this.p = false;
                this.o = 0.0f;
                break;
            case 2:
                if (event.getPointerCount() > 1) {
                    if (this.a_4.f().i()) {
                        float newSpan = c(event);
                        // Spans under 10 px are ignored, which keeps the ratio from dividing by a
                        // near-zero baseline.
                        if (newSpan < 10.0f) {
                            break;
                        } else if (this.o < 10.0f) {
                            this.o = newSpan;
                            break;
                        } else {
                            this.m = this.n;
                            // The ratio is incremental: o=200 and a span of 220 give n=1.1, then o
                            // becomes 220. Changes under 1% keep the old baseline, so slow pinches
                            // still add up.
                            this.n = newSpan / this.o;
                            new StringBuilder().append(this.n);
                            if (Math.abs(this.n - 1.0f) < 0.01d) {
                                z = false;
                            } else {
                                this.b.a(this.n, new PointF((float) (this.b.getWidth() / 2), (float) (this.b.getHeight() / 2)));
                                a(false);
                                this.o = newSpan;
                                this.a_4.c(false);
                                z = true;
                                this.q = true;
                                break;
                            }
                        }
                    } else {
                        // With a_4.f().i() false, two-finger moves return here and skip the
                        // gesture detector and c.a.
                        return z;
                    }
                }
                break;
            case 5:
                if (event.getPointerCount() > 1) {
                    // Records the start time, both pointer positions and the baseline span for the
                    // tap test and the pinch.
                    this.u = event.getEventTime();
                    this.w = event.getX(0);
                    this.y = event.getY(0);
                    this.v = event.getX(1);
                    this.x = event.getY(1);
                    this.o = c(event);
                    break;
                }
                break;
            case 6:
                if (event.getPointerCount() == 2) {
                    if (this.q) {
                        // Finish the pinch with an animated step based on the last two scale factors.
                        this.b.a(this.b.c() + ((1.5d * (Math.sqrt((double) (this.m * this.n)) - 1.0d)) + 0.0d), new PointF((float) (this.b.getWidth() / 2), (float) (this.b.getHeight() / 2)), true, 200, com.tencent.mapsdk.a.a.a.a_2.DECELERATE, new CancelableCallback() {
                            @Override
                            public final void onFinish() {
                                q = false;
                            }

                            @Override
                            public final void onCancel() {
                                q = false;
                            }
                        });
                    }
                    // Clearing the pan origin makes the next scroll re-seed instead of jumping by
                    // the distance the fingers moved.
                    this.A = null;
                    break;
                }
                break;
        }
        if (z) {
            this.z = event.getEventTime();
        }
        // The detector only sees events this method did not handle, and none while a pinch is
        // active.
        if (!z && !this.q) {
            this.d.onTouchEvent(event);
        }
        if (event.getAction() == 1 && this.p && !this.q && this.h != null) {
            a(true);
        }
        if (z) {
            // Handled events are sent to the detector as ACTION_CANCEL (3) so it drops any pending
            // tap or long press. The changed event is what c.a then receives.
            event.setAction(3);
            this.d.onTouchEvent(event);
        }
        this.c.a(event);
        return true;
    }

    public final void b() {
        this.r.abortAnimation();
    }

    /**
     * Keeps the latest event for onScroll and recycles the one held before. A down event also
     * seeds the pan origin.
     */
    public final void b(MotionEvent event) {
        if (this.e_2 != null) {
            this.e_2.recycle();
        }
        this.e_2 = event;
        if (this.e_2.getAction() == 0) {
            if (this.A == null) {
                this.A = new Point();
            }
            this.A.x = (int) this.e_2.getX();
            this.A.y = (int) this.e_2.getY();
        }
    }

    /**
     * The returned event is recycled on the next call to b(MotionEvent).
     */
    public final MotionEvent c() {
        return this.e_2;
    }

    public final TencentMap.OnMarkerClickListener d() {
        return this.l;
    }

    public final TencentMap.OnMarkerDraggedListener e() {
        return this.k;
    }

    public final TencentMap.OnInfoWindowClickListener f() {
        return this.i;
    }

    public final TencentMap.InfoWindowAdapter g() {
        return this.j;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        this.p = false;
        try {
            LatLng ltl = this.a_4.b().a((int) event.getX(), (int) event.getY());
            if (this.c.a(com.tencent.mapsdk.a.g.a.a(ltl))) {
                return true;
            }
            if (this.f_2 != null) {
                this.f_2.onMapClick(ltl);
                this.a_4.d().setFocusable(true);
                this.a_4.d().setFocusableInTouchMode(true);
                this.a_4.d().requestFocus();
                InputMethodManager imm = (InputMethodManager) e.a().getSystemService("input_method");
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(this.a_4.d().getWindowToken(), 0);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        if (this.a_4.f().i()) {
            // Zooms in at the tap point only when b.d().a() is below a_4.b().h().a().
            if (this.b.d().a() < this.a_4.b().h().a()) {
                this.b.a(new PointF(event.getX(), event.getY()), true, null);
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
        this.p = false;
        LatLng latLng = this.a_4.b().a((int) event.getX(), (int) event.getY());
        // c receives the pressed point and event before the long-click listener is called.
        this.c.a(com.tencent.mapsdk.a.g.a.a(latLng), event);
        if (this.g != null) {
            this.g.onMapLongClick(latLng);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean z = true;
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        switch (keyCode) {
            case 21:
                if (down) {
                    this.b.scrollBy(-10, 0);
                }
                break;
            case 22:
                if (down) {
                    this.b.scrollBy(10, 0);
                }
                break;
            case 19:
                if (down) {
                    this.b.scrollBy(0, -10);
                }
                break;
            case 20:
                if (down) {
                    this.b.scrollBy(0, 10);
                }
                break;
            default:
                z = false;
                break;
        }
        return z;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        this.p = false;
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.p = false;
        if (this.a_4.f().h()) {
            // The velocity is scaled by 0.6 and negated for the Scroller. Bounds of
            // ±Integer.MAX_VALUE leave the fling effectively unbounded. The fling only moves the
            // map while a() keeps being called.
            this.r.fling(this.s, this.t, (int) (-velocityX * 0.6), (int) (-velocityY * 0.6), -2147483647, Integer.MAX_VALUE, -2147483647, Integer.MAX_VALUE);
            this.a_4.c(false);
        }
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!this.a_4.f().h()) {
            this.p = false;
        } else if (!this.q) {
            if (e2.getEventTime() - this.z < 30) {
                return true;
            }
            this.p = true;
            // Uses the event stored by b(MotionEvent), not e2. With the origin at (100,100) and
            // the pointer at (90,120), the view scrolls by (10,-20) and the origin moves to
            // (90,120).
            int x1 = (int) this.e_2.getX();
            int y1 = (int) this.e_2.getY();
            if (this.A == null) {
                this.A = new Point();
                this.A.x = x1;
                this.A.y = y1;
            } else {
                this.b.scrollBy(this.A.x - x1, this.A.y - y1);
                this.A.x = x1;
                this.A.y = y1;
                a(false);
            }
        }
        return true;
    }
}
