package com.fz.code.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

public final class StepProgressView extends View {
  private final Lazy<Float> densityDelegate = LazyKt.lazy(DisplayDensityProvider.INSTANCE);
  
  private float center_x;
  
  private float center_y;
  
  private final Paint paintIn = new Paint();
  
  private final Paint paintIndex;
  
  private final Paint paintOut = new Paint();
  
  private final Paint paintProgress = new Paint();
  
  private final Paint paintText = new Paint();
  
  private final int progressColorBackground;
  
  private final int progressColorLevel3;
  
  private final int progressColorLevel4;
  
  private RectF progressRect;
  
  private float radius_in;
  
  private float radius_out;
  
  private float borderWidth;
  
  private final float startAngle;
  
  private int step;
  
  private final float sweepAngle;
  
  private SweepGradient sweepLevel1;
  
  private SweepGradient sweepLevel2;
  
  private HashMap _$_findViewCache;
  
  public StepProgressView(@Nullable Context context) {
    super(context);
    this.startAngle = 210.0F;
    this.sweepAngle = 120.0F;
    this.progressColorBackground = Integer.MAX_VALUE;
    this.progressColorLevel3 = (int) 4287032249L;
    this.progressColorLevel4 = (int) 4288803526L;
    this.paintIndex = new Paint();
    this.paintOut.setAntiAlias(true);
    this.paintIn.setColor(-1);
    this.paintIn.setAntiAlias(true);
    this.paintText.setColor((int) 4294085934L);
    this.paintText.setAntiAlias(true);
    this.paintText.setTextSize(0.0F);
    this.paintText.setTextAlign(Paint.Align.CENTER);
    this.paintText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/PFFuturaNeu_SemiBold.ttf"));
    this.paintProgress.setStyle(Paint.Style.STROKE);
    this.paintProgress.setAntiAlias(true);
    this.paintProgress.setStrokeWidth(0.0F);
    this.paintProgress.setStrokeCap(Paint.Cap.ROUND);
    this.paintIndex.setAntiAlias(true);
    this.paintIndex.setColor(-1);
    this.paintIndex.setTextSize(0.0F);
    this.paintIndex.setAntiAlias(true);
  }
  
  public StepProgressView(@Nullable Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.startAngle = 210.0F;
    this.sweepAngle = 120.0F;
    this.progressColorBackground = Integer.MAX_VALUE;
    this.progressColorLevel3 = (int) 4287032249L;
    this.progressColorLevel4 = (int) 4288803526L;
    this.paintIndex = new Paint();
    this.paintOut.setAntiAlias(true);
    this.paintIn.setColor(-1);
    this.paintIn.setAntiAlias(true);
    this.paintText.setColor((int) 4294085934L);
    this.paintText.setAntiAlias(true);
    this.paintText.setTextSize(0.0F);
    this.paintText.setTextAlign(Paint.Align.CENTER);
    this.paintText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/PFFuturaNeu_SemiBold.ttf"));
    this.paintProgress.setStyle(Paint.Style.STROKE);
    this.paintProgress.setAntiAlias(true);
    this.paintProgress.setStrokeWidth(0.0F);
    this.paintProgress.setStrokeCap(Paint.Cap.ROUND);
    this.paintIndex.setAntiAlias(true);
    this.paintIndex.setColor(-1);
    this.paintIndex.setTextSize(0.0F);
    this.paintIndex.setAntiAlias(true);
  }
  
