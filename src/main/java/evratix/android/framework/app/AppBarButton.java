/*
 * Clickable bar button that shows an image and a text label centered inside it. initUI nests a
 * centered LinearLayout inside a RelativeLayout, and setGravity fills that LinearLayout. LEFT and
 * TOP put the text before the image, and RIGHT and BOTTOM put the image before the text, laid out
 * horizontally for LEFT and RIGHT and vertically for TOP and BOTTOM. Default text, image and
 * background come from the fields and Global.value, and the constructor must call initUI before
 * any setter because each setter works on the child views.
 */
package evratix.android.framework.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * ControlBar 按钮，会自动添加图片、文字。
 *
 */
public class AppBarButton extends LinearLayout {

	/**
	 * 按钮文字
	 */
	private String text = "按钮";

	/**
	 * 按钮图片
	 */
	private int image = Global.value.app_bar_button_img;

	/**
	 * 按钮背景
	 */
	private int background = Global.value.app_bar_button_bg;

	/**
	 * 控件Gravity
	 */
	private int gravity = Gravity.RIGHT;

	/**
	 * 上下文
	 */
	private Context mContext;

	/**
	 * Relative容器，作用为封装控件。
	 */
	private RelativeLayout relativeLayout;

	/**
	 * 内置LinearLayout。确定控件Sender和Gravity
	 */
	private LinearLayout linearLayout;

	/**
	 * 设置控件图片
	 */
	private ImageView imageView;

	/**
	 * 设置控件文字
	 */
	private TextView textView;

	public AppBarButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;

		// 允许点击
		setClickable(true);

		// bg为Null时，设置默认bg
		Drawable bg = getBackground();
		// A background supplied through the layout attributes is kept, and only when none was
		// given is the Global default applied.
		if (bg == null) {
			setBackgroundResource(background);
		}

		// 设置其他默认图片、文字，和绘制方式
		initUI();
		setText(text);
		setImage(image);
		// initUI does not attach imageView and textView, so this call is what adds them to
		// linearLayout.
		setGravity(gravity);
		setTextColor(Color.WHITE);
		setTextAppearance(android.R.style.TextAppearance_Medium);
	}

	public AppBarButton(Context context) {
		this(context, null);
	}

	private void initUI() {
		imageView = new ImageView(mContext);

		textView = new TextView(mContext);

		relativeLayout = new RelativeLayout(mContext);
		// 将按钮添加到relativeLayout
		this.addView(relativeLayout, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);

		linearLayout = new LinearLayout(mContext);
		// 将LinearLayout居中
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// 0xffffffff is -1, the RelativeLayout TRUE value that switches the rule on.
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, 0xffffffff);
		relativeLayout.addView(linearLayout, layoutParams);
	}

	/**
	 * 设置文字颜色
	 *
	 * @param color
	 */
	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	/**
	 * 设置文字Size
	 *
	 * @param size
	 */
	public void setTextSize(float size) {
		textView.setTextSize(size);
	}

	/**
	 * 设置图片
	 *
	 * @param resid
	 */
	public void setImage(int resid) {
		// The picture is applied as the ImageView's background rather than as its image source.
		imageView.setBackgroundResource(resid);
	}

	/**
	 * 设置文本
	 *
	 * @param text
	 */
	public void setText(CharSequence text) {
		textView.setText(text);
	}

	/**
	 * 获取文字
	 *
	 * @return
	 */
	public String getText() {
		return textView.getText().toString();
	}

	/**
	 * 设置引力
	 */
	@Override
	public void setGravity(int gravity) {
		// The LinearLayout constructor may call this before initUI has created the children.
		if (linearLayout == null) {
			return;
		}
		// The field is stored before the switch, so getGravity returns even values the switch does
		// not handle.
		this.gravity = gravity;
		// Clearing first lets setGravity run more than once, because adding a view that still has
		// a parent would throw.
		linearLayout.removeAllViews();
		LinearLayout.LayoutParams p1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		p1.gravity = Gravity.CENTER;
		p2.gravity = Gravity.CENTER;

		switch (gravity) {
		case Gravity.LEFT:
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(textView, p1);
			linearLayout.addView(imageView, p1);
			break;
		case Gravity.RIGHT:
			linearLayout.setOrientation(LinearLayout.HORIZONTAL);
			linearLayout.addView(imageView, p1);
			linearLayout.addView(textView, p1);
			break;
		case Gravity.TOP:
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.addView(textView, p1);
			linearLayout.addView(imageView, p1);
			break;
		case Gravity.BOTTOM:
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			linearLayout.addView(imageView, p1);
			linearLayout.addView(textView, p1);
			break;
		// Any other value, CENTER for example, leaves linearLayout empty, so neither the image nor
		// the text is shown.
		default:
			break;
		}
	}

	/**
	 * 获取控件的Gravity
	 */
	@Override
	public int getGravity() {
		// Returns the value last passed to setGravity, Gravity.RIGHT by default.
		return gravity;
	}

	/**
	 * 设置文字Appearance
	 *
	 * @param resid
	 */
	public void setTextAppearance(int resid) {
		// Uses the context kept from the constructor.
		textView.setTextAppearance(mContext, resid);
	}

	/**
	 * 设置文字Appearance
	 *
	 * @param context
	 * @param resid
	 */
	public void setTextAppearance(Context context, int resid) {
		textView.setTextAppearance(context, resid);
	}
}
