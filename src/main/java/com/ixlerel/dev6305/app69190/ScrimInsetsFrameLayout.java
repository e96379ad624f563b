/*
 * Frame layout that paints a drawable over the system-window insets it receives, on top of its
 * children. fitSystemWindows stores the insets and turns drawing on when a drawable came from the
 * insetForeground attribute; draw then fills four bands along the edges.
 */
package com.ixlerel.dev6305.app69190;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ScrimInsetsFrameLayout extends FrameLayout {
	private Drawable scrimDrawable;
	private Rect insets;
	private Rect tempRect = new Rect();
	private OnInsetsCallback insetsCallback;

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		initAttributes(context, attrs, defStyle);
	}

	public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initAttributes(context, attrs, 0);
	}

	/**
	 * Reads the insetForeground drawable; drawing stays off until fitSystemWindows supplies
	 * insets.
	 */
	private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.ScrimInsetsFrameLayout, defStyle, 0);

		if(styledAttrs == null) {
			return;
		}

		scrimDrawable = styledAttrs.getDrawable(R.styleable.ScrimInsetsFrameLayout_insetForeground);

		styledAttrs.recycle();

		setWillNotDraw(true);
	}

    @Override
    public void draw(Canvas canvas) {
        // Children are drawn first, so the scrim lies over them.
        super.draw(canvas);

        int width = getWidth();
        int height = getHeight();
        if(insets != null && scrimDrawable != null) {
            int sc = canvas.save();
            // Offsets by the scroll position so the bands stay at the view's edges while content
            // scrolls.
            canvas.translate(getScrollX(), getScrollY());

            // Top
            tempRect.set(0, 0, width, insets.top);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);

            // Bottom
            tempRect.set(0, height - insets.bottom, width, height);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);

            // Left
            tempRect.set(0, insets.top, insets.left, height - insets.bottom);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);

            // Right
            tempRect.set(width - insets.right, insets.top, width, height - insets.bottom);
            scrimDrawable.setBounds(tempRect);
            scrimDrawable.draw(canvas);

            canvas.restoreToCount(sc);
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Keeps its own copy of the rect and returns true, consuming the insets.
        this.insets = new Rect(insets);
        setWillNotDraw(scrimDrawable == null);
        android.support.v4.view.ViewCompat.postInvalidateOnAnimation(this);
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (scrimDrawable != null) {
            // The view is registered as the drawable's callback so that the drawable's
            // invalidations redraw it; the callback is cleared on detach.
            scrimDrawable.setCallback(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (scrimDrawable != null) {
            scrimDrawable.setCallback(null);
        }
    }

    public void setOnInsetsCallback(OnInsetsCallback insetsCallback) {
        this.insetsCallback = insetsCallback;
    }

    public interface OnInsetsCallback {
    }
}
