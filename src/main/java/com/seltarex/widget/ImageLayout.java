package com.seltarex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.seltarex.R;

/**
 * Similar to a ScaleType-centerInside behaviour except that every child is placed relative to the images position and
 * size. The relativePosition* attributes (0-1) define the area in which the children are laid out, so "0" would start
 * left|top and "1" would end right|bottom.
 */
public class ImageLayout extends FrameLayout {

	private float relativePosLeft;
	private float relativePosTop;
	private float relativePosRight;
	private float relativePosBottom;

	private Drawable drawable;

	public ImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageLayout);

		if (a.hasValue(R.styleable.ImageLayout_drawable)) {
			drawable = a.getDrawable(R.styleable.ImageLayout_drawable);
		} else {
			throw new RuntimeException("Attribute missing: drawable");
		}

		if (a.hasValue(R.styleable.ImageLayout_relativePositionLeft)) {
			relativePosLeft = a.getFloat(R.styleable.ImageLayout_relativePositionLeft, 0f);
		} else {
			throw new RuntimeException("Attribute missing: positionLeft");
		}

		if (a.hasValue(R.styleable.ImageLayout_relativePositionTop)) {
			relativePosTop = a.getFloat(R.styleable.ImageLayout_relativePositionTop, 0f);
		} else {
			throw new RuntimeException("Attribute missing: positionTop");
		}

		if (a.hasValue(R.styleable.ImageLayout_relativePositionRight)) {
			relativePosRight = a.getFloat(R.styleable.ImageLayout_relativePositionRight, 0f);
		} else {
			throw new RuntimeException("Attribute missing: positionRight");
		}

		if (a.hasValue(R.styleable.ImageLayout_relativePositionBottom)) {
			relativePosBottom = a.getFloat(R.styleable.ImageLayout_relativePositionBottom, 0f);
		} else {
			throw new RuntimeException("Attribute missing: positionBottom");
		}

		a.recycle();

		initView();
	}

	private void initView() {
		setBackgroundDrawable(drawable);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Scale the drawable in order to fit it inside the parent
		int widthOld = MeasureSpec.getSize(widthMeasureSpec);
		int heightOld = MeasureSpec.getSize(heightMeasureSpec);
		Float widthFactor = Float.valueOf(widthOld) / Float.valueOf(drawable.getIntrinsicWidth()); // > 1 if parent is
																									// bigger -> ok
		Float heightFactor = Float.valueOf(heightOld) / Float.valueOf(drawable.getIntrinsicHeight()); // > 1 if parent is
																										// bigger -> ok
		float zoomFactor = widthFactor < heightFactor ? widthFactor : heightFactor;

		// set own size to zoomed drawable
		int widthNew = (int) (drawable.getIntrinsicWidth() * zoomFactor);
		int heightNew = (int) (drawable.getIntrinsicHeight() * zoomFactor);

		// measure children with their proportional dim.
		int childWith = (int) (widthNew * relativePosRight - widthNew * relativePosLeft);
		int childHeight = (int) (heightNew * relativePosBottom - heightNew * relativePosTop);
		measureChildren(MeasureSpec.EXACTLY | childWith, MeasureSpec.EXACTLY | childHeight);

		// MeasureSpec.EXACTLY is used to force children to be exactly the
		// size
		// that we computed given the px

		setMeasuredDimension(widthNew, heightNew);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		int count = getChildCount();

		// These are the far left and right edges in which we are performing the layout.
		int width = right - left;
		int height = bottom - top;

		// translate to px
		int parentLeft = (int) (width * relativePosLeft) + getPaddingLeft();
		int parentRight = (int) (width * relativePosRight) - getPaddingRight();
		int parentTop = (int) (height * relativePosTop) + getPaddingTop();
		int parentBottom = (int) (height * relativePosBottom) - getPaddingBottom();

		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != GONE) {
				LayoutParams lp = (LayoutParams) child.getLayoutParams();

				int childWidth = child.getMeasuredWidth();
				int childHeight = child.getMeasuredHeight();

				int gravity = lp.gravity;
				if (gravity == -1) {
					gravity = Gravity.TOP | Gravity.LEFT; // topleft is default
				}

				int childLeft;
				int childTop;

				int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
				int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

				switch (horizontalGravity) {
				case Gravity.LEFT:
					childLeft = parentLeft + lp.leftMargin;
					break;

				case Gravity.CENTER_HORIZONTAL:
					childLeft = (parentRight - parentLeft - childWidth) / 2 + parentLeft + lp.leftMargin
							- lp.rightMargin;
					break;

				case Gravity.RIGHT:
					childLeft = parentRight - childWidth - lp.rightMargin;
					break;

				default:
					childLeft = parentLeft + lp.leftMargin;
					break;
				}

				switch (verticalGravity) {
				case Gravity.TOP:
					childTop = parentTop + lp.topMargin;
					break;

				case Gravity.CENTER_VERTICAL:
					childTop = (parentBottom - parentTop - childHeight) / 2 + parentTop + lp.topMargin
							- lp.bottomMargin;
					break;

				case Gravity.BOTTOM:
					childTop = parentBottom - childHeight - lp.bottomMargin;
					break;

				default:
					childTop = parentTop + lp.topMargin;
					break;
				}
				child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
			}
		}
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;

		setBackgroundDrawable(drawable);

		requestLayout();
		invalidate();
	}

	public float getRelativePosLeft() {
		return relativePosLeft;
	}

	public float getRelativePosTop() {
		return relativePosTop;
	}

	public float getRelativePosRight() {
		return relativePosRight;
	}

	public float getRelativePosBottom() {
		return relativePosBottom;
	}
}
