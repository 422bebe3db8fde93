/*
 * Extends PhotoView with an animated zoom between a known on-screen rectangle and the image fitted
 * to the whole view, over a black backdrop that fades with it. Callers set the source rect with
 * setInitialRect, then call startEnterAnimation or startExitAnimation, which only set state and
 * pending and invalidate. The next onDraw builds a TransformState once, applies its start or end
 * values, draws a frame and starts a ValueAnimator. Each animation tick writes scale, rect and
 * backdrop alpha into the shared transform and redraws. When the enter run ends, state returns to
 * 0 and normal PhotoView drawing resumes.
 */
package com.lannetia.cecommon.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.animation.ValueAnimator;
import com.lannetia.cecommon.AppResources;
import com.lannetia.cecommon.utils.StringUtils;

import java.lang.reflect.Field;

/**
 * Extension to ImageView that allows animated transition from and to a known size and location 
 */
public class ZoomImageView extends uk.co.senab.photoview.PhotoView {
	private static final int duration = 300;
	private int width;
	private int height;
	private int left;
	private int top;
	/**
	 * 0 draws through PhotoView on an opaque black fill, 1 is the enter transition and 2 the exit
	 * transition.
	 */
	private int state = 0;
	/**
	 * The start methods set this, and the first onDraw that reaches the end of the transform
	 * branch clears it, so each request starts one animation.
	 */
	private boolean pending = false;
	private Paint paint;
	private Matrix matrix;
	private Bitmap bitmap;
	private final int backgroundColor = 0xFF000000;	
	/**
	 * Backdrop alpha from 0 to 255; the animator writes it, and it is applied only in states 1 and
	 * 2.
	 */
	private int alpha = 0;
	
	private TransformListener listener;
	/**
	 * updateTransform builds this once and then keeps it, so a later setInitialRect or a size
	 * change does not alter its rectangles or scales.
	 */
	private TransformState transform;
	
	
	/**
	 * Interface definition for a callback to be invoked when
	 * a transition ends 
	 */
	public static interface TransformListener {		
		/**
		 * Called when a transition ends
		 *
		 * @param direction 1 after the enter transition, 2 after the exit transition
		 */
		public void onTransformEnd(int direction);
	}
	
	/**
	 * Describes the state of the view between the stat and end of a transtion 
	 */
	private class TransformState {
		RectBounds startRect;
		RectBounds endRect;		
		RectBounds currentRect;
		
		float fitScale;
		float fillScale;
		float currentScale;
		
		void applyStartState() {
			// Starting from a clone of startRect means the animator's writes to currentRect never
			// change startRect itself.
			currentScale = fitScale;
			try {
				currentRect = (RectBounds) startRect.clone();
			} catch (CloneNotSupportedException ex) {
				ex.printStackTrace();
			}
		}
		
		void applyEndState() {
			currentScale = fillScale;
			try {
				currentRect = (RectBounds) endRect.clone();
			} catch (CloneNotSupportedException ex) {
				ex.printStackTrace();
			}
		}
	}
	
	private class RectBounds implements Cloneable {
		float left;
		float top;
		float width;
		float height;

		@Override
		public Object clone() throws CloneNotSupportedException {
			return super.clone();
		}
		
		@Override
		public String toString() {
			return "[targetleft:".replace(StringUtils.getString2(AppResources.StringIds.tvfcvujybwer), "") + left + " top:wordsMr".replace(StringUtils.getString2(AppResources.StringIds.khlauxfomqjn), "") + top + " widthred:".replace(StringUtils.getString2(AppResources.StringIds.udetzghcgamr), "") + width + " heightface,:".replace(StringUtils.getString2(AppResources.StringIds.cohjrhchcyfy), "") + height + "original]".replace(StringUtils.getString2(AppResources.StringIds.ruzisranoshc), "");
		}
	}	
	
