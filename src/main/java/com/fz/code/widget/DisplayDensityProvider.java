package com.fz.code.widget;

import android.content.res.Resources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DisplayDensityProvider extends Lambda<Float> implements Function0<Float> {
  public static final DisplayDensityProvider INSTANCE = new DisplayDensityProvider();
  
  public DisplayDensityProvider() {
    super(0);
  }
  
  @Override
  public Float invoke() {
    return computeDensity();
  }
  
  public final float computeDensity() {
    Resources resources = Resources.getSystem();
    Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
    return resources.getDisplayMetrics().density;
  }
}