  public StepProgressView(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.startAngle = 210.0F;
    this.sweepAngle = 120.0F;
    this.progressColorBackground = Integer.MAX_VALUE;
    this.progressColorLevel3 = (int) 4287032249L;
    this.progressColorLevel4 = (int) 4288803526L;
    this.paintIndex = new Paint();
    this.paintOut.setAntiAlias(true);
    this.paintIn.setColor(-1);
    this.paintIn.setAntiAlias(true);
    this.paintText.setColor((int) 4294085934L);
    this.paintText.setAntiAlias(true);
    this.paintText.setTextSize(0.0F);
    this.paintText.setTextAlign(Paint.Align.CENTER);
    this.paintText.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/PFFuturaNeu_SemiBold.ttf"));
    this.paintProgress.setStyle(Paint.Style.STROKE);
    this.paintProgress.setAntiAlias(true);
    this.paintProgress.setStrokeWidth(0.0F);
    this.paintProgress.setStrokeCap(Paint.Cap.ROUND);
    this.paintIndex.setAntiAlias(true);
    this.paintIndex.setColor(-1);
    this.paintIndex.setTextSize(0.0F);
    this.paintIndex.setAntiAlias(true);
  }
  
  // First quarter of the arc, drawn with the level 1 gradient.
  private final void drawLevel1(Canvas canvas) {
    Paint paint = this.paintProgress;
    SweepGradient sweepGradient = this.sweepLevel1;
    if (sweepGradient == null)
      Intrinsics.throwUninitializedPropertyAccessException("sweepLevel1"); 
    paint.setShader((Shader)sweepGradient);
    RectF rectF = this.progressRect;
    if (rectF == null)
      Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
    canvas.drawArc(rectF, this.startAngle, this.sweepAngle / 4.0F, false, this.paintProgress);
  }
  
  private final void drawLevel2(Canvas canvas) {
    Paint paint = this.paintProgress;
    SweepGradient sweepGradient = this.sweepLevel2;
    if (sweepGradient == null)
      Intrinsics.throwUninitializedPropertyAccessException("sweepLevel2"); 
    paint.setShader((Shader)sweepGradient);
    RectF rectF = this.progressRect;
    if (rectF == null)
      Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
    canvas.drawArc(rectF, this.startAngle, this.sweepAngle / 4.0F * 2.0F, false, this.paintProgress);
  }
  
  private final void drawLevel3(Canvas canvas) {
    this.paintProgress.setColor(this.progressColorLevel3);
    this.paintProgress.setShader((Shader)null);
    RectF rectF = this.progressRect;
    if (rectF == null)
      Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
    canvas.drawArc(rectF, this.startAngle, this.sweepAngle / 4.0F * 3.0F, false, this.paintProgress);
  }
  
  private final void drawLevel4(Canvas canvas) {
    this.paintProgress.setColor(this.progressColorLevel4);
    this.paintProgress.setShader((Shader)null);
    RectF rectF = this.progressRect;
    if (rectF == null)
      Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
    canvas.drawArc(rectF, this.startAngle, this.sweepAngle, false, this.paintProgress);
  }
  
  private final int measureSize(int measureSpec) {
    int mode = View.MeasureSpec.getMode(measureSpec);
    int size = View.MeasureSpec.getSize(measureSpec);
    int minSize = Math.min(getSuggestedMinimumWidth(), getSuggestedMinimumHeight());
    if (mode != View.MeasureSpec.AT_MOST) {
      if (mode != View.MeasureSpec.UNSPECIFIED && mode != View.MeasureSpec.EXACTLY) {
        size = 0;
      }
    } else {
      size = minSize;
    }
    return size;
  }
  
  public final int getStep() {
    return this.step;
  }
  
  @Nullable
  public final Animator increaseStep(int newStep) {
    ObjectAnimator objectAnimator;
    int currentStep = this.step;
    if (newStep <= currentStep) {
      objectAnimator = null;
    } else {
      objectAnimator = ObjectAnimator.ofInt(this, "step", new int[] { currentStep, newStep });
      Intrinsics.checkNotNullExpressionValue(objectAnimator, "anim");
      objectAnimator.setInterpolator(new DecelerateInterpolator());
      objectAnimator.setDuration(2000L);
    } 
    return (Animator)objectAnimator;
  }
  