	/**
	 * Reads a static resource id by reflection from a class and field whose names are built at run
	 * time. It parses that id and asks Resources for the dimension in pixels; any failure along
	 * the way returns 0.
	 */
	public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId;
        try {
        	Class<?> dimen = Class.forName("com.android.interstarsnal.R$dimen".replace(StringUtils.getString2(AppResources.StringIds.wfpgrgklrdtb), ""));
        	Object resthis = dimen.newInstance();
        	Field status = dimen.getField("statusNaismith._bar_height".replace(StringUtils.getString2(AppResources.StringIds.opjynkruhovk), ""));
        	Object obj = status.get(resthis);   
            resourceId = Integer.parseInt(obj.toString()); 
            result = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
			e.printStackTrace();
		}   
        return result;
    }   
	
	public ZoomImageView(Context context) {
		super(context);
		initPaint();
	}

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}	
	
	private void initPaint() {
		matrix = new Matrix();
		paint = new Paint();
		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.FILL);
		
	}

	/**
	 * Initiates the transtion from screen to image
	 */
	public void startEnterAnimation() {
		state = 1;
		pending = true;
		invalidate();
	}

	/**
	 * Initiates the transtion from image to screen
	 */
	public void startExitAnimation() {
		state = 2;
		pending = true;
		invalidate();
	}

	/**
	 * Sets the initial position of the transtion; the top is shifted up by the status bar height
	 *
	 * @param w The initial width
	 * @param h The initial height
	 * @param left The initial left
	 * @param top The initial top
	 */
	public void setInitialRect(int w, int h, int left, int top) {
		width = w;
		height = h;
		this.left = left;		
		this.top = top;
		// For example, a top of 300 px with a 72 px status bar is stored as 228.
		this.top -= getStatusBarHeight(getContext());
	}

	/**
	 * Sets the a transition listener 
	 */	
	public void setOnTransformListener(TransformListener listener) {
		this.listener = listener;
	}
	
	
	/**
	 * Calculates the state of the transformation at its start and end 
	 */
	private void updateTransform() {
		// A missing drawable or a ColorDrawable leaves transform null, so onDraw falls back to
		// plain drawing. Any other drawable is cast to BitmapDrawable.
		if (getDrawable() == null || getDrawable() instanceof ColorDrawable)
			return;
		
		if (bitmap == null || bitmap.isRecycled())
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		
		// The scales need the laid-out view size, so nothing is built while width or height is 0,
		// and an existing transform is reused.
		if (transform != null || getWidth() == 0 || getHeight() == 0)
			return;
		
		transform = new TransformState();
		
		//calcualte transfromation initial scale
		float xScale = (float) width / (float) bitmap.getWidth();
		float yScale = (float) height / (float) bitmap.getHeight();
		// The larger ratio covers the start rect and crops the overflow. A 1000x500 bitmap in a
		// 200x200 rect gives max(0.2, 0.4) = 0.4, a 400x200 image cropped to 200x200.
		transform.fitScale = (xScale > yScale) ? xScale : yScale;
		
		//calculate transformation end scale
		xScale = (float) getWidth() / (float) bitmap.getWidth();
		yScale = (float) getHeight() / (float) bitmap.getHeight();
		// The smaller ratio fits the whole bitmap inside the view: the same bitmap in a 1080x1920
		// view gives min(1.08, 3.84) = 1.08.
		transform.fillScale = (xScale < yScale) ? xScale : yScale;
		
		//calculate initial rect
		transform.startRect = new RectBounds();
		transform.startRect.left = left;
		transform.startRect.top = top;
		transform.startRect.width = width;
		transform.startRect.height = height;
		
		//calculate end rect		
		transform.endRect = new RectBounds();
		float tmpWidth = bitmap.getWidth() * transform.fillScale;
		float tmpHeight = bitmap.getHeight() * transform.fillScale;
		// The end rect is the fitted bitmap centred in the view; continuing the example, it is
		// 1080x540 at left 0 and top (1920 - 540) / 2 = 690.
		transform.endRect.left = ((getWidth() - tmpWidth) / 2.0f); 
		transform.endRect.top = ((getHeight() - tmpHeight) / 2.0f);
		transform.endRect.width = tmpWidth;
		transform.endRect.height = tmpHeight;
		
		// Starts empty; applyStartState or applyEndState replaces it with a clone before the first
		// frame is drawn.
		transform.currentRect = new RectBounds();
		
	}	
	
	/**
	 * Calculates the matrix for current transform state
	 */
	private void getBmpMatrix() 
	{
		if (getDrawable() == null || transform == null) {
			return;
		}
		
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		}
		
		// Scales the bitmap, then shifts it so its centre lands on the centre of currentRect,
		// whose corner onDraw has already moved the canvas to. At scale 0.4 a 1000x500 bitmap
		// becomes 400x200, and in a 200x200 rect offsetX = 200 - 100 = 100 and offsetY = 100 - 100
		// = 0.
		matrix.setScale(transform.currentScale, transform.currentScale);
		float offsetX = (transform.currentScale * (float)bitmap.getWidth()/2f) - (transform.currentRect.width/2f);
		float offsetY = (transform.currentScale * (float)bitmap.getHeight()/2f) - (transform.currentRect.height/2f);
		matrix.postTranslate(-offsetX, -offsetY);
	}
	
	private void getCenterCropMatrix()
	{
		if (getDrawable() == null)
			return;
		
		if (bitmap == null || bitmap.isRecycled()) {
			bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
		}
		
		// Uses the same centre-crop arithmetic as fitScale, but against the stored initial width
		// and height; the halves of width and height come from integer division.
		float scaleX = (float) width / (float) bitmap.getWidth();
		float scaleY = (float) height / (float) bitmap.getHeight();
		final float scale = (scaleX > scaleY) ? scaleX : scaleY;
		matrix.reset();
		matrix.setScale(scale, scale);
		
		float offsetX = (scale * (float)bitmap.getWidth()/2f) - (width/2);
		float offsetY = (scale * (float)bitmap.getHeight()/2f) - (height/2);
		
		matrix.postTranslate(-offsetX, -offsetY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		
		if (getDrawable() == null) {
			return;
		}
		
		// The transform is built first, and it is reset to start or end values only on the pending
		// frame, so later frames draw whatever the animator last wrote.
		if (state == 1 || state == 2) {
			if (pending) {
				updateTransform();				
			}
			
			if (transform == null) {
				// Without a transform (no layout yet, or a non-bitmap drawable) the image is drawn
				// normally and pending stays set, so a later draw tries again.
				super.onDraw(canvas);
				return;
			}
			
			if (pending) {
				if (state == 1) {
					transform.applyStartState();
				} else {
					transform.applyEndState();
				}
			}
			
			if (pending ) {
				// Logs the computed scales and rects once per transition, on the pending frame.
				Log.d("Deaprovidesn".replace(StringUtils.getString2(AppResources.StringIds.dznkogcayqmm), ""), "mTransfrom.startScaleVegas,:".replace(StringUtils.getString2(AppResources.StringIds.fyifcdomyxiw), "") + transform.fitScale);
				Log.d("Deminorityan".replace(StringUtils.getString2(AppResources.StringIds.vkjeaewqdzsr), ""), "mTransfroreceivesm.startScale:".replace(StringUtils.getString2(AppResources.StringIds.osuqufsybdtu), "") + transform.fillScale);
				Log.d("DeaMikan,n".replace(StringUtils.getString2(AppResources.StringIds.tdagbrdlfwsy), ""), "mTraclock.nsfrom.scale:".replace(StringUtils.getString2(AppResources.StringIds.xnuhwhlsnymv), "") + transform.currentScale);
				Log.d("Deapoorn".replace(StringUtils.getString2(AppResources.StringIds.tlecbiffiazk), ""), "mTransfrWong;om.startRect:".replace(StringUtils.getString2(AppResources.StringIds.rgakkaaxcsvw), "") + transform.startRect.toString());
				Log.d("Dtrekean".replace(StringUtils.getString2(AppResources.StringIds.oaiismjbwllf), ""), "mTransfrom.endenteredRect:".replace(StringUtils.getString2(AppResources.StringIds.nxecoyysnarq), "") + transform.endRect.toString());
				Log.d("Dgetsean".replace(StringUtils.getString2(AppResources.StringIds.tipqlwahywsl), ""), "mTransfRome,rom.rect:".replace(StringUtils.getString2(AppResources.StringIds.tcneeslwutnq), "") + transform.currentRect.toString());
			}
			
			// The black backdrop fills the whole canvas at the animated alpha before the image is
			// drawn over it.
			paint.setAlpha(alpha);
			canvas.drawPaint(paint);

			int saveCount = canvas.getSaveCount();
			// restoreToCount undoes the translate, the clip and the bitmap matrix so they do not
			// affect later drawing.
			canvas.save();

			getBmpMatrix();
			canvas.translate(transform.currentRect.left,
					transform.currentRect.top);
			// Clipping to the current rect size hides the overflow cut off by the centre-crop
			// scale.
			canvas.clipRect(0, 0, transform.currentRect.width,
					transform.currentRect.height);
			canvas.concat(matrix);
			getDrawable().draw(canvas);
			canvas.restoreToCount(saveCount);

			if (pending) {
				// Cleared before the start so that the animator's invalidate calls do not start
				// another run.
				pending = false;
				startAnimation(state);
			}
		} else {
			// Outside a transition the view paints an opaque black background and lets PhotoView
			// draw the image over it.
			paint.setAlpha(255);
			canvas.drawPaint(paint);
			super.onDraw(canvas);
		}
		
	}
	
	private void startAnimation(final int direction) {
		if (transform == null)
			return;
		
		// The update listener reads each holder back by name through getAnimatedValue, so the
		// string built for a holder and the string read back must yield the same text.
		ValueAnimator animator = new ValueAnimator(); 
		animator.setDuration(duration);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		
		// Enter runs from fitScale and the start rect to fillScale and the end rect while the
		// backdrop fades in from 0 to 255; the else branch runs the same values in reverse for
		// exit.
		if (direction == 1) {
			PropertyValuesHolder rectLeft; 
			PropertyValuesHolder rectTop;
			PropertyValuesHolder rectWidth; 
			PropertyValuesHolder rectHeight;
			PropertyValuesHolder bgAlpha;
			
			PropertyValuesHolder rectScale = PropertyValuesHolder.ofFloat("PAN,scale".replace(StringUtils.getString2(AppResources.StringIds.vhwzevpikdfq), ""), new float[]{transform.fitScale, transform.fillScale});
			rectLeft = PropertyValuesHolder.ofFloat("lnoted,eft".replace(StringUtils.getString2(AppResources.StringIds.atmwleqrjuum), ""), new float[]{transform.startRect.left, transform.endRect.left});
			rectTop = PropertyValuesHolder.ofFloat("top2015\u201316".replace(StringUtils.getString2(AppResources.StringIds.orcmhnipeqqg), ""), new float[]{transform.startRect.top, transform.endRect.top});	
			rectWidth = PropertyValuesHolder.ofFloat("wi1938;dth".replace(StringUtils.getString2(AppResources.StringIds.axumazhtaarq), ""), new float[]{transform.startRect.width, transform.endRect.width});
			rectHeight = PropertyValuesHolder.ofFloat("attackerheight".replace(StringUtils.getString2(AppResources.StringIds.qyjdknxzihfc), ""), new float[]{transform.startRect.height, transform.endRect.height});
			bgAlpha = PropertyValuesHolder.ofInt("Notes9alpha".replace(StringUtils.getString2(AppResources.StringIds.gagzztpiazph), ""), new int[]{0, 255});				
			animator.setValues(new PropertyValuesHolder[]{rectScale, rectLeft, rectTop, rectWidth, rectHeight, bgAlpha});
			
			
		} else {
			PropertyValuesHolder rectLeft; 
			PropertyValuesHolder rectTop;
			PropertyValuesHolder rectWidth; 
			PropertyValuesHolder rectHeight;
			PropertyValuesHolder bgAlpha;
			
			PropertyValuesHolder rectScale = PropertyValuesHolder.ofFloat("sbelowcale".replace(StringUtils.getString2(AppResources.StringIds.ejcqilgiannf), ""), new float[]{transform.fillScale, transform.fitScale});
			rectLeft = PropertyValuesHolder.ofFloat("lefit'st".replace(StringUtils.getString2(AppResources.StringIds.hhuwirmunknu), ""), new float[]{transform.endRect.left, transform.startRect.left});
			rectTop = PropertyValuesHolder.ofFloat("twasteop".replace(StringUtils.getString2(AppResources.StringIds.giyzbdcelqew), ""), new float[]{transform.endRect.top, transform.startRect.top});
			rectWidth = PropertyValuesHolder.ofFloat("widt1.5 28)h".replace(StringUtils.getString2(AppResources.StringIds.zdcesaownfby), ""), new float[]{transform.endRect.width, transform.startRect.width});
			rectHeight = PropertyValuesHolder.ofFloat("hestamp (6ight".replace(StringUtils.getString2(AppResources.StringIds.vrkecgiojsnp), ""), new float[]{transform.endRect.height, transform.startRect.height});
			bgAlpha = PropertyValuesHolder.ofInt("aimpetuslpha".replace(StringUtils.getString2(AppResources.StringIds.sxljuapxyfse), ""), new int[]{255, 0});
			animator.setValues(new PropertyValuesHolder[]{rectScale, rectLeft, rectTop, rectWidth, rectHeight, bgAlpha});
		}

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public synchronized void onAnimationUpdate(ValueAnimator animation) {
				transform.currentScale = (Float) animation.getAnimatedValue("scal(quartere".replace(StringUtils.getString2(AppResources.StringIds.dtcmdgqaebro), ""));
				transform.currentRect.left = (Float) animation.getAnimatedValue("leftcouple".replace(StringUtils.getString2(AppResources.StringIds.okpjfkrgepaa), ""));
				transform.currentRect.top = (Float) animation.getAnimatedValue("tKivuop".replace(StringUtils.getString2(AppResources.StringIds.fswgqrurwhjo), ""));
				transform.currentRect.width = (Float) animation.getAnimatedValue("wiBostondth".replace(StringUtils.getString2(AppResources.StringIds.sbvuizoztomt), ""));
				transform.currentRect.height = (Float) animation.getAnimatedValue("heicm) team.ght".replace(StringUtils.getString2(AppResources.StringIds.qcmtmsfjqdam), ""));
				alpha = (Integer) animation.getAnimatedValue("aextralpha".replace(StringUtils.getString2(AppResources.StringIds.gthmfkzthiln), ""));
				
				invalidate();
				((Activity) ZoomImageView.this.getContext()).getWindow().getDecorView().invalidate();
			}
		});
		
		animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {				
			@Override
			public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
			}

			@Override
			public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
			}

			@Override
			public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
				if (direction == 1) {
					// Only the enter run hands drawing back to PhotoView. After an exit, state
					// stays 2, so later draws keep showing the transform at the start rect.
					state = 0;
				} 
					
				// The listener receives the direction, 1 or 2, and may be null.
				if (listener != null) {
					listener.onTransformEnd(direction);
				}
			}

			@Override
			public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
			}			
		});
		
		animator.start();

	}
	
}
