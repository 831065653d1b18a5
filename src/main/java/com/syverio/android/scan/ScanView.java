/*
 * Draws a scan-frame overlay: four corner bitmaps scaled into the corners of the canvas clip
 * bounds, and a scan-line bitmap that moves down the frame. Each onDraw moves the line one step,
 * draws it, then asks for a redraw of the same rectangle after a short delay, so the view keeps
 * animating while it is drawn. The line's position is kept between frames in slideTop, which the
 * first draw sets to the clip top.
 */
package com.syverio.android.scan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScanView extends View {
	/*
	 * 用于绘制四个角和扫描线的bitmap资源
	 */
	private Bitmap scanLine = BitmapFactory.decodeResource(getResources(),R.drawable.scan_line);
	
	/**
	 * Field initializers run after the super constructor, so getResources() already works here;
	 * each instance decodes its own bitmaps.
	 */
	private Bitmap leftTop = BitmapFactory.decodeResource(getResources(),R.drawable.scan_corner_top_left);
	private Bitmap leftBottom = BitmapFactory.decodeResource(getResources(),R.drawable.scan_corner_bottom_left);
	private Bitmap rightTop = BitmapFactory.decodeResource(getResources(),R.drawable.scan_corner_top_right);
	private Bitmap rightBottom = BitmapFactory.decodeResource(getResources(),R.drawable.scan_corner_bottom_right);
	
	/**
	 * Static, so every new instance overwrites it with its own context's density.
	 */
	private static float density;//屏幕密度
	
	private int ScreenRate;//四个绿色边角对应的长度
	private int SCAN_LINE_WIDTH;//扫描线的宽度
	private static final int SCAN_LINE_PADDING = 5;//扫描线左右内边距
	
	private static final long ANIMATION_DELAY = 5L;//刷新界面的时间
	private static final int SPEEN_DISTANCE = 5;//每次扫描移动的像素点

	private Paint paint;
	private int slideTop;//扫描线距离顶部距离
	private boolean isFirst = true;//是否是第一次加载
	
	
	public ScanView(Context context,AttributeSet attris) {
		super(context, attris);
		density = context.getResources().getDisplayMetrics().density;//计算屏幕密度
		
		// Corner size in pixels; at density 2.0 it is 40.
		ScreenRate = (int)(20 * density);
		// Truncated to int: density 2.0 gives 3, density 1.5 gives 2.
		SCAN_LINE_WIDTH = (int)(1.5 * density);
		paint = new Paint();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		//获得我们截屏的矩形，这个当前可视区域  
		  Rect frame = canvas.getClipBounds();
	    paint.setColor(0xff00ff00);
	    // Each corner bitmap is scaled to a ScreenRate square set inside the matching corner of
	    // the clip bounds.
	    Rect frameLeftTop = new Rect(frame.left,frame.top,frame.left + ScreenRate,frame.top + ScreenRate);
	    Rect frameLeftBottom = new Rect(frame.left,frame.bottom - ScreenRate,frame.left + ScreenRate,frame.bottom);
	    Rect frameRightTop = new Rect(frame.right - ScreenRate,frame.top,frame.right,frame.top + ScreenRate);
	    Rect frameRightBottom = new Rect(frame.right - ScreenRate,frame.bottom - ScreenRate,frame.right,frame.bottom);
	    
	    canvas.drawBitmap(leftTop, null, frameLeftTop, paint);
	    canvas.drawBitmap(leftBottom, null, frameLeftBottom, paint);
	    canvas.drawBitmap(rightTop, null, frameRightTop, paint);
	    canvas.drawBitmap(rightBottom, null, frameRightBottom, paint);
	    
	    // Only the first frame's clip top seeds the line; after that it comes back to frame.top
	    // only through the wrap below.
	    if(isFirst){
	    	slideTop = frame.top;
	    	isFirst = false;
	    }
	    // Steps 5 px per frame and wraps at the bottom edge: with top 0 and bottom 400 the line
	    // runs 5, 10 … 395, then 400 resets it to 0.
	    slideTop += SPEEN_DISTANCE;
	    if(slideTop >= frame.bottom){
	    	slideTop = frame.top;
	    }
	    
	    Rect lineRect = new Rect();
	    lineRect.left = frame.left + SCAN_LINE_PADDING;
	    lineRect.right = frame.right - SCAN_LINE_PADDING;
	    // Integer halving: a width of 3 gives 1 on each side, so the drawn line is 2 px tall.
	    lineRect.top = slideTop - SCAN_LINE_WIDTH / 2;
	    lineRect.bottom = slideTop + SCAN_LINE_WIDTH / 2;
	    canvas.drawBitmap(scanLine, null, lineRect, paint);
	   
		//刷新界面
	    postInvalidateDelayed(ANIMATION_DELAY,frame.left,frame.top,frame.right,frame.bottom);
	}
}
