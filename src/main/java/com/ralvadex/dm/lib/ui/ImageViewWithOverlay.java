package com.ralvadex.dm.lib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image with an optional dark overlay and a small icon drawn over it (e.g. "edit photo").
 * Overlay mode 1 darkens the whole view, mode 2 only a strip at the bottom, where the icon then
 * sits; in any other mode the icon is centred.
 */
public class ImageViewWithOverlay extends ImageView
{
	private final Paint overlayPaint = new Paint();
	private Drawable icon;
	private boolean showIcon;
	private boolean showOverlay;
	private int overlayMode = 1;

	public ImageViewWithOverlay(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		overlayPaint.setColor(Color.argb(96, 0, 0, 0));
	}

	public void setIconImage(int resId)
	{
		icon = getContext().getDrawable(resId);
		invalidate();
	}

	public void setShowIcon(boolean show)
	{
		showIcon = show;
		invalidate();
	}

	public void setShowOverlay(boolean show)
	{
		showOverlay = show;
		invalidate();
	}

	public void setOverlayMode(int mode)
	{
		overlayMode = mode;
		invalidate();
	}

	public void setMainImageScaleType(ScaleType scaleType)
	{
		setScaleType(scaleType);
	}

	public void setMainImage(Bitmap bitmap)
	{
		setImageBitmap(bitmap);
	}

	public void setMainImage(int resId)
	{
		setImageResource(resId);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		int top = overlayMode == 2 ? h * 2 / 3 : 0;
		if (showOverlay)
		{
			canvas.drawRect(0, top, w, h, overlayPaint);
		}
		if (showIcon && icon != null)
		{
			int size = Math.min(Math.min(w, h - top), icon.getIntrinsicWidth());
			int left = (w - size) / 2;
			int iconTop = top + (h - top - size) / 2;
			icon.setBounds(left, iconTop, left + size, iconTop + size);
			icon.draw(canvas);
		}
	}
}