  @Override
  public void onDraw(@NotNull Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawCircle(this.center_x, this.center_y, this.radius_out, this.paintOut);
    canvas.drawCircle(this.center_x, this.center_y, this.radius_in, this.paintIn);
    // Text shrinks as the number of digits grows.
    float textSize;
    if (this.step >= 10000) {
      textSize = this.borderWidth * 2.4F;
    } else if (this.step < 1000) {
      textSize = this.step >= 100 ? this.borderWidth * 3.0F : this.borderWidth * 4.0F;
    } else {
      textSize = this.borderWidth * 2.5F;
    }
    this.paintText.setTextSize(textSize);
    String stepText = String.valueOf(this.step);
    Paint.FontMetrics fontMetrics = this.paintText.getFontMetrics();
    canvas.drawText(stepText, this.center_x, this.center_y - (fontMetrics.top + fontMetrics.bottom) / 2.0F, this.paintText);
    // Scale labels sit 30 degrees above the horizontal on both ends of the arc.
    this.paintIndex.setTextAlign(Paint.Align.RIGHT);
    double labelAngle = (float) 0.5235987755982988;
    float zeroX = this.center_x - (this.radius_out + this.borderWidth / 3) * (float) Math.cos(labelAngle);
    float zeroY = this.center_y - (this.radius_out + this.borderWidth / 3) * (float) Math.sin(labelAngle);
    Paint.FontMetrics indexMetrics = this.paintIndex.getFontMetrics();
    canvas.drawText("0", zeroX, zeroY - (indexMetrics.top + indexMetrics.bottom) / 2.0F, this.paintIndex);
    this.paintIndex.setTextAlign(Paint.Align.LEFT);
    float maxX = this.center_x + (this.radius_out + this.borderWidth / 3) * (float) Math.cos(labelAngle);
    float maxY = this.center_y - (this.radius_out + this.borderWidth / 3) * (float) Math.sin(labelAngle);
    indexMetrics = this.paintIndex.getFontMetrics();
    canvas.drawText("6000", maxX, maxY - (indexMetrics.top + indexMetrics.bottom) / 2.0F, this.paintIndex);
    this.paintProgress.setShader((Shader)null);
    this.paintProgress.setColor(this.progressColorBackground);
    RectF rectF = this.progressRect;
    if (rectF == null)
      Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
    canvas.drawArc(rectF, this.startAngle, this.sweepAngle, false, this.paintProgress);
    int currentStep = this.step;
    if (currentStep > 6000) {
      drawLevel4(canvas);
      drawLevel3(canvas);
      drawLevel2(canvas);
      drawLevel1(canvas);
    } else if (currentStep > 4500) {
      float fraction = currentStep / 6000.0F;
      this.paintProgress.setColor(this.progressColorLevel4);
      this.paintProgress.setShader((Shader)null);
      RectF levelRect = this.progressRect;
      if (levelRect == null)
        Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
      canvas.drawArc(levelRect, this.startAngle, fraction * this.sweepAngle, false, this.paintProgress);
      drawLevel3(canvas);
      drawLevel2(canvas);
      drawLevel1(canvas);
    } else if (currentStep > 3000) {
      float fraction = currentStep / 4500.0F;
      this.paintProgress.setColor(this.progressColorLevel3);
      this.paintProgress.setShader((Shader)null);
      RectF levelRect = this.progressRect;
      if (levelRect == null)
        Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
      canvas.drawArc(levelRect, this.startAngle, fraction * this.sweepAngle / 4.0F * 3.0F, false, this.paintProgress);
      drawLevel2(canvas);
      drawLevel1(canvas);
    } else if (currentStep > 1500) {
      float fraction = currentStep / 3000.0F;
      SweepGradient sweepGradient = this.sweepLevel2;
      if (sweepGradient == null)
        Intrinsics.throwUninitializedPropertyAccessException("sweepLevel2"); 
      this.paintProgress.setShader((Shader)sweepGradient);
      RectF levelRect = this.progressRect;
      if (levelRect == null)
        Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
      canvas.drawArc(levelRect, this.startAngle, fraction * this.sweepAngle / 4.0F * 2.0F, false, this.paintProgress);
      drawLevel1(canvas);
    } else {
      float fraction = currentStep / 1500.0F;
      SweepGradient sweepGradient = this.sweepLevel1;
      if (sweepGradient == null)
        Intrinsics.throwUninitializedPropertyAccessException("sweepLevel1"); 
      this.paintProgress.setShader((Shader)sweepGradient);
      RectF levelRect = this.progressRect;
      if (levelRect == null)
        Intrinsics.throwUninitializedPropertyAccessException("progressRect"); 
      canvas.drawArc(levelRect, this.startAngle, fraction * this.sweepAngle / 4.0F, false, this.paintProgress);
    }
  }
  
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (View.MeasureSpec.getSize(widthMeasureSpec) <= View.MeasureSpec.getSize(heightMeasureSpec)) {
      setMeasuredDimension(measureSize(widthMeasureSpec), measureSize(widthMeasureSpec));
    } else {
      setMeasuredDimension(measureSize(heightMeasureSpec), measureSize(heightMeasureSpec));
    } 
  }
  
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    this.center_x = w / 2.0F;
    this.center_y = h / 2.0F;
    float radius = h * 0.6F / 2.0F;
    this.radius_out = radius;
    this.borderWidth = radius * 0.2F;
    this.paintProgress.setStrokeWidth(this.borderWidth * 0.5F);
    this.radius_in = this.radius_out - this.borderWidth;
    this.progressRect = new RectF(this.center_x - this.radius_in - this.borderWidth * 0.6F, this.center_y - this.radius_in - this.borderWidth * 0.6F, this.center_x + this.radius_in + this.borderWidth * 0.6F, this.center_y + this.radius_in + this.borderWidth * 0.6F);
    this.paintIndex.setTextSize(this.borderWidth);
    this.paintOut.setShader(new LinearGradient(this.center_x, this.center_y, this.center_x, this.center_y + this.radius_out, new int[] { (int) 4292999907L, 2143154591 }, null, Shader.TileMode.CLAMP));
    this.paintIn.setShader(new LinearGradient(this.center_x, this.center_y, this.center_x, this.center_y + this.radius_in, new int[] { Integer.MAX_VALUE, (int) 4293262040L }, null, Shader.TileMode.CLAMP));
    this.sweepLevel1 = new SweepGradient(this.center_x, this.center_y, new int[] { (int) 4284999342L, (int) 4283489945L }, new float[] { this.startAngle / 360.0F, (this.startAngle + this.sweepAngle) / 360.0F });
    this.sweepLevel2 = new SweepGradient(this.center_x, this.center_y, new int[] { (int) 4286508479L, (int) 4284014493L }, new float[] { this.startAngle / 360.0F, (this.startAngle + this.sweepAngle) / 360.0F });
  }
  
  @Nullable
  public final Animator refreshStep(int step) {
    ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "step", new int[] { 0, step });
    Intrinsics.checkNotNullExpressionValue(objectAnimator, "anim");
    objectAnimator.setInterpolator(new DecelerateInterpolator());
    objectAnimator.setDuration(2000L);
    return (Animator)objectAnimator;
  }
  
  public final void setStep(int step) {
    this.step = step;
    invalidate();
  }
  
  private final float getDensity() {
    return ((Number) this.densityDelegate.getValue()).floatValue();
  }
  
  public void _$_clearFindViewByIdCache() {
    HashMap cache = this._$_findViewCache;
    if (cache != null) {
      cache.clear();
    }
  }
  
  public View _$_findCachedViewById(int id) {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View view = (View) this._$_findViewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this._$_findViewCache.put(id, view);
    }
    return view;
  }
}
